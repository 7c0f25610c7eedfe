/*
 * Lets the player give away part of the wallet. The balance is read when the dialog is built. A
 * typed amount from 0 up to that balance is taken from the wallet, while a larger or negative
 * amount keeps the dialog open with a toast. On any dismissal the wallet is read again, the game
 * outcome is checked and the result is shown in the TextView passed by the caller.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("ValidFragment")
public class DonateDialog extends DialogFragment {
    Context context;
    int balance;
    TextView balanceView;

    public DonateDialog() {
    }

    /**
     * The TextView is kept so that onDismiss can refresh the caller's balance display.
     */
    DonateDialog(Context context, TextView textView) {
        this.context = context;
        balanceView = textView;
    }

    private void showBalance(TextView textView) {
        // Re-reads the wallet instead of using the local balance, so the value shown matches what
        // was saved.
        balance = MainActivity.getWallet(context);
        MainActivity.checkOutcome(context,balance);
        textView.setText(balance + "");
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
        dialog.setContentView(R.layout.layout_dialog_donate);
        balance = MainActivity.getWallet(context);

        dialog.findViewById(R.id.bt_donate_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText donateEdit = dialog.findViewById(R.id.et_donate);
                // An empty field gives nothing; a number too long for int is more than any wallet.
                int amountDonate = NumberFormatUtil.parseAmount(donateEdit.getText().toString().trim());
                // An amount of 0 passes and closes the dialog with the wallet unchanged; the check
                // uses the balance read when the dialog was built.
                if (amountDonate >= 0 && amountDonate <= balance) {
                    balance -= amountDonate;
                    MainActivity.setWallet(context,balance);
                    dismiss();
                }
                else Toast.makeText(context, "Bạn không đủ số tiền bạn mong muốn từ thiện", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.findViewById(R.id.bt_donate_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showBalance(balanceView);
        super.onDismiss(dialog);
    }
}
