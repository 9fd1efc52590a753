/*
 * Page interface built as EdPickLocationPage through IMPLEMENT_CLASS. init takes the pick options,
 * a delegate and a business listener, and initNavi supplies a navigation delegate in a separate
 * call.
 */
package com.wellaria.zenverex.mb.api.selectpoi;

import com.wellaria.zenverex.mb.api.IBusinessLifecycle;
import com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage;
import com.wellaria.zenverex.mb.edselectpoi.IEdPickLocBusinessListener;
import com.wellaria.zenverex.mb.edselectpoi.IEdPickLocDelegate;
import com.wellaria.zenverex.mb.navi.INaviDelegate;
import com.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;

/** The driver's search-and-navigate location page. */
public interface IEdPoiSelect extends IBusinessLifecycle {

    Class IMPLEMENT_CLASS = EdPickLocationPage.class;

    void init(SelectPoiBusinessOptions options, IEdPickLocDelegate delegate, IEdPickLocBusinessListener businessListener);

    void initNavi(INaviDelegate delegate);
}
