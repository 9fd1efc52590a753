package com.wellaria.zenverex.mb.smartaddress.interfaces;

import com.wellaria.zenverex.mb.smartaddress.bean.SmartAddressInfo;

/**
 * What the paste bar tells its host: the close button, the start and end of a parse, whether the
 * parse gave an address, and the edit page to open with the pasted text and its result.
 */
public interface PasteViewCallback {

    void onCloseClick();

    void onTextParseStart();

    void onTextParseEnd();

    void onParseEnd(boolean success);

    void toEditPage(String content, SmartAddressInfo smartAddressInfo);
}
