// Stand-in for Facebook's fragment wrapper: an androidx or a platform fragment that starts activities.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class w_2 {
    private Fragment supportFragment;
    private android.app.Fragment fragment;

    public w_2(Fragment fragment) {
        this.supportFragment = fragment;
    }

    public w_2(android.app.Fragment fragment) {
        this.fragment = fragment;
    }

    public Activity getActivity() {
        return supportFragment != null ? supportFragment.getActivity() : fragment.getActivity();
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
