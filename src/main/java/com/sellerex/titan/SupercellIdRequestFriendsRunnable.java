/*
 * Runnable that, when run, asks the shared com.sellerex.id.SupercellId instance to request the
 * friend list.
 */
package com.sellerex.titan;

class SupercellIdRequestFriendsRunnable implements Runnable {
    final SupercellId supercellId;

    SupercellIdRequestFriendsRunnable(SupercellId supercellId) {
        this.supercellId = supercellId;
    }

    public void run() {
        com.sellerex.id.SupercellId.INSTANCE.requestFriends();
    }
}
