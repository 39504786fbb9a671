/*
 * Builds the protocol picker from a radio group. It checks the stored choice when the view is
 * created and saves each new choice at once, with no confirm step.
 */
package com.valtavo.victoryvpn.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.valtavo.victoryvpn.R;
import com.valtavo.victoryvpn.misc.common.SessionManager;

/**
 * The choice of VPN protocol: each button's tag is the protocol SessionManager saves.
 */
public class VPNProtocolsFragment extends Fragment {
    public interface OnFragmentInteractionListener {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RadioGroup protocols = (RadioGroup) inflater.inflate(R.layout.fragment_vpn_protocols, container, false);
        // The stored protocol is looked up by tag, so every value getSelectedProtocol can return
        // needs a button with exactly that tag in fragment_vpn_protocols.
        SessionManager sessionManager = new SessionManager(getContext());
        ((RadioButton) protocols.findViewWithTag(sessionManager.getSelectedProtocol(getContext()))).setChecked(true);
        // Attached after the initial check, so restoring the saved choice does not write it back;
        // checkedId is a view id, resolved to the button to read its tag.
        protocols.setOnCheckedChangeListener((group, checkedId) ->
                sessionManager.setSelectedProtocol(getContext(), (String) group.findViewById(checkedId).getTag()));
        return protocols;
    }
}
