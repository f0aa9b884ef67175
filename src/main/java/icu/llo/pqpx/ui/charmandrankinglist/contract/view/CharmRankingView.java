package icu.llo.pqpx.ui.charmandrankinglist.contract.view;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The video square: a vertical pager of users' video shows, one page of the server's list per
 * request.
 */
public interface CharmRankingView {

    /** A page arrived: the next request asks for the one after. */
    void nextPage();

    /** The list was reloaded from the first page. */
    void resetPage();

    void showMessage(String msg);

    Context getActivityContext();

    /** The fragment whose child FragmentManager holds the pages. */
    Fragment getFragment();

    void setAdapter(FragmentStatePagerAdapter adapter);

    void showErrorView(boolean isShow, String msg);

    void showEmptyView(boolean isShow, String msg);
}
