// Stand-in for the Qiniu upload host (tests only): takes the form upload (multipart POST with
// token, key and file) on 127.0.0.1:80 and keeps what arrived; also draws the stand-in's PNGs.
package com.landeno.zhuaba.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class QiniuStandIn {
    public static class Upload {
        public final String token, key;
        public final byte[] file;
        public final long size;

        Upload(String token, String key, byte[] file) {
            this.token = token;
            this.key = key;
            this.file = file;
            this.size = file.length;
        }
    }

    static MockWebServer up;
    static final List<Upload> uploads = new CopyOnWriteArrayList<>();

    static void start() throws IOException {
        uploads.clear();
        up = new MockWebServer();
        up.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return receive(r);
            }
        });
        up.start(InetAddress.getByName(StandInServer.IP), 80);
    }

    static void shutdown() throws IOException {
        if (up != null) up.shutdown();
        up = null;
    }

    static List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    static MockResponse receive(RecordedRequest r) {
        String type = r.getHeader("Content-Type");
        if (!"POST".equals(r.getMethod()) || type == null || !type.contains("boundary=")) return new MockResponse().setResponseCode(400);
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(r.getBody().readByteArray(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) continue;
            String v = part.substring(h + 4);
            fields.put(m.group(1), v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v);
        }
        // Only the presence of token and file is checked. Qiniu itself checks the token's
        // signature and deadline and refuses an upload whose token fails.
        if (fields.get("token") == null || fields.get("file") == null) return new MockResponse().setResponseCode(400);
        // A missing key field is kept as null here. Qiniu instead names such a file after its
        // content hash.
        Upload u = new Upload(fields.get("token"), fields.get("key"), fields.get("file").getBytes(StandardCharsets.ISO_8859_1));
        uploads.add(u);
        // The hash in the reply is built from the file's size alone, unlike Qiniu, whose hash is
        // an etag computed from the file's content.
        return new MockResponse().setHeader("Content-Type", "application/json").setHeader("X-Reqid", "standin" + uploads.size())
                .setBody(StandInServer.o("key", u.key, "hash", "standin" + u.size).toString());
    }

    static byte[] file(String key) {
        for (Upload u : uploads) if (key.equals(u.key)) return u.file;
        return null;
    }

    /** A small checkered PNG whose colour comes from the name; banners are wide. */
    static byte[] png(String name) {
        boolean wide = name.startsWith("banner");
        int w = wide ? 360 : 120, h = wide ? 150 : 120, c = name.hashCode() | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int v = (x / 12 + y / 12) % 2 == 0 ? c : c & 0xbfbfbf;
                raw.write(v >> 16);
                raw.write(v >> 8);
                raw.write(v);
            }
        }
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        out.write(new byte[]{-119, 80, 78, 71, 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
