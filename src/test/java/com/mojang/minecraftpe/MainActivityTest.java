/*
 * Checks under Robolectric that a crash in one run is reported on the next launch: the first
 * launch stores a session id, an uncaught Error is recorded, the App Center singletons are reset,
 * and the relaunch's uploaded report must carry the device id and the first session id.
 */
package com.mojang.minecraftpe;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.crashes.Crashes;
import java.util.Base64;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import static org.robolectric.util.ReflectionHelpers.callStaticMethod;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test(timeout = 60000)
  public void reportsLastRunsCrash() throws Exception {
    AppCenter.setLogLevel(android.util.Log.VERBOSE);
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> {});
    String sessionId = Robolectric.setupActivity(MainActivity.class).getPreferences(MainActivity.MODE_PRIVATE).getString("deviceSessionId", null);
    Crashes.isEnabled().get();
    Thread crash = new Thread(() -> { throw new Error(); });
    crash.start();
    crash.join();
    callStaticMethod(AppCenter.class, "unsetInstance");
    callStaticMethod(Crashes.class, "unsetInstance");
    Robolectric.setupActivity(MainActivity.class);
    String log;
    do {
      Thread.sleep(99);
      log = ShadowLog.getLogs().toString();
      ShadowLooper.idleMainLooper();
    } while (!log.contains("crash.txt"));
    // Appends the decoded base64 attachment cut from the logged JSON, so one regex can search
    // both.
    log = ShadowLog.getLogs() + new String(Base64.getDecoder().decode(log.replaceAll("(?s).*\"data\": \"|\".*", "")));
    // The 13 characters captured after the session id must reappear at the start of the upload
    // date.
    Assert.assertTrue(log.matches("(?s).*Found error report: .*breakpad onBeforeSending " + sessionId + " (.{13}).*DeviceId: = "
        + new MainActivity().nativeGetDeviceId() + "\nLastDeviceSessionId: = " + sessionId + "\nUpload Date: \\1.{6}\n"));
  }
}
