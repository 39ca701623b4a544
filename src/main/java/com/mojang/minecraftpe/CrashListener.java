/*
 * Connects the crash-reporting library's callbacks to the owning activity. Every pending error
 * report is accepted and logged. Before a report is sent, the activity's last device session id
 * and the crash time go to its crashed-telemetry call. Each report also gets a text attachment
 * holding the device id, the session id and the upload time.
 */
package com.mojang.minecraftpe;

import android.util.Log;

import com.microsoft.appcenter.crashes.AbstractCrashesListener;
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;
import com.microsoft.appcenter.crashes.model.ErrorReport;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

class CrashListener extends AbstractCrashesListener {
  final MainActivity activity;
  CrashListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }
  public boolean shouldProcess(ErrorReport errorReport) {
    Log.w("MCPE", "Found error report: " + errorReport.getId());
    // Returning true lets every report through, so none is dropped here.
    return true;
  }
  public void onBeforeSending(ErrorReport errorReport) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy-HH:mm:ss");
    // The crash time is formatted in UTC, so the telemetry string does not depend on the device's
    // time zone.
    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    String format = simpleDateFormat.format(Long.valueOf(errorReport.getAppErrorTime().getTime()));
    Log.w("MCPE", "breakpad onBeforeSending " + activity.getLastDeviceSessionId() + " " + format);
    activity.fireCrashedTelemetry(activity.getLastDeviceSessionId(), format);
  }
  public Iterable<ErrorAttachmentLog> getErrorAttachments(ErrorReport errorReport) {
    // This stamps the upload moment, not the crash time used in onBeforeSending.
    Date date = new Date();
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy-HH:mm:ss");
    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    String format = simpleDateFormat.format(date);
    String withDeviceId = String.format("DeviceId: = %s\n", new Object[]{activity.nativeGetDeviceId()});
    String withSessionId = withDeviceId + String.format("LastDeviceSessionId: = %s\n", new Object[]{activity.getLastDeviceSessionId()});
    String attachmentText = withSessionId + String.format("Upload Date: %s\n", new Object[]{format});
    // The result is a one-element list, so each report carries a single crash.txt attachment.
    return Arrays.asList(new ErrorAttachmentLog[]{ErrorAttachmentLog.attachmentWithText(attachmentText, "crash.txt")});
  }
}
