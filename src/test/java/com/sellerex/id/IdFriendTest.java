/*
 * Checks that IdFriend.parseList turns a JSON array into friends in input order, skipping any
 * element that is not an object or lacks a field such as avatarImage.
 */
package com.sellerex.id;

import static org.junit.Assert.assertEquals;

import java.util.List;
import org.json.JSONArray;
import org.junit.Test;

/** The friends handed to the game come from the friends.list reply, parsed by IdFriend.parseList. */
public class IdFriendTest {
    @Test
    public void keepsOrderAndDropsIncompleteEntries() throws Exception {
        // Of the four elements, the second is a bare string and the third has no avatarImage, so
        // only Ann and Cid should come out.
        JSONArray data = new JSONArray("[{\"scid\":\"1-a\",\"name\":\"Ann\",\"avatarImage\":\"a1\"},"
                + "\"not an object\","
                + "{\"scid\":\"1-b\",\"name\":\"Bob\"},"
                + "{\"scid\":\"1-c\",\"name\":\"Cid\",\"avatarImage\":\"a3\"}]");
        List<IdFriend> friends = IdFriend.Companion.parseList(data);
        assertEquals(2, friends.size());
        assertEquals(new IdFriend("1-a", "Ann", "a1"), friends.get(0));
        assertEquals(new IdFriend("1-c", "Cid", "a3"), friends.get(1));
    }
}
