// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.SimpleImmersionProxy): follows a fragment's
// lifecycle and visibility calls and asks its SimpleImmersionOwner to set up the status bar
// whenever the fragment is created and visible (and the owner has it enabled).
package com.gyf.barlibrary;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SimpleImmersionProxy {
    private Fragment fragment;
    private SimpleImmersionOwner owner;
    private boolean created;

    public SimpleImmersionProxy(Fragment fragment) {
        if (!(fragment instanceof SimpleImmersionOwner)) {
            throw new IllegalArgumentException("the fragment must implement SimpleImmersionOwner");
        }
        this.fragment = fragment;
        this.owner = (SimpleImmersionOwner) fragment;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        created = true;
        initIfVisible();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            initIfVisible();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            initIfVisible();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        initIfVisible();
    }

    public void onDestroy() {
        fragment = null;
        owner = null;
    }

    private void initIfVisible() {
        if (fragment == null || !created || !owner.immersionBarEnabled()) {
            return;
        }
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            if (f.isHidden() || !f.getUserVisibleHint()) {
                return;
            }
        }
        owner.initImmersionBar();
    }
}
