/*
 * Lets a listener register the events of a given event source so they can be watched.
 */
package com.rennonix.ga.base.events;

public interface UIEventListener {
    /**
     * 添加事件看守列表
     * 
     * @param source
     */
    void addEvents(IEventSource source);

}
