/*
 * Wraps the member list of a response; Gson's SerializedName binds the field to the JSON key
 * memberList, and the class validates the list's size. Both check overloads throw ApiException
 * with code "-101" when the list is empty or has fewer than 3 entries. The int overload applies
 * this rule only when type is 0.
 */
package com.wellaria.zenverex.im.bean.remotebean.response;

import com.google.gson.annotations.SerializedName;
import com.wellaria.zenverex.im.bean.remotebean.BaseResponse;
import com.wellaria.zenverex.im.net.ApiException;
import com.wellaria.zenverex.im.utilcode.util.ObjectUtils;

import java.util.List;

public class MemberInfos {

    @SerializedName("memberList")
    private List<GroupMemberBean> memberInfos;

    public List<GroupMemberBean> getMemberInfos() {
        return memberInfos;
    }

    public void setMemberInfos(List<GroupMemberBean> memberInfos) {
        this.memberInfos = memberInfos;
    }

    /**
     * Rejects the response with code "-101" when ObjectUtils.isEmpty(memberInfos) is true or the list has fewer
     * than 3 members. For example, size 2 gives the message "MemberInfos size is2 is illegal".
     */
    public void check(BaseResponse response, boolean isCheckFailedWithToast) throws Exception {
        // The empty case is handled first, so only a non-empty list reaches the size test.
        if (ObjectUtils.isEmpty(memberInfos)) {
            throw new ApiException("memberList can not be NULL", response, "-101");
        } else if (memberInfos.size() < 3) {
            throw new ApiException("MemberInfos size is" + memberInfos.size() + " is illegal", response, "-101");
        }
    }

    /**
     * Any type other than 0 skips validation and returns normally; for example, type 1 with an
     * empty list does not throw. For type 0 the rule and messages match the other overload.
     */
    public void check(int type, BaseResponse response) throws Exception {
        if (type == 0) {
            if (ObjectUtils.isEmpty(memberInfos)) {
                throw new ApiException("memberList can not be NULL", response, "-101");
            } else if (memberInfos.size() < 3) {
                throw new ApiException("MemberInfos size is" + memberInfos.size() + " is illegal", response, "-101");
            }
        }
    }
}
