/*
 * Shows the fragment_fragment1 layout and nothing else. onCreateView inflates it without attaching
 * it to the container, because the fragment manager attaches it, and onCreate only calls the
 * superclass.
 */
package com.torrano.doctor.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrano.doctor.R;
import com.netease.nim.uikit.common.fragment.TFragment;

public class Fragment1 extends TFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fragment1, container, false);
    }


}
