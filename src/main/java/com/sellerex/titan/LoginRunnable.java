package com.sellerex.titan;

import com.helpshift.Core;
import com.helpshift.HelpshiftUser;

/**
 * Logs the user into the help desk with identifier, email and name.
 */
class LoginRunnable implements Runnable {
    final String identifier;
    final String email;
    final String name;

    LoginRunnable(String identifier, String email, String name) {
        this.identifier = identifier;
        this.email = email;
        this.name = name;
    }

    public void run() {
        Core.login(new HelpshiftUser.Builder(identifier, email).setName(name).build());
    }
}
