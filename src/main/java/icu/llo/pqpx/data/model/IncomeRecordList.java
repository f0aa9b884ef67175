package icu.llo.pqpx.data.model;

import java.util.List;

/**
 * Reply model for a page of income records.
 */
public class IncomeRecordList extends BaseModel {
    private List<IncomeRecord> incomeFlowList;

    public List<IncomeRecord> getIncomeFlowList() {
        return incomeFlowList;
    }

    public void setIncomeFlowList(List<IncomeRecord> incomeFlowList) {
        this.incomeFlowList = incomeFlowList;
    }
}
