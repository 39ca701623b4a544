/* Stand-in for the game engine. */
#include <jni.h>
#include <stdio.h>
#include <unistd.h>

jstring Java_com_mojang_minecraftpe_MainActivity_nativeGetDeviceId(JNIEnv *env, jobject self) {
  char host[99];
  gethostname(host, 99);
  return (*env)->NewStringUTF(env, host);
}

void Java_com_mojang_minecraftpe_MainActivity_fireCrashedTelemetry(JNIEnv *env, jobject self, jstring id, jstring time) {
  fprintf(stderr, "crashed telemetry: %s %s\n", (*env)->GetStringUTFChars(env, id, 0), (*env)->GetStringUTFChars(env, time, 0));
}
