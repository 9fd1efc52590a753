/*
 * Renders one organization member per row of a multitype RecyclerView list. onCreateViewHolder
 * inflates the row layout into a MemberManagerHolder. onBindViewHolder passes each BaseItemData to
 * bindData, which does three things. It picks a status text and colour from the member and account
 * status codes. It fills in the name, the phone and a circular avatar. It sets the divider views
 * from the row's adapter position. Only rows with member status 2 get a click listener, and a
 * click opens the member detail web page through openMemberDetail.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.driver.common.utils.ApplicationUtils;
import com.wellaria.driver.common.utils.ImageUtils2;
import com.wellaria.driver.common.widget.recyclerview.data.BaseItemData;
import com.wellaria.zenverex.cdriver.common.CommonNavigation;
import com.wellaria.zenverex.cdriver.common.api.ApiRoute;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.ucenter.R;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgMemberResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import me.drakeet.multitype.ItemViewBinder;

public class MemberManagerDataItemViewBinder extends ItemViewBinder<BaseItemData<OrgMemberResponse.Items>,
        MemberManagerDataItemViewBinder.MemberManagerHolder> {

    @Override
    protected void onBindViewHolder(@NonNull MemberManagerHolder holder,
                                    @NonNull BaseItemData<OrgMemberResponse.Items> item) {
        MethodTracer.begin(982126163, "com.wellaria.zenverex.cdriver.ucenter.page.adapter.MemberManagerDataItemViewBinder.onBindViewHolder");
        bindData(holder, item);
        MethodTracer.end(982126163, "com.wellaria.zenverex.cdriver.ucenter.page.adapter.MemberManagerDataItemViewBinder.onBindViewHolder (Landroidx.recyclerview.widget.RecyclerView$ViewHolder;Ljava.lang.Object;)V");
    }

    @NonNull
    @Override
    protected MemberManagerHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater,
                                                     @NonNull ViewGroup viewGroup) {
        MethodTracer.begin(4579242, "com.wellaria.zenverex.cdriver.ucenter.page.adapter.MemberManagerDataItemViewBinder.onCreateViewHolder");
        // Delegates to createViewHolder, which is protected, so a subclass can replace the row
        // layout or the holder.
        MemberManagerHolder holder = createViewHolder(layoutInflater, viewGroup);
        MethodTracer.end(4579242, "com.wellaria.zenverex.cdriver.ucenter.page.adapter.MemberManagerDataItemViewBinder.onCreateViewHolder (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;)Landroidx.recyclerview.widget.RecyclerView$ViewHolder;");
        return holder;
    }

    protected MemberManagerHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        MethodTracer.begin(4613839, "com.wellaria.zenverex.cdriver.ucenter.page.adapter.MemberManagerDataItemViewBinder.onCreateViewHolder");
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ucenter_item_member_manager, viewGroup, false);
        MemberManagerHolder holder = new MemberManagerHolder(view);
        // With recycling off, a holder is never reused for another item. So the click listener and
        // the hidden memberView, which bindData sets only in some branches and never resets,
        // cannot carry over to a different member.
        holder.setIsRecyclable(false);
        MethodTracer.end(4613839, "com.wellaria.zenverex.cdriver.ucenter.page.adapter.MemberManagerDataItemViewBinder.onCreateViewHolder (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;)Lcom.wellaria.zenverex.cdriver.ucenter.page.adapter.MemberManagerDataItemViewBinder$MemberManagerHolder;");
        return holder;
    }

    protected void bindData(@NonNull MemberManagerHolder holder,
                            @NonNull BaseItemData<OrgMemberResponse.Items> item) {
        MethodTracer.begin(37629864, "com.wellaria.zenverex.cdriver.ucenter.page.adapter.MemberManagerDataItemViewBinder.onBindViewHolder");
        OrgMemberResponse.Items items = item.getData();
        // A null payload returns early and leaves the row as inflated, with no texts and no click
        // listener.
        if (items == null) {
            MethodTracer.end(37629864, "com.wellaria.zenverex.cdriver.ucenter.page.adapter.MemberManagerDataItemViewBinder.onBindViewHolder (Lcom.wellaria.zenverex.cdriver.ucenter.page.adapter.MemberManagerDataItemViewBinder$MemberManagerHolder;Lcom.wellaria.driver.common.widget.recyclerview.data.BaseItemData;)V");
            return;
        }

        long memberStatus = items.getStatus();
        // When member status is not 1, the account status decides the text. 0 or 4 shows the
        // incomplete-info text in the error colour, 1 shows the authentication text, and 2 or 3
        // shows the vehicle plate. Any other value, such as 5, leaves statusView as inflated.
        int driverStatus = items.getAccountStatus();
        String plate = items.getVehiclePlate();
        Context context = ApplicationUtils.getApplicationContext();
        // A pending invitation takes precedence over the driver's account state
        if (memberStatus == 1) {
            holder.statusView.setText(context.getString(R.string.ucenter_member_manager_invitation_confirmation));
            holder.statusView.setTextColor(context.getResources().getColor(R.color.ucenter_organization_content_txt_color));
        } else if (driverStatus == 0 || driverStatus == 4) {
            holder.statusView.setText(context.getString(R.string.ucenter_member_manager_not_perfect_info));
            holder.statusView.setTextColor(context.getResources().getColor(R.color.ucenter_organization_error_txt_color));
        } else if (driverStatus == 1) {
            holder.statusView.setText(context.getString(R.string.ucenter_member_manager_authentication));
            holder.statusView.setTextColor(context.getResources().getColor(R.color.ucenter_organization_authentication_txt_color));
        } else if (driverStatus == 2 || driverStatus == 3) {
            // Formatting with %s turns a null plate into the text "null" rather than throwing.
            holder.statusView.setText(String.format("%s", plate));
            holder.statusView.setTextColor(context.getResources().getColor(R.color.ucenter_organization_normal_txt_color));
        }

        String driverName = items.getName();
        String driverPhone = items.getPhoneNo();
        String driverAvatar = items.getAvatar();
        // The same %s formatting applies here, so a null name or phone shows as "null".
        holder.nameView.setText(String.format("%s", driverName));
        holder.phoneView.setText(String.format("%s", driverPhone));
        ImageUtils2.getInstance().loadCircle(driverAvatar, holder.avatarView,
                R.drawable.ucenter_member_manager_avatar, R.drawable.ucenter_member_manager_avatar);

        // Only member status 2 makes the row clickable. Rows with status 1 or any other value
        // never open the detail page.
        if (memberStatus == 2) {
            holder.itemLayout.setOnClickListener(view -> onItemClick(items, context, view));
        }

        // The position is read at bind time and drives both divider views. For example, with 5
        // items, position 4 hides memberView and position 0 shows topView. So the first row gets
        // the top view and the last row loses the member view, while middle rows keep memberView
        // as inflated.
        int position = holder.getAdapterPosition();
        if (position == getAdapter().getItemCount() - 1) {
            holder.memberView.setVisibility(View.GONE);
        }
        holder.topView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        MethodTracer.end(37629864, "com.wellaria.zenverex.cdriver.ucenter.page.adapter.MemberManagerDataItemViewBinder.onBindViewHolder (Lcom.wellaria.zenverex.cdriver.ucenter.page.adapter.MemberManagerDataItemViewBinder$MemberManagerHolder;Lcom.wellaria.driver.common.widget.recyclerview.data.BaseItemData;)V");
    }

    /**
     * Looks up the row's child views once per holder, so bindData does not search for them on
     * every bind. Each id must exist in ucenter_item_member_manager, or findViewById leaves that
     * field null.
     */
    public static class MemberManagerHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView phoneView;
        private final TextView statusView;
        private final ImageView avatarView;
        private final View topView;
        private final View memberView;
        private final RelativeLayout itemLayout;

        public MemberManagerHolder(@NonNull View itemView) {
            super(itemView);
            MethodTracer.begin(4472311, "com.wellaria.zenverex.cdriver.ucenter.page.adapter.MemberManagerDataItemViewBinder$MemberManagerHolder.<init>");
            avatarView = itemView.findViewById(R.id.iv_member_manager_avatar);
            statusView = itemView.findViewById(R.id.tv_member_manager_invitation_confirmation);
            memberView = itemView.findViewById(R.id.driver_item_member_manager);
            itemLayout = itemView.findViewById(R.id.rl_item_member_manager);
            topView = itemView.findViewById(R.id.driver_item_top_member_manager);
            nameView = itemView.findViewById(R.id.tv_name);
            phoneView = itemView.findViewById(R.id.tv_phone);
            MethodTracer.end(4472311, "com.wellaria.zenverex.cdriver.ucenter.page.adapter.MemberManagerDataItemViewBinder$MemberManagerHolder.<init> (Landroid.view.View;)V");
        }
    }


    private static void openMemberDetail(OrgMemberResponse.Items items, Context context, View view) {
        MethodTracer.begin(10444432, "com.wellaria.zenverex.cdriver.ucenter.page.adapter.MemberManagerDataItemViewBinder.lambda$onBindViewHolder$0");

        // Fill the member detail URL template with the organization, driver and token
        String url = ApiRoute.getInstance().getMemberDetail();
        // The token is read when the row is clicked, so the page gets whatever token
        // AccountManager holds at that moment, not one captured at bind time.
        String token = AccountManager.INSTANCE.getToken();
        // String.replace swaps every occurrence of each placeholder, and a template that lacks a
        // placeholder is left unchanged for it. Concatenating with "" turns the driver id into
        // text, so an id of 1024 becomes "1024".
        url = url.replace("{$orgId}", AccountManager.INSTANCE.getOrganizationId())
                .replace("{$driverId}", items.getDriverId() + "")
                .replace("{$token}", token);
        String title = context.getString(R.string.ucenter_member_detail_title);
        CommonNavigation.INSTANCE.launchCommonWebActivity(url, title, false, false);

        MethodTracer.end(10444432, "com.wellaria.zenverex.cdriver.ucenter.page.adapter.MemberManagerDataItemViewBinder.lambda$onBindViewHolder$0 (Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgMemberResponse$Items;Landroid.content.Context;Landroid.view.View;)V");
    }

    /**
     * This is the listener body that bindData attaches. It notifies ArgusHookContractOwner first
     * and then opens the detail page. Only after that launch call returns does it report the click
     * to both SensorsDataAutoTrackHelper classes.
     */
    private static void onItemClick(OrgMemberResponse.Items items, Context context, View view) {
        ArgusHookContractOwner.onViewClicked(view);
        openMemberDetail(items, context, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
