package com.sellerex.titan;

import com.helpshift.HelpshiftUser;
import com.helpshift.delegate.AuthenticationFailureReason;
import com.helpshift.support.Support;

/**
 * The support delegate: session and authentication callbacks go to HelpshiftTitan's handler, and
 * new messages update the count. After a session the count is read again on the next resume.
 */
class HelpshiftCallbackTask implements Support.Delegate {
    private void forward(String name, Class<?>[] types, Object... args) {
        if (HelpshiftTitan.delegate == null) {
            return;
        }
        try {
            HelpshiftTitan.delegate.invoke(this, Support.Delegate.class.getMethod(name, types), args);
        } catch (Throwable e) {
            GameApp.debuggerException(e);
        }
    }

    public void sessionBegan() {
        forward("sessionBegan", new Class<?>[0]);
    }

    public void sessionEnded() {
        forward("sessionEnded", new Class<?>[0]);
        HelpshiftTitan.pendingResumeRefresh = true;
    }

    public void authenticationFailed(HelpshiftUser user, AuthenticationFailureReason reason) {
        forward("authenticationFailed", new Class<?>[] {HelpshiftUser.class, AuthenticationFailureReason.class}, user, reason);
    }

    public void didReceiveNotification(int newMessagesCount) {
        HelpshiftTitan.notificationCount = newMessagesCount;
    }
}
