package icu.llo.pqpx.data.model;

/**
 * An entry of the state list in the assets: key and name.
 */
public class State {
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
