/*
 * Shows one string resource, chosen by the subclass constructor, in a TextView inflated from
 * fragment_page.
 */
package com.valtavo.victoryvpn.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valtavo.victoryvpn.R;

/**
 * A page of text that Settings shows in its frame_layout.
 */
public class PageFragment extends Fragment {
    private final int textId;

    /**
     * Package-private, so only classes in this package can choose the text; textId must be a
     * string resource id because it goes straight to setText.
     */
    PageFragment(int textId) {
        this.textId = textId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast needs fragment_page's root view to be a TextView.
        TextView page = (TextView) inflater.inflate(R.layout.fragment_page, container, false);
        page.setText(textId);
        return page;
    }
}
