/*
 * Hosts two tabs, the charm list (CharmandFragment) and the ranking list (RrankingListFragment),
 * in one FrameLayout and switches between them when a tab label is tapped. initViews creates both
 * children, stores them in childFragments at indices 0 and 1, and adds only the charm list at
 * first. switchTab adds the other child on first use and then toggles visibility with show and
 * hide, so neither child is recreated. currentIndex tracks the visible child and is shared by
 * onClick and switchTab.
 */
package icu.llo.pqpx.ui.charmandrankinglist;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CharmandAndDrankingListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Index 0 holds the charm list and index 1 the ranking list. It must be filled by initViews
     * before any tab click, since switchTab indexes into it.
     */
    private List<Fragment> childFragments = new ArrayList<>();
    /**
     * Starts at 0 to match the charm list being the only child added in initViews.
     */
    private int currentIndex = 0;
    @BindView(R.id.charmand_and_rangkinglist_iv_ranking)
    ImageView iv_ranking;
    @BindView(R.id.charmand_and_rangkinglist_iv_charmand)
    ImageView iv_charmand;
    @BindView(R.id.charmand_and_rangkinglist_tv_ranking)
    TextView tv_ranking;
    @BindView(R.id.charmand_and_rangkinglist_tv_charmand)
    TextView tv_charmand;
    @BindView(R.id.charmand_and_rangkinglist_framelayout_container)
    FrameLayout fl_container;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_charmand_and_rankinglist;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the view. Binding here fills the @BindView fields that
        // initListeners and onClick dereference.
        View view = super.onCreateView(inflater, container, savedInstanceState);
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

    /**
     * Creates both tab fragments but adds only the charm list to the container; the ranking list
     * stays unadded until switchTab(1) first runs. The cast requires the host to be
     * CharmandAndDrankingListActivity, otherwise it throws a ClassCastException.
     */
    protected void initViews(){
        CharmandFragment charmandFragment = new CharmandFragment();
        RrankingListFragment rankingListFragment = new RrankingListFragment();
        childFragments.add(charmandFragment);
        childFragments.add(rankingListFragment);
        ((CharmandAndDrankingListActivity)activityContext).getSupportFragmentManager().beginTransaction().add(R.id.charmand_and_rangkinglist_framelayout_container,charmandFragment).commit();

    }

    @Override
    protected void initListeners() {
        tv_ranking.setOnClickListener(this);
        tv_charmand.setOnClickListener(this);
    }

    protected void onRestoreState(Parcelable savedInstanceState) {

    }

    protected boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // tv_ranking picks the ranking list (index 1) and tv_charmand the charm list (index 0), as
        // initViews adds them. If childFragments is reordered, keep these indices and the
        // indicator images in step.
        switch (v.getId()){
            case R.id.charmand_and_rangkinglist_tv_ranking:
                // Tapping the tab that is already shown does nothing, so no transaction is built.
                if(currentIndex != 1){
                    iv_charmand.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    switchTab(1);
                }
                break;
            case R.id.charmand_and_rangkinglist_tv_charmand:
                if(currentIndex != 0){
                    iv_ranking.setVisibility(View.GONE);
                    iv_charmand.setVisibility(View.VISIBLE);
                    switchTab(0);
                }
                break;
        }
    }
    // Shows the child fragment at index (adding it on first use) and hides the current one
    private void switchTab(int index){
        // Example: starting from currentIndex 0, switchTab(1) finds the ranking list not yet
        // added, so it adds it and hides the charm list. A later switchTab(0) takes the show
        // branch, because the charm list was added in initViews.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Fragment showFragment = childFragments.get(index);
        Fragment hideFragment = childFragments.get(currentIndex);
        if(showFragment.isAdded()){
            transaction.show(showFragment).hide(hideFragment).commit();
        }else{
            transaction.add(R.id.charmand_and_rangkinglist_framelayout_container , showFragment).hide(hideFragment).commit();
        }
        // Set right after commit is called, so the next switch hides this child. The transaction
        // itself is applied asynchronously.
        currentIndex = index;
    }
}
