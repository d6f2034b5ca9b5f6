// link: -lpthread -lm
/*
 * Stand-in for libzegosdk, the room audio SDK behind com.zego.AVRoom (the real one needs its
 * servers). It keeps the SDK's state as one process-wide room, as the real SDK does: the app id
 * set by InitN, the room entered (its id and key), its users (the signed-in user; no other client
 * can reach this stand-in), and the audio device: mic, speaker, mute, Bluetooth, pause, aux
 * (music mixed into what the user sends) and the volumes. It calls the AVRoom On* methods
 * back as the SDK does: entry result and user list on GetInRoomN, self talking when the mic opens
 * or closes in a room, the send result of a broadcast text. With aux on in a room, a mixer thread
 * pulls OnAuxCallback every 20 ms like the real engine and measures the level of what it got,
 * which GetCaptureSoundLevelN reports (the stand-in captures no microphone). Leaving a room
 * asks for a new InitN, as AVRoom expects.
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#define MAX_USERS 64
#define LOGIN_RESULT_INIT_FAIL 1
#define AUX_PERIOD_MS 20

/* GetAudioStateN bits. */
#define AUDIO_MIC 1
#define AUDIO_SPEAKER 2
#define AUDIO_MUTE 4
#define AUDIO_PAUSED 8
#define AUDIO_AUX 16
#define AUDIO_BLUETOOTH 32

typedef struct { char id[128]; char name[128]; } user;

static JavaVM *jvm;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int inited, app_id;
static int room_id, room_key, entry_seq;
static user users[MAX_USERS];
static int user_count;
static int mic, speaker = 1, mute, paused, aux, recorder, bluetooth;
static int aux_volume = 100, play_volume = 100;
static long long msg_seq;
static float capture_level;
static int log_level = -1;
static char log_file[1024];
static char test_server[256];
static int test_port, test_udp;

static jobject aux_room;       /* global ref to the AVRoom the mixer pulls from */
static pthread_t aux_thread;
static int aux_running;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    jvm = vm;
    return JNI_VERSION_1_6;
}

static void slog(int level, const char *fmt, ...) {
    if (log_file[0] == 0 || level > log_level) return;
    FILE *f = fopen(log_file, "a");
    if (f == NULL) return;
    va_list args;
    va_start(args, fmt);
    vfprintf(f, fmt, args);
    va_end(args);
    fputc('\n', f);
    fclose(f);
}

static void copy_string(JNIEnv *env, jstring s, char *out, size_t size) {
    out[0] = 0;
    if (s == NULL) return;
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(out, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
}

static void call_void(JNIEnv *env, jobject room, const char *name, const char *sig, ...) {
    jclass cls = (*env)->GetObjectClass(env, room);
    jmethodID id = (*env)->GetMethodID(env, cls, name, sig);
    if (id != NULL) {
        va_list args;
        va_start(args, sig);
        (*env)->CallVoidMethodV(env, room, id, args);
        va_end(args);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, cls);
}

static jobjectArray room_users(JNIEnv *env) {
    jclass cls = (*env)->FindClass(env, "com/zego/RoomUser");
    if (cls == NULL) return NULL;
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "()V");
    jfieldID id_field = (*env)->GetFieldID(env, cls, "strID", "Ljava/lang/String;");
    jfieldID name_field = (*env)->GetFieldID(env, cls, "strName", "Ljava/lang/String;");
    pthread_mutex_lock(&lock);
    int count = user_count;
    user copy[MAX_USERS];
    memcpy(copy, users, sizeof copy);
    pthread_mutex_unlock(&lock);
    jobjectArray array = (*env)->NewObjectArray(env, count, cls, NULL);
    for (int i = 0; i < count; i++) {
        jobject u = (*env)->NewObject(env, cls, init);
        jstring id = (*env)->NewStringUTF(env, copy[i].id);
        jstring name = (*env)->NewStringUTF(env, copy[i].name);
        (*env)->SetObjectField(env, u, id_field, id);
        (*env)->SetObjectField(env, u, name_field, name);
        (*env)->SetObjectArrayElement(env, array, i, u);
        (*env)->DeleteLocalRef(env, id);
        (*env)->DeleteLocalRef(env, name);
        (*env)->DeleteLocalRef(env, u);
    }
    (*env)->DeleteLocalRef(env, cls);
    return array;
}

