/*
 * Stand-in for the Tselina server, which cannot be had here; it is not the real service.
 * It binds 127.0.0.1 and answers a POST on PATH with a zip (application/zip) holding one XML
 * entry built from what it received: each name=value pair of a form body, or each text field
 * of a multipart body and, from its requestxml zip, the text of request.xml and the name and
 * byte count of every other entry. Every other path answers 404.
 * Run alone: java stubs/tselina/TselinaServer.java PORT
 */
package tselina;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class TselinaServer {
    public static final String PATH = "/tselina";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Tselina server stand-in at http://127.0.0.1:" + server.getAddress().getPort() + PATH);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", TselinaServer::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        byte[] reply = new byte[0];
        int status = !exchange.getRequestURI().getPath().equals(PATH) ? 404
                : exchange.getRequestMethod().equals("POST") ? 200 : 405;
        if (status == 200) {
            String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            reply = zip("<?xml version=\"1.0\" encoding=\"UTF-8\"?><tselina>"
                    + (type.startsWith("multipart/") ? multipart(body, type) : form(body)) + "</tselina>");
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    static String form(String body) {
        StringBuilder xml = new StringBuilder();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                xml.append(element(pair.substring(0, equals), pair.substring(equals + 1)));
            }
        }
        return xml.toString();
    }

    static String multipart(String body, String type) throws IOException {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        StringBuilder xml = new StringBuilder();
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
            if (headersEnd < 0 || !name.find() || name.start() > headersEnd) {
                continue;
            }
            String content = part.substring(headersEnd + 4, part.length() - 2);
            xml.append(part.substring(0, headersEnd).contains("filename=")
                    ? entries(content.getBytes(ISO_8859_1)) : element(name.group(1), content));
        }
        return xml.toString();
    }

    static String entries(byte[] zip) throws IOException {
        StringBuilder xml = new StringBuilder();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                xml.append(entry.getName().equals("request.xml") ? element("requestxml", new String(data, UTF_8))
                        : "<file name=\"" + escape(entry.getName()) + "\" size=\"" + data.length + "\"/>");
            }
        }
        return xml.toString();
    }

    static String element(String name, String value) {
        return "<" + name + ">" + escape(value) + "</" + name + ">";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static byte[] zip(String xml) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("reply.xml"));
            out.write(xml.getBytes(UTF_8));
        }
        return bytes.toByteArray();
    }
}
