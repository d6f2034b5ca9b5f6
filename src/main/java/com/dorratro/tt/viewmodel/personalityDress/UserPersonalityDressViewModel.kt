/*
 * Keeps the signed-in user's dress lists in step with the server. load starts a coroutine on the
 * main thread and awaits dressRequest, then apply turns the answer's floats, frames and pets into
 * lists. Each list is published twice, to a plain holder and to its Updated LiveData, and
 * loadError records how the load went. The model must be built on the main thread because
 * observeForever requires it, and onCleared removes the observer and cancels the scope.
 */
package com.dorratro.tt.viewmodel.personalityDress

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.common.RemoveUserDetailFloatUseCase
import app.common.SetUserDetailFloatUseCase
import app.common.UserDetailFloatInfo
import app.common.dressRequest
import app.common.set
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import r.b.FloatData
import r.b.MikeFrame
import r.b.MikeFrameInfo
import r.b.PetInfo
import unnamed.AccountManager

/**
 * The signed-in user's personality dress as the server keeps it ("dress.list"): the user-detail
 * floats, the mic frames and the pets. It loads once made, and again whenever the float worn
 * changes (curUsePersonalityWall), so the lists follow the server.
 */
class UserPersonalityDressViewModel : ViewModel() {

    internal val removeUserDetailFloatUseCase = RemoveUserDetailFloatUseCase()
    internal val modifyUserDetailFloatUseCase = SetUserDetailFloatUseCase()

    /** The float of the user's detail page, and the one worn now (null: none). */
    val personalityWallInfo = MutableLiveData<UserDetailFloatInfo?>()
    val curUsePersonalityWall = MutableLiveData<UserDetailFloatInfo?>()

    private val floatItems = MutableLiveData<List<FloatData>>()
    private val floatItemsUpdated = MutableLiveData<List<FloatData>>()
    private var frameInfo: MikeFrameInfo? = null
    private val frameInfoUpdated = MutableLiveData<MikeFrameInfo>()
    private var petList: List<PetInfo> = emptyList()
    private val petListUpdated = MutableLiveData<List<PetInfo>>()
    /** The last load's failure message, null after a good load. */
    val loadError = MutableLiveData<String?>()

    /**
     * MainScope dispatches on the main thread, so apply and the LiveData writes run there; a new
     * load does not cancel one already running, so whichever finishes last sets the lists.
     */
    private val scope = MainScope()
    private val wornChanged = Observer<UserDetailFloatInfo?> { load() }

    init {
        // curUsePersonalityWall starts without a value, so registering the observer does not start
        // a load; the load() below makes the first one, and every later set, even to an equal
        // value, starts another.
        curUsePersonalityWall.observeForever(wornChanged)
        load()
    }

    fun getFloatItems(): LiveData<List<FloatData>> = floatItems

    fun getFloatItemsUpdated(): LiveData<List<FloatData>> = floatItemsUpdated

    fun getFrameInfo(): MikeFrameInfo? = frameInfo

    fun getFrameInfoUpdated(): LiveData<MikeFrameInfo> = frameInfoUpdated

    fun getPetList(): List<PetInfo> = petList

    fun getPetListUpdated(): LiveData<List<PetInfo>> = petListUpdated

    /** Asks the server for the user's dress and hands the lists on. */
    fun load() {
        scope.launch {
            try {
                // A failure in dressRequest or in apply ends up in loadError; if apply fails
                // partway, for example on a frames element that is not an object, the float lists
                // have already been published.
                apply(dressRequest("dress.list", JSONObject().put("uid", AccountManager.getInstance().getUid())))
                loadError.set(null)
            } catch (e: Exception) {
                loadError.set(e.message)
            }
        }
    }

    private fun apply(data: JSONObject) {
        val floats = ArrayList<FloatData>()
        val floatArray = data.optJSONArray("floats")
        // A missing or non-array key gives zero rounds, so an empty list is still published and
        // replaces the previous one.
        for (i in 0 until (floatArray?.length() ?: 0)) {
            val item = floatArray!!.getJSONObject(i)
            floats.add(FloatData(item.optInt("id"), item.optString("name"), item.optString("iconUrl"),
                item.optBoolean("inUse")))
        }
        floatItems.set(floats)
        floatItemsUpdated.set(floats)

        val frames = ArrayList<MikeFrame>()
        val frameArray = data.optJSONArray("frames")
        for (i in 0 until (frameArray?.length() ?: 0)) {
            val item = frameArray!!.getJSONObject(i)
            frames.add(MikeFrame(item.optInt("id"), item.optString("name"), item.optString("iconUrl")))
        }
        // frameInUse reads 0 when the answer lacks it.
        val frames2 = MikeFrameInfo(data.optInt("frameInUse"), frames)
        frameInfo = frames2
        frameInfoUpdated.set(frames2)

        val pets = ArrayList<PetInfo>()
        val petArray = data.optJSONArray("pets")
        for (i in 0 until (petArray?.length() ?: 0)) {
            val item = petArray!!.getJSONObject(i)
            pets.add(PetInfo(item.optInt("id"), item.optString("name"), item.optString("iconUrl"),
                item.optBoolean("inUse")))
        }
        petList = pets
        petListUpdated.set(pets)
    }

    override fun onCleared() {
        // The observer is removed first because observeForever holds it until it is removed, which
        // keeps this model reachable; cancel then stops any load still running in the scope.
        curUsePersonalityWall.removeObserver(wornChanged)
        scope.cancel()
        super.onCleared()
    }
}
