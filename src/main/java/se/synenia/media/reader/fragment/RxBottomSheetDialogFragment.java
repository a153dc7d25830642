package se.synenia.media.reader.fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * A bottom sheet dialog with an AutoDispose scope bound to its lifecycle.
 */
public abstract class RxBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public final AndroidLifecycleScopeProvider scope = AndroidLifecycleScopeProvider.from(this);
}
