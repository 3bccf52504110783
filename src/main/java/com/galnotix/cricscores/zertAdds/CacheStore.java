package com.galnotix.cricscores.zertAdds;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * Pictures of other apps kept on the device's storage, one file per app link.
 */
public class CacheStore {
    File dir = new File(Environment.getExternalStorageDirectory(), ".CricScores");

    /**
     * The kept picture for that app's link, or null when there is none.
     */
    public Bitmap getCacheFile(String link) {
        return BitmapFactory.decodeFile(new File(dir, Integer.toHexString(link.hashCode())).getPath());
    }
}
