/*
 * Manages files under the app's internal files directory. It builds a tmp_data path and writes a
 * single log to log/log.txt, encrypted through RecordFileCodec.encrypt. readLogFile reads that log
 * back through RecordFileCodec.decrypt and then deletes it. It also provides general helpers that
 * read a whole file into bytes and delete a directory tree. Every method that takes a Context
 * returns an empty string or null when the Context is null, and the read and write methods print
 * I/O errors instead of throwing, so callers must check what comes back.
 */
package com.megvii.meglive_sdk.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * App 目录封装 - 文件读写删除等操作
 */
public final class AppFileUtils {
    /**
     * Only builds the path; the tmp_data entry is neither created nor checked here.
     */
    public static String getTmpDataPath(Context app){
        if(app==null){
            return "";
        }
        File dirFile = app.getFilesDir();
         File tmpFile = new File(dirFile,"tmp_data");

         return tmpFile.getAbsolutePath();
    }
    /**
     * 写入log文件（加密后写入）
     * @param content 待写的log信息
     */
    public static String writeLogFile(Context app,String content){
        if(content==null||app==null){
           return null;
        }

        File dirFile = app.getFilesDir();
        File dir = new File(dirFile,"log");
        if(!dir.exists()){
            if(!dir.mkdirs()){
                return null;
            }
        }

        FileOutputStream fid=null;
        BufferedOutputStream writer=null;
        try {
            fid = new FileOutputStream(dir+"/"+"log.txt");
            writer = new BufferedOutputStream(fid);
            // If encrypt fails it returns null, writer.write(null) then throws, and the catch
            // leads to the final return null.
            byte[] bytes = RecordFileCodec.encrypt(content.getBytes(), "");
            writer.write(bytes);

            // The streams are closed in the finally block after this return is computed;
            // writer.close() there flushes the buffered bytes to disk.
            return dir.getAbsolutePath()+"/"+"log.txt";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered writer also closes fid; the separate fid.close() covers the
            // case where the writer was never created.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fid != null) {
                try {
                    fid.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;

    }


    /**
     * Copies the file into memory in 4 KB chunks; returns null for a null file or on any
     * IOException, including a missing file.
     */
    public static byte[] readFileBytes(File file) {

        if (file == null) {
            return null;
        }

        byte[] bytes = null;
        try {
            FileInputStream is = new FileInputStream(file);

            ByteArrayOutputStream bytesStream = new ByteArrayOutputStream(1024 * 4);
            byte[] buf = new byte[1024 * 4];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                bytesStream.write(buf, 0, len);
            }
            is.close();
            bytesStream.close();

            bytes = bytesStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bytes;

    }


    /**
     * Each log is handed out once: after a read the file is gone, so later calls return an empty
     * string until writeLogFile runs again.
     */
    public static String readLogFile(Context app) {
        if(app==null){
            return "";
        }
        File dirFile = app.getFilesDir();

        File dir = new File(dirFile,"log");
        File file_path = new File(dir,"log.txt");
        if(!file_path.exists()){
            return "";
        }else{
            FileInputStream input = null;
            try {
                input = new FileInputStream(file_path);
                int length = input.available();
                byte[] files = new byte[length];
                input.read(files);
                // decrypt returns null rather than throwing on bad data; the file is still deleted
                // below, and new String(null) then throws, which the Throwable catch turns into an
                // empty string.
                files = RecordFileCodec.decrypt(files,"");

                file_path.delete();

                return new String(files);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return "";
        }
    }


	/**
	 * 删除文件或文件夹
	 * 
	 * @param file 要删除的文件或文件夹
	 * @return true：删除成功；false：删除失败
	 */
	public static boolean deleteRecursively(File file) {
		// 当文件不存在时直接返回
		if (file.exists() == false) {
			return false;
		} else {
			// 判断是文件还是文件夹
			if (file.isFile()) {
				// 是文件
				return file.delete();
			} else {
				// 是文件夹
				// 递归方式调用
				for (File f : file.listFiles()) {
					// Results for children are ignored; if any child remains, deleting the
					// non-empty directory fails and false is returned.
					deleteRecursively(f);
				}
				return file.delete();
			}
		}
	}

    /**
     * 读取本地缓存信息
     */
    public static String readStoredData(Context settings) {
        // Returns the stored bytes as a platform-default-charset string, or an empty string when
        // the Context is null, the target is missing or reading fails.
        if(settings==null){
            return "";
        }
        File dirFile = settings.getFilesDir();
        File file = new File(dirFile, "");
        if (!file.exists()) {
            return "";
        }
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file + File.separator + ""));
            byte[] data = new byte[bis.available()];
            bis.read(data);
            return new String(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }



}
