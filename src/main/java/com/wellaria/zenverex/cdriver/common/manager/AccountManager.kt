/*
 * Keeps the signed-in driver's session: the login answer and the account info are cached in memory
 * and persisted as objects in the KvEngine default store, and the login token and ids are also
 * written under their own keys. The getters read memory first, then the store, then fall back to
 * an empty object, so callers never get null objects. clearAccountInfo wipes both caches and most
 * account keys. Other small settings live directly under store keys, and some of those keys carry
 * the current driver id, so they follow whatever getDriverId returns at call time.
 */
package com.wellaria.zenverex.cdriver.common.manager

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.zenverex.cdriver.main.abi.entity.AccountInfoResponse
import com.wellaria.zenverex.cdriver.ucenter.abi.entity.LoginBySmsCodeResponse

object AccountManager {
  /**
   * Null means not yet loaded or just cleared; the next getLoginResponse reloads it from the
   * store.
   */
  private var loginResponse: LoginBySmsCodeResponse? = null
  private var accountInfo: AccountInfoResponse? = null

  /**
   * Tries memory, then the stored object, then a new empty object. The empty fallback is cached
   * but not written to the store. The returned instance is the shared cache, so changing its
   * fields changes what every caller sees.
   */
  fun getLoginResponse(): LoginBySmsCodeResponse {
    if (null == loginResponse) {
      loginResponse = KvEngine.withDefault()["key_login_response", LoginBySmsCodeResponse::class.java]
    }
    if (null == loginResponse) {
      loginResponse = LoginBySmsCodeResponse()
    }
    return loginResponse as LoginBySmsCodeResponse
  }

  /**
   * A null argument empties the cache, so the next getter reloads from the store or builds an
   * empty object.
   */
  fun setLoginResponse(loginResponse: LoginBySmsCodeResponse?) {
    this.loginResponse = loginResponse
    KvEngine.withDefault().putObject("key_login_response", loginResponse)
  }

  /** Keeps the login answer, and its token and ids under their own keys (the getters' fallback). */
  fun saveLoginInfo(loginResponse: LoginBySmsCodeResponse?) {
    // The whole object is stored first, then the four single-field keys that the getToken-style
    // getters fall back to. A null argument passes null for every key.
    setLoginResponse(loginResponse)
    KvEngine.withDefault().put("account_token", loginResponse?.token)
    KvEngine.withDefault().put("account_driver_id", loginResponse?.driverId)
    KvEngine.withDefault().put("account_user_fid", loginResponse?.userFid)
    KvEngine.withDefault().put("account_phone_no", loginResponse?.phoneNoDe)
  }

  /**
   * Same lazy load as getLoginResponse, with the same unsaved empty fallback.
   */
  fun getAccountInfo(): AccountInfoResponse {
    if (null == accountInfo) {
      accountInfo = KvEngine.withDefault().get("key_account_info", AccountInfoResponse::class.java)
    }
    if (null == accountInfo) {
      accountInfo = AccountInfoResponse()
    }
    return accountInfo as AccountInfoResponse
  }

  fun setAccountInfo(accountInfo: AccountInfoResponse?) {
    this.accountInfo = accountInfo
    KvEngine.withDefault().putObject("key_account_info", accountInfo)
  }

  /**
   * Once both caches and stored objects are gone, the getters return fresh empty objects. The
   * client_id, push_platform, open_city_codes and resident-region keys, and the driver-suffixed
   * keys, are kept.
   */
  fun clearAccountInfo() {
    loginResponse = null
    accountInfo = null
    KvEngine.withDefault().remove("key_login_response")
    KvEngine.withDefault().remove("key_account_info")
    clear()
  }

