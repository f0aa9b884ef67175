package icu.llo.pqpx.ui.auto.contract.view;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

/**
 * What AutoReplyPresenter asks of the auto-reply screen.
 */
public interface AutoReplyView {
    void showMessage(String message);

    void showNetworkErrorSnackbar();

    Context getContext();

    void setPagerAdapter(PagerAdapter pagerAdapter);

    FragmentManager obtainFragmentManager();

    /**
     * The state of each page: the number of its replies, at most {@link
     * icu.llo.pqpx.ui.auto.presenter.AutoReplyPresenter#MAX_REPLIES}, which hides the add button.
     */
    void setTabStates(int firstTabState, int secondTabState);
}
