package icu.llo.pqpx.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.state.StateView;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for fragments, with the hooks of {@link BaseAppCompatActivity}: the layout is inflated in
 * onCreateView (subclasses bind their views there), then the argument Parcelable is handed to
 * onDataReceived and initData, initListeners and initOthers run once the view exists.
 */
public abstract class BaseFragment<P extends Parcelable> extends Fragment {

    /**
     * Key of the Parcelable in the fragment's arguments.
     */
    public static final String ARGUMENT_KEY = "fragment_parcelable";

    protected Context activityContext;
    private StateView stateView;

    /**
     * Puts the Parcelable into the fragment's arguments, where onDataReceived will find it.
     */
    public static <F extends Fragment> F withParcelable(F fragment, Parcelable parcelable) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGUMENT_KEY, parcelable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activityContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onDataReceived(getArguments() == null ? null : (P) getArguments().getParcelable(ARGUMENT_KEY));
        initData();
        initListeners();
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initOthers();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stateView = null;
        super.onDestroyView();
    }

    /**
     * The empty page (common_empty) in place of getContentRootView, or the content back with show
     * false; a click on the page runs listener.
     */
    protected void showEmpty(boolean show, String tips, View.OnClickListener listener) {
        showState(show, R.layout.common_empty, R.id.common_empty, R.id.common_empty_msg, tips, listener);
    }

    /**
     * The error page (common_error) in place of getContentRootView, or the content back with show
     * false; a click on the page runs listener.
     */
    protected void showError(boolean show, String tips, View.OnClickListener listener) {
        showState(show, R.layout.common_error, R.id.common_error, R.id.common_error_msg, tips, listener);
    }

    private void showState(boolean show, int layout, int clickId, int msgId, String tips, View.OnClickListener listener) {
        View content = getContentRootView();
        if (content == null) {
            return;
        }
        if (stateView == null) {
            stateView = new StateView(content);
        }
        if (!show) {
            stateView.hide();
            return;
        }
        View page = LayoutInflater.from(content.getContext()).inflate(layout, null);
        if (!TextUtils.isEmpty(tips)) {
            ((TextView) page.findViewById(msgId)).setText(tips);
        }
        if (listener != null) {
            page.findViewById(clickId).setOnClickListener(listener);
        }
        stateView.show(page);
    }

    protected abstract int getLayoutId();

    /**
     * @return the view that state pages replace
     */
    protected abstract View getContentRootView();

    protected abstract void onDataReceived(P data);

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void initOthers();

    protected abstract boolean isEventBusEnabled();
}
