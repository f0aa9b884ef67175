package icu.llo.pqpx.ui.detail.contract.album;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * The album screen (AlbumActivity) as AlbumPresenter sees it.
 */
public interface AlbumView {
    Context getContext();

    void showMessage(String msg);

    void showLoading();

    void hideLoading();

    void onRetry();

    FragmentManager getFragmentManagerCompat();
}
