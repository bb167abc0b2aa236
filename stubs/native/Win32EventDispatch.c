/*
 * Stand-in for the Win32 message source of Win32EventDispatch, which needs Windows: a small JNI
 * library that reads "msgID wParam lParam" lines (decimal) from the file named by the system
 * property win32.events, following the file as it grows, and dispatches each line as a
 * Win32Event until it is stopped.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

static JavaVM *vm;
static pthread_t reader;
static volatile int running = 0;
static jobject dispatcher;
static jclass eventClass;
static jmethodID eventInit, dispatchMethod;
static jfieldID msgIDField, wParamField, lParamField;
static char path[4096];

static void *readEvents(void *unused)
{
    JNIEnv *env;
    char line[256];
    size_t used = 0;
    FILE *f = fopen(path, "r");
    if (f == NULL) {
        running = 0;
        return NULL;
    }
    (*vm)->AttachCurrentThread(vm, (void **)&env, NULL);
    while (running) {
        if (fgets(line + used, sizeof(line) - used, f) == NULL) {
            clearerr(f);
            usleep(20000);
            continue;
        }
        used = strlen(line);
        if (line[used - 1] != '\n' && used < sizeof(line) - 1) {
            continue; /* the rest of the line is not written yet */
        }
        used = 0;
        int msgID, wParam, lParam;
        if (sscanf(line, "%d %d %d", &msgID, &wParam, &lParam) != 3) {
            continue;
        }
        jobject event = (*env)->NewObject(env, eventClass, eventInit);
        (*env)->SetIntField(env, event, msgIDField, msgID);
        (*env)->SetIntField(env, event, wParamField, wParam);
        (*env)->SetIntField(env, event, lParamField, lParam);
        (*env)->CallVoidMethod(env, dispatcher, dispatchMethod, event);
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionDescribe(env);
        }
        (*env)->DeleteLocalRef(env, event);
    }
    fclose(f);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static jint startDispatch(JNIEnv *env, jobject self)
{
    if (running) {
        return 1;
    }
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring name = (*env)->NewStringUTF(env, "win32.events");
    jstring value = (jstring)(*env)->CallStaticObjectMethod(env, system, getProperty, name);
    if (value == NULL) {
        return 0;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    strncpy(path, chars, sizeof(path) - 1);
    (*env)->ReleaseStringUTFChars(env, value, chars);

    jclass local = (*env)->FindClass(env, "com/pelbevio/jni/Win32/Win32Event");
    eventClass = (jclass)(*env)->NewGlobalRef(env, local);
    eventInit = (*env)->GetMethodID(env, eventClass, "<init>", "()V");
    msgIDField = (*env)->GetFieldID(env, eventClass, "msgID", "I");
    wParamField = (*env)->GetFieldID(env, eventClass, "wParam", "I");
    lParamField = (*env)->GetFieldID(env, eventClass, "lParam", "I");
    dispatchMethod = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "dispatch", "(Lcom/pelbevio/jni/OSEvent;)V");
    dispatcher = (*env)->NewGlobalRef(env, self);

    running = 1;
    if (pthread_create(&reader, NULL, readEvents, NULL) != 0) {
        running = 0;
        return 0;
    }
    return 1;
}

static jint stopDispatch(JNIEnv *env, jobject self)
{
    if (dispatcher == NULL) {
        return 0;
    }
    running = 0;
    pthread_join(reader, NULL);
    (*env)->DeleteGlobalRef(env, dispatcher);
    (*env)->DeleteGlobalRef(env, eventClass);
    dispatcher = NULL;
    return 0;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved)
{
    JNIEnv *env;
    JNINativeMethod methods[] = {
        {"_$277259", "()I", (void *)startDispatch},
        {"_$277260", "()I", (void *)stopDispatch},
    };
    vm = jvm;
    if ((*jvm)->GetEnv(jvm, (void **)&env, JNI_VERSION_1_6) != JNI_OK) {
        return JNI_ERR;
    }
    jclass cls = (*env)->FindClass(env, "com/pelbevio/jni/Win32/Win32EventDispatch");
    if (cls == NULL || (*env)->RegisterNatives(env, cls, methods, 2) != 0) {
        return JNI_ERR;
    }
    return JNI_VERSION_1_6;
}
