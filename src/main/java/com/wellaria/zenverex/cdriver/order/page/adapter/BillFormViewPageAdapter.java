/*
 * Feeds a ViewPager2 with one BillFormFragment per entry of a bill title list supplied by the
 * caller. The pager asks getItemCount for the page count and createFragment for each page it
 * needs, and both read the same list that the constructor stores.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.wellaria.zenverex.cdriver.order.entity.response.BillTitleResponse;
import com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

/**
 * 报单页viewPage2适配器
 */
public class BillFormViewPageAdapter extends FragmentStateAdapter {

    private List<BillTitleResponse> billTitles;

    public BillFormViewPageAdapter(FragmentActivity fragmentActivity, List<BillTitleResponse> titles) {
        super(fragmentActivity);
        // The list is kept by reference, so it must be non-null and any later change to it is what
        // both overrides see.
        billTitles = titles;
    }

    @Override
    public Fragment createFragment(int position) {
        MethodTracer.enter(605597031, "com.wellaria.zenverex.cdriver.order.page.adapter.BillFormViewPageAdapter.createFragment");
        // Position indexes straight into the list, so position 2 builds a fragment from the third
        // title's bill type and type name, with 2 passed along too.
        BillFormFragment adapterFragment = BillFormFragment.newInstance(position, billTitles.get(position).getBillType(), billTitles.get(position).getBillTypeName());
        MethodTracer.exit(605597031, "com.wellaria.zenverex.cdriver.order.page.adapter.BillFormViewPageAdapter.createFragment (I)Landroidx.fragment.app.Fragment;");
        return adapterFragment;
    }

    @Override
    public int getItemCount() {
        MethodTracer.enter(4451708, "com.wellaria.zenverex.cdriver.order.page.adapter.BillFormViewPageAdapter.getItemCount");
        int size = billTitles.size();
        MethodTracer.exit(4451708, "com.wellaria.zenverex.cdriver.order.page.adapter.BillFormViewPageAdapter.getItemCount ()I");
        return size;
    }
}
