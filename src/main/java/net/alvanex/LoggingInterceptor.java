/*
 * An OkHttp interceptor that records each call into one HttpLogEntry and hands it to HttpLogStore,
 * keyed by the request URL. intercept fills the request fields (method and protocol line, URL,
 * headers, decoded body) before chain.proceed. It then times the call and fills the status,
 * headers and body from the response. isPlaintext decides whether a body is shown as text, and
 * hasEncodedBody skips body capture when a Content-Encoding other than identity is declared. The
 * entry is saved after a failed proceed (the exception is then rethrown), when the response body
 * is not text, and at the normal end.
 */
package net.alvanex;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import net.braneno.HttpLogEntry;
import net.logstore.HttpLogStore;

import okhttp3.Connection;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Http请求拦截器，获取请求信息和响应结果信息拼接格式化的字符串对象
 */
public final class LoggingInterceptor implements Interceptor {
  /**
   * Default charset, used whenever a content type is missing or declares no charset.
   */
  public static final Charset UTF8 = Charset.forName("UTF-8");

  /**
   * Copies up to 64 bytes, so the caller's buffer is left unread, and decodes at most 16 UTF-8
   * code points from the copy. Any control character other than whitespace, or a code point cut
   * off at the end of the copy (EOFException), marks the data as binary. Tab and newline are
   * whitespace and pass. An empty buffer breaks out at once and counts as text.
   */
  public static boolean isPlaintext(Buffer buffer) {
    try {
      Buffer prefix = new Buffer();
      // byteCount is size() or 64, whichever is smaller, so large bodies are only sampled.
      long byteCount = buffer.size() < 64 ? buffer.size() : 64;
      buffer.copyTo(prefix, 0, byteCount);
      for (int i = 0; i < 16; i++) {
        if (prefix.exhausted()) {
          break;
        }
        int codePoint = prefix.readUtf8CodePoint();
        if(Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
          return false;
        }
      }
      return true;
    } catch (EOFException e) {
      return false;
    }
  }

  /**
   * Case-insensitive check: "gzip" gives true, while "identity" or a missing header gives false,
   * so only unencoded bodies get decoded below.
   */
  public final boolean hasEncodedBody(Headers headers) {
    String contentEncoding = headers.get("Content-Encoding");
    return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
  }

  public LoggingInterceptor() {
  }

  /**
   * 拦截请求，记录请求与响应信息
   *
   * @param chain 当前请求内容
   * @return 请求result
   */
  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    HttpLogEntry entry = new HttpLogEntry();
    RequestBody requestBody = request.body();
    boolean hasRequestBody = requestBody != null;

    Connection connection = chain.connection();
    // When chain.connection() is null, the request line reports HTTP_1_1.
    Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
    String requestStartMessage = request.method() + "   " + protocol;
    if (hasRequestBody) {
      // contentLength() is -1 when the length is unknown, which then shows as "(-1-byte body)".
      requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
    }
    entry.requestLine = requestStartMessage;
    entry.requestUrl = request.url().toString();

    StringBuffer requestHeaderBuffer = new StringBuffer();

    if (hasRequestBody) {
      // 请求头
      if (requestBody.contentType() != null) {
        requestHeaderBuffer.append("Content-Type: " + requestBody.contentType());
        requestHeaderBuffer.append("\n");
      }
      if (requestBody.contentLength() != -1) {
        requestHeaderBuffer.append("Content-Length: " + requestBody.contentLength());
        requestHeaderBuffer.append("\n");
      }
    }

