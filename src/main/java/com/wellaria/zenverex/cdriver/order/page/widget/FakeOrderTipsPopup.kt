/*
 * Builds a popup window that shows a vertical list of icon-and-text rows and reports which row was
 * tapped. The Builder sets the content layout in its constructor, connects the RecyclerView to a
 * private MenuAdapter with a 12dp divider, and registers itself as the adapter's click listener.
 * Callers pass rows through setList and a callback through setOnItemClickListener. A tap first
 * dismisses the popup when dismissOnItemClick is set, then passes the popup, position and
 * FakeListItem to that callback.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellaria.driver.common.app.AppListAdapter
import com.wellaria.driver.common.foundation.BaseRecyclerAdapter
import com.wellaria.driver.common.foundation.util.resource.ResourceStrings
import com.wellaria.driver.common.widget.popup.BasePopupWindow
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider
import com.wellaria.zenverex.im.utils.DisplayUtils

class FakeOrderTipsPopup {

    class Builder(context: Context) : BasePopupWindow.Builder(context),
        BaseRecyclerAdapter.OnItemClickListener {

        private var listener: OnItemClickListener<Any>? = null
        /**
         * Nothing in the shown code changes this flag, so every row tap dismisses the popup before
         * the listener runs.
         */
        private var dismissOnItemClick: Boolean = true

        /**
         * Nullable because findViewById may not find rv_list; every use goes through a safe call,
         * so without that view the list is simply never set up.
         */
        private var recyclerView: RecyclerView?
        private val adapter: MenuAdapter

        init {
            // This must run before findViewById, because the views are looked up inside this
            // content layout.
            setContentView(R.layout.order_fake_processing_layout)

            recyclerView = findViewById(R.id.rv_list)
            adapter = MenuAdapter(getContext())
            adapter.onItemClickListener = this
            recyclerView?.layoutManager = LinearLayoutManager(context)
            recyclerView?.adapter = adapter
            // Both 12dp values are converted to pixels for the screen density before the divider
            // receives them; if the divider drawable cannot be loaded, setDrawable is skipped.
            val divider = FakeOrderViewDivider(getContext(), LinearLayoutManager.VERTICAL,
                DisplayUtils.dp2px(getContext(), 12f), DisplayUtils.dp2px(getContext(), 12f))
            ContextCompat.getDrawable(getContext(), R.drawable.order_fake_divider)?.let {
                divider.setDrawable(it)
            }
            recyclerView?.addItemDecoration(divider)
        }

        override fun setGravity(gravity: Int): Builder {
            when (gravity) {
                // Only centred gravities change the animation style; all other values go straight
                // to the base builder.
                Gravity.CENTER_VERTICAL, Gravity.CENTER -> setAnimStyle(ResourceStrings.getString())
            }
            super.setGravity(gravity)
            return this
        }

        /**
         * The list is copied into a new mutable list, so later changes to the caller's list do not
         * reach the adapter.
         */
        fun setList(list: List<FakeListItem>) = apply {
            adapter.setItems(list.toMutableList())
        }

        /**
         * The listener is stored as OnItemClickListener<Any> so that onItemClick can pass the
         * adapter's FakeListItem without a type parameter on the builder.
         */
        @Suppress("UNCHECKED_CAST")
        fun setOnItemClickListener(listener: OnItemClickListener<out Any>) = apply {
            this.listener = listener as OnItemClickListener<Any>
        }

        override fun onItemClick(parent: RecyclerView?, view: View?, position: Int) {
            if (dismissOnItemClick) {
                dismiss()
            }
            // The position comes from the click and is used to fetch the matching item from the
            // adapter.
            listener?.onItemSelected(getPopupWindow(), position, adapter.getItem(position))
        }
    }

    private class MenuAdapter(context: Context) : AppListAdapter<FakeListItem>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder()

        inner class ViewHolder : AppListAdapter<FakeListItem>.ItemHolder(R.layout.order_fake_processing_item_layout) {

            // Lazy, but the init block below reads it, so the lookup happens while the holder is
            // being constructed.
            private val textView: AppCompatTextView? by lazy {
                findViewById(R.id.tv_content) as AppCompatTextView?
            }
            private val icon: AppCompatImageView? by lazy {
                findViewById(R.id.ic_icon) as AppCompatImageView?
            }

            init {
                textView?.setTextColor(this@MenuAdapter.getColor(R.color.white))
                // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to
                // avoid scaling it a second time.
                textView?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this@MenuAdapter.context.resources.getDimension(R.dimen.sp_14)
                )
            }

            override fun onBindView(position: Int) {
                val item = getItem(position)
                // Holders are reused, so both the icon and the text are set on every bind.
                icon?.setImageResource(item.icon)
                textView?.text = item.text
            }
        }
    }

    interface OnItemClickListener<T> {
        fun onItemSelected(popup: BasePopupWindow, position: Int, item: T)
    }

    /**
     * The defaults let a row be built with no arguments, giving icon 0 and empty text.
     */
    data class FakeListItem(
        @DrawableRes
        val icon: Int = 0,
        val text: String? = ""
    )

}
