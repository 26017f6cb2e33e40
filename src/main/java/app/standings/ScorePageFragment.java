package app.standings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veltalix.sportsradio.R;

/**
 * One day page of the Scores tab's pager: the page header with prev/next buttons, and a content
 * frame into which the tab moves its shared list or not-found view. Pulling down asks the listener
 * to reload the page.
 */
public class ScorePageFragment extends Fragment {

    public interface ScorePageListener {
        void reloadScorePage();
    }

    private ScorePageListener listener;
    private View.OnClickListener buttonListener;
    private String header;
    private View content;
    private int loadingVisibility = View.GONE;

    private TextView headerText;
    private FrameLayout contentFrame;
    private SwipeRefreshLayout refreshLayout;

    public void setListeners(ScorePageListener listener, View.OnClickListener buttonListener) {
        this.listener = listener;
        this.buttonListener = buttonListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.score_page, container, false);
        headerText = view.findViewById(R.id.score_page_header);
        contentFrame = view.findViewById(R.id.score_page_content);
        refreshLayout = view.findViewById(R.id.score_page_refresh);
        view.findViewById(R.id.btnPrev).setOnClickListener(buttonListener);
        view.findViewById(R.id.btnNext).setOnClickListener(buttonListener);
        refreshLayout.setOnChildScrollUpCallback((parent, child) -> content != null && content.canScrollVertically(-1));
        refreshLayout.setOnRefreshListener(() -> {
            if (listener != null) {
                listener.reloadScorePage();
            }
        });
        headerText.setText(header);
        refreshLayout.setRefreshing(loadingVisibility == View.VISIBLE);
        if (content != null) {
            attachView(content);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared content view belongs to the tab; it is let go with this page's view.
        if (contentFrame != null) {
            contentFrame.removeAllViews();
        }
        content = null;
        headerText = null;
        contentFrame = null;
        refreshLayout = null;
    }

    /** Shows view (the tab's shared list or not-found view) as this page's content. */
    public void attachView(View view) {
        content = view;
        // Taken from its old parent at once: a page built later may be built inside a layout pass
        // of that parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null && parent != contentFrame) {
            parent.removeView(view);
        }
        if (contentFrame != null && parent != contentFrame) {
            contentFrame.removeAllViews();
            contentFrame.addView(view);
        }
    }

    /** Sets the page's header line ("" clears it until the next model). */
    public void resetFilter(String text) {
        header = text;
        if (headerText != null) {
            headerText.setText(text);
        }
    }

    public void setLoadingVisibility(int visibility) {
        loadingVisibility = visibility;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(visibility == View.VISIBLE);
        }
    }

    /** Called when the pager leaves this page: a running load indicator stops. */
    public void pause() {
        setLoadingVisibility(View.GONE);
    }
}
