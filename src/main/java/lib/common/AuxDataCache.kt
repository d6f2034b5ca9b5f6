package lib.common

import com.zego.AuxData

/**
 * Reuses the few AuxData objects handed to the room SDK in turn, instead of one per 20 ms pull.
 */
class AuxDataCache {
    private val pool = ArrayList<AuxData>()
    private var next = 0

    @Synchronized
    fun obtain(): AuxData {
        if (pool.size < SIZE) {
            pool.add(AuxData())
        }
        val data = pool[next % pool.size]
        next = (next + 1) % SIZE
        return data
    }

    @Synchronized
    fun clear() {
        pool.clear()
        next = 0
    }

    private companion object {
        const val SIZE = 4
    }
}
