/*
 * Builds one standalone promo view for a chosen index of a ModelAdd list, outside any adapter.
 * setView inflates the layout passed to the constructor, fills it with the item's bitmap and
 * upper-cased name in Utility's typeface, and hands the item's store link to Utility.goToApp when
 * the view is tapped. An index the list cannot supply yields null instead of a view.
 */
package com.galnotix.cricscores.zertAdds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnotix.cricscores.R;
import com.galnotix.cricscores.utility.Utility;

import java.util.ArrayList;

public class CustomAddVIews {
    Utility utility;

    Context context;
    private LayoutInflater layoutInflater;
    ArrayList<ModelAdd> modelAdds;
    int layoutID;
    public CustomAddVIews(Context context, int layoutID, ArrayList<ModelAdd> modelAdds){
        this.context=context;
        utility = new Utility(context);
        this.modelAdds=modelAdds;
        this.layoutInflater=LayoutInflater.from(context);
        this.layoutID = layoutID;
    }
    @SuppressLint("ViewHolder")
    public View setView(int position) {
        final ModelAdd modelAdd;
        View convertView = null;
        try {
            // Any exception from get, such as an out-of-range position, returns convertView while
            // it is still null, so callers must handle a null result.
            modelAdd = modelAdds.get(position);
        }catch (Exception e){
            return convertView;
        }

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the caller must attach the returned view itself.
        convertView=layoutInflater.inflate(layoutID,null);
        ImageView ivicon=convertView.findViewById(R.id.iv);
        ivicon.setImageBitmap(modelAdd.bitmap);
        ((TextView)convertView.findViewById(R.id.tv)).setText(modelAdd.name.toUpperCase());
        ((TextView)convertView.findViewById(R.id.tv)).setTypeface(utility.tf);
        // modelAdd is final, so the listener keeps the item chosen at inflation time, not whatever
        // the list holds later.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utility.goToApp(modelAdd.playStoreLink);
            }
        });
        return convertView;
    }
}
