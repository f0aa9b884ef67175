/*
 * Extends BaseModel with one String abTest value and its accessors.
 */
package icu.llo.pqpx.data.model;

public class FaceBookIntoModel extends BaseModel {

    private String abTest;

    public String getAbTest() {
        return abTest;
    }

    public void setAbTest(String abTest) {
        this.abTest = abTest;
    }
}
