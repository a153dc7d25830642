/*
 * Handles Firebase Cloud Messaging events: each incoming data message goes either to a background
 * issue download or to a visible notification, and each new token is reported to the backend.
 * Routing reads only the data payload, and a silent_push key takes precedence over any title or
 * body. A message with no silent_push key and no non-blank title or body is dropped. The token
 * work runs on a background dispatcher because it makes a network call.
 */
package se.synenia.media.reader.service;

import com.google.firebase.messaging.FirebaseMessagingService;

import se.synenia.domain.model.net.ApiEmptyResponse;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.net.authenticator.RegisterNotificationHelper;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.StringUtils;

import unnamed.Logger;
import com.google.firebase.messaging.RemoteMessage;

public class ReaderFcmListenerService extends FirebaseMessagingService {

    private static final String TAG = ReaderFcmListenerService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("body");

        // Silent pushes trigger a background issue download instead of a visible notification
        String silentPush = remoteMessage.getData().get("silent_push");
        // Only the key's presence is tested, so any value, even an empty string, selects the
        // download path.
        if (silentPush != null) {
            handleDownloadPush(remoteMessage);
        }
        else if (isNotificationMessage(title, message)) {
            handleNotification(title, message);
        }
    }

    private void handleDownloadPush(RemoteMessage message) {
        String publicationIdentifier = message.getData().get("title_id");
        String issueIdentifier = message.getData().get("issue_id");
        // The job receives the time the message was sent, not the local time it was received.
        long nowTime = message.getSentTime();
        // If either identifier is missing, the download is skipped without any log entry.
        if (publicationIdentifier != null && issueIdentifier != null) {
            PrenlyIssueManager.getInstance().startDownloadIssueJob(this, publicationIdentifier, issueIdentifier, nowTime);
        }
    }

    private void handleNotification(String title, String message) {
        NotificationUtils.showPushNotification(this, title, message);
    }

    /**
     * Either field alone is enough; for example, a body with a blank title still produces a
     * notification.
     */
    private boolean isNotificationMessage(String title, String message) {
        return StringUtils.isNotBlankOrEmpty(title) || StringUtils.isNotBlankOrEmpty(message);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The report is a network call, so it runs off the main thread; failures are logged and
        // not retried here.
        Dispatch.async.bg(() -> {
            try {
                // The token is stored before it is sent, so it is kept even if the report fails.
                Preferences.setFirebaseInstanceId(token);
                ApiEmptyResponse response = RepositoryFactory.INSTANCE.obtainRepo().sendReport(token);
                if (response.indicatesSuccess()) {
                    // Notification registration starts here only when the report succeeded and the
                    // app has not started before.
                    if (!Preferences.hasAppStartedBefore()) {
                        RegisterNotificationHelper.registerNotification();
                    }
                }
                else {
                    Logger.warn(response.getError());
                }
            }
            catch (Exception e) {
                Logger.error(e, "Could not get report");
            }
        });
    }
}
