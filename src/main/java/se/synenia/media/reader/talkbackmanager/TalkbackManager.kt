/*
 * Speaks a message through the platform accessibility service as an announcement event, giving
 * talkback feedback to the user.
 */
package se.synenia.media.reader.talkbackmanager

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

import javax.inject.Inject

class TalkbackManager @Inject
constructor(val context: Context) {

    /**
     * Notifies user with a talkback message.
     * @param text Message to be passed
     */

    fun talkback(text: String) {
        // The system service is cast with as?, so a missing or unexpected service, or disabled
        // accessibility, drops the message without error.
        context.getSystemService(Context.ACCESSIBILITY_SERVICE)
            .let { it as? AccessibilityManager }?.let {
                if (it.isEnabled) {
                    val event = AccessibilityEvent.obtain()
                    event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                    event.text.add(text)
                    it.sendAccessibilityEvent(event)
                }
            }
    }
}
