/*
 * View binding for ucenter_activity_org_bank_account, whose LinearLayout root holds seven
 * settings-item rows for the payee account, payee name, bank, subsidiary bank details and account
 * credential. The one-argument inflate forwards with no parent to the three-argument one, which
 * inflates the layout and hands its root to bind. bind resolves the seven rows in a fixed order.
 * It either builds the binding or throws a NullPointerException naming the first row it could not
 * find. Each traced method opens and closes MethodTracer with one numeric ID, and bind does so on
 * its throw path as well as on its return.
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

/**
 * All seven row fields are final and set once by the private constructor, which only bind calls,
 * so after a successful bind each field is non-null.
 */
public final class UcenterActivityOrgBankAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HllCommonSettingsItemView accountCredential;

  @NonNull
  public final HllCommonSettingsItemView payeeAccount;

  @NonNull
  public final HllCommonSettingsItemView payeeBankName;

  @NonNull
  public final HllCommonSettingsItemView payeeName;

  @NonNull
  public final HllCommonSettingsItemView subsidiaryBankLocation;

  @NonNull
  public final HllCommonSettingsItemView subsidiaryBankName;

  @NonNull
  public final HllCommonSettingsItemView subsidiaryBankUniqueCode;

  private UcenterActivityOrgBankAccountBinding(@NonNull LinearLayout rootView,
      @NonNull HllCommonSettingsItemView accountCredential,
      @NonNull HllCommonSettingsItemView payeeAccount,
      @NonNull HllCommonSettingsItemView payeeBankName,
      @NonNull HllCommonSettingsItemView payeeName,
      @NonNull HllCommonSettingsItemView subsidiaryBankLocation,
      @NonNull HllCommonSettingsItemView subsidiaryBankName,
      @NonNull HllCommonSettingsItemView subsidiaryBankUniqueCode) {
    this.rootView = rootView;
    this.accountCredential = accountCredential;
    this.payeeAccount = payeeAccount;
    this.payeeBankName = payeeBankName;
    this.payeeName = payeeName;
    this.subsidiaryBankLocation = subsidiaryBankLocation;
    this.subsidiaryBankName = subsidiaryBankName;
    this.subsidiaryBankUniqueCode = subsidiaryBankUniqueCode;
  }

  /**
   * Returns the same object as getRootLayout, exposed as View for ViewBinding, and closes the
   * trace before returning.
   */
  @Override
  @NonNull
  public View getRoot() {
    MethodTracer.begin(4336099, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBankAccountBinding.getRoot");
    LinearLayout layout = getRootLayout();
    MethodTracer.end(4336099, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBankAccountBinding.getRoot ()Landroid.view.View;");
    return layout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static UcenterActivityOrgBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    MethodTracer.begin(4448258, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBankAccountBinding.inflate");
    // With no parent, the root gets no parent-derived layout params and is never attached.
    UcenterActivityOrgBankAccountBinding ucenterActivityOrgBankAccountBinding =  inflate(inflater, null, false);
    MethodTracer.end(4448258, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBankAccountBinding.inflate (Landroid.view.LayoutInflater;)Lcom.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBankAccountBinding;");
    return ucenterActivityOrgBankAccountBinding;
  }

  @NonNull
  public static UcenterActivityOrgBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    MethodTracer.begin(4604115, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBankAccountBinding.inflate");
    // The layout is inflated unattached so that a non-null parent only shapes the layout params,
    // and attaching happens below. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.ucenter_activity_org_bank_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    UcenterActivityOrgBankAccountBinding ucenterActivityOrgBankAccountBinding =  bind(root);
    MethodTracer.end(4604115, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBankAccountBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBankAccountBinding;");
    return ucenterActivityOrgBankAccountBinding;
  }

  @NonNull
  public static UcenterActivityOrgBankAccountBinding bind(@NonNull View rootView) {
    MethodTracer.begin(4794356, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBankAccountBinding.bind");
    int id;
    String missingId;
    // A failed lookup breaks out of this labelled block with missingId set, which skips
    // construction and reaches the throw below. Once one row is missing, the later rows are not
    // looked up.
    missingId: {
      // Declared before the lookups so that all seven stay in scope for the constructor call after
      // the last check.
      HllCommonSettingsItemView accountCredential;
      HllCommonSettingsItemView payeeAccount;
      HllCommonSettingsItemView payeeBankName;
      HllCommonSettingsItemView payeeName;
      HllCommonSettingsItemView subsidiaryBankLocation;
      HllCommonSettingsItemView subsidiaryBankName;
      HllCommonSettingsItemView subsidiaryBankUniqueCode;
      // The reported string is the camel-cased resource ID, not the field name. For example, a
      // missing accountCredential row is reported as ucenterOrgBankAccountItemAccountCredential.
      id = R.id.ucenter_org_bank_account_item_account_credential;
      accountCredential = rootView.findViewById(id);
      if (accountCredential == null) {
        missingId = "ucenterOrgBankAccountItemAccountCredential";
        break missingId;
      }

      id = R.id.ucenter_org_bank_account_item_payee_account;
      payeeAccount = rootView.findViewById(id);
      if (payeeAccount == null) {
        missingId = "ucenterOrgBankAccountItemPayeeAccount";
        break missingId;
      }

      id = R.id.ucenter_org_bank_account_item_payee_bank_name;
      payeeBankName = rootView.findViewById(id);
      if (payeeBankName == null) {
        missingId = "ucenterOrgBankAccountItemPayeeBankName";
        break missingId;
      }

      id = R.id.ucenter_org_bank_account_item_payee_name;
      payeeName = rootView.findViewById(id);
      if (payeeName == null) {
        missingId = "ucenterOrgBankAccountItemPayeeName";
        break missingId;
      }

      // Example: if only this row is absent, the first four lookups succeed, the message ends in
      // ucenterOrgBankAccountItemPayeeSubsidiaryBankLocation, and the last two rows are never
      // searched.
      id = R.id.ucenter_org_bank_account_item_payee_subsidiary_bank_location;
      subsidiaryBankLocation = rootView.findViewById(id);
      if (subsidiaryBankLocation == null) {
        missingId = "ucenterOrgBankAccountItemPayeeSubsidiaryBankLocation";
        break missingId;
      }

      id = R.id.ucenter_org_bank_account_item_payee_subsidiary_bank_name;
      subsidiaryBankName = rootView.findViewById(id);
      if (subsidiaryBankName == null) {
        missingId = "ucenterOrgBankAccountItemPayeeSubsidiaryBankName";
        break missingId;
      }

      id = R.id.ucenter_org_bank_account_item_payee_subsidiary_bank_unique_code;
      subsidiaryBankUniqueCode = rootView.findViewById(id);
      if (subsidiaryBankUniqueCode == null) {
        missingId = "ucenterOrgBankAccountItemPayeeSubsidiaryBankUniqueCode";
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout, or it throws ClassCastException. Every row
      // shares one type, so a swapped argument here would still compile but bind the wrong row;
      // the order must match the constructor's parameters.
      UcenterActivityOrgBankAccountBinding ucenterActivityOrgBankAccountBinding =  new UcenterActivityOrgBankAccountBinding((LinearLayout) rootView,
          accountCredential, payeeAccount, payeeBankName, payeeName, subsidiaryBankLocation,
          subsidiaryBankName, subsidiaryBankUniqueCode);
      MethodTracer.end(4794356, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBankAccountBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBankAccountBinding;");
      return ucenterActivityOrgBankAccountBinding;
    }
    // String.concat builds the message, and the trace ends before the throw so that begin and end
    // stay paired.
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    MethodTracer.end(4794356, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBankAccountBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBankAccountBinding;");
    throw e;
  }
}
