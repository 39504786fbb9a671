/*
 * Robolectric tests of the split-tunnel list with two apps installed through AppHost. A ticked row
 * must store its package and still show as ticked after reopening. Select all must store both
 * packages, and unticking it must clear them. Leaving the screen during loading must close the
 * progress dialog.
 */
package com.valtavo.victoryvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.victoryvpn.model.database.VPNProfileDatabase;
import com.valtavo.victoryvpn.view.activities.AppListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.AppHost;

public class AppListTest extends ServerTestBase {
    @Before
    public void installTwoApps() {
        // JUnit runs the base class's @Before first, so each test starts with a fresh server and
        // these two apps.
        AppHost.installApps("Mail", "Maps");
    }

    /**
     * Rows exist only once the recycler has an adapter, so launching is followed by a wait for
     * that condition.
     */
    private Activity openList() throws Exception {
        RecyclerView recycler = host.launch(AppListActivity.class).findViewById(R.id.recycler_view);
        return host.settle(false, () -> recycler.getAdapter() != null);
    }

    /**
     * Reads the laid-out child rows rather than the adapter, so it reflects what is on screen.
     */
    private static List<String> names(RecyclerView recycler) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            names.add(((TextView) recycler.getChildAt(i).findViewById(R.id.tv_app_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsOtherAppsAndKeepsACheckedOne() throws Exception {
        Activity list = openList();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        assertEquals(List.of("Mail", "Maps"), names(recycler));
        // Row 0 is Mail, so this single click should store exactly its package.
        recycler.getChildAt(0).findViewById(R.id.cb_app).performClick();
        assertEquals(List.of("com.example.mail"), new VPNProfileDatabase(context).getDisallowedApps());
        // A new activity builds a new adapter that reads the database, so a ticked box here proves
        // the choice was stored.
        CheckBox reopened = openList().<RecyclerView>findViewById(R.id.recycler_view).getChildAt(0).findViewById(R.id.cb_app);
        assertTrue(reopened.isChecked());
        reopened.performClick();
        assertTrue(new VPNProfileDatabase(context).getDisallowedApps().isEmpty());
    }

    @Test
    public void leavingWhileAppsLoadClosesTheProgressDialog() {
        List<Runnable> loading = new ArrayList<>();
        // AsyncTask work is queued instead of run, so the progress dialog is still up when the
        // activity is torn down.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        ActivityController<AppListActivity> controller = Robolectric.buildActivity(AppListActivity.class).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        controller.pause().stop().destroy();
        assertFalse(progress.isShowing());
        // Finishing the queued load after destroy and idling the main looper runs the completion
        // against a dead activity; any exception there fails the test.
        loading.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectAllStoresEveryAppAndClearingEmptiesTheTable() throws Exception {
        openList().findViewById(R.id.selectAll).performClick();
        VPNProfileDatabase database = new VPNProfileDatabase(context);
        assertEquals(List.of("com.example.mail", "com.example.maps"), database.getDisallowedApps());
        // Reopening shows whether the select-all box reflects every app being stored; clicking it
        // again must empty the table.
        CheckBox selectAll = openList().findViewById(R.id.selectAll);
        assertTrue(selectAll.isChecked());
        selectAll.performClick();
        assertTrue(database.getDisallowedApps().isEmpty());
    }
}
