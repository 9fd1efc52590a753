/*
 * Exposes two JS methods through the bridge. clickAvatar and clickResidentRegion each answer
 * through their PLDJsCallback. The avatar flow is a chain of asynchronous steps. First comes a
 * photo source choice, then a permission request, then a camera or gallery activity. After that
 * modifyAvatar compresses the image and LunaManager uploads it, AvatarUploadObserver relays the
 * result, and modifyPath saves the link on the server. Glide then reloads the link, and
 * AvatarBitmapTarget sends it to JS. At each of these stages a failure shows a toast instead of
 * completing the callback. The region flow shows a city picker and returns a non-empty choice.
 */
package com.wellaria.zenverex.cdriver.ucenter.paladin.module

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.hjq.permissions.Permission
import com.wellaria.driver.common.compress.CompressManager
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.driver.permission.PermissionRequest
import com.wellaria.driver.permission.response.PermissionResponse
import com.wellaria.driver.permission.response.PermissionResponseObserver
import com.wellaria.zenverex.cdriver.common.luna.LunaManager
import com.wellaria.zenverex.cdriver.common.luna.reponse.LunaFileResult
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.resident.PublicCityPickerDialog
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.paladin.sdk.annotation.BridgeModule
import com.wellaria.paladin.sdk.annotation.JSMethodAnnotation
import com.wellaria.paladin.sdk.core.PLDJsCallback
import com.wellaria.paladin.sdk.module.PLDBridgeModule
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONException
import org.json.JSONObject
import unnamed.ModifyAvatarRequest
import unnamed.ModifyAvatarResponse

@BridgeModule(name = "hllProfile")
class HllProfileModule : PLDBridgeModule() {

