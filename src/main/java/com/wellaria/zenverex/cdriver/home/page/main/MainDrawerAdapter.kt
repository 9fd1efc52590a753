/*
 * Binds drawer menu entries into item_drawer_items rows. Each row takes its text and a left icon
 * from a DrawerItem, gets extra vertical margin when it is the first or last row, and shows a
 * privacy dot only when it is the entry with itemId 6.
 */
package com.wellaria.zenverex.cdriver.home.page.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.zenverex.cdriver.common.agreement.AgreementManager
import com.wellaria.zenverex.cdriver.home.R
import com.wellaria.zenverex.cdriver.home.entity.DrawerItem
import com.wp.apm.evilMethod.trace.MethodTracer

class MainDrawerAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_drawer_items) {

    /**
     * The adapter holds Any, so each item is cast to DrawerItem<String>?; an item that is not a
     * DrawerItem throws ClassCastException here.
     */
    public override fun convert(holder: BaseViewHolder, item: Any?) {
        MethodTracer.begin(149930028, "com.wellaria.zenverex.cdriver.home.page.main.MainDrawerAdapter.convert");
        bindDrawerItem(holder, item as DrawerItem<String>?)
        MethodTracer.end(149930028, "com.wellaria.zenverex.cdriver.home.page.main.MainDrawerAdapter.convert (Lcom.chad.library.adapter.base.BaseViewHolder;Ljava.lang.Object;)V");
    }

    protected fun bindDrawerItem(holder: BaseViewHolder, drawerItem: DrawerItem<String>?) {
        MethodTracer.begin(4851136, "com.wellaria.zenverex.cdriver.home.page.main.MainDrawerAdapter.convert");
        val currentPosition = holder.adapterPosition
        val view = holder.itemView
        val layoutParams = view.layoutParams
        // The trace is closed before throwing, and the exception matches the one a failed cast to
        // MarginLayoutParams would raise.
        if (layoutParams == null) {
            val nullPointerException = NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
            MethodTracer.end(4851136, "com.wellaria.zenverex.cdriver.home.page.main.MainDrawerAdapter.convert (Lcom.chad.library.adapter.base.BaseViewHolder;Lcom.wellaria.zenverex.cdriver.home.entity.DrawerItem;)V");
            throw nullPointerException
        }
        val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
        // Only the first row gets a 10dp top margin and only the last row a 10dp bottom margin; a
        // single-item list gets both. Middle rows are reset to 0 because recycled holders keep the
        // margins from their previous position.
        marginLayoutParams.topMargin = if (currentPosition == 0) DensityUtil.dp2px(10f) else 0
        marginLayoutParams.bottomMargin = if (currentPosition == data.size - 1) DensityUtil.dp2px(10f) else 0
        // Reassigning layoutParams makes the view request a new layout, so the changed margins
        // take effect.
        view.layoutParams = marginLayoutParams

        val textView = holder.itemView.findViewById<TextView>(R.id.tv_main_drawer)
        if (textView != null && drawerItem != null) {
            textView.setText(drawerItem.item)
            val drawable = AppCompatResources.getDrawable(textView.context, drawerItem.iconRes)
            if (drawable != null) {
                // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are
                // set to its intrinsic size first; a null drawable simply clears the left icon.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            }
            textView.setCompoundDrawables(drawable, null, null, null)
        }
        //协议隐私政策有提示
        val privacyDotView = holder.itemView.findViewById<View>(R.id.view_main_drawer_privacy_policy_dot)
        if (privacyDotView != null) {
            AgreementManager.setAgreementDotBg(privacyDotView)
            // AgreementManager decides whether the dot shows for itemId 6. Every other row hides
            // it, which also clears a dot left on a recycled holder.
            if (drawerItem != null && drawerItem.itemId == 6) {
                AgreementManager.setAgreementDotVisibility(privacyDotView)
            } else {
                privacyDotView.visibility = View.GONE
            }
        }
        MethodTracer.end(4851136, "com.wellaria.zenverex.cdriver.home.page.main.MainDrawerAdapter.convert (Lcom.chad.library.adapter.base.BaseViewHolder;Lcom.wellaria.zenverex.cdriver.home.entity.DrawerItem;)V");
    }
}
