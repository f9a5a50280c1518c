/*
 * Turns an asset id into an opaque Base32 token and back. Encoding serializes the id with Java
 * object streams, pads the bytes to the 16-byte AES block, encrypts them with AES/CBC without
 * padding under a fixed IV, then Base32-encodes the result. Decoding runs the same steps in
 * reverse. The key is held in a static field loaded by initialize() from a JCEKS keystore on the
 * classpath, so initialize() must run before any encode or decode.
 */
package com.brarolix.cmr.colorado;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.util.encodings.Base32;
import com.brarolix.mt.commons.vo.BaseVO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Calendar;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.Assert;
import org.springframework.util.ClassUtils;

public class AssetLocator extends BaseVO {
    private static final long serialVersionUID = 1L;
    private static final Log LOG = LogFactory.getLog(AssetLocator.class);
    
    private static final String KEYSTORE_TYPE = "jceks";
    private static final String KEYSTORE_FILE = "keystore.jce";
    private static final char[] PASSWORD = "<KEYSTORE_PASSWORD>".toCharArray();

    private static final String KEY_ALIAS = "asset";

    private static final String KEY_ALG = "AES"; //AES
    private static final String CIPHER_ARGS = "AES/CBC/NOPADDING";
    /**
     * Shared by all instances and null until initialize() succeeds. Cipher.init then fails, and
     * that failure surfaces as an IOException.
     */
    private static SecretKey key;
    private static IvParameterSpec IV = new IvParameterSpec(new byte[]{0x0c, 0x2f, 0x35, 0x6f, 0x63, -2, 0x42, 0x08, 0x11, -101, 0x00,  -14, -55, 0x7b, 0x47, 0x03});

    private static KeyStore loadKeyStore() throws Exception {
        LOG.info("Loading keystore as a classpath resource "+KEYSTORE_FILE);
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
        // The keystore file is read through the default class loader, so it must be on the
        // classpath.
        keyStore.load(ClassUtils.getDefaultClassLoader().getResourceAsStream(KEYSTORE_FILE), PASSWORD);
        return keyStore;
    }

    /**
     * Reads the key stored under the alias "asset" with the same password that opened the
     * keystore.
     */
    public static void initialize() throws Exception {
        KeyStore keyStore = loadKeyStore();
        key = (SecretKey) keyStore.getKey(KEY_ALIAS, PASSWORD);
        LOG.info("Loaded key of type "+key.getAlgorithm());
        Assert.notNull(key);
    }
    
    private long assetId;
    
    public AssetLocator(Asset asset) {
        this(asset.realId());
    }
    
    public AssetLocator(long assetId) {
        this.assetId = assetId;
        // The id is assigned before the check, and 0 passes while negative ids are rejected.
        Assert.isTrue(assetId > -1, "Invalid assetId");
    }
    
    private AssetLocator() {
    }
    
    public long getAssetId() {
        return this.assetId;
    }
    
    @Override
    public int hashCode() {
        // The hash keeps only the low 32 bits of the id, which still agrees with equals.
        return (int)this.assetId;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        // Exact class comparison means a subclass instance never equals an AssetLocator.
        if (obj.getClass() != this.getClass()) return false;
        AssetLocator that = (AssetLocator)obj;
        return this.assetId == that.assetId;
    }
    
    public String encode() throws IOException {
        return urlEncode(encryptOrDecrypt(serialize(), true));
    }
    
    /**
     * ObjectOutputStream writes a 4-byte stream header, then the long in a block with a 2-byte
     * header, for 14 bytes in total. The loop adds 2 zero bytes to reach 16.
     */
    private byte[] serialize() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(200);
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeLong(assetId);
        // The flush must come before padding, because the zeros go straight into baos and would
        // otherwise land ahead of the buffered long.
        oos.flush();
        // pad to the AES block size, as the cipher uses no padding
        int remainder = baos.size()%16;
        while(remainder>0 && remainder <16) {
            baos.write(0);
            remainder++;
        }
        oos.close();
        return baos.toByteArray();
    }

    private static byte[] encryptOrDecrypt(byte[] src, boolean encrypt) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ARGS);
            cipher.init((encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE), key, IV);
        
            // Without cipher padding, the input length must be a multiple of 16, which serialize()
            // ensures.
            return cipher.doFinal(src);
        } catch (GeneralSecurityException e) {
            throw new IOException("Unexpected encryption failure", e);
        }
    }
    
    private static String urlEncode(byte[] data) {
        return Base32.encode(data);
    }

    private static byte[] urlDecode(String encodedPath) {
        // Null or blank input is rejected before Base32 decoding.
        Assert.hasText(encodedPath, "Null or empty data");
        return Base32.decode(encodedPath);
    }
    
    /**
     * Only the long is read back, so the trailing zero padding is ignored. The private constructor
     * skips the id check.
     */
    private static AssetLocator deserialize(byte[] data) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bios = new ByteArrayInputStream(data);
        ObjectInputStream ois = new ObjectInputStream(bios);
        AssetLocator al = new AssetLocator();
        al.assetId = ois.readLong();
        return al;
    }
    
    /**
     * The exact reverse of encode(): Base32 decode, then decrypt, then read the long.
     */
    public static AssetLocator decode(String encodedData) throws IOException, ClassNotFoundException {
        byte[] data = urlDecode(encodedData);
        data = encryptOrDecrypt(data, false);
        return deserialize(data);
    }

    
    private static Calendar getCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }
    

}
