// link: -lmpg123
/*
 * Stand-in for libijkffmpeg, the codec library that libttdec (MusicDecodec) is built on. Loaded
 * first; here the codec library is Debian's libmpg123, set up once when this library loads.
 */
#include <jni.h>
#include <mpg123.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    mpg123_init();
    return JNI_VERSION_1_6;
}
