/*
 * Defines one contract: given a content Uri and a Context, emit the compressed result as an RxJava
 * Observable of File.
 */
package com.wellaria.driver.common.compress

import android.content.Context
import android.net.Uri
import io.reactivex.Observable
import java.io.File

interface CompressStrategy {
    /**
     * 压缩文件
     * [uri] 文件Uri
     * [context] 上下文对象，如果文件是Activity级别可传入Activity context,超出范围请传递全局的context
     */
    fun compress(uri: Uri, context: Context): Observable<File>
}
