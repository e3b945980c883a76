/*
 * Holds a name and an email until run, then passes both together to the Helpshift core as the
 * user's details.
 */
package com.sellerex.titan;

import com.helpshift.Core;

class SetNameAndEmailRunnable implements Runnable {
    final String name;
    final String email;

    SetNameAndEmailRunnable(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public void run() {
        Core.setNameAndEmail(name, email);
    }
}
