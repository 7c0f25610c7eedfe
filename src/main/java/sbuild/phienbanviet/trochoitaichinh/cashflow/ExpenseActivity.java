/*
 * Lists monthly expenses and their total: the fixed items CareerDialog saves, child costs, and
 * each numbered expense entry the loan screens add. The total overwrites the static totalExpense,
 * and then MainActivity.updateWallet runs with the current wallet.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ExpenseActivity extends AppCompatActivity {
    ArrayList<ShowItem> items;
    ListView listView;
    TextView totalText;
    public static int totalExpense;

    @Override
    public void onBackPressed() {
        // Any extras, such as the one BankDialog adds, send the player back to AssetActivity;
        // super.onBackPressed still runs afterwards.
        if (getIntent().getExtras()!=null){
            startActivity(new Intent(ExpenseActivity.this, AssetActivity.class));
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense);

        listView = findViewById(R.id.lv_expense);
        totalText = findViewById(R.id.tv_expense);

        SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
        items = new ArrayList<ShowItem>();
        items.add(new ShowItem("Thuế thu nhập cá nhân", prefs.getInt("tax", 0)));
        items.add(new ShowItem("Tiền các loại bảo hiểm", prefs.getInt("baohiem", 0)));
        if (prefs.getInt("payment", 0) > 0)
            items.add(new ShowItem("Lãi vay ngân hàng", prefs.getInt("payment", 0)));
        items.add(new ShowItem("Phí sinh hoạt hằng tháng", prefs.getInt("expense", 0)));
        // Child cost is the per-child cost times the number of children, so 500 with 2 children
        // gives 1000; with no children the row is left out.
        if (prefs.getInt("con", 0) > 0)
            items.add(new ShowItem("Chi phí cho con", prefs.getInt("chiphicon", 0) * prefs.getInt("con", 0)));
        int expenseNumber = prefs.getInt("soluongExpense",0);
        if (expenseNumber>0) {
            // Entries are read from 1 to soluongExpense, matching how the loan screens number
            // them; a missing value counts as 0.
            for (int i=1;i<=expenseNumber;i++) {
                items.add(new ShowItem(prefs.getString("nameExpense"+i,null),prefs.getInt("valueExpense"+i,0)));
            }
        }
        ShowAdapter showAdapter = new ShowAdapter(this, items);
        listView.setAdapter(showAdapter);
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            total += items.get(i).value;
        }
        totalText.setText(total + "");
        // This replaces the running total that loans added to, so totalExpense matches the rows
        // listed.
        totalExpense = total;
        MainActivity.updateWallet(this, MainActivity.getWallet(this));
    }
}
