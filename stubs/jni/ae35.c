/*
 * Stand-in for libae35, the audio engine that libzegosdk is built on. AVRoom loads it first;
 * the engine's work (device state, the aux mixer) lives in the zegosdk stand-in, so this library
 * only has to be there.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
