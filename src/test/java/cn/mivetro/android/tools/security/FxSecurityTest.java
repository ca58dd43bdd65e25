/*
 * Checks that both encrypt/decipher pairs of FxSecurity round-trip, with and without a key, and
 * that ciphertext depends on key and pair.
 */
package cn.mivetro.android.tools.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FxSecurityTest {

	@Test
	public void bothPairsRoundTripWithAndWithoutKey() {
		FxSecurity fx = new FxSecurity();
		// Mixing non-ASCII and ASCII characters makes the round trip cover multi-byte text.
		String text = "密码 pass-1";
		String one = fx.encrypt1(text, "k1");
		assertNotEquals(text, one);
		// A different key, or the other pair with the same key, must give different ciphertext.
		assertNotEquals(one, fx.encrypt1(text, "k2"));
		assertNotEquals(one, fx.encrypt2(text, "k1"));
		assertEquals(text, fx.decipher1(one, "k1"));
		assertEquals(text, fx.decipher2(fx.encrypt2(text, "k1"), "k1"));
		assertEquals(text, fx.decipher1(fx.encrypt1(text)));
		assertEquals(text, fx.decipher2(fx.encrypt2(text)));
		assertEquals(fx.encrypt2(text), fx.encrypt2(text, ""));
	}
}
