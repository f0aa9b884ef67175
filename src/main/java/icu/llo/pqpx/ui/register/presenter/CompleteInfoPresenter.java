package icu.llo.pqpx.ui.register.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;

import app.data.user.InitDataCache;
import icu.llo.pqpx.R;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.ui.main.MainNewActivity;
import icu.llo.pqpx.ui.register.contract.TagSelector;

/**
 * Sends the tags picked on the tag step after registration. Tags are shown by their values and
 * sent as their keys from the init data (InitDataCache select 4 = male tags, 5 = female tags),
 * joined with commas.
 */
public class CompleteInfoPresenter {
    private static final int MAN_TAGS = 4;
    private static final int WOMAN_TAGS = 5;

    private final TagSelector.TagSelectionListener view;

    public CompleteInfoPresenter(TagSelector.TagSelectionListener view) {
        this.view = view;
    }

    /** Male path: up to three tag values in tap order; null slots are skipped. */
    public void submitTags(String first, String second, String third) {
        String keys = toKeys(MAN_TAGS, first, second, third);
        if (!TextUtils.isEmpty(keys)) {
            upload(keys);
        }
    }

    /**
     * Female path: one choice from each of the three groups is needed; with all three the tags are
     * sent and the main screen opens.
     */
    public void submit() {
        String first = view.getFirstTag();
        String second = view.getSecondTag();
        String third = view.getThirdTag();
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second) || TextUtils.isEmpty(third)) {
            view.onMessage(view.getContext().getString(R.string.seclect_three_labels));
            return;
        }
        String keys = toKeys(WOMAN_TAGS, first, second, third);
        if (!TextUtils.isEmpty(keys)) {
            upload(keys);
        }
        Context context = view.getContext();
        context.startActivity(new Intent(context, MainNewActivity.class));
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private static String toKeys(int select, String... values) {
        Map<String, String> map = select == MAN_TAGS ? InitDataCache.getManUserTagMap() : InitDataCache.getWomanUserTagMap();
        if (map == null) {
            return null;
        }
        StringBuilder keys = new StringBuilder();
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            String key = InitDataCache.findKeyByValue(value, select);
            if (key == null) {
                continue;
            }
            if (keys.length() > 0) {
                keys.append(',');
            }
            keys.append(key);
        }
        return keys.toString();
    }

    private void upload(String keys) {
        ServerApi.uploadUserTags(keys, new ResultCallback<String>() {
            @Override
            public void onResult(String result, boolean isFromCache) {
            }

            @Override
            public void onError(String errMsg, boolean isFromCache) {
                view.onMessage(errMsg);
            }
        });
    }
}
