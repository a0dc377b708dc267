/*
 * Deprecated dialog that passes AppGroupCreationContent to its superclass k_2 and reports back a
 * GroupCreateResult carrying a group id. The static show overloads and public constructors all use
 * APP_GROUP_CREATE_REQUEST_CODE, and fragments are wrapped in w_2 first. vP supplies one mode
 * handler, GroupCreateModeHandler. It accepts all content and builds its call from vQ, passing
 * GROUP_CREATE_EVENT and y_2.a of the content to j_2.a. The overridden a registers an
 * activity-result callback with the callback manager. That callback hands results to v_2.a
 * together with a processor that turns the result bundle into a GroupCreateResult.
 */
package games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.internal.e_2;
import com.facebook.internal.j_2;
import com.facebook.internal.k_2;
import com.facebook.internal.w_2;
import com.facebook.n_2;
import com.facebook.share.internal.r_2;
import com.facebook.share.internal.v_2;
import com.facebook.share.internal.y_2;
import com.facebook.share.model.AppGroupCreationContent;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GroupCreateDialog extends k_2<AppGroupCreationContent, GroupCreateDialog.GroupCreateResult> {

    private static final String GROUP_CREATE_EVENT = "game_group_create";
    /**
     * Read once when the class loads and shared by every instance, whichever constructor is used.
     */
    private static final int APP_GROUP_CREATE_REQUEST_CODE =
            e_2.c_2.AppGroupCreate.xl();

    private static void show(w_2 fragmentWrapper, AppGroupCreationContent content) {
        new GroupCreateDialog(fragmentWrapper).K(content);
    }

    @Deprecated
    public static void show(Activity activity, AppGroupCreationContent content) {
        new GroupCreateDialog(activity).K(content);
    }

    @Deprecated
    public static void show(Fragment fragment, AppGroupCreationContent content) {
        show(new w_2(fragment), content);
    }

    @Deprecated
    public static void show(android.app.Fragment fragment, AppGroupCreationContent content) {
        show(new w_2(fragment), content);
    }

    @Override
    protected void a(
            final e_2 callbackManager,
            final n_2<GroupCreateResult> callback) {
        // With a null callback the processor is null, and results are still forwarded to v_2.a
        // with that null.
        final r_2 resultProcessor = callback == null ? null : new r_2(callback) {
            @Override
            public void a(com.facebook.internal.b_2 appCall, Bundle appCallResult) {
                // Bundle.getString returns null when the key is absent, so the result may carry a
                // null id.
                String id = appCallResult.getString("");
                callback.onSuccess(new GroupCreateResult(id));
            }
        };

        e_2.a_2 activityResultCallback = new e_2.a_2() {
            @Override
            public boolean b(int resultCode, Intent data) {
                return v_2.a(
                        GroupCreateDialog.this.getRequestCode(),
                        resultCode,
                        data,
                        resultProcessor);
            }
        };

        callbackManager.a(getRequestCode(), activityResultCallback);
    }

    @Deprecated
    public static boolean canShowNative() {
        // Returns true unconditionally, whatever the device or installed apps.
        return true;
    }

    @Deprecated
    public GroupCreateDialog(Activity activity) {
        super(activity, APP_GROUP_CREATE_REQUEST_CODE);
    }

    @Deprecated
    public GroupCreateDialog(Fragment fragment) {
        this(new w_2(fragment));
    }

    @Deprecated
    public GroupCreateDialog(android.app.Fragment fragment) {
        this(new w_2(fragment));
    }

    private GroupCreateDialog(w_2 fragmentWrapper) {
        super(fragmentWrapper, APP_GROUP_CREATE_REQUEST_CODE);
    }

    @Override
    protected com.facebook.internal.b_2 vQ() {
        // Builds a new b_2 on each call, seeded with this dialog's request code.
        return new com.facebook.internal.b_2(getRequestCode());
    }

    // Mode handler that sets up the app call as a web dialog.
    private class GroupCreateModeHandler extends b_2 {
        private GroupCreateModeHandler() {
            super();
        }

        @Override
        public boolean a(AppGroupCreationContent content, boolean isBestEffort) {
            // Accepts any content for any isBestEffort value, so this handler is always eligible.
            return true;
        }

        @Override
        public com.facebook.internal.b_2 P(final AppGroupCreationContent content) {
            com.facebook.internal.b_2 appCall = GroupCreateDialog.this.vQ();

            j_2.a(
                    appCall,
                    GROUP_CREATE_EVENT,
                    y_2.a(content));

            return appCall;
        }
    }

    @Override
    protected List<b_2> vP() {
        // A new list is built on each call and holds just the one handler.
        ArrayList<b_2> modeHandlers = new ArrayList<>();
        modeHandlers.add(new GroupCreateModeHandler());
        return modeHandlers;
    }

    @Deprecated
    public static final class GroupCreateResult {
        private final String id;

        private GroupCreateResult(String id) {
            this.id = id;
        }

        public String getId() {
            return this.id;
        }
    }
}
