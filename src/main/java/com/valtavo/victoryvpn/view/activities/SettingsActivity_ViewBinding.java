/*
 * Connects the settings layout to SettingsActivity: it fills the activity's view fields and sends
 * clicks on eight rows and buttons to the activity's onclick. The constructor looks up every view
 * as required, so a layout without one of these ids fails at bind time, not at first use. unbind
 * reverses each step so the activity keeps no view references afterward.
 */
package com.valtavo.victoryvpn.view.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtavo.victoryvpn.R;

/**
 * Keeps the target and each clicked view in fields so unbind can detach exactly the listeners it
 * attached.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws IllegalStateException.
   */
  public SettingsActivity target;

  public View allowedDisallowedView;

  public View privacyPolicyView;

  public View termsAndConditionView;

  public View networkProtectionView;

  public View logoutView;

  public View backView;

  public View backPressView;

  public View vpnProtocolsView;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, throws an exception whose message carries the given
    // field description.
    target.emailIdTV = Utils.findRequiredViewAsType(source, R.id.tv_email_id, "field 'emailIdTV'", TextView.class);
    target.productNameTV = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'productNameTV'", TextView.class);
    target.activeDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_active_device_count, "field 'activeDeviceCount'", TextView.class);
    target.expiresOnTV = Utils.findRequiredViewAsType(source, R.id.tv_expires_on, "field 'expiresOnTV'", TextView.class);
    target.frameLayoutFL = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayoutFL'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvActiveProtocol = Utils.findRequiredViewAsType(source, R.id.tv_active_protocol, "field 'tvActiveProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_allowed_disallowed, "method 'onclick'");
    allowedDisallowedView = view;
    // The debouncing listener drops further clicks on any debounced view until the main thread
    // runs the reset it posts after the first click, so a double tap opens a panel or dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy_policy, "method 'onclick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_terms_and_condition, "method 'onclick'");
    termsAndConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_network_protection, "method 'onclick'");
    networkProtectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'onclick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_backpess, "method 'onclick'");
    backPressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vpn_protocols, "method 'onclick'");
    vpnProtocolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears target before the views, so the guard trips on repeat calls.
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets the activity's view fields to null so that, after unbinding, the activity holds no
    // reference to these views.
    target.emailIdTV = null;
    target.productNameTV = null;
    target.activeDeviceCount = null;
    target.expiresOnTV = null;
    target.frameLayoutFL = null;
    target.toolbar = null;
    target.tvVersion = null;
    target.tvActiveProtocol = null;

    // Removes each listener before dropping the reference, so the views no longer call into the
    // activity.
    allowedDisallowedView.setOnClickListener(null);
    allowedDisallowedView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    termsAndConditionView.setOnClickListener(null);
    termsAndConditionView = null;
    networkProtectionView.setOnClickListener(null);
    networkProtectionView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    backPressView.setOnClickListener(null);
    backPressView = null;
    vpnProtocolsView.setOnClickListener(null);
    vpnProtocolsView = null;
  }
}
