/*
 * Supplies the title picker with its list and handles the user's choice. The constructor reads the
 * current user title once and maps every emission of preferred-title options to DisplayTitle
 * entries, marking the one whose ID matches. titleClicked saves the choice through TitleManager;
 * success pushes a value into the close subject and failure pushes a localized message into the
 * error subject. Both subjects are exposed only as hidden Observables delivered on the main
 * thread.
 */
package se.synenia.media.reader.screens.usertitlepicker;

import android.app.Application;

import java.util.List;
import java.util.Objects;

import se.synenia.domain.model.Title;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.titlemanager.TitleManager;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.AutoDisposeViewModel;

import com.uber.autodispose.AutoDispose;
import io.reactivex.CompletableSource;
import com.uber.autodispose.lifecycle.LifecycleScopes;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserTitlePickerViewModel extends AutoDisposeViewModel {

    private PublishSubject<String> errorSubject = PublishSubject.create();
    /**
     * PublishSubject keeps no history, so an error or close emitted while nothing is subscribed is
     * lost.
     */
    public Observable<String> errorStream = errorSubject.hide().observeOn(AndroidSchedulers.mainThread());

    private PublishSubject<Object> closePageSubject = PublishSubject.create();
    public final Observable<Object> closePageEffect =
            closePageSubject.hide().observeOn(AndroidSchedulers.mainThread());

    public final Observable<List<DisplayTitle>> titlesFlow;

    private TitleManager titleManager;

    public UserTitlePickerViewModel(Application application) {
        super(application);
        titleManager = TitleManagerImpl.getInstance();

        UserTitleSelection userTitle = titleManager.getUserTitle();
        // -1 stands for no specific selection, so no entry is marked unless a title has ID -1.
        int preferredId = -1;
        if (userTitle instanceof UserTitleSelection.SelectedTitle) {
            preferredId = ((UserTitleSelection.SelectedTitle) userTitle).titleId;
        }

        int finalId = preferredId;
        // The preferred ID is captured once at construction: with saved title 7, title 7 is marked
        // selected and the others are not, and a later setUserTitle does not change the marks in
        // this flow.
        titlesFlow = titleManager.observeUserPreferredTitleOptions()
                .map(allTitles ->
                        ArrayUtils.convert(allTitles, title ->
                                new DisplayTitle(title, title.getId() == finalId)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public CompletableSource requestScope() {
        // Ties AutoDispose to the view model's own lifecycle, so the save started in titleClicked
        // is disposed when that lifecycle ends.
        return LifecycleScopes.resolveScopeFromLifecycle(this);
    }

    public void titleClicked(DisplayTitle title) {
        // Saves only the clicked ID; the name and isSelected of the DisplayTitle are not used.
        titleManager.setUserTitle(new UserTitleSelection.SelectedTitle(title.id))
                .as(AutoDispose.autoDisposable(this))
                .subscribe(result -> {
                    if (result.indicatesSuccess()) {
                        // The value itself is ignored by the dialog, which only dismisses.
                        closePageSubject.onNext(true);
                    } else {
                        errorSubject.onNext(SyneniaReaderApplication.getContext()
                                .getString(R.string.toastmsg_request_failed));
                    }
                });
    }

    /**
     * Value type for one list row; equals and hashCode cover all three fields, so two rows that
     * differ only in isSelected are not equal.
     */
    public static class DisplayTitle {
        public final int id;
        public final String name;
        public final boolean isSelected;

        public DisplayTitle(int id, String name, boolean isSelected) {
            this.id = id;
            this.name = name;
            this.isSelected = isSelected;
        }

        /**
         * Copies ID and name from the domain Title; selection is decided by the caller.
         */
        public DisplayTitle(Title title, boolean isSelected) {
            this.id = title.getId();
            this.name = title.getName();
            this.isSelected = isSelected;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DisplayTitle that = (DisplayTitle) o;
            return id == that.id && isSelected == that.isSelected && Objects.equals(name, that.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, name, isSelected);
        }
    }
}
