package se.synenia.media.reader.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import se.synenia.domain.model.ArticleInfo;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.Page;
import se.synenia.domain.model.PageInfo;
import se.synenia.domain.model.ReadingMode;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.fragment.HtmlViewPageFragment;
import se.synenia.media.reader.fragment.ReaderPageFragment;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.utils.ArticleInfoUtil;
import se.synenia.media.reader.utils.IssueUtil;

/**
 * The pages of the article reader: an issue's articles, with their section pages unless the issue
 * is read as a replica. An article in the reader's document format gets a reader page; section
 * pages and articles with a page template get a template page.
 */
public class ReaderPagerAdapter extends FragmentStatePagerAdapter {

    private final Issue issue;
    private final List<PageInfo> pages;

    public ReaderPagerAdapter(Activity activity, FragmentManager fragmentManager, Issue contextIssue,
                              Issue issue, Reader reader) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.issue = issue;
        this.pages = issue.getPages(IssueUtil.INSTANCE.getReadingMode(issue) != ReadingMode.REPLICA);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public BaseFragment getItem(int position) {
        Page page = pages.get(position).getPage();
        if (page.isArticle() && !isTemplateArticle(page.getId())) {
            return ReaderPageFragment.newInstance(page.getId());
        }
        return HtmlViewPageFragment.newInstance(page.getId(), page.isSection());
    }

    private boolean isTemplateArticle(int articleId) {
        for (ArticleInfo info : issue.getArticlesInfo()) {
            if (info.getId() == articleId) {
                return ArticleInfoUtil.INSTANCE.determinePageFormatType(info)
                        == ArticleInfo.PageFormatType.MUSTACHE_TEMPLATE;
            }
        }
        return false;
    }

    /**
     * The page at the position, or null outside the pages.
     */
    public PageInfo getPage(int position) {
        return position >= 0 && position < pages.size() ? pages.get(position) : null;
    }

    /**
     * The position of the article's page, or -1.
     */
    public int getItemPositionByArticleId(int articleId) {
        for (PageInfo info : pages) {
            if (info.getPage().isArticle() && info.getPage().getId() == articleId) {
                return info.getPosition();
            }
        }
        return -1;
    }

    /**
     * The id of the article at the position, or -1 for a section page or a position outside.
     */
    public int getArticleIdByItemPosition(int position) {
        PageInfo info = getPage(position);
        return info != null && info.getPage().isArticle() ? info.getPage().getId() : -1;
    }
}
