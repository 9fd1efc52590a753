/*
 * Extension and top-level helpers used across the driver app for Android views, resources, units,
 * keyboards, status bars, fragments and URLs. The click throttle in doOnClick stores its timestamp
 * through the lastClickTime property, which viewTags backs with a View tag. The status bar helpers
 * chain into each other. setStatusBarColorKtRes resolves a colour resource and calls
 * setStatusBarColorKt, which may call setStatusBarTranslucent and getStatusBarHeight. Every
 * function brackets its body with MethodTracer.enter and exit calls using the same id, so each
 * early return calls exit before leaving.
 */
@file:JvmName("ZenverexExtKt")

package com.wellaria.driver.common.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.wellaria.driver.common.R
import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.driver.common.widget.dialog.BaseDialog
import com.wellaria.driver.common.widget.dialog.MessageDialog
import com.wellaria.driver.common.widget.refresh.HllOverView
import com.wellaria.driver.common.widget.refresh.HllRefreshLayout
import com.wellaria.driver.common.widget.refresh.RefreshContract
import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wp.apm.evilMethod.trace.MethodTracer

import java.util.Locale

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Each View keeps its last accepted click time, in milliseconds, as a View tag under key -104. A
 * View that has never had an accepted click reads null. Any other property created with the same
 * key on the same View would read and overwrite this value.
 */
var View.lastClickTime: Long? by viewTags(-104)

/**
 * Kotlin View 扩展函数，传入 可以设置View自身的显示和隐藏 Visible模式
 */
fun View.setVisible(visible: Boolean) {
    MethodTracer.enter(4774934, "com.wellaria.driver.common.extension.ZenverexExtKt.setVisible")
    visibility = if (visible) View.VISIBLE else View.GONE
    MethodTracer.exit(4774934, "com.wellaria.driver.common.extension.ZenverexExtKt.setVisible (Landroid.view.View;Z)V")
}

/**
 * Kotlin View 扩展函数，传入 可以设置View自身的显示和隐藏 InVisible模式
 */
fun View.setInVisible(visible: Boolean) {
    MethodTracer.enter(1138909074, "com.wellaria.driver.common.extension.ZenverexExtKt.setInVisible")
    visibility = if (visible) View.INVISIBLE else View.VISIBLE
    MethodTracer.exit(1138909074, "com.wellaria.driver.common.extension.ZenverexExtKt.setInVisible (Landroid.view.View;Z)V")
}

/**
 * Kotlin View 扩展函数，true 隐藏 View（GONE，不占位），false 显示
 */
fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

/**
 * 设置防暴击点击事件
 *
 * @param interval 防暴击时间间隔
 * @param useWindow true 使用 [Activity.window] 的 DecorView 的 lastClickTime，否则使用当前 [View]
 * @param block 点击事件
 */
