/*
 * Lets the player take a bank loan of a typed amount. While the player types, the field shows the
 * monthly interest at 3%. On accept, the loan is checked against the job flag and the remaining
 * limit in maxLoan. It is then added to the wallet, its interest is charged against sideIncome and
 * totalExpense, and a matching liability and expense entry is appended to the numbered lists in
 * the prefs. Every outcome ends in a toast.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class BankActivity extends AppCompatActivity {
    EditText amountEdit;
    TextView interestText;
    SharedPreferences prefs;
    /**
     * Static: the loan limit, set by CareerDialog to ten times salary and lowered by each loan;
     * the board keeps it in the prefs with a saved game.
     */
    public static int maxLoan;

    Button acceptButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        prefs = getSharedPreferences("user", MODE_PRIVATE);

        amountEdit = findViewById(R.id.et_bank);

        interestText = findViewById(R.id.tv_bank_laisuat);
        acceptButton = findViewById(R.id.bt_bank_accept);
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field puts back 0, which fires this listener again and shows an
                // interest of 0.
                if (s.toString().equals("")) {
                    amountEdit.setText("0");
                } else {
                    int vay = Integer.parseInt(String.valueOf(s));
                    // Integer division rounds down: 1000 gives 30, and 50 gives 1.
                    int lai = vay * 3 / 100;
                    interestText.setText(String.valueOf(lai));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message;

                int vay = Integer.parseInt(amountEdit.getText().toString());
                // A loan needs haveJob (true when never saved), an amount no larger than the
                // remaining limit and at least 100; every other case gets the same refusal
                // message.
                if (prefs.getBoolean("haveJob", true) && vay<= maxLoan && vay>=100) {
                    int moneynow = MainActivity.getWallet(BankActivity.this);
                    // With maxLoan at 50000, borrowing 20000 adds 20000 to the wallet, cuts
                    // sideIncome by 600 and leaves a limit of 30000.
                    moneynow += vay;
                    MainActivity.setWallet(BankActivity.this, moneynow);
                    // Monthly interest is 3% of the borrowed amount
                    int chiphi = vay * 3 / 100;
                    MainActivity.sideIncome = MainActivity.sideIncome - chiphi;
                    ExpenseActivity.totalExpense += chiphi;
                    // Lowering the limit by each loan keeps the sum of all loans within the
                    // starting limit.
                    maxLoan = maxLoan - vay;
                    MainActivity.updateWallet(BankActivity.this, moneynow);
                    // The counters are 1-based, so the first entries land under nameLia1 and
                    // nameExpense1; ExpenseActivity lists expense entries 1 to soluongExpense.
                    int liabilityCount = prefs.getInt("soluongLia",0);
                    liabilityCount++;
                    int expenseCount = prefs.getInt("soluongExpense",0);
                    expenseCount++;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("soluongLia",liabilityCount);
                    editor.putString("nameLia" + liabilityCount,"Vay ngân hàng:");
                    editor.putInt("valueLia" + liabilityCount,vay);
                    editor.putInt("soluongExpense",expenseCount);
                    editor.putString("nameExpense" + expenseCount,"Lãi vay ngân hàng");
                    editor.putInt("valueExpense" + expenseCount,chiphi);
                    editor.apply();

                    message = "Thủ tục vay mượn đã thành công.";
                } else {
                    message = "Số tiền của bạn muốn vay đã vượt quá số tiền bạn có thể vay.";
                }
                Toast.makeText(BankActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
