package icu.llo.pqpx.data.model;

import java.util.List;

/**
 * Reply model for a page of withdrawal records.
 */
public class WithdrawRecordList extends BaseModel {
    private List<WithdrawRecord> listRecord;

    public List<WithdrawRecord> getListRecord() {
        return listRecord;
    }

    public void setListRecord(List<WithdrawRecord> listRecord) {
        this.listRecord = listRecord;
    }
}
