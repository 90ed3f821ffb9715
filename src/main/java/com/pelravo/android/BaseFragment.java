package com.pelravo.android;

import androidx.fragment.app.Fragment;

/** A screen shown in MainActivity's content_frame; MainActivity calls each member. */
public class BaseFragment extends Fragment {

    public boolean shouldShowAds() {
        return false;
    }

    /** True when the back press was handled here. */
    public boolean onBackPressed() {
        return false;
    }

    public void onRefresh() {
        refreshContent();
    }

    public void refreshContent() {
    }
}
