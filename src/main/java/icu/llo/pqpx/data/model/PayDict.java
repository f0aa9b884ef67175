/*
 * Describes one purchasable service entirely in strings: an id, a name, a price, a validity marker
 * and up to seven description lines. It is only a data holder with a getter and a setter per
 * field. Any numeric or yes/no meaning has to be parsed by the caller.
 */
package icu.llo.pqpx.data.model;

/**
 * A service item that can be bought (diamonds, roses or VIP), with its price and descriptions.
 */
public class PayDict {
    private String serviceId;
    private String serviceName;
    /**
     * The price is text, so nothing here does arithmetic on it or orders it. Comparing two prices
     * as strings puts "10" before "9", so parse them before sorting or adding.
     */
    private String price;
    /**
     * isvalid is a string, not a boolean. Callers have to compare it with the exact text the
     * server sends.
     */
    private String isvalid;
    /**
     * Seven separate description fields rather than a list. A caller that shows all of them reads
     * seven getters and must skip the ones that are null or empty.
     */
    private String serviceDesc;
    private String serviceDescTwo;
    private String serviceDescThree;
    private String serviceDescFour;
    private String serviceDescFive;
    private String serviceDescSix;
    private String serviceDescSeven;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsvalid() {
        return isvalid;
    }

    public void setIsvalid(String isvalid) {
        this.isvalid = isvalid;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public String getServiceDescTwo() {
        return serviceDescTwo;
    }

    public void setServiceDescTwo(String serviceDescTwo) {
        this.serviceDescTwo = serviceDescTwo;
    }

    public String getServiceDescThree() {
        return serviceDescThree;
    }

    public void setServiceDescThree(String serviceDescThree) {
        this.serviceDescThree = serviceDescThree;
    }

    public String getServiceDescFour() {
        return serviceDescFour;
    }

    public void setServiceDescFour(String serviceDescFour) {
        this.serviceDescFour = serviceDescFour;
    }

    public String getServiceDescFive() {
        return serviceDescFive;
    }

    public void setServiceDescFive(String serviceDescFive) {
        this.serviceDescFive = serviceDescFive;
    }

    public String getServiceDescSix() {
        return serviceDescSix;
    }

    public void setServiceDescSix(String serviceDescSix) {
        this.serviceDescSix = serviceDescSix;
    }

    public String getServiceDescSeven() {
        return serviceDescSeven;
    }

    public void setServiceDescSeven(String serviceDescSeven) {
        this.serviceDescSeven = serviceDescSeven;
    }
}
