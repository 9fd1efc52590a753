package com.wellaria.zenverex.mb.uselectpoi;

import android.app.Activity;
import android.view.View;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.businesss.order.SuggestMarker;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.mb.api.selectpoi.IUserPoiSelect;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PickLocationView implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener ,  IUserPoiSelect,
        SuggestLocCallback {

    public HLLMapView aMapView;

    public List<Marker2> overlays;

    private void activityFinish() {
        // Runs before the null check, so the map is torn down even with no activity.
        mapOnDestroy();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
    }


    private void addMarkers(List<SuggestLocInfo.SuggestItem> suggestItems) {
        clearMarker();

        // Copy so matches can be removed without touching the caller's list; leftovers need new
        // markers.
        List<SuggestLocInfo.SuggestItem> confirmList = new ArrayList<>(suggestItems);

        //清除矛盾的marker
        for (Iterator<Marker2> iterator = overlays.iterator();iterator.hasNext();){
            Marker2 marker2 = iterator.next();
            int suggestIndex = findSameSuggestItemIndex(marker2,confirmList);
            if (suggestIndex==-1){
                //表示confirmList里面没有这个marker
                marker2.remove();
                // Iterator removal avoids ConcurrentModificationException while walking overlays.
                iterator.remove();
            }else {
                // The existing marker is kept; removing its item stops it being added twice.
                confirmList.remove(suggestIndex);
            }
        }

        for (int i=0; i<confirmList.size();i++){
            SuggestMarker marker = new SuggestMarker(confirmList.get(i));
            MarkerOptions2 options = marker.createMarker(getActivity());
            // Items that are not visible get a marker that cannot be clicked.
            options.setClickable(confirmList.get(i).isVisible());
            Marker2 mMarker = aMapView.getMap().addMarker(options);
            mMarker.setTag(marker.getExtras());
            overlays.add(mMarker);
        }
    }
}
