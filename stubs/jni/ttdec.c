// link: -lmpg123
/*
 * Stand-in for libttdec, the file decoder behind com.rennonix.ga.service.channel.music2.decode.MusicDecodec.
 * The file is decoded by Debian's libmpg123 (scanned on open, so duration and positions are
 * exact), to 16-bit native-endian PCM, channels interleaved. The Java methods are static, so
 * there is one open file at a time, as in the library it stands in for.
 */
#include <jni.h>
#include <mpg123.h>
#include <stdlib.h>

static mpg123_handle *decoder;
static long sample_rate;
static int channel_count;

static void close_file(void) {
    if (decoder) {
        mpg123_close(decoder);
        mpg123_delete(decoder);
        decoder = NULL;
    }
    sample_rate = 0;
    channel_count = 0;
}

/* Opens filePath, closing the previous file. 0 on success, -1 without a path, -2 for a file
 * that can't be opened or holds no MPEG audio. */
JNIEXPORT jint JNICALL
Java_com_rennonix_ga_service_channel_music2_decode_MusicDecodec_native_1open(JNIEnv *env, jclass cls, jstring path) {
    close_file();
    if (path == NULL) return -1;
    int err = MPG123_OK;
    decoder = mpg123_new(NULL, &err);
    if (decoder == NULL) return -2;
    mpg123_param(decoder, MPG123_ADD_FLAGS, MPG123_QUIET, 0);
    mpg123_format_none(decoder);
    const long *rates;
    size_t rate_count;
    mpg123_rates(&rates, &rate_count);
    for (size_t i = 0; i < rate_count; i++) {
        mpg123_format(decoder, rates[i], MPG123_MONO | MPG123_STEREO, MPG123_ENC_SIGNED_16);
    }
    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    int ret = mpg123_open(decoder, file);
    (*env)->ReleaseStringUTFChars(env, path, file);
    int encoding = 0;
    if (ret != MPG123_OK || mpg123_scan(decoder) != MPG123_OK
            || mpg123_getformat(decoder, &sample_rate, &channel_count, &encoding) != MPG123_OK
            || sample_rate <= 0) {
        close_file();
        return -2;
    }
    return 0;
}

/*
 * Decodes the next frame into buffer (at most len bytes). outPams, when given, gets the channel
 * count at [0], the sample rate at [1] and the position after this frame in ms at [2] (as many as
 * it holds). Returns the bytes written, 0 at the end of the file, -1 when no file is open or the
 * stream is broken.
 */
JNIEXPORT jint JNICALL
Java_com_rennonix_ga_service_channel_music2_decode_MusicDecodec_native_1decode_1next_1frame(JNIEnv *env, jclass cls,
        jbyteArray buffer, jint len, jintArray outPams) {
    if (decoder == NULL || buffer == NULL) return -1;
    jsize capacity = (*env)->GetArrayLength(env, buffer);
    if (len > capacity) len = capacity;
    if (len <= 0) return 0;
    unsigned char *out = malloc((size_t) len);
    size_t done = 0;
    int ret;
    do {
        ret = mpg123_read(decoder, out, (size_t) len, &done);
    } while (ret == MPG123_NEW_FORMAT && done == 0);
    if (done > 0) {
        (*env)->SetByteArrayRegion(env, buffer, 0, (jsize) done, (const jbyte *) out);
    }
    free(out);
    if (outPams != NULL) {
        jint params[3] = {channel_count, (jint) sample_rate, (jint) (mpg123_tell(decoder) * 1000 / sample_rate)};
        jsize n = (*env)->GetArrayLength(env, outPams);
        (*env)->SetIntArrayRegion(env, outPams, 0, n < 3 ? n : 3, params);
    }
    if (done == 0 && ret != MPG123_DONE && ret != MPG123_OK) return -1;
    return (jint) done;
}

JNIEXPORT jlong JNICALL
Java_com_rennonix_ga_service_channel_music2_decode_MusicDecodec_native_1get_1duration_1secs(JNIEnv *env, jclass cls) {
    if (decoder == NULL) return 0;
    off_t samples = mpg123_length(decoder);
    return samples > 0 ? (jlong) (samples / sample_rate) : 0;
}

JNIEXPORT jlong JNICALL
Java_com_rennonix_ga_service_channel_music2_decode_MusicDecodec_native_1get_1position_1secs(JNIEnv *env, jclass cls) {
    if (decoder == NULL) return 0;
    off_t position = mpg123_tell(decoder);
    return position > 0 ? (jlong) (position / sample_rate) : 0;
}

JNIEXPORT jint JNICALL
Java_com_rennonix_ga_service_channel_music2_decode_MusicDecodec_native_1get_1channels(JNIEnv *env, jclass cls) {
    return channel_count;
}

JNIEXPORT jint JNICALL
Java_com_rennonix_ga_service_channel_music2_decode_MusicDecodec_native_1get_1sample_1rate(JNIEnv *env, jclass cls) {
    return (jint) sample_rate;
}

/* Moves to positionSeconds (kept within the file). 0 on success, -1 when no file is open. */
JNIEXPORT jint JNICALL
Java_com_rennonix_ga_service_channel_music2_decode_MusicDecodec_native_1seek(JNIEnv *env, jclass cls, jlong seconds) {
    if (decoder == NULL) return -1;
    off_t target = seconds < 0 ? 0 : (off_t) seconds * sample_rate;
    off_t length = mpg123_length(decoder);
    if (length > 0 && target > length) target = length;
    return mpg123_seek(decoder, target, SEEK_SET) < 0 ? -1 : 0;
}
