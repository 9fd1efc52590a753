/*
 * Wraps the view tree of the ucenter_mine_item_head layout, whose root is a ConstraintLayout, and
 * exposes eighteen of its descendants as final fields. These cover driver details, asset and money
 * rows, text labels and three plain divider or spacer views. inflate builds the tree from the
 * layout and passes it to bind. bind finds each descendant by ID in a fixed order and passes all
 * of them, with the cast root, to the private constructor. Public methods other than getRootView
 * are wrapped in MethodTracer.begin and end calls keyed by one number per method. In bind the end
 * call runs before the throw as well as before the return.
 */
package com.wellaria.zenverex.cdriver.ucenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wellaria.zenverex.cdriver.ucenter.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * Only bind constructs this class, so a live instance always has all eighteen view fields filled
 * with non-null views.
 */
public final class UcenterMineItemHeadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout driverInfoLayout;

    @NonNull
    public final FrameLayout driverAvatarLayout;

    @NonNull
    public final AppCompatImageView driverAvatar;

    @NonNull
    public final AppCompatImageView myMoneyArrow;

    @NonNull
    public final AppCompatImageView settingIcon;

    @NonNull
    public final LinearLayout depositLayout;

    @NonNull
    public final RelativeLayout myAssetLayout;

    @NonNull
    public final LinearLayout walletLayout;

    @NonNull
    public final LinearLayout yaCashLayout;

    @NonNull
    public final AppCompatTextView accountAuthorizedStatus;

    @NonNull
    public final AppCompatTextView depositText;

    @NonNull
    public final AppCompatTextView driverAccount;

    @NonNull
    public final AppCompatTextView myAssets;

    @NonNull
    public final AppCompatTextView walletText;

    @NonNull
    public final AppCompatTextView yaCashText;

    @NonNull
    public final View avatarToolbarRot;

    @NonNull
    public final View homeToolbarRot;

    @NonNull
    public final View moneyLine;

    /**
     * Implements ViewBinding by delegating to getRootView between trace calls, returning the
     * ConstraintLayout as a View.
     */
    @Override
    public View getRoot() {
        MethodTracer.begin(4487663, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMineItemHeadBinding.getRoot");
        ConstraintLayout view = getRootView();
        MethodTracer.end(4487663, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMineItemHeadBinding.getRoot ()Landroid.view.View;");
        return view;
    }

    private UcenterMineItemHeadBinding(ConstraintLayout rootView, ConstraintLayout driverInfoLayout,
            FrameLayout driverAvatarLayout, AppCompatImageView driverAvatar, AppCompatImageView myMoneyArrow,
            AppCompatImageView settingIcon, LinearLayout depositLayout, RelativeLayout myAssetLayout,
            LinearLayout walletLayout, LinearLayout yaCashLayout, AppCompatTextView accountAuthorizedStatus,
            AppCompatTextView depositText, AppCompatTextView driverAccount, AppCompatTextView myAssets,
            AppCompatTextView walletText, AppCompatTextView yaCashText, View avatarToolbarRot,
            View homeToolbarRot, View moneyLine) {
        this.rootView = rootView;
        this.driverInfoLayout = driverInfoLayout;
        this.driverAvatarLayout = driverAvatarLayout;
        this.driverAvatar = driverAvatar;
        this.myMoneyArrow = myMoneyArrow;
        this.settingIcon = settingIcon;
        this.depositLayout = depositLayout;
        this.myAssetLayout = myAssetLayout;
        this.walletLayout = walletLayout;
        this.yaCashLayout = yaCashLayout;
        this.accountAuthorizedStatus = accountAuthorizedStatus;
        this.depositText = depositText;
        this.driverAccount = driverAccount;
        this.myAssets = myAssets;
        this.walletText = walletText;
        this.yaCashText = yaCashText;
        this.avatarToolbarRot = avatarToolbarRot;
        this.homeToolbarRot = homeToolbarRot;
        this.moneyLine = moneyLine;
    }

    /**
     * Untraced accessor returning the root with its ConstraintLayout type.
     */
    @NonNull
    public  ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Returns a binding whose views are already found; a layout missing any required ID makes this
     * throw from bind.
     */
    @NonNull
    public static UcenterMineItemHeadBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        MethodTracer.begin(4818493, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMineItemHeadBinding.inflate");
        // The parent is passed so the inflater can create matching layout params, with attach set
        // to false; attaching, if wanted, happens on the next lines.
        View root = inflater.inflate(R.layout.ucenter_mine_item_head, parent, false);
        // Only when attachToParent is true is the root added to parent, and this happens before
        // bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        UcenterMineItemHeadBinding inflate = bind(root);
        MethodTracer.end(4818493, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMineItemHeadBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMineItemHeadBinding;");
        return inflate;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout containing all eighteen IDs with
     * compatible view types. A missing ID raises NullPointerException; a wrong type raises
     * ClassCastException at the failing assignment.
     */
    @NonNull
    public static UcenterMineItemHeadBinding bind(@NonNull View rootView) {
        MethodTracer.begin(4789753, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMineItemHeadBinding.bind");
        // Stops at the first missing view and reports its ID name.
        String missingId;
        // Any null lookup stores its ID-based name in missingId and breaks to the code after this
        // block; the success path returns from inside, so that code runs only on failure.
        missingId: {
            ConstraintLayout driverInfoLayout = rootView.findViewById(R.id.cl_driver_info);
            if (driverInfoLayout == null) {
                missingId = "clDriverInfo";
                break missingId;
            }
            FrameLayout driverAvatarLayout = rootView.findViewById(R.id.fl_driver_avatar);
            if (driverAvatarLayout == null) {
                missingId = "flDriverAvatar";
                break missingId;
            }
            AppCompatImageView driverAvatar = rootView.findViewById(R.id.iv_driver_avatar);
            if (driverAvatar == null) {
                missingId = "ivDriverAvatar";
                break missingId;
            }
            AppCompatImageView myMoneyArrow = rootView.findViewById(R.id.iv_my_money_arrow);
            if (myMoneyArrow == null) {
                missingId = "ivMyMoneyArrow";
                break missingId;
            }
            AppCompatImageView settingIcon = rootView.findViewById(R.id.iv_setting);
            if (settingIcon == null) {
                missingId = "ivSetting";
                break missingId;
            }
            LinearLayout depositLayout = rootView.findViewById(R.id.ll_deposit);
            if (depositLayout == null) {
                missingId = "llDeposit";
                break missingId;
            }
            // Checks run in declaration order, so only the first gap is reported. If both
            // ll_my_asset and tv_wallet are absent, the message names "llMyAsset".
            RelativeLayout myAssetLayout = rootView.findViewById(R.id.ll_my_asset);
            if (myAssetLayout == null) {
                missingId = "llMyAsset";
                break missingId;
            }
            LinearLayout walletLayout = rootView.findViewById(R.id.ll_wallet);
            if (walletLayout == null) {
                missingId = "llWallet";
                break missingId;
            }
            LinearLayout yaCashLayout = rootView.findViewById(R.id.ll_ya_cash);
            if (yaCashLayout == null) {
                missingId = "llYaCash";
                break missingId;
            }
            AppCompatTextView accountAuthorizedStatus = rootView.findViewById(R.id.tv_account_authorized_status);
            if (accountAuthorizedStatus == null) {
                missingId = "tvAccountAuthorizedStatus";
                break missingId;
            }
            AppCompatTextView depositText = rootView.findViewById(R.id.tv_deposit);
            if (depositText == null) {
                missingId = "tvDeposit";
                break missingId;
            }
            AppCompatTextView driverAccount = rootView.findViewById(R.id.tv_driver_account);
            if (driverAccount == null) {
                missingId = "tvDriverAccount";
                break missingId;
            }
            AppCompatTextView myAssets = rootView.findViewById(R.id.tv_my_assets);
            if (myAssets == null) {
                missingId = "tvMyAssets";
                break missingId;
            }
            AppCompatTextView walletText = rootView.findViewById(R.id.tv_wallet);
            if (walletText == null) {
                missingId = "tvWallet";
                break missingId;
            }
            AppCompatTextView yaCashText = rootView.findViewById(R.id.tv_ya_cash);
            if (yaCashText == null) {
                missingId = "tvYaCash";
                break missingId;
            }
            // The reported name keeps the full ID, so a missing view_avatar_toolbar_driver_rot is
            // reported as "viewAvatarToolbarDriverRot" even though the field is avatarToolbarRot.
            View avatarToolbarRot = rootView.findViewById(R.id.view_avatar_toolbar_driver_rot);
            if (avatarToolbarRot == null) {
                missingId = "viewAvatarToolbarDriverRot";
                break missingId;
            }
            View homeToolbarRot = rootView.findViewById(R.id.view_home_toolbar_driver_rot);
            if (homeToolbarRot == null) {
                missingId = "viewHomeToolbarDriverRot";
                break missingId;
            }
            View moneyLine = rootView.findViewById(R.id.view_money_line);
            if (moneyLine == null) {
                missingId = "viewMoneyLine";
                break missingId;
            }
            // Argument order must match the constructor's parameter list. Most neighbours share a
            // type, for example the six AppCompatTextView labels, so a swap would still compile
            // and assign the wrong view.
            UcenterMineItemHeadBinding binding = new UcenterMineItemHeadBinding((ConstraintLayout) rootView,
                    driverInfoLayout, driverAvatarLayout, driverAvatar, myMoneyArrow, settingIcon,
                    depositLayout, myAssetLayout, walletLayout, yaCashLayout, accountAuthorizedStatus,
                    depositText, driverAccount, myAssets, walletText, yaCashText, avatarToolbarRot,
                    homeToolbarRot, moneyLine);
            MethodTracer.end(4789753, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMineItemHeadBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMineItemHeadBinding;");
            return binding;
        }
        // Built before the trace end call so the trace is closed before throwing. The message is
        // the fixed prefix joined to the first missing ID name, for example "Missing required view
        // with ID: tvDeposit".
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        MethodTracer.end(4789753, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMineItemHeadBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMineItemHeadBinding;");
        throw nullPointerException;
    }
}
