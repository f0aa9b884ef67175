/*
 * Holds one location as eleven text fields, from the full address down to the street number, plus
 * coordinates and language, with plain getters and setters only.
 */
package icu.llo.pqpx.data.model;

/**
 * Location sent to the server (as JSON under "locationInfo"). All values are text.
 */
public class LocationInfo {
    /**
     * Fields left unset stay null; whether they appear in the JSON depends on the serializer that
     * writes it.
     */
    private String addrStr;
    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String streetNumber;
    /**
     * Coordinates are strings, so they are sent exactly as set and the numbers must be formatted
     * before setting them, for example "31.2304" rather than a double.
     */
    private String latitude;
    private String longitude;
    /**
     * The language travels in the same object as the place, so one JSON value carries both.
     */
    private String language;

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
