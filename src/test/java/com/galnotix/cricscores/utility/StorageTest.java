/*
 * Tests local storage and team lookups. It checks that SharedPreference saves and restores a whole
 * ModelMatch and that its notification flag is one-shot. It also checks that DB's status table
 * holds at most one row, and how InfoTeam maps team names to flags, menu images and short names,
 * including unknown and null names.
 */
package com.galnotix.cricscores.utility;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;

import com.galnotix.cricscores.InfoTeam;
import com.galnotix.cricscores.ModelMatch;
import com.galnotix.cricscores.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void holderRoundTripsEveryField() throws Exception {
        ModelMatch m = ModelMatch.nullobject();
        // A distinct value per field, so that two swapped keys show.
        for (Field f : ModelMatch.class.getFields()) {
            if (f.getType() == String.class) f.set(m, f.getName() + "!");
        }
        m.drawableId = 7;
        // A null field is stored and restored as the four-letter string "null", not as null, as
        // the check below expects.
        m.bat2Name = null;
        new SharedPreference(context).setHolder(m);

        ModelMatch back = new SharedPreference(context).getHolder();
        for (Field f : ModelMatch.class.getFields()) {
            if (f.getType() == String.class) {
                Object expected = f.getName().equals("bat2Name") ? "null" : f.getName() + "!";
                assertEquals(f.getName(), expected, f.get(back));
            }
        }
        assertEquals(7, back.drawableId);
    }

    @Test
    public void notificationOnFirstCallOnly() {
        // The first call on a fresh store returns true and marks it, so a second instance already
        // reads false.
        assertTrue(new SharedPreference(context).getNotification());
        assertFalse(new SharedPreference(context).getNotification());
    }

    @Test
    public void statusKeepsOneRow() {
        DB db = new DB(context);
        // An empty table reads as an empty list, not null.
        assertEquals(asList(), db.getStatus());

        db.setStatus(new ArrayList<>(asList("1001", "India", "Australia", "", "0")));
        ArrayList<String> second = new ArrayList<>(asList("1002", "England", "Pakistan", "E v P", "1"));
        db.setStatus(second);
        assertEquals(second, db.getStatus());
        // Counting rows directly shows that the second setStatus replaced the first instead of
        // adding to it.
        assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "status"));

        // Storing an empty row clears the table, so the status reads empty again.
        db.setStatus(new ArrayList<>());
        assertEquals(asList(), db.getStatus());
        db.close();
    }

    @Test
    public void knownTeamIgnoresCaseAndSpaces() {
        for (String name : asList("new zealand", "NewZealand")) {
            // The lookup ignores case and spaces, so "new zealand" and "NewZealand" reach the same
            // entry as "New Zealand".
            assertEquals(R.drawable.flag_nze, InfoTeam.getFlag(name));
            assertEquals(R.drawable.menu_nze, InfoTeam.getMenu(name));
            assertEquals("NZe", InfoTeam.getTeamShort(name));
        }
        assertNotEquals(InfoTeam.getFlag("India"), InfoTeam.getFlag("New Zealand"));
        assertNotEquals(InfoTeam.getMenu("India"), InfoTeam.getMenu("New Zealand"));
    }

    @Test
    public void unknownTeamGetsDefaults() {
        assertEquals(R.drawable.flag_default, InfoTeam.getFlag("Nepal"));
        assertEquals(R.drawable.menu_default, InfoTeam.getMenu("Nepal"));
        // An unknown name gets the default drawables and is returned unchanged as its own short
        // name.
        assertEquals("Nepal", InfoTeam.getTeamShort("Nepal"));
        assertEquals(R.drawable.flag_default, InfoTeam.getFlag(null));
        assertEquals(R.drawable.menu_default, InfoTeam.getMenu(null));
        // Null is handled without failing: both drawables fall back to their defaults and the
        // short name is null.
        assertNull(InfoTeam.getTeamShort(null));
    }
}
