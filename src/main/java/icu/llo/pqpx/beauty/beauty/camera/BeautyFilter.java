package icu.llo.pqpx.beauty.beauty.camera;

import icu.llo.pqpx.beauty.manager.BeautyManager;

/**
 * A beauty filter of the recorder: its type and the level it would smooth with (BeautyManager's).
 */
public class BeautyFilter {
    private final int type;

    public BeautyFilter(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public float getLevel() {
        return BeautyManager.getInstance().getBeautyLevel();
    }
}
