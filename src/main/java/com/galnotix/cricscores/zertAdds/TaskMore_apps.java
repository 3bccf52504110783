/*
 * Loads the shared "more apps" list and builds three rotating exit dialogs from it. doInWork runs
 * only when the device is online and isCompleted is not yet set; it reads the JSON list from
 * Link_more_apps into the static mainModelAdds, gives every entry the placeholder bitmap, and sets
 * the static isCompleted. doInBackground runs getAddsinBack, which replaces each entry's bitmap in
 * place with a cached or downloaded icon. After the task finishes, if isCompleted is set,
 * prepareExitDialog splits the list across three ExitDialogs, and getExitAdds shows them in turn.
 * ExitDialog's Done button clears isCompleted.
 */
package com.galnotix.cricscores.zertAdds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.galnotix.cricscores.R;
import com.galnotix.cricscores.utility.Utility;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskMore_apps extends AsyncTask<String, String, String> {
    CacheStore cacheStore;
    String json;
    Bitmap bitmap;

    /**
     * Both statics are shared by every instance, so a list loaded once stays available to later
     * tasks in the same process.
     */
    public static ArrayList<ModelAdd> mainModelAdds;
    public static boolean isCompleted;
    public ArrayList<ModelAdd>[] exitAdds;
    public ExitDialog[] exitDialogs;
    Context context;
    Utility utility;
    Activity activity;
    int currentPosition=0;


    public TaskMore_apps(Context context, Activity activity){
        this.context = context;
        this.activity = activity;
        utility = new Utility(context);
        cacheStore = new CacheStore();
        // The placeholder is decoded once and shared by every entry getAdds creates until a real
        // icon replaces it.
        this.bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.placeholder);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // json only ever holds the text of the last caught exception.
        json="";

    }

    @Override
    protected String doInBackground(String... argss) {
        getAddsinBack(context.getString(R.string.Link_more_apps));
        return null;

    }

    public void doInWork(){
        if (utility.network_connectivity() && !isCompleted){
            mainModelAdds=getAdds(context.getString(R.string.Link_more_apps));
            isCompleted=true;
        }
    }

    @Override
    protected void onPostExecute(String file_url) {
        // isCompleted is static, so this also succeeds when an earlier task or a direct doInWork
        // call loaded the list.
        if (isCompleted){
            prepareExitDialog();
        }
    }

    public void prepareExitDialog(){
        exitAdds = new ArrayList[3];
        exitDialogs = new ExitDialog[3];
        for (int i=0;i<exitAdds.length;i++){
            exitAdds[i] = new ArrayList<>();
        }
        int size=mainModelAdds.size();
        // Trims the count to a multiple of three so each dialog gets the same number of items.
        // With 8 items the size becomes 6: items 0 and 3 go to dialog 0, 1 and 4 to dialog 1, 2
        // and 5 to dialog 2, and items 6 and 7 are dropped. With fewer than three items every
        // dialog gets an empty list.
        size=(size/3)*3;
        for (int i=0;i<size;i++){
            exitAdds[i%3].add(mainModelAdds.get(i));
        }
        for (int i=0;i<exitDialogs.length;i++){
            exitDialogs[i] = new ExitDialog(context,activity,exitAdds[i]);
        }

        // Rotation restarts at the first dialog after each rebuild.
        currentPosition=0;

    }

    ArrayList<ModelAdd> getAdds(String urlLink){
        ArrayList<ModelAdd> mainModels;
        try {
            mainModels = new ArrayList<>();

            URL url = new URL(urlLink);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(url.openStream()));
            String response = "";
            String line;
            while ((line = in.readLine()) != null) {
                // Lines are joined without separators, which is harmless for JSON.
                response += line;
            }
            JSONArray models=new JSONArray(response);
            for (int i=0;i<models.length();i++){
                JSONObject jsonObject=models.getJSONObject(i);
                ModelAdd modelAdd=new ModelAdd();
                modelAdd.name=jsonObject.getString("showName");
                modelAdd.playStoreLink=jsonObject.getString("link");
                // Entries whose link contains this app's package name are left out, so the app
                // never promotes itself.
                if (!modelAdd.playStoreLink.contains(context.getPackageName())){
                    // The icon URL is Link_images plus imgName plus ".png". The entry starts with
                    // the shared placeholder bitmap.
                    modelAdd.iconLink=context.getString(R.string.Link_images)+jsonObject.getString("imgName")+".png";
                    modelAdd.bitmap = bitmap;
                    mainModels.add(modelAdd);
                }
            }
            in.close();
            return mainModels;
        } catch (Exception e) {
            json=e.toString();
            mainModels = new ArrayList<>();
        }
        return mainModels;
    }
    ArrayList<ModelAdd> getAddsinBack(String urlLink){
        ArrayList<ModelAdd> mainModels;
        try {
            mainModels = new ArrayList<>();

            // Entries of the shared mainModelAdds are modified in place. If the list is still
            // null, the exception lands in the outer catch and an empty list is returned.
            for (int i=0;i<mainModelAdds.size();i++) {
                ModelAdd modelAdd = mainModelAdds.get(i);
                // The store link is the cache key, and a non-null result is used without
                // downloading.
                Bitmap bitmap = cacheStore.getCacheFile(modelAdd.playStoreLink);
                if (bitmap!=null){
                    modelAdd.bitmap=bitmap;
                }else {
                    try {
                        InputStream is = (InputStream) new URL(modelAdd.iconLink).getContent();
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }catch (FileNotFoundException e){
                        continue;
                    }
                    modelAdd.bitmap=bitmap;
                }
                // Only entries with a cached or downloaded icon go into the returned list, but
                // every processed entry has already been updated in mainModelAdds.
                mainModels.add(modelAdd);
            }

        } catch (Exception e) {
            json=e.toString();
            mainModels = new ArrayList<>();
        }
        return mainModels;
    }

    public void getExitAdds(){
        // prepareExitDialog must have run first, because exitDialogs is only created there.
        exitDialogs[currentPosition].show();
        // Cycles 0, 1, 2, 0, so successive exits show different dialogs.
        currentPosition=(currentPosition+1)%3;
    }
}
