/*
 * A PageFragment showing privacy_policy_text; its listener interface has no methods.
 */
package com.valtavo.victoryvpn.view.fragments;

import com.valtavo.victoryvpn.R;

public class PrivacyPolicyFragment extends PageFragment {
    public interface OnFragmentInteractionListener {
    }

    public PrivacyPolicyFragment() {
        super(R.string.privacy_policy_text);
    }
}
