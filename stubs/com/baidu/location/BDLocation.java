/*
 * Stand-in for Baidu location SDK's BDLocation (com.baidu.lbsyun location SDK is not served by the
 * package registry): the address parts of a location fix. No Baidu location service runs here, so
 * none is ever made.
 */
package com.baidu.location;

public class BDLocation {

    private String country;
    private String province;
    private String city;

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
