/*
 * Request body for /fulfill/uploadPointData. It describes one point of a freight (its type,
 * address, district, city, coordinates and event code) together with the files attached to it,
 * grouped by file type in UploadPointFile entries. Each field is bound to a wire name by
 * @FieldOption. pointNo and remark are the only two marked enabled = false.
 */
package com.wellaria.zenverex.cdriver.order.entity.request;

import com.wellaria.driver.io.net.annotation.ClassInfo;
import com.wellaria.driver.io.net.annotation.FieldOption;
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;
import java.util.List;

@ClassInfo(name = "/fulfill/uploadPointData")
public class UploadPointDataRequest extends FulfillmentRequest {

    @FieldOption(name = "businessType")
    public int businessType;

    @FieldOption(name = "freightNo")
    public String freightNo;

    @FieldOption(name = "pointNo", enabled = false)
    public String pointNo;

    @FieldOption(name = "pointType")
    public int pointType;

    @FieldOption(name = "pointAddress")
    public String pointAddress;

    @FieldOption(name = "pointDistrictId")
    public String pointDistrictId;
    @FieldOption(name = "pointDistrictName")
    public String pointDistrictName;

    @FieldOption(name = "pointCityName")
    public String pointCityName;

    @FieldOption(name = "pointLatlon")
    public String pointLatlon;

    @FieldOption(name = "pointCoordType")
    public int pointCoordType;

    @FieldOption(name = "recordLocationName")
    public String recordLocationName;

    @FieldOption(name = "remark", enabled = false)
    public String remark;

    @FieldOption(name = "eventCode")
    public String eventCode;
    /**
     * The wire key is "fileCategorys", the same spelling the response classes read. The
     * annotation, not the Java name fileCategories, decides the key, so renaming the field leaves
     * the request unchanged.
     */
    @FieldOption(name = "fileCategorys")
    public List<UploadPointFile> fileCategories;


    /**
     * Groups the file references for a single fileType, with files holding them as strings.
     */
    public static final class UploadPointFile implements Serializable {

        public int fileType;

        public List<String> files;

        @Override
        public String toString() {
            MethodTracer.enter(4458528, "com.wellaria.zenverex.cdriver.order.entity.request.UploadPointDataRequest$UploadPointFile.toString");
            // Renders both fields and prints files through the list's own toString, e.g.
            // UploadPointFile{fileType=1, files=[a, b]}, or files=null when the list was never
            // set.
            String ret = "UploadPointFile{" +
                    "fileType=" + fileType +
                    ", files=" + files +
                    '}';
            MethodTracer.exit(4458528, "com.wellaria.zenverex.cdriver.order.entity.request.UploadPointDataRequest$UploadPointFile.toString ()Ljava.lang.String;");
            return ret;
        }
    }

}
