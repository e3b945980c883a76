/*
 * Holds an avatar string and, when run, asks the shared com.sellerex.id.SupercellId instance for
 * that avatar's image data.
 */
package com.sellerex.titan;

class SupercellIdAvatarImageRunnable implements Runnable {
    final SupercellId supercellId;
    final String avatarString;

    SupercellIdAvatarImageRunnable(SupercellId supercellId, String avatarString) {
        this.supercellId = supercellId;
        this.avatarString = avatarString;
    }

    public void run() {
        com.sellerex.id.SupercellId.INSTANCE.requestImageDataForAvatarString(this.avatarString);
    }
}
