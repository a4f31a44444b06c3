/*
 * Checks that G5Version parses dotted numeric segments with an optional hyphen qualifier and
 * prints back the same text. It also checks that versions order numerically, that qualified
 * versions sort below unqualified ones, and that tryParse returns null for text it can't parse.
 */
package com.e1c.g5rt.types.vals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.base.VersionG5Type;

import java.util.List;

import org.junit.jupiter.api.Test;

class G5VersionTest {

	@Test
	void versionsParseAndOrder() {
		G5Version v = G5Version.tryParse("1.2.3-beta");
		assertEquals(List.of(1, 2, 3), v.getSegments());
		assertEquals("beta", v.getQualifier());
		assertEquals("1.2.3-beta", v.toString());
		assertEquals(G5Version.VERSION_1_0, G5Version.tryParse("1.0"));
		// Segments compare as numbers, so 10 is above 9.
		assertTrue(G5Version.tryParse("1.10").compareTo(G5Version.tryParse("1.9")) > 0);
		assertTrue(v.compareTo(G5Version.tryParse("1.2.3")) < 0);
		assertTrue(VersionG5Type.INSTANCE.canValueBeAssigned(v));
		for (String bad : new String[] {"", "1..2", "1.x"}) {
			assertNull(G5Version.tryParse(bad), bad);
		}
	}
}
