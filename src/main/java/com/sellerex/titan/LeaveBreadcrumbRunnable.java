/*
 * When run, passes the text fixed at construction to Helpshift's Support.leaveBreadCrumb.
 */
package com.sellerex.titan;

import com.helpshift.support.Support;

class LeaveBreadcrumbRunnable implements Runnable {
    final String text;

    LeaveBreadcrumbRunnable(String text) {
        this.text = text;
    }

    public void run() {
        Support.leaveBreadCrumb(text);
    }
}
