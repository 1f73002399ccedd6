/*
 * Tests ErrorMessageServlet end to end by starting an embedded Jetty server, fetching a path over
 * HTTP and asserting the status code and error body. One test deploys the webapp directory with
 * its web.xml, and the other maps the servlet at three paths with different code init parameters.
 */
package com.lanbetra.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

public class ErrorMessageServletTest {

    private static Server start(Handler handler) throws Exception {
        // Port 0 lets the OS pick any free port; body reads the real port back from the connector.
        Server server = new Server(0);
        server.setHandler(handler);
        server.start();
        return server;
    }

    private static String body(Server server, String path, int expectedCode) throws Exception {
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
        assertEquals(expectedCode, connection.getResponseCode());
        // Uses getErrorStream because every expected code here is an error status.
        return new String(connection.getErrorStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void webXmlSendsConfiguredCodeAndMessage() throws Exception {
        Server server = start(new WebAppContext("src/main/webapp", "/"));
        assertTrue(body(server, "/any/path", 503).contains("Down for maintenance"));
        server.stop();
    }

    @Test
    public void badCodesFallBackTo404AndNoMessageGivesStandardText() throws Exception {
        ServletContextHandler context = new ServletContextHandler();
        // A non-numeric code and zero are both expected to fall back to 404.
        context.addServlet(ErrorMessageServlet.class, "/text").setInitParameter("code", "abc");
        context.addServlet(ErrorMessageServlet.class, "/zero").setInitParameter("code", "0");
        // No message parameter is set, so the body should carry the standard 403 reason phrase.
        context.addServlet(ErrorMessageServlet.class, "/plain").setInitParameter("code", "403");
        Server server = start(context);
        body(server, "/text", 404);
        body(server, "/zero", 404);
        assertTrue(body(server, "/plain", 403).contains("Forbidden"));
        server.stop();
    }
}