fun View.doOnClick(
    interval: Int,
    useWindow: Boolean = false,
    block: () -> Unit
) {
    // Clicks inside the window are dropped; only a click more than interval ms after the last
    // accepted one runs block. Example with interval 500: a click accepted at t=1000 makes t=1300
    // ignored (300 is not > 500), while t=1600 runs (600 > 500) and becomes the new reference.
    MethodTracer.enter(204332503, "com.wellaria.driver.common.extension.ZenverexExtKt.doOnClick")
    setOnClickListener { view ->
        MethodTracer.enter(4500693, "com.wellaria.driver.common.extension.ZenverexExtKt.doOnClick\$lambda-0")
        // With useWindow, the timestamp lives on the Activity's DecorView, so all views using it
        // in that window share one throttle. If no Activity is found, the view's own tag is used
        // instead.
        val v: View = if (useWindow) this.context.getActivity()?.window?.decorView ?: this else this
        val currentTime = System.currentTimeMillis()

        // A null lastClickTime counts as 0, so the first click always passes for any real clock
        // value.
        if (currentTime - (v.lastClickTime
                ?: 0) > interval) {
            v.lastClickTime = currentTime
            // The time is recorded before block runs, so a block that throws still starts a new
            // throttle window.
            block.invoke()
        }
        MethodTracer.exit(4500693, "com.wellaria.driver.common.extension.ZenverexExtKt.doOnClick\$lambda-0 (ZLandroid.view.View;ILkotlin.jvm.functions.Function0;Landroid.view.View;)V")
        // Both analytics tracking calls run on every click, including clicks the throttle has
        // dropped.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    MethodTracer.exit(204332503, "com.wellaria.driver.common.extension.ZenverexExtKt.doOnClick (Landroid.view.View;IZLkotlin.jvm.functions.Function0;)V")
}

/**
 * Creates a delegate that reads and writes a typed value in the View's keyed tag storage, so the
 * value lives and dies with that View instance.
 */
fun <T> viewTags(key: Int): ReadWriteProperty<View, T?> {
    MethodTracer.enter(4509705, "com.wellaria.driver.common.extension.ZenverexExtKt.viewTags")
    val delegate = object : ReadWriteProperty<View, T?> {
        override fun getValue(thisRef: View, property: KProperty<*>): T? {
            MethodTracer.enter(4484607, "com.wellaria.driver.common.extension.ZenverexExtKt\$viewTags\$1.getValue")
            val tag = thisRef.getTag(key)
            MethodTracer.exit(4484607, "com.wellaria.driver.common.extension.ZenverexExtKt\$viewTags\$1.getValue (Landroid.view.View;Lkotlin.reflect.KProperty;)Ljava.lang.Object;")
            // This cast is unchecked. If a different type was stored under the same key, the
            // ClassCastException surfaces where the property is used, not here.
            return tag as T?
        }

        override fun setValue(thisRef: View, property: KProperty<*>, value: T?) {
            MethodTracer.enter(157452749, "com.wellaria.driver.common.extension.ZenverexExtKt\$viewTags\$1.setValue")
            thisRef.setTag(key, value)
            MethodTracer.exit(157452749, "com.wellaria.driver.common.extension.ZenverexExtKt\$viewTags\$1.setValue (Landroid.view.View;Lkotlin.reflect.KProperty;Ljava.lang.Object;)V")
        }

    }
    MethodTracer.exit(4509705, "com.wellaria.driver.common.extension.ZenverexExtKt.viewTags (I)Lkotlin.properties.ReadWriteProperty;")
    return delegate
}


/**
 * 初始化recyclerview
 *
 * ***禁止随意修改属性***
 *
 */
fun RecyclerView.configRecyclerView(layoutManager: RecyclerView.LayoutManager) {
    MethodTracer.enter(880325251, "com.wellaria.driver.common.extension.ZenverexExtKt.configRecyclerView")
    this.layoutManager = layoutManager
    itemAnimator = DefaultItemAnimator()
    // With a fixed size, adapter content changes do not make the RecyclerView re-measure itself.
    // That is only correct if its size does not depend on the item content.
    setHasFixedSize(true)
    MethodTracer.exit(880325251, "com.wellaria.driver.common.extension.ZenverexExtKt.configRecyclerView (Landroidx.recyclerview.widget.RecyclerView;Landroidx.recyclerview.widget.RecyclerView\$LayoutManager;)V")
}

/**
 * 初始化刷新控件
 */

fun HllRefreshLayout.configHllRefreshLayout(
    overView: HllOverView,
    onRefresh: () -> Unit,
    canRefresh: Boolean = true,
    disableRefreshScroll: Boolean = true
) {
    MethodTracer.enter(4485626, "com.wellaria.driver.common.extension.ZenverexExtKt.configHllRefreshLayout")
    setRefreshOverView(overView)
    setDisableRefreshScroll(disableRefreshScroll)
    // canRefresh is captured once when this runs. To change it, call configHllRefreshLayout again;
    // the listener always returns the value given at configuration time.
    setRefreshListener(object : RefreshContract.Callback {
        override fun onRefresh() {
            MethodTracer.enter(4477370, "com.wellaria.driver.common.extension.ZenverexExtKt\$configHllRefreshLayout\$1\$1.onRefresh")
            onRefresh()
            MethodTracer.exit(4477370, "com.wellaria.driver.common.extension.ZenverexExtKt\$configHllRefreshLayout\$1\$1.onRefresh ()V")
        }

        override fun canRefresh(): Boolean {
            return canRefresh
        }
    })
    MethodTracer.exit(4485626, "com.wellaria.driver.common.extension.ZenverexExtKt.configHllRefreshLayout (Lcom.wellaria.driver.common.widget.refresh.HllRefreshLayout;Lcom.wellaria.driver.common.widget.refresh.HllOverView;Lkotlin.jvm.functions.Function0;ZZ)V")
}

/**
 * 找到当前inputFilter,最长限制
 */
fun TextView?.getMaxLength(): Int {
    MethodTracer.enter(1401797726, "com.wellaria.driver.common.extension.ZenverexExtKt.getMaxLength")
    // Returns -1 when there is no view, no filter array, or no LengthFilter among the filters.
    // Otherwise it returns max of the first LengthFilter in array order.
    if (null == this || null == this.filters) {
        MethodTracer.exit(1401797726, "com.wellaria.driver.common.extension.ZenverexExtKt.getMaxLength (Landroid.widget.TextView;)I")
        return -1
    }
    for (filter in this.filters) {
        if (filter is InputFilter.LengthFilter) {
            MethodTracer.exit(1401797726, "com.wellaria.driver.common.extension.ZenverexExtKt.getMaxLength (Landroid.widget.TextView;)I")
            return filter.max
        }

    }
    MethodTracer.exit(1401797726, "com.wellaria.driver.common.extension.ZenverexExtKt.getMaxLength (Landroid.widget.TextView;)I")
    return -1

}

/**
 * 渲染View
 */
fun Context.inflate(layoutId: Int, parent: ViewGroup? = null): View {
    MethodTracer.enter(4846959, "com.wellaria.driver.common.extension.ZenverexExtKt.inflate")
    // attachToRoot is false. The parent only supplies layout params for the root, and the caller
    // must add the returned view themselves.
    val inflate = LayoutInflater.from(this).inflate(layoutId, parent, false)
    MethodTracer.exit(4846959, "com.wellaria.driver.common.extension.ZenverexExtKt.inflate (Landroid.content.Context;ILandroid.view.ViewGroup;)Landroid.view.View;")
    return inflate
}

fun dp2px(dp: Float): Int {
    MethodTracer.enter(1743972645, "com.wellaria.driver.common.extension.ZenverexExtKt.dp2px")
    // Uses the system Resources, so any density override on an app or Activity context is ignored.
    // Rounds half up: at density 3.0, 10.5 dp gives 31.5 + 0.5, truncated to 32 px.
    val scale = Resources.getSystem().displayMetrics.density
    val px = (dp * scale + 0.5f).toInt()
    MethodTracer.exit(1743972645, "com.wellaria.driver.common.extension.ZenverexExtKt.dp2px (F)I")
    return px
}

@JvmName("floatDp2px")
fun Float.dp2px(): Int = dp2px(this)

fun px2dp(px: Int): Float {
    MethodTracer.enter(4790311, "com.wellaria.driver.common.extension.ZenverexExtKt.px2dp")
    val scale = Resources.getSystem().displayMetrics.density
    // No rounding here: at density 3.0, 32 px gives about 10.67 dp.
    val dp = px / scale
    MethodTracer.exit(4790311, "com.wellaria.driver.common.extension.ZenverexExtKt.px2dp (I)F")
    return dp
}

fun sp2px(sp: Float): Float {
    MethodTracer.enter(625281546, "com.wellaria.driver.common.extension.ZenverexExtKt.sp2px")
    // Uses scaledDensity from the system Resources, so the user's font scale is included. The 0.5
    // offset is added but the result stays a Float, with no truncation.
    val scale = Resources.getSystem().displayMetrics.scaledDensity
    val result =  sp * scale + 0.5f
    MethodTracer.exit(625281546, "com.wellaria.driver.common.extension.ZenverexExtKt.sp2px (F)F")
    return result
}

/**
 * Returns the unit label to pair with meterToStr. It gives kilometres for 1000 m and above, metres
 * below that, and an empty string for null. Negative values get the metre label, while meterToStr
 * shows "--" for them.
 */
fun unit(meters: Int?): String {
    MethodTracer.enter(2081801586, "com.wellaria.driver.common.extension.ZenverexExtKt.unit")
    return if (meters == null) {
        MethodTracer.exit(2081801586, "com.wellaria.driver.common.extension.ZenverexExtKt.unit (Ljava.lang.Integer;)Ljava.lang.String;")
        ""
    } else {
        if (meters >= 1000) {
            "公里"
        } else {
            "米"
        }.also {
            MethodTracer.exit(2081801586, "com.wellaria.driver.common.extension.ZenverexExtKt.unit (Ljava.lang.Integer;)Ljava.lang.String;")
        }
    }
}

fun meterToStr(meters: Int?): String {
    MethodTracer.enter(4449744, "com.wellaria.driver.common.extension.ZenverexExtKt.meterToStr")
    if (meters == null) {
        MethodTracer.exit(4449744, "com.wellaria.driver.common.extension.ZenverexExtKt.meterToStr (Ljava.lang.Integer;)Ljava.lang.String;")
        return ""
    }
    if (meters < 0) {
        MethodTracer.exit(4449744, "com.wellaria.driver.common.extension.ZenverexExtKt.meterToStr (Ljava.lang.Integer;)Ljava.lang.String;")
        return "--"
    }
    // Float division: 1500 m gives 1.5 km, shown as "1.5". 999 m stays below 1 and is shown as the
    // whole number "999".
    val kilometre = meters / 1000f
    val distance = if (kilometre >= 1) {
        // The default Locale sets the decimal separator, so some locales show 1500 m as "1,5".
        String.format(Locale.getDefault(), "%.1f", kilometre)
    } else {
        String.format(Locale.getDefault(), "%d", meters)
    }
    MethodTracer.exit(4449744, "com.wellaria.driver.common.extension.ZenverexExtKt.meterToStr (Ljava.lang.Integer;)Ljava.lang.String;")
    return distance
}

fun Context.getColorKt(colorRes: Int): Int {
    MethodTracer.enter(4778371, "com.wellaria.driver.common.extension.ZenverexExtKt.getColorKt")
    // ContextCompat resolves the colour against this context's theme where the platform supports
    // it.
    val color = ContextCompat.getColor(this, colorRes)
    MethodTracer.exit(4778371, "com.wellaria.driver.common.extension.ZenverexExtKt.getColorKt (Landroid.content.Context;I)I")
    return color
}

fun Context.getDrawableKt(drawableRes: Int): Drawable? {
    MethodTracer.enter(357514968, "com.wellaria.driver.common.extension.ZenverexExtKt.getDrawableKt")
    val drawable = ContextCompat.getDrawable(this, drawableRes)
    MethodTracer.exit(357514968, "com.wellaria.driver.common.extension.ZenverexExtKt.getDrawableKt (Landroid.content.Context;I)Landroid.graphics.drawable.Drawable;")
    return drawable
}

fun Context.getStatusBarHeight(): Int {
    MethodTracer.enter(809519458, "com.wellaria.driver.common.extension.ZenverexExtKt.getStatusBarHeight")
    var result = 0
    // The id is looked up through HllPrivacyManager.getIdentifier. A non-positive result leaves
    // the height at 0, so callers get 0 rather than an exception when the dimen is not found.
    val resourceId = HllPrivacyManager.getIdentifier(resources, "status_bar_height", "dimen", "android")
    if (resourceId > 0) result = resources.getDimensionPixelSize(resourceId)
    MethodTracer.exit(809519458, "com.wellaria.driver.common.extension.ZenverexExtKt.getStatusBarHeight (Landroid.content.Context;)I")
    return result
}

/**
 * 获取Dimens资源文件中的尺寸
 *
 * @param dimenRes
 */
fun Context?.getDimens(dimenRes: Int): Int {
    MethodTracer.enter(4560139, "com.wellaria.driver.common.extension.ZenverexExtKt.getDimens")
    // getDimension returns a Float already scaled to pixels, and toInt truncates it: 10.7 px gives
    // 10. A null context gives 0.
    val dimension = this?.resources?.getDimension(dimenRes)?.toInt() ?: 0
    MethodTracer.exit(4560139, "com.wellaria.driver.common.extension.ZenverexExtKt.getDimens (Landroid.content.Context;I)I")
    return dimension
}

fun Context?.getStringKt(stringRes: Int): String? {
    MethodTracer.enter(4834335, "com.wellaria.driver.common.extension.ZenverexExtKt.getStringKt")
    // A null context yields null. A missing resource id still throws from getString.
    val string = this?.getString(stringRes)
    MethodTracer.exit(4834335, "com.wellaria.driver.common.extension.ZenverexExtKt.getStringKt (Landroid.content.Context;I)Ljava.lang.String;")
    return string
}

fun Context.getActivity(): Activity? {
    MethodTracer.enter(4568567, "com.wellaria.driver.common.extension.ZenverexExtKt.getActivity")
    var context = this
    // Walks down the chain of baseContext wrappers until an Activity is found. The loop ends with
    // null at the first context that is not a ContextWrapper, for example an application context's
    // base.
    while (context is ContextWrapper) {
        if (context is Activity) {
            MethodTracer.exit(4568567, "com.wellaria.driver.common.extension.ZenverexExtKt.getActivity (Landroid.content.Context;)Landroid.app.Activity;")
            return context
        }
        context = context.baseContext
    }
    MethodTracer.exit(4568567, "com.wellaria.driver.common.extension.ZenverexExtKt.getActivity (Landroid.content.Context;)Landroid.app.Activity;")
    return null
}


fun <T> Collection<T>?.containIndex(index: Int): Boolean {
    MethodTracer.enter(4558466, "com.wellaria.driver.common.extension.ZenverexExtKt.containIndex")
    var contains = false
    // False for null, empty, negative or out-of-range indices. For a list of 3, only 0, 1 and 2
    // return true.
    if (!this.isNullOrEmpty()) {
        if (index < this.size && index >= 0) {
            contains = true
        }
    }
    MethodTracer.exit(4558466, "com.wellaria.driver.common.extension.ZenverexExtKt.containIndex (Ljava.util.Collection;I)Z")
    return contains
}

fun Context?.hideSoftKeyboard(editText: EditText) {
    MethodTracer.enter(1415442897, "com.wellaria.driver.common.extension.ZenverexExtKt.hideSoftKeyboard")
    if (this == null) {
        MethodTracer.exit(1415442897, "com.wellaria.driver.common.extension.ZenverexExtKt.hideSoftKeyboard (Landroid.content.Context;Landroid.widget.EditText;)V")
        return
    }
    // The window token comes from the EditText, so it must be attached to a window for the hide to
    // apply.
    val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(editText.windowToken, 0)
    MethodTracer.exit(1415442897, "com.wellaria.driver.common.extension.ZenverexExtKt.hideSoftKeyboard (Landroid.content.Context;Landroid.widget.EditText;)V")
}

fun Context?.openSoftKeyboard(editText: EditText) {
    MethodTracer.enter(1671302345, "com.wellaria.driver.common.extension.ZenverexExtKt.openSoftKeyboard")
    if (this == null) {
        MethodTracer.exit(1671302345, "com.wellaria.driver.common.extension.ZenverexExtKt.openSoftKeyboard (Landroid.content.Context;Landroid.widget.EditText;)V")
        return
    }
    val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.run {
        // Focus is requested first so the EditText is the focused view when showSoftInput is
        // called for it.
        editText.requestFocus()
        showSoftInput(editText, 0)
    }
    MethodTracer.exit(1671302345, "com.wellaria.driver.common.extension.ZenverexExtKt.openSoftKeyboard (Landroid.content.Context;Landroid.widget.EditText;)V")
}

fun Activity.showLowVersionDialog(context: Activity?) {
    MethodTracer.enter(4374287, "com.wellaria.driver.common.extension.ZenverexExtKt.showLowVersionDialog")
    // The dialog is built on the context argument, not on the receiver Activity; a null argument
    // shows nothing. It cannot be cancelled, and only the single confirm button is shown.
    context?.let {
        MessageDialog.MessageDialogBuilder(it)
            .setMessage(ResourceUtils.getString(R.string.hll_common_app_version_lower))
            .setSingleConfirm(ResourceUtils.getString(R.string.hll_common_know))
            .setSingleConfirmVisible(true)
            .setCancelable(false)
            .setListener(object : MessageDialog.OnListener {
                override fun onCancel(dialog: BaseDialog?) {
                    MethodTracer.enter(1129599173, "com.wellaria.driver.common.extension.ZenverexExtKt\$showLowVersionDialog\$1\$1.onCancel")
                    super.onCancel(dialog)
                    MethodTracer.exit(1129599173, "com.wellaria.driver.common.extension.ZenverexExtKt\$showLowVersionDialog\$1\$1.onCancel (Lcom.wellaria.driver.common.widget.dialog.BaseDialog;)V")
                }

                override fun onConfirm(dialog: BaseDialog?, singleConfirm: Boolean) {
                }
            })
            .show()
    }
    MethodTracer.exit(4374287, "com.wellaria.driver.common.extension.ZenverexExtKt.showLowVersionDialog (Landroid.app.Activity;Landroid.app.Activity;)V")
}

fun Activity.setStatusBarColorKtRes(color: Int) {
    MethodTracer.enter(4775430, "com.wellaria.driver.common.extension.ZenverexExtKt.setStatusBarColorKtRes")
    this.setStatusBarColorKt(ContextCompat.getColor(this, color))
    MethodTracer.exit(4775430, "com.wellaria.driver.common.extension.ZenverexExtKt.setStatusBarColorKtRes (Landroid.app.Activity;I)V")
}


fun Activity.setStatusBarColorKt(color: Int) {
    MethodTracer.enter(1665285317, "com.wellaria.driver.common.extension.ZenverexExtKt.setStatusBarColorKt")
    // 4.4以下版本不做任何操作
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        MethodTracer.exit(1665285317, "com.wellaria.driver.common.extension.ZenverexExtKt.setStatusBarColorKt (Landroid.app.Activity;I)V")
        return
    }
    // 4.4到5.0版本 顶部增加一个布局，添加到顶部
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // On Lollipop and above the window paints the status bar directly.
        window.statusBarColor = color
    } else {
        // On KitKat the status bar is made translucent so content draws under it. Then, only when
        // the first child of android.R.id.content is a LinearLayout, that child is pushed down by
        // the status bar height and a view of the requested colour and that height is added to
        // content.
        setStatusBarTranslucent()
        val content = findViewById<ViewGroup>(android.R.id.content)!!
        val mChildView: View? = content.getChildAt(0)
        if (mChildView != null && mChildView is LinearLayout) {
            // The content container is a FrameLayout, which is why its child's params are cast to
            // FrameLayout.LayoutParams.
            val lp = mChildView.layoutParams as FrameLayout.LayoutParams
            lp.topMargin = this.getStatusBarHeight()
            val mStatusBarTintView = View(this)
            mStatusBarTintView.setBackgroundColor(color)
            val tintParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight()
            )
            content.addView(mStatusBarTintView, tintParams)
        }
    }
    // On light colours the light status bar flag is set so the system draws dark icons. Both
    // branches assign the whole systemUiVisibility value, which replaces any other flags set on
    // the DecorView.
    val isLightColor = isLightColor(color)
    if (isLightColor) {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    } else {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_VISIBLE)
    }
    MethodTracer.exit(1665285317, "com.wellaria.driver.common.extension.ZenverexExtKt.setStatusBarColorKt (Landroid.app.Activity;I)V")
}


