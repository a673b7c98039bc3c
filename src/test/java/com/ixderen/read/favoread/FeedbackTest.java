/*
 * Drives the feedback screen from the mine tab: posting rules, picture attachment, the server's
 * feedback log and a support reply that marks the tab. Its list adapter always holds one item more
 * than the posted notes, so an empty list counts 1 and pages of ten give 11, 21 and 22 for 21
 * notes. The second test seeds notes straight through the server, then pages, refreshes and fails
 * on purpose: first by swapping the stored token, then by stopping the server. It checks that each
 * failure ends its spinner or dialog and that the next load asks for the same page again.
 */
package com.ixderen.read.favoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixderen.read.favoread.activity.FeedBackPostActivity;
import com.ixderen.read.favoread.utils.AppPrefs;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Feedback: an empty text is refused; text with pictures reaches the server and its list; a reply marks the mine tab. */
public class FeedbackTest extends AppTestSupport {

    private static FeedBackPostActivity open(MainActivity main) {
        // This row on the mine tab opens the feedback screen.
        main.findViewById(R.id.fragment_mine_user_info_tasklayout_set).performClick();
        return follow(FeedBackPostActivity.class);
    }

    private static RecyclerView list(FeedBackPostActivity a) {
        return a.findViewById(R.id.feedback_re);
    }

    @Test
    public void feedbackWithPicturesIsPostedListedAndItsReplyMarked() throws IOException {
        MainActivity main = MineTest.openMine();
        String token = AppPrefs.getSharedString(main, "token");
        FeedBackPostActivity feedback = open(main);
        // A count of 1 means no notes yet; the extra item appears in every count below.
        waitFor("the empty list", () -> list(feedback).getAdapter().getItemCount() == 1);

        feedback.findViewById(R.id.comment_titlebar_add_feedback).performClick();
        // A post with empty text is refused locally with a toast, so a short idle is enough and
        // there is nothing to wait for from the server.
        idleFor(100);
        assertEquals(feedback.getString(R.string.FeedBackActivity_some), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.activity_feedback_content)).setText("Chapter 3 is cut short");
        // The counter shows characters left out of 3000: "Chapter 3 is cut short" has 22
        // characters, so 3000 - 22 = 2978.
        assertEquals("2978/3000", ((TextView) feedback.findViewById(R.id.activity_feedback_percentage)).getText().toString());
        // The add tile opens the gallery; what the user picks there comes back through the app's listener.
        RecyclerView grid = feedback.findViewById(R.id.grid_view);
        // Position 0 is the add tile, which opens the gallery.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).performClick();
        List<LocalMedia> picked = new ArrayList<>();
        // Real 8x8 JPEG files are written to the cache so that each picked path points at a file
        // the upload can read.
        for (int i = 0; i < 6; i++) {
            File image = new File(feedback.getCacheDir(), "shot" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(image.getPath());
            media.setMimeType("image/jpeg");
            picked.add(media);
        }
        // PictureSelectionConfig.listener is the callback the app registered when the gallery
        // opened; calling it hands over the six picks as the gallery would.
        PictureSelectionConfig.listener.onResult(picked);
        assertEquals("6", ((TextView) feedback.findViewById(R.id.gris_num)).getText().toString());
        // Six items for six pictures means the add tile is no longer in the grid.
        assertEquals(6, grid.getAdapter().getItemCount());
        feedback.findViewById(R.id.comment_titlebar_add_feedback).performClick();
        // The screen finishes only after a successful post, so this wait is the sign that the
        // upload went through.
        waitFor("the screen to close", feedback::isFinishing);
        JsonObject log = post("/user/feedback-log", token, "\"page\":\"1\"").getAsJsonObject("data");
        // The server stores the text with the picture count appended, which shows that all six
        // images arrived.
        assertEquals("Chapter 3 is cut short (6 pictures)", log.getAsJsonArray("list").get(0).getAsJsonObject().get("content").getAsString());

        // Support answers: the next start marks feedback on the mine tab, and the list shows the reply.
        server.backend().reply(Integer.parseInt(AppPrefs.getSharedString(main, "uid")), "Fixed, thank you");
        MainActivity again = MineTest.openMine();
        waitFor("the feedback mark", () -> again.findViewById(R.id.feedback_indicator).getVisibility() == View.VISIBLE);
        FeedBackPostActivity reopened = open(again);
        // Two items are the extra item plus the one note, which now carries the reply.
        waitFor("the posted feedback", () -> list(reopened).getAdapter().getItemCount() == 2);
        View row = list(reopened).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Chapter 3 is cut short (6 pictures)", ((TextView) row.findViewById(R.id.content_te)).getText().toString());
        assertEquals("Fixed, thank you", ((TextView) row.findViewById(R.id.reply_te)).getText().toString());
        assertTrue(post("/message/user-red-point", token, "").getAsJsonObject("data").get("feedback_status").getAsInt() == 1);
    }

