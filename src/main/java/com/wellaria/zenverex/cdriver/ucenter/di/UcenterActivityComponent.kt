/*
 * Declares one inject overload per user-center activity, twelve in all, each taking that activity
 * type as a nullable parameter. Overload resolution on the argument's static type picks the
 * matching method, so a caller must hold the concrete activity type, not a base Activity, for the
 * call to compile.
 */
package com.wellaria.zenverex.cdriver.ucenter.di

import com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity
import com.wellaria.zenverex.cdriver.ucenter.page.ui.LoginActivity
import com.wellaria.zenverex.cdriver.ucenter.page.ui.MemberManagerActivity2
import com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactActivity
import com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity
import com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyPhoneNewActivity
import com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyPhoneOldActivity
import com.wellaria.zenverex.cdriver.ucenter.page.ui.OrgAttributeActivity
import com.wellaria.zenverex.cdriver.ucenter.page.ui.OrgManagerActivity
import com.wellaria.zenverex.cdriver.ucenter.page.ui.PersonalActivity
import com.wellaria.zenverex.cdriver.ucenter.page.ui.PersonalDetailActivity
import com.wellaria.zenverex.cdriver.ucenter.page.ui.VerifySmsCodeActivity

/**
 * 添加acitivity和component的依赖关系
 */
interface UcenterActivityComponent {
    /**
     * The nullable parameter accepts a possibly-null reference without a check at the call site,
     * and none of these overloads returns a value.
     */
    fun inject(loginActivity: LoginActivity?)
    fun inject(personalActivity: PersonalActivity?)
    fun inject(verifySmsCodeActivity: VerifySmsCodeActivity?)
    fun inject(modifyPhoneOldActivity: ModifyPhoneOldActivity?)
    fun inject(modifyPhoneNewActivity: ModifyPhoneNewActivity?)
    /**
     * Takes MemberManagerActivity2 specifically, so any other member-manager class would need its
     * own overload.
     */
    fun inject(memberManagerActivity: MemberManagerActivity2?)
    fun inject(orgAttributeActivity: OrgAttributeActivity?)
    fun inject(orgManagerActivity: OrgManagerActivity?)
    fun inject(personalDetailActivity: PersonalDetailActivity?)
    fun inject(modifyEmergencyContactActivity: ModifyEmergencyContactActivity?)
    fun inject(modifyEmergencyContactPhoneActivity: ModifyEmergencyContactPhoneActivity?)
    fun inject(addMemberActivity: AddMemberActivity?)
}
