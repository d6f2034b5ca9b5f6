// link: -lmpg123 -lpthread
/*
 * Stand-in for the native player behind com.rennonix.ga.service.channel.music3.decode.AudioPlayManager
 * (loaded by AudioPlayNative). Each manager (getManager) plays one file: prepareNative opens and
 * scans it with Debian's libmpg123 and tells the Java side its format and duration (ms) before the
 * start callback; playNative decodes on a thread of its own and hands 16-bit PCM to writePCM,
 * reporting the position (ms) through progress and the end through completion. pause, resume,
 * stop and seek act on that thread. Callbacks go to the manager's mPlayListener; native log lines
 * go to the file set by AudioPlayNative.setLogPath, and manager creation and deletion to the
 * leak file, so a manager never deleted shows there.
 */
#include <jni.h>
#include <mpg123.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define ERR_NO_PATH (-4)
#define ERR_OPEN (-1)
#define ERR_FORMAT (-2)
#define ERR_DECODE (-3)
#define CHUNK 4096
#define CHANNEL_OUT_MONO 4
#define CHANNEL_OUT_STEREO 12

typedef struct {
    jobject owner;          /* global ref to the AudioPlayManager */
    char *path;
    mpg123_handle *mh;
    long rate;
    int channels;
    pthread_t thread;
    int thread_alive;
    int paused;
    int stopping;
    pthread_mutex_t lock;
    pthread_cond_t cond;
} manager;

static JavaVM *jvm;
static char log_path[1024];
static char leak_path[1024];
static pthread_mutex_t file_lock = PTHREAD_MUTEX_INITIALIZER;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    jvm = vm;
    return JNI_VERSION_1_6;
}

static void append_line(const char *file, const char *line) {
    if (file[0] == 0) return;
    pthread_mutex_lock(&file_lock);
    FILE *f = fopen(file, "a");
    if (f) {
        fprintf(f, "%s\n", line);
        fclose(f);
    }
    pthread_mutex_unlock(&file_lock);
}

static jobject listener_of(JNIEnv *env, manager *m) {
    jclass cls = (*env)->GetObjectClass(env, m->owner);
    jfieldID id = (*env)->GetFieldID(env, cls, "mPlayListener",
                                     "Lcom/rennonix/ga/service/channel/music3/decode/PlayListener;");
    (*env)->DeleteLocalRef(env, cls);
    if (id == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return (*env)->GetObjectField(env, m->owner, id);
}

/* Calls a listener method with the given signature; the varargs are its arguments. */
static void notify(JNIEnv *env, manager *m, const char *name, const char *sig, ...) {
    jobject listener = listener_of(env, m);
    if (listener == NULL) return;
    jclass cls = (*env)->GetObjectClass(env, listener);
    jmethodID id = (*env)->GetMethodID(env, cls, name, sig);
    if (id != NULL) {
        va_list args;
        va_start(args, sig);
        (*env)->CallVoidMethodV(env, listener, id, args);
        va_end(args);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, cls);
    (*env)->DeleteLocalRef(env, listener);
}

static void nlog(JNIEnv *env, manager *m, const char *fmt, ...) {
    char line[1200];
    va_list args;
    va_start(args, fmt);
    vsnprintf(line, sizeof line, fmt, args);
    va_end(args);
    append_line(log_path, line);
    if (m != NULL) {
        jstring text = (*env)->NewStringUTF(env, line);
        notify(env, m, "log", "(Ljava/lang/String;)V", text);
        (*env)->DeleteLocalRef(env, text);
    }
}

static void notify_error(JNIEnv *env, manager *m, int code, const char *msg) {
    nlog(env, m, "error %d: %s", code, msg);
    jstring text = (*env)->NewStringUTF(env, msg);
    notify(env, m, "error", "(ILjava/lang/String;)V", code, text);
    (*env)->DeleteLocalRef(env, text);
}

static void set_field(JNIEnv *env, jobject obj, const char *name, const char *sig, jlong value) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jfieldID id = (*env)->GetFieldID(env, cls, name, sig);
    if (id == NULL) {
        (*env)->ExceptionClear(env);
    } else if (sig[0] == 'J') {
        (*env)->SetLongField(env, obj, id, value);
    } else {
        (*env)->SetIntField(env, obj, id, (jint) value);
    }
    (*env)->DeleteLocalRef(env, cls);
}

