package com.ixderen.read.favoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixderen.read.favoread.activity.TaskCenterActivity;
import com.ixderen.read.favoread.dialog.SiginDialog;
import com.ixderen.read.favoread.utils.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The task centre: daily check-in with its video bonus, claiming a task, exchanging coins for VIP. */
public class TaskCenterTest extends AppTestSupport {

    /** Row `index` of the task group `group` (the groups are rows of task_recycler, each with its own list). */
    private static View task(TaskCenterActivity a, int group, int index) {
        // findViewHolderForAdapterPosition gives null for a row not laid out yet, so callers wait
        // for the lists before calling this.
        RecyclerView groups = a.findViewById(R.id.task_recycler);
        RecyclerView tasks = groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.item_task_recycler);
        return tasks.findViewHolderForAdapterPosition(index).itemView;
    }

    @Test
    public void checkInClaimAndExchange() {
        MainActivity main = MineTest.openMine();
        String token = AppPrefs.getSharedString(main, "token");
        // Coins earned elsewhere (a share and a rating), waiting to be claimed.
        post("/user/task-finish", token, "\"task_id\":\"7\"");
        post("/user/task-finish", token, "\"task_id\":\"5\"");
        waitFor("the check-in row", () -> main.findViewById(R.id.fragment_mine_check_in).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.fragment_mine_check_in).performClick();
        TaskCenterActivity tasks = follow(TaskCenterActivity.class);
        // Zero: the coins of the two finished tasks count only once they are claimed.
        assertEquals("0", MineTest.text(tasks, R.id.user_coins_num));
        assertEquals("Check in", MineTest.text(tasks, R.id.task_checked_but));
        // An exchange the coins don't cover is not offered: tapping it asks nothing of the server.
        ((RecyclerView) tasks.findViewById(R.id.ads_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Leaves time for any reply to arrive, so a missing toast means nothing answered.
        idleFor(300);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Check-in: the dialog tells the coins; its video (the ad stand-in) adds the day's bonus.
        tasks.findViewById(R.id.task_checked_but).performClick();
        waitFor("the check-in dialog", () -> ShadowDialog.getLatestDialog() instanceof SiginDialog);
        AlertDialog sign = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("+10 coins. Watch a video to get more?", shadowOf(sign).getMessage().toString());
        waitFor("the check-in to show", () -> MineTest.text(tasks, R.id.task_checked_but).equals("Checked in"));
        // 0 + 10: the check-in alone credits 10 coins.
        assertEquals("10", MineTest.text(tasks, R.id.user_coins_num));
        assertFalse(tasks.findViewById(R.id.task_checked_but).isEnabled());
        // Signing again answers code 701, and the total below is still 10 + 20, so nothing more is
        // credited.
        assertEquals(701, post("/user/sign", token, "").get("code").getAsInt());
        sign.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 10 + 20: the video after check-in adds 20.
        waitFor("the video bonus", () -> MineTest.text(tasks, R.id.user_coins_num).equals("30"));
        assertFalse(sign.isShowing());

        // A finished task is claimed from its row: share (group 0, row 4) and rating (group 1, row 0).
        waitFor("the tasks", () -> ((RecyclerView) tasks.findViewById(R.id.task_recycler)).getChildCount() == 2);
        task(tasks, 0, 4).performClick();
        // 30 + 20 for the share.
        waitFor("the share reward", () -> MineTest.text(tasks, R.id.user_coins_num).equals("50"));
        assertEquals(tasks.getString(R.string.claimed), ShadowToast.getTextOfLatestToast());
        task(tasks, 1, 0).performClick();
        // 50 + 30 for the rating.
        waitFor("the rating reward", () -> MineTest.text(tasks, R.id.user_coins_num).equals("80"));
        // The video task: the ad finishes it, then its reward is claimed.
        task(tasks, 0, 3).performClick();
        // The first click plays the ad; only once the row reads Claim does a click collect the
        // reward.
        waitFor("the video task to finish", () -> "Claim".equals(((TextView) task(tasks, 0, 3).findViewById(R.id.task_state)).getText().toString()));
        task(tasks, 0, 3).performClick();
        // 80 + 20 for the video task.
        waitFor("the video task reward", () -> MineTest.text(tasks, R.id.user_coins_num).equals("100"));

        // 100 coins buy one VIP day: the coins go, and the mine tab shows the membership.
        RecyclerView exchange = tasks.findViewById(R.id.ads_recycler);
        exchange.findViewHolderForAdapterPosition(0).itemView.performClick();
        // 100 - 100 = 0 after buying one VIP day.
        waitFor("the exchange", () -> MineTest.text(tasks, R.id.user_coins_num).equals("0"));
        waitFor("the membership on the mine tab", () -> main.findViewById(R.id.fragment_mine_user_id).getVisibility() == View.VISIBLE);
        assertTrue(MineTest.text(main, R.id.fragment_mine_user_id).startsWith("Expire Date: "));
        assertTrue(main.findViewById(R.id.image_view_vip).isSelected());
        assertEquals(View.GONE, main.findViewById(R.id.subscribe_ll).getVisibility());
    }
}
