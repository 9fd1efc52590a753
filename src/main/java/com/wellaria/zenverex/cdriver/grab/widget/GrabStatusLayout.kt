/*
 * A status overlay view that inflates its content only on the first show() call, then lets callers
 * fill in an icon, title, description, commit button and location row. isShow() and isStatusShow()
 * report false until that inflation happens, and hide() does nothing before it. The setters use
 * binding directly, so show() must run before any setter or the lateinit access throws.
 */
package com.wellaria.zenverex.cdriver.grab.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.wellaria.driver.common.extension.dp2px
import com.wellaria.zenverex.cdriver.grab.binding.GrabLayoutAccountStatusBinding

class GrabStatusLayout @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigned only by initLayout(), which only show() calls.
     */
    private lateinit var binding: GrabLayoutAccountStatusBinding

    fun show() {
        if (!this::binding.isInitialized) {
            initLayout()
        }
        // Repeated show() calls leave visibility untouched.
        if (isShow()) {
            return
        }
        binding.root.visibility = VISIBLE
    }

    fun hide() {
        if (!this::binding.isInitialized || !isShow()) {
            return
        }
        // INVISIBLE keeps the root's layout space, unlike GONE.
        binding.root.visibility = INVISIBLE
    }

    /**
     * 当前页面是否显示，通过root控制
     * @return Boolean
     */
    fun isShow(): Boolean {
        return if (this::binding.isInitialized) {
            binding.root.visibility == VISIBLE
        } else false
    }

    /**
     * 主体区域是否显示
     * @return Boolean
     */
    fun isStatusShow(): Boolean {
        return if (this::binding.isInitialized) {
            binding.statusLayout.visibility == VISIBLE
        } else false
    }

    fun setIcon(@DrawableRes iconId: Int) {
        setIcon(ContextCompat.getDrawable(context, iconId))
    }

    fun setIcon(iconDrawable: Drawable?) {
        binding.iconView.setImageDrawable(iconDrawable)
    }

    fun setTitle(@StringRes titleId: Int) {
        setTitle(resources.getString(titleId))
    }

    fun setTitle(title: CharSequence?) {
        binding.titleText.text = title ?: ""
        // A null or empty title hides the title view. The description margins then switch to 20dp
        // top and 80dp bottom instead of 12dp and 20dp.
        binding.titleText.visibility = if (TextUtils.isEmpty(title)) GONE else VISIBLE
        (binding.descText.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            if (TextUtils.isEmpty(title)) {
                it.topMargin = dp2px(20f)
                it.bottomMargin = dp2px(80f)
            } else {
                it.topMargin = dp2px(12f)
                it.bottomMargin = dp2px(20f)
            }
        }
    }

    fun setDesc(@StringRes descId: Int) {
        setDesc(resources.getString(descId))
    }

    fun setDesc(desc: CharSequence?) {
        binding.descText.text = desc ?: ""
    }

    fun setCommit(@StringRes commitId: Int, clickAction: () -> Unit = {}) {
        setCommit(resources.getString(commitId), clickAction)
    }

    fun setCommit(
        commit: CharSequence?,
        clickAction: () -> Unit = {}
    ) {
        binding.commitText.text = commit ?: ""
        // Each call replaces the previous listener, and the default lambda makes the click do
        // nothing.
        binding.commitText.setOnClickListener {
            clickAction.invoke()
        }
        binding.commitText.visibility = if (TextUtils.isEmpty(commit)) GONE else VISIBLE
    }

    fun setStatusVisible(isVisible: Boolean) {
        // GONE here is what makes isStatusShow() return false.
        binding.statusLayout.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setLocationVisible(isVisible: Boolean, clickAction: () -> Unit = {}) {
        binding.locationLayout.visibility = if (isVisible) VISIBLE else GONE
        // The listener is attached even when the row is hidden, so it fires once the row is shown
        // again.
        binding.locationLayout.setOnClickListener {
            clickAction.invoke()
        }
    }

    private fun initLayout() {
        // attachToParent true adds the inflated root as a child of this FrameLayout.
        binding = GrabLayoutAccountStatusBinding.inflate(LayoutInflater.from(context), this, true)
        // Swallow clicks so they don't reach views underneath
        binding.root.setOnClickListener {
        }
        // The theme's windowBackground is used only when the layout gives the root no background
        // of its own.
        if (binding.root.background == null) {
            val typedArray = context.obtainStyledAttributes(
                intArrayOf(
                    android.R.attr.windowBackground
                )
            )
            binding.root.background = typedArray.getDrawable(0)
            binding.root.isClickable = true
            // The TypedArray is recycled only after its drawable has been read.
            typedArray.recycle()
        }
    }
}
