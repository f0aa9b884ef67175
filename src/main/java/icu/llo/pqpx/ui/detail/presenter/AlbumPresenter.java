package icu.llo.pqpx.ui.detail.presenter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.MyInfo;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.data.model.UserPhoto;
import icu.llo.pqpx.ui.detail.album.UserPhotoAdapter;
import icu.llo.pqpx.ui.detail.contract.album.AlbumView;

/**
 * The logged-in user's album: their photos from MY_INFO, then an empty add cell, in a
 * UserPhotoAdapter grid whose cells show the photo and, tapped, pick and upload a new one.
 */
public class AlbumPresenter {
    private final AlbumView view;
    private UserPhotoAdapter adapter;

    public AlbumPresenter(AlbumView view) {
        this.view = view;
    }

    public void setupRecyclerView(RecyclerView recyclerView) {
        adapter = new UserPhotoAdapter(view.getContext(), R.layout.album_recyclerview_item, 1);
        recyclerView.setAdapter(adapter);
    }

    public void loadAlbum() {
        view.showLoading();
        ServerApi.fetchMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo result, boolean fromCache) {
                view.hideLoading();
                UserDetail detail = result == null ? null : result.getUserDetail();
                List<UserPhoto> cells = new ArrayList<>();
                if (detail != null && detail.getUserPhotos() != null) {
                    cells.addAll(detail.getUserPhotos());
                }
                cells.add(new UserPhoto()); // the add cell, also in an empty album
                adapter.bind(cells);
            }

            @Override
            public void onError(String error, boolean isNetworkError) {
                view.hideLoading();
                view.showMessage(error);
            }
        });
    }
}
