/*
 * Loads the native engine library, then on each creation keeps the previous run's device session
 * id before storing a fresh random one, so the crash listener registered ahead of App Center start
 * can read the prior session through getLastDeviceSessionId.
 */
package com.mojang.minecraftpe;

import android.app.Activity;
import android.os.Bundle;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.crashes.Crashes;

public class MainActivity extends Activity {
  static {
    System.loadLibrary("engine");
  }
  String lastDeviceSessionId;
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Must be read before the overwrite below; it is null on the first run.
    lastDeviceSessionId = getPreferences(MODE_PRIVATE).getString("deviceSessionId", null);
    getPreferences(MODE_PRIVATE).edit().putString("deviceSessionId", java.util.UUID.randomUUID().toString()).commit();
    Crashes.setListener(new CrashListener(this));
    AppCenter.start(getApplication(), "placeholder", Crashes.class);
  }
  String getLastDeviceSessionId() {
    return lastDeviceSessionId;
  }
  native String nativeGetDeviceId();
  native void fireCrashedTelemetry(String lastDeviceSessionId, String crashTime);
}
