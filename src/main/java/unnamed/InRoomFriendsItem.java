package unnamed;

/**
 * The row of the friends who are in a room now (ContactManager.getInRoomFriends).
 */
public class InRoomFriendsItem {
}
