/*
 * Shows a vertical pager of videos that a CharmRankingPresenter fills by handing an adapter back
 * through setAdapter. The page counter lives here: the presenter moves it with nextPage and
 * resetPage. The fragment asks for that page when the last item is selected, and for page 1 on
 * refresh, on retry, on an empty-view click, or when it is shown with an empty adapter. Page
 * selection and a UserTagVideoEvent both pass an entry's user to reportAction, which sends a
 * colon-joined event string to the server and drops the reply. Every listener and load path
 * dereferences presenter, which is null until initPresenter runs from initData.
 */
package icu.llo.pqpx.ui.charmandrankinglist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellarex.library.widget.tab.NewVerticalViewPager;

import app.data.user.UserPrefs;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseFragment;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.event.UserTagVideoEvent;
import icu.llo.pqpx.ui.charmandrankinglist.contract.view.CharmRankingView;
import icu.llo.pqpx.ui.charmandrankinglist.presenter.CharmRankingPresenter;

import org.greenrobot.eventbus.Subscribe;

public class VideoListFragment extends BaseFragment implements CharmRankingView {
    @BindView(R.id.vvp_video_list)
    NewVerticalViewPager viewpager;
    @BindView(R.id.rl_more)
    RelativeLayout rl_more;
    /**
     * Page number requested when the pager reaches its last item; it starts at 1 and changes only
     * through nextPage and resetPage.
     */
    private int page = 1;
    /**
     * Counts scroll callbacks that land exactly on page 0 with no pixel offset, which is what
     * repeated pulls at the top produce.
     */
    private int scrollCount = 0;
    /**
     * Cleared when a pull-refresh fires and set back by a Runnable posted 5 seconds later, so
     * later pulls are ignored in between.
     */
    private boolean canRefresh = true;
    CharmRankingPresenter presenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come after super.onCreateView because the fields are looked up inside the
        // returned view; viewpager and rl_more stay null until here.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onDataReceived(Parcelable data) {
    }

    @Override
    protected void initData() {
        // Called only to limit the pager to two offscreen pages; the returned view is discarded.
        getContentRootView();
        initPresenter();
    }

    @Override
    protected void initOthers() {
        refreshData();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    protected void restoreState(Parcelable savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list_layout;
    }

    @Override
    protected View getContentRootView() {
        viewpager.setOffscreenPageLimit(2);
        return viewpager;
    }

    protected boolean isLazyLoad() {
        return true;
    }

    protected void initPresenter() {
        presenter = new CharmRankingPresenter(this);
        presenter.init();
    }

    @Override
    protected void initListeners() {
        rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showMore(viewpager.getCurrentItem());
            }
        });

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.v("HHHHH==", "position1=" + position + "--positionOffset1=" + positionOffset + "--positionOffsetPixels1=" + positionOffsetPixels);
                // Repeated pulls at the first page trigger a refresh, at most once every 5 seconds
                if (position == 0 && positionOffsetPixels == 0) {
                    scrollCount++;
                }
                // For example, eleven settled callbacks on page 0 make scrollCount 11, which
                // passes the check; the count resets and further pulls wait for canRefresh.
                if (scrollCount > 10 && canRefresh) {
                    canRefresh = false;
                    scrollCount = 0;
                    // The reload is requested only when more than two entries are already loaded.
                    // With two or fewer, the counter still resets and the 5-second lock still
                    // applies.
                    if (presenter.model != null && presenter.model.getVideoSquareList() != null && presenter.model.getVideoSquareList().size() > 2) {
                        presenter.loadData(100);
                    }
                    // new Handler() binds to the current thread's Looper, the UI thread that
                    // delivers pager callbacks, so canRefresh is written back on that same thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canRefresh = true;
                        }
                    }, 5000);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the last adapter item requests the next page; with 5 items, selecting
                // index 4 calls loadData(page).
                if (viewpager.getAdapter().getCount() - 1 == position) {
                    presenter.loadData(page);
                }
                // Reports the user of the list entry at the pager position, so position 7 reads
                // entry 7. Reporting is skipped when that entry or its user is absent.
                if (presenter.model != null && presenter.model.getVideoSquareList() != null && presenter.model.getVideoSquareList().size() > position && presenter.model.getVideoSquareList().get(position) != null && presenter.model.getVideoSquareList().get(position).getUserBase() != null) {
                    // Appending an empty string turns the guid into a String, whatever its type.
                    String userId = presenter.model.getVideoSquareList().get(position).getUserBase().getGuid() + "";
                    reportAction(userId, "18", "1");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void nextPage() {
        page++;
    }

    @Override
    public void resetPage() {
        page = 1;
    }

    protected void refreshData() {
        // Always asks for page 1 and leaves the page field untouched.
        presenter.loadData(1);
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public Context getActivityContext() {
        return activityContext;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Only an empty adapter triggers a first-page load when the fragment becomes visible;
            // a populated list is kept. getAdapter() is used unchecked, so an adapter must already
            // be set.
            if (viewpager.getAdapter().getCount() == 0) {
                presenter.loadData(1);
            }
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void setAdapter(FragmentStatePagerAdapter fm) {
        // Skips the call when the views are not bound, because viewpager is null then.
        if (viewpager != null) {
            viewpager.setAdapter(fm);
        }
    }

    @Override
    public void showErrorView(boolean isShow, String msg) {
        // Both the error view and the empty view retry with page 1, not with the current page.
        showError(isShow, msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadData(1);
            }
        });
    }

    @Override
    public void showEmptyView(boolean isShow, String msg) {
        showEmpty(isShow, msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadData(1);
            }
        });
    }

    @Subscribe
    public void onEvent(UserTagVideoEvent event) {
        // Reports the first list entry's user, not the one on screen; the checks skip reporting
        // when that entry or its user is absent.
        if (presenter.model != null && presenter.model.getVideoSquareList() != null && presenter.model.getVideoSquareList().size() > 0 && presenter.model.getVideoSquareList().get(0) != null && presenter.model.getVideoSquareList().get(0).getUserBase() != null) {
            String userId = presenter.model.getVideoSquareList().get(0).getUserBase().getGuid() + "";
            reportAction(userId, "18", "1");
        }
    }

    /**
     * Logs that this user watched anchorId's video (VideoApi.reportAction of Gen B; here the app's
     * event log). Fire-and-forget.
     */
    static void reportAction(String anchorId, String action, String type) {
        // The parts are joined with colons: user 5, anchor 9, action "18" and type "1" give
        // video_square_action:5:9:18:1.
        ServerApi.trackEvent("video_square_action:" + UserPrefs.getUserId() + ":" + anchorId + ":" + action + ":" + type,
                new ResultCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel result, boolean isFromCache) {
                    }

                    @Override
                    public void onError(String errMsg, boolean isFromCache) {
                    }
                });
    }
}
