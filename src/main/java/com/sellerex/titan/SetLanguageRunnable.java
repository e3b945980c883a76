/*
 * Keeps a language code until run, then sets it as the Helpshift support SDK's language.
 */
package com.sellerex.titan;

import com.helpshift.support.Support;

class SetLanguageRunnable implements Runnable {
    final String language;

    SetLanguageRunnable(String language) {
        this.language = language;
    }

    public void run() {
        Support.setSDKLanguage(language);
    }
}
