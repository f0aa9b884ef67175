/*
 * Drives the auto-reply screen through the AutoReplyView it is given. start builds the two
 * adapters, wires a delete on either one to refresh, and installs a two-page pager whose
 * RecyclerView pages are created on demand. refresh fetches the replies, parses the JSON, splits
 * the replies between the adapters by reply type and reports the capped counts to the view. Errors
 * become a snackbar or a message.
 */
package icu.llo.pqpx.ui.auto.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.HostAutoReplyBean;
import icu.llo.pqpx.data.model.THostAutoReply;
import icu.llo.pqpx.ui.auto.adapter.AutoReplyAdapter;
import icu.llo.pqpx.ui.auto.adapter.AutoReplyListAdapter;
import icu.llo.pqpx.ui.auto.contract.view.AutoReplyView;

/**
 * The two auto-reply pages: replies of type "1" on the first page (AutoReplyAdapter), of type "2"
 * on the second (AutoReplyListAdapter). GET_HOST_AUTO_REPLY sends the list as JSON in msg.
 */
public class AutoReplyPresenter {
    /** A page holding this many replies takes no more (its add button is hidden). */
    public static final int MAX_REPLIES = 5;

    private final AutoReplyView view;
    private AutoReplyAdapter firstAdapter;
    private AutoReplyListAdapter secondAdapter;

    public AutoReplyPresenter(AutoReplyView view) {
        this.view = view;
    }

    public void start() {
        firstAdapter = new AutoReplyAdapter(view.getContext(), R.layout.item_auto_reply);
        secondAdapter = new AutoReplyListAdapter(view.getContext(), R.layout.item_auto_reply);
        // One listener serves both pages: any delete triggers a full refresh that rebinds both
        // adapters and recomputes the tab states; pos is unused.
        AutoReplyListAdapter.OnDeleteListener onDelete = new AutoReplyListAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int pos) {
                refresh();
            }
        };
        firstAdapter.setOnDeleteListener(onDelete);
        secondAdapter.setOnDeleteListener(onDelete);
        // Pages, adapters and titles line up by index: 0 is the first page and 1 the second, and
        // getCount follows the array length.
        final RecyclerView.Adapter[] pages = {firstAdapter, secondAdapter};
        final String[] titles = {view.getContext().getString(R.string.auto_reply_tab_first),
                view.getContext().getString(R.string.auto_reply_tab_second)};
        view.setPagerAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
                // instantiateItem returns the RecyclerView itself as the page key, so an identity
                // check is enough.
                return v == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A page is rebuilt whenever the pager needs it, but it reuses the presenter's
                // adapter, so data bound at any time still shows.
                RecyclerView list = new RecyclerView(container.getContext());
                list.setLayoutManager(new LinearLayoutManager(container.getContext()));
                list.setAdapter(pages[position]);
                container.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return list;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    public void refresh() {
        ServerApi.fetchAutoReplies(new ResultCallback<HostAutoReplyBean>() {
            @Override
            public void onResult(HostAutoReplyBean result, boolean isCache) {
                List<THostAutoReply> all = null;
                try {
                    // A null result or malformed JSON throws a RuntimeException that is caught and
                    // leaves all null, which ends in two empty pages rather than an error.
                    all = new Gson().fromJson(result.getMsg(), new TypeToken<List<THostAutoReply>>() {
                    }.getType());
                } catch (RuntimeException ignored) {
                }
                List<THostAutoReply> first = new ArrayList<>();
                List<THostAutoReply> second = new ArrayList<>();
                if (all != null) {
                    // Any reply type other than "2", including null, goes to the first page; for
                    // example, types "1", "2" and "3" put two replies on the first page and one on
                    // the second.
                    for (THostAutoReply reply : all) {
                        ("2".equals(reply.getReplyType()) ? second : first).add(reply);
                    }
                }
                // The adapters exist only after start; checking one is enough because start
                // creates both together.
                if (firstAdapter != null) {
                    firstAdapter.bind(first);
                    secondAdapter.bind(second);
                }
                // Counts are capped, so a page holding 7 replies reports 5, the same as a page
                // holding exactly 5.
                view.setTabStates(Math.min(first.size(), MAX_REPLIES), Math.min(second.size(), MAX_REPLIES));
            }

            @Override
            public void onError(String error, boolean isNetworkError) {
                // A network error wins. A non-network error with a null message shows nothing.
                if (isNetworkError) {
                    view.showNetworkErrorSnackbar();
                } else if (error != null) {
                    view.showMessage(error);
                }
            }
        });
    }
}
