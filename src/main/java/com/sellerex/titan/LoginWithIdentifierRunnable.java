package com.sellerex.titan;

import com.helpshift.Core;
import com.helpshift.HelpshiftUser;

/**
 * Logs the user into the help desk by identifier alone.
 */
class LoginWithIdentifierRunnable implements Runnable {
    final String identifier;

    LoginWithIdentifierRunnable(String identifier) {
        this.identifier = identifier;
    }

    public void run() {
        Core.login(new HelpshiftUser.Builder(identifier, null).build());
    }
}
