/*
 * Checks a contact phone number typed into an EditText against a server endpoint and shows the
 * verdict in a TextView. checkPhoneNumber validates the text locally, then sends a GET request
 * whose args JSON carries the number. The anonymous callback validates the current text again and
 * maps the server's ret code to a message, text colour and background on the TextView. cancelCheck
 * disposes the held Disposable, if there is one.
 */
package com.wellaria.zenverex.businesss.order

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.wellaria.zenverex.map.common.DelegateHolder
import com.wellaria.zenverex.map.common.model.JsonResult
import com.wellaria.zenverex.map.common.net.JsonServiceCallback
import com.wellaria.zenverex.map.common.net.ServiceApi
import com.wellaria.zenverex.mapbusiness.R
import com.wellaria.zenverex.mapbusiness.utils.StringUtils
import com.wellaria.zenverex.mb.uselectpoi.model.PhoneCheckResult
import io.reactivex.disposables.Disposable

class PhoneNumChecker(private val phoneNum: EditText, private val tv_phonecheck: TextView) {

    /**
     * Nullable, so cancelCheck does nothing while no Disposable is held.
     */
    private var disposable: Disposable? = null

    fun cancelCheck(){
        disposable?.dispose()
    }

    fun checkPhoneNumber() {
        // A number that fails the local check sends no request and leaves the TextView as it is.
        if (!StringUtils.isValidPhoneNum(phoneNum.text.toString())) {
            return;
        }

        // The number is sent as a JSON object serialized into the single args query value, so the
        // request carries args={"contacts_phone_no":<typed text>}.
        var args = JsonObject();
        args.addProperty("contacts_phone_no", phoneNum.text.toString());

        // Request settings are read from the shared common delegate each time a check starts.
        val iBaseDelegate = DelegateHolder.getInstance().commonDelegate
        ServiceApi.Builder().setBaseUrl(iBaseDelegate.appKey)
                .addHostKv("_m", "check_phone_number")
                .addHostKv("_a", "index")
                .addHostKv("args", args.toString())
                .setAppSource(1)
                .setToken(iBaseDelegate.language)
                .setUserMd5(iBaseDelegate.accessToken).build().makeGetRequest(object:JsonServiceCallback<PhoneCheckResult>{
                    override fun onServiceCallback(code: Int, status: Int, jsonResult: JsonResult?, data: PhoneCheckResult?) {
                        // The callback is built with PhoneCheckResult::class.java, so data is of
                        // that type; a null result leaves the view as it was.
                        handleResult(code,status,jsonResult, data ?: return)
                    }
                    // Runs for every non-null result; the field is read again here because its
                    // text may have changed since the request was sent.
                    fun handleResult(code: Int, status: Int, jsonResult: JsonResult?, checkResult: PhoneCheckResult) {
                    // Any status other than 0 leaves the TextView untouched.
                    if (status == 0) {
                        // If the field no longer holds a valid number, the verdict is dropped so
                        // it is not shown against different text.
                        if (!StringUtils.isValidPhoneNum(phoneNum.text.toString())) {
                            return;
                        }
                        // ret 2000, 2003, 2004 and 2005 use the red drawable, 2001 and 0 the green
                        // one, and 2002 the mbsp_tv_phonecheck_organ drawable; any other code
                        // changes nothing.
                        if (checkResult.ret == 2000) {
                            tv_phonecheck.visibility = View.VISIBLE
                            tv_phonecheck.text = checkResult.msg
                            tv_phonecheck.setTextColor(Color.parseColor("#FFFF3B30"))
                            tv_phonecheck.setBackgroundResource(R.drawable.mbsp_tv_phonecheck_red)
                        } else if (checkResult.ret == 2001) {
                            tv_phonecheck.text = checkResult.msg
                            tv_phonecheck.visibility = View.VISIBLE
                            tv_phonecheck.setTextColor(Color.parseColor("#FF2DAD69"))
                            tv_phonecheck.setBackgroundResource(R.drawable.mbsp_tv_phonecheck_green)
                        } else if (checkResult.ret == 0) {
                            // For ret 0, a fixed local text replaces the server's msg.
                            tv_phonecheck.text = "号码有效"
                            tv_phonecheck.visibility = View.VISIBLE
                            tv_phonecheck.setTextColor(Color.parseColor("#FF2DAD69"))
                            tv_phonecheck.setBackgroundResource(R.drawable.mbsp_tv_phonecheck_green)
                        } else if (checkResult.ret == 2002) {
                            tv_phonecheck.visibility = View.VISIBLE
                            tv_phonecheck.text = checkResult.msg
                            tv_phonecheck.setTextColor(Color.parseColor("#FFFF6600"))
                            tv_phonecheck.setBackgroundResource(R.drawable.mbsp_tv_phonecheck_organ)

                        } else if (checkResult.ret == 2003 || checkResult.ret == 2004) {
                            tv_phonecheck.visibility = View.VISIBLE
                            tv_phonecheck.text = checkResult.msg
                            tv_phonecheck.setTextColor(Color.parseColor("#FFFF3B30"))
                            tv_phonecheck.setBackgroundResource(R.drawable.mbsp_tv_phonecheck_red)
                        } else if (checkResult.ret == 2005) {
                            tv_phonecheck.visibility = View.VISIBLE
                            tv_phonecheck.text = checkResult.msg
                            tv_phonecheck.setTextColor(Color.parseColor("#FFFF3B30"))
                            tv_phonecheck.setBackgroundResource(R.drawable.mbsp_tv_phonecheck_red)
                        }
                    }
                }

                },PhoneCheckResult::class.java)
    }


}
