package icu.llo.pqpx.ui.charmandrankinglist.presenter;

import icu.llo.pqpx.data.api.ApiUrls;
import icu.llo.pqpx.ui.charmandrankinglist.contract.view.CharmandRankingView;

/**
 * The charm ranking (SEARCH_BY_CHARM: the users who received the most gifts first).
 */
public class CharmandPresenter extends RankListPresenter {

    public CharmandPresenter(CharmandRankingView view) {
        super(view, ApiUrls.SEARCH_BY_CHARM_URL);
    }
}
