/*
 * Feeds a ViewPager one PhotoViewFragment per PreviewInfo and remembers which page fragment is
 * currently shown. ViewPager calls getCount and getItem to build pages, and calls setPrimaryItem
 * whenever the current page settles. The stored fragment is read back through getPrimaryFragment
 * by the host screen's download button.
 */
package com.wellaria.zenverex.im.tuikit.component.preview;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.wellaria.zenverex.im.tuikit.component.photoview.PreviewInfo;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

public class PhotoViewPageAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept by reference, not copied; getCount reads its size directly on each call.
     */
    private List<PreviewInfo> previewInfos;
    /**
     * Null until ViewPager first calls setPrimaryItem.
     */
    private Fragment primaryFragment;

    public PhotoViewPageAdapter(FragmentManager fm, List<PreviewInfo> previewInfos) {
        super(fm, 1);
        this.previewInfos = previewInfos;
    }

    @Override
    public Fragment getItem(int position) {
        MethodTracer.enter(1620863, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewPageAdapter.getItem");
        // A new fragment is created on every call. The state adapter can destroy off-screen pages
        // and ask again for the same position later.
        PhotoViewFragment fragment = PhotoViewFragment.newInstance(previewInfos.get(position));
        MethodTracer.exit(1620863, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewPageAdapter.getItem (I)Landroidx.fragment.app.Fragment;");
        return fragment;
    }

    @Override
    public int getCount() {
        MethodTracer.enter(1946432677, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewPageAdapter.getCount");
        int size = previewInfos.size();
        MethodTracer.exit(1946432677, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewPageAdapter.getCount ()I");
        return size;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        MethodTracer.enter(1063267830, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewPageAdapter.setPrimaryItem");
        // Anything that is not a Fragment clears the field, so a stale page is never returned.
        if (object instanceof Fragment) {
            primaryFragment = (Fragment) object;
        } else {
            primaryFragment = null;
        }
        super.setPrimaryItem(container, position, object);
        MethodTracer.exit(1063267830, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewPageAdapter.setPrimaryItem (Landroid.view.ViewGroup;ILjava.lang.Object;)V");
    }

    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }
}
