package icu.llo.pqpx.ui.charmandrankinglist.presenter;

import icu.llo.pqpx.data.api.ApiUrls;
import icu.llo.pqpx.ui.charmandrankinglist.contract.view.CharmandRankingView;

/**
 * The wealth ranking (SEARCH_BY_RICH: the users with the most diamonds first).
 */
public class RankingPresenter extends RankListPresenter {

    public RankingPresenter(CharmandRankingView view) {
        super(view, ApiUrls.SEARCH_BY_RICH_URL);
    }
}
