/*
 * Connects AppListActivity to its layout. The constructor stores the toolbar in target.toolbar and
 * attaches debounced click listeners to the iv_back and rl_backpess views, both routed to
 * target.onclick. unbind reverses this and may run only once: it nulls target first, so a second
 * call throws IllegalStateException.
 */
package com.valtavo.victoryvpn.view.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtavo.victoryvpn.R;

public class AppListActivity_ViewBinding implements Unbinder {
    private AppListActivity target;

    private View ivBackView;
    private View rlBackpessView;

    public AppListActivity_ViewBinding(AppListActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw if an id is absent from source, so the layout must
        // contain all three ids.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_backpess, "method 'onclick'");
        rlBackpessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AppListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlBackpessView.setOnClickListener(null);
        rlBackpessView = null;
    }
}
