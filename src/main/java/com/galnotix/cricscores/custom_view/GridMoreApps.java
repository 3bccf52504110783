/*
 * Adapter that fills each grid cell with a label and an icon taken from two parallel lists at the
 * same index. Cells come from the grid_more_apps layout, inflated only when no recycled view is
 * offered. Every call sets the label font from the shared Utility typeface, then sets the text.
 */
package com.galnotix.cricscores.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnotix.cricscores.R;
import com.galnotix.cricscores.utility.Utility;

import java.util.ArrayList;

public class GridMoreApps extends ArrayAdapter {
    private Context context;
    ArrayList<Bitmap> arrayListBitmap;
    ArrayList<String> arrayList;
    Utility utility;

    /**
     * The string list goes to ArrayAdapter, so its size sets how many cells the grid shows. The
     * bitmap list is only read by the same position.
     */
    public GridMoreApps(Context context, ArrayList<String> arrayList, ArrayList<Bitmap> arrayListBitmap) {
        super(context, R.layout.grid_more_apps, arrayList);
        this.context = context;
        utility = new Utility(context);
        this.arrayList = arrayList;
        this.arrayListBitmap = arrayListBitmap;

    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        View mView = v;
        // Inflation happens only when the grid has no recycled cell to reuse; otherwise the passed
        // view is refilled.
        if (mView == null) {


            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            mView = vi.inflate(R.layout.grid_more_apps, null);

        }

        TextView tv = mView.findViewById(R.id.tv);

        // If the bitmap list has no entry at this position, get throws, the catch ignores it and
        // the image view keeps the image it already had.
        try {

            ImageView ivicon = mView.findViewById(R.id.iv);
            ivicon.setImageBitmap(arrayListBitmap.get(position));
        } catch (Exception e) {

        }
        tv.setTypeface(utility.tf);
        tv.setText(arrayList.get(position));
        return mView;

    }

}
