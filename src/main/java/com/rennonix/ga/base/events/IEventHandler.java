package com.rennonix.ga.base.events;

/**
 * Marker of the event interfaces that EventCenter dispatches to.
 */
public interface IEventHandler {
}
