/*
 * Checks two encodings of request data: RSA signing of a parameter string with the app's private
 * key, verified against a public key rebuilt from that same key, and MD5Util's two-way sealing of
 * a value under a key string. Both tests use only fixed strings, so they need no server or looper.
 */
package com.lanvavan.xdy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.utils.MD5Util;
import com.lanvavan.xdy.utils.RSAUtils;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What every server request carries: the RSA signature of its parameters, and PaymentActivity's sealed form values. */
@RunWith(RobolectricTestRunner.class)
public class RequestEncodingTest {
    @Test
    public void requestsAreSignedWithTheAppKey() throws Exception {
        // Any fixed string works here; the test only needs the same bytes signed and checked, plus
        // the userId value 900 to alter in the negative case.
        String text = "app-id=1&app-public-secret=" + Constant.public_key + "&nonce=AbC&timestamp=1700000000000lat=30.6&userId=900";
        String sign = RSAUtils.sign(text, Constant.bit_apkey.trim());
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        // The public half is derived, not read: the PKCS#8 private key parses as a CRT key, and
        // its modulus and public exponent give the matching public key. trim() keeps surrounding
        // whitespace out of the strict Base64 decoder.
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(Constant.bit_apkey.trim())));
        // getEncoded on an RSA public key yields the X.509 form, which doCheck takes as Base64.
        String publicKey = Base64.getEncoder().encodeToString(
                rsa.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())).getEncoded());
        assertTrue(RSAUtils.doCheck(text, sign, publicKey, "UTF-8"));
        // Changing one digit of the signed text must make the check fail.
        assertFalse(RSAUtils.doCheck(text.replace("900", "901"), sign, publicKey, "UTF-8"));
        // A key string that does not parse as a private key makes sign return null rather than
        // throw.
        assertNull(RSAUtils.sign(text, "bm90IGEga2V5"));
    }

    @Test
    public void paymentFormValuesAreSealedWithTheKey() {
        String sealed = MD5Util.encrypt("YOUR_KEY", "XDY20240501093000001");
        // The sealed form must differ from the input.
        assertNotEquals("XDY20240501093000001", sealed);
        // Unsealing with the same key restores the exact order number.
        assertEquals("XDY20240501093000001", MD5Util.decrypt("YOUR_KEY", sealed));
        // Another key must not restore it.
        assertNotEquals("XDY20240501093000001", MD5Util.decrypt("OTHER_KEY", sealed));
    }
}