    Headers headers = request.headers();
    for (int i = 0, count = headers.size(); i < count; i++) {
      String name = headers.name(i);
      // Skip headers from the request body as they are explicitly logged above.
      if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
        requestHeaderBuffer.append(name + ": " + headers.value(i));
        requestHeaderBuffer.append("\n");
      }
    }
    entry.requestHeaders = requestHeaderBuffer.toString();
    // When the request declares an encoding, the body is not read and requestBody keeps its
    // empty-string default.
    if (!hasEncodedBody(request.headers())) {
      Buffer bufferedRequestBody = new Buffer();
      if (requestBody != null) {
        // Serializes the body into a local Buffer so its bytes can be checked and read as text.
        requestBody.writeTo(bufferedRequestBody);
        Charset charset = UTF8;
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
          // Uses the charset declared in the content type, or UTF8 when it declares none.
          charset = contentType.charset(UTF8);
        }
        StringBuffer requestBodyBuffer = new StringBuffer();
        if(isPlaintext(bufferedRequestBody)) {
          // Form bodies are logged as one name(i):value(i) line per index below size(), not as raw text.
          if (requestBody instanceof FormBody) {
            //注意：该判断在requestBody前面
            FormBody requestFormBody = (FormBody) requestBody;
            for (int i = 0; i < requestFormBody.size(); i++) {
              requestBodyBuffer.append(requestFormBody.name(i));
              requestBodyBuffer.append(":");
              requestBodyBuffer.append(requestFormBody.value(i));
              requestBodyBuffer.append("\n");
            }
          } else {
            try {
              requestBodyBuffer.append(bufferedRequestBody.readString(charset));
              requestBodyBuffer.append("\n");
            } catch (Exception e) {
            }
          }
          // After the body text, a summary line such as "POST (12-byte body)" is added.
          requestBodyBuffer.append(request.method() + " (" + requestBody.contentLength() + "-byte body)");
          requestBodyBuffer.append("\n");
        } else {
          // Non-text bodies are not decoded; only a summary line and the body object's toString
          // are kept.
          requestBodyBuffer.append(request.method() + " (binary " + requestBody.contentLength() + "-byte body omitted)");
          requestBodyBuffer.append("\n");
          requestBodyBuffer.append("{\n" + requestBody.toString() + "}");
          requestBodyBuffer.append("\n");
        }
        entry.requestBody = requestBodyBuffer.toString();
      }
    }

    // 响应体
    long startNs = System.nanoTime();
    Response response;
    try {
      // The timer brackets only this call, so tookMs covers the rest of the chain up to the
      // returned response and is computed before the body is buffered below.
      response = chain.proceed(request);
    } catch (Exception e) {
      // A failed call is still stored, with the exception text as the response body, and is then
      // rethrown unchanged so callers see the same error.
      entry.responseBody = "HTTP FAILED:" + e;
      HttpLogStore.getInstance().save(request.url().toString(), entry);
      throw e;
    }

    long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

    ResponseBody responseBody = response.body();
    // Kept for the check further down, where only 0 skips decoding, so an unknown length (-1)
    // still gets the buffered bytes read.
    long contentLength = responseBody.contentLength();

    // Gives a line like "<-- 200 OK <url> (35ms)".
    entry.responseStatus = "<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms)";

    Headers responseHeaders = response.headers();
    StringBuffer responseBuffer = new StringBuffer();
    // Unlike the request side, every response header is logged with no filtering.
    for (int i = 0, count = responseHeaders.size(); i < count; i++) {
      String name = responseHeaders.name(i);
      responseBuffer.append(name + ": " + responseHeaders.value(i));
      responseBuffer.append("\n");
    }
    entry.responseHeaders = responseBuffer.toString();
    if (!hasEncodedBody(response.headers())) {
      BufferedSource source = responseBody.source();
      source.request(Long.MAX_VALUE); // Buffer the entire body.

      // This is the source's own buffer, not a copy, so it is cloned before readString below;
      // reading it directly would drain the body that the caller receives.
      Buffer buffer = source.buffer();
      Charset charset = UTF8;
      MediaType contentType = responseBody.contentType();
      if (contentType != null) {
        charset = contentType.charset(UTF8);
      }

      // The early return stores a fixed marker instead of the body and skips the END suffix.
      if (!isPlaintext(buffer)) {
        entry.responseBody = "非文本信息";
        HttpLogStore.getInstance().save(request.url().toString(), entry);
        return response;
      }

      if (contentLength != 0) {
        entry.responseBody = buffer.clone().readString(charset);
      }
      // Appended with no separator, e.g. "...(35ms)<-- END HTTP (512-byte body)".
      entry.responseStatus = entry.responseStatus + "<-- END HTTP (" + buffer.size() + "-byte body)";
    }
    HttpLogStore.getInstance().save(request.url().toString(), entry);
    return response;
  }
}
