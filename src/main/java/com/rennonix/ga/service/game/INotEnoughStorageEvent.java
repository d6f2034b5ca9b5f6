package com.rennonix.ga.service.game;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * A download or a file write found too little free storage.
 */
public interface INotEnoughStorageEvent extends IEventHandler {

    void onNotEnoughStorage();
}
