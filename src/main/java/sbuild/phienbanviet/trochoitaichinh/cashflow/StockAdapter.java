/*
 * Lists StockInfo entries as rows of name and count, reusing the asset row layout. It reads only
 * the two fields that the two-argument StockInfo constructor sets. Items built another way show a
 * count of 0, and the ten-argument form also leaves the name unset.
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

public class StockAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list, so the adapter shows that same list
     * object.
     */
    ArrayList<StockInfo> items = new ArrayList<StockInfo>();
    Context context;

    StockAdapter(Context context, ArrayList<StockInfo> items){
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

            holder = new ViewHolder();
            holder.titleView = view.findViewById(R.id.tv_asset_stock_title);
            holder.costView = view.findViewById(R.id.tv_asset_stock_cost);

            view.setTag(holder);
        }else{
            // Recycled rows come back with their holder in the tag, which skips the findViewById
            // lookups.
            holder = (ViewHolder) view.getTag();
        }

        holder.titleView.setText(items.get(i).name);
        holder.costView.setText(String.valueOf(items.get(i).count));

        return view;
    }

    class ViewHolder{
        TextView titleView;
        TextView costView;
    }
}
