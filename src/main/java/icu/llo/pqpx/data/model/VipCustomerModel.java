/*
 * Extends BaseModel with one NettyMessage held in the message field.
 */
package icu.llo.pqpx.data.model;

public class VipCustomerModel extends BaseModel {

    private NettyMessage message;

    public NettyMessage getMessage() {
        return message;
    }

    public void setMessage(NettyMessage message) {
        this.message = message;
    }

}
