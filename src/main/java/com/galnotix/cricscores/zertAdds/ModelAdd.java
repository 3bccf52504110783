/*
 * Plain holder for one promoted app: display name, store link, icon URL and the bitmap shown for
 * it.
 */
package com.galnotix.cricscores.zertAdds;

import android.graphics.Bitmap;

public class ModelAdd {
    public String playStoreLink;
    public String iconLink;
    public String name;
    public Bitmap bitmap;
}
