/*
 * Robolectric tests for the start screen: its animated logo and buttons, and the start button's
 * branches on the "timeStart" counter in the "Ad" preferences and the "isSave" flag in the
 * "record" preferences. They also cover the vote, record and donate buttons.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartOptionActivityTest {

    /**
     * setup runs the full lifecycle up to resumed before the activity is returned.
     */
    private StartOptionActivity start() {
        return Robolectric.buildActivity(StartOptionActivity.class).setup().get();
    }

    /**
     * Idling the main looper runs posted work such as dialogs and toasts before the assertions
     * check them.
     */
    private void click(StartOptionActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithAnimatedLogoAndFourButtons() {
        // Only create is run, so the animations checked are the ones set while the activity is
        // being created.
        StartOptionActivity activity = Robolectric.buildActivity(StartOptionActivity.class).create().get();
        assertTrue(activity.ivLogo.getAnimation() instanceof TranslateAnimation);
        assertTrue(activity.tvForUse.getAnimation() instanceof TranslateAnimation);
        for (Button button : new Button[]{activity.btnStart, activity.btnVote, activity.btnRecord, activity.btnDonate})
            assertTrue(button.getVisibility() == View.VISIBLE && button.getText().length() > 0);
    }

    @Test
    public void startWithoutSavedGameOpensCareerDialog() {
        StartOptionActivity activity = start();
        click(activity, R.id.btn_start);
        // The dialog tagged "zxy" is shown, and the counter goes from 0 to 1.
        assertNotNull(activity.getFragmentManager().findFragmentByTag("zxy"));
        assertEquals(1, activity.getSharedPreferences("Ad", Context.MODE_PRIVATE).getInt("timeStart", 0));
    }

    @Test
    public void everyThirdStartShowsTheInterstitialThenTheCareerDialog() {
        StartOptionActivity activity = start();
        // The counter is preset to 3, and it is 4 after the click.
        activity.getSharedPreferences("Ad", Context.MODE_PRIVATE).edit().putInt("timeStart", 3).commit();
        click(activity, R.id.btn_start);
        // The stand-in ad closes as soon as it shows, which opens the career dialog.
        assertNotNull(activity.getFragmentManager().findFragmentByTag("zxy"));
        assertEquals(4, activity.getSharedPreferences("Ad", Context.MODE_PRIVATE).getInt("timeStart", 0));
    }

    @Test
    public void startWithSavedGameOpensTheBoard() {
        StartOptionActivity activity = start();
        // With a saved game, the board starts and no "zxy" dialog appears.
        activity.getSharedPreferences("record", Context.MODE_PRIVATE).edit().putBoolean("isSave", true).commit();
        click(activity, R.id.btn_start);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(activity.getFragmentManager().findFragmentByTag("zxy"));
    }

    @Test
    public void voteOpensTheStorePage() {
        StartOptionActivity activity = start();
        click(activity, R.id.btn_vote);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // A view intent whose URI contains the package name.
        assertTrue(next.getData().toString().contains(activity.getPackageName()));
    }

    @Test
    public void recordShowsTheUnderConstructionToast() {
        StartOptionActivity activity = start();
        click(activity, R.id.btn_record);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("đang được xây dựng"));
    }

    @Test
    public void donateShowsTheThankYouDialog() {
        StartOptionActivity activity = start();
        click(activity, R.id.btn_donate);
        // The latest AlertDialog is showing and has the thank-you title.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("THANK YOU", shadowOf(dialog).getTitle().toString());
    }
}
