/*
 * Lists StockInfo entries as market rows showing name, price, change text and a trend icon. Rows
 * are recycled through a ViewHolder in the view tag, so each call only rewrites values. It reads
 * the fields set by StockInfo's five-argument constructor.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class StockMarketAdapter extends BaseAdapter {
    ArrayList<StockInfo> items = new ArrayList<StockInfo>();
    Context context;

    StockMarketAdapter(Context context, ArrayList<StockInfo> items){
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
        // The context must be an Activity. Otherwise this cast throws ClassCastException.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();

        ViewHolder holder;
        if(view == null){
            view = inflater.inflate(R.layout.layout_adapter_stockmarket, null);

            holder = new ViewHolder();
            holder.titleView = view.findViewById(R.id.tv_stockmartket_name);
            holder.costView = view.findViewById(R.id.tv_stockmartket_cost);
            holder.changeIcon = view.findViewById(R.id.iv_chenhlech);
            holder.changeView = view.findViewById(R.id.tv_stockmartket_chenhlech);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        holder.titleView.setText(items.get(i).name);
        // Price is shown as plain digits, not formatted through NumberFormatUtil.
        holder.costView.setText(String.valueOf(items.get(i).price));
        holder.changeView.setText(items.get(i).changeText);

        // trend values 0, 1 and 2 pick R.drawable.no, up1 and down. Any other value sets no image,
        // so a reused row keeps the icon of the row it showed before.
        switch (items.get(i).trend){
            case 0: holder.changeIcon.setImageResource(R.drawable.no); break;
            case 1: holder.changeIcon.setImageResource(R.drawable.up1); break;
            case 2: holder.changeIcon.setImageResource(R.drawable.down); break;
            default: break;
        }


        return view;
    }

    class ViewHolder{
        TextView titleView;
        ImageView changeIcon;
        TextView costView;
        TextView changeView;
    }
}
