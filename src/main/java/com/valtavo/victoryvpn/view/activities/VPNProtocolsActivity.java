/*
 * Hosts the protocol picker screen: it sets the layout, applies the shared activity setup from
 * Utils, and shows a VPNProtocolsFragment inside frame_layout.
 */
package com.valtavo.victoryvpn.view.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valtavo.victoryvpn.R;
import com.valtavo.victoryvpn.misc.common.Utils;
import com.valtavo.victoryvpn.view.fragments.VPNProtocolsFragment;

public class VPNProtocolsActivity extends AppCompatActivity implements VPNProtocolsFragment.OnFragmentInteractionListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpn_protocols);
        Utils.initActivity(this);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, so replacing it again would throw away the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_layout, new VPNProtocolsFragment(), "VPNProtocols")
                    .commit();
        }
    }
}
