/*
 * Builds map polyline options for a navigation route, drawn either in one default color or piece
 * by piece from traffic data. generatePolylineOptions collects the traffic entries of every
 * segment in route order, joins their point lists into one line, and asks getTrafficColor for one
 * color per piece between consecutive points. When coloring is off, or no usable traffic points
 * turn up, it falls back to the route's own polyline in the default color. No state is shared
 * between calls.
 */
package com.wellaria.zenverex.navi.util;

import android.graphics.Color;

import com.wellaria.zenverex.map.model.PolylineOptions2;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.navi.model.NaviRoute;
import com.wellaria.zenverex.navi.model.RouteSegment;
import com.wellaria.zenverex.navi.model.TMC;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class RouteUtil {
	public static final int DEFAULT_LINE_WIDTH = 25;

	public static PolylineOptions2 generatePolylineOptions(
		NaviRoute route, boolean trafficColored) {
		MethodTracer.begin(403830793, "com.wellaria.zenverex.navi.util.RouteUtil.generatePolylineOptions");
		if (route == null) {
			// Every return path ends the trace opened above with the same id, so any new early
			// return needs its own end call.
			MethodTracer.end(403830793,
				"com.wellaria.zenverex.navi.util.RouteUtil.generatePolylineOptions (Lcom.wellaria.zenverex.navi.model.NaviRoute;Z)Lcom.wellaria.zenverex.map.model.PolylineOptions;");
			return null;
		}
		PolylineOptions2 polylineOptions = new PolylineOptions2();
		polylineOptions.setZIndex(DEFAULT_LINE_WIDTH);
		List<RouteSegment> segments = route.getSegments();
		// With coloring off or no segments, the plain route polyline is used and traffic data is
		// ignored.
		if (!trafficColored || CollectionUtil.isEmpty(segments)) {
			polylineOptions.addAll(route.getPolyline());
			polylineOptions.setColor(Color.parseColor("#537edc"));
		} else {
			List<TMC> tempForTrafficLine = new ArrayList<>();
			List tempForTrafficLinePoint = new ArrayList<>();
			List<Integer> tempTrafficColor = new ArrayList<>();
			for (RouteSegment segment : segments) {
				// Null segments and segments without traffic entries are skipped, so they add
				// neither points nor colors.
				if (segment == null || CollectionUtil.isEmpty(segment.getTMCs())) {
					continue;
				}
				tempForTrafficLine.addAll(segment.getTMCs());
			}

			// One color per piece between two consecutive points
			for (TMC tmc : tempForTrafficLine) {
				if (tmc == null || CollectionUtil.isEmpty(tmc.getPolyline())) {
					continue;
				}
				List pointList = tmc.getPolyline();
				// Only the first usable entry contributes its point 0; later entries start from
				// index 1. For entry A with 3 points and entry B with 2, the line gets A0, A1, A2,
				// B1 and colors [A, A, B], so colors always number one fewer than points.
				if (tempForTrafficLinePoint.size() == 0) {
					tempForTrafficLinePoint.add(pointList.get(0));
				}
				for (int i = 1; i < pointList.size(); i++) {
					tempForTrafficLinePoint.add(pointList.get(i));
					tempTrafficColor.add(getTrafficColor(tmc.getStatus()));
				}
			}

			// Every traffic entry was null or had no points, so the plain route polyline is used
			// instead.
			if (tempForTrafficLinePoint.size() == 0) {
				polylineOptions.addAll(route.getPolyline());
				polylineOptions.setColor(Color.parseColor("#537edc"));
			} else {
				polylineOptions.addAll(tempForTrafficLinePoint);
				polylineOptions.setStyleColors(tempTrafficColor);
			}
		}
		MethodTracer.end(403830793,
			"com.wellaria.zenverex.navi.util.RouteUtil.generatePolylineOptions (Lcom.wellaria.zenverex.navi.model.NaviRoute;Z)Lcom.wellaria.zenverex.map.model.PolylineOptions;");
		return polylineOptions;
	}

	/**
	 * Maps a traffic status to a draw color: 1, 2 and 3 give platform constants, 4 gives a fixed
	 * parsed color, and 0 or any other value gives the same default color as the uncolored line.
	 */
	public static int getTrafficColor(int status) {
		MethodTracer.begin(4778372, "com.wellaria.zenverex.navi.util.RouteUtil.getTrafficColor");
		switch (status) {
			case 1:
				MethodTracer.end(4778372, "com.wellaria.zenverex.navi.util.RouteUtil.getTrafficColor (I)I");
				return Color.GREEN;
			case 2:
				MethodTracer.end(4778372, "com.wellaria.zenverex.navi.util.RouteUtil.getTrafficColor (I)I");
				return Color.YELLOW;
			case 3:
				MethodTracer.end(4778372, "com.wellaria.zenverex.navi.util.RouteUtil.getTrafficColor (I)I");
				return Color.RED;
			case 4: {
				int color = Color.parseColor("#990033");
				MethodTracer.end(4778372, "com.wellaria.zenverex.navi.util.RouteUtil.getTrafficColor (I)I");
				return color;
			}
			case 0:
			default: {
				int color = Color.parseColor("#537edc");
				MethodTracer.end(4778372, "com.wellaria.zenverex.navi.util.RouteUtil.getTrafficColor (I)I");
				return color;
			}
		}
	}
}