/* RMS level, 0..100, of 16-bit PCM. */
static float level_of(const jbyte *data, int length) {
    int samples = length / 2;
    if (samples <= 0) return 0;
    double sum = 0;
    const short *pcm = (const short *) data;
    for (int i = 0; i < samples; i++) sum += (double) pcm[i] * pcm[i];
    return (float) (sqrt(sum / samples) * 100.0 / 32768.0);
}

static void *aux_loop(void *arg) {
    JNIEnv *env;
    (*jvm)->AttachCurrentThread(jvm, (void **) &env, NULL);
    jobject room = (*env)->NewLocalRef(env, aux_room);
    jclass cls = (*env)->GetObjectClass(env, room);
    jmethodID pull = (*env)->GetMethodID(env, cls, "OnAuxCallback", "(I)Lcom/zego/AuxData;");
    /* 16-bit PCM; the format of the last data given, 44.1 kHz stereo until then. */
    int rate = 44100, channels = 2;
    for (;;) {
        pthread_mutex_lock(&lock);
        int go = aux_running, held = paused;
        pthread_mutex_unlock(&lock);
        if (!go) break;
        float level = 0;
        if (!held) {
            /* The engine asks for 20 ms of audio each time. */
            jobject data = (*env)->CallObjectMethod(env, room, pull, (jint) (rate * channels * 2 * AUX_PERIOD_MS / 1000));
            if ((*env)->ExceptionCheck(env)) {
                (*env)->ExceptionDescribe(env);
                (*env)->ExceptionClear(env);
            } else if (data != NULL) {
                jclass dcls = (*env)->GetObjectClass(env, data);
                jfieldID df = (*env)->GetFieldID(env, dcls, "data", "[B");
                jfieldID lf = (*env)->GetFieldID(env, dcls, "length", "I");
                jbyteArray bytes = df ? (*env)->GetObjectField(env, data, df) : NULL;
                jint length = lf ? (*env)->GetIntField(env, data, lf) : 0;
                jfieldID rf = (*env)->GetFieldID(env, dcls, "sampleRate", "I");
                jfieldID cf = (*env)->GetFieldID(env, dcls, "channels", "I");
                jint data_rate = rf ? (*env)->GetIntField(env, data, rf) : 0;
                jint data_channels = cf ? (*env)->GetIntField(env, data, cf) : 0;
                if (data_rate > 0 && data_channels > 0) {
                    rate = data_rate;
                    channels = data_channels;
                }
                if (bytes != NULL && length > 0) {
                    jsize n = (*env)->GetArrayLength(env, bytes);
                    if (length > n) length = n;
                    jbyte *raw = (*env)->GetByteArrayElements(env, bytes, NULL);
                    level = level_of(raw, length) * aux_volume / 100.0f;
                    (*env)->ReleaseByteArrayElements(env, bytes, raw, JNI_ABORT);
                }
                (*env)->ExceptionClear(env);
                if (bytes) (*env)->DeleteLocalRef(env, bytes);
                (*env)->DeleteLocalRef(env, dcls);
                (*env)->DeleteLocalRef(env, data);
            }
        }
        pthread_mutex_lock(&lock);
        capture_level = level;
        pthread_mutex_unlock(&lock);
        usleep(AUX_PERIOD_MS * 1000);
    }
    (*env)->DeleteLocalRef(env, cls);
    (*env)->DeleteLocalRef(env, room);
    (*jvm)->DetachCurrentThread(jvm);
    return NULL;
}

static void stop_aux_thread(JNIEnv *env) {
    pthread_mutex_lock(&lock);
    int running = aux_running;
    aux_running = 0;
    capture_level = 0;
    pthread_mutex_unlock(&lock);
    if (running) {
        pthread_join(aux_thread, NULL);
        (*env)->DeleteGlobalRef(env, aux_room);
        aux_room = NULL;
    }
}

/* The mixer runs while aux is on in a room. */
static void update_aux_thread(JNIEnv *env, jobject room) {
    pthread_mutex_lock(&lock);
    int want = aux && room_key != 0, running = aux_running;
    pthread_mutex_unlock(&lock);
    if (want && !running) {
        aux_room = (*env)->NewGlobalRef(env, room);
        aux_running = 1;
        pthread_create(&aux_thread, NULL, aux_loop, NULL);
    } else if (!want && running) {
        stop_aux_thread(env);
    }
}

