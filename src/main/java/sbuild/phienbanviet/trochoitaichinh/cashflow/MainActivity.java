package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

/**
 * The board: shows the wallet, spins a turn (pays the month and deals one event drawn from the
 * database) and opens the money screens. The game's figures live in static fields and are kept
 * in the "user" prefs while a game is saved.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These figures outlive any one screen and are shared by all of them; onCreate reloads them
     * from the "user" prefs when a saved game resumes, and updateWallet writes them back.
     */
    public static int passiveIncome, sideIncome, spinCount, realCount;
    /**
     * Slots ("realNumber" + slot) of owned properties listed for sale.
     */
    public static ArrayList<Integer> slotsForSale = new ArrayList<>();

    TextView walletView;
    SharedPreferences prefs, recordPrefs;
    StockDatabaseHelper databaseHelper;
    Random random = new Random();

    /**
     * With no wallet stored yet, this reads 0.
     */
    public static int getWallet(Context context) {
        return context.getSharedPreferences("user", MODE_PRIVATE).getInt("wallet", 0);
    }

    public static void setWallet(Context context, int wallet) {
        context.getSharedPreferences("user", MODE_PRIVATE).edit().putInt("wallet", wallet).apply();
    }

    /**
     * Stores the wallet after a money change together with the in-memory figures, so a saved game
     * resumes with both.
     */
    public static void updateWallet(Context context, int wallet) {
        context.getSharedPreferences("user", MODE_PRIVATE).edit()
                .putInt("wallet", wallet)
                .putInt("passiveIncome", passiveIncome)
                .putInt("sideIncome", sideIncome)
                .putInt("spinCount", spinCount)
                .putInt("maxLoan", BankActivity.maxLoan)
                .putInt("totalExpense", ExpenseActivity.totalExpense)
                .apply();
    }

    /**
     * A dialog that the system rebuilt from saved state, after the app's process was stopped, has
     * lost what it was made with: it closes unshown. Turning the screen keeps it (see the manifest).
     */
    static void closeIfRebuilt(DialogFragment dialog, Context context) {
        // A null context means the dialog was rebuilt from saved state rather than made by the
        // game, so it is dismissed without being shown.
        if (context == null) {
            dialog.setShowsDialog(false);
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Wins when the passive income exceeds the expenses; with the balance below 0, warns while
     * the bank can still lend the shortfall (as BankActivity lends) and loses when it cannot. A
     * won or lost game is no longer saved.
     */
    public static void checkOutcome(Context context, int balance) {
        String type;
        // A win is checked before the balance, so it ends the game even when the balance is
        // negative.
        if (passiveIncome > ExpenseActivity.totalExpense) {
            type = "win";
        } else if (balance >= 0) {
            return;
        } else if (context.getSharedPreferences("user", MODE_PRIVATE).getBoolean("haveJob", true)
                && BankActivity.maxLoan >= Math.max(100, -balance)) {
            type = "gonnalose";
        } else {
            type = "lose";
        }
        FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
        // If an outcome dialog is already up, no second one is stacked on it; the first one
        // stands.
        if (fragmentManager.findFragmentByTag("winlose") != null) {
            return;
        }
        // Only a warning keeps the game saved. Clearing isSave stops onPause from saving and stops
        // spin from dealing an event.
        if (!type.equals("gonnalose")) {
            context.getSharedPreferences("record", MODE_PRIVATE).edit().putBoolean("isSave", false).apply();
        }
        WinLoseDialog winLoseDialog = new WinLoseDialog(context, type);
        winLoseDialog.setCancelable(false);
        winLoseDialog.show(fragmentManager, "winlose");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getSharedPreferences("user", MODE_PRIVATE);
        recordPrefs = getSharedPreferences("record", MODE_PRIVATE);
        // When a game is saved, all figures come back from prefs; spinCount is part of them.
        if (recordPrefs.getBoolean("isSave", false)) {
            passiveIncome = prefs.getInt("passiveIncome", 0);
            sideIncome = prefs.getInt("sideIncome", 0);
            spinCount = prefs.getInt("spinCount", 0);
            BankActivity.maxLoan = prefs.getInt("maxLoan", 0);
            ExpenseActivity.totalExpense = prefs.getInt("totalExpense", 0);
            // A property is listed for sale while its "isClicked" flag is false (see RealDialog).
            slotsForSale.clear();
            // Property slots are numbered from 1 to "realcount" inclusive.
            for (int slot = 1; slot <= prefs.getInt("realcount", 0); slot++) {
                // The default is true, so a slot with no flag stored is not listed for sale.
                if (!prefs.getBoolean("isClicked" + slot, true))
                    slotsForSale.add(slot);
            }
            AssetActivity.loadRealItems(this);
        } else {
            // A new game: CareerDialog has just set the figures.
            spinCount = 0;
            // isSave must be set before leaving, or the next onCreate would treat the game as new
            // again.
            recordPrefs.edit().putBoolean("isSave", true).apply();
            updateWallet(this, getWallet(this));
        }
        databaseHelper = new StockDatabaseHelper(this);
        databaseHelper.initDatabase();

        walletView = findViewById(R.id.tv_main_wallet);
        int[] buttons = {R.id.bt_main_spin, R.id.bt_main_income, R.id.bt_main_expense, R.id.bt_main_liabilities,
                R.id.bt_main_bank, R.id.bt_main_asset, R.id.bt_main_market, R.id.bt_main_record};
        for (int button : buttons)
            findViewById(button).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // realCount is read again on every resume because other screens add and remove properties.
        realCount = prefs.getInt("realcount", 0);
        walletView.setText("" + getWallet(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After a win or a loss isSave is false, so the final figures are not written back.
        if (recordPrefs.getBoolean("isSave", false))
            updateWallet(this, getWallet(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_main_spin:
                spin();
                break;
            case R.id.bt_main_income:
                startActivity(new Intent(this, IncomeActivity.class));
                break;
            case R.id.bt_main_expense:
                startActivity(new Intent(this, ExpenseActivity.class));
                break;
            case R.id.bt_main_liabilities:
                startActivity(new Intent(this, LiabilitiesActivity.class));
                break;
            case R.id.bt_main_bank:
                startActivity(new Intent(this, BankActivity.class));
                break;
            case R.id.bt_main_asset:
                startActivity(new Intent(this, AssetActivity.class));
                break;
            case R.id.bt_main_market:
                startActivity(new Intent(this, MarketActivity.class));
                break;
            case R.id.bt_main_record:
                RecordDialog recordDialog = new RecordDialog();
                recordDialog.context = this;
                recordDialog.records = new ArrayList<>();
                recordDialog.show(getFragmentManager(), "record");
                break;
        }
    }

    /**
     * One turn: counts it, pays the month's side and passive income, refreshes the market, lets a
     * buyer ask for a listed property and checks the outcome; while the game goes on it deals one
     * event, whose dialog runs the check again as it closes.
     */
    void spin() {
        // Draws 0 to 8. Value 8 lands in the stock market branch of dealEvent, and 1 without a
        // child falls through to case 2.
        int event = random.nextInt(9);
        spinCount++;
        // The month is paid before the event, so the outcome check sees the paid wallet.
        int wallet = getWallet(this) + sideIncome + passiveIncome;
        setWallet(this, wallet);
        walletView.setText("" + wallet);
        // The market is rebuilt on every spin, one offer per property entry in the database.
        MarketActivity.properties.clear();
        for (AssetItem entry : databaseHelper.getRealEntries())
            MarketActivity.properties.add(new RealDialog().marketOffer(entry));
        // With nothing listed, an old buyer request is removed so no closing dialog acts on it.
        if (slotsForSale.isEmpty())
            prefs.edit().remove("sellTitle").apply();
        else
            offerBuyer(slotsForSale.get(random.nextInt(slotsForSale.size())));
        checkOutcome(this, wallet);
        // checkOutcome clears isSave on a win or a loss, so no event opens under that dialog. A
        // warning keeps the game saved, so the event is still dealt.
        if (recordPrefs.getBoolean("isSave", false))
            dealEvent(event);
    }

    /**
     * Stores a buyer's request for a listed slot; the closing ShowDialog or RealDialog opens
     * RealSellingDialog from it.
     */
    private void offerBuyer(int slot) {
        // Fields as RealDialog stores them: name, price, down payment, debt, ...
        String[] fields = prefs.getString("realNumber" + slot, "").split(",");
        // The slot must hold an entry with at least four fields, with numbers at index 1 (price)
        // and index 3 (debt). Otherwise parsing or indexing throws.
        prefs.edit().putString("sellTitle", fields[0])
                .putInt("sellCost", Integer.parseInt(fields[1]))
                .putInt("sellDebt", Integer.parseInt(fields[3]))
                .putInt("sellNumber", slot)
                .apply();
    }

    private void dealEvent(int event) {
        SharedPreferences.Editor editor = prefs.edit();
        switch (event) {
            case 0:
                ArrayList<AssetItem> entries = databaseHelper.getRealEntries();
                // Each table used here must have at least one row; nextInt(0) throws.
                showDialog(new RealDialog(this, entries.get(random.nextInt(entries.size())), walletView, "main"));
                break;
            case 1:
                // The break sits inside the if. With no child the case falls through to case 2.
                if (prefs.getInt("con", 0) > 0) {
                    showItem(databaseHelper.getChildren(), "concai");
                    break;
                }
                // Without a child the turn deals an ordinary event instead.
            case 2:
                showItem(databaseHelper.getExpenses(), "event");
                break;
            case 3:
                showItem(databaseHelper.getShops(), "shop");
                break;
            case 4:
                showItem(databaseHelper.getJobs(), "congviec");
                break;
            case 5:
                // Loses the job when there is one, else finds one; the salary leaves or rejoins
                // the monthly side income.
                boolean isHired = !prefs.getBoolean("haveJob", true);
                int salary = prefs.getInt("income", 0);
                sideIncome += isHired ? salary : -salary;
                editor.putBoolean("haveJob", isHired).apply();
                showDialog(new NotificationDialog(this, isHired, "job"));
                break;
            case 6:
                int childCost = prefs.getInt("chiphicon", 0);
                // A child counts twice: its cost leaves the monthly side income and joins the
                // total expenses.
                editor.putInt("con", prefs.getInt("con", 0) + 1).apply();
                sideIncome -= childCost;
                ExpenseActivity.totalExpense += childCost;
                showDialog(new NotificationDialog(this, "no"));
                break;
            case 7:
                showDialog(new DonateDialog(this, walletView));
                break;
            default:
                // The stock market at this turn's prices, drawn between each stock's low and high.
                ArrayList<StockInfo> market = new ArrayList<>();
                for (StockInfo stock : databaseHelper.getStocks()) {
                    int low = Integer.parseInt(stock.low);
                    int open = Integer.parseInt(stock.open);
                    // Both ends are included. For example, low 10 and high 20 give nextInt(11) +
                    // 10, which is 10 to 20. The high value must not be below the low one.
                    int price = random.nextInt(Integer.parseInt(stock.high) - low + 1) + low;
                    // Trend codes: 0 means unchanged from the open price, 1 means above it, 2
                    // means below it.
                    int trend = price == open ? 0 : price > open ? 1 : 2;
                    market.add(new StockInfo(stock.code, stock.subtitle, price, String.valueOf(price - open), trend));
                }
                Intent intent = new Intent(this, StockMarketActivity.class);
                intent.putExtra("arraylistSM", market);
                startActivity(intent);
                break;
        }
    }

    private void showItem(ArrayList<ShowItem> items, String type) {
        ShowItem item = items.get(random.nextInt(items.size()));
        showDialog(new ShowDialog(this, item.label, item.value, type, walletView));
    }

    /**
     * Every event uses the tag "event". Because it cannot be cancelled, it closes only through its
     * own buttons.
     */
    private void showDialog(DialogFragment dialog) {
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), "event");
    }
}
