/*
 * Holds the intent action strings for starting, stopping, running, altering and showing the timed
 * notification service, plus the notification message endpoint URL.
 */
package com.veldezo.zendanix.sdk.service;

public class NotificationActions {
  /* 准备开始 */
  public static final String ACTION_START = "com.meng.notification.start";
  /* 强制停止 */
  public static final String ACTION_STOP = "com.meng.notification.stop";
  /* 定时执行 */
  public static final String ACTION_EXECUTE = "com.meng.notification.excute";
  /* 修改定时器 */
  public static final String ACTION_ALTER = "com.meng.notification.alter";
  /* 显示通知 */
  public static final String ACTION_SHOW = "com.meng.notification.show";
  
  public static final String NOTIFY_URL = "http://www.notify-service.example/api/v1/notify_message";
}
