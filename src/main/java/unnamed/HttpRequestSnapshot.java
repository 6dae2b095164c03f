package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import myrete.org.apache.http.Header;
import myrete.org.apache.http.HttpEntity;
import myrete.org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import myrete.org.apache.http.client.methods.HttpGet;
import myrete.org.apache.http.client.methods.HttpPost;
import myrete.org.apache.http.client.methods.HttpPut;
import myrete.org.apache.http.client.methods.HttpRequestBase;
import myrete.org.apache.http.entity.ByteArrayEntity;
import myrete.org.apache.http.message.BasicHeader;

import org.apache.commons.io.IOUtils;

/**
 * Captures an Apache HTTP request as plain fields (method, URL, body bytes, headers, retry count
 * and creation time) so it can be rebuilt later with toRequest. Capture reads the entity stream
 * fully and then gives the request a byte-array entity, so the original request still has a body
 * it can send. Authorization and DeviceID headers are not stored, so a rebuilt request lacks them.
 */
public final class HttpRequestSnapshot {
    public long id;
    public String method;
    public String url;
    /**
     * Stays null when the request carries no entity or cannot carry one, or when reading fails
     * before the assignment.
     */
    public byte[] body;
    public HashMap headers;
    public int retryCount;
    public Date createDate;

    public HttpRequestSnapshot(HttpRequestBase httpRequestBase) {
        this.method = httpRequestBase.getMethod();
        this.url = httpRequestBase.getURI().toString();
        if (httpRequestBase instanceof HttpEntityEnclosingRequestBase) {
            HttpEntityEnclosingRequestBase httpEntityEnclosingRequestBase = (HttpEntityEnclosingRequestBase) httpRequestBase;
            try {
                HttpEntity entity = httpEntityEnclosingRequestBase.getEntity();
                if (entity != null) {
                    InputStream inputStream = null;
                    try {
                        inputStream = entity.getContent();
                        // Reads the entire body into memory.
                        this.body = IOUtils.toByteArray(inputStream);
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                    // Reading consumed the stream, so the request gets a replayable copy of the
                    // same bytes.
                    httpEntityEnclosingRequestBase.setEntity(new ByteArrayEntity(this.body));
                }
            } catch (IOException e) {
                // read failures are ignored
            }
        }
        // Only the last value of a repeated header name is kept, because a later put replaces the
        // earlier entry.
        HashMap hashMap = new HashMap();
        Header[] allHeaders = httpRequestBase.getAllHeaders();
        if (allHeaders != null) {
            for (Header header : allHeaders) {
                String name = header.getName();
                // Both names are matched case-insensitively, and headers with an empty name are
                // dropped.
                if (!name.equalsIgnoreCase("authorization") && !name.equalsIgnoreCase("DeviceID") && !name.equals("")) {
                    hashMap.put(name, header.getValue());
                }
            }
        }
        this.headers = hashMap;
        this.retryCount = 0;
        this.createDate = new Date();
    }

    public final HttpRequestBase toRequest() {
        HttpRequestBase request;
        // The method is matched case-sensitively, and any method other than POST or PUT, such as
        // DELETE, is rebuilt as GET.
        if (this.method.equals("POST")) {
            request = new HttpPost(this.url);
        } else if (this.method.equals("PUT")) {
            request = new HttpPut(this.url);
        } else {
            request = new HttpGet(this.url);
        }
        // A stored body is attached only to POST and PUT requests.
        if (this.body != null && (request instanceof HttpEntityEnclosingRequestBase)) {
            ((HttpEntityEnclosingRequestBase) request).setEntity(new ByteArrayEntity(this.body));
        }
        ArrayList arrayList = new ArrayList();
        for (String str : (Set<String>) this.headers.keySet()) {
            arrayList.add(new BasicHeader(str, (String) this.headers.get(str)));
        }
        // setHeaders replaces any headers the new request already had.
        request.setHeaders((Header[]) arrayList.toArray(new Header[arrayList.size()]));
        return request;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CreateDate = ");
        // Prints creation time as epoch milliseconds and requires createDate to be set, as the
        // capturing constructor does.
        stringBuilder.append(this.createDate.getTime());
        stringBuilder.append(", Url = ");
        stringBuilder.append(this.url);
        stringBuilder.append(", retry = ");
        stringBuilder.append(this.retryCount);
        return stringBuilder.toString();
    }

    /**
     * Leaves every field at its Java default.
     */
    public HttpRequestSnapshot() {
    }
}