/**
 * 设置半透明状态栏
 */
fun Activity.setStatusBarTranslucent() {
    MethodTracer.enter(4582059, "com.wellaria.driver.common.extension.ZenverexExtKt.setStatusBarTranslucent")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        val window = window
        val winParams = window.attributes
        val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        // Ors the translucent-status flag into the existing window flags, keeping the others.
        // Writing attributes back applies the change.
        winParams.flags = winParams.flags or bits
        window.attributes = winParams
    }
    MethodTracer.exit(4582059, "com.wellaria.driver.common.extension.ZenverexExtKt.setStatusBarTranslucent (Landroid.app.Activity;)V")
}

private fun isLightColor(color: Int): Boolean {
    MethodTracer.enter(4447715, "com.wellaria.driver.common.extension.ZenverexExtKt.isLightColor")
    // calculateLuminance returns relative luminance from 0 to 1. White (1.0) counts as light and
    // black (0) as dark. Mid grey #808080 gives about 0.216, so it also counts as dark.
    val isLightColor = ColorUtils.calculateLuminance(color) >= 0.5
    MethodTracer.exit(4447715, "com.wellaria.driver.common.extension.ZenverexExtKt.isLightColor (I)Z")
    return isLightColor
}

fun <F : Fragment> AppCompatActivity.replaceFragment(fragment: F, layoutId: Int) {
    MethodTracer.enter(2118881998, "com.wellaria.driver.common.extension.ZenverexExtKt.replaceFragment")
    // commit schedules the transaction asynchronously. Calling this after the Activity has saved
    // its state throws an IllegalStateException.
    supportFragmentManager
        .beginTransaction()
        .replace(layoutId, fragment)
        .commit()
    MethodTracer.exit(2118881998, "com.wellaria.driver.common.extension.ZenverexExtKt.replaceFragment (Landroidx.appcompat.app.AppCompatActivity;Landroidx.fragment.app.Fragment;I)V")
}

fun <F : Fragment> F.withArguments(bundle: Bundle?): F {
    MethodTracer.enter(1667187, "com.wellaria.driver.common.extension.ZenverexExtKt.withArguments")
    // A null bundle leaves any existing arguments untouched. The same fragment is returned so the
    // call can be chained after construction.
    bundle?.let {
        arguments = bundle
    }
    MethodTracer.exit(1667187, "com.wellaria.driver.common.extension.ZenverexExtKt.withArguments (Landroidx.fragment.app.Fragment;Landroid.os.Bundle;)Landroidx.fragment.app.Fragment;")
    return this
}

/**
 * 获取网页的某个参数
 */
fun String?.parseUrlParams(paramName: String): String? {
    MethodTracer.enter(4331512, "com.wellaria.driver.common.extension.ZenverexExtKt.parseUrlParams")
    var paramValue = ""
    this?.let {
        Uri.parse(it)?.let {
            paramValue = it?.getQueryParameter(paramName) ?: ""
        }
    }
    MethodTracer.exit(4331512, "com.wellaria.driver.common.extension.ZenverexExtKt.parseUrlParams (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;")
    return paramValue
}
