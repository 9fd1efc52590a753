/*
 * Backs a list of previously used cities, showing each city's getNameCn text and styling the first
 * row as selected and bold. setData copies the given cities into a list the adapter owns, then
 * redraws. getView binds rows through a ViewHolder and, on a tap, passes the row's position to the
 * CityIndexListener given at construction, with click-tracking calls after the callback.
 */
package com.wellaria.zenverex.cdriver.map.cityselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.cdriver.common.map.entity.HllCity;
import com.wellaria.zenverex.cdriver.map.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class LastCityAdapter extends BaseAdapter {

	/**
	 * Never reassigned. setData copies into it, so changes the caller makes to its own list do not
	 * show until setData is called again.
	 */
	private final List<HllCity> cities;

	private final Context context;

	/**
	 * Receives only the row position, not the city, so the receiver has to map the position back
	 * to a city itself.
	 */
	private final CityIndexListener clickListener;

	public LastCityAdapter(Context context, CityIndexListener clickListener) {
		MethodTracer.begin(4503198, "com.wellaria.zenverex.cdriver.map.cityselector.LastCityAdapter.<init>");
		this.cities = new ArrayList<>();
		this.context = context;
		this.clickListener = clickListener;
		MethodTracer.end(4503198, "com.wellaria.zenverex.cdriver.map.cityselector.LastCityAdapter.<init> (Landroid.content.Context;Lcom.wellaria.zenverex.cdriver.map.cityselector.OnClickCityItemListener;)V");
	}

	/**
	 * Passing null leaves the list empty instead of failing.
	 */
	public void setData(List<HllCity> values) {
		MethodTracer.begin(4824561, "com.wellaria.zenverex.cdriver.map.cityselector.LastCityAdapter.setData");
		cities.clear();
		if (values != null) {
			cities.addAll(values);
		}
		notifyDataSetChanged();
		MethodTracer.end(4824561, "com.wellaria.zenverex.cdriver.map.cityselector.LastCityAdapter.setData (Ljava.util.List;)V");
	}

	@Override
	public int getCount() {
		MethodTracer.begin(4797878, "com.wellaria.zenverex.cdriver.map.cityselector.LastCityAdapter.getCount");
		int size = cities.size();
		MethodTracer.end(4797878, "com.wellaria.zenverex.cdriver.map.cityselector.LastCityAdapter.getCount ()I");
		return size;
	}

	@Override
	public Object getItem(int position) {
		MethodTracer.begin(1848864184, "com.wellaria.zenverex.cdriver.map.cityselector.LastCityAdapter.getItem");
		HllCity city = getCity(position);
		MethodTracer.end(1848864184, "com.wellaria.zenverex.cdriver.map.cityselector.LastCityAdapter.getItem (I)Ljava.lang.Object;");
		return city;
	}

	/**
	 * Throws IndexOutOfBoundsException for positions outside the current list.
	 */
	public HllCity getCity(int position) {
		MethodTracer.begin(4811630, "com.wellaria.zenverex.cdriver.map.cityselector.LastCityAdapter.getItem");
		HllCity city = cities.get(position);
		MethodTracer.end(4811630, "com.wellaria.zenverex.cdriver.map.cityselector.LastCityAdapter.getItem (I)Lcom.wellaria.zenverex.cdriver.common.map.entity.HllCity;");
		return city;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MethodTracer.begin(4793602, "com.wellaria.zenverex.cdriver.map.cityselector.LastCityAdapter.getView");
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_city_selector_city, null);

			ViewHolder viewHolder = new ViewHolder();
			viewHolder.textView = convertView.findViewById(R.id.tv_city);

			convertView.setTag(viewHolder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.textView.setText(cities.get(position).getNameCn());
		// Row 0 is styled as the current pick. The else branch resets selection and bold because a
		// recycled view may still carry row 0's styling.
		if (position == 0) {
			holder.textView.setSelected(true);
			holder.textView.getPaint().setFakeBoldText(true);
		} else {
			holder.textView.setSelected(false);
			holder.textView.getPaint().setFakeBoldText(false);
		}

		// click tracking hooks wrap the listener call
		convertView.setOnClickListener(v -> {
			ArgusHookContractOwner.hookOnClick(v);
			MethodTracer.begin(2136508999, "com.wellaria.zenverex.cdriver.map.cityselector.LastCityAdapter.lambda$getView$0");
			// position is the one captured by this bind. Because getView replaces the listener on
			// every call, a recycled row reports the row it shows now.
			clickListener.onIndexSelected(position);
			MethodTracer.end(2136508999, "com.wellaria.zenverex.cdriver.map.cityselector.LastCityAdapter.lambda$getView$0 (ILandroid.view.View;)V");
			// Both auto-track helpers get the clicked view, and they run only after the listener
			// returns.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		MethodTracer.end(4793602, "com.wellaria.zenverex.cdriver.map.cityselector.LastCityAdapter.getView (ILandroid.view.View;Landroid.view.ViewGroup;)Landroid.view.View;");
		return convertView;
	}


	private static class ViewHolder {
		private TextView textView;
	}
}
