package games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.n_2;
import com.facebook.share.model.AppGroupCreationContent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GroupCreateDialogTest {
    @Test
    public void theDialogStartsItsRequestAndItsResultReachesTheCallback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppGroupCreationContent content = new AppGroupCreationContent("Guild", "Players");
        final List<String> heard = new ArrayList<>();
        CallbackManager callbacks = CallbackManager.Factory.create();
        GroupCreateDialog dialog = new GroupCreateDialog(activity);
        dialog.registerCallback(callbacks, new n_2<GroupCreateDialog.GroupCreateResult>() {
            public void onSuccess(GroupCreateDialog.GroupCreateResult result) {
                heard.add("group " + result.getId());
            }

            public void onCancel() {
                heard.add("cancel");
            }

            public void onError(FacebookException error) {
                heard.add("error");
            }
        });
        dialog.K(content);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(dialog.getRequestCode(), started.requestCode);
        assertEquals("game_group_create", started.intent.getStringExtra("action"));
        assertEquals("Guild", started.intent.getBundleExtra("params").getString("name"));

        Intent data = new Intent().putExtra("", "group-7"); // the id's key is hidden: ""
        assertTrue(callbacks.onActivityResult(dialog.getRequestCode(), Activity.RESULT_OK, data));
        GroupCreateDialog.show(activity, content);
        callbacks.onActivityResult(dialog.getRequestCode(), Activity.RESULT_CANCELED, null);
        assertEquals(List.of("group group-7", "cancel"), heard);
        assertTrue(GroupCreateDialog.canShowNative());

        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        GroupCreateDialog.show(fragment, content);
        Intent fromFragment = shadowOf(activity).getNextStartedActivity();
        assertEquals(Bundle.class, fromFragment.getBundleExtra("params").getClass());
    }
}
