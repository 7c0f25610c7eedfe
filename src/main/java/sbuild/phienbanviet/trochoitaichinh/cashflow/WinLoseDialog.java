/*
 * Shows one of three notices chosen by a type string: "win", "lose" or "gonnalose". onCreateDialog
 * picks the title, message and image for that type, builds a full-screen untitled dialog and wires
 * its one button. "win" and "lose" empty the "user" preferences, start StartOptionActivity and
 * finish the host activity. A win also writes the spin count and date to the "record" preferences.
 * "gonnalose" changes no preferences and opens BankActivity.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Silences the lint check against non-default fragment constructors. A fragment that Android
 * recreates goes through the public empty constructor, which leaves context and type null.
 */
@SuppressLint("ValidFragment")
public class WinLoseDialog extends DialogFragment {
    String type;
    int imageRes;
    String title, message;
    Context context;
    SharedPreferences userPrefs;
    SharedPreferences recordPrefs;
    Calendar calendar;

    public WinLoseDialog() {
    }

    WinLoseDialog(Context context, String type) {
        // The date saved on a win comes from this Calendar, so it is the moment the dialog was
        // constructed, not the moment the button is pressed.
        calendar = Calendar.getInstance();
        this.context = context;
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs with the constructor's context, which is null when the fragment came from the empty
        // constructor.
        MainActivity.closeIfRebuilt(this, context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both preference files are opened through the stored context, so it must be set before
        // the dialog is built.
        userPrefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        recordPrefs = context.getSharedPreferences("record", Context.MODE_PRIVATE);
        final Dialog dialog = new Dialog(getActivity());
        // requestFeature must come before setContentView, because Android refuses feature requests
        // once content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.layout_dialog_win_lose);

        // A null type throws here, as any switch on a null String does. An unknown type falls to
        // default, which leaves title and message null, imageRes at 0 and the button without a
        // listener.
        switch (type) {
            case "win":
                title = "XIN CHÚC MỪNG";
                message = "Chúc mừng bạn đã thoát khỏi cuộc đua về tiền bạc sau " + MainActivity.spinCount + " lượt. Bạn đã hoàn thành được một trong các bí mật của người giàu. Tạo dựng thu nhập thụ động và bắt đồng tiền làm việc cho mình.";
                imageRes = R.drawable.winner1;
                ((Button) dialog.findViewById(R.id.bt_win_lose)).setText("Trờ lại màn hình chính");

                dialog.findViewById(R.id.bt_win_lose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        // Calendar.MONTH counts from 0, so March reads as 2 and is stored as 3.
                        int month = calendar.get(Calendar.MONTH)+1;
                        int year = calendar.get(Calendar.YEAR);
                        SharedPreferences.Editor editor = userPrefs.edit();
                        editor.clear();
                        editor.apply();

                        SharedPreferences.Editor recordEditor = recordPrefs.edit();
                        // Each value is written with a trailing comma and replaces whatever the
                        // key held before.
                        recordEditor.putString("highscore", MainActivity.spinCount+",");
                        recordEditor.putString("date", day+"/"+month+"/"+year+",");
                        recordEditor.apply();

                        // The host context is then cast to Activity and finished, so it must be an
                        // Activity.
                        startActivity(new Intent(context, StartOptionActivity.class));
                        ((Activity) context).finish();

                        dismiss();
                    }
                });
                break;

            case "lose":
                title = "CỐ LÊN NÀO!";
                message = "Bạn đã thua do không kiểm soát được tài chính của mình. Nhưng không sao, chắc bạn đã hiểu ít nhiều cách chơi rồi chứ ! Cố lên nào.";
                imageRes = R.drawable.loser;
                ((Button) dialog.findViewById(R.id.bt_win_lose)).setText("Trở lại màn hình chính");

                dialog.findViewById(R.id.bt_win_lose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = userPrefs.edit();
                        editor.clear();
                        editor.apply();

                        startActivity(new Intent(context, StartOptionActivity.class));
                        ((Activity) context).finish();

                        dismiss();
                    }
                });
                break;

            case "gonnalose":
                title = "KHẨN BÁO";
                message = "Bạn đang trên nguy cơ bị phá sản do không đủ tiền mặt để chi trả các khoản cần thiết. Bạn có thể vay mượn từ Ngân hàng để duy trì cuộc chơi của mình.";
                imageRes = R.drawable.gonnalose;
                ((Button) dialog.findViewById(R.id.bt_win_lose)).setText("Tôi hiểu rồi");

                dialog.findViewById(R.id.bt_win_lose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Here the host stays open and no preferences change. The bank screen
                        // opens on top of it.
                        startActivity(new Intent(context, BankActivity.class));
                        dismiss();
                    }
                });
                break;


            default:
                break;
        }
        ((TextView) dialog.findViewById(R.id.tv_win_lose_noti)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_win_lose_noidung)).setText(message);
        ((ImageView) dialog.findViewById(R.id.iv_win_lose)).setImageResource(imageRes);
        return dialog;
    }
}
