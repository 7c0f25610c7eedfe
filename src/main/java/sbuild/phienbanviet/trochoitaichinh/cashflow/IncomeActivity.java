/*
 * Builds the income screen from the "user" preferences: one salary row, or a no-job row worth 0
 * when "haveJob" is false, then each extra income stored under 1-based keys up to "realcount". The
 * rows are shown through ShowAdapter and their sum is written to the total label.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class IncomeActivity extends AppCompatActivity {

	ListView listView;
	TextView totalText;
	ArrayList<ShowItem> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income);
		listView = findViewById(R.id.lv_income);
		totalText = findViewById(R.id.tv_thunhap);

		SharedPreferences prefs = getSharedPreferences("user", Context.MODE_PRIVATE);

		items = new ArrayList<ShowItem>();

		//add primary income
		if (prefs.getBoolean("haveJob", true)) {
			// A missing "haveJob" flag counts as employed, so a fresh profile shows the stored
			// salary.
			items.add(new ShowItem("Lương hằng tháng", prefs.getInt("income", 0)));
		} else {
			items.add(new ShowItem("Bạn chưa tìm được công việc mới", 0));
		}

		//add list of other incomes
		int incomeCount = prefs.getInt("realcount", 0);
		if (incomeCount > 0) {
			for (int i = 1; i <= incomeCount; i++) {
				items.add(new ShowItem(prefs.getString("nameIncome" + i, null), prefs.getInt("valueIncome" + i, 0)));
			}
		}

		ShowAdapter adapter = new ShowAdapter(IncomeActivity.this, items);
		listView.setAdapter(adapter);

		//calculate total
		int total = 0;
		// The no-job row adds 0, so while unemployed the total is just the extra incomes, e.g. 0 +
		// 200 + 300 = 500.
		for (int i = 0; i < items.size(); i++) {
			total += items.get(i).value;
		}

		totalText.setText("" + total);
	}
}
