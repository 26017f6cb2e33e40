package app.standings;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.veltalix.sportsradio.json.objects.ScorePage;
import com.veltalix.sportsradio.json.objects.ScoresModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One ScorePageFragment per ScorePage of the model. Until a model is set there are no pages.
 * getPage gives null for a page the pager has not built; a view handed to such a page with
 * setPageView is attached when the page is built.
 */
public class ScorePagerAdapter extends FragmentPagerAdapter {

    private final ScorePageFragment.ScorePageListener listener;
    private final View.OnClickListener buttonListener;
    private final SparseArray<ScorePageFragment> pages = new SparseArray<>();
    private final SparseArray<View> pendingViews = new SparseArray<>();
    private List<ScorePage> scorePages = new ArrayList<>();

    public ScorePagerAdapter(FragmentManager fm, Context context, ScorePageFragment.ScorePageListener listener,
                             View.OnClickListener buttonListener) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.listener = listener;
        this.buttonListener = buttonListener;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new ScorePageFragment();
    }

    @Override
    public int getCount() {
        return scorePages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A page restored by the fragment manager comes back without its listeners and header.
        ScorePageFragment page = (ScorePageFragment) super.instantiateItem(container, position);
        page.setListeners(listener, buttonListener);
        page.resetFilter(scorePages.get(position).getHeader());
        View pending = pendingViews.get(position);
        if (pending != null) {
            pendingViews.remove(position);
            page.attachView(pending);
        }
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        pages.remove(position);
    }

    public ScorePageFragment getPage(int position) {
        return pages.get(position);
    }

    public List<ScorePageFragment> getPages() {
        List<ScorePageFragment> list = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            list.add(pages.valueAt(i));
        }
        return list;
    }

    public void setModel(ScoresModel model) {
        scorePages = model.getScorePages();
        for (int i = 0; i < pages.size(); i++) {
            if (pages.keyAt(i) < scorePages.size()) {
                pages.valueAt(i).resetFilter(scorePages.get(pages.keyAt(i)).getHeader());
            }
        }
        notifyDataSetChanged();
    }

    public void setPageView(int position, View view) {
        // Taken from its old parent now, not while the pager builds the page.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        pendingViews.clear();
        pendingViews.put(position, view);
    }
}
