/*
 * Keeps one process-wide map from event name to a listener list, and fans each dispatched event
 * out to its entries. registerEvent adds to the map while holding the object lock. dispatchEvent
 * copies the matching lists under that same lock and calls the listeners outside it, named ones
 * before wildcard ones. A listener registered under both a name and "*" is called twice for that
 * name.
 */
package com.ralvarex.game.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hands each dispatched event to the listeners registered under its name and under "*", on the
 * dispatching thread.
 */
public class EventDispatcher {
    private static EventDispatcher instance;
    private final HashMap<String, List<EventListener>> mListeners = new HashMap<String, List<EventListener>>();

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    /**
     * A listener registered twice under one name is kept once.
     */
    public synchronized void registerEvent(String name, EventListener listener) {
        List<EventListener> listeners = mListeners.get(name);
        if (listeners == null) {
            listeners = new ArrayList<EventListener>();
            mListeners.put(name, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void dispatchEvent(String name, String args) {
        // The snapshot keeps the lock free while listeners run, and lets a listener register
        // others from onEvent without disturbing this loop.
        List<EventListener> targets = new ArrayList<EventListener>();
        synchronized (this) {
            if (mListeners.containsKey(name)) {
                targets.addAll(mListeners.get(name));
            }
            if (mListeners.containsKey("*")) {
                targets.addAll(mListeners.get("*"));
            }
        }
        for (EventListener listener : targets) {
            listener.onEvent(name, args);
        }
    }
}
