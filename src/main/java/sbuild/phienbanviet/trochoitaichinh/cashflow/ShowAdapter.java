/*
 * Lists ShowItem label and value pairs, one row per item in the list it was given. A row is
 * inflated from its own layout only when no recycled view is passed in. Otherwise the ViewHolder
 * saved in the tag supplies both text views.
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

public class ShowAdapter extends BaseAdapter {

    ArrayList<ShowItem> items = new ArrayList<ShowItem>();
    Context context;

    ShowAdapter(Context context, ArrayList<ShowItem> items){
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
        // The stored context must be an Activity, because the inflater is taken from it by cast.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();

        ViewHolder holder;
        if(view == null){
            view = inflater.inflate(R.layout.layout_adapter_show, null);

            holder = new ViewHolder();
            holder.nameView = view.findViewById(R.id.tv_show_name);
            holder.valueView = view.findViewById(R.id.tv_show_value);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        holder.nameView.setText(items.get(i).label);
        // The value is printed as plain digits with no thousands separators. An item from the
        // empty ShowItem constructor shows 0 next to a null label.
        holder.valueView.setText(String.valueOf(items.get(i).value));
        return view;
    }

    class ViewHolder{
        TextView nameView;
        TextView valueView;
    }
}