    @JSMethodAnnotation(name = "clickAvatar")
    fun clickAvatar(callback: PLDJsCallback) {
        try {
            // The host context is cast so that it can serve the selector dialog, the permission
            // requests and FileProvider.
            val activity = host.context as FragmentActivity
            PhotoSelectorDialog.show(activity)
                .forEach {
                    // The camera key picks the camera path. Any other value yielded by the dialog
                    // takes the gallery path.
                    if (it == "photo_selector_camera") {
                        PermissionRequest.with(activity)
                            .permission(Manifest.permission.CAMERA)
                            .request()
                            .subscribe(object : PermissionResponseObserver() {
                                override fun onNext(permissionResponse: PermissionResponse) {
                                    // Every requested permission must be granted. Otherwise only a
                                    // toast is shown and the callback stays open.
                                    if (permissionResponse.allSuccess) {
                                        val takePictureIntent =
                                            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                        var photoUri: Uri? = null
                                        // The photo file is created only when some activity can
                                        // handle the capture intent.
                                        if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
                                            var photoFile: File? = null
                                            try {
                                                // The name is "JPEG_" plus the 15-character
                                                // yyyyMMdd_HHmmss stamp plus "_". createTempFile
                                                // adds a unique part and ".jpg" in the app's
                                                // external Pictures directory.
                                                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                                                val imageFileName = "JPEG_" + timeStamp + "_"
                                                photoFile = File.createTempFile(
                                                    imageFileName,
                                                    ".jpg",
                                                    activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                                                )
                                            } catch (ex: Exception) {
                                            }
                                            if (photoFile != null) {
                                                // Below API 24 a file Uri is passed directly. From
                                                // API 24 on, a file Uri handed to another app throws
                                                // FileUriExposedException, so a FileProvider content
                                                // Uri with read and write grants is used instead.
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                    photoUri = Uri.fromFile(photoFile)
                                                } else {
                                                    photoUri = FileProvider.getUriForFile(
                                                        activity,
                                                        "com.wellaria.zenverex.cn.cdriver.android",
                                                        photoFile
                                                    )
                                                    takePictureIntent.addFlags(
                                                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                                    )
                                                }
                                                // EXTRA_OUTPUT makes the camera write the full image
                                                // into photoUri. For that reason the result below
                                                // reads photoUri and not the returned intent.
                                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                                            }
                                        }
                                        // resolveActivity is checked again, so no activity is
                                        // started when no camera app exists.
                                        if (takePictureIntent.resolveActivity(activity.packageManager) != null) host.startActivityForResult(takePictureIntent) {
                                            // The upload starts only on RESULT_OK and only when
                                            // photoUri was set above.
                                            if (it.resultCode == Activity.RESULT_OK) {
                                                photoUri?.let { uri -> modifyAvatar(uri, callback) }
                                            }
                                        }
                                    } else {
                                        ToastUtils.show("部分权限未正常授予", ToastUtils.ToastType.ALERT)
                                    }
                                }
                            })
                    } else {
                        // The gallery path needs the storage permission group before it opens the
                        // picker.
                        PermissionRequest.with(activity)
                            .permissionGroup(Permission.Group.STORAGE)
                            .request()
                            .subscribe(object : PermissionResponseObserver() {
                                override fun onNext(permissionResponse: PermissionResponse) {
                                    if (permissionResponse.allSuccess) {
                                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                                        intent.type = "image/*"
                                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                                        host.startActivityForResult(intent) {
                                            if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                                                // A missing data Uri ends the result handler without
                                                // a response to JS.
                                                val uri = it.data?.data ?: return@startActivityForResult
                                                modifyAvatar(uri, callback)
                                            }
                                        }
                                    } else {
                                        ToastUtils.show("部分权限未正常授予", ToastUtils.ToastType.ALERT)
                                    }
                                }
                            })
                    }
                }
        } catch (e: JSONException) {
            // The catch handles JSONException only. Other exceptions from the flow above are not
            // caught here.
            e.printStackTrace()
        }
    }

    /**
     * Compression runs on the io scheduler and results are observed on the main thread, so the
     * toasts and the upload start on the main thread.
     */
    fun modifyAvatar(uri: Uri, callback: PLDJsCallback) {
        CompressManager.getInstance().compress(uri, host.context.applicationContext)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(disposable: Disposable) {}
                override fun onError(throwable: Throwable) {
                    ToastUtils.show(throwable.message ?: host.context.getString(R.string.ucenter_modify_avatar_failed), ToastUtils.ToastType.ALERT)
                }

                override fun onComplete() {}
                override fun onNext(o: Any) {
                    // Each item emitted by the compressor is treated as the compressed File and
                    // uploaded.
                    upload(o as File)
                }

                fun upload(file: File) {
                    // The anonymous AvatarUploadObserver subclass carries this module and the
                    // callback into modifyPath once the upload emits.
                    LunaManager().uploadFile(file, true).subscribe(object : AvatarUploadObserver(this@HllProfileModule, callback) {})
                }
            })
    }

    /**
     * Saves the uploaded avatar link for the driver, then hands the image back to JS as a base64 data URL.
     */
    internal fun modifyPath(id: String, result: LunaFileResult, callback: PLDJsCallback) {
        // The request pairs the driver id with the uploaded file's link so that the server stores
        // the new avatar address.
        val request = ModifyAvatarRequest()
        request.setDriverId(id)
        request.setAvatarAddress(result.fileLink)
        ApiClient.getInstance()
            .post(request, ModifyAvatarResponse::class.java)
            .subscribe(object : ResponseObserver<BaseResponse<ModifyAvatarResponse>>() {
                override fun onSuccess(response: BaseResponse<ModifyAvatarResponse>) {
                    // Only after the server accepts the address does Glide download that link
                    // again, so JS receives the stored image rather than the local file.
                    Glide.with(
                        host.context
                    ).asBitmap().load(result.fileLink)
                        .into(AvatarBitmapTarget(callback, this@HllProfileModule))
                }

                // A null msg falls back to the generic failure string. The callback is not
                // completed here.
                override fun onFailed(ret: String?, msg: String?): Boolean {
                    ToastUtils.show(
                        msg ?: host.context.getString(R.string.ucenter_modify_avatar_failed),
                        ToastUtils.ToastType.ALERT
                    )
                    return false
                }

                // Network errors get the same toast fallback as a rejected response.
                override fun onError(msg: String?): Boolean {
                    ToastUtils.show(
                        msg ?: host.context.getString(R.string.ucenter_modify_avatar_failed),
                        ToastUtils.ToastType.ALERT
                    )
                    return false
                }
            })
    }

    @JSMethodAnnotation(name = "clickResidentRegion")
    fun clickResidentRegion(callback: PLDJsCallback) {
        try {
            val activity = host.context as FragmentActivity
            // This flag is set to true on every call, before the picker opens.
            AccountManager.setResidentDialogCloseable(true)
            PublicCityPickerDialog.show(activity) {
                // An empty selection sends nothing, so the JS callback stays open.
                if (it.isNotEmpty()) {
                    callback.sendSuccessComplete(JSONObject().put("residentRegion", it))
                }
            }
        } catch (e: Exception) {
            // The catch covers any Exception thrown while the picker is being set up, including a
            // failed cast of the host context.
            e.printStackTrace()
        }
    }
}
