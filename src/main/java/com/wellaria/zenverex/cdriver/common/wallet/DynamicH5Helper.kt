/*
 * Wraps two ApiClient requests as RxJava Observables that each emit one String and then complete.
 * The first emits a wallet H5 link with the wallet token appended as a token query parameter. The
 * second emits the driver bond relevance number. Each inner request starts only when the outer
 * Observable is subscribed, and request errors go to the emitter.
 */
package com.wellaria.zenverex.cdriver.common.wallet

import android.net.Uri
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.zenverex.cdriver.common.entity.request.DriverBondAmountRequest
import com.wellaria.zenverex.cdriver.main.data.response.DriverBondAmountResponse
import io.reactivex.Observable

object DynamicH5Helper {

    /**
     * 请求钱包h5链接，并把walletToken作为token参数拼接到链接上
     */
    fun dynamicH5Url(type: String? = null): Observable<String> {
        return Observable.create { emitter ->
            val request = GetWalletLinkRequest(routingKey = type)
            ApiClient.getInstance().request(request, GetWalletLinkResponse::class.java)
                .subscribe({
                    // appendQueryParameter keeps the existing query and adds the token, encoded.
                    // For example, a link with a=1 and token abc ends with a=1&token=abc.
                    val h5Url = Uri.parse((it.data as GetWalletLinkResponse).h5Url).buildUpon()
                        .appendQueryParameter(
                            "token",
                            (it.data as GetWalletLinkResponse).walletToken
                        )
                        .build().toString()
                    emitter.onNext(h5Url)
                    emitter.onComplete()
                }, { emitter.onError(it!!) })
        }
    }

    /**
     * 请求司机保证金信息，返回relevanceNo，为空时返回空字符串
     */
    fun requestBondAmount(): Observable<String>{
        return Observable.create { emitter ->
            ApiClient.getInstance()
                .request(DriverBondAmountRequest(), DriverBondAmountResponse::class.java)
                .subscribe({
                    // A null relevanceNo becomes an empty string, so the stream still emits one
                    // value.
                    emitter.onNext((it.data as DriverBondAmountResponse).relevanceNo?:"")
                    emitter.onComplete()
                }, { emitter.onError(it!!) })
        }
    }
}
