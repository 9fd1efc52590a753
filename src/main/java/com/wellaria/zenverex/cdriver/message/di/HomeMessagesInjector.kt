/*
 * Declares one hook that injects dependencies into a HomeMessagesActivity.
 */
package com.wellaria.zenverex.cdriver.message.di

import com.wellaria.zenverex.cdriver.message.page.ui.HomeMessagesActivity

interface HomeMessagesInjector {
    fun inject(activity: HomeMessagesActivity)
}
