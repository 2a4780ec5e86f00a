/*
 * Keeps uploaded files in a temporary directory made per instance, each named by a random hex UUID
 * plus a short extension taken from the client filename. upload reads the multipart body as
 * ISO-8859-1 so every byte survives, splits it on the boundary, stores each part named "file", and
 * answers with URLs built from the server base URL and the keys. Keys pass safe before any lookup,
 * read or delete.
 */
package com.dorvatra.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * 后端替身的文件一块：/file/multiUpload 把上传的文件存进临时目录，回答访问地址和 key；
 * /file/delFile 按 key 删掉；/file/show/{key} 把文件原样送回（应用用地址加载图片）。
 * 这两个接口收发明文 JSON。
 */
class FileStore {

    static final String SHOW_PATH = "/file/show/";

    private final StandInServer server;
    final File dir;

    FileStore(StandInServer server) throws IOException {
        this.server = server;
        dir = java.nio.file.Files.createTempDirectory("stand-in-uploads").toFile();
    }

    String url(String key) {
        return server.baseUrl() + SHOW_PATH + key;
    }

    boolean exists(String key) {
        return safe(key) && new File(dir, key).isFile();
    }

    private static boolean safe(String key) {
        return key != null && key.matches("[A-Za-z0-9._-]+") && !key.startsWith(".");
    }

    byte[] read(String key) throws IOException {
        return exists(key) ? java.nio.file.Files.readAllBytes(new File(dir, key).toPath()) : null;
    }

    /** multipart/form-data：取 file 部分存盘，回答 {code:1, msg, data:{fileUrls[], keys[]}} */
    String upload(HttpExchange ex, byte[] body) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return fail("请选择文件");
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        JSONArray urls = new JSONArray();
        JSONArray keys = new JSONArray();
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            if (!head.contains("name=\"file\"")) continue;
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = "";
            int f = head.indexOf("filename=\"");
            if (f >= 0) name = URLDecoder.decode(head.substring(f + 10, head.indexOf('"', f + 10)), "UTF-8");
            int dot = name.lastIndexOf('.');
            String ext = dot >= 0 && name.substring(dot).matches("\\.[A-Za-z0-9]{1,5}") ? name.substring(dot) : "";
            String key = UUID.randomUUID().toString().replace("-", "") + ext;
            java.nio.file.Files.write(new File(dir, key).toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
            urls.add(url(key));
            keys.add(key);
        }
        if (keys.isEmpty()) return fail("请选择文件");
        JSONObject data = new JSONObject(true);
        data.put("fileUrls", urls);
        data.put("keys", keys);
        JSONObject out = new JSONObject(true);
        out.put("code", 1);
        out.put("msg", "上传成功");
        out.put("data", data);
        return out.toJSONString();
    }

    /** 表单字段 param 是明文 JSON {key} */
    String delete(Map<String, String> form) {
        String raw = form.containsKey("param") ? form.get("param") : form.get("paramSign");
        String key = "";
        try {
            JSONObject p = JSON.parseObject(raw);
            if (p != null) key = p.getString("key");
        } catch (Exception ignored) {
        }
        if (!exists(key)) return env("0", "文件不存在");
        if (!new File(dir, key).delete()) return env("0", "删除失败");
        return env("1", "删除成功");
    }

    private static String fail(String msg) {
        JSONObject out = new JSONObject(true);
        out.put("code", 0);
        out.put("msg", msg);
        return out.toJSONString();
    }

    private static String env(String code, String msg) {
        JSONObject out = new JSONObject(true);
        out.put("code", code);
        out.put("msg", msg);
        return out.toJSONString();
    }

    void deleteAll() {
        File[] all = dir.listFiles();
        if (all != null) for (File f : all) f.delete();
        dir.delete();
    }
}
