/*
 * Checks Regular.isChinaMobile: one eleven-digit number passes, while a changed second digit, ten
 * digits, a trailing letter and null are all rejected.
 */
package icu.llo.pqpx.common;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegularTest {

    @Test
    public void phoneLoginAcceptsOnlyElevenDigitMobileNumbers() {
        assertTrue(Regular.isChinaMobile("13900000000"));
        assertFalse(Regular.isChinaMobile("12900000000"));
        assertFalse(Regular.isChinaMobile("1390000000"));
        assertFalse(Regular.isChinaMobile("1390000000a"));
        assertFalse(Regular.isChinaMobile(null));
    }
}
