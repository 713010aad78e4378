package de.dfki.km.aloe.webdav;

import com.github.sardine.DavResource;
import com.github.sardine.Sardine;
import com.github.sardine.SardineFactory;

import de.dfki.km.aloe.aloeutilities.security.EncryptionModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Thin wrapper around a single Sardine client; every instance method delegates to it with the same
 * arguments.
 */
public class WebdavModule
{
 /**
  * Set once in the constructor and never null afterwards, unless SardineFactory.begin returns
  * null.
  */
 private Sardine m_sardineInstance = null;
 
 public static void main(String[] argv)
  throws Exception
 {
  // HOWTO Access the Open Source WEBDAV library Sardine
  
  // HOWTO Create Sardine Connection
  // You have to get login information otherwise connection will fail
  // Credentials have to be encrypted (...)
  String hardToGuess = "MasterPassword";
  String accountName = "webdavuser";
  String encryptedPassword = "<secretEncryptedWithMasterPassword>";
  
  EncryptionModule encryptionModule = new EncryptionModule(hardToGuess);
  String decrypted = encryptionModule.decrypt(encryptedPassword);
  
  // The library needs the decrypted clear text password; the encrypted form would be rejected by
  // the server.
  Sardine sardine = SardineFactory.begin(accountName, decrypted);
  
  // HOWTO Download a file
  String urlOfFileInWebdavRepository = "http://dav.example/web/intern/demo/ms-frei/presse/randomImage.jpg";
  // The returned stream is not read or closed here; real callers should close what get returns.
  sardine.get(urlOfFileInWebdavRepository);
  
  // HOWTO Scan WEBDAV repository for files
  String urlOfCollectionInWebdavRepository = "http://dav.example/web/intern/demo/ms-frei/presse/";
  // Listing a collection URL returns the collection itself as well as its direct members.
  List<DavResource> resources = sardine.list(urlOfCollectionInWebdavRepository);
  
  for(DavResource res : resources)
  {
   if(res.isDirectory())
    System.err.println("Collection: " + res);
   else
    System.err.println("File: " + res);
  }
  
  // HOWTO Use Solution Particle
  
  WebdavModule webdavModule = new WebdavModule(accountName, decrypted);
  
  // Take care White Spaces in URL's since they can cause problems (use '+' instead of ' ')
  // Make sure the last characters of the URL ends with '/'
  checkForExistence(webdavModule, urlOfCollectionInWebdavRepository);
  
  // Take care White Spaces in URL's since they can cause problems (use '+' instead of ' ')
  // In addition you don't need to have a '/' at the end
  checkForExistence(webdavModule, urlOfFileInWebdavRepository);
   
  // Further possibilities (download a file, uploading a file, copy a file, move, ....)
 }
 
 // Check for the existence of a given path at a WebDAV server
 private static void checkForExistence(WebdavModule webdavModule, String checkPath)
  throws IOException
 {
  if(webdavModule.exists(checkPath))
   System.err.println("Path " + checkPath + " exists");
  else
   System.err.println("Path " + checkPath + " does not exist");
 }
 
 public WebdavModule(String accountName, String cleartextPassword)
  throws Exception
 {
  // Credentials are fixed at construction, but setCredentials can replace them later on the same
  // client.
  this.m_sardineInstance = SardineFactory.begin(accountName, cleartextPassword);
 }
 
 public void setCredentials(String username, String password)
 {
  m_sardineInstance.setCredentials(username, password);
 }
 
 public void setCredentials(String username, String password, String domain, String workstation)
 {
  m_sardineInstance.setCredentials(username, password, domain, workstation);
 }
 
 public List<DavResource> list(String url)
  throws IOException
 {
  return m_sardineInstance.list(url);
 }
 
 /**
  * The depth is passed straight through as the WebDAV Depth value used by the listing.
  */
 public List<DavResource> list(String url, int depth)
  throws IOException
 {
  return m_sardineInstance.list(url, depth);
 }
 
 /**
  * The returned resources reflect the server's reply to the property change.
  */
 public List<DavResource> patch(String url, Map<QName, String> addProps)
  throws IOException
 {
  return m_sardineInstance.patch(url, addProps);
 }
 
 public List<DavResource> patch(String url, Map<QName, String> addProps, List<QName> removeProps)
  throws IOException
 {
  return m_sardineInstance.patch(url, addProps, removeProps);
 }
 
 public InputStream get(String url)
  throws IOException
 {
  return m_sardineInstance.get(url);
 }
 
 public InputStream get(String url, Map<String, String> headers)
  throws IOException
 {
  return m_sardineInstance.get(url, headers);
 }
 
 public void put(String url, byte[] data)
  throws IOException
 {
  m_sardineInstance.put(url, data);
 }
 
 public void put(String url, InputStream dataStream)
  throws IOException
 {
  m_sardineInstance.put(url, dataStream);
 }
 
 public void put(String url, byte[] data, String contentType)
  throws IOException
 {
  m_sardineInstance.put(url, data, contentType);
 }
 
 public void put(String url, InputStream dataStream, String contentType)
  throws IOException
 {
  m_sardineInstance.put(url, dataStream, contentType);
 }
 
 /**
  * With expectContinue the client waits for the server's continue answer before sending the body,
  * which avoids streaming data to a server that will refuse it.
  */
 public void put(String url, InputStream dataStream, String contentType, boolean expectContinue)
  throws IOException
 {
  m_sardineInstance.put(url, dataStream, contentType, expectContinue);
 }
 
 public void put(String url, InputStream dataStream, Map<String, String> headers)
  throws IOException
 {
  m_sardineInstance.put(url, dataStream, headers);
 }
 
 public void delete(String url)
  throws IOException
 {
  m_sardineInstance.delete(url);
 }
 
 public void createDirectory(String url)
  throws IOException
 {
  m_sardineInstance.createDirectory(url);
 }
 
 public void move(String sourceUrl, String destinationUrl)
  throws IOException
 {
  m_sardineInstance.move(sourceUrl, destinationUrl);
 }
 
 public void copy(String sourceUrl, String destinationUrl)
  throws IOException
 {
  m_sardineInstance.copy(sourceUrl, destinationUrl);
 }
 
 public boolean exists(String url)
  throws IOException
 {
  return m_sardineInstance.exists(url);
 }
 
 /**
  * The returned token is needed for unlock; without it the lock cannot be released by this client.
  */
 public String lock(String url)
  throws IOException
 {
  return m_sardineInstance.lock(url);
 }
 
 public void unlock(String url, String token)
  throws IOException
 {
  m_sardineInstance.unlock(url, token);
 }
 
 public void enableCompression()
 {
  m_sardineInstance.enableCompression();
 }
 
 public void disableCompression()
 {
  m_sardineInstance.disableCompression();
 }
 
 /**
  * Credentials are then sent with the first request to this host, without waiting for an
  * authentication challenge.
  */
 public void enablePreemptiveAuthentication(String hostname)
 {
  m_sardineInstance.enablePreemptiveAuthentication(hostname);
 }
 
 public void disablePreemptiveAuthentication()
 {
  m_sardineInstance.disablePreemptiveAuthentication();
 }
 
 /**
  * Special Method - Upload some data to a given URL on a webdav server
  * @param data The data that should be uploaded.
  * @param webdavDestination The URL (at the WebDAV server) where the data should be uploaded to.
  * @throws IOException If the upload fails.
  */
 public void uploadDataToUrl(byte[] data, String webdavDestination)
  throws IOException
 {
  // Same as put(url, data), with the arguments in the other order.
  m_sardineInstance.put(webdavDestination, data);
 }
}
