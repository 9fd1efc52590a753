/*
 * Registers the fifteen routes of group "uCenter": fourteen activities and one fragment. Each is
 * keyed by a path under "/uCenter/", and the same path is passed to RouteMeta. Several paths do
 * not repeat their class names, so renaming a class leaves its path unchanged, and changing a path
 * changes what callers must open.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.MineMainFragment;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.OrgBankAccountActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.OrgBizLicenseActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.QrCodeShareEditRemarksActivity;
import com.wellaria.zenverex.cdriver.ucenter.paladin.PaladinPersonalActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.LoginActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.MemberManagerActivity2;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.OrgAttributeActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.OrgManagerActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.PersonalActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.PersonalDetailActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.VerifySmsCodeActivity;

import java.util.Map;

/** Route group "uCenter": login by phone and SMS code, and the account and organization screens. */
public class ARouter$$Group$$uCenter implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/uCenter/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/uCenter/login", "uCenter", null, -1, Integer.MIN_VALUE));
        atlas.put("/uCenter/verifySmsCode", RouteMeta.build(RouteType.ACTIVITY, VerifySmsCodeActivity.class, "/uCenter/verifySmsCode", "uCenter", null, -1, Integer.MIN_VALUE));
        atlas.put("/uCenter/personal", RouteMeta.build(RouteType.ACTIVITY, PersonalActivity.class, "/uCenter/personal", "uCenter", null, -1, Integer.MIN_VALUE));
        atlas.put("/uCenter/personalDetail", RouteMeta.build(RouteType.ACTIVITY, PersonalDetailActivity.class, "/uCenter/personalDetail", "uCenter", null, -1, Integer.MIN_VALUE));
        // "/uCenter/modifyEmergencyContact" and "/uCenter/modifyEmergencyContactPhone" are
        // separate routes to separate activities; the longer path is not a sub-route of the
        // shorter.
        atlas.put("/uCenter/modifyEmergencyContact", RouteMeta.build(RouteType.ACTIVITY, ModifyEmergencyContactActivity.class, "/uCenter/modifyEmergencyContact", "uCenter", null, -1, Integer.MIN_VALUE));
        atlas.put("/uCenter/modifyEmergencyContactPhone", RouteMeta.build(RouteType.ACTIVITY, ModifyEmergencyContactPhoneActivity.class, "/uCenter/modifyEmergencyContactPhone", "uCenter", null, -1, Integer.MIN_VALUE));
        // "orgAttribute" and "orgManager" keep the "org" prefix, unlike the bank account and
        // licence entries below.
        atlas.put("/uCenter/orgAttribute", RouteMeta.build(RouteType.ACTIVITY, OrgAttributeActivity.class, "/uCenter/orgAttribute", "uCenter", null, -1, Integer.MIN_VALUE));
        atlas.put("/uCenter/orgManager", RouteMeta.build(RouteType.ACTIVITY, OrgManagerActivity.class, "/uCenter/orgManager", "uCenter", null, -1, Integer.MIN_VALUE));
        // "/uCenter/memberManager" opens MemberManagerActivity2, not a class named
        // MemberManagerActivity.
        atlas.put("/uCenter/memberManager", RouteMeta.build(RouteType.ACTIVITY, MemberManagerActivity2.class, "/uCenter/memberManager", "uCenter", null, -1, Integer.MIN_VALUE));
        atlas.put("/uCenter/addMember", RouteMeta.build(RouteType.ACTIVITY, AddMemberActivity.class, "/uCenter/addMember", "uCenter", null, -1, Integer.MIN_VALUE));
        // The only FRAGMENT entry in this group: navigating to "/uCenter/mineMainFragment" yields
        // a MineMainFragment to embed, while every other path here starts an activity.
        atlas.put("/uCenter/mineMainFragment", RouteMeta.build(RouteType.FRAGMENT, MineMainFragment.class, "/uCenter/mineMainFragment", "uCenter", null, -1, Integer.MIN_VALUE));
        // "personalPaladin" reverses the class name PaladinPersonalActivity, which lives in the
        // ucenter.paladin package instead of page.ui.
        atlas.put("/uCenter/personalPaladin", RouteMeta.build(RouteType.ACTIVITY, PaladinPersonalActivity.class, "/uCenter/personalPaladin", "uCenter", null, -1, Integer.MIN_VALUE));
        // "bankAccountInfo" and "businessLicense" open the organization screens
        // OrgBankAccountActivity and OrgBizLicenseActivity; neither path has the "Org" prefix.
        atlas.put("/uCenter/bankAccountInfo", RouteMeta.build(RouteType.ACTIVITY, OrgBankAccountActivity.class, "/uCenter/bankAccountInfo", "uCenter", null, -1, Integer.MIN_VALUE));
        atlas.put("/uCenter/businessLicense", RouteMeta.build(RouteType.ACTIVITY, OrgBizLicenseActivity.class, "/uCenter/businessLicense", "uCenter", null, -1, Integer.MIN_VALUE));
        atlas.put("/uCenter/qrCodeShareEditRemarks", RouteMeta.build(RouteType.ACTIVITY, QrCodeShareEditRemarksActivity.class, "/uCenter/qrCodeShareEditRemarks", "uCenter", null, -1, Integer.MIN_VALUE));
    }
}
