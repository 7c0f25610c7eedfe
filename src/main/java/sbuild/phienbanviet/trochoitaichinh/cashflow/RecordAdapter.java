/*
 * Lists RecordDialog.Record entries as numbered rows of date and high score. It borrows the asset
 * row layout and turns on that layout's extra number column. Recycled rows already have that
 * column visible and their ViewHolder in the tag, so each call only sets the three texts.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter {
    ArrayList<RecordDialog.Record> items = new ArrayList<RecordDialog.Record>();
    Context context;

    public RecordAdapter(Context context, ArrayList<RecordDialog.Record> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();

        ViewHolder holder;
        if(view == null){
            view = inflater.inflate(R.layout.layout_adapter_asset_stock, null);
            // The number column is made visible once, at inflation. Rows recycled from this
            // adapter keep it visible.
            view.findViewById(R.id.tv_record_stt).setVisibility(View.VISIBLE);

            holder = new ViewHolder();
            holder.sttView = view.findViewById(R.id.tv_record_stt);
            holder.titleView = view.findViewById(R.id.tv_asset_stock_title);
            holder.costView = view.findViewById(R.id.tv_asset_stock_cost);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // Row numbers count from 1, so position 0 shows "1" and position 4 shows "5".
        holder.sttView.setText(String.valueOf(i+1));
        holder.titleView.setText(items.get(i).date);
        // highScore goes through String.valueOf, so the record field's own type decides how the
        // text looks.
        holder.costView.setText(String.valueOf(items.get(i).highScore));

        return view;
    }

    class ViewHolder{
        TextView titleView;
        TextView sttView;
        TextView costView;
    }
}
