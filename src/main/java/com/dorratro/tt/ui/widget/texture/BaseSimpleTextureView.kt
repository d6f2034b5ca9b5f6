/*
 * Runs drawing for a TextureView on a background thread. Once the surface listener starts the
 * thread, each pass waits until a draw is requested, runs the queued actions, locks the canvas,
 * hands it to drawFrame, posts it, and sleeps out the rest of the frame interval. drawLock and its
 * condition guard the request flag and the draining of actions. frameLock records whether a frame
 * is in progress. destroy interrupts the thread, which ends the loop at its next wait, check or
 * sleep.
 */
package com.dorratro.tt.ui.widget.texture

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.TextureView
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import app.common.DrawSurfaceListener
import app.common.Logger

/**
 * 最基础的SurfaceTexture定时绘制流程控制
 * Thread.sleep是有精度限制的，不能手动控制十分精准的时间间隔
 */
open class BaseSimpleTextureView : TextureView {
    companion object

    private lateinit var drawThread: Thread
    private var lastFrameTime = 0L
    @Volatile
    private var frameReady = false
    @Volatile
    private var drawing = false
    private var frameStartTime = 0L
    private var frameDelta = 0L
    private var frameIntervalMs = 33

    private val pendingActions = CopyOnWriteArrayList<(() -> Unit)?>()

    @Volatile
    private var shouldDraw = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    init {
        surfaceTextureListener = DrawSurfaceListener(this)
        isOpaque = false
        // Set so that the first pass of the loop draws without waiting for a request.
        shouldDraw = true
    }

    /**
     * Starts the draw loop on a thread of its own, unless it runs already (DrawSurfaceListener
     * calls this when the surface comes).
     */
    fun startDrawThread() {
        // A thread that has ended, for example after destroy, is replaced by a new one rather than
        // restarted, because a Thread can be started only once.
        if (!this::drawThread.isInitialized || !drawThread.isAlive) {
            drawThread = Thread(DrawLoop(), "BaseSimpleTextureView-draw")
            drawThread.start()
        }
    }

    protected open fun getFrameIntervalMs(): Int {
        return frameIntervalMs
    }

    open fun destroy() {
        Logger.info("BaseSimpleTextureView", "destroy")
        if (this::drawThread.isInitialized) {
            drawThread.interrupt()
        }
    }

    protected val drawLock = ReentrantLock()
    private val drawCondition = drawLock.newCondition()

    private val frameLock = ReentrantLock()
    private val frameCondition = frameLock.newCondition()

    /**
     * 等待当前帧绘制结束，最多等待timeout
     */
    private fun waitForFrame(timeout: Long, unit: TimeUnit) {
        try {
            frameLock.lock()
            if (!frameReady) {
                frameCondition.await(timeout, unit)
            }
        } finally {
            frameLock.unlock()
        }
    }

    private fun setFrameReady(ready: Boolean) {
        try {
            frameLock.lock()
            frameReady = ready
            frameCondition.signalAll()
        } finally {
            frameLock.unlock()
        }
    }

    /**
     * Wakes the loop from its await. Each pass clears the flag after draining actions, so every
     * further frame needs another call with true.
     */
    fun setShouldDraw(shouldDraw: Boolean) {
        try {
            drawLock.lock()
            this.shouldDraw = shouldDraw
            drawCondition.signal()
        } finally {
            drawLock.unlock()
        }
    }

    /**
     * 将所有的异步操作在draw thread中完成
     */
    private fun drainPendingActions() {
        while (runNextAction()) {
        }
    }

    private fun runNextAction(): Boolean {
        if (pendingActions.isEmpty()) {
            return false
        }
        // Actions are taken from the head, so they run in the order they were posted. A null entry
        // returns false and ends the current drain, which leaves any later actions for the next
        // pass.
        val action = pendingActions.removeAt(0)
        if (action != null) {
            action.invoke()
            return true
        }
        return false
    }


    /**
     * Returns the sleep time for this frame. lastFrameTime is set just before drawing, so delta is
     * how long the draw took. With a 33 ms interval and a 10 ms draw this returns 23, and any draw
     * longer than 33 ms returns 0.
     */
    open fun computeFrameDelay(): Long {
        frameStartTime = System.currentTimeMillis()
        frameDelta = frameStartTime - lastFrameTime
        lastFrameTime = frameStartTime
        return if (frameDelta > getFrameIntervalMs()) {
            0L
        } else {
            getFrameIntervalMs() - frameDelta
        }
    }

    /**
     * The action runs on the draw thread, while drawLock is held, at the start of the next pass
     * and before that frame is drawn.
     */
    fun postAction(action: () -> Unit) {
        pendingActions.add(action)
    }

    open fun drawFrame(canvas: Canvas) {}

    /**
     *
     * 绘制循环：每次绘制之前先处理待执行的操作，然后绘制并按帧间隔休眠
     */
    inner class DrawLoop : Runnable {

        override fun run() {
            while (!Thread.interrupted()) {
                try {
                    drawLock.lock()
                    if (!shouldDraw) {
                        // If the thread is interrupted while it waits here, await throws, and the
                        // catch below leaves the loop.
                        drawCondition.await()
                    }
                    drainPendingActions()
                    // Cleared so that the next pass blocks until setShouldDraw(true) is called.
                    shouldDraw = false
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.error("BaseSimpleTextureView", "wait next draw err")
                    return
                } finally {
                    drawLock.unlock()
                }
                lastFrameTime = System.currentTimeMillis()
                // Thread.interrupted clears the flag as it reads it, so an interrupt seen here
                // ends the loop without drawing.
                if (Thread.interrupted()) {
                    return
                }
                setFrameReady(false)
                //  通过SurfaceTexture进行绘制
                //  由于先绘制再暂停，所以需要注意到时间.
                val canvas = lockCanvas()
                if (canvas == null) {
                    // No canvas is available yet, so another pass is requested and drawing is
                    // retried after the sleep.
                    setShouldDraw(true)
                } else {
                    drawFrame(canvas)
                    unlockCanvasAndPost(canvas)
                }
                setFrameReady(true)
                try {
                    Thread.sleep(computeFrameDelay())
                } catch (e: Exception) {
                    Logger.error("BaseSimpleTextureView", "draw sleep err")
                    return
                }
            }
        }
    }
}