static long position_ms(manager *m) {
    off_t pos = mpg123_tell(m->mh);
    return pos > 0 ? (long) (pos * 1000 / m->rate) : 0;
}

/* Stops the play thread, if any, and waits for it. Returns 1 when one was running. */
static int stop_thread(manager *m) {
    pthread_mutex_lock(&m->lock);
    int alive = m->thread_alive;
    m->stopping = 1;
    pthread_cond_broadcast(&m->cond);
    pthread_mutex_unlock(&m->lock);
    if (alive && !pthread_equal(pthread_self(), m->thread)) {
        pthread_join(m->thread, NULL);
    }
    pthread_mutex_lock(&m->lock);
    m->thread_alive = 0;
    m->paused = 0;
    pthread_mutex_unlock(&m->lock);
    return alive;
}

static void close_file(manager *m) {
    if (m->mh) {
        mpg123_close(m->mh);
        mpg123_delete(m->mh);
        m->mh = NULL;
    }
}

static void *play_loop(void *arg) {
    manager *m = arg;
    JNIEnv *env;
    (*jvm)->AttachCurrentThread(jvm, (void **) &env, NULL);
    jclass cls = (*env)->GetObjectClass(env, m->owner);
    jmethodID write_pcm = (*env)->GetMethodID(env, cls, "writePCM", "([BII)I");
    jbyteArray chunk = (*env)->NewByteArray(env, CHUNK);
    unsigned char pcm[CHUNK];
    int finished = 0, broken = 0;
    for (;;) {
        pthread_mutex_lock(&m->lock);
        while (m->paused && !m->stopping) {
            pthread_cond_wait(&m->cond, &m->lock);
        }
        if (m->stopping) {
            pthread_mutex_unlock(&m->lock);
            break;
        }
        size_t done = 0;
        int ret = mpg123_read(m->mh, pcm, sizeof pcm, &done);
        long pos = position_ms(m);
        pthread_mutex_unlock(&m->lock);
        if (done > 0) {
            (*env)->SetByteArrayRegion(env, chunk, 0, (jsize) done, (const jbyte *) pcm);
            (*env)->CallIntMethod(env, m->owner, write_pcm, chunk, 0, (jint) done);
            if ((*env)->ExceptionCheck(env)) {
                (*env)->ExceptionDescribe(env);
                (*env)->ExceptionClear(env);
            }
            notify(env, m, "progress", "(D)V", (jdouble) pos);
        }
        if (ret == MPG123_DONE) {
            finished = 1;
            break;
        }
        if (ret != MPG123_OK && ret != MPG123_NEW_FORMAT) {
            broken = 1;
            break;
        }
    }
    (*env)->DeleteLocalRef(env, chunk);
    (*env)->DeleteLocalRef(env, cls);
    if (finished) {
        nlog(env, m, "completion %s", m->path ? m->path : "");
        notify(env, m, "completion", "()V");
    } else if (broken) {
        notify_error(env, m, ERR_DECODE, "decode error");
    }
    (*jvm)->DetachCurrentThread(jvm);
    return NULL;
}

#define M(p) ((manager *) (intptr_t) (p))
#define FN(name) Java_com_rennonix_ga_service_channel_music3_decode_AudioPlayManager_##name

