/*
 * Supplies the pages of a ViewPager2 hosted by the given activity: one MyOrderFragment per entry
 * of the tab list, each built with a 1-based index and the same order status.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

public class PersonalOrderPagerAdapter extends FragmentStateAdapter {

    /**
     * Only its size is read, as the page count; the list is held by reference, not copied, so
     * later changes to it alter the count getItemCount reports.
     */
    private final List<String> tabList;
    private final String orderStatus;

    public PersonalOrderPagerAdapter(FragmentActivity fragment, List<String> list, String orderStatus) {
        super(fragment);
        this.tabList = list;
        this.orderStatus = orderStatus;
    }

    @Override
    public Fragment createFragment(int position) {
        MethodTracer.enter(4508396, "com.wellaria.zenverex.cdriver.order.page.adapter.PersonalOrderViewPageAdapter.createFragment");
        // ViewPager2 positions start at 0, but the fragment gets position + 1, so the first tab is
        // 1 (position 0 gives 1). Every page shares the same orderStatus.
        Fragment returnFrag = MyOrderFragment.newInstance(position + 1, orderStatus);
        MethodTracer.exit(4508396, "com.wellaria.zenverex.cdriver.order.page.adapter.PersonalOrderViewPageAdapter.createFragment (I)Landroidx.fragment.app.Fragment;");
        return returnFrag;

    }

    @Override
    public int getItemCount() {
        MethodTracer.enter(4821012, "com.wellaria.zenverex.cdriver.order.page.adapter.PersonalOrderViewPageAdapter.getItemCount");
        // An empty tab list gives zero pages, so createFragment is then never called.
        int size = tabList.size();
        MethodTracer.exit(4821012, "com.wellaria.zenverex.cdriver.order.page.adapter.PersonalOrderViewPageAdapter.getItemCount ()I");
        return size;
    }

}
