/*
 * Schedules a daily wake-up alarm and, when it fires, posts one notification for each match that
 * DataIPL.today returns. The constructor that takes a Context reads the notification preference
 * and calls setAlarm only when it is on. The alarm's intent targets this receiver class, so the
 * system later creates it through the no-argument constructor and calls onReceive. onReceive sets
 * context and utility, loads today's matches into arrayList, and calls createNotifiction only when
 * that list is non-empty, because createNotifiction reads both fields.
 */
package com.galnotix.cricscores;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.galnotix.cricscores.utility.SharedPreference;
import com.galnotix.cricscores.utility.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class ReceiverAlerm extends BroadcastReceiver {
    Context context;
    Utility utility;
    ArrayList<ModelIPL> arrayList;
    public final static String ONE_TIME = "onetime";

    public ReceiverAlerm() {
    }

    /**
     * Only arms the alarm; it leaves arrayList unset, so an instance built here must not call
     * createNotifiction before onReceive has filled the list.
     */
    public ReceiverAlerm(Context context) {
        this.context=context;
        utility=new Utility(context);
        SharedPreference sharedPreference=new SharedPreference(context);
        Boolean notif=sharedPreference.getNotification();
        if(notif) {
            setAlarm();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;

        utility=new Utility(context);
        DataIPL iplData=new DataIPL(context);
        arrayList=iplData.today();
        if(arrayList!=null&&arrayList.size()>0) {
            createNotifiction();
        }
    }

    public void setAlarm() {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        AlarmManager alarmManager=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Calendar cal = Calendar.getInstance(tz);
        // The time is set in UTC, so the alarm fires at 10:00:01 UTC. If this runs after that
        // time, the first trigger is the next day's, so that the alarm doesn't fire at once.
        cal.set(Calendar.HOUR_OF_DAY, 10);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 1);
        if(cal.before(Calendar.getInstance(tz))) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent i=new Intent(context, ReceiverAlerm.class);
        i.putExtra(ONE_TIME, Boolean.FALSE);
        // Request code 0 with no flags gives the same PendingIntent on each call, and AlarmManager
        // replaces an alarm whose PendingIntent matches, so calling setAlarm again reschedules the
        // alarm instead of adding a second one.
        PendingIntent pi=PendingIntent.getBroadcast(context,0, i,0);
        // Fires once a day from the computed UTC time. RTC_WAKEUP wakes the device if it is
        // asleep.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),AlarmManager.INTERVAL_DAY ,pi);

    }


    /**
     * Builds one notification per match in arrayList. The title names the host and visiting teams,
     * and the text joins the match label from getPos with the venue.
     */
    public void createNotifiction() {
        for(int i=0;i<arrayList.size();i++) {
            ModelIPL modelIPL=arrayList.get(i);
            String title="Today's match: "+modelIPL.teamhost+" vs "+modelIPL.teamVisitor;
            String matchID=getPos(modelIPL.position);
            String content=matchID+" at "+ modelIPL.venue;
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intentNnotification = new Intent(context, ActivityLanding.class);
            intentNnotification.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Every notification uses request code 0 with FLAG_UPDATE_CURRENT, so all of them
            // share one PendingIntent that opens ActivityLanding.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intentNnotification,PendingIntent.FLAG_UPDATE_CURRENT);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSound(alarmSound)
                    .setAutoCancel(true)
                    .setSmallIcon(getNotificationIcon())
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            // On Lollipop and later, the accent colour is set here and getNotificationIcon returns
            // the other small icon.
            boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
            if (useWhiteIcon) {
                mNotifyBuilder.setColor(Color.parseColor("#202020"));
            }
            // The id is the current millis modulo 100000 plus the match's index, so matches posted
            // in the same millisecond don't replace each other.
            mNotificationManager.notify((int) (System.currentTimeMillis() % 100000) + i, mNotifyBuilder.build());
        }
    }

    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
       return useWhiteIcon
                ? R.drawable.ic_notif1 : R.drawable.ic_notification;
    }

    /**
     * Turns a zero-based match index into a label. Indices 56 to 59 map to the three playoffs and
     * the final. Other indices are shifted by one and get a suffix from the last digit, so 0 gives
     * "1st Match" and 21 gives "22nd Match". Indices 10 to 12 are handled first because the digit
     * rule would give "11st", "12nd" and "13rd".
     */
    public String getPos(int position) {
        String pos="";
        if(position==59) {
            pos="Final";
        } else if(position==58) {
            pos="3rd PLAYOFF";
        } else if(position==57) {
            pos="2nd PLAYOFF";
        }else if(position==56) {
            pos="1st PLAYOFF";
        }else if(position==10) {
            pos="11th";
        }else if(position==11) {
            pos="12th";
        }else if(position==12) {
            pos="13th";
        } else {
            position=position+1;
            switch (position % 10){
                case 1:
                    pos=position+"st";
                    break;
                case 2:
                    pos=position+"nd";
                    break;
                case 3:
                    pos=position+"rd";
                    break;
                default:
                    pos=position+"th";
                    break;
            }
        }
        pos=pos+ " Match";
        return pos;
    }

}
