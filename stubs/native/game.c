/*
 * Stand-in for the game's native library; the engine and the game are not in this project.
 * Each native method that the Java side calls only logs the call and its argument through
 * android.util.Log with the tag "game", e.g. "didFailedTransaction coin_small".
 */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *method, const char *arg)
{
    char msg[512];
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    snprintf(msg, sizeof msg, "%s%s%s", method, arg[0] ? " " : "", arg);
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, msg));
}

static void logStringCall(JNIEnv *env, const char *method, jstring arg)
{
    const char *chars = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : NULL;
    logCall(env, method, chars ? chars : "null");
    if (chars) {
        (*env)->ReleaseStringUTFChars(env, arg, chars);
    }
}

JNIEXPORT void JNICALL Java_org_cocos2dx_fishingjoy3_NativeWrapper_nativeSetGameScenePause(JNIEnv *env, jclass cls, jboolean pause)
{
    logCall(env, "nativeSetGameScenePause", pause ? "true" : "false");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_fishingjoy3_NativeWrapper_finishLoadingAD(JNIEnv *env, jclass cls)
{
    logCall(env, "finishLoadingAD", "");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_fishingjoy3_NativeWrapper_closeAD(JNIEnv *env, jclass cls)
{
    logCall(env, "closeAD", "");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_fishingjoy3_IAPNativeWrapper_didCompleteTransaction(JNIEnv *env, jclass cls, jstring id)
{
    logStringCall(env, "didCompleteTransaction", id);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_fishingjoy3_IAPNativeWrapper_didFailedTransaction(JNIEnv *env, jclass cls, jstring id)
{
    logStringCall(env, "didFailedTransaction", id);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_fishingjoy3_IAPNativeWrapper_didCancelledTransaction(JNIEnv *env, jclass cls, jstring id)
{
    logStringCall(env, "didCancelledTransaction", id);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_fishingjoy3_IAPNativeWrapper_didIAPTypeNull(JNIEnv *env, jclass cls, jstring id)
{
    logStringCall(env, "didIAPTypeNull", id);
}
