/*
 * Shows one article as a column of text views. The issue comes from a ReadingModeActivity host,
 * and the article is found by the id argument among the issue's pages and child articles. Its
 * name, texts and optional share button are then added. Every text view is also kept in textViews,
 * so applySettings can restyle them when a ReaderTextSettingsChangedEvent arrives. BaseFragment
 * registers this fragment with the bus because of its public onEvent method. Fragments that are
 * parts become tappable cards below, which open the article through an ArticleReaderActivity host.
 */
package se.synenia.media.reader.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.PageInfo;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.activity.ReadingModeActivity;
import se.synenia.media.reader.databinding.FragmentReaderPageBinding;
import se.synenia.media.reader.databinding.ReaderArticleBottomButtonsBinding;
import se.synenia.media.reader.dialog.ReaderSettingsDialog;
import se.synenia.media.reader.event.ReaderTextSettingsChangedEvent;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.model.articlereader.FragmentPart;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ArticleUtil;
import se.synenia.media.reader.widget.ReaderTextView;

/**
 * A reader page of one article drawn from its document: its name, then its texts (the short
 * child articles' included), in the reader's text settings, and its share button where the title
 * allows sharing. The article's "part" child articles are listed at the bottom and open over the
 * pager. The issue comes from the hosting reading screen.
 */
public class ReaderPageFragment extends BaseFragment {

    private static final String ARG_ARTICLE_ID = "article_id";

    private static final float TEXT_SIZE_SP = 18f;
    private static final float TITLE_SIZE_SP = 26f;

    /**
     * Non-null only between onCreateView and onDestroyView. applySettings checks it because a
     * settings event can arrive while no view exists.
     */
    private FragmentReaderPageBinding binding;
    /**
     * Holds the text views made by addText, in the order added. It is cleared with the view, so a
     * later event never restyles detached views.
     */
    private final List<TextView> textViews = new ArrayList<>();

