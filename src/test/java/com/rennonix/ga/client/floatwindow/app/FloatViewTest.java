/*
 * Checks that floats held by a FloatManager put their views in the window container or in a parent
 * float's slot, and that they run lifecycle callbacks parent first when added. It also checks that
 * they receive host pauses and tear down child first when the parent handles back. The test gives
 * the manager a FrameLayout window, commits a panel float into it, then starts a child float
 * inside the panel's own container, idling the main looper after each step before asserting. Both
 * floats log to one shared list, so the order of their callbacks can be compared.
 */
package com.rennonix.ga.client.floatwindow.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.FloatHostContext;
import unnamed.FloatLifecycleListener;
import unnamed.FloatManager;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {

    /**
     * Distinct ids for the window and the panel's inner container; add and startFloat are given
     * them, and the assertions expect each float's view inside the view carrying that id.
     */
    private static final int WINDOW_ID = 0x10001;
    private static final int SLOT_ID = 0x10002;

    /** A float with a container of its own, that logs its lifecycle. */
    static class PanelFloat extends FloatView implements FloatLifecycleListener {
        final List<String> calls;
        final String name;

        PanelFloat(String name, List<String> calls) {
            this.name = name;
            this.calls = calls;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container) {
            // Each instance makes a fresh container carrying SLOT_ID, which is the container the
            // child float is started into.
            FrameLayout view = new FrameLayout(getContext());
            view.setId(SLOT_ID);
            return view;
        }

        @Override
        public void onStart() {
            calls.add(name + " start");
        }

        @Override
        public void onResume() {
            calls.add(name + " resume");
        }

        @Override
        public void onPause() {
            calls.add(name + " pause");
        }

        @Override
        public void onStop() {
            calls.add(name + " stop");
        }

        @Override
        public void onDestroy() {
            calls.add(name + " destroy");
        }

        @Override
        public void onHostResume() {
            calls.add(name + " host resume");
        }

        @Override
        public void onHostPause() {
            calls.add(name + " host pause");
        }
    }

    @Test
    public void floatsFollowTheirWindowAndLeaveOnBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout window = new FrameLayout(activity);
        window.setId(WINDOW_ID);
        FloatManager manager = new FloatManager(new FloatHostContext(activity), window);
        manager.moveToState(5, false);
        List<String> calls = new ArrayList<>();
        PanelFloat panel = new PanelFloat("panel", calls);
        PanelFloat button = new PanelFloat("button", calls);

        manager.beginTransaction().add(WINDOW_ID, panel, "panel").commit();
        // Idles so the committed add has run and the panel's view exists before startFloat targets
        // SLOT_ID inside it.
        shadowOf(Looper.getMainLooper()).idle();
        panel.startFloat(button, SLOT_ID, "button");
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(panel.getRealView(), window.getChildAt(0));
        assertSame(button.getRealView(), panel.getView().getChildAt(0));
        assertSame(panel, button.getParentFloat());
        assertEquals(List.of("panel start", "panel resume", "button start", "button resume"), calls);

        calls.clear();
        manager.lifecycleHolder.dispatchPause();
        assertEquals(List.of("panel host pause", "button host pause"), calls);

        calls.clear();
        // Teardown runs phase by phase, each phase child first: both floats pause, then both stop,
        // then both are destroyed.
        panel.onBackPressed();
        assertEquals(List.of("button pause", "panel pause", "button stop", "panel stop", "button destroy", "panel destroy"), calls);
        assertEquals(0, window.getChildCount());
        assertTrue(panel.isFinishing());
        assertTrue(manager.getFloats().isEmpty());
    }
}
