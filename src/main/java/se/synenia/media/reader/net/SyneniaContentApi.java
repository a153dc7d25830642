package se.synenia.media.reader.net;

import se.synenia.domain.model.AppConfig;
import se.synenia.media.reader.utils.AppConfigUtil;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.Logger;

/**
 * Where the content server's media are served from.
 */
public class SyneniaContentApi {

    /**
     * The media host of the stored configuration, or null when none is stored or it names none.
     */
    public static String getMediaHost() {
        try {
            AppConfig appConfig = AppConfigUtil.INSTANCE.domainAppConfigFromJson(StorageUtils.loadAppConfig());
            return appConfig != null ? appConfig.mediaHost : null;
        } catch (Exception e) {
            Logger.logThrowable(e);
            return null;
        }
    }
}
