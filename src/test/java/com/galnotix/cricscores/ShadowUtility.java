package com.galnotix.cricscores;

import com.galnotix.cricscores.utility.Utility;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: the device's date that Utility.getSYSDate reports, as "day month", so that no test
 * depends on today's real date.
 */
@Implements(Utility.class)
public class ShadowUtility {
    public static String date = "16 4";

    @Implementation
    public String getSYSDate() {
        return date;
    }
}
