/*
 * Signs strings and checks signatures with SHA256withRSA, taking keys as Base64 text: a PKCS#8
 * private key for signing and an X.509 public key for checking. Neither public method throws; any
 * error is printed and reported as a null signature or a false check.
 */
package com.lanvavan.xdy.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RSAUtils {

    //加签算法标识

    private static final String KEY_ALGORITHM = "RSA";

    /**
     * Shared by sign and doCheck, so a signature produced here verifies with the matching public
     * key.
     */
    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

    /**
     * 生成签名
     * @param content 待签名内容
     * @param privatek Base64编码的私钥
     * @return Base64编码的签名，失败时为null
     */
    public static String sign(String content,String privatek){
        String result = null;
        try {
            //RSA签名
            PrivateKey privateKey = getPrivateKey(privatek);
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(privateKey);
            // getBytes() uses the platform default charset, while doCheck takes the charset
            // explicitly; both sides must encode the text the same way for a check to pass.
            signature.update(content.getBytes());
            // NO_WRAP keeps the Base64 signature on a single line, and doCheck decodes with the
            // same flag.
            result = android.util.Base64.encodeToString(signature.sign(),android.util.Base64.NO_WRAP);

        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public static boolean doCheck(String data, String sign,String publickey, String charset) {
        boolean flag = false;
        try {

            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            // The public key is decoded with Android's Base64, while getPrivateKey uses fastjson's
            // decoder for the private key.
            byte[] encodedKey = android.util.Base64.decode(publickey, android.util.Base64.NO_WRAP);
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(publicKey);
            signature.update(data.getBytes(charset));

            flag = signature.verify(android.util.Base64.decode(sign, android.util.Base64.NO_WRAP));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Returns null when the key text can't be decoded or parsed; sign then fails at initSign and
     * returns null.
     */
    private static PrivateKey getPrivateKey(String key){
        PrivateKey privateKey = null;
        try {
            byte[] keyBytes = com.alibaba.fastjson.util.Base64.decodeFast(key);
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return privateKey;
    }


}
