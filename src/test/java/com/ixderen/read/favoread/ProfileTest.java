/*
 * Walks through the profile screen from the mine tab and checks each change both on screen and
 * through the server's /user/info. The first test sets a nickname through the edit dialog, after
 * an empty name is refused, and then supplies an avatar by handing a picked image straight to the
 * picture selector's result listener. During the avatar step, MediaStoreProvider answers the media
 * look-up with an empty cursor. The second test follows the Google and Facebook sign-in intents
 * only as far as their login activities and sends a cancel back for each. It then deletes the
 * account, after which the old token is refused and a new uid is issued.
 */
package com.ixderen.read.favoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import androidx.recyclerview.widget.RecyclerView;

import com.ixderen.read.favoread.activity.AccountDeleteActivity;
import com.ixderen.read.favoread.activity.SplashActivity;
import com.ixderen.read.favoread.activity.UserInfoActivity;
import com.ixderen.read.favoread.utils.AppPrefs;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** The profile: nickname, avatar, Google/Facebook sign-in and account deletion. */
public class ProfileTest extends AppTestSupport {

    /** The host's part: Android's media store answers the app's path look-up (here: nothing indexed). */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor is empty but has exactly the requested columns, so a caller finds no rows
            // yet can still look up column indexes.
            return new MatrixCursor(projection);
        }

        @Override
        public String getType(Uri uri) {
            // getType, insert, delete and update change nothing; they return null or 0 for every
            // call.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private JsonObject info() {
        // Uses whatever token AppPrefs holds when called, so after the account is deleted and the
        // app restarts, this describes the new account.
        return post("/user/info", AppPrefs.getSharedString(RuntimeEnvironment.getApplication(), "token"), "").getAsJsonObject("data");
    }

    @Test
    public void nicknameAndAvatarReachTheMineTab() throws IOException {
        MainActivity main = MineTest.openMine();
        main.findViewById(R.id.name_ll).performClick();
        UserInfoActivity profile = follow(UserInfoActivity.class);
        String uid = info().get("uid").getAsString();
        // The profile shows the server's uid once its data has loaded.
        waitFor("the profile", () -> MineTest.text(profile, R.id.user_id).equals(uid));

        profile.findViewById(R.id.nick_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.modify_nickname_edit);
        // Confirming with an empty field shows the namenonull toast and leaves the dialog open.
        dialog.findViewById(R.id.confirm).performClick();
        idleFor(100);
        assertEquals(profile.getString(R.string.UserInfoActivity_namenonull), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        edit.setText("Alice");
        dialog.findViewById(R.id.confirm).performClick();
        // The new nickname must show on the mine tab, on the profile and on the server.
        waitFor("the new nickname", () -> MineTest.text(main, R.id.fragment_mine_user_info_nickname).equals("Alice"));
        assertEquals("Alice", MineTest.text(profile, R.id.nick_name));
        assertEquals("Alice", info().get("nickname").getAsString());

        // The gallery can't pick under Robolectric: its result reaches the app's listener as it would.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        profile.findViewById(R.id.fragment_mine_user_info_avatar).performClick();
        File image = new File(profile.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // An 8x8 JPEG in the cache directory gives the upload a real file to send.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setMimeType("image/jpeg");
        PictureSelectionConfig.listener.onResult(List.of(media));
        // The upload has finished once the server reports a non-empty avatar.
        waitFor("the avatar on the server", () -> !info().get("avatar").getAsString().isEmpty());
    }

    @Test
    public void signInStopsAtTheAccountServicesAndDeletingStartsAfresh() {
        MainActivity main = MineTest.openMine();
        main.findViewById(R.id.name_ll).performClick();
        UserInfoActivity profile = follow(UserInfoActivity.class);
        String token = AppPrefs.getSharedString(profile, "token");
        // The test waits for both bind rows to be laid out, because row 1 is clicked further down.
        waitFor("the bind list", () -> ((RecyclerView) profile.findViewById(R.id.band_list_re)).getChildCount() == 2);

        // Google: the served library hands over to Play services' sign-in screen, absent here; it comes back cancelled.
        profile.findViewById(R.id.tv_login).performClick();
        // The google_login button in the login dialog starts the sign-in activity for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.google_login).performClick();
        ShadowActivity.IntentForResult google = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", google.intent.getComponent().getClassName());
        shadowOf(profile).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        // Facebook: the served library opens its login screen, which needs the Facebook app or the web; cancelled too.
        ((RecyclerView) profile.findViewById(R.id.band_list_re)).findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult facebook = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", facebook.intent.getComponent().getClassName());
        shadowOf(profile).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        idleFor(300);
        // After both cancels the profile stays open, and the server still lists both accounts as
        // unbound (status 0).
        assertFalse(profile.isFinishing());
        assertEquals("[{\"label\":\"Google\",\"status\":0},{\"label\":\"Facebook\",\"status\":0}]", info().get("bind_list").toString());

        // Deleting asks first, then the server forgets the account and the app starts again as a new reader.
        String uid = info().get("uid").getAsString();
        profile.findViewById(R.id.tv_delete).performClick();
        follow(AccountDeleteActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion restarts the app through the splash screen into MainActivity.
        follow(SplashActivity.class);
        follow(MainActivity.class);
        // The old token now gets code 300, while info uses the token stored by the restart and
        // returns a different uid.
        assertEquals(300, post("/user/info", token, "").get("code").getAsInt());
        assertNotEquals(uid, info().get("uid").getAsString());
    }
}
