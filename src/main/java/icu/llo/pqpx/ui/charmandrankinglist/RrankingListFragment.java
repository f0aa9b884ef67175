/*
 * Shows the ranking list tab with the same structure as the charm list: a pull-to-refresh
 * RecyclerView fed by a RankingPresenter, with three header slots for the top entries. initViews
 * styles the refresh control, sets a vertical layout manager and creates the presenter, and
 * loadData starts it. The CharmandRankingView methods below are how the presenter's results reach
 * the screen. Compared with CharmandFragment, it has its own layout and list ids, labels gift
 * counts with the send string, and passes the fragment itself to the image loader.
 */
package icu.llo.pqpx.ui.charmandrankinglist;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellarex.library.adapter.wrapper.HeaderAndFooterWrapper;
import com.ellarex.library.image.CropCircleTransformation;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.image.ImageLoaderUtil;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;
import com.ellarex.library.widget.XRecyclerView;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseFragment;
import icu.llo.pqpx.common.ResourceUtil;
import icu.llo.pqpx.ui.charmandrankinglist.contract.view.CharmandRankingView;
import icu.llo.pqpx.ui.charmandrankinglist.presenter.RankingPresenter;

public class RrankingListFragment extends BaseFragment implements CharmandRankingView {
    @BindView(R.id.ranking_list_swiperefresh)
    AutoSwipeRefreshLayout mSwiperefresh2;
    @BindView(R.id.ranking_list_recyclerview)
    XRecyclerView recyclerView2;
    // header
    private ImageView headImage1, headImage2, headImage3;
    /**
     * These are the header text views, which stay null until setAdapterWithHeader calls
     * bindHeaderViews. No show*Ranker call may come before that.
     */
    private TextView nameText1, nameText2, nameText3, giftText1, giftText2, giftText3;
    /**
     * True from initViews until the first onRefresh, which it swallows. Only later pulls reach
     * presenter.refresh().
     */
    private boolean skipNextRefresh;
    /**
     * Created in initViews and used by loadData and the refresh listener, so initViews has to run
     * before either of them.
     */
    private RankingPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rankinglist;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after the base inflation fills mSwiperefresh2 and recyclerView2, which initViews
        // and initListeners dereference.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onDataReceived(Parcelable data) {
    }

    @Override
    protected void initData() {
        initViews();
    }

    @Override
    protected void initOthers() {
        loadData();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    protected void initViews() {
        mSwiperefresh2.setColorSchemeResources(R.color.main_color);
        mSwiperefresh2.setProgressBackgroundColorSchemeColor(Color.WHITE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
        // A vertical list in top-to-bottom order, not reversed.
        recyclerView2.setLayoutManager(linearLayoutManager);
        presenter = new RankingPresenter(this);
        skipNextRefresh = true;
    }

    protected void onRestoreState(Parcelable savedInstanceState) {

    }

    @Override
    protected void initListeners() {
        mSwiperefresh2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Example: on the first pull after creation, the flag goes from true to false and
                // nothing loads. On the next pull, presenter.refresh() is called.
                if (skipNextRefresh) {
                    skipNextRefresh = false;
                } else {
                    presenter.refresh();
                }
            }
        });
    }

    protected void loadData() {
        // Starts the presenter's first load. It relies on the presenter that initViews created.
        presenter.start();
    }

    protected boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public Context getHostContext() {
        // Gives the presenter the same activityContext this fragment uses for inflating views and
        // loading images.
        return this.activityContext;
    }

    @Override
    public void stopRefreshDelayed(int seconds) {
        // The delay is 1000 * seconds milliseconds; for example, 2 gives 2000 ms. If the spinner
        // has already stopped, the isRefreshing check leaves it alone.
        mSwiperefresh2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwiperefresh2.isRefreshing()) {
                    mSwiperefresh2.setRefreshing(false);
                }
            }
        }, 1000 * seconds);
    }

    @Override
    public void setAdapterWithHeader(RecyclerView.Adapter adapter, int itemCount) {
        // Each call inflates a new header and rebinds the header fields to it. After that, the
        // ranker methods no longer touch any earlier header.
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        View view = LayoutInflater.from(activityContext).inflate(R.layout.charmand_and_ranking_head_item, null);
        // The header's click listener is empty, so tapping the header does nothing.
        headerAndFooterWrapper.addHeaderView(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        bindHeaderViews(view);
        recyclerView2.setAdapter(headerAndFooterWrapper, itemCount);
    }

    /**
     * Uses the same header layout and ids as CharmandFragment, so the two tabs' headers are filled
     * the same way.
     */
    private void bindHeaderViews(View view) {
        headImage1 = view.findViewById(R.id.charmand_and_rangkinglist_head_item_iv1);
        headImage2 = view.findViewById(R.id.charmand_and_rangkinglist_head_item_iv2);
        headImage3 = view.findViewById(R.id.charmand_and_rangkinglist_head_item_iv3);
        nameText1 = view.findViewById(R.id.charmand_and_rangkinglist_head_item_tv_name1);
        nameText2 = view.findViewById(R.id.charmand_and_rangkinglist_head_item_tv_name2);
        nameText3 = view.findViewById(R.id.charmand_and_rangkinglist_head_item_tv_name3);
        giftText1 = view.findViewById(R.id.charmand_and_rangkinglist_head_item_tv_gift1);
        giftText2 = view.findViewById(R.id.charmand_and_rangkinglist_head_item_tv_gift2);
        giftText3 = view.findViewById(R.id.charmand_and_rangkinglist_head_item_tv_gift3);
    }

    @Override
    public void showFirstRanker(String headImgUrl, String name, int receivedGiftsCount) {
        // Passes this fragment, not activityContext, as the first argument. The placeholder is shown while
        // loading and also on failure.
        ImageLoaderUtil.getInstance().loadImage(this,
                new ImageLoader.Builder()
                        .url(headImgUrl)
                        .transform(new CropCircleTransformation(activityContext))
                        .placeHolder(ResourceUtil.getAvatarPlaceholder())
                        .error(ResourceUtil.getAvatarPlaceholder())
                        .imageView(headImage1)
                        .build());
        nameText1.setText(name);
        // The send string, the count and the number_gifts string are joined with no separator; for
        // example, a count of 5 sits directly between the two strings.
        giftText1.setText(activityContext.getString(R.string.send) + receivedGiftsCount + activityContext.getString(R.string.number_gifts));
    }

    @Override
    public void showSecondRanker(String headImgUrl, String name, int receivedGiftsCount) {
        // Works the same way as showFirstRanker, but fills header slot 2.
        ImageLoaderUtil.getInstance().loadImage(this,
                new ImageLoader.Builder()
                        .url(headImgUrl)
                        .transform(new CropCircleTransformation(activityContext))
                        .placeHolder(ResourceUtil.getAvatarPlaceholder())
                        .error(ResourceUtil.getAvatarPlaceholder())
                        .imageView(headImage2)
                        .build());
        nameText2.setText(name);
        giftText2.setText(activityContext.getString(R.string.send) + receivedGiftsCount + activityContext.getString(R.string.number_gifts));
    }

    @Override
    public void showThirdRanker(String headImgUrl, String name, int receivedGiftsCount) {
        // Works the same way as showFirstRanker, but fills header slot 3.
        ImageLoaderUtil.getInstance().loadImage(this,
                new ImageLoader.Builder()
                        .url(headImgUrl)
                        .transform(new CropCircleTransformation(activityContext))
                        .placeHolder(ResourceUtil.getAvatarPlaceholder())
                        .error(ResourceUtil.getAvatarPlaceholder())
                        .imageView(headImage3)
                        .build());
        nameText3.setText(name);
        giftText3.setText(activityContext.getString(R.string.send) + receivedGiftsCount + activityContext.getString(R.string.number_gifts));
    }

    @Override
    public void onLoadMoreFinished() {
        // Ends the list's load-more state once the presenter reports that a page has arrived.
        recyclerView2.finishLoadMore();
    }

    @Override
    public void showEmptyState() {
        // The empty view is turned on, and the progress and message views are turned off, for this
        // list's load-more area.
        recyclerView2.setVisibility(R.id.load_more_empty, true);
        recyclerView2.setVisibility(R.id.load_more_progress, false);
        recyclerView2.setVisibility(R.id.load_more_msg, false);
    }
}
