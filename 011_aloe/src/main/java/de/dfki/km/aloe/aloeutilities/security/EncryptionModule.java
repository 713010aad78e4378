package de.dfki.km.aloe.aloeutilities.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * Decrypts credentials that were encrypted with a master password: AES/CBC with the first 16 bytes
 * of the SHA-256 hash of the master password as key; the Base64 text holds the 16-byte IV followed
 * by the cipher text.
 */
public class EncryptionModule
{
 private final SecretKeySpec m_key;

 public EncryptionModule(String masterPassword)
  throws Exception
 {
  byte[] hash = MessageDigest.getInstance("SHA-256").digest(masterPassword.getBytes(StandardCharsets.UTF_8));
  // The 32-byte digest is cut to 16 bytes, giving a 128-bit AES key.
  m_key = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
 }

 public String decrypt(String encrypted)
  throws Exception
 {
  byte[] data = Base64.decodeBase64(encrypted);
  // A new Cipher per call, since a Cipher keeps state between init and doFinal; calls share only
  // the key.
  Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
  // Decoded data shorter than 16 bytes holds no complete IV and makes this call throw.
  cipher.init(Cipher.DECRYPT_MODE, m_key, new IvParameterSpec(data, 0, 16));
  // E.g. 32 decoded bytes are 16 of IV and 16 of cipher text: one block, at most 15 plaintext
  // bytes.
  return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
 }
}
