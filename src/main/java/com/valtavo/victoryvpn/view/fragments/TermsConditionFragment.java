/*
 * A PageFragment showing terms_and_conditions_text; its listener interface has no methods.
 */
package com.valtavo.victoryvpn.view.fragments;

import com.valtavo.victoryvpn.R;

public class TermsConditionFragment extends PageFragment {
    public interface OnFragmentInteractionListener {
    }

    public TermsConditionFragment() {
        super(R.string.terms_and_conditions_text);
    }
}
