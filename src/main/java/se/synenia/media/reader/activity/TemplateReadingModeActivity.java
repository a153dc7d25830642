package se.synenia.media.reader.activity;

import se.synenia.domain.model.AppConfig;
import se.synenia.media.reader.thread.EventBus;

/**
 * Base of the reading screens whose pages are drawn from the issue's articles and page templates.
 * init, called once the state is read, makes the issues the application's current ones and
 * registers the screen's onEvent... handlers on the event bus until it is destroyed.
 */
public abstract class TemplateReadingModeActivity extends ReadingModeActivity {

    protected void init() {
        SyneniaReaderApplication.setCurrentIssue(getContextIssue(), getIssue());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Sharing is offered only when the app's configuration enables it.
     */
    public boolean isSharingAllowed() {
        AppConfig appConfig = SyneniaReaderApplication.getAppConfig();
        return appConfig != null && appConfig.isSharingEnabled;
    }
}