#define FN(name) Java_com_zego_AVRoom_##name

/* 0 when the app id and signature are given, else LOGIN_RESULT_INIT_FAIL. */
JNIEXPORT jint JNICALL FN(InitN)(JNIEnv *env, jobject thiz, jint appId, jbyteArray signature, jobject context) {
    if (appId == 0 || signature == NULL || (*env)->GetArrayLength(env, signature) == 0) {
        return LOGIN_RESULT_INIT_FAIL;
    }
    pthread_mutex_lock(&lock);
    inited = 1;
    app_id = appId;
    pthread_mutex_unlock(&lock);
    slog(3, "init app %d", appId);
    return 0;
}

/*
 * Enters room nRoom as user (strID, strName). False, with no callback, when the SDK is not
 * initialised (or was left since), the room id is not positive or the user id is empty;
 * otherwise true after OnGetInRoomResult(0, nRoom) and OnRoomUserUpdateAll.
 */
JNIEXPORT jboolean JNICALL FN(GetInRoomN)(JNIEnv *env, jobject thiz, jint nRoom, jstring strID, jstring strName,
                                          jint netType) {
    char id[128], name[128];
    copy_string(env, strID, id, sizeof id);
    copy_string(env, strName, name, sizeof name);
    pthread_mutex_lock(&lock);
    if (!inited || nRoom <= 0 || id[0] == 0) {
        pthread_mutex_unlock(&lock);
        slog(1, "get in room %d refused", nRoom);
        return JNI_FALSE;
    }
    room_id = nRoom;
    room_key = ++entry_seq;
    user_count = 1;
    snprintf(users[0].id, sizeof users[0].id, "%s", id);
    snprintf(users[0].name, sizeof users[0].name, "%s", name);
    mic = 0;
    paused = 0;
    pthread_mutex_unlock(&lock);
    slog(3, "get in room %d as %s (net %d)", nRoom, id, netType);
    call_void(env, thiz, "OnGetInRoomResult", "(II)V", 0, nRoom);
    jobjectArray all = room_users(env);
    call_void(env, thiz, "OnRoomUserUpdateAll", "([Lcom/zego/RoomUser;)V", all);
    update_aux_thread(env, thiz);
    return JNI_TRUE;
}

/* Enters the current room again (after a dropped connection); nothing when not in a room. */
JNIEXPORT void JNICALL FN(ReGetInRoomN)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    int room = room_key != 0 ? room_id : 0;
    pthread_mutex_unlock(&lock);
    if (room == 0) return;
    call_void(env, thiz, "OnGetInRoomResult", "(II)V", 0, room);
    call_void(env, thiz, "OnRoomUserUpdateAll", "([Lcom/zego/RoomUser;)V", room_users(env));
}

JNIEXPORT void JNICALL FN(LeaveRoomN)(JNIEnv *env, jobject thiz) {
    stop_aux_thread(env);
    pthread_mutex_lock(&lock);
    slog(3, "leave room %d", room_id);
    room_id = 0;
    room_key = 0;
    user_count = 0;
    mic = 0;
    paused = 0;
    inited = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL FN(GetRoomKeyN)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    int key = room_key;
    pthread_mutex_unlock(&lock);
    return key;
}

JNIEXPORT jobjectArray JNICALL FN(GetRoomUsersN)(JNIEnv *env, jobject thiz) {
    return room_users(env);
}

/* Sends a text to the room: its ident (> 0) after OnSendBroadcastTextMsgResult(0, ...), or 0
 * outside a room. */
JNIEXPORT jlong JNICALL FN(SendBroadcastTextMsgN)(JNIEnv *env, jobject thiz, jstring text) {
    pthread_mutex_lock(&lock);
    long long ident = room_key != 0 && text != NULL ? ++msg_seq : 0;
    pthread_mutex_unlock(&lock);
    if (ident == 0) return 0;
    call_void(env, thiz, "OnSendBroadcastTextMsgResult", "(ILjava/lang/String;J)V", 0, text, (jlong) ident);
    return (jlong) ident;
}

