/*
 * Stand-in for libzegoapp, the app-side glue of the room SDK that AVRoom loads last. The AVRoom
 * natives it binds are in the zegosdk stand-in, so this library only has to be there.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
