/*
 * Connects LoginActivity's fields and click handler to views found in source. cb_remember_me is
 * both stored in cbRememberMe and given a click listener, four more views are only stored by type,
 * and the button and tv_login_with_qr_code views only get listeners. All three debounced listeners
 * call the same target.onViewClicked, which must tell the clicks apart by the view it receives.
 * unbind nulls every bound field and detaches the listeners.
 */
package com.valtavo.victoryvpn.view.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtavo.victoryvpn.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View cbRememberMeView;
    private View buttonView;
    private View loginWithQrCodeView;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        View view;
        // The id is looked up once as a plain View, so the same reference serves both the CheckBox
        // field, via castView, and the click listener.
        view = Utils.findRequiredView(source, R.id.cb_remember_me, "field 'cbRememberMe' and method 'onViewClicked'");
        target.cbRememberMe = Utils.castView(view, R.id.cb_remember_me, "field 'cbRememberMe'", CheckBox.class);
        cbRememberMeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llLoginParent = Utils.findRequiredViewAsType(source, R.id.ll_login_parent, "field 'llLoginParent'", LinearLayout.class);
        target.serverListSP = Utils.findRequiredViewAsType(source, R.id.sp_server_list, "field 'serverListSP'", Spinner.class);
        target.eyepass = Utils.findRequiredViewAsType(source, R.id.eyeicon, "field 'eyepass'", ImageView.class);
        target.llQrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'llQrcode'", LinearLayout.class);
        // These two views are kept only in private fields so that unbind can later remove their
        // listeners; LoginActivity gets no reference to them.
        view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
        buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_with_qr_code, "method 'onViewClicked'");
        loginWithQrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field resets makes any later unbind call fail at the check
        // above instead of writing to an unbound activity.
        this.target = null;

        target.cbRememberMe = null;
        target.llLoginParent = null;
        target.serverListSP = null;
        target.eyepass = null;
        target.llQrcode = null;

        cbRememberMeView.setOnClickListener(null);
        cbRememberMeView = null;
        buttonView.setOnClickListener(null);
        buttonView = null;
        loginWithQrCodeView.setOnClickListener(null);
        loginWithQrCodeView = null;
    }
}
