/*
 * A Serializable record of one HTTP exchange, holding seven public text fields that each start as
 * the empty string. toString joins them in request-then-response order under dashed section
 * headings, with requestLine first and no heading above it.
 */
package net.braneno;

import java.io.Serializable;

public class HttpLogEntry implements Serializable {

  public String requestLine = "";
  public String requestUrl = "";
  public String requestHeaders = "";
  public String requestBody = "";
  public String responseStatus = "";
  public String responseHeaders = "";
  public String responseBody = "";

  /**
   * Fields left unset print as empty sections, so every heading always appears.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(requestLine);
    buffer.append("\n\n------------requestUrl------------\n\n");
    buffer.append(requestUrl);
    buffer.append("\n\n------------requestHeader---------\n\n");
    buffer.append(requestHeaders);
    buffer.append("\n\n-------------requestBody---------\n\n");
    buffer.append(requestBody);
    buffer.append("\n\n------------responseStatus---------\n\n");
    buffer.append(responseStatus);
    buffer.append("\n\n------------responseHeader--------\n\n");
    buffer.append(responseHeaders);
    buffer.append("\n\n-------------responseBody---------\n\n");
    buffer.append(responseBody);
    buffer.append("\n\n");
    return buffer.toString();
  }

}
