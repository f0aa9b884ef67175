package icu.llo.pqpx.data.model;

/**
 * An entry of the country list in the assets: key and name.
 */
public class Country {
    private String guid;
    private String name;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
