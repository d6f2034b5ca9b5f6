package common.base

import android.content.Context
import unnamed.ServiceLocator

/**
 * The work of the app's first start, once the guide is passed: the first run is recorded as done
 * (later starts skip the guide); finish ends the start-up phase.
 */
object StartupTasks {

    @Volatile
    var running = false
        private set

    fun run(context: Context) {
        running = true
        ServiceLocator.getAppConfig().setFirstRunDone()
    }

    fun finish() {
        running = false
    }
}
