/*
 * Shows the fragment_local layout as its whole content, with no arguments, state or view wiring.
 */
package com.lanvavan.xdy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanvavan.xdy.R;

/**
 * 本地
 */
public class LocalFragment extends Fragment {

    public static LocalFragment newInstance(String param1) {
        return new LocalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves attaching the view to container to the fragment system, which adds
        // the returned view itself.
        return inflater.inflate(R.layout.fragment_local, container, false);
    }
}
