/*
 * Lists the player's debts from the "user" preferences, a home loan row when "liabilities" is
 * positive followed by numbered debts, and pays one off in full when its row is tapped. Payment
 * draws from the wallet through MainActivity and stops the debt's monthly cost in shared static
 * counters. It also renumbers the stored debts and their paired expenses so their keys stay
 * contiguous from 1. The in-memory items lose the same row, so row positions keep matching the
 * stored order.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class LiabilitiesActivity extends AppCompatActivity {

	ListView listView;
	ArrayList<ShowItem> items;
	int balance, liabilityCount, expenseCount;
	TextView totalText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liabilities);
		listView = findViewById(R.id.lv_liabilities);
		totalText = findViewById(R.id.tv_liabilities);

		final SharedPreferences prefs = getSharedPreferences("user", Context.MODE_PRIVATE);
		items = new ArrayList<ShowItem>();

		//add primary liabilities
		if (prefs.getInt("liabilities", 0) > 0) {
			// A paid-off home loan is stored as 0 and so drops out of the list, which moves every
			// later row up by one.
			items.add(new ShowItem("Tiền vay mua nhà", prefs.getInt("liabilities", 0)));
		}

		//add list of other liabilities
		int otherCount = prefs.getInt("soluongLia", 0);
		if (otherCount > 0) {
			for (int i = 1; i <= otherCount; i++) {
				items.add(new ShowItem(prefs.getString("nameLia" + i, null), prefs.getInt("valueLia" + i, 0)));
			}
		}

		ShowAdapter adapter = new ShowAdapter(this, items);
		listView.setAdapter(adapter);

		// Calculate total
		int total = 0;
		for (int i = 0; i < items.size(); i++) {
			total += items.get(i).value;
		}

		totalText.setText("" + total);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int row, long id) {
				// Row n is stored under key n while the home loan takes row 0, and under key n + 1
				// once the home loan is paid and no longer listed.
				int position = prefs.getInt("liabilities", 0) > 0 ? row : row + 1;

				liabilityCount = prefs.getInt("soluongLia", 0);
				expenseCount = prefs.getInt("soluongExpense", 0);
				balance = MainActivity.getWallet(LiabilitiesActivity.this);

				final SharedPreferences.Editor editor = prefs.edit();

				// Debts are paid only in full; with too little cash a toast shows and nothing is
				// stored.
				if (balance < items.get(row).value) {
					Toast.makeText(LiabilitiesActivity.this, "Bạn không đủ tiền trả nợ", Toast.LENGTH_SHORT).show();
				} else {

					balance -= items.get(row).value;
					MainActivity.setWallet(LiabilitiesActivity.this, balance);

					// Main liabilities
					if (position == 0) {

						// Its monthly payment stops, as a paid debt's interest does below.
						MainActivity.sideIncome += prefs.getInt("payment", 0);
						ExpenseActivity.totalExpense -= prefs.getInt("payment", 0);
						editor.putInt("liabilities", 0);
						editor.putInt("payment", 0);

					} else {

						// Debt n and expense n share an index, so both are cleared together.
						editor.remove("nameLia" + position);
						editor.remove("nameExpense" + position);

						String nameLia, nameExpense;
						int valueLia, valueExpense;

						MainActivity.sideIncome += prefs.getInt("valueExpense" + position, 0);
						ExpenseActivity.totalExpense -= prefs.getInt("valueExpense" + position, 0);

						// Paying a numbered debt raises BankActivity.maxLoan by its amount; the
						// home loan branch leaves it unchanged.
						BankActivity.maxLoan +=  prefs.getInt("valueLia" + position, 0);

						editor.remove("valueLia" + position);
						editor.remove("valueExpense" + position);

						// shift the following entries down by one
						for (int i = position+1; i <= liabilityCount; i++) {
							// Moves entry i into slot i - 1; with 3 debts and debt 1 paid, entries
							// 2 and 3 move to slots 1 and 2, slot 3 is removed and the count drops
							// to 2.
							nameLia = prefs.getString("nameLia" + i, null);
							nameExpense = prefs.getString("nameExpense" + i, null);
							valueLia = prefs.getInt("valueLia" + i, 0);
							valueExpense = prefs.getInt("valueExpense" + i, 0);

							editor.remove("nameLia" + i);
							editor.remove("nameExpense" + i);
							editor.remove("valueLia" + i);
							editor.remove("valueExpense" + i);

							// i is lowered only to name the previous slot and is restored before
							// the loop advances.
							i = i - 1;
							editor.putString("nameLia" + i, nameLia);
							editor.putString("nameExpense" + i, nameExpense);
							editor.putInt("valueLia" + i, valueLia);
							editor.putInt("valueExpense" + i, valueExpense);
							i = i + 1;
						}

						liabilityCount--;
						expenseCount--;
						editor.putInt("soluongLia", liabilityCount);
						editor.putInt("soluongExpense", expenseCount);
					}

					// The in-memory row is removed to match the shifted keys, and a new adapter
					// redraws the list.
					editor.apply();
					MainActivity.updateWallet(LiabilitiesActivity.this, balance);
					items.remove(row);
					ShowAdapter adapter = new ShowAdapter(LiabilitiesActivity.this, items);
					listView.setAdapter(adapter);
				}
			}
		});

	}
}
