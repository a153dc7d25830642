/*
 * Requests the custom strings from the repository when an internet connection is present, and logs
 * the error if the request fails.
 */
package se.synenia.media.reader.job;

import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.utils.ConnectivityUtils;
import se.synenia.media.reader.utils.RepositoryFactory;

import unnamed.Logger;

public class FetchCustomContentJob extends Job {
  private static final String TAG = FetchCustomContentJob.class.getSimpleName();

  @Override public boolean onRun() {
    fetchCustomContent();
    // Always returns false, whatever the outcome; without a connection, nothing is requested.
    return false;
  }

  private void fetchCustomContent() {
    if (!ConnectivityUtils.isConnectedToInternet()) {
      return;
    }

    final DataResult result = RepositoryFactory.INSTANCE.obtainRepo().requestCustomStrings();
    if (!result.indicatesSuccess()) {
      Logger.logError(result.error);
    }
  }
}
