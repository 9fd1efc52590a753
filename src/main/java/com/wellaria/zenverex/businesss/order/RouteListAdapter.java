/*
 * Feeds a list of saved routes, one row per CommonRoute, showing the route name, a vertical stack
 * of address rows with start and destination icons, and an edit/delete bar. getView reuses row
 * views through ViewHolder, clears the address container, then rebuilds it with
 * bindRouteAddresses. That method appends one inflated row per AddrInfo through addAddressView and
 * then marks the first and last rows with bindAddressIcon. An edit tap launches an editing screen
 * with the route serialized as JSON; a delete tap opens a confirmation dialog whose confirm button
 * hands the route to the owning RouteListPage. Most method bodies are wrapped in paired trace
 * enter and exit calls.
 */
package com.wellaria.zenverex.businesss.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.google.gson.Gson;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mb.commom.widget.TwoButtonDialog;
import com.wellaria.zenverex.mb.selectpoi.RouteListPage;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.CommonRoute;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.List;

public class RouteListAdapter extends BaseAdapter {
    /**
     * Taken from the page once, at construction, and used later as the context for inflating rows,
     * starting the edit screen and building the delete dialog.
     */
    public Activity activity;
    /**
     * Held by reference, not copied, so getCount and getView read whatever the caller's list holds
     * at the moment they run.
     */
    public List<CommonRoute> routes;
    public RouteListPage routeListPage;

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when routes are inserted or removed.
        return position;
    }

    public RouteListAdapter(RouteListPage routeListPage, List<CommonRoute> list) {
        MethodTraceHelper.enter(4579793, "com.wellaria.zenverex.businesss.a.x0.<init>");
        this.activity = routeListPage.getActivity();
        this.routeListPage = routeListPage;
        this.routes = list;
        MethodTraceHelper.exit(4579793, "com.wellaria.zenverex.businesss.a.x0.<init> (Lcom.wellaria.zenverex.mb.selectpoi.RouteListPage;Ljava.util.List;)V");
    }

    @Override
    public int getCount() {
        MethodTraceHelper.enter(4594050, "com.wellaria.zenverex.businesss.a.x0.getCount");
        int size = this.routes.size();
        MethodTraceHelper.exit(4594050, "com.wellaria.zenverex.businesss.a.x0.getCount ()I");
        return size;
    }

    @Override
    public Object getItem(int position) {
        MethodTraceHelper.enter(4595241, "com.wellaria.zenverex.businesss.a.x0.getItem");
        // Position must lie in 0..getCount()-1, otherwise List.get throws.
        Object route = this.routes.get(position);
        MethodTraceHelper.exit(4595241, "com.wellaria.zenverex.businesss.a.x0.getItem (I)Ljava.lang.Object;");
        return route;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        MethodTraceHelper.enter(2090399847, "com.wellaria.zenverex.businesss.a.x0.getView");
        // A null convertView means no recycled row is available: inflate one and keep its holder
        // in the tag so findViewById runs once per row rather than on every bind.
        if (view == null) {
            // Inflated without a parent, so layout parameters on the layout's root element are not
            // applied.
            view = LayoutInflater.from(this.activity).inflate(R.layout.mbsp_route_manager_item, (ViewGroup) null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final CommonRoute commonRoute = this.routes.get(position);
        viewHolder.nameView.setText(commonRoute.getName());
        // A recycled row still holds the previous route's address rows, and addAddressView only
        // appends, so skipping this clear would stack old and new addresses together.
        viewHolder.addressContainer.removeAllViews();
        bindRouteAddresses(this.activity, viewHolder.addressContainer, commonRoute);
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden bar takes up no space.
        viewHolder.bottomLayout.setVisibility(commonRoute.isShowBottom() ? 0 : 8);
        viewHolder.editButton.setTag(commonRoute);
        viewHolder.deleteButton.setTag(commonRoute);
        // Fresh listeners are created on every bind and capture this position's route, so a
        // recycled row never acts on the route it showed earlier.
        viewHolder.editButton.setOnClickListener(new EditClickListener(commonRoute));
        viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(commonRoute));
        MethodTraceHelper.exit(2090399847, "com.wellaria.zenverex.businesss.a.x0.getView (ILandroid.view.View;Landroid.view.ViewGroup;)Landroid.view.View;");
        return view;
    }

    public class ViewHolder {
        public LinearLayout addressContainer;
        public TextView deleteButton;
        public TextView editButton;
        public LinearLayout bottomLayout;
        public TextView nameView;

        public ViewHolder(View view) {
            MethodTraceHelper.enter(4328675, "com.wellaria.zenverex.businesss.a.x0$d.<init>");
            // Each lookup depends on these ids existing in the row layout; a missing id leaves the
            // field null and fails on first use in getView.
            this.nameView = (TextView) view.findViewById(R.id.routeName);
            this.addressContainer = (LinearLayout) view.findViewById(R.id.routeAddrV);
            this.editButton = (TextView) view.findViewById(R.id.editRoute);
            this.deleteButton = (TextView) view.findViewById(R.id.delRoute);
            this.bottomLayout = (LinearLayout) view.findViewById(R.id.isEdit);
            MethodTraceHelper.exit(4328675, "com.wellaria.zenverex.businesss.a.x0$d.<init> (Lcom.wellaria.zenverex.businesss.a.x0;Landroid.view.View;)V");
        }
    }

    class EditClickListener implements View.OnClickListener {
        final CommonRoute route;

        EditClickListener(CommonRoute commonRoute) {
            this.route = commonRoute;
            MethodTraceHelper.enter(4596481, "com.wellaria.zenverex.businesss.a.x0$a.<init>");
            MethodTraceHelper.exit(4596481, "com.wellaria.zenverex.businesss.a.x0$a.<init> (Lcom.wellaria.zenverex.businesss.a.x0;Lcom.wellaria.zenverex.mb.uselectpoi.model.CommonRoute;)V");
        }

        @Override
        public void onClick(View view) {
            // The hook runs before any handling, and the two tracking calls run last, after the
            // trace exit.
            ArgusHookContractOwner.hookViewOnClick(view);
            MethodTraceHelper.enter(4861238, "com.wellaria.zenverex.businesss.a.x0$a.onClick");
            // The statistic is reported before the edit screen is launched, so it is counted even
            // if the launch fails.
            StatReporter.report("editRoteTemplate", null);
            RouteListAdapter.this.startEditActivity(this.route);
            MethodTraceHelper.exit(4861238, "com.wellaria.zenverex.businesss.a.x0$a.onClick (Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    class DeleteClickListener implements View.OnClickListener {
        final CommonRoute route;

        DeleteClickListener(CommonRoute commonRoute) {
            this.route = commonRoute;
            MethodTraceHelper.enter(150549825, "com.wellaria.zenverex.businesss.a.x0$b.<init>");
            MethodTraceHelper.exit(150549825, "com.wellaria.zenverex.businesss.a.x0$b.<init> (Lcom.wellaria.zenverex.businesss.a.x0;Lcom.wellaria.zenverex.mb.uselectpoi.model.CommonRoute;)V");
        }

        @Override
        public void onClick(View view) {
            ArgusHookContractOwner.hookViewOnClick(view);
            MethodTraceHelper.enter(381030922, "com.wellaria.zenverex.businesss.a.x0$b.onClick");
            // The activity, not the tapped view's context, is used to build the dialog.
            RouteListAdapter.this.showDeleteDialog(RouteListAdapter.this.activity, this.route);
            MethodTraceHelper.exit(381030922, "com.wellaria.zenverex.businesss.a.x0$b.onClick (Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    class DeleteDialogListener implements TwoButtonDialog.DialogItemListener {
        final TwoButtonDialog dialog;
        final CommonRoute route;

        DeleteDialogListener(CommonRoute commonRoute, TwoButtonDialog twoButtonDialog) {
            this.route = commonRoute;
            this.dialog = twoButtonDialog;
            MethodTraceHelper.enter(4498785, "com.wellaria.zenverex.businesss.a.x0$c.<init>");
            MethodTraceHelper.exit(4498785, "com.wellaria.zenverex.businesss.a.x0$c.<init> (Lcom.wellaria.zenverex.businesss.a.x0;Lcom.wellaria.zenverex.mb.uselectpoi.model.CommonRoute;Lcom.wellaria.zenverex.mb.commom.widget.TwoButtonDialog;)V");
        }

        @Override
        public void ok() {
            MethodTraceHelper.enter(4847457, "com.wellaria.zenverex.businesss.a.x0$c.ok");
            StatReporter.report("delRoteTemplate", null);
            // Removing the route and refreshing the list are left to the page; this adapter's
            // routes list is not touched here.
            RouteListAdapter.this.routeListPage.delRoute(this.route);
            // Dismissal happens only after delRoute returns, so an exception there leaves the
            // dialog open.
            this.dialog.dismiss();
            MethodTraceHelper.exit(4847457, "com.wellaria.zenverex.businesss.a.x0$c.ok ()V");
        }

        @Override
        public void cancel() {
            MethodTraceHelper.enter(4594233, "com.wellaria.zenverex.businesss.a.x0$c.cancel");
            this.dialog.dismiss();
            MethodTraceHelper.exit(4594233, "com.wellaria.zenverex.businesss.a.x0$c.cancel ()V");
        }
    }

    public void bindRouteAddresses(Context context, LinearLayout linearLayout, CommonRoute commonRoute) {
        MethodTraceHelper.enter(4470577, "com.wellaria.zenverex.businesss.a.x0.a");
        // A null route or a null address list leaves the already cleared container empty and sets
        // no icons; the exit trace call is repeated because of the early return.
        if (commonRoute == null || commonRoute.getAddr_info() == null) {
            MethodTraceHelper.exit(4470577, "com.wellaria.zenverex.businesss.a.x0.a (Landroid.content.Context;Landroid.widget.LinearLayout;Lcom.wellaria.zenverex.mb.uselectpoi.model.CommonRoute;)V");
            return;
        }
        for (AddrInfo addrInfo : commonRoute.getAddr_info()) {
            addAddressView(linearLayout, addrInfo);
        }
        // With three addresses the rows are 0, 1 and 2: row 0 gets the start icon and row 2 the
        // destination icon, row 1 keeps the layout default. With a single address both calls
        // receive index 0, so that row ends up with the start icon.
        bindAddressIcon(context, linearLayout, 0);
        bindAddressIcon(context, linearLayout, linearLayout.getChildCount() - 1);
        MethodTraceHelper.exit(4470577, "com.wellaria.zenverex.businesss.a.x0.a (Landroid.content.Context;Landroid.widget.LinearLayout;Lcom.wellaria.zenverex.mb.uselectpoi.model.CommonRoute;)V");
    }

    // Sets the start or destination icon on the row and hides the connector line on its outer side.
    public void bindAddressIcon(Context context, LinearLayout linearLayout, int index) {
        MethodTraceHelper.enter(4855206, "com.wellaria.zenverex.businesss.a.x0.a");
        // Walks a fixed structure: the address row's first child is a RelativeLayout whose child 1
        // is the icon and whose child 0 holds the connector segments. INVISIBLE keeps the hidden
        // segment's space, so the icons stay aligned.
        RelativeLayout relativeLayout = (RelativeLayout) ((LinearLayout) linearLayout.getChildAt(index)).getChildAt(0);
        ((ImageView) relativeLayout.getChildAt(1)).setImageDrawable(context.getResources().getDrawable(index == 0 ? R.drawable.mbsp_ic_start : R.drawable.mbsp_ic_dest));
        ((LinearLayout) relativeLayout.getChildAt(0)).getChildAt(index == 0 ? 0 : 1).setVisibility(View.INVISIBLE);
        MethodTraceHelper.exit(4855206, "com.wellaria.zenverex.businesss.a.x0.a (Landroid.content.Context;Landroid.widget.LinearLayout;I)V");
    }

    public void addAddressView(LinearLayout linearLayout, AddrInfo addrInfo) {
        MethodTraceHelper.enter(4776729, "com.wellaria.zenverex.businesss.a.x0.a");
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.mbsp_route_manager_item_address, null);
        LinearLayout editLayout = (LinearLayout) itemView.findViewById(R.id.editLayout);
        // The count is read before adding, so using it as the insert index places the new row at
        // the end, keeping addresses in list order.
        int childCount = linearLayout.getChildCount();
        // The edit layout's children must be ordered name, address, contact; reordering them in
        // the layout would put text into the wrong views.
        TextView addressText = (TextView) editLayout.getChildAt(1);
        TextView nameText = (TextView) editLayout.getChildAt(0);
        TextView contactText = (TextView) editLayout.getChildAt(2);
        // Null parts are treated as empty, and the two parts are joined with no separator, e.g.
        // "Main St" and "12" become "Main St12".
        String address = (String) TextUtils.concat(addrInfo.getAddr() == null ? "" : addrInfo.getAddr(), addrInfo.getHouse_number() == null ? "" : addrInfo.getHouse_number());
        boolean addressEmpty = TextUtils.isEmpty(address);
        addressText.setVisibility(addressEmpty ? View.GONE : View.VISIBLE);
        if (addressEmpty) {
            address = "";
        }
        addressText.setText(address);
        // TextUtils.isEmpty treats null and "" alike, so a missing name hides the view instead of
        // showing "null".
        boolean nameEmpty = TextUtils.isEmpty(addrInfo.getName());
        nameText.setVisibility(nameEmpty ? View.GONE : View.VISIBLE);
        nameText.setText(nameEmpty ? "" : addrInfo.getName());
        // Contact name and phone number are joined with no separator, and only when both are null
        // or empty is the contact line hidden.
        String contact = (String) TextUtils.concat(addrInfo.getContacts_name() == null ? "" : addrInfo.getContacts_name(), addrInfo.getContacts_phone_no() == null ? "" : addrInfo.getContacts_phone_no());
        boolean contactEmpty = TextUtils.isEmpty(contact);
        contactText.setVisibility(contactEmpty ? View.GONE : View.VISIBLE);
        if (contactEmpty) {
            contact = "";
        }
        contactText.setText(contact);
        // Explicit params are needed because the row was inflated without a parent: full width,
        // height fitting its text.
        linearLayout.addView(itemView, childCount, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        MethodTraceHelper.exit(4776729, "com.wellaria.zenverex.businesss.a.x0.a (Landroid.widget.LinearLayout;Lcom.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;)V");
    }

    public final void startEditActivity(CommonRoute commonRoute) {
        MethodTraceHelper.enter(4787320, "com.wellaria.zenverex.businesss.a.x0.a");
        Intent intent = new Intent();
        // An implicit intent: it resolves to whichever activity declares this action with the
        // DEFAULT category, and startActivity throws ActivityNotFoundException if none does.
        intent.setAction("com.mapsdk.mapbusiness.route.edit");
        intent.addCategory("android.intent.category.DEFAULT");
        // The receiving screen must parse this JSON back into a route; any CommonRoute field Gson
        // cannot serialize is lost on the way.
        intent.putExtra("common_route", new Gson().toJson(commonRoute));
        this.activity.startActivity(intent);
        MethodTraceHelper.exit(4787320, "com.wellaria.zenverex.businesss.a.x0.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.CommonRoute;)V");
    }

    public final void showDeleteDialog(Context context, CommonRoute commonRoute) {
        MethodTraceHelper.enter(4476051, "com.wellaria.zenverex.businesss.a.x0.a");
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context, context.getString(R.string.used_route_delprompts));
        // The listener is given the dialog itself, so it can dismiss it from either button.
        twoButtonDialog.setDialogItemClickListener(new DeleteDialogListener(commonRoute, twoButtonDialog));
        twoButtonDialog.show();
        MethodTraceHelper.exit(4476051, "com.wellaria.zenverex.businesss.a.x0.a (Landroid.content.Context;Lcom.wellaria.zenverex.mb.uselectpoi.model.CommonRoute;)V");
    }
}
