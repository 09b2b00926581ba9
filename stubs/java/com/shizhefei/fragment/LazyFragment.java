/*
 * Small working replacement for the indicator library's LazyFragment: a support Fragment that
 * builds its content (onCreateViewLazy) only once it is shown to the user, e.g. when its page of
 * a ViewPager is turned to.
 */
package com.shizhefei.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends Fragment {

    private FrameLayout container;
    private LayoutInflater inflater;
    private Bundle savedState;
    private boolean created;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedState = savedInstanceState;
        container = new FrameLayout(inflater.getContext());
        created = false;
        if (getUserVisibleHint()) {
            createLazy();
        }
        return container;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && container != null && !created) {
            createLazy();
        }
    }

    private void createLazy() {
        created = true;
        onCreateViewLazy(savedState);
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResID) {
        container.removeAllViews();
        inflater.inflate(layoutResID, container, true);
    }

    public View findViewById(int id) {
        return container.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        container = null;
    }
}
