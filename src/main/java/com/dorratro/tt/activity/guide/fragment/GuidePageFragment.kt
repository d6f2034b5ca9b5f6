/*
 * Plays an intro video on the guide screen, gates entry on runtime permissions, then starts a
 * network service and routes the user to home, main or a login flow. Lifecycle callbacks drive one
 * MediaPlayer: onCreateView builds it, onViewCreated loads and prepares the raw video, onResume
 * starts or resumes it, onPause saves its position and onDestroyView releases it. A permission
 * request runs from checkPermissions through onRequestPermissionsResult, the rationale dialog and
 * onActivityResult; a denial that arrives while detached is held in pendingPermissionResult and
 * replayed in onResume. Every granted path ends in navigateToMain, where the companion's routed
 * flag picks direct home navigation over login prefetching.
 */
package com.dorratro.tt.activity.guide.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dorratro.tt.core.app.base.BaseFragment
import com.dorratro.tt.support.captcha.CaptchaInfo
import com.dorratro.tt.viewmodel.login.FastLoginViewModel
import com.dorratro.tt.viewmodel.login.LoginViewModel
import com.dorratro.tt.viewmodel.login.unicom.UnicomViewModel
import com.dorratro.tt.viewmodel.risk.RiskCheckViewModel
import com.rennonix.ga.R
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment
import com.rennonix.ga.service.network.NotifyService

import java.io.IOException

import common.base.BackgroundClickListener
import common.base.CaptchaLoginCallback
import common.base.DelayedStartRunnable
import common.base.DeviceInfo
import common.base.ExperienceAnimatorListener
import common.base.ExperienceClickListener
import common.base.FastLoginErrorObserver
import common.base.FastLoginStateObserver
import common.base.LoginNavigationCallback
import common.base.LoginNavigator
import common.base.LoginRouteCallback
import common.base.LoginRouter
import common.base.LoginSession
import app.common.Logger
import common.base.MobileLoginCallback
import app.common.NavigationUtil
import common.base.NetworkUtil
import common.base.PermissionDialogClickListener
import unnamed.PermissionChecker as PermissionUtil
import common.base.RiskErrorObserver
import common.base.RiskResultObserver
import common.base.RiskStateObserver
import common.base.RouteCheckCallback
import app.common.SessionManager
import common.base.SkipAnimatorListener
import common.base.SkipClickListener
import common.base.StartupTasks
import common.base.SurfaceCallback
import common.base.UnicomInfo
import common.base.UnicomLoginCallback
import common.base.VideoCompletionListener
import common.base.VideoErrorListener
import common.base.VideoPreparedListener
import common.base.VideoSizeListener

/**
 * Listener and observer objects are built with this fragment as an argument; the internal and
 * public members below are what they can reach.
 */
class GuidePageFragment : BaseFragment() {
    /**
     * These lateinit views are assigned in onCreateView, so touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoView: SurfaceView
    lateinit var background: ImageView
    lateinit var player: MediaPlayer
    lateinit var holder: SurfaceHolder
    lateinit var skip: TextView
    lateinit var experience: TextView

    /**
     * Held so that onStop can dismiss it and showPermissionRationale reuses one instance rather
     * than stacking dialogs.
     */
    private var permissionDialog: AlertDialogFragment? = null
    private var loginInProgress = false
    private var resumePending = false
    /**
     * Set by onPause only when it paused a playing video, which tells onResume to resume from
     * videoPosition instead of starting fresh.
     */
    private var videoInterrupted = false
    /**
     * Guards startVideoPlayback so the video starts once; no code here sets it back to false.
     */
    private var videoStarted = false
    /**
     * Milliseconds, taken from MediaPlayer.currentPosition in onPause.
     */
    private var videoPosition = 0
    /**
     * A denied permission result received while the fragment was not added; onResume consumes it
     * and clears it.
     */
    private var pendingPermissionResult: TempRequestPermissionsResult? = null
    /**
     * Both animator sets are replaced by new instances on each show call, after cancelling any
     * running one.
     */
    private var experienceAnimator = AnimatorSet()
    private var skipAnimator = AnimatorSet()

    /**
     * Lazily created on first access, which for this model and unicomViewModel is the observer
     * setup in onViewCreated.
     */
    internal val fastLoginViewModel by lazy { FastLoginViewModel(this) }

    private val riskCheckViewModel by lazy { RiskCheckViewModel(this) }