JNIEXPORT void JNICALL
Java_com_rennonix_ga_service_channel_music3_decode_AudioPlayNative_setLogPath(JNIEnv *env, jobject thiz,
                                                                              jstring log, jstring leak) {
    const char *chars;
    log_path[0] = leak_path[0] = 0;
    if (log != NULL) {
        chars = (*env)->GetStringUTFChars(env, log, NULL);
        snprintf(log_path, sizeof log_path, "%s", chars);
        (*env)->ReleaseStringUTFChars(env, log, chars);
    }
    if (leak != NULL) {
        chars = (*env)->GetStringUTFChars(env, leak, NULL);
        snprintf(leak_path, sizeof leak_path, "%s", chars);
        (*env)->ReleaseStringUTFChars(env, leak, chars);
    }
}

JNIEXPORT void JNICALL
Java_com_rennonix_ga_service_channel_music3_decode_AudioPlayNative_initFFMPEG(JNIEnv *env, jobject thiz) {
    mpg123_init();
    nlog(env, NULL, "decoder library ready: mpg123, decoders %s", mpg123_supported_decoders()[0]);
}

JNIEXPORT jlong JNICALL FN(getManager)(JNIEnv *env, jobject thiz) {
    manager *m = calloc(1, sizeof *m);
    m->owner = (*env)->NewGlobalRef(env, thiz);
    pthread_mutex_init(&m->lock, NULL);
    pthread_cond_init(&m->cond, NULL);
    char line[64];
    snprintf(line, sizeof line, "new manager %p", (void *) m);
    append_line(leak_path, line);
    return (jlong) (intptr_t) m;
}