  /**
   * Of these keys, this object writes only the four from saveLoginInfo and the sdp token,
   * auto-grab switch and assistant switch keys.
   */
  private fun clear() {
    KvEngine.withDefault().remove("account_status")
    KvEngine.withDefault().remove("account_aid")
    KvEngine.withDefault().remove("account_driver_id")
    KvEngine.withDefault().remove("account_expires_in")
    KvEngine.withDefault().remove("account_phone_no")
    KvEngine.withDefault().remove("account_register_status")
    KvEngine.withDefault().remove("account_token")
    KvEngine.withDefault().remove("account_user_fid")
    KvEngine.withDefault().remove("account_validity_second")
    KvEngine.withDefault().remove("organization_id")
    KvEngine.withDefault().remove("account_organization_name")
    KvEngine.withDefault().remove("account_vehicle_plate")
    KvEngine.withDefault().remove("account_avatar")
    KvEngine.withDefault().remove("account_is_leader")
    KvEngine.withDefault().remove("account_driver_name")
    KvEngine.withDefault().remove("sdp_anon_token")
    KvEngine.withDefault().remove("listen_auto_grab_switch")
    KvEngine.withDefault().remove("assistant_gray_switch")

  }

  /********************** account login respose ***********************/
  fun getToken(): String? {
    // Null or empty counts as missing. For example, if key_login_response is gone but
    // account_token is still stored, the empty fallback object has no token, so the stored key is
    // returned.
    val token = getLoginResponse().token
    return if (TextUtils.isEmpty(token)) KvEngine.withDefault().with("account_token") else token
  }

  fun getDriverId(): String? {
    val driverId = getLoginResponse().driverId
    return if (TextUtils.isEmpty(driverId)) KvEngine.withDefault().with("account_driver_id") else driverId
  }

  fun getDriverFid(): String? {
    val userFid = getLoginResponse().userFid
    return if (TextUtils.isEmpty(userFid)) KvEngine.withDefault().with("account_user_fid") else userFid
  }

  fun getPhoneNo(): String? {
    val phoneNoDe = getLoginResponse().phoneNoDe
    return if (TextUtils.isEmpty(phoneNoDe)) KvEngine.withDefault().with("account_phone_no") else phoneNoDe
  }

  /***********************  indentity ************************/
  fun getDriverName(): String? {
    return getAccountInfo().getNameDe()
  }

  fun getIsLeader(): Int? {
    return getAccountInfo().enableLeader
  }

  fun getDriverAvatar(): String? {
    return getAccountInfo().avatar
  }

  fun getOrganizationId(): String? {
    return getAccountInfo().organizationId
  }

  fun setOrganizationId(organizationId: String?) {
    // Writes when the new id differs from either cached copy. If both copies already hold
    // it, nothing is changed in memory or in the store.
    if (organizationId != getLoginResponse().organizationId || organizationId != getAccountInfo().organizationId) {
      // The cached instances are changed in place and then saved again. Example: login holds "A",
      // info holds "B", new id "B"; "B" differs from "A", so both copies are rewritten.
      val loginResponse: LoginBySmsCodeResponse = getLoginResponse()
      loginResponse.organizationId = organizationId
      setLoginResponse(loginResponse)
      val accountInfo: AccountInfoResponse = getAccountInfo()
      accountInfo.organizationId = organizationId
      setAccountInfo(accountInfo)
    }
  }

  fun getResidentRegion(): String? {
    return getAccountInfo().residentRegion
  }

  /********************* audtin stauts **********************/

  fun getAccountStatus(): Int {
    // A missing status reads as 0, so an unset status and a real 0 look the same.
    return getAccountInfo().accountStatus ?: 0
  }

  fun getRegisterStatus(): Int {
    return getAccountInfo().registerStatus ?: 0
  }

  fun getSignContractStatus(): Int {
    return getAccountInfo().contractStatusAggr ?: 0
  }

  fun getSignContractUrl(): String? {
    return getAccountInfo().contractSignUrl
  }

  fun getReviewFailReason(): String {
    // A missing reason reads as an empty string, never null.
    return getAccountInfo().reviewFailReason ?: ""
  }


  fun getCid(): String? {
    return KvEngine.withDefault().with("client_id")
  }

  fun setCid(cid: String?) {
    KvEngine.withDefault().put("client_id", cid)
  }

  fun getPushPlatform(): String? {
    return KvEngine.withDefault().with("push_platform")
  }

