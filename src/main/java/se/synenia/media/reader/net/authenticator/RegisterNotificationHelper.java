/*
 * Registers or unregisters this device for push notifications through the repository, with each
 * repository call wrapped in a task handed to Dispatch.async.bg.
 */
package se.synenia.media.reader.net.authenticator;

import se.synenia.domain.model.net.ApiEmptyResponse;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.RepositoryFactory;

import unnamed.Logger;

public class RegisterNotificationHelper {
	public static void registerNotification() {
        Dispatch.async.bg(() -> {
            ApiEmptyResponse response = RepositoryFactory.INSTANCE.obtainRepo().registerPush();
            // A failed response is only logged, and unRegisterNotification handles failure the
            // same way; neither method tells its caller whether the call succeeded.
            if (!response.indicatesSuccess()) {
                Logger.log(response.getError());
            }
        });
	}

	public static void unRegisterNotification() {
		Dispatch.async.bg(() -> {
			ApiEmptyResponse response = RepositoryFactory.INSTANCE.obtainRepo().unregisterPush();
			if (!response.indicatesSuccess()) {
                Logger.log(response.getError());
            }
		});
	}
}