    /** The list pages on after a refresh and after a failed page; a failed refresh or post stops its spinner or dialog. */
    @Test
    public void pagingResumesAfterRefreshAndFailuresEndTheirWait() {
        MainActivity main = MineTest.openMine();
        String token = AppPrefs.getSharedString(main, "token");
        // Twenty-one notes with pages of ten give pages of 10, 10 and 1, which the adapter shows
        // as 11, 21 and 22.
        for (int i = 1; i <= 21; i++) {
            post("/user/post-feedback", token, "\"content\":\"Note " + i + "\"");
        }
        FeedBackPostActivity feedback = open(main);
        SmartRefreshLayout refresh = feedback.findViewById(R.id.feedback_log_smr);
        waitFor("the first page", () -> list(feedback).getAdapter().getItemCount() == 11);
        // autoLoadMore returns false while it cannot start, so the wait repeats it until a load
        // actually begins.
        waitFor("load-more to start", refresh::autoLoadMore);
        waitFor("the second page", () -> list(feedback).getAdapter().getItemCount() == 21);
        waitFor("load-more to start", refresh::autoLoadMore);
        waitFor("the last page", () -> list(feedback).getAdapter().getItemCount() == 22);
        waitFor("the refresh to start", refresh::autoRefresh);
        // A refresh replaces the list with the first page, so the count drops back to 11.
        waitFor("the refreshed first page", () -> list(feedback).getAdapter().getItemCount() == 11);
        waitFor("load-more to start", refresh::autoLoadMore);
        waitFor("the second page again", () -> list(feedback).getAdapter().getItemCount() == 21);

        // A page the server refuses (the session ended) is asked for again once it answers.
        AppPrefs.putSharedString(main, "token", "ended");
        waitFor("load-more to start", refresh::autoLoadMore);
        // With a token the server refuses, the load fails; RefreshState.None shows that the
        // spinner stopped instead of hanging.
        waitFor("the failed load-more to end", () -> refresh.getState() == RefreshState.None);
        AppPrefs.putSharedString(main, "token", token);
        waitFor("load-more to start", refresh::autoLoadMore);
        // With the real token back, the next load reaches 22, so the failed attempt did not move
        // the page on.
        waitFor("the last page again", () -> list(feedback).getAdapter().getItemCount() == 22);

        // With the server stopped, both the refresh and the post below fail on the network.
        server.stop();
        waitFor("the refresh to start", refresh::autoRefresh);
        waitFor("the failed refresh to end", () -> refresh.getState() == RefreshState.None);
        ((EditText) feedback.findViewById(R.id.activity_feedback_content)).setText("Text only");
        feedback.findViewById(R.id.comment_titlebar_add_feedback).performClick();
        waitFor("the loading dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(feedback.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        // After a failed post the screen stays open, and the toast shows the net_error text.
        assertFalse(feedback.isFinishing());
    }
}
