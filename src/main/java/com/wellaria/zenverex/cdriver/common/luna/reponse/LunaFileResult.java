/*
 * Gson-mapped, serializable record that describes one stored file: its creation time, link, name,
 * read type and supplier, all kept as raw strings. Gson fills the private fields by reflection,
 * the getters hand them out unchanged, and no setters exist, so instances are read-only once
 * parsed. toString prints every field quoted, which makes the record easy to log.
 */
package com.wellaria.zenverex.cdriver.common.luna.reponse;

import com.google.gson.annotations.SerializedName;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;

public class LunaFileResult implements Serializable {

    @SerializedName("createTime")
    private String createTime;

    @SerializedName("fileLink")
    private String fileLink;

    @SerializedName("fileName")
    private String fileName;

    @SerializedName("readType")
    private String readType;

    @SerializedName("supplier")
    private String supplier;

    public String getCreateTime() {
        return createTime;
    }

    public String getFileLink() {
        return fileLink;
    }

    public String getFileName() {
        return fileName;
    }

    public String getReadType() {
        return readType;
    }

    public String getSupplier() {
        return supplier;
    }

    @Override
    public String toString() {
        // Builds the text between a paired tracer enter and exit so the call is measured; a null
        // field prints as 'null' inside the quotes.
        MethodTracer.enter(1655120,
                "com.wellaria.zenverex.cdriver.common.luna.reponse.LunaFileResult.toString");
        String result = "LunaFileResult{" +
               "createTime='" + createTime + '\'' +
               ", fileLink='" + fileLink + '\'' +
               ", fileName='" + fileName + '\'' +
               ", readType='" + readType + '\'' +
               ", supplier='" + supplier + '\'' +
               '}';
        MethodTracer.exit(1655120,
                "com.wellaria.zenverex.cdriver.common.luna.reponse.LunaFileResult.toString ()Ljava.lang.String;");
        return result;
    }
}
