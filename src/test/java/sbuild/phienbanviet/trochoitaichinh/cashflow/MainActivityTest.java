/*
 * Plays MainActivity the way a user does, from a fresh new game each time, and checks several
 * things: what a spin pays, which event each fixed draw deals, the property market and buyer flow,
 * the outcome check, the records dialog, resuming a saved game and the screen buttons. Game.spin
 * sets the board's random to a fixed draw. That draw picks the event and also every other random
 * pick in the same turn, capped at the bound minus one. The career dialog rewrites side income,
 * passive income, max loan and total expense at each new game, so a test can change these statics
 * directly before a spin.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.click;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.dialog;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.idle;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.nextStarted;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.spin;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.text;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.SharedPreferences;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity board;
    private SharedPreferences user;
    private StockDatabaseHelper database;

    @Before
    public void newGame() {
        // newGame goes through the start screen and the career dialog, so the board is built on
        // the new-game path with isSave already set.
        board = Game.newGame();
        user = board.getSharedPreferences("user", Context.MODE_PRIVATE);
        // A second helper on the same database lets a test read the rows the board draws from.
        database = new StockDatabaseHelper(board);
    }

    /**
     * checkOutcome clears isSave when a game is won or lost but not when it only warns, so this
     * tells whether the game ended.
     */
    private boolean isSaved() {
        return board.getSharedPreferences("record", Context.MODE_PRIVATE).getBoolean("isSave", false);
    }

    @Test
    public void showsTheWalletAndASpinPaysTheMonthAndDealsOneEvent() {
        int wallet = MainActivity.getWallet(board);
        assertEquals("" + wallet, text(board, R.id.tv_main_wallet));
        assertTrue(isSaved());
        MainActivity.passiveIncome = 100;
        // A spin adds side and passive income to the wallet. Draw 2 then deals an expense event
        // from row 2 of its table.
        spin(board, 2);
        int paid = wallet + MainActivity.sideIncome + 100;
        assertEquals(1, MainActivity.spinCount);
        assertEquals(paid, MainActivity.getWallet(board));
        ShowDialog event = dialog(board, "event", ShowDialog.class);
        click(event, R.id.bt_show_ok);
        // The event's amount reaches the wallet only when OK is pressed, on top of the month's
        // pay.
        assertEquals(paid + event.amount, MainActivity.getWallet(board));
        assertEquals("" + (paid + event.amount), text(board, R.id.tv_main_wallet));
    }

    @Test
    public void moneyEventsShowARowOfTheirTableWithTheirType() {
        ShowItem expense = database.getExpenses().get(1);
        // Draw 1 with no child falls through to the expense table, and the same draw picks its row
        // 1.
        spin(board, 1);
        ShowDialog event = dialog(board, "event", ShowDialog.class);
        // Without a child the child event deals an ordinary one.
        assertEquals("event", event.type);
        assertEquals(expense.label, event.message);
        assertEquals(expense.value, event.amount);
        click(event, R.id.bt_show_ok);

        user.edit().putInt("con", 1).commit();
        String[] types = {"concai", "event", "shop", "congviec"};
        ArrayList<ArrayList<ShowItem>> tables = new ArrayList<>(Arrays.asList(database.getChildren(),
                database.getExpenses(), database.getShops(), database.getJobs()));
        // Draw d selects case d and row min(d, size - 1) of that table. For example, draw 4 reads
        // the jobs table's row 4, or its last row if it has fewer than five.
        for (int draw = 1; draw <= 4; draw++) {
            spin(board, draw);
            event = dialog(board, "event", ShowDialog.class);
            ShowItem row = tables.get(draw - 1).get(Math.min(draw, tables.get(draw - 1).size() - 1));
            assertEquals(types[draw - 1], event.type);
            assertEquals(row.label, event.message);
            assertEquals(row.value, event.amount);
            click(event, R.id.bt_show_ok);
        }
    }

    @Test
    public void aPropertyEventOffersARealEntryAtAPriceInItsRange() {
        AssetItem entry = database.getRealEntries().get(0);
        // Draw 0 deals a RealDialog for row 0 of the property entries, its source marked "main".
        spin(board, 0);
        RealDialog offer = dialog(board, "event", RealDialog.class);
        assertEquals("main", offer.source);
        assertEquals(entry.name, text(offer, R.id.tv_real_title));
        // The entry's quantity and shares, times 1000, bound the price, which the offer splits
        // into down payment and debt.
        assertTrue(offer.price >= entry.quantity * 1000 && offer.price <= entry.shares * 1000);
        assertEquals(offer.price, offer.downPayment + offer.debt);
    }

    @Test
    public void anOfferStaysWhenTheScreenTurnsAndClosesWhenTheSystemRebuildsIt() {
        // A second board driven through an ActivityController, so a configuration change and a
        // recreate can be applied to it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, board.getIntent()).setup();
        spin(controller.get(), 0);
        Configuration turned = new Configuration(board.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Turning the screen keeps the offer showing. recreate rebuilds it from saved state, and
        // closeIfRebuilt then dismisses it unshown.
        controller.configurationChange(turned);
        assertTrue(dialog(controller.get(), "event", RealDialog.class).getDialog().isShowing());
        controller.recreate();
        assertNull(dialog(controller.get(), "event", RealDialog.class));
        // The wallet lives in prefs, so the rebuilt board still shows it.
        assertEquals("" + MainActivity.getWallet(board), text(controller.get(), R.id.tv_main_wallet));
    }

    @Test
    public void theJobIsLostThenFoundAgain() {
        int salary = user.getInt("income", 0);
        int side = MainActivity.sideIncome;
        // Without the job a negative wallet would end the game before the next event.
        MainActivity.setWallet(board, 1000000);
        // Draw 5 flips haveJob from its default of true, so the salary leaves the side income.
        spin(board, 5);
        NotificationDialog lost = dialog(board, "event", NotificationDialog.class);
        assertFalse(lost.isHired);
        assertFalse(user.getBoolean("haveJob", true));
        assertEquals(side - salary, MainActivity.sideIncome);
        click(lost, R.id.bt_notification);
        assertEquals(IncomeActivity.class.getName(), nextStarted(board).getComponent().getClassName());

        // The second draw 5 finds the job again and adds the salary back, so the side income
        // returns to its starting value.
        spin(board, 5);
        NotificationDialog found = dialog(board, "event", NotificationDialog.class);
        assertTrue(found.isHired);
        assertTrue(user.getBoolean("haveJob", false));
        assertEquals(side, MainActivity.sideIncome);
    }

    @Test
    public void aBabyAddsAChildAndItsCost() {
        int childCost = user.getInt("chiphicon", 0);
        int side = MainActivity.sideIncome;
        int expenses = ExpenseActivity.totalExpense;
        // Draw 6 adds a child: the count becomes 1, and the child cost leaves the side income and
        // joins the total expense.
        spin(board, 6);
        NotificationDialog baby = dialog(board, "event", NotificationDialog.class);
        assertEquals("no", baby.type);
        assertEquals(1, user.getInt("con", 0));
        assertEquals(side - childCost, MainActivity.sideIncome);
        assertEquals(expenses + childCost, ExpenseActivity.totalExpense);
        click(baby, R.id.bt_notification);
        assertEquals(ExpenseActivity.class.getName(), nextStarted(board).getComponent().getClassName());
    }

    @Test
    public void charityOpensTheDonateDialog() {
        spin(board, 7);
        assertNotNull(dialog(board, "event", DonateDialog.class));
    }

    @Test
    public void theStockMarketListsEveryStockAtThisTurnsPrice() {
        // Draw 8 reaches the stock market. Because fixed caps nextInt at high - low, each price is
        // low + min(8, high - low). For example, low 10 and high 14 give 14, while low 10 and high
        // 30 give 18.
        spin(board, 8);
        Intent market = nextStarted(board);
        assertEquals(StockMarketActivity.class.getName(), market.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<StockInfo> stocks = (ArrayList<StockInfo>) market.getSerializableExtra("arraylistSM");
        ArrayList<StockInfo> rows = database.getStocks();
        assertEquals(rows.size(), stocks.size());
        for (int i = 0; i < rows.size(); i++) {
            StockInfo row = rows.get(i);
            StockInfo stock = stocks.get(i);
            int low = Integer.parseInt(row.low);
            int open = Integer.parseInt(row.open);
            // The stock code lands in name, the change is price minus open as text, and trend is 0
            // at the open, 1 above it and 2 below it.
            assertEquals(row.code, stock.name);
            assertEquals(Math.min(8, Integer.parseInt(row.high) - low) + low, stock.price);
            assertEquals(String.valueOf(stock.price - open), stock.changeText);
            assertEquals(stock.price == open ? 0 : stock.price > open ? 1 : 2, stock.trend);
        }
    }

    @Test
    public void aSpinFillsTheMarketWithAnOfferForEachProperty() {
        // Draw 7 only opens the donate dialog, so the market list holds just the spin's refresh.
        spin(board, 7);
        ArrayList<AssetItem> entries = database.getRealEntries();
        assertEquals(entries.size(), MarketActivity.properties.size());
        for (int i = 0; i < entries.size(); i++) {
            AssetItem offer = MarketActivity.properties.get(i);
            assertEquals(entries.get(i).name, offer.name);
            // Each offer's cost lies in its entry's range. The profit is total times down payment
            // over 1200, using integer division.
            assertTrue(offer.cost >= entries.get(i).quantity * 1000 && offer.cost <= entries.get(i).shares * 1000);
            // As RealDialog "market" reads it: the down payment and the debt make up the price.
            assertEquals(offer.cost, offer.price + offer.value);
            assertEquals(offer.profit, offer.total * offer.price / 1200);
        }
    }

    @Test
    public void aBuyerAsksForAListedPropertyWhenTheEventCloses() {
        // A large wallet keeps the balance positive through the purchase and the following spin,
        // so no outcome dialog gets in the way.
        MainActivity.setWallet(board, 10000000);
        spin(board, 0);
        RealDialog offer = dialog(board, "event", RealDialog.class);
        click(offer, R.id.bt_real_buy);
        AssetActivity assets = Game.open(AssetActivity.class, nextStarted(board));
        Game.clickRow(assets.realListView, 0);
        RealDialog owned = dialog(assets, "edf", RealDialog.class);
        // Listing the first owned property for sale clears its isClicked flag, which puts slot 1
        // into slotsForSale.
        click(owned, R.id.bt_real_sell);
        click(owned, R.id.bt_real_cancel);
        assertEquals(Arrays.asList(1), MainActivity.slotsForSale);

        Game.playsTheDialogSound();
        // Draw 2 picks index min(2, 0) = 0 of the single listed slot, so the buyer asks for slot 1
        // at the price and debt stored at purchase.
        spin(board, 2);
        assertEquals(offer.property.name, user.getString("sellTitle", null));
        assertEquals(offer.price, user.getInt("sellCost", 0));
        assertEquals(offer.debt, user.getInt("sellDebt", 0));
        assertEquals(1, user.getInt("sellNumber", 0));
        // Closing the event opens RealSellingDialog, tagged "ghi", from the stored request.
        click(dialog(board, "event", ShowDialog.class), R.id.bt_show_ok);
        RealSellingDialog buyer = dialog(board, "ghi", RealSellingDialog.class);
        assertEquals("" + offer.price, text(buyer, R.id.tv_real_sell_originalcost));
    }

    @Test
    public void aGameThatEndsAtASpinDealsNoEventUnderItsDialog() {
        // Passive income above expenses wins at the spin. checkOutcome clears isSave, so spin
        // skips dealEvent and no "event" fragment exists.
        MainActivity.passiveIncome = ExpenseActivity.totalExpense + 1;
        spin(board, 5);
        assertNull(board.getFragmentManager().findFragmentByTag("event"));
        click(dialog(board, "winlose", WinLoseDialog.class), R.id.bt_win_lose);
        assertEquals(StartOptionActivity.class.getName(), nextStarted(board).getComponent().getClassName());
    }

    @Test
    public void theOutcomeCheckWinsWhenPassiveIncomeExceedsExpenses() {
        // A balance of 0 with passive income not above expenses returns early: no dialog.
        MainActivity.checkOutcome(board, 0);
        assertNull(dialog(board, "winlose", WinLoseDialog.class));
        MainActivity.passiveIncome = ExpenseActivity.totalExpense + 1;
        MainActivity.checkOutcome(board, 0);
        assertEquals("win", dialog(board, "winlose", WinLoseDialog.class).type);
        assertFalse(isSaved());
    }

    @Test
    public void theOutcomeCheckWarnsWhileTheBankCanLend() {
        // The shortfall is 500 and max(100, 500) = 500, so a limit of 500 only warns and the game
        // stays saved. The next test's 499 loses.
        BankActivity.maxLoan = 500;
        MainActivity.checkOutcome(board, -500);
        assertEquals("gonnalose", dialog(board, "winlose", WinLoseDialog.class).type);
        assertTrue(isSaved());
    }

    @Test
    public void theOutcomeCheckLosesWhenTheBankCannotLend() {
        BankActivity.maxLoan = 499;
        MainActivity.checkOutcome(board, -500);
        assertEquals("lose", dialog(board, "winlose", WinLoseDialog.class).type);
        assertFalse(isSaved());
    }

    @Test
    public void withoutAJobTheBankCannotLendAndTheGameIsLost() {
        // Without a job the lending branch fails whatever the limit is.
        user.edit().putBoolean("haveJob", false).commit();
        BankActivity.maxLoan = 100000;
        MainActivity.checkOutcome(board, -500);
        assertEquals("lose", dialog(board, "winlose", WinLoseDialog.class).type);
    }

    @Test
    public void theRecordsDialogListsTheStoredHighScore() {
        // Scores and dates are stored as comma-ended lists. With one entry each, there is one row,
        // with the date in the title field and the score in the cost field.
        board.getSharedPreferences("record", Context.MODE_PRIVATE).edit()
                .putString("highscore", "12,").putString("date", "3/4/2026,").commit();
        board.findViewById(R.id.bt_main_record).performClick();
        RecordDialog records = dialog(board, "record", RecordDialog.class);
        ListView list = records.listView;
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("3/4/2026", ((android.widget.TextView) row.findViewById(R.id.tv_asset_stock_title)).getText().toString());
        assertEquals("12", ((android.widget.TextView) row.findViewById(R.id.tv_asset_stock_cost)).getText().toString());
    }

    @Test
    public void aSavedGameResumesWithItsFigures() {
        // Draw 3 deals a shop event. Closing it applies its amount before the figures are
        // captured.
        spin(board, 3);
        click(dialog(board, "event", ShowDialog.class), R.id.bt_show_ok);
        int side = MainActivity.sideIncome;
        int expenses = ExpenseActivity.totalExpense;
        int maxLoan = BankActivity.maxLoan;
        int wallet = MainActivity.getWallet(board);
        // resume zeroes the statics and presses Start with isSave still true. onCreate must read
        // them back from the "user" prefs, where updateWallet stores them, and a spinCount of 1
        // shows the count came back.
        MainActivity resumed = Game.resume();
        assertEquals(1, MainActivity.spinCount);
        assertEquals(side, MainActivity.sideIncome);
        assertEquals(expenses, ExpenseActivity.totalExpense);
        assertEquals(maxLoan, BankActivity.maxLoan);
        assertEquals("" + wallet, text(resumed, R.id.tv_main_wallet));
    }

    @Test
    public void theButtonsOpenTheMoneyScreens() {
        int[] buttons = {R.id.bt_main_income, R.id.bt_main_expense, R.id.bt_main_liabilities, R.id.bt_main_bank,
                R.id.bt_main_asset, R.id.bt_main_market};
        Class<?>[] screens = {IncomeActivity.class, ExpenseActivity.class, LiabilitiesActivity.class,
                BankActivity.class, AssetActivity.class, MarketActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each click starts one screen, and nextStarted takes the started intents in order,
            // one per click.
            board.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(board).getComponent().getClassName());
        }
    }
}
