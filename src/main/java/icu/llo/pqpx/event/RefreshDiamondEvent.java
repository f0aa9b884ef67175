/*
 * Carries one PayDict set in the constructor; the getter is declared above the field, which Java
 * allows.
 */
package icu.llo.pqpx.event;

import icu.llo.pqpx.data.model.PayDict;

/**
 * 更新余额
 */

public class RefreshDiamondEvent {
    public PayDict getPayDict() {
        return payDict;
    }

    private PayDict payDict;

    public RefreshDiamondEvent(PayDict payDict) {
        this.payDict = payDict;
    }
}
