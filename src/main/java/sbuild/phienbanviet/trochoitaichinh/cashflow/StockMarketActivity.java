/*
 * Shows the market list passed in by the launching Intent and opens a dialog for whichever row is
 * tapped. onCreate reads the list and binds it to a StockMarketAdapter. On each tap the click
 * listener builds a fresh StockDialog, then showStockDialog displays it.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class StockMarketActivity extends AppCompatActivity  {
    ListView stockListView;
    ArrayList<StockInfo> stockItems = new ArrayList<StockInfo>();
    StockDialog stockDialog;

    private void showStockDialog(){
        // Needs stockDialog to be set first, and only the click listener sets it.
        // setCancelable(false) stops the back key and outside touches from closing the dialog.
        stockDialog.setCancelable(false);
        stockDialog.show(getFragmentManager(), "abc");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_market);
        stockListView = findViewById(R.id.lv_stockmarket);
        // With no extras the empty list from the field stays, and the screen shows no rows.
        if(getIntent().getExtras()!=null){
            stockItems = (ArrayList<StockInfo>) getIntent().getExtras().getSerializable("arraylistSM");
        }
        assert stockItems != null;
        StockMarketAdapter adapter = new StockMarketAdapter(this, stockItems);
        stockListView.setAdapter(adapter);
        stockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                stockDialog = new StockDialog(StockMarketActivity.this, stockItems.get(i).price, stockItems.get(i).name, stockItems.get(i).description);
                showStockDialog();
            }
        });
    }
}
