/*
 * Stand-in for Baidu location SDK's BDLocation (com.baidu.lbsyun location SDK is not served by the
 * package registry): the address parts of a location fix. No Baidu location service runs here;
 * LocationUtil makes one from the platform's Geocoder.
 */
package com.baidu.location;

public class BDLocation {

    private String country;
    private String province;
    private String city;

    public BDLocation(String country, String province, String city) {
        this.country = country;
        this.province = province;
        this.city = city;
    }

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
