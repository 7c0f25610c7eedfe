/*
 * Lists AssetItem entries as rows of name and cost, using the same row layout as AssetAdapter.
 * Recycled rows are refilled through the ViewHolder stored in their tag instead of being searched
 * again.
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

public class AssetValueAdapter extends BaseAdapter {

    ArrayList<AssetItem> items = new ArrayList<AssetItem>();
    Context context;

    AssetValueAdapter(Context context, ArrayList<AssetItem> items){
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
        // The context must be an Activity. Any other Context makes this cast throw.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();

        ViewHolder holder;
        // A null view means there is no row to recycle, so a new one is inflated and its holder is
        // attached.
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
        // Cost is printed as plain digits. Items built with AssetItem's five-argument constructor
        // leave it at 0.
        holder.costView.setText(String.valueOf(items.get(i).cost));
        notifyDataSetChanged();
        return view;
    }

    class ViewHolder{
        TextView titleView;
        TextView costView;
    }
}