  fun setPushPlatform(platformStr: String?) {
    KvEngine.withDefault().put("push_platform", platformStr)
  }

  fun getSdpAnonToken(): String? {
    return KvEngine.withDefault().with("sdp_anon_token")
  }

  fun setSdpAnonToken(anonToken: String?) {
    KvEngine.withDefault().put("sdp_anon_token", anonToken)
  }

  fun getResidentDialogCloseable(): Boolean {
    return KvEngine.withDefault().getBoolean("public_resident_region_closeable")
  }

  fun setResidentDialogCloseable(value: Boolean) {
    KvEngine.withDefault().put("public_resident_region_closeable", value)
  }

  fun getResidentDurationHours(): Int {
    // Gives 48 when nothing has been stored.
    return KvEngine.withDefault().getInt("public_resident_region_duration_hours", 48)
  }

  fun setResidentDurationHours(value: Int) {
    KvEngine.withDefault().put("public_resident_region_duration_hours", value)
  }

  fun getResidentDialogShowTimestamp(): Long {
    // The key ends with the driver id. If getDriverId returns null, the concatenation ends in
    // "null", so every driver without an id shares that key. 0 means no time has been stored.
    return KvEngine.withDefault().getLong("public_resident_region_show_timestamp_" + getDriverId(), 0L)
  }

  fun setResidentDialogShowTimestamp() {
    // Stores the current time in epoch milliseconds under the same driver-suffixed key that the
    // getter reads.
    KvEngine.withDefault().put(
      "public_resident_region_show_timestamp_" + getDriverId(),
      System.currentTimeMillis()
    )
  }

  /**
   * A subclass of TypeToken keeps the List<Int> element type so Gson can use it when parsing.
   */
  class OpenCityCodesToken : TypeToken<List<Int>>()

  /**
   * Reads the stored text with a null default and parses it as a list of ints. The cast is
   * unchecked.
   */
  fun getOpenCityCodes(): List<Int>? {
    return GsonUtils.fromJson(
      KvEngine.withDefault().get("open_city_codes", null as String?),
      OpenCityCodesToken().type
    ) as List<Int>?
  }

  fun setOpenCityCodes(cityCodes: List<Int>?) {
    // A null or empty list removes the key instead of storing an empty list.
    if (null == cityCodes || cityCodes.isEmpty()) {
      KvEngine.withDefault().remove("open_city_codes")
    } else {
      KvEngine.withDefault().putObject("open_city_codes", cityCodes)
    }

  }

  fun getListenAutoGrabSwitch(): ListenAutoGrabSwitch? {
    // Text that fails to parse is logged and gives null, so callers cannot tell bad data from
    // unset data.
    return try {
      GsonUtils.fromJson(
        KvEngine.withDefault().get("listen_auto_grab_switch", ""),
        ListenAutoGrabSwitch::class.java
      )
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
  }

  fun setListenAutoGrabSwitch(switch: ListenAutoGrabSwitch) {
    try {
      // The switch is stored as a JSON string. Serialization errors are logged and nothing is
      // written.
      KvEngine.withDefault().put("listen_auto_grab_switch", GsonUtils.toJson(switch))
    } catch (e: Exception) {
      e.printStackTrace()
    }

  }


  fun getAssistantSwitch(): Boolean {
    return KvEngine.withDefault().getBoolean("assistant_gray_switch", false)
  }

  fun setAssistantSwitch(switch: Boolean) {
    KvEngine.withDefault().put("assistant_gray_switch", switch)
  }

  fun getShowAutoGrabTips(): Boolean {
    // Uses the same per-driver key scheme as the resident timestamp and returns false when unset.
    return KvEngine.withDefault().getBoolean("auto_grab_open_tips_" + getDriverId(), false)
  }


  /**
   * Called with no argument, it stores true for the current driver's key.
   */
  fun setShowAutoGrabTips(value: Boolean = true) {
    KvEngine.withDefault().put("auto_grab_open_tips_" + getDriverId(), value)
  }
}
