// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.SimpleImmersionOwner): a fragment that sets up
// its own status bar when it becomes visible.
package com.gyf.barlibrary;

public interface SimpleImmersionOwner {
    void initImmersionBar();

    boolean immersionBarEnabled();
}