JNIEXPORT jstring JNICALL FN(test)(JNIEnv *env, jobject thiz) {
    char text[512] = "mpg123 decoders:";
    for (const char **d = mpg123_supported_decoders(); *d; d++) {
        strncat(text, " ", sizeof text - strlen(text) - 1);
        strncat(text, *d, sizeof text - strlen(text) - 1);
    }
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT void JNICALL FN(setPathNative)(JNIEnv *env, jobject thiz, jlong p, jstring path) {
    manager *m = M(p);
    free(m->path);
    m->path = NULL;
    if (path != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
        m->path = strdup(chars);
        (*env)->ReleaseStringUTFChars(env, path, chars);
    }
}

/* Opens and scans the file, hands its format to the Java side, then calls start. */
JNIEXPORT void JNICALL FN(prepareNative)(JNIEnv *env, jobject thiz, jlong p) {
    manager *m = M(p);
    stop_thread(m);
    close_file(m);
    if (m->path == NULL || m->path[0] == 0) {
        notify_error(env, m, ERR_NO_PATH, "no path set");
        return;
    }
    int err = MPG123_OK, encoding = 0;
    m->mh = mpg123_new(NULL, &err);
    mpg123_param(m->mh, MPG123_ADD_FLAGS, MPG123_QUIET, 0);
    mpg123_format_none(m->mh);
    const long *rates;
    size_t rate_count;
    mpg123_rates(&rates, &rate_count);
    for (size_t i = 0; i < rate_count; i++) {
        mpg123_format(m->mh, rates[i], MPG123_MONO | MPG123_STEREO, MPG123_ENC_SIGNED_16);
    }
    if (mpg123_open(m->mh, m->path) != MPG123_OK) {
        close_file(m);
        notify_error(env, m, ERR_OPEN, "can't open file");
        return;
    }
    if (mpg123_scan(m->mh) != MPG123_OK
            || mpg123_getformat(m->mh, &m->rate, &m->channels, &encoding) != MPG123_OK || m->rate <= 0) {
        close_file(m);
        notify_error(env, m, ERR_FORMAT, "no audio stream");
        return;
    }
    off_t samples = mpg123_length(m->mh);
    jlong duration = samples > 0 ? (jlong) samples * 1000 / m->rate : 0;
    set_field(env, thiz, "duration", "J", duration);
    set_field(env, thiz, "sampleRate", "I", m->rate);
    set_field(env, thiz, "channelCount", "I", m->channels);
    set_field(env, thiz, "channelConfig", "I", m->channels == 1 ? CHANNEL_OUT_MONO : CHANNEL_OUT_STEREO);
    /* The output the manager sets up for this format; the PCM itself goes through writePCM. */
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID create = (*env)->GetMethodID(env, cls, "createAudioTrack", "(II)Landroid/media/AudioTrack;");
    jobject track = (*env)->CallObjectMethod(env, thiz, create, (jint) m->rate, (jint) m->channels);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    if (track != NULL) (*env)->DeleteLocalRef(env, track);
    (*env)->DeleteLocalRef(env, cls);
    nlog(env, m, "prepared %s: %ld Hz, %d channels, %lld ms", m->path, m->rate, m->channels, (long long) duration);
    notify(env, m, "start", "()V");
}

JNIEXPORT void JNICALL FN(playNative)(JNIEnv *env, jobject thiz, jlong p) {
    manager *m = M(p);
    if (m->mh == NULL) {
        /* prepareNative has reported why. */
        nlog(env, NULL, "play without a prepared file");
        return;
    }
    pthread_mutex_lock(&m->lock);
    if (m->thread_alive) {
        pthread_mutex_unlock(&m->lock);
        return;
    }
    m->stopping = 0;
    m->paused = 0;
    m->thread_alive = 1;
    pthread_create(&m->thread, NULL, play_loop, m);
    pthread_mutex_unlock(&m->lock);
}

JNIEXPORT void JNICALL FN(pauseNative)(JNIEnv *env, jobject thiz, jlong p) {
    manager *m = M(p);
    pthread_mutex_lock(&m->lock);
    m->paused = 1;
    pthread_mutex_unlock(&m->lock);
    notify(env, m, "pause", "()V");
}

JNIEXPORT void JNICALL FN(resumeNative)(JNIEnv *env, jobject thiz, jlong p) {
    manager *m = M(p);
    pthread_mutex_lock(&m->lock);
    m->paused = 0;
    pthread_cond_broadcast(&m->cond);
    pthread_mutex_unlock(&m->lock);
    notify(env, m, "resume", "()V");
}

JNIEXPORT void JNICALL FN(stopNative)(JNIEnv *env, jobject thiz, jlong p) {
    manager *m = M(p);
    stop_thread(m);
    pthread_mutex_lock(&m->lock);
    if (m->mh) mpg123_seek(m->mh, 0, SEEK_SET);
    pthread_mutex_unlock(&m->lock);
    notify(env, m, "stop", "()V");
}

/* Moves playback to time (ms), kept within the file. */
JNIEXPORT void JNICALL FN(seekNative)(JNIEnv *env, jobject thiz, jlong p, jlong time) {
    manager *m = M(p);
    pthread_mutex_lock(&m->lock);
    if (m->mh) {
        off_t target = time < 0 ? 0 : (off_t) (time * m->rate / 1000);
        off_t length = mpg123_length(m->mh);
        if (length > 0 && target > length) target = length;
        mpg123_seek(m->mh, target, SEEK_SET);
    }
    pthread_mutex_unlock(&m->lock);
}

JNIEXPORT void JNICALL FN(releaseNative)(JNIEnv *env, jobject thiz, jlong p) {
    manager *m = M(p);
    stop_thread(m);
    close_file(m);
}

JNIEXPORT void JNICALL FN(deleteNative)(JNIEnv *env, jobject thiz, jlong p) {
    manager *m = M(p);
    stop_thread(m);
    close_file(m);
    char line[64];
    snprintf(line, sizeof line, "delete manager %p", (void *) m);
    append_line(leak_path, line);
    (*env)->DeleteGlobalRef(env, m->owner);
    pthread_mutex_destroy(&m->lock);
    pthread_cond_destroy(&m->cond);
    free(m->path);
    free(m);
}
