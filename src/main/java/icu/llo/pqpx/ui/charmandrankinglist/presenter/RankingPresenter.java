package icu.llo.pqpx.ui.charmandrankinglist.presenter;

import icu.llo.pqpx.data.api.ApiUrls;
import icu.llo.pqpx.ui.charmandrankinglist.contract.view.CharmandRankingView;

/**
 * The wealth ranking (SEARCH_BY_RICH: the users who sent the most gifts first).
 */
public class RankingPresenter extends RankListPresenter {

    public RankingPresenter(CharmandRankingView view) {
        super(view, ApiUrls.SEARCH_BY_RICH_URL);
    }
}
