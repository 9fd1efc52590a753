/*
 * Hosts the personal-info page on Paladin and picks where its bundle script is loaded from.
 * getNavPage reads a stored file path from KvEngine. If the path is empty, or the file no longer
 * exists, it falls back to the bundled asset. Otherwise it loads the script from that file. Each
 * branch sets isFileDownload before calling uploadPageInfo, which logs which source was chosen.
 * The screen uses a back-style title with the personal-info string.
 */
package com.wellaria.zenverex.cdriver.ucenter.paladin

import com.wellaria.driver.common.base.CDriverPaladinActivity
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.common.utils.FileUtils
import com.wellaria.zenverex.cdriver.common.utils.StringUtils2
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.paladin.sdk.adapter.navigator.NavPage

class PaladinPersonalActivity : CDriverPaladinActivity() {

    /**
     * Records whether the downloaded file was used. It must be set before uploadPageInfo, which
     * reads it.
     */
    private var isFileDownload = false
    /**
     * Never reassigned in this class, so isFullScreen always returns true.
     */
    private var isFullScreen = true
    override fun isFullScreen(): Boolean {
        return isFullScreen
    }

    override fun getNavPage(): NavPage {
        val filePath = KvEngine.withDefault().with("HLLProfilePersonInfoPage-bundle")
        // An empty stored path means no downloaded bundle, so the asset copy is used.
        val navpage: NavPage = if (StringUtils2.isEmpty(filePath)) {
            isFileDownload = false
            uploadPageInfo()
            NavPage(
                "HLLProfilePersonInfoPage-bundle.js",
                "assets:///HLLProfilePersonInfoPage-bundle.js"
            )
        } else {
            // A stored path can point to a file that is missing, so the file is checked before it
            // is used.
            if (FileUtils.isFileExits(filePath)) {
                isFileDownload = true
                uploadPageInfo()
                NavPage("HLLProfilePersonInfoPage-bundle.js", "file:///" + filePath);
            } else {
                isFileDownload = false
                uploadPageInfo()
                NavPage(
                    "HLLProfilePersonInfoPage-bundle.js",
                    "assets:///HLLProfilePersonInfoPage-bundle.js"
                )
            }
        }
        return navpage
    }

    private fun uploadPageInfo() {
        val pageInfoMap: MutableMap<String, Any> = HashMap()
        pageInfoMap["jsName"] = "HLLProfilePersonInfoPage-bundle.js"
        pageInfoMap["isFileDownload"] = isFileDownload
        // Logs the map's toString, which has the form {jsName=..., isFileDownload=...}. The key
        // order follows HashMap iteration.
        LogUtils.onlineLogger().log("paladin_person_info", pageInfoMap.toString())
    }

    override fun getTitleType(): TitleType {
        return TitleType.BACK_TITLE.setTitle(getString(R.string.ucenter_personal_info))
    }
}
