/*
 * Describes one gift of the list with its price, its image and animation addresses and a selected
 * flag for the picker. equals and hashCode use only giftId, so lookups in lists, sets or maps
 * match a full Gift against one built with new Gift(id), whatever the other fields hold.
 */
package icu.llo.pqpx.data.model;

import java.io.Serializable;

/**
 * A gift of the gift list. Two gifts are equal when their ids are equal, so a Gift built from an
 * id alone finds the listed gift. It is Serializable because the list is cached on disk.
 */
public class Gift implements Serializable {
    /**
     * A fixed value lets gift lists written to disk still deserialize after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private String giftId;
    private String giftName;
    private int price;
    private String giftUrl;
    private String svgaUrl;
    /**
     * Picker state only: equals ignores it, so a selected and an unselected copy of one gift are
     * equal, yet it is serialized along with the other fields.
     */
    private boolean selected;

    public Gift() {
    }

    public Gift(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Gift)) {
            return false;
        }
        String otherId = ((Gift) o).giftId;
        // Two gifts with null ids are equal, and a null id never equals a non-null one.
        return giftId == null ? otherId == null : giftId.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Follows equals: equal ids give equal hashes, and every gift with a null id hashes to 0.
        return giftId == null ? 0 : giftId.hashCode();
    }

    @Override
    public String toString() {
        // Leaves out selected, so logs do not show picker state.
        return "Gift{" +
                "giftId='" + giftId + '\'' +
                ", giftName='" + giftName + '\'' +
                ", price=" + price +
                ", giftUrl='" + giftUrl + '\'' +
                ", svgaUrl='" + svgaUrl + '\'' +
                '}';
    }
}
