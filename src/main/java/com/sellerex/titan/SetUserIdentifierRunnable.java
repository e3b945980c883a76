/*
 * Keeps a user identifier until run, then sets it as the identifier in the Helpshift support SDK.
 */
package com.sellerex.titan;

import com.helpshift.support.Support;

class SetUserIdentifierRunnable implements Runnable {
    final String identifier;

    SetUserIdentifierRunnable(String identifier) {
        this.identifier = identifier;
    }

    public void run() {
        Support.setUserIdentifier(identifier);
    }
}
