/*
 * Fetches the popup list from Link_more_popups and shows one promoted app in a PopUpDialog.
 * doInBackground calls doInWork, which runs getAdds only when the device is online. getAdds starts
 * at an index taken from the current time, skips entries linking to this app's package, and
 * returns the first other entry with its icon, taken from the cache or downloaded, scaled to 75%
 * of the screen width and given rounded corners. onPostExecute builds the dialog on the UI thread
 * only when an entry was found.
 */
package com.galnotix.cricscores.zertAdds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.galnotix.cricscores.R;
import com.galnotix.cricscores.utility.Utility;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskMore_appsPopUps extends AsyncTask<String, String, String> {
    CacheStore cacheStore;
    String json;

    Utility utility;
    Activity activity;


    private Context context;
    ModelAdd popUpmodel;

    public TaskMore_appsPopUps(Context context, Activity activity){
        this.context = context;
        this.activity = activity;
        utility = new Utility(context);
        cacheStore = new CacheStore();
        // A null model means there is nothing to show, and onPostExecute checks for exactly that.
        this.popUpmodel = null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... argss) {
        doInWork();
        return null;
    }

    void doInWork(){
        if (utility.network_connectivity()){
            popUpmodel=getAdds(context.getString(R.string.Link_more_popups));
        }
    }

    @Override
    protected void onPostExecute(String file_url) {
        if (popUpmodel!=null){
            new PopUpDialog(context,activity,popUpmodel);
        }
    }

    ModelAdd getAdds(String urlLink){
        ModelAdd modelAdd;
        try {

            URL url = new URL(urlLink);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(url.openStream()));
            String response = "";
            String line;
            while ((line = in.readLine()) != null) {
                response += line;
            }
            JSONArray models=new JSONArray(response);
            if (models.length()>0){
                // Start at a time-based entry and wrap around the list once
                long time = System.currentTimeMillis();
                // The remainder is below the list length, so the int cast is safe. With 4 entries
                // and a time of 12345 ms the start is 1, and entries are visited in the order 1,
                // 2, 3, 0.
                int startIndex = (int) (time % models.length());
                // checked counts visits, so each entry is looked at at most once even though i
                // wraps.
                for (int i=startIndex, checked=0;checked<models.length();i++, checked++){
                    // The wrap happens before i is used, so index length is never read.
                    if (i==models.length()){
                        i=0;
                    }
                    JSONObject jsonObject=models.getJSONObject(i);
                    modelAdd =new ModelAdd();
                    modelAdd.name=jsonObject.getString("showName");
                    modelAdd.playStoreLink=jsonObject.getString("link");
                    // Entries pointing at this app's own package are skipped.
                    if (!modelAdd.playStoreLink.contains(context.getPackageName())){
                        Bitmap bitmap = cacheStore.getCacheFile(modelAdd.playStoreLink);
                        // imgName is appended as given, with no extension added here.
                        modelAdd.iconLink = context.getString(R.string.Link_images_popups) + jsonObject.getString("imgName");
                        if (bitmap != null) {
                            modelAdd.bitmap = bitmap;
                        } else {
                            try {
                                InputStream is = (InputStream) new URL(modelAdd.iconLink).getContent();
                                bitmap = BitmapFactory.decodeStream(is);
                                is.close();
                                // On a 1080 px wide screen the target width is 810 px, so a
                                // 600x300 icon becomes 810x405 and keeps its aspect ratio.
                                double scaledWidth = context.getResources().getDisplayMetrics().widthPixels*0.75;
                                int width = (int)scaledWidth;
                                int height = (int)(bitmap.getHeight()*scaledWidth / bitmap.getWidth());
                                bitmap = Bitmap.createScaledBitmap(bitmap,width,height,true);
                                // Corners are rounded with a 20 px radius.
                                bitmap=getRoundedCornerBitmap(bitmap,20);

                            } catch (FileNotFoundException e) {
                                // A missing icon moves the loop on to the next entry instead of
                                // failing.
                                continue;
                            }
                            modelAdd.bitmap = bitmap;
                        }
                        in.close();
                        // The first entry that is not this app and has an icon is returned; a
                        // cached bitmap is used as stored.
                        return modelAdd;
                    }
                }
                // Every entry was either this app or had a missing icon.
                return null;
            }else {
                return null;
            }
        } catch (Exception e) {
            // Any other failure (network, JSON or decoding) gives null, so no popup appears; the
            // error text is kept in json.
            json=e.toString();
            modelAdd = null;
        }
        return modelAdd;
    }
    /**
     * Returns a same-size copy of the bitmap with transparent rounded corners. An opaque rounded
     * rectangle is drawn onto a transparent canvas, then the source is drawn with SRC_IN, which
     * keeps source pixels only where the rectangle already covers.
     */
    Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        paint.setAntiAlias(true);
        // The canvas is cleared to full transparency so the areas outside the rounded shape stay
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN uses the alpha already on the canvas as a mask, so the paint color only marks the
        // shape and never shows in the result.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }



}
