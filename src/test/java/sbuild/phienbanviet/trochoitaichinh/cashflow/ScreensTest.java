/*
 * Robolectric tests for the game's money screens and dialogs: income, expenses, bank, debts,
 * assets, the property market, the stock market, buyer offers, money events, charity and the win
 * or loss check. Each test starts from a fresh board and reads the game's state from two places,
 * the "user" SharedPreferences and static fields on MainActivity, BankActivity, ExpenseActivity,
 * MarketActivity and AssetActivity. Screens are reached by clicking a board button and opening the
 * intent the board started next. Dialogs are found by their fragment tag. Helpers buy a property
 * for cash, toggle its sale listing, borrow, and resume a game to compare figures.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.click;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.clickRow;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.dialog;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.fixed;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.idle;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.nextStarted;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.open;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.spin;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Reassigned when a test resumes a game, so every helper called after that acts on the resumed
     * board.
     */
    private MainActivity board;
    /**
     * The "user" preferences of the board. Tests read them to check results and also write them to
     * set up cases such as having no job or two children.
     */
    private SharedPreferences user;

    /**
     * Runs before each test to build a new game with Game.newGame and bind user to that board's
     * context.
     */
    @Before
    public void newGame() {
        board = Game.newGame();
        user = board.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * Clicks a board button, then opens the activity whose start intent the board recorded next.
     * The caller must pass the class that this button actually launches, or the open fails.
     */
    private <T extends Activity> T fromBoard(int button, Class<T> screen) {
        board.findViewById(button).performClick();
        return open(screen, nextStarted(board));
    }

    /** The board's property offer for the first real entry, at a chosen draw. */
    private RealDialog offer(int draw) {
        RealDialog offer = new RealDialog(board, new StockDatabaseHelper(board).getRealEntries().get(0), board.walletView, "main");
        offer.random = fixed(draw);
        offer.show(board.getFragmentManager(), "offer" + draw);
        return dialog(board, "offer" + draw, RealDialog.class);
    }

    /**
     * Sets the wallet to 1000000 so the purchase is paid from cash and not through the bank
     * dialog. The purchase starts AssetActivity, as aPropertyOfferIsBoughtWithCashOrCancelled
     * shows, and that screen is returned.
     */
    private AssetActivity buyForCash(int draw) {
        MainActivity.setWallet(board, 1000000);
        click(offer(draw), R.id.bt_real_buy);
        return open(AssetActivity.class, nextStarted(board));
    }

    /**
     * Clicks an asset row, then clicks sell and cancel in the owned-property dialog tagged "edf".
     * The tests show that the first call lists the slot for sale and a second call on the same row
     * takes it off again.
     */
    private void toggleListing(AssetActivity assets, int row) {
        clickRow(assets.realListView, row);
        RealDialog owned = dialog(assets, "edf", RealDialog.class);
        click(owned, R.id.bt_real_sell);
        click(owned, R.id.bt_real_cancel);
    }

    /**
     * Returns the same bank screen so that loans can be chained, as in borrow(borrow(bank, 1000),
     * 2000).
     */
    private BankActivity borrow(BankActivity bank, int amount) {
        bank.amountEdit.setText("" + amount);
        bank.acceptButton.performClick();
        return bank;
    }

    /**
     * Takes a snapshot of four static figures, resumes the game into board and compares. Because
     * the figures are static, the check compares what they hold after Game.resume with what they
     * held before it.
     */
    private void resumesWithTheSameFigures() {
        int[] figures = {MainActivity.sideIncome, MainActivity.passiveIncome, BankActivity.maxLoan, ExpenseActivity.totalExpense};
        board = Game.resume();
        assertArrayEquals(figures, new int[]{MainActivity.sideIncome, MainActivity.passiveIncome, BankActivity.maxLoan,
                ExpenseActivity.totalExpense});
    }

    /** The board's buyer asks for the first listed slot when the turn's property offer is cancelled. */
    private RealSellingDialog buyerForFirstListedSlot() {
        // Spin 0 brings up the property event dialog tagged "event". Cancelling it lets the buyer
        // dialog tagged "ghi" appear.
        Game.playsTheDialogSound();
        spin(board, 0);
        click(dialog(board, "event", RealDialog.class), R.id.bt_real_cancel);
        return dialog(board, "ghi", RealSellingDialog.class);
    }

    /**
     * Draw 20 gives monthly property income of 42000 × 20% ÷ 12 = 700. The same income appears as
     * the second row and as passiveIncome.
     */
    @Test
    public void incomeListsTheSalaryOrNoJobAndEachPropertyIncomeWithTheTotal() {
        buyForCash(20);
        int salary = user.getInt("income", 0);
        IncomeActivity income = fromBoard(R.id.bt_main_income, IncomeActivity.class);
        assertEquals(salary, income.items.get(0).value);
        assertEquals("Căn hộ chung cư", income.items.get(1).label);
        // Roi 20 on a 42000 down payment.
        assertEquals(700, income.items.get(1).value);
        assertEquals(700, MainActivity.passiveIncome);
        assertEquals("" + (salary + 700), income.totalText.getText().toString());

        // With haveJob false, row 0 shows the no-job label and the total drops to the property
        // income alone.
        user.edit().putBoolean("haveJob", false).commit();
        income = fromBoard(R.id.bt_main_income, IncomeActivity.class);
        assertEquals("Bạn chưa tìm được công việc mới", income.items.get(0).label);
        assertEquals("700", income.totalText.getText().toString());
    }

    /**
     * Sets two children so the child cost row is doubled. Borrowing 1000 adds the bank interest
     * row with 30, which is 3% of the loan.
     */
    @Test
    public void expensesListEachCostAndTheirTotal() {
        user.edit().putInt("con", 2).commit();
        borrow(fromBoard(R.id.bt_main_bank, BankActivity.class), 1000);
        ExpenseActivity expenses = fromBoard(R.id.bt_main_expense, ExpenseActivity.class);
        // Rows in order: tax, baohiem, payment, expense, child cost times the child count, and
        // loan interest. The shown total and the static totalExpense must both equal their sum.
        int[] values = {user.getInt("tax", 0), user.getInt("baohiem", 0), user.getInt("payment", 0),
                user.getInt("expense", 0), 2 * user.getInt("chiphicon", 0), 30};
        int total = 0;
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], expenses.items.get(i).value);
            total += values[i];
        }
        assertEquals("Lãi vay ngân hàng", expenses.items.get(5).label);
        assertEquals("" + total, expenses.totalText.getText().toString());
        assertEquals(total, ExpenseActivity.totalExpense);
    }

    /**
     * An empty amount shows interest 0, and 1000 shows 30 (3%). Accepting the loan adds 1000 to
     * the wallet, takes 30 from sideIncome and 1000 from maxLoan, and stores the loan in slot 1.
     */
    @Test
    public void theBankShowsTheInterestAndLendsWithinItsRules() {
        BankActivity bank = fromBoard(R.id.bt_main_bank, BankActivity.class);
        bank.amountEdit.setText("");
        assertEquals("0", bank.interestText.getText().toString());
        int wallet = MainActivity.getWallet(board);
        int side = MainActivity.sideIncome;
        int limit = BankActivity.maxLoan;
        bank.amountEdit.setText("1000");
        assertEquals("30", bank.interestText.getText().toString());
        bank.acceptButton.performClick();
        assertEquals("Thủ tục vay mượn đã thành công.", ShadowToast.getTextOfLatestToast());
        assertEquals(wallet + 1000, MainActivity.getWallet(board));
        assertEquals(side - 30, MainActivity.sideIncome);
        assertEquals(limit - 1000, BankActivity.maxLoan);
        assertEquals(1000, user.getInt("valueLia1", 0));
        assertEquals(30, user.getInt("valueExpense1", 0));

        String refused = "Số tiền của bạn muốn vay đã vượt quá số tiền bạn có thể vay.";
        // After the first loan the remaining limit is limit − 1000, so limit − 999 is one over it.
        // An amount of 99 is also refused.
        for (int amount : new int[]{99, limit - 999}) {
            ShadowToast.reset();
            borrow(bank, amount);
            assertEquals(refused, ShadowToast.getTextOfLatestToast());
        }
        // Without a job even a loan of 100 is refused, so the loan count stays 1 and the wallet
        // keeps only the first loan.
        user.edit().putBoolean("haveJob", false).commit();
        ShadowToast.reset();
        borrow(bank, 100);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.getInt("soluongLia", 0));
        assertEquals(wallet + 1000, MainActivity.getWallet(board));
    }

    /**
     * Two loans of 1000 and 2000 sit after the home loan, so the total row shows homeLoan + 3000.
     */
    @Test
    public void payingDebtsOffRenumbersTheRestAndReleasesTheirCosts() {
        BankActivity bank = fromBoard(R.id.bt_main_bank, BankActivity.class);
        borrow(borrow(bank, 1000), 2000);
        int homeLoan = user.getInt("liabilities", 0);
        int payment = user.getInt("payment", 0);
        LiabilitiesActivity debts = fromBoard(R.id.bt_main_liabilities, LiabilitiesActivity.class);
        assertEquals("" + (homeLoan + 3000), debts.totalText.getText().toString());

        // A wallet of 1500 does not cover the home loan in row 0, so a toast appears. It does
        // cover the 1000 loan in row 1, which leaves 500 in the wallet.
        MainActivity.setWallet(board, 1500);
        clickRow(debts.listView, 0);
        assertEquals("Bạn không đủ tiền trả nợ", ShadowToast.getTextOfLatestToast());
        int side = MainActivity.sideIncome;
        int limit = BankActivity.maxLoan;
        // Paying the first bank loan moves the 2000 loan down into slot 1 with its 60 interest. It
        // returns 30 to sideIncome and 1000 to maxLoan.
        clickRow(debts.listView, 1);
        assertEquals(500, MainActivity.getWallet(board));
        assertEquals(1, user.getInt("soluongLia", 0));
        assertEquals(2000, user.getInt("valueLia1", 0));
        assertEquals(60, user.getInt("valueExpense1", 0));
        assertEquals(side + 30, MainActivity.sideIncome);
        assertEquals(limit + 1000, BankActivity.maxLoan);

        // Paying off the home loan clears "liabilities" and returns its monthly payment to
        // sideIncome.
        MainActivity.setWallet(board, homeLoan + 2000);
        clickRow(debts.listView, 0);
        assertEquals(0, user.getInt("liabilities", 0));
        assertEquals(side + 30 + payment, MainActivity.sideIncome);
        // Without the home loan its row is the first bank debt.
        debts = fromBoard(R.id.bt_main_liabilities, LiabilitiesActivity.class);
        // Paying the last loan spends the remaining 2000 and returns its 60 interest: side + 30 +
        // 60 + payment.
        clickRow(debts.listView, 0);
        assertEquals(0, user.getInt("soluongLia", 0));
        assertEquals(0, MainActivity.getWallet(board));
        assertEquals(side + 90 + payment, MainActivity.sideIncome);
    }

    @Test
    public void aPropertyOfferIsBoughtWithCashOrCancelled() {
        // Cancelling an offer stores no property.
        click(offer(0), R.id.bt_real_cancel);
        assertEquals(0, user.getInt("realcount", 0));

        MainActivity.setWallet(board, 50000);
        RealDialog offer = offer(0);
        // Price 40000: 10% debt, 7.7% a year on it, roi 1 on the down payment.
        assertEquals("40000", text(offer, R.id.tv_real_cost));
        // The wallet falls by the down payment, 40000 − 4000 = 36000, so 50000 becomes 14000. In
        // the stored record, 25 is 4000 × 7.7% ÷ 12 = 25.67 truncated, and 30 is 36000 × 1% ÷ 12.
        click(offer, R.id.bt_real_buy);
        assertEquals(14000, MainActivity.getWallet(board));
        assertEquals("Căn hộ chung cư,40000,36000,4000,25,30,1", user.getString("realNumber1", null));
        assertEquals(AssetActivity.class.getName(), nextStarted(board).getComponent().getClassName());
    }

    @Test
    public void shortOfCashTheOfferGoesThroughTheBankThenExpensesThenAssets() {
        // With only 1000 in cash, buying opens the bank dialog tagged "bank", which asks for
        // 35010.
        MainActivity.setWallet(board, 1000);
        click(offer(0), R.id.bt_real_buy);
        BankDialog loan = dialog(board, "bank", BankDialog.class);
        assertEquals("35010", text(loan, R.id.tv_bank_moneyneed));
        // A limit one below the need is refused with a toast. A limit equal to the need is
        // accepted, which leaves 1000 + 35010 − 36000 = 10 in the wallet and maxLoan at 0.
        BankActivity.maxLoan = 35009;
        click(loan, R.id.bt_bank_ok);
        assertEquals("Bạn không thể vay mượn số tiền này vì quá lớn so với thu nhập của bạn", ShadowToast.getTextOfLatestToast());
        BankActivity.maxLoan = 35010;
        int side = MainActivity.sideIncome;
        click(loan, R.id.bt_bank_ok);
        assertEquals(10, MainActivity.getWallet(board));
        assertEquals(0, BankActivity.maxLoan);
        // 1050 is 3% of 35010, truncated. The new loan is named after the property.
        assertEquals(side - 1050, MainActivity.sideIncome);
        assertEquals("Nợ vay mua Căn hộ chung cư", user.getString("nameLia1", null));

        // The expense screen opens first with the new interest as its last row. Pressing back
        // starts the assets screen.
        ExpenseActivity expenses = open(ExpenseActivity.class, nextStarted(board));
        assertEquals(1050, expenses.items.get(expenses.items.size() - 1).value);
        expenses.onBackPressed();
        assertEquals(AssetActivity.class.getName(), nextStarted(expenses).getComponent().getClassName());
    }

    @Test
    public void assetsListStocksAndPropertiesThatAreListedForSaleAndTakenOff() {
        // The JSC share count is seeded before the purchase, so the stock list shows 6.
        user.edit().putInt("JSC", 6).commit();
        AssetActivity assets = buyForCash(0);
        assertEquals("JSC", assets.stocks.get(0).name);
        assertEquals(6, assets.stocks.get(0).count);
        // Listing row 0 puts slot 1 into slotsForSale and stores isClicked1 as false. Toggling it
        // again empties the list and sets the flag back to true.
        toggleListing(assets, 0);
        assertEquals(Arrays.asList(1), MainActivity.slotsForSale);
        assertFalse(user.getBoolean("isClicked1", true));
        toggleListing(assets, 0);
        assertTrue(MainActivity.slotsForSale.isEmpty());
        assertTrue(user.getBoolean("isClicked1", false));
    }

    @Test
    public void theMarketSellsItsOffersForCashOrThroughTheBank() {
        // The test reads the first market offer and the offer count after this turn.
        spin(board, 7);
        click(dialog(board, "event", DonateDialog.class), R.id.bt_donate_cancel);
        AssetItem first = MarketActivity.properties.get(0);
        int count = MarketActivity.properties.size();

        // With an empty wallet, buying from the market dialog tagged "bankshow" opens the bank
        // dialog.
        MainActivity.setWallet(board, 0);
        MarketActivity market = fromBoard(R.id.bt_main_market, MarketActivity.class);
        clickRow(market.listView, 0);
        click(dialog(market, "bankshow", RealDialog.class), R.id.bt_real_buy);
        assertTrue(dialog(market, "bank", BankDialog.class).getDialog().isShowing());

        // With enough cash, the wallet falls by the item's price field. The offer leaves the list,
        // the stored record starts with name, cost and price, and the market screen finishes.
        MainActivity.setWallet(board, 1000000);
        market = fromBoard(R.id.bt_main_market, MarketActivity.class);
        clickRow(market.listView, 0);
        click(dialog(market, "bankshow", RealDialog.class), R.id.bt_real_buy);
        assertEquals(1000000 - first.price, MainActivity.getWallet(board));
        assertEquals(count - 1, MarketActivity.properties.size());
        assertTrue(user.getString("realNumber1", "").startsWith(first.name + "," + first.cost + "," + first.price + ","));
        assertTrue(market.isFinishing());
    }

    @Test
    public void stocksAreBoughtAndSoldWithinTheWalletAndTheShares() {
        // Spin 8 starts the stock market screen. The wallet is set to exactly ten shares of JSC.
        spin(board, 8);
        StockMarketActivity market = open(StockMarketActivity.class, nextStarted(board));
        StockInfo jsc = market.stockItems.get(0);
        MainActivity.setWallet(board, 10 * jsc.price);
        // The one-element array lets the lambda store the dialog it opens, since a captured local
        // must be effectively final.
        StockDialog[] trade = new StockDialog[1];
        Runnable openJsc = () -> {
            clickRow(market.stockListView, 0);
            trade[0] = dialog(market, "abc", StockDialog.class);
        };
        String tooMany = "Bạn không đủ tiền để mua cổ phiếu với số lượng này.", notOwned = "Bạn không có sở hữu cổ phiếu này để bán!";
        // A cost past int, a quantity past int and a negative one are refused.
        String[][] orders = {{"", "buy"}, {"11", "buy"}, {"" + (Integer.MAX_VALUE / jsc.price + 1), "buy"},
                {"99999999999", "buy"}, {"-1", "buy"}, {"10", "buy"}, {"11", "sell"}, {"-1", "sell"}, {"4", "sell"}};
        String[] toasts = {"Bạn đã mua cổ phiếu thành công!", tooMany, tooMany, tooMany, tooMany,
                "Bạn đã mua cổ phiếu thành công!", notOwned, notOwned, "Bạn đã bán cổ phiếu thành công!"};
        for (int i = 0; i < orders.length; i++) {
            openJsc.run();
            ((EditText) trade[0].getDialog().findViewById(R.id.et_soluong)).setText(orders[i][0]);
            click(trade[0], orders[i][1].equals("buy") ? R.id.bt_stockmarket_buy : R.id.bt_stockmarket_sell);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // An empty amount still shows the success toast, but the share count stays at 0.
            if (i == 0)
                assertEquals(0, user.getInt("JSC", -1));
            // Only refused orders are dismissed here before the next row opens a new dialog.
            if (toasts[i].equals(tooMany) || toasts[i].equals(notOwned))
                trade[0].dismiss();
        }
        // Buying 10 and selling 4 leaves 6 shares and a wallet of 4 × price.
        assertEquals(6, user.getInt("JSC", 0));
        assertEquals(4 * jsc.price, MainActivity.getWallet(board));
    }

    @Test
    public void aBuyerIsAcceptedAndTheRestAreRenumbered() {
        // Draws 0, 10 and 20 fill slots 1 to 3. Rows 0 and 1 are then listed, so the buyer asks
        // for slot 1, whose debt is 4000.
        AssetActivity assets = buyForCash(0);
        buyForCash(10);
        assets = buyForCash(20);
        toggleListing(assets, 0);
        toggleListing(assets, 1);
        String third = user.getString("realNumber3", null);
        int passive = MainActivity.passiveIncome;
        int soldIncome = user.getInt("cfNowNumber1", 0);
        RealSellingDialog buyer = buyerForFirstListedSlot();
        assertEquals("4000", text(buyer, R.id.tv_real_sell_debt));
        int wallet = MainActivity.getWallet(board);
        int receive = Integer.parseInt(text(buyer, R.id.tv_real_sell_receive));
        click(buyer, R.id.bt_real_accept_selling);
        // After the sale the wallet gains the shown amount and passive income loses slot 1's cash
        // flow. Slots 2 and 3 shift down to 1 and 2, so the listed slot is again 1 and the moved
        // former slot 3 stays unlisted.
        assertEquals(wallet + receive, MainActivity.getWallet(board));
        assertEquals(passive - soldIncome, MainActivity.passiveIncome);
        assertEquals(2, user.getInt("realcount", 0));
        assertEquals(third, user.getString("realNumber2", null));
        assertNull(user.getString("realNumber3", null));
        assertEquals(Arrays.asList(1), MainActivity.slotsForSale);
        assertFalse(user.getBoolean("isClicked1", true));
        assertTrue(user.getBoolean("isClicked2", false));
        assertNull(user.getString("sellTitle", null));
        assertEquals(2, AssetActivity.assetItems.size());
        assertEquals("" + (wallet + receive), text(board, R.id.tv_main_wallet));
    }

    @Test
    public void aBuyerIsAcceptedInAResumedGame() {
        // Slot 1 (draw 0) is listed before the resume, and the sale after the resume moves the
        // draw-10 record into slot 1.
        buyForCash(0);
        toggleListing(buyForCash(10), 0);
        String second = user.getString("realNumber2", null);
        board = Game.resume();
        RealSellingDialog buyer = buyerForFirstListedSlot();
        int receive = MainActivity.getWallet(board) + Integer.parseInt(text(buyer, R.id.tv_real_sell_receive));
        click(buyer, R.id.bt_real_accept_selling);
        assertEquals(receive, MainActivity.getWallet(board));
        assertEquals(1, user.getInt("realcount", 0));
        assertEquals(second, user.getString("realNumber1", null));
        assertNull(user.getString("sellTitle", null));
    }

    @Test
    public void aPropertyTakenOffSaleGetsNoBuyer() {
        // The property is listed during one turn, taken off sale, and then a spin of 2 brings a
        // ShowDialog event. No buyer dialog follows.
        AssetActivity assets = buyForCash(0);
        toggleListing(assets, 0);
        spin(board, 7);
        click(dialog(board, "event", DonateDialog.class), R.id.bt_donate_cancel);
        toggleListing(assets, 0);
        spin(board, 2);
        click(dialog(board, "event", ShowDialog.class), R.id.bt_show_ok);
        assertNull(dialog(board, "ghi", RealSellingDialog.class));
    }

    @Test
    public void aResumedGameKeepsTheFiguresChangedOnTheMoneyScreens() {
        // Row 1 is the 2000 bank loan, and row 0 is the home loan.
        borrow(fromBoard(R.id.bt_main_bank, BankActivity.class), 2000);
        resumesWithTheSameFigures();
        MainActivity.setWallet(board, 2000);
        clickRow(fromBoard(R.id.bt_main_liabilities, LiabilitiesActivity.class).listView, 1);
        resumesWithTheSameFigures();
        // A purchase through the bank loan: the expense screen, then the assets screen.
        MainActivity.setWallet(board, 35000);
        // With 35000 in cash the offer goes through the bank, and both follow-up screens are
        // opened before the figures are compared.
        click(offer(0), R.id.bt_real_buy);
        click(dialog(board, "bank", BankDialog.class), R.id.bt_bank_ok);
        ExpenseActivity expenses = open(ExpenseActivity.class, nextStarted(board));
        expenses.onBackPressed();
        open(AssetActivity.class, nextStarted(expenses));
        resumesWithTheSameFigures();
    }

    @Test
    public void aCancelledBuyerLeavesThePropertyListed() {
        toggleListing(buyForCash(0), 0);
        // Cancelling the buyer keeps the property, keeps its listing and clears sellTitle.
        click(buyerForFirstListedSlot(), R.id.bt_real_cancel_selling);
        assertNull(user.getString("sellTitle", null));
        assertEquals(1, user.getInt("realcount", 0));
        assertEquals(Arrays.asList(1), MainActivity.slotsForSale);
    }

    @Test
    public void aMoneyEventShowsTheIconOfItsTypeAndSign() {
        // Each case is an event type, a positive or negative amount, and the expected icon
        // resource.
        Object[][] cases = {{"event", 5, R.drawable.valueplus1}, {"event", -5, R.drawable.valuedown},
                {"congviec", 5, R.drawable.jobplus}, {"congviec", -5, R.drawable.jobdown},
                {"concai", -5, R.drawable.childgive}, {"shop", -5, R.drawable.shop}};
        for (Object[] item : cases) {
            new ShowDialog(board, "x", (Integer) item[1], (String) item[0], board.walletView).show(board.getFragmentManager(), "icon");
            ShowDialog shown = dialog(board, "icon", ShowDialog.class);
            ImageView icon = shown.getDialog().findViewById(R.id.iv_show);
            assertEquals(item[2], shadowOf(icon.getDrawable()).getCreatedFromResId());
            // Closing each dialog frees the "icon" tag for the next case.
            click(shown, R.id.bt_show_ok);
        }
    }

    @Test
    public void charityGivesUpToTheWallet() {
        MainActivity.setWallet(board, 500);
        spin(board, 7);
        DonateDialog donate = dialog(board, "event", DonateDialog.class);
        int wallet = MainActivity.getWallet(board);
        ((EditText) donate.getDialog().findViewById(R.id.et_donate)).setText("" + (wallet + 1));
        click(donate, R.id.bt_donate_ok);
        assertEquals("Bạn không đủ số tiền bạn mong muốn từ thiện", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ((EditText) donate.getDialog().findViewById(R.id.et_donate)).setText("99999999999");
        click(donate, R.id.bt_donate_ok);
        assertEquals("Bạn không đủ số tiền bạn mong muốn từ thiện", ShadowToast.getTextOfLatestToast());
        // An empty amount gives nothing and closes.
        ((EditText) donate.getDialog().findViewById(R.id.et_donate)).setText("");
        click(donate, R.id.bt_donate_ok);
        assertEquals(wallet, MainActivity.getWallet(board));
        // After the empty amount the dialog is gone, so getDialog returns null.
        assertNull(donate.getDialog());

        spin(board, 7);
        donate = dialog(board, "event", DonateDialog.class);
        wallet = MainActivity.getWallet(board);
        ((EditText) donate.getDialog().findViewById(R.id.et_donate)).setText("" + wallet);
        click(donate, R.id.bt_donate_ok);
        assertEquals(0, MainActivity.getWallet(board));
        assertEquals("0", text(board, R.id.tv_main_wallet));
    }

    @Test
    public void aWinStoresTheRecordAndReturnsToTheStartScreen() {
        // Passive income one above total expenses, with an amount of 0, gives the winning outcome.
        MainActivity.spinCount = 12;
        MainActivity.passiveIncome = ExpenseActivity.totalExpense + 1;
        MainActivity.checkOutcome(board, 0);
        click(dialog(board, "winlose", WinLoseDialog.class), R.id.bt_win_lose);
        Calendar today = Calendar.getInstance();
        SharedPreferences record = board.getSharedPreferences("record", Context.MODE_PRIVATE);
        assertEquals("12,", record.getString("highscore", null));
        // The date is stored as day/month/year with a trailing comma. MONTH is zero-based, hence
        // the + 1.
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + "/" + (today.get(Calendar.MONTH) + 1) + "/"
                + today.get(Calendar.YEAR) + ",", record.getString("date", null));
        // Winning clears the user preferences, starts the start screen and finishes the board.
        assertTrue(user.getAll().isEmpty());
        assertEquals(StartOptionActivity.class.getName(), nextStarted(board).getComponent().getClassName());
        assertTrue(board.isFinishing());
    }

    @Test
    public void aLossClearsTheGameAndAWarningOpensTheBank() {
        // A shortfall of 100 with maxLoan 100 opens the bank and keeps the board. With maxLoan 99
        // the game is lost, cleared and sent back to the start screen.
        BankActivity.maxLoan = 100;
        MainActivity.checkOutcome(board, -100);
        click(dialog(board, "winlose", WinLoseDialog.class), R.id.bt_win_lose);
        assertEquals(BankActivity.class.getName(), nextStarted(board).getComponent().getClassName());
        assertFalse(board.isFinishing());

        BankActivity.maxLoan = 99;
        MainActivity.checkOutcome(board, -100);
        click(dialog(board, "winlose", WinLoseDialog.class), R.id.bt_win_lose);
        assertTrue(user.getAll().isEmpty());
        assertEquals(StartOptionActivity.class.getName(), nextStarted(board).getComponent().getClassName());
        assertTrue(board.isFinishing());
    }
}
