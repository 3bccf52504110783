/*
 * Builds, at construction, an exit-confirmation dialog that also lists promo apps, and show()
 * displays it. The list and a holder layout split the screen height 7/12 and 5/12, and the window
 * is sized to the full display with a transparent background. Cancel only dismisses. Done clears
 * TaskMore_apps.isCompleted so TaskMore_apps.doInWork may load the list again, then dismisses and
 * finishes the activity. The activity supplies the inflater, and lv and llHolder must sit in
 * LinearLayouts for the layout-param casts to work.
 */
package com.galnotix.cricscores.zertAdds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnotix.cricscores.R;
import com.galnotix.cricscores.utility.Utility;

import java.util.ArrayList;

public class ExitDialog {

    Typeface tf;
    Context context;
    Activity activity;
    Utility utility;

    AlertDialog alertDialog;
    public ExitDialog(Context context, final Activity activity, ArrayList<ModelAdd> listExitAdds) {
        this.context = context;
        this.activity = activity;
        utility = new Utility(context);
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/sfc.ttf");
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = activity.getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.exit_dialog, null);
        Button ivDone = dialogView.findViewById(R.id.ivDone);
        Button ivCancel = dialogView.findViewById(R.id.ivCancel);
        TextView tvExit = dialogView.findViewById(R.id.tvExit);
        ivDone.setTypeface(tf);
        ivCancel.setTypeface(tf);
        tvExit.setTypeface(tf);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // alertDialog is set later in this constructor, and a click can only happen after
                // show(), so the field is set by the time this runs.
                alertDialog.dismiss();
                System.gc();
            }
        });
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.gc();
                // Clearing the shared flag before finishing lets a later TaskMore_apps.doInWork
                // call fetch the list afresh.
                TaskMore_apps.isCompleted=false;
                alertDialog.dismiss();
                activity.finish();
            }
        });

        ExitListAdds exitListAdds = new ExitListAdds(context,listExitAdds,tf);
        ListView lv=dialogView.findViewById(R.id.lv);
        // This cast requires lv to be a child of a LinearLayout; any other parent throws a
        // ClassCastException.
        LinearLayout.LayoutParams lp =(LinearLayout.LayoutParams)lv.getLayoutParams();
        // For a 1920 px tall screen the list gets 1120 px and llHolder gets 800 px below, together
        // the whole height.
        lp.height=(int)(height*7.0/12.0);
        lv.setLayoutParams(lp);
        lv.setAdapter(exitListAdds);

        LinearLayout llHolder=dialogView.findViewById(R.id.llHolder);
        LinearLayout.LayoutParams lp1 =(LinearLayout.LayoutParams)llHolder.getLayoutParams();
        lp1.height=(int)(height*5.0/12.0);
        llHolder.setLayoutParams(lp1);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // A back press dismisses like Cancel, without finishing the activity.
        alertDialog.setCancelable(true);
        // The window spans the full display, and its transparent background lets the layout's own
        // drawing show through.
        alertDialog.getWindow().setLayout(width, height);
    }

    public void show(){
        alertDialog.show();
    }
}
