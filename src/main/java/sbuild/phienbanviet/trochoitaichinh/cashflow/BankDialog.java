/*
 * Offers a bank loan for the shortfall when a property's down payment exceeds the wallet. The
 * dialog shows the amount needed, its 3% monthly interest and the property's cash flow after that
 * interest. Accepting spends the wallet down to 10, lowers the loan limit and sideIncome, saves
 * the property as a new numbered record, adds liability and expense entries and then opens
 * ExpenseActivity. Any dismissal re-checks the game outcome with the current wallet.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("ValidFragment")
public class BankDialog extends DialogFragment {
    Context context;
    int price;
    int cashFlow;
    String name;
    int downPayment;
    int debt;
    int bankPayment;
    int roi;
    int wallet;
    int moneyNeeded;
    int interest;
    int cashFlowAfter;
    int realCount;

    /**
     * Empty constructor for the framework; a fragment made this way has no context and no property
     * values.
     */
    public BankDialog() {
    }

    BankDialog(Context context, String name, int price, int downPayment, int debt, int bankPayment, int cashFlow, int roi) {
        this.context = context;
        this.price = price;
        this.cashFlow = cashFlow;
        this.name = name;
        this.downPayment = downPayment;
        this.debt = debt;
        this.bankPayment = bankPayment;
        this.roi = roi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.closeIfRebuilt(this, context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        final SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.layout_dialog_bank);
        // Read when the dialog is built and advanced only on accept, giving the number the new
        // record is saved under.
        realCount = prefs.getInt("realcount", 0);
        wallet = MainActivity.getWallet(context);
        // The loan covers the shortfall and leaves 10 in the wallet
        moneyNeeded = downPayment - wallet + 10;
        // Worked case: a down payment of 5000 with 2000 in the wallet needs 3010, costing 90 a
        // month, so a cash flow of 200 shows 110 after interest.
        interest = moneyNeeded * 3 / 100;
        cashFlowAfter = cashFlow - interest;
        TextView moneyNeedText = dialog.findViewById(R.id.tv_bank_moneyneed);
        moneyNeedText.setText("" + moneyNeeded);
        TextView paymentText = dialog.findViewById(R.id.tv_bank_payment);
        paymentText.setText("" + interest);
        TextView cashFlowAfterText = dialog.findViewById(R.id.tv_bank_cashflowafter);
        cashFlowAfterText.setText("" + cashFlowAfter);
        dialog.findViewById(R.id.bt_bank_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole shortfall is compared with the limit; when it is larger, nothing is
                // borrowed or saved.
                if (moneyNeeded <= BankActivity.maxLoan) {
                    wallet = 10;
                    BankActivity.maxLoan -= moneyNeeded;
                    MainActivity.sideIncome -= interest;
                    MainActivity.setWallet(context.getApplicationContext(), wallet);
                    realCount++;
                    int liabilityCount = prefs.getInt("soluongLia", 0);
                    liabilityCount++;
                    int expenseCount = prefs.getInt("soluongExpense", 0);
                    expenseCount++;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("realcount", realCount);
                    // Seven comma-separated fields in the order loadRealItems parses them, so a
                    // comma in the name would shift the fields. The cash flow is saved before
                    // interest, because the interest is counted as a separate expense.
                    editor.putString("realNumber" + realCount, name + "," + price + "," + downPayment + "," + debt + "," + bankPayment + "," + cashFlow + "," + roi);
                    editor.putInt("soluongLia", liabilityCount);
                    editor.putString("nameLia" + liabilityCount,"Nợ vay mua " + name);
                    editor.putInt("valueLia" + liabilityCount,moneyNeeded);
                    editor.putInt("soluongExpense",expenseCount);
                    editor.putString("nameExpense" + expenseCount,"Lãi vay mua " + name);
                    editor.putInt("valueExpense" + expenseCount,interest);
                    editor.apply();
                    // The extra marks the visit as coming from this dialog, so pressing back in
                    // ExpenseActivity leads to AssetActivity.
                    Intent intent=new Intent(context.getApplicationContext(),ExpenseActivity.class);
                    intent.putExtra("bank","ok");
                    startActivity(intent);
                    dismiss();
                } else
                    Toast.makeText(context, "Bạn không thể vay mượn số tiền này vì quá lớn so với thu nhập của bạn", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.findViewById(R.id.bt_bank_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for both buttons and for any other dismissal.
        int newWallet = MainActivity.getWallet(context);
        MainActivity.checkOutcome(context, newWallet);
        super.onDismiss(dialog);
    }
}
