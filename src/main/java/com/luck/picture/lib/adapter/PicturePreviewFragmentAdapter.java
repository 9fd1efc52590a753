/*
 * Feeds a ViewPager with one fragment per LocalMedia item, choosing a video page or a picture page
 * from the item's MIME type. The list comes from setMedias and is read by getItem, getItemData and
 * getCount. The config is passed to every page. The data callback goes only to video pages and the
 * exit listener only to picture pages. Because the base class keeps fragment state, pages are
 * rebuilt from this list whenever the pager asks for a position again.
 */
package com.luck.picture.lib.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.preview.PicturePreviewFragment;
import com.luck.picture.lib.preview.VideoPreviewFragment;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

public class PicturePreviewFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Handed only to video pages; this adapter never calls its methods itself.
     */
    private FragmentCallback callback;
    /**
     * Null until setMedias is called; getCount then reports 0, so the pager never calls getItem on
     * a null list.
     */
    private List<LocalMedia> medias;
    private PictureSelectionConfig config;
    /**
     * Handed only to picture pages.
     */
    private PictureSimpleFragmentAdapter.OnExitListener exitListener;

    public PicturePreviewFragmentAdapter(PictureSelectionConfig config, FragmentManager fm, PictureSimpleFragmentAdapter.OnExitListener exitListener, FragmentCallback callback) {
        // Behavior 1 is FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the
        // page in view is resumed, and the other pages are held at STARTED.
        super(fm, 1);
        this.config = config;
        this.exitListener = exitListener;
        this.callback = callback;
    }

    @Override
    public Fragment getItem(int position) {
        MethodTracer.start(4835159, "com.luck.picture.lib.adapter.PicturePreviewFragmentAdapter.getItem");
        // Assumes position lies within the list, which holds while getCount reflects the same
        // list.
        LocalMedia media = medias.get(position);
        Fragment fragment;
        // Videos get the video page with the data callback. All others get the picture page with
        // the exit listener.
        if (PictureMimeType.isHasVideo(media.getMimeType())) {
            fragment = VideoPreviewFragment.newInstance(media, callback, config);
        } else {
            fragment = PicturePreviewFragment.newInstance(medias.get(position), exitListener, config);
        }
        MethodTracer.end(4835159, "com.luck.picture.lib.adapter.PicturePreviewFragmentAdapter.getItem (I)Landroidx.fragment.app.Fragment;");
        return fragment;
    }

    /**
     * Unlike getItem, this returns null instead of throwing when the list is null or position is
     * at or beyond its size.
     */
    public LocalMedia getItemData(int position) {
        MethodTracer.start(4468603, "com.luck.picture.lib.adapter.PicturePreviewFragmentAdapter.getItemData");
        if (medias != null && medias.size() > position) {
            LocalMedia media = medias.get(position);
            MethodTracer.end(4468603, "com.luck.picture.lib.adapter.PicturePreviewFragmentAdapter.getItemData (I)Lcom.luck.picture.lib.entity.LocalMedia;");
            return media;
        }
        MethodTracer.end(4468603, "com.luck.picture.lib.adapter.PicturePreviewFragmentAdapter.getItemData (I)Lcom.luck.picture.lib.entity.LocalMedia;");
        return null;
    }

    @Override
    public int getCount() {
        MethodTracer.start(1074931988, "com.luck.picture.lib.adapter.PicturePreviewFragmentAdapter.getCount");
        // The pager only asks for positions below this count.
        int count = medias == null ? 0 : medias.size();
        MethodTracer.end(1074931988, "com.luck.picture.lib.adapter.PicturePreviewFragmentAdapter.getCount ()I");
        return count;
    }

    public List<LocalMedia> getMedias() {
        // Returns the held list itself, so changes to it change what the pager shows next.
        return medias;
    }

    /**
     * Does not notify the pager; the caller must call notifyDataSetChanged for the new list to
     * appear.
     */
    public void setMedias(List<LocalMedia> medias) {
        this.medias = medias;
    }

    /**
     * Passed through to each video page; which events trigger these methods is decided there.
     */
    public interface FragmentCallback {
        void onDataChanged();

        void onDataReset();
    }
}
