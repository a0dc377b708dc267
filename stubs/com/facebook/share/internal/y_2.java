// Stand-in for Facebook's web dialog parameters of an app group's creation.
package com.facebook.share.internal;

import android.os.Bundle;

import com.facebook.share.model.AppGroupCreationContent;

public class y_2 {
    public static Bundle a(AppGroupCreationContent content) {
        Bundle params = new Bundle();
        params.putString("name", content.getName());
        params.putString("description", content.getDescription());
        return params;
    }
}
