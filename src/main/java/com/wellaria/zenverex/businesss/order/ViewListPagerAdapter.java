/*
 * Pages a ViewPager over a list of already-built views, using each view itself as its page key.
 * instantiateItem attaches the view at a position and returns it, isViewFromObject matches keys by
 * identity, and destroyItem detaches the view at the same position. The list reference is stored
 * as given, so getCount follows any later changes to it.
 */
package com.wellaria.zenverex.businesss.order;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;

public class ViewListPagerAdapter extends PagerAdapter {
	public ArrayList<View> views;

	public ViewListPagerAdapter(ArrayList<View> views) {
		MethodTracer.enter(709471100, "com.wellaria.zenverex.businesss.a.h1.<init>");
		this.views = views;
		MethodTracer.exit(709471100, "com.wellaria.zenverex.businesss.a.h1.<init> (Ljava.util.ArrayList;)V");
	}

	@Override
	public int getCount() {
		MethodTracer.enter(4594147, "com.wellaria.zenverex.businesss.a.h1.getCount");
		int count = views.size();
		MethodTracer.exit(4594147, "com.wellaria.zenverex.businesss.a.h1.getCount ()I");
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		MethodTracer.enter(722388204, "com.wellaria.zenverex.businesss.a.h1.destroyItem");
		// Removes by list position rather than by the passed object; the two are the same view as
		// long as the list has not changed since the page was created.
		container.removeView(views.get(position));
		MethodTracer.exit(722388204, "com.wellaria.zenverex.businesss.a.h1.destroyItem (Landroid.view.ViewGroup;ILjava.lang.Object;)V");
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		MethodTracer.enter(899693757, "com.wellaria.zenverex.businesss.a.h1.instantiateItem");
		// addView throws if the view still has a parent, so each view may be shown on only one
		// page at a time.
		container.addView(views.get(position));
		Object view = views.get(position);
		MethodTracer.exit(899693757, "com.wellaria.zenverex.businesss.a.h1.instantiateItem (Landroid.view.ViewGroup;I)Ljava.lang.Object;");
		return view;
	}

}
