package com.rennonix.ga.service.config.stringtable;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * The texts that the server configures (the string table) came or changed.
 */
public interface IStringTableEvent extends IEventHandler {

    void onStringTableChange();
}
