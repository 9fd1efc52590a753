/*
 * Registers two activity routes in group "app_common": the image preview screen and a web page
 * screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.wellaria.driver.web.WebViewActivity;
import com.wellaria.zenverex.cdriver.common.imagepreview.ImagesPreviewActivity;

import java.util.Map;

/** Route group "app_common": shared screens. */
public class ARouter$$Group$$app_common implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/app_common/ImagesPreviewActivity", RouteMeta.build(RouteType.ACTIVITY, ImagesPreviewActivity.class, "/app_common/ImagesPreviewActivity", "app_common", null, -1, Integer.MIN_VALUE));
        // The path says CommonWebActivity, but the class registered is WebViewActivity from
        // another package; callers need the path, not the class name.
        atlas.put("/app_common/CommonWebActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/app_common/CommonWebActivity", "app_common", null, -1, Integer.MIN_VALUE));
    }
}
