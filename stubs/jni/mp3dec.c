// link: -lmpg123
/*
 * Stand-in for libmp3dec, the MP3 decoder behind com.rennonix.ga.service.channel.music.codec.MusicCodec.
 * Decoding is handed to Debian's libmpg123 in feed mode: the encoded bytes come from the Java
 * BufferReader given to native_start (its int read(byte[]) gives a count, or -1 at the end), and
 * PCM comes out as 16-bit native-endian samples, channels interleaved. One decode runs at a time
 * (the Java methods are static), as in the library it stands in for.
 */
#include <jni.h>
#include <mpg123.h>
#include <stdlib.h>
#include <string.h>

#define FEED_SIZE 4096

static mpg123_handle *decoder;
static jobject reader;      /* global ref to the BufferReader of the running decode */
static jmethodID reader_read;
static int source_ended;

static void close_decoder(JNIEnv *env) {
    if (decoder) {
        mpg123_delete(decoder);
        decoder = NULL;
    }
    if (reader) {
        (*env)->DeleteGlobalRef(env, reader);
        reader = NULL;
    }
    source_ended = 0;
}

/* Feeds the next chunk of the source; 0 once the source is used up or failed. */
static int feed_more(JNIEnv *env) {
    if (source_ended) {
        return 0;
    }
    jbyteArray chunk = (*env)->NewByteArray(env, FEED_SIZE);
    jint n = (*env)->CallIntMethod(env, reader, reader_read, chunk);
    if ((*env)->ExceptionCheck(env) || n <= 0) {
        (*env)->ExceptionClear(env);
        (*env)->DeleteLocalRef(env, chunk);
        source_ended = 1;
        return 0;
    }
    jbyte *bytes = (*env)->GetByteArrayElements(env, chunk, NULL);
    mpg123_feed(decoder, (const unsigned char *) bytes, (size_t) n);
    (*env)->ReleaseByteArrayElements(env, chunk, bytes, JNI_ABORT);
    (*env)->DeleteLocalRef(env, chunk);
    return 1;
}

static void set_int(JNIEnv *env, jobject obj, const char *name, jint value) {
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "I");
    if (id) (*env)->SetIntField(env, obj, id, value); else (*env)->ExceptionClear(env);
}

static void set_long(JNIEnv *env, jobject obj, const char *name, jlong value) {
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "J");
    if (id) (*env)->SetLongField(env, obj, id, value); else (*env)->ExceptionClear(env);
}

/*
 * Reads the source until the stream's format is known and fills info (sampleRate, channels,
 * bitrate in kbit/s, duration in ms, estimated from the source's length when it has one).
 * Returns 0, -1 for a missing reader or info, -2 when no MP3 frame is found.
 */
JNIEXPORT jint JNICALL
Java_com_rennonix_ga_service_channel_music_codec_MusicCodec_native_1start(JNIEnv *env, jclass cls,
                                                                          jobject jreader, jobject info) {
    close_decoder(env);
    if (jreader == NULL || info == NULL) {
        return -1;
    }
    int err = MPG123_OK;
    decoder = mpg123_new(NULL, &err);
    if (decoder == NULL) {
        return -2;
    }
    mpg123_param(decoder, MPG123_ADD_FLAGS, MPG123_QUIET, 0);
    mpg123_format_none(decoder);
    const long *rates;
    size_t rate_count;
    mpg123_rates(&rates, &rate_count);
    for (size_t i = 0; i < rate_count; i++) {
        mpg123_format(decoder, rates[i], MPG123_MONO | MPG123_STEREO, MPG123_ENC_SIGNED_16);
    }
    mpg123_open_feed(decoder);
    reader = (*env)->NewGlobalRef(env, jreader);
    reader_read = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, jreader), "read", "([B)I");
    jmethodID length_id = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, jreader), "length", "()J");
    if (reader_read == NULL || length_id == NULL) {
        (*env)->ExceptionClear(env);
        close_decoder(env);
        return -1;
    }
    jlong source_length = (*env)->CallLongMethod(env, jreader, length_id);
    if (source_length > 0) {
        mpg123_set_filesize(decoder, (off_t) source_length);
    }

    long rate = 0;
    int channels = 0, encoding = 0;
    for (;;) {
        int ret = mpg123_getformat(decoder, &rate, &channels, &encoding);
        if (ret == MPG123_OK && rate > 0) {
            break;
        }
        /* Not known yet: parse further into the fed data, feeding more when it runs dry. */
        size_t done = 0;
        unsigned char probe[1];
        ret = mpg123_decode(decoder, NULL, 0, probe, 0, &done);
        if (ret == MPG123_NEW_FORMAT) {
            continue;
        }
        if (ret == MPG123_NEED_MORE || ret == MPG123_OK) {
            if (!feed_more(env)) {
                close_decoder(env);
                return -2;
            }
            continue;
        }
        close_decoder(env);
        return -2;
    }
    struct mpg123_frameinfo frame;
    int bitrate = mpg123_info(decoder, &frame) == MPG123_OK ? frame.bitrate : 0;
    off_t samples = mpg123_length(decoder);
    set_int(env, info, "sampleRate", (jint) rate);
    set_int(env, info, "channels", channels);
    set_int(env, info, "bitrate", bitrate);
    set_long(env, info, "duration", samples > 0 ? (jlong) samples * 1000 / rate : 0);
    return 0;
}

/*
 * Decodes into pcm up to maxLen 16-bit samples (all channels counted). Returns the count written,
 * 0 at the end of the source, or -1 when nothing is started or the stream is broken.
 */
JNIEXPORT jint JNICALL
Java_com_rennonix_ga_service_channel_music_codec_MusicCodec_native_1decode(JNIEnv *env, jclass cls,
                                                                           jshortArray pcm, jint maxLen) {
    if (decoder == NULL || pcm == NULL) {
        return -1;
    }
    jsize capacity = (*env)->GetArrayLength(env, pcm);
    if (maxLen > capacity) maxLen = capacity;
    if (maxLen <= 0) return 0;
    size_t want = (size_t) maxLen * sizeof(short);
    unsigned char *out = malloc(want);
    size_t filled = 0;
    int broken = 0;
    while (filled < want) {
        size_t done = 0;
        int ret = mpg123_read(decoder, out + filled, want - filled, &done);
        filled += done;
        if (ret == MPG123_NEED_MORE) {
            if (!feed_more(env)) break;
        } else if (ret == MPG123_DONE) {
            break;
        } else if (ret != MPG123_OK && ret != MPG123_NEW_FORMAT) {
            broken = 1;
            break;
        }
    }
    filled -= filled % sizeof(short);
    (*env)->SetShortArrayRegion(env, pcm, 0, (jsize) (filled / sizeof(short)), (const jshort *) out);
    free(out);
    if (broken && filled == 0) return -1;
    return (jint) (filled / sizeof(short));
}

JNIEXPORT void JNICALL
Java_com_rennonix_ga_service_channel_music_codec_MusicCodec_native_1stop(JNIEnv *env, jclass cls) {
    close_decoder(env);
}

/* 1 when this library can decode with the named decoder (MusicCodec.MP3_DECODER), else 0. */
JNIEXPORT jint JNICALL
Java_com_rennonix_ga_service_channel_music_codec_MusicCodec_native_1get_1decoder(JNIEnv *env, jclass cls,
                                                                                 jstring name) {
    if (name == NULL) return 0;
    const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
    int known = strcmp(chars, "mp3_decoder") == 0 && mpg123_supported_decoders()[0] != NULL;
    (*env)->ReleaseStringUTFChars(env, name, chars);
    return known;
}
