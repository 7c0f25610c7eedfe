/*
 * Lists AssetItem entries as title rows whose second column is computed from each item's total and
 * price, not read from a stored field. Recycled rows keep their ViewHolder in the view tag, so the
 * text views are looked up only when a row is first inflated.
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

public class AssetAdapter extends BaseAdapter {

    ArrayList<AssetItem> items = new ArrayList<AssetItem>();
    Context context;

    AssetAdapter(Context context, ArrayList<AssetItem> items){
        this.context = context;
        // The caller's list is kept by reference and replaces the empty one from the field
        // initializer.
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
        // Integer math truncates. For example, total 300 and price 10 give 3000 / 1200 = 2. Only
        // AssetItem's seven-argument constructor sets total and price, so items made with the
        // other constructor show 0.
        int monthlyIncome = items.get(i).total*items.get(i).price/1200;
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();

        ViewHolder holder;
        if(view == null){
            view = inflater.inflate(R.layout.layout_adapter_asset_stock, null);

            holder = new ViewHolder();
            holder.titleView = view.findViewById(R.id.tv_asset_stock_title);
            holder.costView = view.findViewById(R.id.tv_asset_stock_cost);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        holder.titleView.setText(items.get(i).name);
        holder.costView.setText(String.valueOf(monthlyIncome));

        return view;
    }

    class ViewHolder{
        TextView titleView;
        TextView costView;
    }
}
