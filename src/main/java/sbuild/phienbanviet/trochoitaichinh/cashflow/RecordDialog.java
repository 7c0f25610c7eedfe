/*
 * Lists saved high scores with their dates in a full-screen dialog. onCreateDialog splits two
 * comma-separated strings from the "record" preferences, pairs the nth score with the nth date,
 * and gives the rows to RecordAdapter. If either string is missing, no rows are added and the
 * ListView shows its empty view.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class RecordDialog extends DialogFragment{
    Context context;
    SharedPreferences recordPrefs;
    ArrayList<Record> records;
    TextView emptyView;
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.closeIfRebuilt(this, context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        recordPrefs = context.getSharedPreferences("record", Context.MODE_PRIVATE);
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.layout_dialog_record);

        listView = dialog.findViewById(R.id.lv_record);
        emptyView = dialog.findViewById(R.id.tv_record_empty);
        listView.setEmptyView(emptyView);

        String highScoreBox = recordPrefs.getString("highscore", null);
        String dateBox = recordPrefs.getString("date", null);
        if(highScoreBox!=null&& dateBox!=null){
            String[] highScoreList = highScoreBox.split(",");
            String[] dateList = dateBox.split(",");
            // The loop follows the score count, so the date string must hold at least as many
            // entries. Otherwise dateList[i] goes out of bounds.
            for(int i=0;i<highScoreList.length;i++){
                records.add(new Record(dateList[i],highScoreList[i]));
            }
        }
        RecordAdapter recordAdapter = new RecordAdapter(context,records);
        listView.setAdapter(recordAdapter);
        return dialog;
    }
    /**
     * One list row: a date and its score, both kept as the raw text split from preferences.
     */
    class Record{
       String date,highScore;

        Record(String date, String highScore) {
            this.date = date;
            this.highScore = highScore;
        }
    }
}
