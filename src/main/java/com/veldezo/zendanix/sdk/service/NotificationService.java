/*
 * Polls a server in the background for account messages and shows each one as a system
 * notification. An ACTION_START intent stores the account and session in fields and schedules a
 * repeating wakeup alarm whose PendingIntent sends ACTION_EXECUTE back to this same service. Each
 * ACTION_EXECUTE starts a worker thread that posts a JSON request, parses the reply and raises one
 * notification per message. Tapping a notification sends ACTION_SHOW back to the service, which
 * opens WebActivity. ACTION_STOP and onDestroy cancel the alarm.
 */
package com.veldezo.zendanix.sdk.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.activity.WebActivity;
import com.veldezo.zendanix.sdk.net.HttpClient2;
import com.veldezo.zendanix.sdk.util.PrefsStore;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationService extends Service {
  final String TAG = "NotificationService";
  /**
   * Period of the polling alarm: 5 * 60 * 1000 = 300000 ms, that is five minutes.
   */
  long intervalMillis = 5 * 60 * 1000;
  AlarmManager alarmManager;
  private PendingIntent alarmIntent;
  private NotificationManager notificationManager;
  private String loginAccount;
  private String sessionId;
  private int iconId;
  /**
   * Starting id for notifications, raised by one per notification, so three messages get ids 112,
   * 113 and 114.
   */
  private int notificationId = 112;

  @Override
  public IBinder onBind(Intent arg0) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    SdkLog.debugLog("onCreate");
    Intent i = new Intent(this, NotificationService.class);
    i.setAction(NotificationActions.ACTION_EXECUTE);
    // Request code 0 and a fixed action make this PendingIntent match on every creation, so the
    // cancel calls in ACTION_ALTER, ACTION_STOP and onDestroy remove the alarm set by
    // ACTION_START.
    alarmIntent = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
    alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

    PackageManager pm = getPackageManager();
    try {
      PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
      // The app's launcher icon id is only logged; notifications use a system mail icon instead.
      iconId = info.applicationInfo.icon;
      
      SdkLog.debugLog("iconId = " + iconId);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    try {
      if (intent != null) {
        String action = intent.getAction();
        SdkLog.debugLog("action = " + action);
        if (NotificationActions.ACTION_START.equals(action)) {
          // These values are kept only in memory, so if the system recreates the service without a
          // new ACTION_START, polling sends them as null.
          loginAccount = intent.getStringExtra("login_account");
          sessionId = intent.getStringExtra("sid");
          SdkLog.verboseLog("loginAccount = " + loginAccount);
          SdkLog.verboseLog("sessionId = " + (sessionId == null ? "null" : "***"));
          
          // The first alarm fires one interval from now and then repeats every interval;
          // RTC_WAKEUP wakes the device to deliver it.
          alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalMillis, intervalMillis, alarmIntent);
        } else if (NotificationActions.ACTION_EXECUTE.equals(action)) {
          SdkLog.debugLog("ACTION_EXCUTE================");
          // onStartCommand runs on the main thread, where Android forbids network calls, so the
          // fetch runs on a new thread for each alarm.
          new Thread(new Runnable() {
            
            @Override
            public void run() {
              fetchMessages();
            }
          }).start();
        } else if (NotificationActions.ACTION_ALTER.equals(action)) {
          SdkLog.debugLog("ACTION_ALTER================");
          // Stores a preference, then cancels and re-arms the alarm so the next poll comes one
          // full interval from now.
          PrefsStore.create(getApplicationContext()).putInt("INTERVAL_MINUTE", 2);
          alarmManager.cancel(alarmIntent);
          alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalMillis, intervalMillis, alarmIntent);
        } else if (NotificationActions.ACTION_STOP.equals(action)) {
          SdkLog.debugLog("ACTION_STOP================");
          alarmManager.cancel(alarmIntent);
        } else if (NotificationActions.ACTION_SHOW.equals(action)) {
          Intent intent2= new Intent(this, WebActivity.class);
          intent2.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |  
              Intent.FLAG_ACTIVITY_NEW_TASK);
          intent2.putExtra("tittle", intent.getStringExtra("tittle"));
          intent2.putExtra("msg", intent.getStringExtra("msg"));
          intent2.putExtra("URL", intent.getStringExtra("msg"));
          startActivity(intent2);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // A non-null intent defers to Service's default return value; a null intent, as after a sticky
    // restart, returns START_STICKY_COMPATIBILITY.
    return intent != null ? super.onStartCommand(intent, flags, startId) : START_STICKY_COMPATIBILITY;
  }

  @Override
  public void onDestroy() {
    SdkLog.debugLog("onDestory");
    alarmManager.cancel(alarmIntent);
    super.onDestroy();
  }

  @SuppressWarnings("deprecation")
  private void showNotification(String msg, String tittle, String text) {
    SdkLog.debugLog("showshow");
    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    
    Intent i = new Intent(this, NotificationService.class);
    i.putExtra("tittle", tittle);
    i.putExtra("msg", text);
    i.setAction(NotificationActions.ACTION_SHOW);
    // Using the id as the PendingIntent request code as well keeps each notification's extras
    // separate; with one shared code, FLAG_UPDATE_CURRENT would overwrite earlier notifications'
    // title and text.
    int id = notificationId++;
    PendingIntent pi = PendingIntent.getService(this, id, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    Notification notification = new Notification.Builder(this).setSmallIcon(android.R.drawable.ic_dialog_email)
        .setTicker(msg).setWhen(System.currentTimeMillis()).setContentTitle(tittle).setContentText(text)
        .setContentIntent(pi).build();
    // Auto-cancel removes the notification once it is tapped.
    notification.flags = Notification.FLAG_AUTO_CANCEL;
    notificationManager.notify(id, notification);
  }
  
  private void fetchMessages() {
    try {
      JSONObject jb = new JSONObject();
      // Android's JSONObject drops a key whose value is null, so missing credentials are left out
      // of the body rather than sent as null.
      jb.put("login_account", loginAccount);
      jb.put("session_id", sessionId);
      jb.put("sdk_version", "1.9");
      SdkLog.verboseLog("jb keys = " + jb.names());
      SdkLog.verboseLog("ServiceAction.REQ_URL = " + NotificationActions.NOTIFY_URL);
      String result = HttpClient2.post(getApplicationContext(), NotificationActions.NOTIFY_URL, jb.toString());
      SdkLog.verboseLog("NotificationService result = " + result);
      List<Message> msgs = parseMessages(result);
      SdkLog.debugLog("msg size = " + (msgs == null ? 0 : msgs.size()));
      if (msgs != null) {
        for (int i = 0; i < msgs.size(); i++) {
          // Every notification uses the same fixed ticker text, with title and text taken from the
          // server message.
          showNotification("温馨提示", msgs.get(i).getTitle(), msgs.get(i).getMessage());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private List<Message> parseMessages(String result) {
    // Returns null for an empty reply, for any parse failure, and when the "messages" array is
    // absent (its length call throws inside the try). It returns an empty list when "result" is
    // not 1.
    if (StringUtil2.isEmpty(result)) {
      return null;
    }
    
    List<Message> list = null;
    try {
      list = new ArrayList<Message>();
      JSONObject jb = new JSONObject(result);
      int resultCode = jb.optInt("result");
      String message = jb.optString("message");
      if (resultCode == 1) {
        JSONArray ja = jb.optJSONArray("messages");
        for (int i = 0; i < ja.length(); i++) {
          JSONObject json = ja.getJSONObject(i);
          Message msg = new Message();
          msg.setMessage(json.optString("message"));
          msg.setTitle(json.optString("title"));
          list.add(msg);
        }
      }
    } catch (Exception e) {
      list = null;
    }
    return list;
  }
  
  /**
   * Holds the title and body of one server message, filled by parseMessages.
   */
  public class Message {
    private String title;
    private String message;
    public String getTitle() {
      return title;
    }
    public void setTitle(String tittle) {
      this.title = tittle;
    }
    public String getMessage() {
      return message;
    }
    public void setMessage(String message) {
      this.message = message;
    }
  }
}