    public static ReaderPageFragment newInstance(int articleId) {
        Bundle args = new Bundle();
        args.putInt(ARG_ARTICLE_ID, articleId);
        ReaderPageFragment fragment = new ReaderPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The article with the id among the issue's pages and child articles, or null.
     */
    public static Article findArticle(Issue issue, int articleId) {
        // Pages are searched first, then every child article list. The first id match wins, so a
        // page sharing an id with a child article shadows that child. A null issue or an unknown
        // id gives null.
        if (issue == null) {
            return null;
        }
        for (PageInfo info : issue.getPages(false)) {
            if (info.getPage().getId() == articleId) {
                return info.getPage().getArticle();
            }
        }
        for (List<Article> children : issue.getArticleChildrenMap().values()) {
            for (Article child : children) {
                if (child.getId() == articleId) {
                    return child;
                }
            }
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentReaderPageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.slideshowPager.setVisibility(View.GONE);
        FragmentActivity activity = getActivity();
        Issue issue = activity instanceof ReadingModeActivity ? ((ReadingModeActivity) activity).getIssue() : null;
        // An id the issue lacks, or a host that is not a ReadingModeActivity, leaves the page
        // without content. The settings are still applied below.
        Article article = findArticle(issue, requireArguments().getInt(ARG_ARTICLE_ID, -1));
        if (article != null) {
            showArticle(issue, article);
        }
        // Runs after showArticle so the text views and cards just added get the current colours
        // and sizes.
        applySettings(ReaderSettingsDialog.getValues(requireContext()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        textViews.clear();
        binding = null;
    }

    private void showArticle(Issue issue, Article article) {
        // The name is added first and tagged as a title. A null or empty name adds no title view.
        if (article.getName() != null && !article.getName().isEmpty()) {
            addText(article.getName(), true);
        }
        List<FragmentPart> parts = new ArrayList<>();
        // Part fragments are set aside for the list at the bottom. Every other fragment adds its
        // texts through forEachTextView, in document order.
        for (DocumentFragment fragment : ArticleUtil.INSTANCE.getFragmentsWithChildArticles(article, issue)) {
            if (fragment instanceof FragmentPart) {
                parts.add((FragmentPart) fragment);
            } else {
                fragment.forEachTextView(requireContext(), (f, text, index) -> addText(text, false));
            }
        }
        // Inflated into the same container after the texts, and only when the host is an
        // ArticleReaderActivity that allows sharing. The layout's replica button is hidden.
        if (getActivity() instanceof ArticleReaderActivity && ((ArticleReaderActivity) getActivity()).isSharingAllowed()) {
            ReaderArticleBottomButtonsBinding buttons =
                    ReaderArticleBottomButtonsBinding.inflate(getLayoutInflater(), binding.fragmentContainer, true);
            buttons.replicaButton.setVisibility(View.GONE);
            buttons.shareButton.setOnClickListener(v -> ((ArticleReaderActivity) requireActivity()).shareArticle(article));
        }
        showParts(parts);
    }

    private void addText(CharSequence text, boolean title) {
        ReaderTextView textView = new ReaderTextView(requireContext());
        textView.setText(withReaderLinks(text));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The Boolean tag marks titles, so applySettings can choose the title size later without a
        // second list.
        textView.setTag(title);
        if (title) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
        binding.fragmentContainer.addView(textView);
        textViews.add(textView);
    }

    /**
     * The text with each link replaced by one that also ends the reading aloud.
     */
    private CharSequence withReaderLinks(CharSequence text) {
        // The spans are swapped on a new SpannableString built from the text. A text without links
        // comes back with the same content.
        SpannableString spannable = new SpannableString(text);
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            // Start and end are read before removal, because a removed span no longer reports its
            // positions.
            spannable.setSpan(new ReaderURLSpan(span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private static class ReaderURLSpan extends URLSpan {
        ReaderURLSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            // Playback stops only when the view's context is an ArticleReaderActivity that is
            // reading. The click event is posted, and the default link handling runs, in every
            // case.
            if (widget.getContext() instanceof ArticleReaderActivity) {
                ArticleReaderActivity activity = (ArticleReaderActivity) widget.getContext();
                if (activity.isReading()) {
                    activity.stopPlayback();
                }
            }
            EventBus.getDefault().post(new Reader.URLSpanClickedEvent(getURL()));
            super.onClick(widget);
        }
    }

    private void showParts(List<FragmentPart> parts) {
        // One visibility governs the divider, heading and scroll area, so with no parts the whole
        // section disappears.
        int visibility = parts.isEmpty() ? View.GONE : View.VISIBLE;
        binding.divider.setVisibility(visibility);
        binding.partArticles.setVisibility(visibility);
        binding.childArticleScrollView.setVisibility(visibility);
        if (parts.isEmpty()) {
            return;
        }
        // The heading uses the plural resource with the count as both selector and argument; for
        // example, 3 parts format the plural form with 3.
        binding.partArticles.setText(getResources().getQuantityString(R.plurals.articles, parts.size(), parts.size()));
        int padding = getResources().getDimensionPixelSize(R.dimen.margin_small);
        for (FragmentPart part : parts) {
            TextView card = new TextView(requireContext());
            card.setText(part.getArticle().getName());
            card.setPadding(padding, padding, padding, padding);
            card.setOnClickListener(v -> {
                // The host is checked at tap time. By then getActivity may be null or a different
                // type, and instanceof rejects both.
                if (getActivity() instanceof ArticleReaderActivity) {
                    ((ArticleReaderActivity) getActivity()).showSingleArticle(part.getArticle());
                }
            });
            binding.childArticleContainer.addView(card);
        }
    }

    private void applySettings(ReaderSettingsValues settings) {
        if (binding == null) {
            return;
        }
        DisplayMode mode = settings.getDisplayMode();
        int foreground = mode.getColor(DisplayMode.ColorType.foregroundColor, requireContext());
        binding.readerPageLayout.setBackgroundColor(mode.getColor(DisplayMode.ColorType.backgroundColor, requireContext()));
        binding.partArticles.setTextColor(foreground);

        // Each step is an eighth of the normal size, line height or margin.
        float scale = 1f + settings.getTextSizeStep() / 8f;
        // For example, text size step 2 gives a scale of 1.25, so body text becomes 22.5 sp and a
        // title 32.5 sp. Line height step -1 gives a multiplier of 1.075.
        float lineSpacing = 1.2f + settings.getLineHeightStep() / 8f;
        int margin = getResources().getDimensionPixelSize(R.dimen.margin);
        // Side padding loses a third of the margin per line width step and is clamped at zero.
        // With a 30 px margin, step 1 gives 20, step 3 gives 0 and step 4 would give -10, so 0 is
        // used. Step -3 gives 60.
        int sideMargin = Math.max(0, Math.round(margin * (1f - settings.getLineWidthStep() / 3f)));
        binding.fragmentContainer.setPadding(sideMargin, margin, sideMargin, margin);
        for (TextView textView : textViews) {
            boolean title = Boolean.TRUE.equals(textView.getTag());
            textView.setTextColor(foreground);
            textView.setLinkTextColor(mode.getColor(DisplayMode.ColorType.accentColor, requireContext()));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (title ? TITLE_SIZE_SP : TEXT_SIZE_SP) * scale);
            textView.setLineSpacing(0f, lineSpacing);
            textView.setPadding(0, 0, 0, margin / 2);
        }
        // Cards are not in textViews, so they are recoloured by walking the container's children.
        // Only children that are TextViews are touched.
        for (int i = 0; i < binding.childArticleContainer.getChildCount(); i++) {
            View card = binding.childArticleContainer.getChildAt(i);
            if (card instanceof TextView) {
                ((TextView) card).setTextColor(foreground);
            }
        }
    }

    /**
     * The public onEvent name is what makes BaseFragment register this fragment. The event is
     * handled on the main thread, so the views are changed directly.
     */
    public void onEventMainThread(ReaderTextSettingsChangedEvent event) {
        applySettings(event.values);
    }
}
