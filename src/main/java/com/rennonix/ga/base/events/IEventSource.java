/*
 * Exposes the object an event came from through getSource.
 */
package com.rennonix.ga.base.events;

public interface IEventSource {
    // 获取事件源
    Object getSource();
}
