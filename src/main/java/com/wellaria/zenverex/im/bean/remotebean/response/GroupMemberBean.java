/*
 * Holds one group member as parsed from a server response: identity, contact and avatar fields, a
 * list of numeric business roles and a group-level member role. The role predicates and
 * getUserRoleStr all read the same userRole list and treat null or empty as having no role.
 * getRoleName supplies the display labels that getUserRoleStr joins. Equality and hashing use only
 * userPhone, so hash-based collections treat members with the same phone as one entry.
 */
package com.wellaria.zenverex.im.bean.remotebean.response;

import com.wellaria.zenverex.im.bean.remotebean.BaseResponse;
import com.wellaria.zenverex.im.net.ResponseChecker;
import com.wellaria.zenverex.im.utilcode.util.ObjectUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class GroupMemberBean implements ResponseChecker , Serializable {

    /**
     * Values stored in memberRole; they are separate from the userRole codes below, even though 0
     * and 2 appear in both sets.
     */
    public final static int MEMBER_ROLE_OWNER = 0 ;
    public final static int MEMBER_ROLE_MEMBER = 2;

    /**
     * Codes held in the userRole list; getRoleName maps each code from 0 to 5 to a display label
     * and any other code to an empty string.
     */
    public static final int ROLE_ORDER_PLACER = 0;
    public static final int ROLE_DRIVER = 1;
    public static final int ROLE_CONTACT_PERSON = 2;
    public static final int ROLE_PATCHER = 3;
    /**
     * 货主：发货人
     */
    public static final int ROLE_SHIPPER = 4;
    public static final int ROLE_RECEIVER = 5;

    protected String imId ;
    protected String userId ;
    protected String userName ;
    protected String userPic ;
    protected String userPhone ;
    protected String userRoleDesc ;
    /**
     * A member can carry several business roles at once, and getUserRoleStr prints them in list
     * order.
     */
    protected List<Integer> userRole ;
    protected int memberRole ;
    protected boolean downloadApp ;
    protected String memberRoleDesc ;
    protected String virtualPhone;
    protected String nameCard;

    /**
     * True when any entry is 0 or 1, so [5, 1] gives true and [3] gives false; null or empty gives
     * false.
     */
    public boolean isMakeOrderOrDriver() {
        if (userRole != null && userRole.size() > 0
                && (userRole.contains(ROLE_ORDER_PLACER) || userRole.contains(ROLE_DRIVER))) {
                return true;
        }
        return false;
    }
    /**
     * Checks membership, not position: [0, 1] and [1] both give true.
     */
    public boolean isFirstRoleIsDriver() {
        if (ObjectUtils.isEmpty(userRole)) {
            return false;
        }
        if (userRole.contains(ROLE_DRIVER)) {
            return true;
        }
        return false;
    }
    /**
     * True only for a list of exactly one entry equal to 3, so [3] gives true and [3, 2] gives
     * false; the other isJustRoleIs checks follow the same single-entry rule with their own code.
     */
    public boolean isJustRoleIsPatcher() {
        if (ObjectUtils.isEmpty(userRole)) {
            return false;
        }
        if (userRole.contains(ROLE_PATCHER) && userRole.size() == 1) {
            return true;
        }
        return false;
    }

    public boolean isJustRoleIsOrderPlacer() {
        if (ObjectUtils.isEmpty(userRole)) {
            return false;
        }
        if (userRole.contains(ROLE_ORDER_PLACER) && userRole.size() == 1) {
            return true;
        }
        return false;
    }

    public boolean isJustRoleIsContactPerson() {
        if (ObjectUtils.isEmpty(userRole)) {
            return false;
        }
        if (userRole.contains(ROLE_CONTACT_PERSON) && userRole.size() == 1) {
            return true;
        }
        return false;
    }


    /**
     * After the isEmpty check the size > 0 test always holds, so the result is true only for the
     * single-entry list [2]; for example [2, 3] gives false.
     */
    public boolean isJustRoleIsContactPersonAndPatcher() {
        if (ObjectUtils.isEmpty(userRole)) {
            return false;
        }
        if (userRole.size() > 0 && userRole.contains(ROLE_CONTACT_PERSON) && userRole.size() == 1) {
            return true;
        }
        return false;
    }

    public boolean isJustRoleIsShipper() {
        if (ObjectUtils.isEmpty(userRole)) {
            return false;
        }
        if (userRole.contains(ROLE_SHIPPER) && userRole.size() == 1) {
            return true;
        }
        return false;
    }
    public boolean isJustRoleIsReceiver() {
        if (ObjectUtils.isEmpty(userRole)) {
            return false;
        }
        if (userRole.contains(ROLE_RECEIVER) && userRole.size() == 1) {
            return true;
        }
        return false;
    }
    /**
     * Same test as isFirstRoleIsDriver but with code 0: true whenever 0 appears anywhere in the
     * list.
     */
    public boolean isFirstRoleIsOrderPlacer() {
        if (ObjectUtils.isEmpty(userRole)) {
            return false;
        }
        if (userRole.contains(ROLE_ORDER_PLACER)) {
            return true;
        }
        return false;
    }
    /**
     * Only userRole is passed to the new SimpleMemberInfo; no other member field is set on it
     * here.
     */
    public SimpleMemberInfo getSimpleMemberInfo() {
        SimpleMemberInfo simpleMemberInfo = new SimpleMemberInfo() ;
        simpleMemberInfo.setUserRole(userRole);

        return simpleMemberInfo ;
    }

    public List<Integer> getUserRole() {
        return userRole;
    }

    public void setUserRole(List<Integer> userRole) {
        this.userRole = userRole;
    }

    /**
     * Joins the labels with "/" and no trailing separator, so [1, 0] yields label(1) + "/" +
     * label(0). An unknown code adds an empty label, so [7, 1] yields "/" followed by label(1).
     * Null or empty input gives "".
     */
    public String getUserRoleStr () {
        if (userRole == null || userRole.size() == 0) {
            return "";
        }
        StringBuilder roleStr = new StringBuilder() ;
        for (int i = 0 ; i < userRole.size() ; i ++) {
            if (i == userRole.size() - 1) {
                roleStr.append(getRoleName(userRole.get(i)));
            } else {
                roleStr.append(getRoleName(userRole.get(i)));
                roleStr.append("/");
            }
        }
        return roleStr.toString() ;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isGroupVersion() {
        return groupVersion;
    }

    public void setGroupVersion(boolean groupVersion) {
        this.groupVersion = groupVersion;
    }

    /**
     * A flag that no role logic in this class uses; it is read and written only through its
     * accessors above.
     */
    protected boolean groupVersion ;


    public void setDownloadApp(boolean downloadApp) {
        this.downloadApp = downloadApp;
    }

    public boolean isDownloadApp() {
        return downloadApp;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImId() {
        return imId;
    }

    public void setMemberRole(int memberRole) {
        this.memberRole = memberRole;
    }

    public int getMemberRole() {
        return memberRole;
    }

    public void setMemberRoleDesc(String memberRoleDesc) {
        this.memberRoleDesc = memberRoleDesc;
    }

    public String getMemberRoleDesc() {
        return memberRoleDesc;
    }

    /**
     * An exact class match is required, so a subclass instance never equals a GroupMemberBean; two
     * members whose userPhone is null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GroupMemberBean that = (GroupMemberBean) o;

        return Objects.equals(userPhone, that.userPhone);
    }

    /**
     * Hashes the same single field that equals compares, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(userPhone);
    }

    public String getVirtualPhone() {
        return virtualPhone;
    }

    public void setVirtualPhone(String virtualPhone) {
        this.virtualPhone = virtualPhone;
    }

    public String getNameCard() {
        return nameCard;
    }


    public void setUserRoleDesc(String userRoleDesc) {
        this.userRoleDesc = userRoleDesc;
    }

    public String getUserRoleDesc() {
        return userRoleDesc;
    }

    /**
     * Required by ResponseChecker; the body is empty, so this check never throws and accepts any
     * response.
     */
    @Override
    public void check(BaseResponse response, boolean isCheckFailedWithToast) throws Exception {
    }

    /**
     * Returns the label for a userRole code from 0 to 5; any other value falls through the switch
     * to an empty string.
     */
    public String getRoleName(int role) {

        switch (role){
            case 1:
                return "司机";
            case 0:
                return "下单人";
            case 2:
                return "联系人";
            case 3:
                return "跟车人";
            case 4:
                return "发货人" ;
            case 5 :
                return "收货人" ;
        }
        return "";
    }


}
