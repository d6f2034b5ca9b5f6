/*
 * Exercises the static EventCenter registry by registering lambda handlers and dispatching an
 * event by interface class and method name, with results recorded in a shared list. The first test
 * registers one handler twice and a second handler under a different interface with the same
 * method name, all under one source object. It then checks that only the matching interface is
 * called, and only once. The second test checks that removing one handler leaves its sibling
 * registered.
 */
package com.rennonix.ga.base.events;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventCenterTest {

    public interface IPingEvent extends IEventHandler {
        void onPing(String what);
    }

    public interface IOtherEvent extends IEventHandler {
        void onPing(String what);
    }

    @Test
    public void notifiesHandlersOfTheEventUntilTheirSourceIsRemoved() {
        List<String> got = new ArrayList<>();
        Object source = new Object();
        IPingEvent ping = what -> got.add("ping " + what);
        IOtherEvent other = what -> got.add("other " + what);
        EventCenter.addHandlerWithSource(source, ping);
        // The second registration of the same handler under the same source must not produce a
        // second call, since the assertion below expects exactly one "ping a".
        EventCenter.addHandlerWithSource(source, ping);
        // IOtherEvent declares the same onPing signature, so this checks dispatch is keyed by the
        // interface class and not by method name alone.
        EventCenter.addHandlerWithSource(source, other);

        EventCenter.notifyClients(IPingEvent.class, "onPing", "a");
        assertEquals(List.of("ping a"), got);

        // Removing the source drops both registrations made with it, so the "b" notification adds
        // nothing.
        EventCenter.removeSource(source);
        EventCenter.notifyClients(IPingEvent.class, "onPing", "b");
        assertEquals(List.of("ping a"), got);
    }

    @Test
    public void removeHandlerDropsOnlyThatHandler() {
        List<String> got = new ArrayList<>();
        IPingEvent first = what -> got.add("first");
        IPingEvent second = what -> got.add("second");
        EventCenter.addHandler(first);
        EventCenter.addHandler(second);

        EventCenter.removeHandler(first);
        EventCenter.notifyClients(IPingEvent.class, "onPing", "x");

        assertEquals(List.of("second"), got);
        // The remaining handler is cleared through removeSource, passing the handler itself,
        // because EventCenter state is static and would otherwise reach later tests.
        EventCenter.removeSource(second);
    }
}
