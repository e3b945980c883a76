/*
 * Handles taps on the continue button. A valid nickname marks the fragment busy and sends a
 * profile update, whose success and failure are handled on the UI thread.
 */
package app.onboarding.friends

import android.view.View
import com.sellerex.id.SupercellId
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi
import java.lang.ref.WeakReference

class NicknameClickListener(val fragment: NicknameFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (fragment.isNicknameValid) {
            fragment.updateBusy(true)
            val promise = SupercellId.sharedServices.profile.updateProfile(fragment.nickname, null, null)
            // The handlers get only a weak reference, so a slow request does not keep the fragment
            // alive.
            val reference = WeakReference(fragment)
            promise.successUi(WeakFragmentNavigator(reference))
            promise.failUi(WeakActivityErrorHandler(reference))
        }
    }
}
