// Part of the stand-in for the app's backend: the placeholder pictures and pages its data links to.
package com.torrano.doctor.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Serves "static/<name>.png" as a plain picture (a colour from the name, with a border) and
 * "static/<name>.html" as a short page, so the seed's banners, goods and reports load.
 */
final class StaticAssets {
    private StaticAssets() {
    }

    static Object serve(Req req) throws IOException {
        String name = req.path().substring("static/".length());
        if (name.isEmpty() || name.contains("..")) {
            return null;
        }
        String lower = name.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return Res.raw(picture(name), "image/png");
        }
        if (lower.endsWith(".html")) {
            String title = name.substring(0, name.length() - 5);
            return Res.raw(page(title, "").getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
        }
        return null;
    }

    /** A plain PNG (a colour from the name, a darker border and disc), written without AWT. */
    static byte[] picture(String name) throws IOException {
        int w = 375;
        int h = 180;
        int hash = name.hashCode();
        int[] light = {160 + (hash & 0x3f), 160 + ((hash >> 6) & 0x3f), 160 + ((hash >> 12) & 0x3f)};
        int[] dark = {light[0] - 100, light[1] - 100, light[2] - 100};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0); // no filter
            for (int x = 0; x < w; x++) {
                int dx = x - w / 2;
                int dy = y - h / 2;
                boolean edge = x < 6 || y < 6 || x >= w - 6 || y >= h - 6;
                boolean disc = dx * dx + dy * dy <= 30 * 30;
                int[] c = edge || disc ? dark : light;
                raw.write(c[0]);
                raw.write(c[1]);
                raw.write(c[2]);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.writeByte(8); // bit depth
        d.writeByte(2); // truecolour
        d.writeByte(0);
        d.writeByte(0);
        d.writeByte(0);
        chunk(png, "IHDR", ihdr.toByteArray());
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream dz = new DeflaterOutputStream(z)) {
            dz.write(raw.toByteArray());
        }
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>"
                + escape(title) + "</title></head><body><h3>" + escape(title) + "</h3>" + body + "</body></html>";
    }

    static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
