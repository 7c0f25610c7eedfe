/*
 * Draws a random career when its dialog is built and starts a new game from it. initCareer picks a
 * salary and derives insurance, tax, loan payment, living and child costs and the opening wallet.
 * It saves them in the user prefs and resets the shared statics in MainActivity, BankActivity,
 * ExpenseActivity, MarketActivity and AssetActivity. Because initCareer runs inside
 * onCreateDialog, each rebuild of the dialog replaces the career with a new one. The cancel button
 * marks the record prefs as not saved and returns to MainActivity.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Random;

@SuppressLint("ValidFragment")
public class CareerDialog extends DialogFragment {
    int salary, tax, insurance, payment, expense, wallet, childCost;
    Context context;
    SharedPreferences prefs, recordPrefs;
    Random random = new Random();

    public CareerDialog() {
    }

    public CareerDialog(Context context) {
        this.context = context;

    }

    private void initCareer() {
        prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Salary ranges from 5000 to 30000 inclusive.
        salary = random.nextInt(25001) + 5000;
        // Insurance is 10% of salary, and tax is taken on what remains: a salary of 10000 leaves
        // 9000, taxed 250 + 10 * 4000 / 100 = 650, and a salary of 20000 leaves 18000, taxed 1950.
        insurance = salary * 10 / 100;
        // Progressive income tax on the salary after insurance
        if ((salary - insurance) < 9000)
            tax = 0;
        else if ((salary - insurance) <= 10000)
            tax = 250 + 10 * (salary - insurance - 5000) / 100;
        else if ((salary - insurance) < 18000)
            tax = 750 + 15 * (salary - insurance - 10000) / 100;
        else
            tax = 1950 + 20 * (salary - insurance - 18000) / 100;
        int randomDebt;
        // Debt is 40 times salary up to a salary of 10000 and 60 to 70 times above it. The payment
        // is 8% a year spread over 12 months, so a debt of 400000 costs 2666.
        if (salary <= 10000) {
            randomDebt = salary * 40;
            editor.putInt("liabilities", randomDebt);
            payment = 8 * randomDebt / 1200;
        } else {
            randomDebt = salary * (random.nextInt(11) + 60);
            editor.putInt("liabilities", randomDebt);
            payment = 8 * randomDebt / 1200;
        }
        int childCostDivisor = random.nextInt(8) + 15;
        // The per-child cost is salary divided by 15 to 22; it is left out of the totals below,
        // and ExpenseActivity charges it per child.
        childCost = salary / childCostDivisor;
        expense = salary / 6;
        // The opening wallet is 70% of the monthly surplus: a salary of 10000 gives 10000 - 1000 -
        // 650 - 2666 - 1666 = 4018, so the wallet starts at 2812.
        wallet = (salary - insurance - tax - payment - expense) * 70 / 100;
        editor.putInt("chiphicon", childCost);
        editor.putInt("baohiem", insurance);
        editor.putInt("tax", tax);
        editor.putInt("payment", payment);
        editor.putInt("expense", expense);
        editor.putInt("income", salary);
        editor.apply();
        // The statics are reset after the prefs are written, so no income, loan limit, sale slot,
        // extra yield or property from an earlier game carries over.
        MainActivity.passiveIncome = 0;
        MainActivity.sideIncome = salary - insurance - tax - payment - expense;
        MainActivity.setWallet(context, wallet);
        BankActivity.maxLoan = salary * 10;
        ExpenseActivity.totalExpense = insurance + tax + payment + expense;
        MainActivity.slotsForSale.clear();
        AssetActivity.extraYields.clear();
        MarketActivity.properties.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.closeIfRebuilt(this, context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.setContentView(R.layout.layout_dialog_career);
        initCareer();

        TextView textView = dialog.findViewById(R.id.salary);
        textView.setText(NumberFormatUtil.formatMoney(salary));
        textView = dialog.findViewById(R.id.tax);
        textView.setText(NumberFormatUtil.formatMoney(tax));
        textView = dialog.findViewById(R.id.baohiem);
        textView.setText(NumberFormatUtil.formatMoney(insurance));
        textView = dialog.findViewById(R.id.payment);
        textView.setText(NumberFormatUtil.formatMoney(payment));
        textView = dialog.findViewById(R.id.expense);
        textView.setText(NumberFormatUtil.formatMoney(expense));
        textView = dialog.findViewById(R.id.wallet);
        textView.setText(NumberFormatUtil.formatMoney(wallet));

        dialog.findViewById(R.id.bt_career_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the separate record prefs, not the user prefs.
                recordPrefs = context.getSharedPreferences("record", Context.MODE_PRIVATE);
                SharedPreferences.Editor editRecord = recordPrefs.edit();
                editRecord.putBoolean("isSave", false);
                editRecord.apply();
                startActivity(new Intent(context, MainActivity.class));
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Stretches the dialog window over the whole screen; this is skipped if the dialog has
            // no window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
    }
}
