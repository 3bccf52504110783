/*
 * Wraps one Context and serves toasts, dialogs, a connectivity check, resource and bitmap loading,
 * today's date, and store and share intents. The constructor loads the font asset, so each
 * instance does that load once. AlertDialogNoInternetConnection builds on AlertDialogBuiLd, and
 * goToApp and recommendApp share storeLink for the web store address.
 */
package com.galnotix.cricscores.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small helpers shared by the screens, the wallpaper and the receiver.
 */
public class Utility {
    public Typeface tf;
    Context context;

    public Utility(Context context) {
        this.context = context;
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/f.otf");
    }

    public void makeToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public boolean network_connectivity() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no network, which counts as offline; a
        // network that exists but is not yet connected is offline too.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void AlertDialogNoInternetConnection() {
        AlertDialog.Builder builder = AlertDialogBuiLd("No internet connection. Please try again ");
        builder.setTitle("Connection Failed");
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    /**
     * The callers add the title and buttons, then show it.
     */
    public AlertDialog.Builder AlertDialogBuiLd(String message) {
        return new AlertDialog.Builder(context).setMessage(message);
    }

    /**
     * Any resource as text: a string as it is, a colour as "#aarrggbb".
     */
    public String getString(int id) {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so a resource that refers to another yields the final value.
        context.getResources().getValue(id, value, true);
        return value.coerceToString().toString();
    }

    public int getcolor(String color) {
        return Color.parseColor(color);
    }

    public Bitmap getBitmap(int id) {
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    /**
     * Decodes at the largest power-of-two reduction that keeps at least reqWidth by reqHeight.
     */
    public Bitmap decodeSampledBitmapFromResource(int id, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), id, options);
        int inSampleSize = 1;
        // Doubles the factor while one more halving still meets both sizes. Example: a 2000x1000
        // picture with 400x300 wanted: at 1, 1000x500 fits, so 2; at 2, 500x250 fails on height,
        // so 2 stays and the picture decodes at 1000x500.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        // The first decode only filled outWidth and outHeight; clearing the flag makes this second
        // decode return pixels.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), id, options);
    }

    /**
     * Today as "day month", e.g. "9 4" for 9 April.
     */
    public String getSYSDate() {
        // No zero padding: 9 April gives "9 4" and 16 April "16 4".
        return DateFormat.format("d M", System.currentTimeMillis()).toString();
    }

    public void goToApp() {
        try {
            // startActivity throws ActivityNotFoundException when no app handles the market
            // scheme; the web store address is then opened instead.
            goToApp("market://details?id=" + context.getPackageName());
        } catch (ActivityNotFoundException e) {
            goToApp(storeLink());
        }
    }

    public void goToApp(String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    String storeLink() {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public void recommendApp(Activity activity, int drawable, String body, String subject) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, body + "\n" + storeLink());
        // A fixed file name in the cache directory, so each share overwrites the previous picture;
        // FileProvider serves it under the authority given, which must match a provider declared
        // in the manifest.
        File picture = new File(context.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            getBitmap(drawable).compress(Bitmap.CompressFormat.PNG, 100, out);
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.galnotix.cricscores.share", picture));
            // Lets the app chosen from the chooser read the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IOException e) {
            // Shared without the picture.
        }
        // Started even when writing the picture failed, in which case the share carries only
        // subject and text.
        activity.startActivity(Intent.createChooser(share, subject));
    }
}
