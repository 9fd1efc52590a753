/*
 * Binds the settings screen layout: a LinearLayout root with twenty-two required child views,
 * namely ten ConstraintLayout containers, ten TextViews, one ImageView and one plain View. inflate
 * creates the layout, optionally attaches it to a parent, and passes the root to bind. bind
 * resolves the children by id in a fixed order through nested null checks. It either builds the
 * binding or throws a NullPointerException naming the first view it could not find. The fields are
 * final and set once by the private constructor, so an instance always holds every view.
 * MethodTracer begin and end calls bracket each traced method on every exit path.
 */
package com.wellaria.zenverex.cdriver.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wellaria.zenverex.cdriver.home.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class SlideSettingBinding implements ViewBinding {

    /**
     * Held as LinearLayout because bind casts the given root to that type once every child is
     * found. A root of another type throws ClassCastException at that point, not earlier.
     */
    private final LinearLayout rootView;

    /**
     * First lookup in bind, under R.id.box_version. If it is absent, no other view is searched and
     * the message ends in boxVersion.
     */
    public final ConstraintLayout boxVersion;

    /**
     * Second lookup, under R.id.iv_home_setting_privacy_policy_right_arrow. A missing view is
     * reported as ivHomeSettingPrivacyPolicyRightArrow, so search logs for that string and not the
     * field name.
     */
    public final ImageView ivPrivacyPolicyRightArrow;

    /**
     * Third lookup, under R.id.setting_box_about. Reported as settingBoxAbout when absent.
     */
    public final ConstraintLayout settingBoxAbout;

    /**
     * Fourth lookup, under R.id.setting_box_close_account. Reported as settingBoxCloseAccount when
     * absent.
     */
    public final ConstraintLayout settingBoxCloseAccount;

    /**
     * Fifth lookup, under R.id.setting_box_logout. Reported as settingBoxLogout when absent.
     */
    public final ConstraintLayout settingBoxLogout;

    /**
     * Sixth lookup, under R.id.setting_box_permission. Reported as settingBoxPermission when
     * absent.
     */
    public final ConstraintLayout settingBoxPermission;

    /**
     * Seventh lookup, under R.id.setting_box_person_info_list. Reported as
     * settingBoxPersonInfoList when absent.
     */
    public final ConstraintLayout settingBoxPersonInfoList;

    /**
     * Eighth lookup, under R.id.setting_box_privacy. Reported as settingBoxPrivacy when absent.
     */
    public final ConstraintLayout settingBoxPrivacy;

    /**
     * Ninth lookup, under R.id.setting_box_thirdpart_list. Reported as settingBoxThirdpartList
     * when absent.
     */
    public final ConstraintLayout settingBoxThirdpartList;

    /**
     * Tenth lookup, under R.id.setting_box_thirdpart_sdk. Reported as settingBoxThirdpartSdk when
     * absent.
     */
    public final ConstraintLayout settingBoxThirdpartSdk;

    /**
     * Eleventh lookup, under R.id.setting_box_use_app, and the last ConstraintLayout checked.
     * Reported as settingBoxUseApp when absent.
     */
    public final ConstraintLayout settingBoxUseApp;

    /**
     * Twelfth lookup, under R.id.setting_version_value, and the first TextView checked. Reported
     * as settingVersionValue when absent.
     */
    public final TextView settingVersionValue;

    /**
     * Thirteenth lookup, under R.id.tv_home_setting_about_me. Reported as tvHomeSettingAboutMe,
     * not tvAboutMe.
     */
    public final TextView tvAboutMe;

    /**
     * Fourteenth lookup, under R.id.tv_home_setting_close_account. Reported as
     * tvHomeSettingCloseAccount when absent.
     */
    public final TextView tvCloseAccount;

    /**
     * Fifteenth lookup, under R.id.tv_home_setting_current_version. Reported as
     * tvHomeSettingCurrentVersion when absent.
     */
    public final TextView tvCurrentVersion;

    /**
     * Sixteenth lookup, under R.id.tv_home_setting_permission. Reported as tvHomeSettingPermission
     * when absent.
     */
    public final TextView tvPermission;

    /**
     * Seventeenth lookup, under R.id.tv_home_setting_person_info_list. Reported as
     * tvHomeSettingPersonInfoList when absent.
     */
    public final TextView tvPersonInfoList;

    /**
     * Eighteenth lookup, under R.id.tv_home_setting_privacy_policy. Reported as
     * tvHomeSettingPrivacyPolicy when absent.
     */
    public final TextView tvPrivacyPolicy;

    /**
     * Nineteenth lookup, under R.id.tv_home_setting_thirdpart_list. Reported as
     * tvHomeSettingThirdpartList when absent.
     */
    public final TextView tvThirdpartList;

    /**
     * Twentieth lookup, under R.id.tv_home_setting_thirdpart_sdk. Reported as
     * tvHomeSettingThirdpartSdk when absent.
     */
    public final TextView tvThirdpartSdk;

    /**
     * Twenty-first lookup, under R.id.tv_home_setting_use_app, and the last TextView checked.
     * Reported as tvHomeSettingUseApp when absent.
     */
    public final TextView tvUseApp;

    /**
     * Twenty-second and last lookup, under R.id.view_home_setting_privacy_policy_dot, reported as
     * viewHomeSettingPrivacyPolicyDot. It is typed as plain View, so any view class under that id
     * satisfies bind.
     */
    public final View viewPrivacyPolicyDot;

    /**
     * Returns the same LinearLayout as getRootView, widened to View for the ViewBinding contract,
     * between a begin and end trace call with one shared id.
     */
    @Override
    public View getRoot() {
        MethodTracer.begin(4380102, "com.wellaria.zenverex.cdriver.home.databinding.HomeActivitySlideSettingBinding.getRoot");
        LinearLayout rootView = getRootView();
        MethodTracer.end(4380102, "com.wellaria.zenverex.cdriver.home.databinding.HomeActivitySlideSettingBinding.getRoot ()Landroid.view.View;");
        return rootView;
    }

    /**
     * Private, so instances come only from bind after every argument has passed its null check.
     * The parameters follow bind's lookup order with the root first, so a new view must be added
     * in the same position in both places.
     */
    private SlideSettingBinding(LinearLayout rootView, ConstraintLayout boxVersion,
            ImageView ivPrivacyPolicyRightArrow, ConstraintLayout settingBoxAbout,
            ConstraintLayout settingBoxCloseAccount, ConstraintLayout settingBoxLogout,
            ConstraintLayout settingBoxPermission, ConstraintLayout settingBoxPersonInfoList,
            ConstraintLayout settingBoxPrivacy, ConstraintLayout settingBoxThirdpartList,
            ConstraintLayout settingBoxThirdpartSdk, ConstraintLayout settingBoxUseApp,
            TextView settingVersionValue, TextView tvAboutMe, TextView tvCloseAccount,
            TextView tvCurrentVersion, TextView tvPermission, TextView tvPersonInfoList,
            TextView tvPrivacyPolicy, TextView tvThirdpartList, TextView tvThirdpartSdk,
            TextView tvUseApp, View viewPrivacyPolicyDot
    ) {
        this.rootView = rootView;
        this.boxVersion = boxVersion;
        this.ivPrivacyPolicyRightArrow = ivPrivacyPolicyRightArrow;
        this.settingBoxAbout = settingBoxAbout;
        this.settingBoxCloseAccount = settingBoxCloseAccount;
        this.settingBoxLogout = settingBoxLogout;
        this.settingBoxPermission = settingBoxPermission;
        this.settingBoxPersonInfoList = settingBoxPersonInfoList;
        this.settingBoxPrivacy = settingBoxPrivacy;
        this.settingBoxThirdpartList = settingBoxThirdpartList;
        this.settingBoxThirdpartSdk = settingBoxThirdpartSdk;
        this.settingBoxUseApp = settingBoxUseApp;
        this.settingVersionValue = settingVersionValue;
        this.tvAboutMe = tvAboutMe;
        this.tvCloseAccount = tvCloseAccount;
        this.tvCurrentVersion = tvCurrentVersion;
        this.tvPermission = tvPermission;
        this.tvPersonInfoList = tvPersonInfoList;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvThirdpartList = tvThirdpartList;
        this.tvThirdpartSdk = tvThirdpartSdk;
        this.tvUseApp = tvUseApp;
        this.viewPrivacyPolicyDot = viewPrivacyPolicyDot;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Passes a null parent and false to the three-argument form. The returned root carries no
     * parent-generated layout params and is not attached until the caller adds it.
     */
    public static SlideSettingBinding inflate(LayoutInflater inflater) {
        MethodTracer.begin(4494507, "com.wellaria.zenverex.cdriver.home.databinding.HomeActivitySlideSettingBinding.inflate");
        SlideSettingBinding inflate = inflate(inflater, null, false);
        MethodTracer.end(4494507, "com.wellaria.zenverex.cdriver.home.databinding.HomeActivitySlideSettingBinding.inflate (Landroid.view.LayoutInflater;)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeActivitySlideSettingBinding;");
        return inflate;
    }


    /**
     * parent is still given to LayoutInflater with attachToRoot false, so the root gets layout
     * params from it without being added. The add is done only by addView when attachToParent is
     * true, and that path needs a non-null parent or addView throws NullPointerException. The
     * binding is built from the inflated root, not from parent.
     */
    public static SlideSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        MethodTracer.begin(4790193, "com.wellaria.zenverex.cdriver.home.databinding.HomeActivitySlideSettingBinding.inflate");
        View root = inflater.inflate(R.layout.home_activity_slide_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        SlideSettingBinding bind = bind(root);
        MethodTracer.end(4790193, "com.wellaria.zenverex.cdriver.home.databinding.HomeActivitySlideSettingBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeActivitySlideSettingBinding;");
        return bind;
    }


    /**
     * Each step reassigns id, searches rootView and its descendants, and descends one nesting
     * level only if the view was found. The else branches then unwind in reverse order to set
     * missingView. Each result goes into a typed local, so a view of the wrong class throws
     * ClassCastException instead of the missing-view message.
     */
    public static SlideSettingBinding bind(View rootView) {
        MethodTracer.begin(4588199, "com.wellaria.zenverex.cdriver.home.databinding.HomeActivitySlideSettingBinding.bind");
        int id = R.id.box_version;
        String missingView;

        // Example: a layout without box_version skips all twenty-one later searches and throws
        // "Missing required view with ID: boxVersion".
        ConstraintLayout boxVersion = rootView.findViewById(id);
        if (boxVersion != null) {
            id = R.id.iv_home_setting_privacy_policy_right_arrow;

            ImageView ivPrivacyPolicyRightArrow = rootView.findViewById(id);
            if (ivPrivacyPolicyRightArrow != null) {
                id = R.id.setting_box_about;

                ConstraintLayout settingBoxAbout = rootView.findViewById(id);
                if (settingBoxAbout != null) {
                    id = R.id.setting_box_close_account;

                    ConstraintLayout settingBoxCloseAccount = rootView.findViewById(id);
                    if (settingBoxCloseAccount != null) {
                        id = R.id.setting_box_logout;

                        ConstraintLayout settingBoxLogout = rootView.findViewById(id);
                        if (settingBoxLogout != null) {
                            id = R.id.setting_box_permission;

                            ConstraintLayout settingBoxPermission = rootView.findViewById(id);
                            if (settingBoxPermission != null) {
                                id = R.id.setting_box_person_info_list;

                                ConstraintLayout settingBoxPersonInfoList = rootView.findViewById(
                                        id);
                                if (settingBoxPersonInfoList != null) {
                                    id = R.id.setting_box_privacy;

                                    ConstraintLayout settingBoxPrivacy = rootView.findViewById(id);
                                    if (settingBoxPrivacy != null) {
                                        id = R.id.setting_box_thirdpart_list;

                                        ConstraintLayout settingBoxThirdpartList = rootView.findViewById(
                                                id);
                                        if (settingBoxThirdpartList != null) {
                                            id = R.id.setting_box_thirdpart_sdk;

                                            ConstraintLayout settingBoxThirdpartSdk = rootView.findViewById(
                                                    id);
                                            if (settingBoxThirdpartSdk != null) {
                                                id = R.id.setting_box_use_app;

                                                ConstraintLayout settingBoxUseApp = rootView.findViewById(
                                                        id);
                                                if (settingBoxUseApp != null) {
                                                    id = R.id.setting_version_value;

                                                    // The lookups switch here from containers to text. A
                                                    // layout with all ten containers and the arrow but
                                                    // no setting_version_value fails with a message
                                                    // ending in settingVersionValue.
                                                    TextView settingVersionValue = rootView.findViewById(
                                                            id);
                                                    if (settingVersionValue != null) {
                                                        id = R.id.tv_home_setting_about_me;

                                                        TextView tvAboutMe = rootView.findViewById(
                                                                id);
                                                        if (tvAboutMe != null) {
                                                            id = R.id.tv_home_setting_close_account;

                                                            TextView tvCloseAccount = rootView.findViewById(
                                                                    id);
                                                            if (tvCloseAccount != null) {
                                                                id = R.id.tv_home_setting_current_version;

                                                                TextView tvCurrentVersion = rootView.findViewById(
                                                                        id);
                                                                if (tvCurrentVersion != null) {
                                                                    id = R.id.tv_home_setting_permission;

                                                                    TextView tvPermission = rootView.findViewById(
                                                                            id);
                                                                    if (tvPermission != null) {
                                                                        id = R.id.tv_home_setting_person_info_list;

                                                                        TextView tvPersonInfoList = rootView.findViewById(
                                                                                id);
                                                                        if (tvPersonInfoList != null) {
                                                                            id = R.id.tv_home_setting_privacy_policy;

                                                                            TextView tvPrivacyPolicy = rootView.findViewById(
                                                                                    id);
                                                                            if (tvPrivacyPolicy != null) {
                                                                                id = R.id.tv_home_setting_thirdpart_list;

                                                                                TextView tvThirdpartList = rootView.findViewById(
                                                                                        id);
                                                                                if (tvThirdpartList != null) {
                                                                                    id = R.id.tv_home_setting_thirdpart_sdk;

                                                                                    TextView tvThirdpartSdk = rootView.findViewById(
                                                                                            id);
                                                                                    if (tvThirdpartSdk != null) {
                                                                                        id = R.id.tv_home_setting_use_app;

                                                                                        TextView tvUseApp = rootView.findViewById(
                                                                                                id);
                                                                                        if (tvUseApp != null) {
                                                                                            id = R.id.view_home_setting_privacy_policy_dot;

                                                                                            View viewPrivacyPolicyDot = rootView.findViewById(
                                                                                                    id);
                                                                                            if (viewPrivacyPolicyDot != null) {

                                                                                                // Reached only when all twenty-two lookups returned
                                                                                                // non-null. The LinearLayout cast of rootView
                                                                                                // happens here, after every search.
                                                                                                SlideSettingBinding slideSettingBinding = new SlideSettingBinding(
                                                                                                        (LinearLayout) rootView,
                                                                                                        boxVersion,
                                                                                                        ivPrivacyPolicyRightArrow,
                                                                                                        settingBoxAbout,
                                                                                                        settingBoxCloseAccount,
                                                                                                        settingBoxLogout,
                                                                                                        settingBoxPermission,
                                                                                                        settingBoxPersonInfoList,
                                                                                                        settingBoxPrivacy,
                                                                                                        settingBoxThirdpartList,
                                                                                                        settingBoxThirdpartSdk,
                                                                                                        settingBoxUseApp,
                                                                                                        settingVersionValue,
                                                                                                        tvAboutMe,
                                                                                                        tvCloseAccount,
                                                                                                        tvCurrentVersion,
                                                                                                        tvPermission,
                                                                                                        tvPersonInfoList,
                                                                                                        tvPrivacyPolicy,
                                                                                                        tvThirdpartList,
                                                                                                        tvThirdpartSdk,
                                                                                                        tvUseApp,
                                                                                                        viewPrivacyPolicyDot);
                                                                                                // end uses the same id as the begin at entry,
                                                                                                // pairing the trace on the success path before
                                                                                                // returning.
                                                                                                MethodTracer.end(4588199, "com.wellaria.zenverex.cdriver.home.databinding.HomeActivitySlideSettingBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeActivitySlideSettingBinding;");
                                                                                                return slideSettingBinding;
                                                                                            }
                                                                                            else {
                                                                                                // Innermost else: every view except the dot was
                                                                                                // found. Each else below records the view whose
                                                                                                // check failed at that depth, so exactly one
                                                                                                // assignment runs per failed bind.
                                                                                                missingView = "viewHomeSettingPrivacyPolicyDot";
                                                                                            }
                                                                                        }
                                                                                        else {
                                                                                            missingView = "tvHomeSettingUseApp";
                                                                                        }
                                                                                    }
                                                                                    else {
                                                                                        missingView = "tvHomeSettingThirdpartSdk";
                                                                                    }
                                                                                }
                                                                                else {
                                                                                    missingView = "tvHomeSettingThirdpartList";
                                                                                }
                                                                            }
                                                                            else {
                                                                                missingView = "tvHomeSettingPrivacyPolicy";
                                                                            }
                                                                        }
                                                                        else {
                                                                            missingView = "tvHomeSettingPersonInfoList";
                                                                        }
                                                                    }
                                                                    else {
                                                                        missingView = "tvHomeSettingPermission";
                                                                    }
                                                                }
                                                                else {
                                                                    missingView = "tvHomeSettingCurrentVersion";
                                                                }
                                                            }
                                                            else {
                                                                missingView = "tvHomeSettingCloseAccount";
                                                            }
                                                        }
                                                        else {
                                                            missingView = "tvHomeSettingAboutMe";
                                                        }
                                                    }
                                                    else {
                                                        missingView = "settingVersionValue";
                                                    }
                                                }
                                                else {
                                                    missingView = "settingBoxUseApp";
                                                }
                                            }
                                            else {
                                                missingView = "settingBoxThirdpartSdk";
                                            }
                                        }
                                        else {
                                            missingView = "settingBoxThirdpartList";
                                        }
                                    }
                                    else {
                                        missingView = "settingBoxPrivacy";
                                    }
                                }
                                else {
                                    missingView = "settingBoxPersonInfoList";
                                }
                            }
                            else {
                                missingView = "settingBoxPermission";
                            }
                        }
                        else {
                            missingView = "settingBoxLogout";
                        }
                    }
                    else {
                        missingView = "settingBoxCloseAccount";
                    }
                }
                else {
                    missingView = "settingBoxAbout";
                }
            }
            else {
                missingView = "ivHomeSettingPrivacyPolicyRightArrow";
            }
        }
        else {
            missingView = "boxVersion";
        }
        // The single failure exit. Java's definite-assignment rule guarantees missingView was set
        // by one else branch before reaching here. The trace is ended before throwing so the begin
        // at entry is paired on this path too.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingView));
        MethodTracer.end(4588199, "com.wellaria.zenverex.cdriver.home.databinding.HomeActivitySlideSettingBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeActivitySlideSettingBinding;");
        throw nullPointerException;
    }
}
