/*
 * Returns the list that ParamsUtils.getMapListString builds from Util.getSignString, computed
 * again on each call.
 */
package icu.llo.pqpx.data.sign;

import icu.llo.pqpx.common.ParamsUtils;
import icu.llo.pqpx.common.Util;

import java.util.List;

public class SignParams {

    public static List<String> getSignList() {
        return ParamsUtils.getMapListString(Util.getSignString());
    }

}
