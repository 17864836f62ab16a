/*
 * Checks that AesCipher.encrypt turns a message holding Chinese text into a different string of
 * Base64 characters that decrypt turns back into the same text, and that decrypting Base64 text
 * that is no cipher returns an empty string.
 */
package com.solreto.TaxInvoice.security.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

	@Test
	public void encryptsToBase64AndBack() {
		String text = "msgid:1\nbussid:94005\nas_name:测试|EOF|";
		String sealed = AesCipher.encrypt(text);
		assertNotEquals(text, sealed);
		assertEquals(true, sealed.matches("[A-Za-z0-9+/=]+"));
		assertEquals(text, AesCipher.decrypt(sealed));
	}

	@Test
	public void undecryptableTextGivesEmptyString() {
		assertEquals("", AesCipher.decrypt("bm90IGEgY2lwaGVy"));
	}
}
