package com.wellaria.zenverex.cdriver.splash

import com.wellaria.zenverex.cdriver.SplashActivity

/**
 * Implemented by whatever decides how the splash screen is handled (DaggerContainerComponent).
 */
interface ContainerComponent {

    /**
     * 处理开屏页
     */
    fun handleSplash(splashActivity: SplashActivity)

}
