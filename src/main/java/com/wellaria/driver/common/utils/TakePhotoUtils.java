/*
 * Starts the system camera or an image picker from either an Activity or a Fragment, then turns
 * the returned result into a Uri. The public overloads all pass into two private helpers. When
 * both hosts are given, the helpers use the Activity first. The camera path returns the absolute
 * path of the file the camera was told to write. The caller keeps that path and later passes it,
 * with the same authority, to getUri from onActivityResult.
 */
package com.wellaria.driver.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.wellaria.driver.common.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照工具类
 */

public class TakePhotoUtils {

    /**
     * 拍全尺寸的照片
     *
     * @param imageFile   指定文件
     * @return 图片的路径
     */
    public static String openCameraWithFullSize(Activity activity, int requestCode, String authority, File imageFile) {
        return openCameraIntent(activity, null, requestCode, authority, imageFile);
    }

    /**
     * 拍全尺寸的照片
     *
     * @param imageFile   指定文件
     * @return 图片的路径
     */
    public static String openCameraWithFullSize(Fragment fragment, int requestCode, String authority, File imageFile) {
        return openCameraIntent(null, fragment, requestCode, authority, imageFile);
    }

    /**
     * 打开相册
     */
    public static void openPhotoGallery(Activity activity, int requestCode) {
        openGalleryIntent(activity, null, requestCode);
    }

    /**
     * 打开相册
     */
    public static void openPhotoGallery(Fragment fragment, int requestCode) {
        openGalleryIntent(null, fragment, requestCode);
    }

    /**
     * 打开相机，拍较高质量的图像
     *
     * @param imageFile   指定文件
     */
    private static String openCameraIntent(Activity activity, Fragment fragment, int requestCode, String authority, File imageFile) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Context context = null;
        if (activity != null) {
            context = activity;
        } else if (fragment != null) {
            context = fragment.getContext();
        }
        String filePath = "";
        // An empty string is returned and nothing is launched in two cases: there is no context,
        // such as a Fragment with no context, or no app handles image capture. An empty result
        // therefore means no camera was started.
        if (context == null || takePictureIntent.resolveActivity(context.getPackageManager()) == null) {
            return filePath;
        }

        File photoFile = null;
        try {
            // A null imageFile makes a new file through createImageFile. If that throws, photoFile
            // stays null and filePath stays empty, so nothing is launched and "" is returned.
            photoFile = imageFile == null ? createImageFile(context) : imageFile;
            filePath = photoFile.getAbsolutePath();
        } catch (Exception ex) {
            // Error occurred while creating the File
        }
        LogUtils.onlineLogger().i("filePath:" + filePath);
        // Continue only if the File was successfully created
        if (photoFile != null) {
            Uri photoURI;
            // Below API 24 a file Uri is passed directly. From 24 on, the file is shared through
            // the FileProvider named by authority, and getUriForFile throws if no configured
            // provider covers the file. The grant flags let the camera app write to that Uri.
            if (Build.VERSION.SDK_INT < 24) {
                photoURI = Uri.fromFile(photoFile);
            } else {
                photoURI = FileProvider.getUriForFile(context,
                        authority,
                        photoFile);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            LogUtils.onlineLogger().i("photoURI:" + photoURI);

            // EXTRA_OUTPUT makes the camera write the full-size image into photoFile rather than
            // return a small bitmap in the result intent.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            if (activity != null) {
                // 拍照
                activity.startActivityForResult(takePictureIntent, requestCode);
            } else if (fragment != null) {
                // 拍照
                fragment.startActivityForResult(takePictureIntent, requestCode);
            }
        }
        return filePath;
    }

    /**
     * 打开相册
     */
    private static void openGalleryIntent(Activity activity, Fragment fragment, int requestCode) {

        Intent getImageByalbum = new Intent(Intent.ACTION_GET_CONTENT);
        getImageByalbum.setType("image/*");
        getImageByalbum.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        if (activity != null && getImageByalbum.resolveActivity(activity.getPackageManager()) != null) {
            // 从相册中选择
            activity.startActivityForResult(getImageByalbum, requestCode);
        } else if (fragment != null && getImageByalbum.resolveActivity(fragment.getContext().getPackageManager()) != null) {
            // 从相册中选择
            fragment.startActivityForResult(getImageByalbum, requestCode);
        }
    }

    /**
     * 获取原图
     */
    public static Uri getUri(Activity activity, int requestCode, int resultCode, Intent data, String filePath, String authority) {
        // Returns null unless resultCode is RESULT_OK and a branch matches. With request code
        // 119002 the Uri is the returned intent's data. With 119001 it is rebuilt from filePath
        // using the same API-level split as openCameraIntent, so filePath and authority must be
        // the values used at launch. Any other code gives null.
        Uri originUri = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 119002 && data != null && data.getData() != null) {
                originUri = data.getData();
            } else if (requestCode == 119001 && !TextUtils.isEmpty(filePath)) {
                if (Build.VERSION.SDK_INT < 24) {
                    originUri = Uri.fromFile(new File(filePath));
                } else {
                    originUri = FileProvider.getUriForFile(activity, authority, new File(filePath));
                }
            }
        }
        return originUri;
    }

    /**
     * 创建图片文件
     *
     * @return 图片文件
     */
    private static File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The prefix is JPEG_, the yyyyMMdd_HHmmss time and an underscore. createTempFile adds
        // random characters before .jpg, so two files made in the same second still get distinct
        // names.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // If getExternalFilesDir returns null, createTempFile uses the system temporary directory
        // instead.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

}
