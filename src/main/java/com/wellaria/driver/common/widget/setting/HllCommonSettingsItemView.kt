/*
 * Inflates a settings row layout into itself, caches its child views, then reads XML attributes to
 * choose which children are visible and to fill their text and images. The one- and two-argument
 * constructors delegate to the three-argument one, which must inflate before initViews looks up
 * children, and must run initViews before attributes are applied through those references. After
 * construction, public setters update the cached children directly. Clicks and the enabled state
 * go to the clickItemView child rather than the root layout.
 */
package com.wellaria.driver.common.widget.setting

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellaria.driver.common.R
import com.wellaria.driver.common.extension.getColorKt
import com.wellaria.driver.common.extension.getDimens
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.driver.common.utils.ImageUtils2

class HllCommonSettingsItemView : ConstraintLayout {
    /**
     * Filled by initViews; every later access uses safe calls, so an id missing from the layout
     * makes the matching setter do nothing.
     */
    private var titleView: TextView? = null
    /**
     * Only its visibility is ever changed, through the split-line attribute.
     */
    private var splitLineView: TextView? = null
    private var descriptionView: TextView? = null
    private var noIconTitleView: TextView? = null
    private var settingIconView: ImageView? = null
    private var avatarView: ImageView? = null
    private var arrowView: ImageView? = null
    /**
     * Receives the click listener and the enabled flag, so the root's own clickable or enabled
     * state does not stop a listener attached here.
     */
    private var clickItemView: View? = null

