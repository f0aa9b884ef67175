package icu.llo.pqpx.ui.homepage;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.util.ActivityNavigator;

import icu.llo.pqpx.data.model.SearchUser;
import icu.llo.pqpx.parcelable.UserDetailParcelable;
import icu.llo.pqpx.ui.detail.UserDetailActivity;
import icu.llo.pqpx.ui.homepage.list.SearchUserAdapter;

import java.util.List;

/**
 * The homepage's user rows. They are bound like SearchUserAdapter's rows; a tap on a row opens that
 * user's detail screen. HomepagePresenter fills it with setData (page 1) and addData (later pages).
 */
public class HomepageAdapter extends SearchUserAdapter {

    private FragmentManager fragmentManager;
    private RecyclerView recyclerView;

    public HomepageAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.mContext = context;
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchUser item = getItem(position);
                if (item != null) {
                    ActivityNavigator.getInstance().launchWithParcelable(mContext, UserDetailActivity.class,
                            new UserDetailParcelable(String.valueOf(item.getUesrId())));
                }
            }
        });
    }

    /**
     * The host's manager, for dialogs opened from a row (the rows bound now open none).
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Replaces the rows with list.
     */
    public void setData(List<SearchUser> list) {
        setNewData(list);
    }

    /**
     * Scrolls the list showing this adapter to the row at position.
     */
    public void setCurrentItem(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
