package icu.llo.pqpx.data.model;

import java.util.List;

/**
 * Reply model for the pay options: the service items, recent VIP buyers and the VIP sale count-down.
 */
public class PayWay extends BaseModel {
    private List<PayDict> dictPayList;
    private List<UserVip> vipList;
    private long vipSaleCutdown;

    public List<PayDict> getDictPayList() {
        return dictPayList;
    }

    public void setDictPayList(List<PayDict> dictPayList) {
        this.dictPayList = dictPayList;
    }

    public List<UserVip> getVipList() {
        return vipList;
    }

    public void setVipList(List<UserVip> vipList) {
        this.vipList = vipList;
    }

    public long getVipSaleCutdown() {
        return vipSaleCutdown;
    }

    public void setVipSaleCutdown(long vipSaleCutdown) {
        this.vipSaleCutdown = vipSaleCutdown;
    }
}
