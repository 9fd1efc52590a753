/*
 * Builds the distance popup shown on the map: updateText fills a distance label and a travel-time
 * label inside an inflated layout, and getBitmapDescriptor turns that layout into a marker icon.
 * updateText calls createView, so the view and the two TextView fields exist only after the first
 * updateText with a non-null context, and getBitmapDescriptor returns null before that. Under
 * MapType.MAP_TYPE_BD the inflated view is reused across updates, while other map types get a
 * fresh view on each update.
 */
package com.wellaria.zenverex.businesss.order;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.SpanUtils;
import com.wellaria.zenverex.map.common.util.Utils2;
import com.wellaria.zenverex.map.model.BitmapDescriptor2;
import com.wellaria.zenverex.map.model.BitmapDescriptorFactory2;
import com.wellaria.zenverex.mapbusiness.R;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class DistanceMarker {
    /**
     * Inflated popup layout; null until createView runs, and replaced on every update except under
     * MAP_TYPE_BD.
     */
    public View markerView;
    /**
     * Labels found in markerView; the same-named local Strings in updateText shadow them, so there
     * the TextViews are reached as this.distanceText and this.durationText.
     */
    public TextView distanceText;
    public TextView durationText;
    public final Context context;
    public final MapType mapType;
    /**
     * Compared with 1 in updateText to pick the _user variants of the nearby strings.
     */
    public final int userType;

    public DistanceMarker(Context context, MapType mapType, int userType) {
        MethodTraceHelper.begin(1064984883, "com.wellaria.zenverex.businesss.a.d0.<init>");
        this.context = context;
        this.mapType = mapType;
        this.userType = userType;
        MethodTraceHelper.end(1064984883, "com.wellaria.zenverex.businesss.a.d0.<init> (Landroid.content.Context;Lcom.wellaria.zenverex.map.common.model.MapType;I)V");
    }

    /**
     * type 7 selects the to-location wording and any other value selects the from-location
     * wording; distance is truncated to a whole number and travelTime is divided by 60 and rounded
     * up to minutes.
     */
    public void updateText(int type, float distance, long travelTime) {
        MethodTraceHelper.begin(1471547623, "com.wellaria.zenverex.businesss.a.d0.a");
        if (this.context == null) {
            MethodTraceHelper.end(1471547623, "com.wellaria.zenverex.businesss.a.d0.a (IFJ)V");
            return;
        }
        createView();
        if (distanceText != null && durationText != null) {
            int wholeDistance = (int) distance;
            String distanceText;
            String durationText;
            // Rounded up, so 61 gives 2 and 3725 gives 63; at 60 or more, 63 shows as 1 and 3 with
            // the hours-and-minutes text, and exactly 60 uses the hours-only text with 1.
            int travelMinutes = (int) (Math.ceil(travelTime / 60.0f));
            // Reset to visible first because a reused view may still have it hidden by an earlier
            // nearby update.
            this.durationText.setVisibility(View.VISIBLE);
            // A distance of 100 or less after truncation, so 100.9 counts, replaces the numeric
            // text with a fixed nearby message and hides the duration.
            boolean nearby = wholeDistance <= 100;
            if (nearby) {
                if (type == 7) { //卸货点距离
                    distanceText = context.getString(userType == 1 ?
                            R.string.order_nearby_to_location_user : R.string.order_nearby_to_location);
                } else { //装货点距离
                    distanceText = context.getString(userType == 1 ?
                            R.string.order_nearby_from_location_user : R.string.order_nearby_from_location);
                }
                this.durationText.setVisibility(View.GONE);
                durationText = "";
            } else {
                distanceText = String.format(context.getString(R.string.order_distance_text), type == 7 ?
                        context.getString(R.string.order_to_location) : context.getString(R.string.order_from_location),
                        Utils2.formatDistance(wholeDistance));
                if (travelMinutes >= 60) {
                    int min = travelMinutes % 60;
                    if (min > 0) {
                        durationText = String.format(context.getString(R.string.order_time_hhmm_text), travelMinutes / 60, min);
                    } else {
                        durationText = String.format(context.getString(R.string.order_time_hh_text), travelMinutes / 60);
                    }
                } else {
                    durationText = String.format(context.getString(R.string.order_time_mm_text), travelMinutes);
                }
            }

            // Outside the nearby case, characters from index 4 to the end of the distance text are
            // coloured with color_red_bg, so the first four keep the normal colour; texts of four
            // characters or fewer are set plain.
            if (distanceText.length() > 4 && !nearby) {
                this.distanceText.setText(SpanUtils.highlight(distanceText,
                        context.getResources().getColor(R.color.color_red_bg), 4, distanceText.length()));
            } else {
                this.distanceText.setText(distanceText);
            }


            // The duration highlight covers index 2 up to two characters before the end, again
            // only for texts longer than four characters.
            if (durationText.length() > 4 && !nearby) {
                this.durationText.setText(SpanUtils.highlight(durationText,
                        context.getResources().getColor(R.color.color_red_bg), 2, durationText.length() - 2));
            } else {
                this.durationText.setText(durationText);
            }
            MethodTraceHelper.end(1471547623, "com.wellaria.zenverex.businesss.a.d0.a (IFJ)V");
            return;
        }
        MethodTraceHelper.end(1471547623, "com.wellaria.zenverex.businesss.a.d0.a (IFJ)V");
    }


    /**
     * Snapshots the current markerView into a bitmap descriptor, so it should be called after
     * updateText for the icon to show the latest text.
     */
    public BitmapDescriptor2 getBitmapDescriptor() {
        MethodTraceHelper.begin(4454075, "com.wellaria.zenverex.businesss.a.d0.b");
        if (markerView == null) {
            MethodTraceHelper.end(4454075, "com.wellaria.zenverex.businesss.a.d0.b ()Lcom.wellaria.zenverex.map.model.BitmapDescriptor;");
            return null;
        }
        BitmapDescriptor2 descriptor = BitmapDescriptorFactory2.fromView(markerView);
        MethodTraceHelper.end(4454075, "com.wellaria.zenverex.businesss.a.d0.b ()Lcom.wellaria.zenverex.map.model.BitmapDescriptor;");
        return descriptor;
    }

    public final void createView() {
        MethodTraceHelper.begin(4314194, "com.wellaria.zenverex.businesss.a.d0.c");
        // Only MAP_TYPE_BD keeps an existing view; every other map type inflates a new layout
        // here, dropping the previous view and labels.
        if (mapType == MapType.MAP_TYPE_BD && markerView != null) {
            MethodTraceHelper.end(4314194, "com.wellaria.zenverex.businesss.a.d0.c ()V");
            return;
        }
        markerView = View.inflate(context, R.layout.mborder_distance_pop, null);
        distanceText = (TextView) markerView.findViewById(R.id.tv_distance);
        durationText = (TextView) markerView.findViewById(R.id.tv_duration);
        MethodTraceHelper.end(4314194, "com.wellaria.zenverex.businesss.a.d0.c ()V");
    }

    public View getView() {
        return markerView;
    }
}
