package icu.llo.pqpx.data.model;

/**
 * Reply model for accepting a gift message: the bean status and the new bean count.
 */
public class ResultMessageType extends BaseModel {
    private int beanStatus;
    private int beanCount;

    public int getBeanStatus() {
        return beanStatus;
    }

    public void setBeanStatus(int beanStatus) {
        this.beanStatus = beanStatus;
    }

    public int getBeanCount() {
        return beanCount;
    }

    public void setBeanCount(int beanCount) {
        this.beanCount = beanCount;
    }
}
