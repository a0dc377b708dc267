package com.fyber.inneractive.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads3.AdInfo;

// The icon of an icon ad: a plain placeholder, a dark square with the ad's label.
public class InnerativeAdUnitRelativeLayout extends RelativeLayout {

    public InnerativeAdUnitRelativeLayout(Activity activity, AdInfo ad, int width, int height) {
        super(activity);
        setBackgroundColor(Color.rgb(33, 87, 160));
        TextView label = new TextView(activity);
        label.setText(ad.label);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(width, height));
    }
}
