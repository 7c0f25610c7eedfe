/*
 * Shows the outcome of a game event: a message, a signed amount, and an icon chosen by the type
 * string. Pressing OK adds the amount to the stored wallet. On any dismissal the wallet label is
 * refreshed and the "user" preferences are checked for a pending sale. If one is found,
 * RealSellingDialog opens, and it clears those keys once the player answers.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressLint("ValidFragment")
public class ShowDialog extends DialogFragment{
    Context context;
    String message;
    int amount;
    int cashBalance;
    TextView moneyView;
    SharedPreferences prefs;
    String type;
    RealSellingDialog realSellingDialog;
    public ShowDialog() {
    }

    @SuppressLint("ValidFragment")
    public ShowDialog(Context context, String message, int amount, String type, TextView moneyView) {
        this.context = context;
        this.message = message;
        this.amount = amount;
        this.moneyView = moneyView;
        this.type = type;
    }

    private void showRealSellingDialog() {
        // The dialog cannot be cancelled, so it closes only through accept or decline, and both of
        // those clear the pending-sale keys.
        realSellingDialog.setCancelable(false);
        realSellingDialog.show(getFragmentManager(),"ghi");
    }

    private void refreshMoney(TextView moneyTv) {
        cashBalance = MainActivity.getWallet(context);
        MainActivity.updateWallet(context, cashBalance);
        moneyTv.setText("" + cashBalance);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.closeIfRebuilt(this, context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.layout_dialog_show);
        ((TextView) dialog.findViewById(R.id.tv_show_noidung)).setText(message);
        ((TextView) dialog.findViewById(R.id.tv_show_noidung_value)).setText("" + amount);

        // For "event" and "congviec" the icon follows the sign of the amount, with zero shown as a
        // loss. "concai" has a single icon, and any other type gets the shop icon.
        if(type.equals("event")){
            if(amount>0)
                ((ImageView) dialog.findViewById(R.id.iv_show)).setImageResource(R.drawable.valueplus1);
            else
                ((ImageView) dialog.findViewById(R.id.iv_show)).setImageResource(R.drawable.valuedown);
        }else if(type.equals("congviec")){
            if(amount>0)
                ((ImageView) dialog.findViewById(R.id.iv_show)).setImageResource(R.drawable.jobplus);
            else
                ((ImageView) dialog.findViewById(R.id.iv_show)).setImageResource(R.drawable.jobdown);
        }else if(type.equals("concai")){
            ((ImageView) dialog.findViewById(R.id.iv_show)).setImageResource(R.drawable.childgive);
        }else{
            ((ImageView) dialog.findViewById(R.id.iv_show)).setImageResource(R.drawable.shop);
        }

        dialog.findViewById(R.id.bt_show_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet is re-read here so the amount is added to the current stored value. A
                // negative amount acts as a cost.
                cashBalance=MainActivity.getWallet(context);
                cashBalance+=amount;
                MainActivity.setWallet(context,cashBalance);
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        prefs= context.getSharedPreferences("user", Context.MODE_PRIVATE);
        refreshMoney(moneyView);
        String title = prefs.getString("sellTitle", null);
        int cost = prefs.getInt("sellCost",0);
        int debt = prefs.getInt("sellDebt",0);
        int index = prefs.getInt("sellNumber",0);
        // A sale is offered only when a title is stored and both cost and debt are non-zero. For
        // example, a property stored with debt 0 never opens the offer. A missing sellNumber gives
        // index 0.
        if(title!=null && cost!=0 && debt!=0){
            realSellingDialog=new RealSellingDialog(context, title, debt,cost,index,moneyView);
            showRealSellingDialog();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after the dialog exists, so getDialog is non-null. The window is stretched to
        // full width with its content height and centred.
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

}
