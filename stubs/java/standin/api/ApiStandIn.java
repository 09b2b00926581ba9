/*
 * Stand-in for the school's API server, which can't be had: a small HTTP server on 127.0.0.1.
 * It answers a path with the JSON file named after that path in its data folders
 * (<folder>/API/teacher/foo.do.json for /API/teacher/foo.do), serves the image and other files it
 * finds there under their own path, keeps uploaded files, and records every request (path, form
 * fields, uploaded file names) for a run or a test to read. A path with no file is answered with
 * a code other than "1" that says so; nothing is made up.
 */
package standin.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each request is recorded before any lookup, so a request with no data still appears in
 * requests(). Every folder is tried for the path with .json appended before any folder is tried
 * for the plain path, and the first folder holding the file wins, so a folder added with
 * addDataFolder overrides the rest. Query fields are parsed first, so a body field with the same
 * name replaces the query value.
 */
public class ApiStandIn {

    /** One request as it reached the stand-in. */
    public static class Request {
        public final String path;
        public final Map<String, String> fields;
        public final Map<String, File> files;

        Request(String path, Map<String, String> fields, Map<String, File> files) {
            this.path = path;
            this.fields = fields;
            this.files = files;
        }

        public String get(String field) {
            return fields.get(field);
        }

        @Override
        public String toString() {
            return path + " " + fields + (files.isEmpty() ? "" : " files=" + files.keySet());
        }
    }

    private final List<File> folders = new CopyOnWriteArrayList<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final File uploads;
    private HttpServer server;

    /** The folders are searched in order: a test's own data first, then the data the start ships. */
    public ApiStandIn(File... dataFolders) throws IOException {
        Collections.addAll(folders, dataFolders);
        uploads = Files.createTempDirectory("standin-uploads").toFile();
    }

    public void addDataFolder(File folder) {
        folders.add(0, folder);
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests to a path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> list = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The newest request to a path, or null. */
    public Request last(String path) {
        List<Request> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, File> files = new LinkedHashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query, fields);
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type, fields, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            requests.add(new Request(path, fields, files));

            File json = find(path + ".json");
            if (json != null) {
                send(ex, 200, "application/json; charset=utf-8", Files.readAllBytes(json.toPath()));
                return;
            }
            File file = find(path);
            if (file != null) {
                send(ex, 200, contentType(path), Files.readAllBytes(file.toPath()));
                return;
            }
            String none = "{\"code\":\"404\",\"msg\":\"the stand-in has no data for " + path + "\"}";
            send(ex, 200, "application/json; charset=utf-8", none.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private File find(String path) {
        for (File folder : folders) {
            File f = new File(folder, path);
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".html") || p.endsWith(".htm")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> fields) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body into its text fields and its files, which are kept on disk. */
    private void parseMultipart(byte[] body, String type, Map<String, String> fields, Map<String, File> files)
            throws IOException {
        int boundaryAt = type.indexOf("boundary=");
        if (boundaryAt < 0) return;
        String boundary = type.substring(boundaryAt + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(headers, "name");
            if (name == null) continue;
            String fileName = attr(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                File f = new File(uploads, System.nanoTime() + "-" + new File(fileName).getName());
                Files.write(f.toPath(), bytes);
                files.put(name, f);
            } else {
                fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
