/*
 * Static helpers for the smart address feature. One reads the group of the "addrAnalysis" A/B
 * experiment as an int. The others read and write a stored paste-permission int under
 * KEY_PASTE_PERMISSION through MapSpUtils. The AB_TYPE constants name the group values 0 to 4 that
 * callers can compare with getAbtestType.
 */
package com.wellaria.zenverex.mb.smartaddress;

import com.wellaria.zenverex.map.common.AbTestHelper;
import com.wellaria.zenverex.map.common.model.AbTestInfo;
import com.wellaria.zenverex.map.common.util.MapSpUtils;

public class SmartAddressHelper {
    public static final String KEY_PASTE_PERMISSION = "allow_paste_permission";
    public static final int AB_TYPE_0 = 0;
    public static final int AB_TYPE_1 = 1;
    public static final int AB_TYPE_2 = 2;
    public static final int AB_TYPE_3 = 3;
    public static final int AB_TYPE_4 = 4;

    /**
     * abtest type of the address analysis experiment, 0 when missing or not a number
     */
    public static int getAbtestType() {
        AbTestInfo abTestInfo = AbTestHelper.getAbTestInfo("addrAnalysis");
        if (abTestInfo != null) {
            String groupType = abTestInfo.getGroupType();
            int abType = 0;
            try {
                // Integer.parseInt also throws NumberFormatException for a null group type. Both
                // null and text such as "B" therefore fall back to 0, while "3" yields 3.
                abType = Integer.parseInt(groupType);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return abType;
        }
        return 0;
    }


    public static int getPastePermission() {
        // -1 is the default handed to MapSpUtils for when nothing has been stored, distinct from
        // the 0 to 4 range of the experiment types.
        return MapSpUtils.getIntValue(KEY_PASTE_PERMISSION, -1);
    }

    public static void setPastePermission(int hasPermission) {
        MapSpUtils.saveIntValue(KEY_PASTE_PERMISSION, hasPermission);
    }

}
