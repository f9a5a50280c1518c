/*
 * Starts a JDK HttpServer on a free loopback port and points the HTTP media client at it. The
 * server has one media context that answers by path and method, and a CGI context that echoes its
 * query. The test checks content length, partial reads, CGI calls, liveness by HEAD with a
 * fallback to GET, how HTTP errors are reported, and routing through a proxy set in system
 * properties. The finally block clears those properties and releases the client and the server
 * whatever fails.
 */
package com.brarolix.cmr.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.springframework.remoting.RemoteInvocationFailureException;

/**
 * The HTTP media client against an HTTP server on 127.0.0.1.
 */
public class HTTPConnectionClientTest {

    /**
     * The clip is 29 bytes.
     */
    private static final byte[] CLIP = "0123456789 not really a video".getBytes();

    @Test
    public void mediaIsMeasuredReadAndCheckedOverHttp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress() when the
        // URLs are built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // media: the clip; a HEAD to "nohead" is refused, as some servers do
        server.createContext("/media/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            // && binds tighter than ||, so clip.mp4 answers every method while nohead.mp4 answers
            // only non-HEAD requests. A HEAD to nohead gets 403, and any other path gets 404.
            if (path.endsWith("/clip.mp4") || path.endsWith("/nohead.mp4") && !head) {
                answer(exchange, 200, CLIP);
            } else {
                answer(exchange, path.endsWith("/nohead.mp4") ? 403 : 404, new byte[0]);
            }
        });
        // CGI: echoes its query
        server.createContext("/cgi-bin/echo", exchange -> answer(exchange, 200,
                ("echo " + exchange.getRequestURI().getQuery()).getBytes()));
        server.start();
        HTTPConnectionClient client = new HTTPConnectionClient();
        try {
            // The client is set up before use and destroyed in the finally block.
            client.afterPropertiesSet();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            URL clip = new URL(base + "/media/clip.mp4");

            assertEquals(CLIP.length, client.getContentLength(clip));
            // Element 0 is the full length as a Long (29) and element 1 the first n bytes. Asking
            // for more bytes than exist (30) gives an empty array, not the whole clip.
            Object[] content = client.getMediaContent(clip, 4);
            assertEquals(Long.valueOf(CLIP.length), content[0]);
            assertArrayEquals(Arrays.copyOf(CLIP, 4), (byte[]) content[1]);
            assertEquals(0, ((byte[]) client.getMediaContent(clip, CLIP.length + 1)[1]).length);
            assertEquals("echo id=7&size=2", client.cgiCall(base + "/cgi-bin/echo?id=7&size=2"));

            // nohead refuses HEAD with 403 yet counts as alive, so a refused HEAD is followed by a
            // GET. A 404 on both means not alive.
            assertTrue(HTTPConnectionClient.checkUrlAlive(clip));
            assertTrue("alive by GET", HTTPConnectionClient.checkUrlAlive(new URL(base + "/media/nohead.mp4")));
            assertFalse(HTTPConnectionClient.checkUrlAlive(new URL(base + "/media/none.mp4")));
            // A 404 surfaces as RemoteInvocationFailureException whose message names "HTTP 404",
            // not as a length.
            try {
                client.getContentLength(new URL(base + "/media/none.mp4"));
                fail("HTTP 404 is a failure");
            } catch (RemoteInvocationFailureException expected) {
                assertTrue(expected.getMessage(), expected.getMessage().contains("HTTP 404"));
            }

            // with a proxy set, the pooled client goes through it: here the server itself
            System.setProperty("httpClient.proxyHost", "127.0.0.1");
            System.setProperty("httpClient.proxyPort", String.valueOf(server.getAddress().getPort()));
            HTTPConnectionClient proxied = new HTTPConnectionClient();
            proxied.afterPropertiesSet();
            assertEquals("echo id=8", proxied.cgiCall("http://media.invalid/cgi-bin/echo?id=8"));
        } finally {
            // Clearing the proxy properties keeps them from leaking into other tests in the same
            // JVM.
            System.clearProperty("httpClient.proxyHost");
            System.clearProperty("httpClient.proxyPort");
            client.destroy();
            server.stop(0);
        }
    }

    /**
     * For HEAD the Content-Length header is set by hand and -1 sends no body. For other methods an
     * empty body also uses -1, because a length of 0 would make HttpExchange send a chunked body.
     */
    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }
}
