/*
 * Adapter for the exit dialog's list of promoted apps. Each row is inflated fresh from exit_add.
 * The item's bitmap becomes the background of the btn view, and the name is shown as given, not
 * upper-cased, in the typeface ExitDialog passes in. Tapping anywhere on the row sends the item's
 * store link to Utility.goToApp. Item IDs are positions.
 */
package com.galnotix.cricscores.zertAdds;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnotix.cricscores.R;
import com.galnotix.cricscores.utility.Utility;

import java.util.ArrayList;

public class ExitListAdds extends BaseAdapter {
    Utility utility;

    Context context;
    private LayoutInflater layoutInflater;
    ArrayList<ModelAdd> modelAdds;
    Typeface tf;
    public ExitListAdds(Context context, ArrayList<ModelAdd> modelAdds, Typeface tf){
        this.context=context;
        utility = new Utility(context);
        this.modelAdds=modelAdds;
        this.layoutInflater=LayoutInflater.from(context);
        this.tf = tf;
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
        // IDs are plain positions and do not follow an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ModelAdd modelAdd = modelAdds.get(position);

        // A new view is inflated on every call, whether or not a recycled convertView is supplied.
        View view=layoutInflater.inflate(R.layout.exit_add,null);
        TextView btn=view.findViewById(R.id.btn);
        // The bitmap from TaskMore_apps, either the placeholder or a downloaded icon, becomes a
        // background drawable, which stretches to fill the btn view.
        BitmapDrawable ob = new BitmapDrawable(context.getResources(), modelAdd.bitmap);
        btn.setBackground(ob);
        ((TextView)view.findViewById(R.id.txt)).setText(modelAdd.name);
        ((TextView)view.findViewById(R.id.txt)).setTypeface(tf);
        // The listener is on the whole row, so a tap on the text also opens the store link.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utility.goToApp(modelAdd.playStoreLink);
            }
        });
        return view;
    }
}
