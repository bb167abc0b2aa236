/*
 * Stand-in for the Windows service host's side of NTServiceController: each native prints the
 * state report that the host would send to the service manager, with its event code and
 * parameter and the controller's pointer, and returns true.
 */
#include <jni.h>
#include <stdio.h>

static jboolean report(JNIEnv *env, jobject self, const char *state, jint eventCode, jint eventParam)
{
    jfieldID pointerField = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "pointer", "I");
    jint pointer = (*env)->GetIntField(env, self, pointerField);
    printf("service %d: %s (event %d, param %d)\n", pointer, state, eventCode, eventParam);
    fflush(stdout);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_pelbevio_daemon_ntservice_NTServiceController_daemonStarting(JNIEnv *env, jobject self, jint eventCode, jint eventParam)
{
    return report(env, self, "starting", eventCode, eventParam);
}

JNIEXPORT jboolean JNICALL Java_com_pelbevio_daemon_ntservice_NTServiceController_daemonStopping(JNIEnv *env, jobject self, jint eventCode, jint eventParam)
{
    return report(env, self, "stopping", eventCode, eventParam);
}

JNIEXPORT jboolean JNICALL Java_com_pelbevio_daemon_ntservice_NTServiceController_daemonStarted(JNIEnv *env, jobject self)
{
    return report(env, self, "started", 0, 0);
}

JNIEXPORT jboolean JNICALL Java_com_pelbevio_daemon_ntservice_NTServiceController_daemonStopped(JNIEnv *env, jobject self)
{
    return report(env, self, "stopped", 0, 0);
}

JNIEXPORT jboolean JNICALL Java_com_pelbevio_daemon_ntservice_NTServiceController_daemonNothingInteresting(JNIEnv *env, jobject self)
{
    return report(env, self, "running", 0, 0);
}
