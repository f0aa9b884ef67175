package icu.llo.pqpx.ui.charmandrankinglist.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.online.library.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.VideoSquare;
import icu.llo.pqpx.data.model.VideoSquareList;
import icu.llo.pqpx.parcelable.UserDetailParcelable;
import icu.llo.pqpx.ui.charmandrankinglist.VideoRoomFragment;
import icu.llo.pqpx.ui.charmandrankinglist.contract.view.CharmRankingView;
import icu.llo.pqpx.ui.detail.UserDetailActivity;

/**
 * The video square's data: the pages of VIDEO_SQUARE loaded so far (in {@link #model}) and the
 * pager adapter showing one VideoRoomFragment per video show. Page 1 replaces the list, any other
 * page is appended to it.
 */
public class CharmRankingPresenter {

    private static final String PAGE_SIZE = "10";

    private final CharmRankingView view;
    /** Everything loaded so far; null until the first page arrives. */
    public VideoSquareList model;
    private VideoPagerAdapter adapter;
    private boolean loading;
    /** True while a page-1 reload is being applied to the pager. */
    private boolean listReplaced;

    public CharmRankingPresenter(CharmRankingView view) {
        this.view = view;
    }

    /** Gives the view its (empty) pager adapter. */
    public void init() {
        adapter = new VideoPagerAdapter(view.getFragment().getChildFragmentManager());
        view.setAdapter(adapter);
    }

    /** The "more" button: the detail page of the user whose video is at position. */
    public void showMore(int position) {
        VideoSquare item = itemAt(position);
        if (item != null && item.getUserBase() != null) {
            ActivityNavigator.getInstance().navigate(view.getActivityContext(), UserDetailActivity.class,
                    new UserDetailParcelable(String.valueOf(item.getUserBase().getGuid())));
        }
    }

    public void loadData(final int page) {
        if (loading) {
            return;
        }
        loading = true;
        ServerApi.fetchVideoSquare(page, PAGE_SIZE, new ResultCallback<VideoSquareList>() {
            @Override
            public void onResult(VideoSquareList result, boolean isFromCache) {
                loading = false;
                List<VideoSquare> items = result.getVideoSquareList() == null
                        ? new ArrayList<VideoSquare>() : result.getVideoSquareList();
                if (page == 1 || model == null) {
                    model = new VideoSquareList();
                    model.setVideoSquareList(new ArrayList<VideoSquare>());
                    view.resetPage();
                    listReplaced = true;
                }
                model.getVideoSquareList().addAll(items);
                if (!items.isEmpty()) {
                    view.nextPage();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                listReplaced = false;
                view.showErrorView(false, null);
                view.showEmptyView(model.getVideoSquareList().isEmpty(), null);
            }

            @Override
            public void onError(String errMsg, boolean isFromCache) {
                loading = false;
                if (model == null || model.getVideoSquareList().isEmpty()) {
                    view.showErrorView(true, errMsg);
                } else if (!TextUtils.isEmpty(errMsg)) {
                    view.showMessage(errMsg);
                }
            }
        });
    }

    private VideoSquare itemAt(int position) {
        if (model == null || model.getVideoSquareList() == null || position < 0
                || position >= model.getVideoSquareList().size()) {
            return null;
        }
        return model.getVideoSquareList().get(position);
    }

    /**
     * One VideoRoomFragment per loaded video show. The pages are told when they become the visible
     * one (setUserVisibleHint), which starts and pauses their player.
     */
    private class VideoPagerAdapter extends FragmentStatePagerAdapter {

        VideoPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            VideoRoomFragment fragment = new VideoRoomFragment();
            fragment.setVideoSquare(itemAt(position));
            return fragment;
        }

        @Override
        public int getCount() {
            return model == null || model.getVideoSquareList() == null ? 0 : model.getVideoSquareList().size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // A reload from page 1 may put other videos at the same positions; appended pages do
            // not.
            return listReplaced ? POSITION_NONE : POSITION_UNCHANGED;
        }
    }
}
