/*
 * Shows the player's assets: stock holdings read from the prefs under each stock code, and
 * properties rebuilt from their saved comma-separated records. loadRealItems also derives each
 * property's monthly income, writes it back to the prefs, sets MainActivity.passiveIncome to the
 * total and refreshes the wallet, so it must run before the property list's adapter is built.
 * Tapping a property opens a RealDialog for that item and its index.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class AssetActivity extends AppCompatActivity {

    ArrayList<StockInfo> stocks = new ArrayList<>();
    /**
     * Static, so RealSellingDialog can trim it after a sale; rebuilt each time the screen loads and
     * when a saved game resumes.
     */
    public static ArrayList<AssetItem> assetItems = new ArrayList<>();
    ListView stockListView, realListView;
    RealDialog realDialog;
    /**
     * Extra yield per property, indexed by property number minus one; it can be shorter than the
     * property count until loadRealItems pads it with zeros.
     */
    public static ArrayList<Integer> extraYields = new ArrayList<>();
    SharedPreferences prefs;
    String[] stockCodes = {"JSC", "VIGO", "FCC", "BPI", "OBC", "TH", "TSN", "SBC"};

    static void loadRealItems(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user", MODE_PRIVATE);
        // Cleared first so that repeated loads do not append duplicates.
        assetItems.clear();
        int realCount = prefs.getInt("realcount", 0);
        if (realCount > 0) {
            // Padding keeps extraYields.get(j - 1) in range: with realcount 3 and two entries, one
            // zero is added.
            if (extraYields.size() < realCount) {
                for (int i = extraYields.size(); i < realCount; i++)
                    extraYields.add(0);
            }
            int passiveSum = 0;
            for (int j = 1; j <= realCount; j++) {
                String realCreated = prefs.getString("realNumber" + j, null);
                // A missing record is skipped but still uses up its number j, so later records
                // keep their keys.
                if (realCreated != null) {
                    // Field order matches what BankDialog writes: name, price, down payment, debt,
                    // bank payment, cash flow, roi.
                    String[] separatedReal = realCreated.split(",");
                    // The yield is the saved field 6 plus any extra from extraYields.
                    int yields = Integer.parseInt(separatedReal[6]) + extraYields.get(j - 1);
                    assetItems.add(new AssetItem(separatedReal[0], Integer.parseInt(separatedReal[1]), Integer.parseInt(separatedReal[2]),
                            Integer.parseInt(separatedReal[3]), Integer.parseInt(separatedReal[4]), Integer.parseInt(separatedReal[5]), yields));
                    // Monthly income is the down payment times the yearly percent, divided by 12
                    // months and by 100: a down payment of 6000 at a yield of 12 gives 6000 * 12 /
                    // 1200 = 60.
                    int value = Integer.parseInt(separatedReal[2]) * yields / 1200;
                    SharedPreferences.Editor editorreal = prefs.edit();
                    editorreal.putString("nameIncome" + j, separatedReal[0]);
                    editorreal.putInt("valueIncome" + j, value);
                    editorreal.putInt("cfNowNumber" + j, value);
                    editorreal.apply();
                    passiveSum += value;
                }
            }
            // Only reached when there is at least one property; with none, passiveIncome keeps its
            // previous value.
            MainActivity.passiveIncome = passiveSum;
            MainActivity.updateWallet(context, MainActivity.getWallet(context));
        }
    }

    private void showRealDetail() {
        // Back presses and outside taps do not close the dialog; called only after the click
        // handler has assigned realDialog.
        realDialog.setCancelable(false);
        realDialog.show(getFragmentManager(), "edf");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset);
        prefs=getSharedPreferences("user",MODE_PRIVATE);
        stockListView = findViewById(R.id.lv_stockasset);
        realListView = findViewById(R.id.lv_realasset);
        realListView.setEmptyView(findViewById(R.id.tv_asset_empty1));
        stockListView.setEmptyView(findViewById(R.id.tv_asset_empty));

        // Holdings of zero are left out, so with none the list shows the empty view set above.
        for (int i = 0; i < stockCodes.length; i++) {
            int stockQuantity = prefs.getInt(stockCodes[i], 0);
            if (stockQuantity != 0)
                stocks.add(new StockInfo(stockCodes[i], stockQuantity));
        }
        StockAdapter stockAdapter = new StockAdapter(this, stocks);
        stockListView.setAdapter(stockAdapter);
        loadRealItems(this);
        final AssetAdapter assetAdapter = new AssetAdapter(this, assetItems);
        realListView.setAdapter(assetAdapter);
        realListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list index i matches assetItems only because the adapter is built from the
                // same list.
                realDialog = new RealDialog(AssetActivity.this, assetItems.get(i), i, "notmain");
                showRealDetail();
            }
        });


    }
}
