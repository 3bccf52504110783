/*
 * Adapter for a striped list of matches, with one lv_ipl row per ModelIPL entry. Two fonts are
 * loaded once in the constructor. Each getView call sets the stripe colour, applies the first font
 * to four text views, and shows the teams, time and venue of the entry. The type flag given at
 * construction decides whether the result view is hidden.
 */
package com.galnotix.cricscores.custom_view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galnotix.cricscores.ModelIPL;
import com.galnotix.cricscores.R;
import com.galnotix.cricscores.utility.Utility;

import java.util.ArrayList;

public class LvIPL extends ArrayAdapter {
    private Context context;
    ArrayList<ModelIPL> arrayList;
    Utility utility;
    Typeface tf, tfLigh;
    private LayoutInflater vi;
    /**
     * When 0, every row hides tvres; any other value leaves its visibility as the layout defines
     * it.
     */
    int type = 0;

    public LvIPL(Context context, ArrayList<ModelIPL> arrayList, int type) {
        super(context, R.layout.lv_ipl, arrayList);
        this.context = context;
        utility = new Utility(context);
        this.arrayList = arrayList;
        this.type = type;
        // Fonts are read from assets once here rather than on every getView call.
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/f.otf");
        tfLigh = Typeface.createFromAsset(context.getAssets(), "fonts/light.otf");
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View mView = v;
        if (mView == null) {
            vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            mView = vi.inflate(R.layout.lv_ipl, null);

        }
        // The background is set on every call because a recycled row may carry the other stripe
        // colour. For example, position 0 gets #202020 and position 1 gets #2D2D2D.
        if (position % 2 == 0) {
            mView.setBackgroundColor(utility.getcolor("#202020"));
        } else {
            mView.setBackgroundColor(utility.getcolor("#2D2D2D"));
        }
        TextView tvteams = mView.findViewById(R.id.tvteams);
        TextView tvDate = mView.findViewById(R.id.tvDate);
        TextView tvVenue = mView.findViewById(R.id.tvVenue);
        TextView tvres = mView.findViewById(R.id.tvres);
        tvres.setTypeface(tf);
        tvteams.setTypeface(tf);
        tvDate.setTypeface(tf);
        tvVenue.setTypeface(tf);
        if (type == 0)
            tvres.setVisibility(View.GONE);
        ModelIPL modelIPL = arrayList.get(position);
        // Builds an ordinal label from the zero-based position. 56 to 59 map to the playoffs and
        // the Final, and 10 to 12 are special-cased so they avoid 11st, 12nd and 13rd. Otherwise
        // the suffix follows the last digit of position plus one: position 21 gives 22, then
        // "22nd", and position 3 gives "4th".
        String matchcount = modelIPL.position == 59 ? "Final" : modelIPL.position == 58 ? "3rd PLAYOFF" : modelIPL.position == 57 ? "2nd PLAYOFF" : modelIPL.position == 56 ? "1st PLAYOFF" : modelIPL.position == 10 ? "11th" : modelIPL.position == 11 ? "12th" : modelIPL.position == 12 ? "13th"
                :
                (modelIPL.position + 1) % 10 == 1 ? (modelIPL.position + 1) + "st" : (modelIPL.position + 1) % 10 == 2 ? (modelIPL.position + 1) + "nd" : (modelIPL.position + 1) % 10 == 3 ? (modelIPL.position + 1) + "rd" : (modelIPL.position + 1) + "th";
        matchcount = matchcount + " Match";
        tvteams.setText(modelIPL.teamhost + " vs " + modelIPL.teamVisitor);
        tvDate.setText(modelIPL.time + " , 2016");
        tvVenue.setText(modelIPL.venue);
        return mView;

    }

}