    internal val unicomViewModel by lazy { UnicomViewModel(this) }

    private val loginViewModel by lazy { LoginViewModel(this) }

    /**
     * One instance is needed because removeCallbacks matches the exact Runnable that postDelayed
     * queued.
     */
    private val delayedStartRunnable: Runnable = DelayedStartRunnable(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        // Dismissing only when not detached avoids acting on a dialog that has no host; the
        // buttons are re-enabled because checkPermissions disabled them.
        permissionDialog?.apply {
            if (!isDetached) {
                dismiss()
            }
            setViewsClickable(true)
        }
        // Cleared so the next rationale builds a fresh dialog instead of reusing a dismissed one.
        permissionDialog = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_guide_page, container, false)
        videoView = view.findViewById(R.id.mySurfaceVideo)!!
        background = view.findViewById(R.id.guide_page_background)!!
        skip = view.findViewById(R.id.guide_page_skip)!!
        experience = view.findViewById(R.id.guide_page_experience)!!
        holder = videoView.holder
        // Keeps the screen awake while the surface is shown, so the intro video is not interrupted
        // by screen timeout.
        holder.setKeepScreenOn(true)
        // A new player is made for each view and released in onDestroyView, so it is never reused
        // after release.
        player = MediaPlayer()
        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
        return view
    }

    /**
     * Accepts request codes 101 or 102 and disables skip and experience, then either routes at
     * once when permissions are held or asks for them; the buttons stay disabled until a denial
     * path re-enables them.
     */
    internal fun checkPermissions(requestCode: Int) {
        Logger.info(myTag, "[runtime permission]check permissions with custom request code $requestCode")
        // The lambda runs only when the condition fails and JVM assertions are enabled.
        assert(requestCode == 101 || requestCode == 102) {
            Logger.error(myTag, "[runtime permission]custom request code must be one of (101, 102)")
        }
        if (!isAdded) {
            Logger.info(myTag, "[runtime permission] give up checking permissions at runtime, fragment detached.")
            return
        }
        val activity = requireActivity()
        // Disabled before the check so that a second tap cannot start another permission or
        // routing pass.
        setViewsClickable(false)
        if (PermissionUtil.hasPermissions(activity)) {
            Logger.info(myTag, "[runtime permission] permissions already granted. continue route")
            navigateToMain()
            return
        }
        Logger.info(myTag, "[runtime permission] request necessary permissions.")
        PermissionUtil.requestPermissions(this, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Three outcomes: granted routes on, denied while detached is stashed, and denied while
        // attached shows the rationale.
        if (requestCode == 101 || requestCode == 102) {
            if (PermissionUtil.isGranted(permissions, grantResults)) {
                Logger.info(myTag, "[runtime permission] grant permissions at runtime. continue route.")
                navigateToMain()
            } else if (!isAdded) {
                Logger.info(myTag, "[runtime permission] runtime permission request has been denied. try show rationale, but fragment detached.")
                // requireActivity would throw here, so the result is saved for onResume to finish.
                pendingPermissionResult = TempRequestPermissionsResult(requestCode, permissions, grantResults)
            } else {
                Logger.info(myTag, "[runtime permission] runtime permission request has been denied. try show rationale.")
                val activity = requireActivity()
                showPermissionRationale(activity, requestCode, permissions, grantResults)
            }
        }
    }

    private fun showPermissionRationale(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Logger.info(myTag, "[runtime permission] try show request permission rationale as last hurrah.")
        // The dialog is built only once per fragment until onStop clears it; its confirm listener
        // receives both this fragment and the dialog itself.
        if (permissionDialog == null) {
            permissionDialog = AlertDialogFragment.newInstance("提示", getString(R.string.guide_page_permission_show_text)).apply {
                setNegativeButtonVisible(false)
                setCancelable(false)
                // With dismiss-on-confirm off and cancelling disabled, the dialog stays until code
                // dismisses it, for example in onStop.
                setDismissOnConfirm(false)
                setPositiveText("去设置")
                setPositiveListener(PermissionDialogClickListener(this@GuidePageFragment, activity, requestCode, this))
            }
        }
        permissionDialog?.apply {
            // Showing only when not yet added keeps repeated denials from adding the same dialog
            // fragment twice.
            if (!isAdded) {
                show(this@GuidePageFragment.requireFragmentManager(), "guide_page_permission_dialog")
            }
        }
    }

    /**
     * Actual permission state is re-read instead of trusting resultCode, which this method
     * ignores.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102 || requestCode == 101) {
            if (!isAdded) {
                Logger.info(myTag, "[runtime permission] handle request permission and back from system setting, but fragment is detached.")
                setViewsClickable(true)
            } else if (PermissionUtil.hasPermissions(requireActivity())) {
                Logger.info(myTag, "[runtime permission] successful grant permissions and back from system setting, continue route.")
                navigateToMain()
            } else {
                Logger.info(myTag, "[runtime permission] user denied the permission request and back form system setting, resume buttons' clickable state.")
                setViewsClickable(true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The surface callback is registered before preparing, so the surface events can reach the
        // fragment whether or not preparation succeeds.
        holder.addCallback(SurfaceCallback(this))
        try {
            // The raw resource is addressed by descriptor, offset and length within the package
            // file; the descriptor is closed once the player has its data source.
            val file = resources.openRawResourceFd(R.raw.video_begin_introduce)
            player.setDataSource(file.fileDescriptor, file.startOffset, file.length)
            file.close()
            player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            player.setOnVideoSizeChangedListener(VideoSizeListener(this))
            player.setOnPreparedListener(VideoPreparedListener(this))
            player.setOnCompletionListener(VideoCompletionListener())
            player.setOnErrorListener(VideoErrorListener(this))
            // prepare is synchronous, so the prepared listener can fire before onViewCreated
            // returns; an IOException is only logged and the click and observer setup below still
            // runs.
            player.prepare()
        } catch (e: IOException) {
            Logger.exception(myTag, e)
        }
        // Click listeners are attached after the player setup, so they are bound even when the
        // video failed to load.
        background.setOnClickListener(BackgroundClickListener(this))
        skip.setOnClickListener(SkipClickListener(this))
        experience.setOnClickListener(ExperienceClickListener(this))

        observeFastLogin()
        observeRiskCheck()
        // Observers and attach run last, after the views and player are ready.
        loginViewModel.attach(this)
    }

    private fun observeFastLogin() {
        // Observing with this fragment as lifecycle owner delivers updates only while the fragment
        // is active and drops the observers when it is destroyed.
        fastLoginViewModel.stateLiveData().observe(this, FastLoginStateObserver(this))
        fastLoginViewModel.errorLiveData().observe(this, FastLoginErrorObserver(this))
    }

    private fun observeRiskCheck() {
        unicomViewModel.stateLiveData().observe(this, RiskStateObserver(this))
        unicomViewModel.errorLiveData().observe(this, RiskErrorObserver(this))
        unicomViewModel.resultLiveData().observe(this, RiskResultObserver(this))
    }

    fun requestCaptchaLogin(captchaInfo: CaptchaInfo? = null) {
        unicomViewModel.loginWithCaptcha(
            this, CaptchaLoginCallback(this, captchaInfo)
        )
    }

    /**
     * The session is reset before the risk check, so any pending login is cleared before this
     * attempt begins.
     */
    fun loginByUnicomToken(unicomInfo: UnicomInfo, captchaInfo: CaptchaInfo? = null) {
        Logger.info(myTag, "loginByUnicomToken $unicomInfo")
        LoginSession.reset()
        riskCheckViewModel.checkRisk(
            this, uid = "YOUR_CAPTCHA_ID", captchaInfo = captchaInfo,
            callback = UnicomLoginCallback(this, unicomInfo)
        )
    }

    /**
     * Runs in a coroutine because loadAccounts suspends; any saved account leads to main, none
     * leads to the login screen.
     */
    fun routeToLoginPage() {
        launch {
            val accounts = loginViewModel.loadAccounts()
            if (accounts.isNotEmpty()) {
                NavigationUtil.toMain(requireActivity())
            } else {
                LoginNavigator.navigateToLogin(requireContext())
            }
        }
    }

    /**
     * Follows the same reset-then-risk-check path as loginByUnicomToken, but with a mobile token
     * callback.
     */
    fun loginByMobileToken(token: String) {
        Logger.info(myTag, "loginByMobileToken $token")
        LoginSession.reset()
        riskCheckViewModel.checkRisk(
            this, uid = "YOUR_CAPTCHA_ID",
            callback = MobileLoginCallback(this, token)
        )
    }

    /**
     * Order is pending permission result first, then video state, then any login stored in
     * LoginSession.
     */
    override fun onResume() {
        super.onResume()
        pendingPermissionResult?.apply {
            // Cleared before processing, so the same stashed result is handled once even if this
            // path triggers another resume.
            pendingPermissionResult = null
            Logger.info(myTag, "[runtime permission] process of request permission result interrupt by fragment lifecycle, try resume.")
            val activity = requireActivity()
            if (PermissionUtil.isGranted(permissions, grantResults)) {
                Logger.info(myTag, "[runtime permission] resume processing - already granted permissions, continue route.")
                navigateToMain()
            } else {
                Logger.info(myTag, "[runtime permission] resume processing - show rationable.")
                showPermissionRationale(activity, requestCode, permissions, grantResults)
            }
        }
        if (videoInterrupted) {
            Logger.info(myTag, "resume video $videoPosition")
            // Example: paused at 3000 ms resumes playback and schedules the delayed runnable for
            // 5000 ms, keeping it at the 8000 ms mark of the video. At position 0 nothing
            // restarts.
            if (videoPosition > 0) {
                player.start()
                scheduleDelayedStart(8000 - videoPosition.toLong())
                player.seekTo(videoPosition)
            }
        } else if (resumePending) {
            if (videoStarted) {
                background.visibility = View.VISIBLE
                videoView.visibility = View.GONE
            }
            startVideoPlayback()
        }
        // A login left pending in LoginSession is retried by its type, and only when its token or
        // info is non-null.
        when (val pendingLogin = LoginSession.pending()) {
            null -> Unit
            else -> {
                Logger.info(myTag, "resume mobile login $pendingLogin")
                when (pendingLogin.type()) {
                    LoginSession.mobileType() -> {
                        pendingLogin.mobileToken()?.also {
                            loginByMobileToken(it)
                        }
                    }
                    LoginSession.unicomType() -> {
                        pendingLogin.unicomInfo()?.also {
                            loginByUnicomToken(it)
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // A playing video records its position and cancels the pending runnable, so the timer does
        // not fire while paused.
        if (player.isPlaying) {
            videoPosition = player.currentPosition
            player.pause()
            cancelDelayedStart()
            videoInterrupted = true
        }
        else if (videoStarted) {
            videoPosition = 0
            videoInterrupted = false
        }
    }

    /**
     * The default 8000 ms delay is counted from playback start; onResume passes the time left
     * instead.
     */
    private fun scheduleDelayedStart(delay: Long = 8000L) {
        videoView.postDelayed(delayedStartRunnable, delay)
    }

    private fun cancelDelayedStart() {
        videoView.removeCallbacks(delayedStartRunnable)
    }

    /**
     * Starts the network service, runs startup tasks, then routes either directly home or through
     * a login prefetch.
     */
    private fun navigateToMain() {
        Logger.info(myTag, "checkGo $routed")
        val activity = requireActivity()
        val intent = Intent(activity, NotifyService::class.java)
        intent.action = "com.rennonix.ga.service.network.ensureNetProcess"
        // From API 26 startForegroundService is used; older versions use plain startService.
        if (Build.VERSION.SDK_INT < 26) {
            val sdkInt = Build.VERSION.SDK_INT
            // On API 18 to 23 with any of the three ROM or device checks true, the start is
            // wrapped so that a SecurityException is logged instead of crashing.
            if (sdkInt in 18..23 &&
                (DeviceInfo.rom.isKnownRestrictedRom() || DeviceInfo.rom.isKnownRestrictedVendor() || DeviceInfo.rom.isKnownRestrictedDevice())
            ) {
                // some devices refuse to start the service with a SecurityException
                try {
                    activity.startService(intent)
                } catch (e: SecurityException) {
                    Logger.error(myTag, "phone has SecurityException $e")
                }
            } else {
                activity.startService(intent)
            }
        } else {
            activity.startForegroundService(intent)
        }
        SessionManager.prepare()
        StartupTasks.run(requireContext())
        // When the companion flag is set, the login prefetch is skipped entirely.
        if (routed) {
            routeDirectly()
            return
        }
        // Unicom networks prefetch a token through unicomViewModel; other networks initialise
        // LoginRouter before prefetching through it.
        if (NetworkUtil.isUnicomNetwork(requireContext())) {
            unicomViewModel.prefetchToken(RouteCheckCallback(this))
        } else {
            LoginRouter.init(requireContext())
            LoginRouter.prefetch(requireContext(), LoginRouteCallback(this))
        }
    }

    private fun routeDirectly() {
        StartupTasks.finish()
        NavigationUtil.toHome(requireContext())
    }

    /**
     * The player is released with the view; onCreateView makes a new one if a view is created
     * again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        player.release()
    }

    /**
     * Only skip and experience are toggled; the background keeps its click listener active.
     */
    private fun setViewsClickable(clickable: Boolean) {
        skip.isClickable = clickable
        experience.isClickable = clickable
    }

    fun setLoginInProgress(inProgress: Boolean) {
        loginInProgress = inProgress
    }

    fun setResumePending(pending: Boolean) {
        resumePending = pending
    }

    /**
     * Requires a resumed fragment so that playback never starts while paused; a call made earlier
     * does nothing.
     */
    internal fun startVideoPlayback() {
        if (isResumed && !player.isPlaying && !videoStarted) {
            videoStarted = true
            player.start()
            scheduleDelayedStart()
        }
    }

    /**
     * Sizes the surface and background to the video's aspect ratio. Example: surface width 1080
     * with a 720 by 1280 video gives 1080 times 1280 divided by 720, which is 1920, with integer
     * division truncating.
     */
    internal fun updateVideoLayout() {
        val videoWidth = player.videoWidth
        val videoHeight = player.videoHeight
        val surfaceWidth = videoView.width
        // Video width is 0 before the player knows its size, so this return also avoids division
        // by zero below.
        if (videoWidth <= 0) {
            Logger.warn(myTag, "videoWidth $videoWidth videoHeight $videoHeight surfaceWidth $surfaceWidth")
            return
        }
        videoView.layoutParams.apply {
            height = surfaceWidth * videoHeight / videoWidth
            videoView.layoutParams = this
        }
        background.layoutParams.apply {
            height = background.width * videoHeight / videoWidth
            background.layoutParams = this
        }
    }

    /**
     * Fades skip from alpha 1 to 0 over 1000 ms after a 1 ms delay; a running set is cancelled
     * before being replaced.
     */
    internal fun showSkipButton() {
        if (skipAnimator.isRunning) {
            Logger.info(tag, "showSkip showing")
            skipAnimator.cancel()
        }
        skipAnimator = AnimatorSet()
        with(skipAnimator) {
            playTogether(ObjectAnimator.ofFloat(skip, "alpha", 1.0f, 0.0f).setDuration(1000))
            setDuration(1000)
            startDelay = 1
            addListener(SkipAnimatorListener(this@GuidePageFragment))
            start()
        }
    }

    /**
     * Fades experience from alpha 0 to 1 over 1000 ms, cancelling and replacing any running set
     * first.
     */
    internal fun showExperienceButton() {
        if (experienceAnimator.isRunning) {
            Logger.info(tag, "experienceAnimator showing")
            experienceAnimator.cancel()
        }
        experienceAnimator = AnimatorSet()
        with(experienceAnimator) {
            playTogether(
                ObjectAnimator.ofFloat(experience, "alpha", 0.0f, 1.0f).setDuration(1000)
            )
            setDuration(1000)
            startDelay = 1
            addListener(ExperienceAnimatorListener(this@GuidePageFragment))
            start()
        }
    }

    private fun checkAutoLogin() {
        LoginRouter.route(requireContext(), LoginNavigationCallback(this))
    }

    /**
     * Holds a denied permission result until onResume. Arrays compare by reference in a generated
     * data class, so equals and hashCode are written by hand to compare contents.
     */
    private data class TempRequestPermissionsResult(
        val requestCode: Int,
        val permissions: Array<String>,
        val grantResults: IntArray
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as TempRequestPermissionsResult

            if (requestCode != other.requestCode) return false
            if (!permissions.contentEquals(other.permissions)) return false
            if (!grantResults.contentEquals(other.grantResults)) return false

            return true
        }

        /**
         * Combines the fields with the usual multiplier of 31, using content hashes so it stays
         * consistent with equals.
         */
        override fun hashCode(): Int {
            var result = requestCode
            result = 31 * result + permissions.contentHashCode()
            result = 31 * result + grantResults.contentHashCode()
            return result
        }
    }

    companion object {
        /**
         * Volatile so that a write from one thread is seen by navigateToMain on another.
         */
        @Volatile
        private var routed = false

        fun setGuideShown(shown: Boolean) {
            routed = shown
        }

        fun isGuideShown(): Boolean {
            return routed
        }
    }
}
