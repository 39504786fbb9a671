/*
 * Shows installed apps as a checklist and keeps each row in step with the database's list of
 * disallowed package names. The constructor marks every model once from that list. Binding draws
 * the checkbox from the model's "1"/"0" flag. A click writes the change to the database and then
 * updates the flag. Bulk select and deselect change only the flags and then redraw.
 */
package com.valtavo.victoryvpn.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.victoryvpn.R;
import com.valtavo.victoryvpn.model.AppsListModel;
import com.valtavo.victoryvpn.model.database.VPNProfileDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The split-tunnel list: a checked app is stored in VPNProfileDatabase, and its traffic bypasses the VPN.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {
    private final ArrayList<AppsListModel> appsList;
    private final VPNProfileDatabase database;

    public AppsAdapter(Context context, ArrayList<AppsListModel> appsList) {
        this.appsList = appsList;
        database = new VPNProfileDatabase(context);
        // Read only once; after this, the models hold the current state and clicks keep the
        // database in step.
        List<String> disallowedApps = database.getDisallowedApps();
        for (AppsListModel app : appsList) {
            // A package found in the database gets "1"; any other package gets "0".
            app.setIsChecked(disallowedApps.contains(app.getPkgName()) ? "1" : "0");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppsListModel app = appsList.get(position);
        holder.icon.setImageDrawable(app.getAppIcon());
        holder.name.setText(app.getAppName());
        holder.checkBox.setChecked("1".equals(app.getIsChecked()));
        // Set again on every bind because holders are reused; the lambda captures this position's
        // app, so a recycled row writes to the right package.
        holder.checkBox.setOnClickListener(v -> {
            if (holder.checkBox.isChecked()) {
                database.addDisallowedApp(app.getPkgName());
            } else {
                database.removeDisallowedApp(app.getPkgName());
            }
            // Runs after the database write, so the flag matches the box when the row is rebound.
            app.setIsChecked(holder.checkBox.isChecked() ? "1" : "0");
        });
    }

    @Override
    public int getItemCount() {
        return appsList.size();
    }

    public void selectAllApps() {
        setAllChecked("1");
    }

    public void deselectAllApps() {
        setAllChecked("0");
    }

    /**
     * Only flags change here and nothing is written to the database; notifyDataSetChanged rebinds
     * every visible row so the boxes follow.
     */
    private void setAllChecked(String isChecked) {
        for (AppsListModel app : appsList) {
            app.setIsChecked(isChecked);
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
            checkBox = itemView.findViewById(R.id.cb_app);
        }
    }
}
