/*
 * Inflates the fragment's layout into the shared root field and lets subclasses bind widgets
 * before the view is handed back to the fragment manager.
 */
package com.soltavan.android.sansexiaoxiao.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base: inflates getLayout() into root, then initWidget.
 */
public abstract class BaseFragment extends Fragment {
    protected View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        root = inflater.inflate(getLayout(), container, false);
        initWidget(savedInstanceState);
        return root;
    }

    protected abstract int getLayout();

    protected void initWidget(Bundle savedInstanceState) {
    }
}
