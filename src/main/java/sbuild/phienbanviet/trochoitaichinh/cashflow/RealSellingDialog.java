/*
 * Shows a buyer's random offer for a property the player has listed for sale and, if accepted,
 * settles the sale in the "user" preferences. ShowDialog opens it when pending sell keys are
 * stored. The accept handler pays the net amount, takes the property's income off passiveIncome,
 * deletes the property's numbered slot and shifts higher slots down. Both buttons clear the
 * pending keys, and onDismiss then refreshes the wallet label and the main screen.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Random;

@SuppressLint("ValidFragment")
public class RealSellingDialog extends DialogFragment {
    String itemName;
    /**
     * debt is subtracted from the offer to give the payout, cost sets the offer range, and index
     * is the slot number appended to every per-property preference key.
     */
    int debt;
    int cost;
    int index;
    TextView moneyView;
    Random random= new Random();
    Context context;
    MediaPlayer mediaPlayer;
    int cashBalance;
    int realCount;

    public RealSellingDialog() {
    }

    /**
     * Only this constructor sets the fields. context must be the MainActivity because onDismiss
     * casts it to that type.
     */
    RealSellingDialog(Context context, String itemName, int debt, int cost, int index, TextView moneyView) {
        this.context = context;
        this.itemName=itemName;
        this.debt = debt;
        this.cost=cost;
        this.index = index;
        this.moneyView = moneyView;
    }

    /**
     * Reads the stored wallet, hands it to MainActivity.updateWallet and shows it in the given
     * label.
     */
    private void refreshMoney(TextView moneyTv) {
        cashBalance = MainActivity.getWallet(context);
        MainActivity.updateWallet(context,cashBalance);
        moneyTv.setText("" + cashBalance);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the system rebuilds this fragment through the empty constructor, context is still
        // null here, and that null is what closeIfRebuilt receives.
        MainActivity.closeIfRebuilt(this, context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        final SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        realCount = prefs.getInt("realcount",0);
        // Android requires requestFeature to be called before setContentView adds content.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.layout_dialog_realselling);
        // buyer offers between 60% and 150% of the original cost
        final int minOffer = this.cost*60/100;
        final int maxOffer = this.cost*150/100;
        // Example: cost 1000 gives bounds 600 and 1500, so nextInt(901)+600 yields 600 to 1500
        // inclusive. Integer division rounds both bounds down.
        final int offerPrice = random.nextInt(maxOffer-minOffer+1)+minOffer;
        // This can be negative: an offer of 700 against a debt of 900 gives -200, and accepting
        // then lowers the wallet.
        final int receive = offerPrice - this.debt;
        mediaPlayer = MediaPlayer.create(context, R.raw.dialogsound);
        mediaPlayer.start();
        TextView tvTitle= dialog.findViewById(R.id.tv_real_sell_title);
        tvTitle.setText("Có người chào giá hỏi mua về "+itemName+" mà bạn đang cần bán. Bạn có hài lòng với giá người mua đề nghị?");
        ((TextView) dialog.findViewById(R.id.tv_real_sell_cost)).setText(""+offerPrice);
        ((TextView) dialog.findViewById(R.id.tv_real_sell_originalcost)).setText(""+this.cost);
        ((TextView) dialog.findViewById(R.id.tv_real_sell_debt)).setText(""+this.debt);
        ((TextView) dialog.findViewById(R.id.tv_real_sell_receive)).setText(""+receive);

        dialog.findViewById(R.id.bt_real_accept_selling).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashBalance=MainActivity.getWallet(context);
                cashBalance+=receive;
                // Read before the shift below overwrites this slot's keys with the next slot's
                // values.
                int soldIncome = prefs.getInt("cfNowNumber"+index, 0);
                MainActivity.passiveIncome -= soldIncome;
                MainActivity.setWallet(context,cashBalance);
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("realNumber"+index);
                editor.remove("isClicked"+index);
                editor.remove("trangthaiDau"+index);
                editor.remove("trangthaiSau"+index);
                editor.remove("nameIncome"+index);
                editor.remove("valueIncome"+index);
                // move every following entry down by one slot
                for(int i=index+1;i<=realCount;i++){
                    // Values are read from prefs, not from the editor, so each read sees unshifted
                    // data. On apply, Android performs all removals before any puts, so removing
                    // slot i does not undo the value the next pass puts into it. Only the old top
                    // slot ends up empty. Example: with realCount 5 and index 2, slots 3 to 5 move
                    // into 2 to 4.
                    Boolean isClicked = prefs.getBoolean("isClicked"+i, true);
                    String realnumber = prefs.getString("realNumber"+i, null);
                    Boolean trangThaiDau = prefs.getBoolean("trangthaiDau"+i, true);
                    Boolean trangThaiSau = prefs.getBoolean("trangthaiSau"+i, true);
                    int cfNumber = prefs.getInt("cfNowNumber"+i,0);
                    String nameIncome = prefs.getString("nameIncome"+i, null);
                    int valueIncome = prefs.getInt("valueIncome"+i,0);
                    editor.remove("isClicked"+i);
                    editor.remove("trangthaiDau"+i);
                    editor.remove("trangthaiSau"+i);
                    editor.remove("realNumber"+i);
                    editor.remove("cfNowNumber"+i);
                    editor.remove("nameIncome"+i);
                    editor.remove("valueIncome"+i);
                    editor.putString("realNumber"+(i-1),realnumber);
                    editor.putBoolean("isClicked"+(i-1),isClicked);
                    editor.putBoolean("trangthaiDau"+(i-1),trangThaiDau);
                    editor.putBoolean("trangthaiSau"+(i-1),trangThaiSau);
                    editor.putInt("cfNowNumber"+(i-1),cfNumber);
                    editor.putString("nameIncome"+(i-1),nameIncome);
                    editor.putInt("valueIncome"+(i-1),valueIncome);
                }
                // The sold slot number must be present in slotsForSale. Its position is looked up
                // and the element at that position is removed.
                int listPosition = MainActivity.slotsForSale.indexOf(index);
                MainActivity.slotsForSale.remove(listPosition);
                // Listed ids above the sold slot move down with their slots.
                for (int c = 0; c < MainActivity.slotsForSale.size(); c++) {
                    // Example: a list of [1, 3, 4] with slot 3 sold becomes [1, 4] and then [1,
                    // 3].
                    if (MainActivity.slotsForSale.get(c) > index)
                        MainActivity.slotsForSale.set(c, MainActivity.slotsForSale.get(c) - 1);
                }
                editor.putInt("realcount",realCount-1);
                // Clearing the pending-sale keys stops ShowDialog.onDismiss from opening this
                // offer again.
                editor.remove("sellTitle");
                editor.remove("sellCost");
                editor.remove("sellDebt");
                editor.remove("sellNumber");
                // The list loses its last element, not the one at the sold position.
                AssetActivity.assetItems.remove(AssetActivity.assetItems.size()-1);
                editor.apply();
                dismiss();
            }
        });

        dialog.findViewById(R.id.bt_real_cancel_selling).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining only drops the pending offer; the wallet, slots and income are left
                // unchanged.
                SharedPreferences.Editor editor= prefs.edit();

                editor.remove("sellTitle");
                editor.remove("sellCost");
                editor.remove("sellDebt");
                editor.remove("sellNumber");

                editor.apply();
                dismiss();
            }
        });
        return dialog;
    }
    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Runs on both accept and cancel, so the sound is let go and the wallet label and the main
        // screen are refreshed either way.
        mediaPlayer.release();
        refreshMoney(moneyView);
        ((MainActivity) context).onResume();
        super.onDismiss(dialog);
    }
}
