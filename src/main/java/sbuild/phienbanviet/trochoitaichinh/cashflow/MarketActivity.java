/*
 * Shows the offers in the shared static properties list and opens a RealDialog in "market" mode
 * for the tapped row; an empty list shows the tv_market_empty view instead.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class MarketActivity extends AppCompatActivity {

	/**
	 * Shared with RealDialog, which removes a bought offer at its stored position minus one,
	 * because the dialog stores the row number plus one.
	 */
	public static ArrayList<AssetItem> properties = new ArrayList<AssetItem>();
	ListView listView;
	RealDialog propertyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market);
		listView = findViewById(R.id.lv_martket);
		listView.setEmptyView(findViewById(R.id.tv_market_empty));

		AssetValueAdapter adapter = new AssetValueAdapter(MarketActivity.this, properties);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				propertyDialog = new RealDialog(MarketActivity.this, properties.get(position), position, "market");
				propertyDialog.setCancelable(false);
				propertyDialog.show(getFragmentManager(), "bankshow");
			}
		});

	}
}
