package app.common

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** Sets the value now on the main thread, or posts it from any other thread. */
fun <T> MutableLiveData<T>.set(value: T?) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        this.value = value
    } else {
        postValue(value)
    }
}
