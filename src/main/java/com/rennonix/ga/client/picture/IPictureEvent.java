/*
 * Event handler contract for image bucket results: either the full bucket list or one bucket
 * looked up by its id.
 */
package com.rennonix.ga.client.picture;

import com.rennonix.ga.base.events.IEventHandler;

import java.util.List;

import unnamed.ImageBucket;

public interface IPictureEvent extends IEventHandler {

    void onGetBucketList(List<ImageBucket> list);

    void onGetImageBucket(String bucketId, ImageBucket list);
}
