/*
 * BaseAdapter that shows a ModelAdd list as clickable promo rows. getView builds each row from the
 * constructor's layout ID with the item's bitmap and upper-cased name in Utility's typeface, and a
 * tap on the row passes the item's store link to Utility.goToApp. Count and items come straight
 * from the list, and item IDs are just positions.
 */
package com.galnotix.cricscores.zertAdds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnotix.cricscores.R;
import com.galnotix.cricscores.utility.Utility;

import java.util.ArrayList;

public class CustomAdds extends BaseAdapter {
    Utility utility;

    Context context;
    private LayoutInflater layoutInflater;
    ArrayList<ModelAdd> modelAdds;
    int layoutID;
    public CustomAdds(Context context, int layoutID, ArrayList<ModelAdd> modelAdds){
        this.context=context;
        utility = new Utility(context);
        this.modelAdds=modelAdds;
        this.layoutInflater=LayoutInflater.from(context);
        this.layoutID = layoutID;
    }

    @Override
    public int getCount() {
        return modelAdds.size();
    }

    @Override
    public Object getItem(int position) {
        return modelAdds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are positions, so they do not stay with an item if the list is reordered.
        return position;
    }
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike CustomAddVIews.setView, an out-of-range position throws here instead of returning
        // null.
        final ModelAdd modelAdd = modelAdds.get(position);

        // convertView is ignored and a new row is inflated on every call, which is why the
        // ViewHolder lint warning is suppressed.
        View view=layoutInflater.inflate(layoutID,null);
        ImageView ivicon=view.findViewById(R.id.iv);
        ivicon.setImageBitmap(modelAdd.bitmap);
        ((TextView)view.findViewById(R.id.tv)).setText(modelAdd.name.toUpperCase());
        ((TextView)view.findViewById(R.id.tv)).setTypeface(utility.tf);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utility.goToApp(modelAdd.playStoreLink);
            }
        });
        return view;
    }
}
