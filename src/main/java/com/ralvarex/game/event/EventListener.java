/*
 * Callback for one dispatched event, given its name and args string.
 */
package com.ralvarex.game.event;

/**
 * Receives the events that EventDispatcher dispatches under the names it is registered for.
 */
public interface EventListener {
    void onEvent(String name, String args);
}
