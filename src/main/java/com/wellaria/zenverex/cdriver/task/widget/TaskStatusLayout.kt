/*
 * A FrameLayout that inflates a status view binding into itself and exposes setters for its icon,
 * two text views and an action button, with each resource-id overload resolving the id and passing
 * the result to the value overload. The binding is ready once construction finishes, so the
 * setters can be called in any order after that.
 */
package com.wellaria.zenverex.cdriver.task.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.wellaria.zenverex.cdriver.task.databinding.TaskWidgetStatusLayoutBinding

/**
 * 任务描述状态布局
 */
class TaskStatusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated when the layout is created; every setter reads this.
     */
    private lateinit var binding: TaskWidgetStatusLayoutBinding

    init {
        // Passing true attaches the inflated views directly under this FrameLayout, so no addView
        // call follows.
        binding = TaskWidgetStatusLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setIcon(resId: Int) {
        setIcon(ContextCompat.getDrawable(context, resId))
    }

    fun setIcon(drawable: Drawable?) {
        binding.imageView.setImageDrawable(drawable)
    }

    fun setTitle(@StringRes resId: Int) {
        setTitle(resources.getString(resId))
    }

    fun setTitle(content: CharSequence?) {
        // Writes into subtitleText, and null becomes empty text.
        binding.subtitleText.text = (content ?: "")
    }

    fun setDesc(@StringRes resId: Int) {
        setDesc(resources.getString(resId))
    }

    fun setDesc(content: CharSequence?) {
        // Writes into titleText, and null becomes empty text.
        binding.titleText.text = (content ?: "")
    }

    fun setAction(
        @StringRes resId: Int,
        clickAction: () -> Unit = {},
    ) {
        setAction(resources.getString(resId), clickAction)
    }

    fun setAction(
        content: CharSequence?,
        clickAction: () -> Unit = {},
    ) {
        binding.shapeButton.text = (content ?: "")
        // Each call replaces the earlier listener, so only the latest clickAction runs.
        binding.shapeButton.setOnClickListener {
            clickAction()
        }
        // Null or empty content hides the button with GONE, so it takes no space.
        binding.shapeButton.visibility = if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
    }

    fun setStatusVisible(visible: Boolean) {
        binding.shapeLinearLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
