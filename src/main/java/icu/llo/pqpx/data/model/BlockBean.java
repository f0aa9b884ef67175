package icu.llo.pqpx.data.model;

/**
 * Reply model for the block state of another user: isBlock is 0 when not blocked.
 */
public class BlockBean extends BaseModel {
    private int isBlock;

    public int getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }
}
