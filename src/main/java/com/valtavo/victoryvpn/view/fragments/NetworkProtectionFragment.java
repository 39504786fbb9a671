/*
 * A PageFragment showing network_protection_text; its listener interface declares no methods.
 */
package com.valtavo.victoryvpn.view.fragments;

import com.valtavo.victoryvpn.R;

public class NetworkProtectionFragment extends PageFragment {
    public interface OnFragmentInteractionListener {
    }

    public NetworkProtectionFragment() {
        super(R.string.network_protection_text);
    }
}
