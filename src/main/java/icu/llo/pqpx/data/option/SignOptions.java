package icu.llo.pqpx.data.option;

import java.util.List;

import icu.llo.pqpx.common.ParamsUtils;
import icu.llo.pqpx.common.Util;

/** The star signs offered by the profile pickers, as the texts ParamsUtils maps to sign keys. */
public class SignOptions {
    private SignOptions() {
    }

    public static List<String> getSignList() {
        return ParamsUtils.getMapListString(Util.getSignString());
    }
}
