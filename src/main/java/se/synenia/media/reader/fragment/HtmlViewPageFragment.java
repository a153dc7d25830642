package se.synenia.media.reader.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.samskivert.mustache.Mustache;

import java.util.HashMap;
import java.util.Map;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.Page;
import se.synenia.domain.model.PageInfo;
import se.synenia.media.reader.activity.ReadingModeActivity;
import se.synenia.media.reader.databinding.FragmentHtmlPageBinding;
import se.synenia.media.reader.utils.FileUtility;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.Logger;

/**
 * A reader page drawn from its page template: the template's index.html, a mustache template, is
 * filled with the page's article or section as "data" and the issue as "issue", and shown in a web
 * view whose base is the template's folder, so the template reaches the issue's media. A page
 * whose template is not on disk shows its name and, for an article, its content.
 */
public class HtmlViewPageFragment extends BaseFragment {

    private static final String ARG_PAGE_ID = "page_id";
    private static final String ARG_SECTION = "section";
    private static final String TEMPLATE_FILE = "index.html";

    private FragmentHtmlPageBinding binding;

    /**
     * @param pageId  the article id, or the section id of a section page
     * @param section whether the page is a section page
     */
    public static HtmlViewPageFragment newInstance(int pageId, boolean section) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_ID, pageId);
        args.putBoolean(ARG_SECTION, section);
        HtmlViewPageFragment fragment = new HtmlViewPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentHtmlPageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.webView.getSettings().setAllowFileAccess(true);
        FragmentActivity activity = getActivity();
        Issue issue = activity instanceof ReadingModeActivity ? ((ReadingModeActivity) activity).getIssue() : null;
        Page page = findPage(issue, requireArguments().getInt(ARG_PAGE_ID, -1),
                requireArguments().getBoolean(ARG_SECTION, false));
        if (page != null) {
            showPage(issue, page);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private static Page findPage(Issue issue, int pageId, boolean section) {
        if (issue == null) {
            return null;
        }
        for (PageInfo info : issue.getPages(true)) {
            Page page = info.getPage();
            if (page.isSection() == section && page.getId() == pageId) {
                return page;
            }
        }
        return null;
    }

    private void showPage(Issue issue, Page page) {
        String filesDir = requireContext().getFilesDir().getAbsolutePath() + "/";
        String templateName = page.getTemplateName();
        String templateDir = templateName != null ? StorageUtils.getRelativeTemplateDir(templateName) : null;
        String template = templateDir != null
                ? FileUtility.fileGetContents(filesDir + templateDir + TEMPLATE_FILE, true) : null;

        String html = null;
        if (template != null) {
            Map<String, Object> context = new HashMap<>();
            context.put("data", page.getTemplateData());
            context.put("issue", issue);
            try {
                html = Mustache.compiler().defaultValue("").compile(template).execute(context);
            } catch (RuntimeException e) {
                Logger.error(e, "Template " + templateName + " could not be filled");
            }
        }
        if (html == null) {
            String content = page.isArticle() && page.getArticle().getContent() != null
                    ? page.getArticle().getContent() : "";
            String name = page.getName() != null ? TextUtils.htmlEncode(page.getName()) : "";
            html = "<html><body><h1>" + name + "</h1>" + content + "</body></html>";
            templateDir = "";
        }
        binding.webView.loadDataWithBaseURL("file://" + filesDir + templateDir, html,
                "text/html", "UTF-8", null);
    }
}
