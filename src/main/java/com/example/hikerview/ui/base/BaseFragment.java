/*
 * A template for fragments: subclasses supply a layout id and two setup hooks, and findView looks
 * up ids inside the inflated root.
 */
package com.example.hikerview.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Inflates initLayout(), then calls initView() and initData().
 */
public abstract class BaseFragment extends Fragment {
    private View view;

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is assigned before initView runs, so a subclass can call findView from either hook;
        // calling findView before onCreateView throws NullPointerException.
        view = inflater.inflate(initLayout(), container, false);
        initView();
        initData();
        return view;
    }

    protected <T extends View> T findView(int id) {
        return view.findViewById(id);
    }
}
