package sbuild.phienbanviet.trochoitaichinh.cashflow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Random;

/**
 * Test helper: plays the app the way a user does, from the start screen on.
 */
final class Game {
    private Game() {
    }

    static void idle() {
        // Runs everything posted to the main thread, so fragment transactions commit and dialogs
        // exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Start, the career dialog and its button: the board of a new game. */
    static MainActivity newGame() {
        StartOptionActivity start = Robolectric.buildActivity(StartOptionActivity.class).setup().get();
        start.findViewById(R.id.btn_start).performClick();
        idle();
        CareerDialog career = (CareerDialog) start.getFragmentManager().findFragmentByTag("zxy");
        career.getDialog().findViewById(R.id.bt_career_cancel).performClick();
        idle();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    /** Presses the board's spin with a fixed draw. */
    static void spin(MainActivity board, int draw) {
        // Replaces the board's Random, so every draw in this spin answers draw, capped below each
        // bound: the event, the row and the buyer's slot.
        board.random = fixed(draw);
        board.findViewById(R.id.bt_main_spin).performClick();
        idle();
    }

    /** The app started again in a new process (the figures in memory back to their start) and Start pressed. */
    static MainActivity resume() {
        // Statics survive from one test to the next in the same JVM, so they are zeroed by hand.
        // That leaves only what was stored in prefs.
        MainActivity.passiveIncome = MainActivity.sideIncome = MainActivity.spinCount = MainActivity.realCount = 0;
        ExpenseActivity.totalExpense = BankActivity.maxLoan = 0;
        MainActivity.slotsForSale.clear();
        AssetActivity.assetItems.clear();
        StartOptionActivity start = Robolectric.buildActivity(StartOptionActivity.class).setup().get();
        start.findViewById(R.id.btn_start).performClick();
        idle();
        return open(MainActivity.class, nextStarted(start));
    }

    /** Registers the dialog sound with the host's media player, as a device would play it. */
    static void playsTheDialogSound() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context().getPackageName()
                + "/" + R.raw.dialogsound), new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** A draw that always answers value, or the highest value allowed below it. */
    static Random fixed(int value) {
        return new Random() {
            @Override
            public int nextInt(int bound) {
                // For example, fixed(8) gives 8 for bound 9 and 2 for bound 3. Only nextInt(int)
                // is fixed; other Random methods still vary.
                return Math.min(value, bound - 1);
            }
        };
    }

    static <T extends DialogFragment> T dialog(Activity activity, String tag, Class<T> type) {
        // show() commits the dialog asynchronously, so the looper is idled before the tag is
        // looked up.
        idle();
        return type.cast(activity.getFragmentManager().findFragmentByTag(tag));
    }

    static void click(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        idle();
    }

    static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void clickRow(android.widget.ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // The row's position is also passed as its id.
        list.performItemClick(row, position, position);
        idle();
    }
}
