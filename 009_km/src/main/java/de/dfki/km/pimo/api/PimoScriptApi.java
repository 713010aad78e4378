/*
 * Three ways to run script commands under a session, given a command string or a URL;
 * invokeSingleCommand returns a plain Object, so callers must cast.
 */
package de.dfki.km.pimo.api;

public interface PimoScriptApi extends PimoApi {
  
  public String invoke         (String sessionId, String simple_command_string) throws Exception; // returns String data

  public String invokeRemoteScript(String sessionId, String url) throws Exception; // returns String data

  public Object invokeSingleCommand(String sessionId, String simple_command_string) throws Exception;
  
}
