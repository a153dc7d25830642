/*
 * Feeds a pager with at most one page, a ReaderPageFragment built from the article id. setArticle
 * stores the article and notifies the pager. Because getItemPosition answers POSITION_NONE, the
 * pager drops its existing fragment and calls getItem again, so a new article replaces the page
 * shown.
 */
package se.synenia.media.reader.activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.media.reader.fragment.ReaderPageFragment;
import se.synenia.media.reader.reader.Reader;

/**
 * The single-article pager laid over the article reader's pages: one reader page of the article
 * set, none before.
 */
public class SingleFragmentAdapter extends FragmentStatePagerAdapter {

    private Article article;

    public SingleFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setArticle(Issue contextIssue, Issue issue, Article article, Reader reader,
                           ArticleReaderActivity activity) {
        this.article = article;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero pages until an article is set, so the pager asks for no page while article is null.
        return article == null ? 0 : 1;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ReaderPageFragment.newInstance(article.getId());
    }
}
