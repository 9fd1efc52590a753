/*
 * Bundles an organization QR-code response with extra text into a ShareInfo2, passing three values
 * from the response to the parent constructor and keeping the response and the text for later
 * reads.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity;

import com.wellaria.zenverex.cdriver.common.customview.ShareInfo2;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetQrCodeInfoResponse;

public class QrCodeShareDialogInfo extends ShareInfo2 {

    private OrgGetQrCodeInfoResponse response;
    private String content;

    public QrCodeShareDialogInfo(OrgGetQrCodeInfoResponse response, String content) {
        // The response is read before any field is set, so a null response throws here; the first
        // argument appends a fixed invitation phrase to the organization name.
        super(response.getOrganizationName() + "邀您加入", response.getQrcodeTitle(), response.getQrcodeLink());
        this.content = content;
        this.response = response;
    }

    public OrgGetQrCodeInfoResponse getResponse() {
        return response;
    }

    public String getContent() {
        return content;
    }
}
