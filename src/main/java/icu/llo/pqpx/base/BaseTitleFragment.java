/*
 * Builds a fragment whose view is a title bar stacked above the subclass layout, and runs the
 * setup hooks in lifecycle order. onCreateView wraps the layout, onViewCreated calls initViews and
 * then setupListeners, and onResume calls onLazyInit once per fragment instance, guarded by
 * lazyInitDone.
 */
package icu.llo.pqpx.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import icu.llo.pqpx.R;

/**
 * Base for fragments with a title bar above their layout. initViews and setupListeners run once
 * the view exists, onLazyInit the first time the fragment is resumed.
 */
public abstract class BaseTitleFragment extends Fragment {

    /**
     * Set on the first onResume and never reset. It lives on the fragment instance rather than its
     * view, so onLazyInit does not run again when the view is destroyed and recreated.
     */
    private boolean lazyInitDone;

    protected Context activityContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activityContext = context;
    }

    /** Shows or hides the loading dialog over the fragment (tips are not shown by this dialog). */
    protected void toggleLoading(boolean show, String tips) {
        if (show) {
            com.ellarex.library.dialog.LoadingDialog.show(getChildFragmentManager());
        } else {
            com.ellarex.library.dialog.LoadingDialog.hide();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires fragment_title's root to be a LinearLayout, because the content is
        // appended below the title with a weight.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_title, container, false);
        TextView titleView = root.findViewById(R.id.fragment_title_text);
        titleView.setText(getTitle());
        // GONE rather than INVISIBLE, so a hidden title leaves no gap and the content takes the
        // full height.
        titleView.setVisibility(shouldShowTitleBar() ? View.VISIBLE : View.GONE);
        // A height of 0 with a weight of 1 makes the content fill whatever height the title
        // leaves. Passing root with attach false lets the inflater resolve layout params, and
        // addView does the attaching.
        root.addView(inflater.inflate(getLayoutId(), root, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs first, so setupListeners can attach to the views it prepared.
        initViews();
        setupListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInit();
        }
    }

    protected abstract String getTitle();

    protected abstract boolean shouldShowTitleBar();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void setupListeners();

    protected abstract void onLazyInit();
}
