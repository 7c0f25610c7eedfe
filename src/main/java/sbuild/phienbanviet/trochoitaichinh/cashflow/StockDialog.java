/*
 * Lets the player buy or sell shares of one stock at a fixed price. The wallet is read once when
 * the dialog is built. Each button parses the quantity field and checks it against that wallet or
 * the stored holding. On success it writes the new wallet and share count to the "user"
 * preferences and closes the dialog; a failed check shows a message and leaves the dialog open.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("ValidFragment")
public class StockDialog extends DialogFragment {
    Context context;
    int wallet;
    int ownedShares;
    int price;
    SharedPreferences prefs;
    /**
     * The title is also the preference key for the share count, so two stocks with the same title
     * share one holding.
     */
    String title;
    String description;

    public StockDialog() {
    }

    StockDialog(Context context, int selectedPrice, String selectedTitle, String selectedDesc) {
        this.context = context;
        this.price = selectedPrice;
        this.title = selectedTitle;
        this.description = selectedDesc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.closeIfRebuilt(this, context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Cached once; every successful trade closes the dialog, so a stale value is never reused
        // for a second trade.
        wallet = MainActivity.getWallet(context);
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.layout_dialog_stockmartket);
        // The transparent window background lets only the layout's own shapes show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((TextView) dialog.findViewById(R.id.tv_stock_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_stock_desc)).setText(description);

        dialog.findViewById(R.id.bt_stockmarket_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field counts as zero; a number too long for int is more shares than any
                // wallet or holding covers.
                if(((EditText)dialog.findViewById(R.id.et_soluong)).getText().toString().trim().equals(""))
                    ((EditText)dialog.findViewById(R.id.et_soluong)).setText("0");
                // An empty field ends up as quantity 0, which passes the check, writes an
                // unchanged wallet and still reports success.
                int quantity = NumberFormatUtil.parseAmount(((EditText)dialog.findViewById(R.id.et_soluong)).getText().toString());

                // The cost is worked out in long so that a large quantity cannot wrap it below the
                // wallet.
                if(quantity<0 || wallet<(long)price*quantity)
                    Toast.makeText(dialog.getContext(),"Bạn không đủ tiền để mua cổ phiếu với số lượng này.",Toast.LENGTH_SHORT).show();
                else{
                    // The check above guarantees the cost is no larger than an int wallet, so the
                    // int product here cannot overflow. Example: a wallet of 5000, price 20 and
                    // quantity 100 leave 3000.
                    wallet-=price*quantity;
                    int ownedBefore = prefs.getInt(title,0);
                    // Both branches store the old count plus the quantity, because 0 + quantity
                    // equals quantity.
                    if(ownedBefore==0){
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putInt("wallet",wallet);
                        edit.putInt(title,quantity);
                        edit.apply();
                    }else{
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putInt("wallet",wallet);
                        edit.putInt(title,ownedBefore+quantity);
                        edit.apply();
                    }
                    Toast.makeText(dialog.getContext(),"Bạn đã mua cổ phiếu thành công!",Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }
        });
        dialog.findViewById(R.id.bt_stockmarket_sell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((EditText)dialog.findViewById(R.id.et_soluong)).getText().toString().trim().equals(""))
                    ((EditText)dialog.findViewById(R.id.et_soluong)).setText("0");
                int quantity = NumberFormatUtil.parseAmount(((EditText)dialog.findViewById(R.id.et_soluong)).getText().toString());
                // The holding is read fresh on every press, not cached with the wallet.
                ownedShares = prefs.getInt(title, 0);

                // Selling all shares leaves a stored count of 0.
                if(quantity<0 || quantity>ownedShares)
                    Toast.makeText(dialog.getContext(),"Bạn không có sở hữu cổ phiếu này để bán!",Toast.LENGTH_SHORT).show();
                else{
                    // Example: 10 held, 4 sold at price 50 leaves 6 shares and adds 200 to the
                    // wallet.
                    ownedShares-=quantity;
                    wallet+=quantity*price;
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putInt(title,ownedShares);
                    edit.putInt("wallet",wallet);
                    edit.apply();
                    Toast.makeText(dialog.getContext(),"Bạn đã bán cổ phiếu thành công!",Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }
        });

        return dialog;
    }

}
