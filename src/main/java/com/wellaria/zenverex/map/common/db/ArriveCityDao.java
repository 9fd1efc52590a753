/*
 * Reads one text value per type from a SQLite city database that ships in the app's assets,
 * through a single instance that is created on first use. Each query first makes sure the database
 * file exists, copying it from assets when it is missing. It then opens the file through
 * ArriveCityDbHelper, reads the first matching row and closes both the cursor and the database.
 * getDb and queryByType are synchronized on that one instance, so one caller cannot close the
 * database while another is reading it. If the database fails to open, the file's state and the
 * storage permissions are logged and the error is rethrown.
 */
package com.wellaria.zenverex.map.common.db;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.content.ContextCompat;

import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ArriveCityDao {

    /**
     * Opens the file by the name "city.db", the same name that initDatabase copies into the
     * databases folder beside the files directory.
     */
    private final ArriveCityDbHelper dbHelper;

    /**
     * Private, so the only instance is the one that SingleHolder builds.
     */
    private ArriveCityDao(){
        MethodTracer.enter(678028830, "com.wellaria.zenverex.map.common.db.ArriveCityDao.<init>");
        this.dbHelper = new ArriveCityDbHelper("city.db");
        MethodTracer.exit(678028830, "com.wellaria.zenverex.map.common.db.ArriveCityDao.<init> ()V");
    }

    public static ArriveCityDao getInstance(){
        // The first call initializes SingleHolder, which builds the instance exactly once; JVM
        // class initialization keeps this thread-safe.
        return ArriveCityDao.SingleHolder.instance;
    }

    // 数据库文件不存在时，从 assets 拷贝内置的 city.db
    public String initDatabase(){
        MethodTracer.enter(117017028, "com.wellaria.zenverex.map.common.db.ArriveCityDao.init");
        LogUtils.debug("ArriveCityDao","init this = "+this);
        // Example: if the files directory is /data/data/pkg/files, its parent gives
        // /data/data/pkg/databases/city.db.
        String path = DelegateHolder.getInstance().getContext().getFilesDir().getParent() + "/databases/city.db";
        File file = new File(path);
        // The copy runs only when the file is missing, so an existing file is always kept as is;
        // a failed copy is removed so that the next call copies again.
        if (!file.exists() && file.getParentFile() != null) {
            if( !file.getParentFile().exists()){
                // The mkdirs result is only logged; if it failed, opening the output stream below
                // throws and the catch removes the file.
                LogUtils.info("ArriveCityDao","mkdir status = "+file.getParentFile().mkdirs());
            }
            InputStream is = null;
            FileOutputStream outputStream = null;
            try{
                // The output file is created before the asset is opened, so a missing asset leaves
                // an empty file, which the catch then deletes.
                outputStream = new FileOutputStream(path);
                is = DelegateHolder.getInstance().getContext().getAssets().open("city.db");
                byte[] buffer = new byte[8192];
                int count = 0;
                while((count = is.read(buffer)) != -1){
                    outputStream.write(buffer, 0, count);
                }
                is.close();
                outputStream.close();
            }catch (IOException e) {
                e.printStackTrace();
                file.delete();
            }catch (Exception e) {
                e.printStackTrace();
                file.delete();
            } finally {
                // Runs on every path, so streams left open by an exception during the copy are
                // still closed.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        MethodTracer.exit(117017028, "com.wellaria.zenverex.map.common.db.ArriveCityDao.init ()Ljava.lang.String;");
        // Returns the path whether or not the copy succeeded; copy errors are printed and the
        // partial file is removed.
        return path;
    }

    private synchronized SQLiteDatabase getDb(){
        MethodTracer.enter(381389835, "com.wellaria.zenverex.map.common.db.ArriveCityDao.getDb");
        // Called on every open, so a database file deleted since the last query is copied in again
        // before opening.
        String path = initDatabase();
        try{
            return this.dbHelper.getWritableDatabase();
        }catch(Exception e){
            File file = new File(path);
            String msg = "";
            // Runtime permissions exist only from API 23 (M), so on older devices the message
            // stays empty.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                msg+="WRITE_EXTERNAL_STORAGE:"+(ContextCompat.checkSelfPermission(DelegateHolder.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                msg+=" READ_EXTERNAL_STORAGE:"+(ContextCompat.checkSelfPermission(DelegateHolder.getInstance().getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            }
            LogUtils.info("ArriveCityDao", "file.exists:"+file.exists()+" file.parent.exists:"+file.getParentFile().exists()+" file.canRead:"+file.canRead()+" file.canWrite():"+file.canWrite()+" "+msg);
            // Rethrows the same exception after logging, so callers still see the open failure.
            throw e;
        } finally {
            // Runs on both success and failure, so the trace exit is always recorded.
            MethodTracer.exit(381389835, "com.wellaria.zenverex.map.common.db.ArriveCityDao.getDb ()Landroid.database.sqlite.SQLiteDatabase;");
        }
    }

    /**
     * Returns "" when no row has the given type; when several rows match, only the first is read.
     */
    public synchronized String queryByType(int type){
        MethodTracer.enter(4581085, "com.wellaria.zenverex.map.common.db.ArriveCityDao.query");
        LogUtils.info("ArriveCityDao","query type = "+type);
        SQLiteDatabase db = getDb();
        String ret = "";
        // type is an int, so the concatenation always yields a numeric literal in the SQL.
        Cursor cursor = db.rawQuery("select * from city where type="+type,null);
        if(cursor.getCount() > 0 ){
            cursor.moveToFirst();
            // Index 3 is content under the column order that ArriveCityDbHelper.onCreate declares
            // (id, version, type, content).
            ret = cursor.getString(3);
        }
        cursor.close();
        // The database is closed after every query; the next call reopens it through getDb.
        db.close();
        MethodTracer.exit(4581085, "com.wellaria.zenverex.map.common.db.ArriveCityDao.query (I)Ljava.lang.String;");
        return ret;
    }

    /**
     * Holder idiom: the instance is built when this class is first touched, not when ArriveCityDao
     * loads.
     */
    private static class SingleHolder{
        static ArriveCityDao instance;

        static {
            MethodTracer.enter(4817959, "com.wellaria.zenverex.map.common.db.ArriveCityDao$SingleHolder.<clinit>");
            instance = new ArriveCityDao();
            MethodTracer.exit(4817959, "com.wellaria.zenverex.map.common.db.ArriveCityDao$SingleHolder.<clinit> ()V");
        }
    }
}
