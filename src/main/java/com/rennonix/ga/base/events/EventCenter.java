/*
 * Delivers interface events to registered handlers through reflection. Registration and lookup
 * lock on the class, but notifyClients copies the handler list and invokes outside the lock, so a
 * handler can add or remove handlers during delivery. Calls made off the main looper are reposted
 * there, so they arrive later, in posting order.
 */
package com.rennonix.ga.base.events;

import android.os.Handler;
import android.os.Looper;

import com.rennonix.ga.base.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Handlers are kept per source object. notifyClients calls the named method on every registered
 * handler that implements the given event interface, on the main looper.
 */
public final class EventCenter {

    private static final String TAG = "EventCenter";
    /**
     * A LinkedHashMap keeps sources in the order they were first registered, and handlers are
     * called in that order.
     */
    private static final Map<Object, List<Object>> handlersBySource = new LinkedHashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventCenter() {
    }

    public static synchronized void addHandlerWithSource(Object source, Object handler) {
        if (source == null || handler == null) {
            return;
        }
        List<Object> handlers = handlersBySource.get(source);
        if (handlers == null) {
            handlers = new ArrayList<>();
            handlersBySource.put(source, handlers);
        }
        // A handler added twice under one source is kept once; under two sources it sits in both
        // lists, and handlersOf calls it once.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    /** The handler is its own source. */
    public static void addHandler(Object handler) {
        addHandlerWithSource(handler, handler);
    }

    public static synchronized void removeHandler(Object handler) {
        for (List<Object> handlers : handlersBySource.values()) {
            // Empty lists stay in the map after this; only removeSource or reset drops a source's
            // entry.
            handlers.remove(handler);
        }
    }

    /** Drops every handler (a new app process, or a test). */
    public static synchronized void reset() {
        handlersBySource.clear();
    }

    public static synchronized void removeSource(Object source) {
        handlersBySource.remove(source);
    }

    private static synchronized List<Object> handlersOf(Class<?> event) {
        List<Object> result = new ArrayList<>();
        for (List<Object> handlers : handlersBySource.values()) {
            for (Object handler : handlers) {
                // Example: a handler H registered under sources A and B that implements the event
                // is seen twice here but added once.
                if (event.isInstance(handler) && !result.contains(handler)) {
                    result.add(handler);
                }
            }
        }
        return result;
    }

    public static void notifyClients(final Class<?> event, final String methodName, final Object... args) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> notifyClients(event, methodName, args));
            return;
        }
        // Only the name and the argument count are matched, so with two overloads of equal arity,
        // whichever one getMethods lists first is used.
        Method method = findMethod(event, methodName, args == null ? 0 : args.length);
        if (method == null) {
            Log.e(TAG, "no method %s in %s", methodName, event.getName());
            return;
        }
        for (Object handler : handlersOf(event)) {
            try {
                method.invoke(handler, args);
            } catch (IllegalAccessException e) {
                // An access failure is logged, and delivery goes on to the next handler.
                Log.e(TAG, "notify %s.%s: %s", event.getSimpleName(), methodName, e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                // A handler's own exception is rethrown unwrapped, which ends delivery to the
                // handlers after it; checked exceptions are wrapped in a RuntimeException.
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
        }
    }

    private static Method findMethod(Class<?> event, String name, int argCount) {
        for (Method method : event.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == argCount) {
                return method;
            }
        }
        return null;
    }
}