    /**
     * With null attrs, every attribute below takes its default: the arrow and plain title are
     * shown, and all other optional parts are hidden.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Must come before initViews, since findViewById only finds children once this layout is
        // attached to this view.
        inflate(context, R.layout.hll_common_item_settings, this)
        setBackgroundColor(context.getColorKt(R.color.hll_common_white))
        initViews()
        // Declared outside the try so the finally block can recycle it even when reading an
        // attribute throws.
        var a: TypedArray? = null
        try {
            a = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.hll_common_settings_item_view, 0, 0
            )
            // A missing string becomes empty and still overwrites any text the inflated layout
            // set.
            val titleText =
                a.getString(R.styleable.hll_common_settings_item_view_hll_common_title) ?: ""
            val descriptionText =
                a.getString(R.styleable.hll_common_settings_item_view_hll_common_description)
                    ?: ""
            val noIconTitleText =
                a.getString(R.styleable.hll_common_settings_item_view_hll_common_no_icon_title)
                    ?: ""
            // -1 marks an unset resource; the checks below then skip setImageResource, leaving the
            // layout's own drawable.
            val iconRes = a.getResourceId(
                R.styleable.hll_common_settings_item_view_hll_common_setting_icon, -1
            )
            val avatarRes = a.getResourceId(
                R.styleable.hll_common_settings_item_view_hll_common_setting_avatar, -1
            )
            val arrowVisible = a.getBoolean(
                R.styleable.hll_common_settings_item_view_hll_common_arrow_visible, true
            )
            val avatarVisible = a.getBoolean(
                R.styleable.hll_common_settings_item_view_hll_common_avatar_visible, false
            )
            val splitLineVisible = a.getBoolean(
                R.styleable.hll_common_settings_item_view_hll_common_split_line_visible, false
            )
            val descriptionVisible = a.getBoolean(
                R.styleable.hll_common_settings_item_view_hll_common_description_visible, false
            )
            // This single flag switches between two title views: true shows the icon with
            // noIconTitleView, and false shows only titleView.
            val settingIconVisible = a.getBoolean(
                R.styleable.hll_common_settings_item_view_hll_common_setting_icon_visible, false
            )
            // Either the plain title or the icon together with its own title is shown
            titleView?.setVisible(!settingIconVisible)
            settingIconView?.setVisible(settingIconVisible)
            noIconTitleView?.setVisible(settingIconVisible)
            arrowView?.setVisible(arrowVisible)
            avatarView?.setVisible(avatarVisible)
            splitLineView?.setVisible(splitLineVisible)
            descriptionView?.setVisible(descriptionVisible)

            titleView?.text = titleText
            noIconTitleView?.text = noIconTitleText
            descriptionView?.text = descriptionText
            if (iconRes != -1) {
                settingIconView?.setImageResource(iconRes)
            }
            if (avatarRes != -1) {
                avatarView?.setImageResource(avatarRes)
            }
        } finally {
            // Returns the TypedArray to the framework pool on every path.
            a?.recycle()
        }
    }

    private fun initViews() {
        titleView = findViewById(R.id.tv_title)
        avatarView = findViewById(R.id.iv_avatar)
        arrowView = findViewById(R.id.iv_arrow_right)
        descriptionView = findViewById(R.id.tv_description)
        noIconTitleView = findViewById(R.id.tv_no_icon_title)
        settingIconView = findViewById(R.id.iv_settings_icon)
        splitLineView = findViewById(R.id.split_line_settings_item_view)
        clickItemView = findViewById(R.id.click_item)
    }

    fun setOnSettingClickListener(listener: () -> Unit) {
        clickItemView?.setOnClickListener { listener() }
    }

    fun setTitle(title: String?) {
        titleView?.text = title
    }

    /**
     * size is a dimension resource id, not a pixel value; null falls back to hll_common_sp_14. The
     * resolved value is applied in pixel units, so it is not scaled again.
     */
    fun setTitleSize(size: Int?) {
        titleView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.getDimens(size ?: R.dimen.hll_common_sp_14).toFloat()
        )
    }

    fun setNoIconTitle(noIconTitle: String?) {
        noIconTitleView?.text = noIconTitle
    }

    fun setNoIconTitleSize(size: Int?) {
        noIconTitleView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.getDimens(size ?: R.dimen.hll_common_sp_14).toFloat()
        )
    }

    fun getDescription(): String = descriptionView?.text.toString()

    fun setDescription(desc: String?) {
        descriptionView?.text = desc
    }

    /**
     * color is a color resource id; null falls back to hll_common_8990A3.
     */
    fun setDescColor(color: Int?) {
        descriptionView?.setTextColor(context.getColorKt(color ?: R.color.hll_common_8990A3))
    }

    /**
     * Sets clickable on the root and enabled on clickItemView. The arrow follows arrowVisible, not
     * clickable, so setClickable(false) still leaves it shown.
     */
    fun setClickable(clickable: Boolean, arrowVisible: Boolean = true) {
        super.setClickable(clickable)
        arrowView?.setVisible(arrowVisible)
        clickItemView?.isEnabled = clickable
    }

    fun setIcon(resId: Int) {
        settingIconView?.setImageResource(resId)
    }

    fun setAvatar(resId: Int) {
        avatarView?.setImageResource(resId)
    }

    fun setAvatar(url: String?) {
        ImageUtils2.getInstance().loadCircle(url, avatarView)
    }

    fun setAvatar(url: String?, resId: Int) {
        ImageUtils2.getInstance().loadCircle(url, avatarView, resId, 0)
    }

    fun setMatrixAvatar(
        url: String?,
        width: Float,
        height: Float,
        placeholderRes: Int = R.mipmap.hll_app_common_default_avatar,
        errorRes: Int = 30
    ) {
        // width and height are in dp and are converted by DensityUtil.dp2px. Reassigning the
        // mutated params makes the view lay itself out again with the new size.
        val params = avatarView?.layoutParams as ViewGroup.LayoutParams
        params.height = DensityUtil.dp2px(height)
        params.width = DensityUtil.dp2px(width)
        avatarView?.layoutParams = params
        ImageUtils2.getInstance().load(
            url, avatarView,
            placeholderRes,
            errorRes
        )
    }

    /**
     * CENTER_CROP makes the local image fill the resized bounds.
     */
    fun setMatrixAvatar(imageRes: Int, width: Float, height: Float) {
        val params = avatarView?.layoutParams as ViewGroup.LayoutParams
        params.height = DensityUtil.dp2px(height)
        params.width = DensityUtil.dp2px(width)
        avatarView?.layoutParams = params
        avatarView?.scaleType = ImageView.ScaleType.CENTER_CROP
        avatarView?.setImageResource(imageRes)
    }

    /**
     * Pins arrowVisible to true, so calling this with one argument always shows the arrow.
     */
    fun setClickEnable(enabled: Boolean) {
        setClickEnable(enabled, true)
    }

    /**
     * Unlike setClickable, this toggles enabled on the root instead of clickable, while handling
     * the arrow and clickItemView in the same way.
     */
    fun setClickEnable(enabled: Boolean, arrowVisible: Boolean = true) {
        super.setEnabled(enabled)
        arrowView?.setVisible(arrowVisible)
        clickItemView?.isEnabled = enabled
    }
}
