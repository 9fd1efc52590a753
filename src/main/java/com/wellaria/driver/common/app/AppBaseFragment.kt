/*
 * Fragment base that combines BaseFragment with ToastAction, tied to an AppActivity host.
 */
package com.wellaria.driver.common.app

import com.wellaria.driver.common.app.action.ToastAction
import com.wellaria.driver.common.foundation.BaseFragment

open abstract class AppBaseFragment<A : AppActivity> : BaseFragment<A>(), ToastAction
