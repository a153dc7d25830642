/*
 * Base class for modal dialogs: a subclass builds the content in createView, and onCreateView then
 * wires the close button, sets the default font and calls the created listener. After that it
 * removes the title bar, sets the slide animation and a transparent background, and dismisses on
 * release of the back key. On small screens the dialog uses a frameless no-action-bar theme.
 * Helpers render HTML into a TextView, hiding it when there is nothing to show, and build anchor
 * markup from a URL.
 */
package se.synenia.media.reader.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.net.URL;

import se.synenia.domain.model.Font;
import se.synenia.domain.model.FontWeight;
import se.synenia.media.reader.R;
import se.synenia.media.reader.utils.DeviceUtils;

public abstract class ModalDialog extends DialogFragment {
    public DialogScope scope;
    private ModalDialog.OnDialogCreatedListener onModalDialogCreatedListener;

    public ModalDialog() {
        scope = DialogScope.from(this);
    }

    public interface OnDialogCreatedListener {
        void onDialogCreated(ModalDialog dialog);
    }

    /**
     * Returns null by default; subclasses override it so that show(activity) registers the
     * fragment under their own tag.
     */
    public String getDialogTag() {
        return null;
    }

    /**
     * Only a close_button inside top_bar is wired; a layout without top_bar is left alone, but a
     * top_bar is expected to contain close_button.
     */
    public void initializeCloseButton(View view) {
        View topBar = view.findViewById(R.id.top_bar);
        if (topBar == null) return;
        View closeButton = topBar.findViewById(R.id.close_button);
        closeButton.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dismiss();
        super.onCancel(dialogInterface);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen size is checked once, at creation, so the style is fixed before the dialog is
        // built.
        if (DeviceUtils.deviceHasSmallScreen(getContext())) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_AppCompat_Light_NoActionBar);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base result is discarded; the content always comes from the subclass's createView.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createView(inflater, container);
        initializeCloseButton(view);
        setTextViewFontDefault(view);

        // Runs after the close button and fonts are set up, so the listener receives a dialog
        // whose content is already initialised.
        if (onModalDialogCreatedListener != null) {
            onModalDialogCreatedListener.onDialogCreated(this);
        }

        Window window = this.getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.DialogSlideAnimationUpToDown;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Acts only on ACTION_UP, so one press of back dismisses once. Returning false leaves the
        // event to the default handling as well.
        getDialog().setOnKeyListener((arg0, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                dismiss();
            return false;
        });
        return view;
    }

    public void setOnDialogCreatedListener(ModalDialog.OnDialogCreatedListener listener) {
        onModalDialogCreatedListener = listener;
    }

    /**
     * Only direct children of content_view are changed, so TextViews nested deeper keep their
     * font. Nothing happens if content_view is missing or is not a ViewGroup.
     */
    private void setTextViewFont(View rootView, Typeface typeface) {
        View dialogView = rootView.findViewById(R.id.content_view);
        if (dialogView instanceof ViewGroup) {
            ViewGroup layout = (ViewGroup) dialogView;
            for (int i = 0; i < layout.getChildCount(); i++) {
                View v = layout.getChildAt(i);
                if (v instanceof TextView) {
                    ((TextView) v).setTypeface(typeface);
                }
            }
        }
    }

    public void setTextViewFontDefault(View rootView) {
        setTextViewFont(rootView, Font.LATO.getTypeface(this.getContext(), FontWeight.REGULAR));
    }

    /**
     * A null input hides the view. Otherwise the view is shown only if the parsed text is not
     * empty, so "" also ends up GONE.
     */
    public void setTextViewHtmlText(TextView textView, String html) {
        if (html == null) {
            textView.setVisibility(View.GONE);
        } else {
            Spanned spannedHtml = Html.fromHtml(html);
            textView.setText(spannedHtml);
            textView.setVisibility(spannedHtml.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    abstract public View createView(LayoutInflater inflater, ViewGroup container);

    public void show(FragmentActivity activity) {
        // Uses the activity's support fragment manager and the subclass's tag.
        show(activity.getSupportFragmentManager(), getDialogTag());
    }

    /**
     * A null URL gives "", so callers can concatenate the result without a check. Otherwise
     * url.toString() goes inside the href quotes and text becomes the link body.
     */
    public String wrapUrl(URL url, String text) {
        if (url == null) {
            return "";
        }
        return "<a href=\"" + url.toString() + "\">" + text + "</a>";
    }
}