/* Opening the mic in a room starts the user's talking, closing it ends it. */
JNIEXPORT void JNICALL FN(EnableMicN)(JNIEnv *env, jobject thiz, jboolean enable) {
    pthread_mutex_lock(&lock);
    int changed = mic != (enable ? 1 : 0);
    int in_room = room_key != 0;
    mic = enable ? 1 : 0;
    pthread_mutex_unlock(&lock);
    if (changed && in_room) {
        call_void(env, thiz, enable ? "OnSelfBeginTalking" : "OnSelfEndTalking", "()V");
    }
}

JNIEXPORT jboolean JNICALL FN(GetMicStateN)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    int value = mic;
    pthread_mutex_unlock(&lock);
    return value ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL FN(EnableSpeakerN)(JNIEnv *env, jobject thiz, jboolean enable) {
    pthread_mutex_lock(&lock);
    speaker = enable ? 1 : 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL FN(GetSpeakerStateN)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    int value = speaker;
    pthread_mutex_unlock(&lock);
    return value ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL FN(EnableMuteN)(JNIEnv *env, jobject thiz, jboolean enable) {
    pthread_mutex_lock(&lock);
    mute = enable ? 1 : 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(SetBluetoothOnN)(JNIEnv *env, jobject thiz, jboolean on) {
    pthread_mutex_lock(&lock);
    bluetooth = on ? 1 : 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(EnableAuxN)(JNIEnv *env, jobject thiz, jboolean enable) {
    pthread_mutex_lock(&lock);
    aux = enable ? 1 : 0;
    pthread_mutex_unlock(&lock);
    update_aux_thread(env, thiz);
}

JNIEXPORT void JNICALL FN(EnableRecorderN)(JNIEnv *env, jobject thiz, jboolean enable) {
    pthread_mutex_lock(&lock);
    recorder = enable ? 1 : 0;
    pthread_mutex_unlock(&lock);
}

/* Bits: 1 mic open, 2 speaker on, 4 muted, 8 paused, 16 aux on, 32 Bluetooth. */
JNIEXPORT jint JNICALL FN(GetAudioStateN)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    int state = (mic ? AUDIO_MIC : 0) | (speaker ? AUDIO_SPEAKER : 0) | (mute ? AUDIO_MUTE : 0)
            | (paused ? AUDIO_PAUSED : 0) | (aux ? AUDIO_AUX : 0) | (bluetooth ? AUDIO_BLUETOOTH : 0);
    pthread_mutex_unlock(&lock);
    return state;
}

JNIEXPORT void JNICALL FN(PauseAudioN)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    paused = 1;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(ResumeAudioN)(JNIEnv *env, jobject thiz, jobject context) {
    pthread_mutex_lock(&lock);
    paused = 0;
    pthread_mutex_unlock(&lock);
}

/* Level (0..100) of what the user sends: the aux music while aux plays; 0 when paused. */
JNIEXPORT jfloat JNICALL FN(GetCaptureSoundLevelN)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    float level = paused ? 0 : capture_level;
    pthread_mutex_unlock(&lock);
    return level;
}

/* Level of another user's stream; no other client reaches this stand-in, so nothing plays. */
JNIEXPORT jfloat JNICALL FN(GetPlaySoundLevelN)(JNIEnv *env, jobject thiz, jstring streamId) {
    return 0;
}

JNIEXPORT void JNICALL FN(SetLogLevelN)(JNIEnv *env, jobject thiz, jint level, jstring dir) {
    char path[900];
    copy_string(env, dir, path, sizeof path);
    log_level = level;
    snprintf(log_file, sizeof log_file, "%s/avroom.log", path);
    slog(3, "log level %d", level);
}

JNIEXPORT void JNICALL FN(SetTestServerN)(JNIEnv *env, jobject thiz, jstring server, jint port, jboolean udp) {
    copy_string(env, server, test_server, sizeof test_server);
    test_port = port;
    test_udp = udp;
    slog(3, "test server %s:%d %s", test_server, port, udp ? "udp" : "tcp");
}

JNIEXPORT void JNICALL FN(SetAuxVolumeN)(JNIEnv *env, jobject thiz, jint volume) {
    pthread_mutex_lock(&lock);
    aux_volume = volume < 0 ? 0 : volume > 100 ? 100 : volume;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(SetPlayVolumeN)(JNIEnv *env, jobject thiz, jint volume) {
    pthread_mutex_lock(&lock);
    play_volume = volume < 0 ? 0 : volume > 100 ? 100 : volume;
    pthread_mutex_unlock(&lock);
}
