/*
 * Constructing this class immediately shows a non-cancellable dialog with a single promo image.
 * Tapping the image opens the item's store link and then dismisses the dialog, while the cancel
 * button only dismisses. The window is sized to the bitmap's pixel size, so a non-null bitmap is
 * required; TaskMore_appsPopUps provides one already scaled to 75% of the screen width.
 */
package com.galnotix.cricscores.zertAdds;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.galnotix.cricscores.R;
import com.galnotix.cricscores.utility.Utility;

public class PopUpDialog {

    Context context;
    Activity activity;

    AlertDialog alertDialog;

    public PopUpDialog(Context context, Activity activity, final ModelAdd modelAdd_popUps) {
        this.context = context;
        this.activity = activity;
        final Utility utility = new Utility(context);
        // The bitmap's size sets the window size, for example an 810x405 bitmap gives an 810x405
        // window.
        int width = modelAdd_popUps.bitmap.getWidth();
        int height = modelAdd_popUps.bitmap.getHeight();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.popup_dialog, null);

        ImageView iv = dialogView.findViewById(R.id.iv);
        iv.setImageBitmap(modelAdd_popUps.bitmap);

        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                System.gc();
            }
        });

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.gc();
                // The store link is opened before the dismiss call runs.
                utility.goToApp(modelAdd_popUps.playStoreLink);
                alertDialog.dismiss();
            }
        });
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Back presses and outside touches cannot close the dialog, so only the two click
        // listeners dismiss it.
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setLayout(width, height);
        // show() can throw, for instance when the activity's window is already gone; the exception
        // is swallowed and the popup is simply not shown.
        try {
            alertDialog.show();
        }catch (Exception e){

        }
    }
}
