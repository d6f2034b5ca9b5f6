/*
 * Tests the circle model built from pb objects. `mergeDetail` takes in detail fields, `content()`
 * round-trips through `parseFromString`, incomplete content parses to null, and `setDynamicData`
 * replaces the keepers and follow state.
 */
package com.rennonix.ga.model.gamecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CircleGameInfoPb;
import unnamed.CircleInfoDetailPb;
import unnamed.CircleInfoPb;
import unnamed.CircleKeeperPb;

@RunWith(RobolectricTestRunner.class)
public class CircleInfoTest {

    /**
     * The base circle is followed and has one keeper, 300 followers and 9 topics. The tests
     * compare other values against these.
     */
    private static CircleInfo circle() {
        CircleInfoPb pb = new CircleInfoPb();
        pb.id = 12;
        pb.name = "Honor";
        pb.isFollow = true;
        pb.followerNumber = 300;
        CircleKeeperPb keeper = new CircleKeeperPb();
        keeper.uid = 5;
        keeper.nickName = "keeper";
        pb.keepers = new CircleKeeperPb[] {keeper};
        pb.topicCount = 9;
        return new CircleInfo(pb);
    }

    @Test
    public void contentReadsBackWithoutTheCounts() {
        CircleInfo info = circle();
        CircleInfoDetailPb detail = new CircleInfoDetailPb();
        detail.name = "Honor of Kings";
        detail.type = CircleInfo.TYPE_GAME_CIRCLE;
        detail.iconUrl = "icon.png";
        detail.gameInfo = new CircleGameInfoPb();
        detail.gameInfo.gameId = 88;
        // Merging brings in the detail's name, type, icon and game info.
        info.mergeDetail(new CircleInfo(detail));

        // Serialises the merged circle and parses it back into a separate object.
        CircleInfo copy = CircleInfo.parseFromString(info.content());

        assertEquals("Honor of Kings", copy.name);
        assertEquals(88, copy.gameInfo.gameId);
        // mergeDetail took the detail's follow state (none).
        assertEquals(false, copy.isFollow());
        assertEquals("keeper", copy.getKeeperList().get(0).nickName);
        assertNull(copy.officialAccount);
        // `circle()` set 9 topics, but the parsed copy reads 0.
        assertEquals(0, copy.topicCount);
    }

    @Test
    public void brokenContentGivesNull() {
        // JSON holding only an id is not enough, and parsing returns null instead of a partial
        // object.
        assertNull(CircleInfo.parseFromString("{\"id\": 1}"));
    }

    @Test
    public void dynamicDataReplacesKeepers() {
        CircleInfo info = circle();
        CircleInfoPb update = new CircleInfoPb();
        update.isFollow = false;
        // The update carries a single empty keeper.
        update.keepers = new CircleKeeperPb[] {new CircleKeeperPb()};
        info.setDynamicData(update);

        // The circle already had one keeper, so appending would give two. A size of 1 shows the
        // list was replaced.
        assertEquals(1, info.getKeeperList().size());
        assertEquals(false, info.isFollow());
    }
}
