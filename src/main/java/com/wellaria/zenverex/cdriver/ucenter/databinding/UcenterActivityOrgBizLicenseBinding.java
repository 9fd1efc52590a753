/*
 * View binding for ucenter_activity_org_biz_license, whose LinearLayout root holds three
 * settings-item rows for the license picture, license name and society credit code. The
 * one-argument inflate forwards with a null parent to the three-argument one, which inflates the
 * layout and passes its root to bind. bind finds the rows in a fixed order and builds the binding
 * only when all three exist. Otherwise it throws a NullPointerException naming the first one
 * absent. MethodTracer begin and end calls share one numeric ID per method, and bind closes its
 * trace on both the return path and the throw path.
 */
package com.wellaria.zenverex.cdriver.ucenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellaria.driver.common.widget.setting.HllCommonSettingsItemView;
import com.wellaria.zenverex.cdriver.ucenter.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class UcenterActivityOrgBizLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HllCommonSettingsItemView bizLicensePic;

  @NonNull
  public final HllCommonSettingsItemView licenseName;

  @NonNull
  public final HllCommonSettingsItemView societyCreditCode;

  /**
   * Private and called only from bind after all three lookups succeed, so no field is null.
   */
  private UcenterActivityOrgBizLicenseBinding(@NonNull LinearLayout rootView,
      @NonNull HllCommonSettingsItemView bizLicensePic,
      @NonNull HllCommonSettingsItemView licenseName,
      @NonNull HllCommonSettingsItemView societyCreditCode) {
    this.rootView = rootView;
    this.bizLicensePic = bizLicensePic;
    this.licenseName = licenseName;
    this.societyCreditCode = societyCreditCode;
  }

  /**
   * Returns the same LinearLayout as getRootLayout, under the View type that ViewBinding requires.
   */
  @Override
  @NonNull
  public View getRoot() {
    MethodTracer.begin(2116820462, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBizLicenseBinding.getRoot");
    LinearLayout layout = getRootLayout();
    MethodTracer.end(2116820462, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBizLicenseBinding.getRoot ()Landroid.view.View;");
    return layout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static UcenterActivityOrgBizLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    MethodTracer.begin(761669219, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBizLicenseBinding.inflate");
    // With a null parent, the root gets no parent-derived layout params and is never attached.
    UcenterActivityOrgBizLicenseBinding ucenterActivityOrgBizLicenseBinding =  inflate(inflater, null, false);
    MethodTracer.end(761669219, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBizLicenseBinding.inflate (Landroid.view.LayoutInflater;)Lcom.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBizLicenseBinding;");
    return ucenterActivityOrgBizLicenseBinding;
  }

  @NonNull
  public static UcenterActivityOrgBizLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    MethodTracer.begin(1826905201, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBizLicenseBinding.inflate");
    // The layout is inflated unattached so that a given parent only supplies layout params. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ucenter_activity_org_biz_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    UcenterActivityOrgBizLicenseBinding ucenterActivityOrgBizLicenseBinding =  bind(root);
    MethodTracer.end(1826905201, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBizLicenseBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBizLicenseBinding;");
    return ucenterActivityOrgBizLicenseBinding;
  }

  @NonNull
  public static UcenterActivityOrgBizLicenseBinding bind(@NonNull View rootView) {
    MethodTracer.begin(4819552, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBizLicenseBinding.bind");
    int id;
    String missingId;
    // A failed lookup breaks out of this labelled block with missingId set and skips construction.
    // Rows after the missing one are not searched.
    missingId: {
      id = R.id.ucenter_org_biz_license_item_biz_license_pic;
      HllCommonSettingsItemView bizLicensePic = rootView.findViewById(id);
      if (bizLicensePic == null) {
        // The reported names are the camel-cased view IDs, not the field names. A layout lacking
        // only the license-name row gives a message ending in ucenterOrgBizLicenseItemLicenseName.
        missingId = "ucenterOrgBizLicenseItemBizLicensePic";
        break missingId;
      }

      id = R.id.ucenter_org_biz_license_item_license_name;
      HllCommonSettingsItemView licenseName = rootView.findViewById(id);
      if (licenseName == null) {
        missingId = "ucenterOrgBizLicenseItemLicenseName";
        break missingId;
      }

      id = R.id.ucenter_org_biz_license_item_society_credit_code;
      HllCommonSettingsItemView societyCreditCode = rootView.findViewById(id);
      if (societyCreditCode == null) {
        missingId = "ucenterOrgBizLicenseItemSocietyCreditCode";
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout. The three rows share
      // one type, so the argument order must follow the constructor's.
      UcenterActivityOrgBizLicenseBinding ucenterActivityOrgBizLicenseBinding =  new UcenterActivityOrgBizLicenseBinding((LinearLayout) rootView,
          bizLicensePic, licenseName, societyCreditCode);
      MethodTracer.end(4819552, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBizLicenseBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBizLicenseBinding;");
      return ucenterActivityOrgBizLicenseBinding;
    }
    // The trace is closed before throwing so that each begin has a matching end.
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    MethodTracer.end(4819552, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBizLicenseBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBizLicenseBinding;");
    throw e;
  }
}
