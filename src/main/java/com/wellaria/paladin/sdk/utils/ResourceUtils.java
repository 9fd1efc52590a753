package com.wellaria.paladin.sdk.utils;

import android.content.Context;

import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;

/**
 * 资源相关 Utils
 */
public class ResourceUtils {

    /**
     * 获取资源Id(动态的)
     *
     * @param context    上下文
     * @param drawableName 资源Id名称
     * @return 资源Id
     */
    public static int getDrawableId(Context context, String drawableName) {
        // Looks up the name under the "drawable" type in the given context's own package.
        return HllPrivacyManager.getIdentifier(context.getResources(), drawableName,"drawable", context.getPackageName());
    }
}
