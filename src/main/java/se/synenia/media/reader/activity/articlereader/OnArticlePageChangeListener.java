package se.synenia.media.reader.activity.articlereader;

import androidx.viewpager.widget.ViewPager;

import se.synenia.media.reader.activity.ArticleReaderActivity;

/**
 * Follows the article pager: the new page's section, dot, bars and the article it shows are
 * passed on to the reader screen.
 */
public class OnArticlePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final ArticleReaderActivity activity;
    public OnArticlePageChangeListener(ArticleReaderActivity activity, ViewPager viewPager) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateSectionInfo(position);
        activity.dotIndicator().setCurrentDot(position, true);
        activity.setCurrentPage(position, true);
        int articleId = activity.getCurrentArticleId();
        if (articleId != -1) {
            activity.currentlyDisplayedArticleChanged(articleId);
        }
    }
}
