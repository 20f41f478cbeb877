// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.sdk.msg.attachment;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.impl.ImCore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/** Local file attachment; the file itself stays where it is (there is no upload server). */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;
    protected long expire;

    public FileAttachment() {
    }

    public FileAttachment(String attach) {
        fromJson(attach);
    }

    public String getPath() {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        String save = getPathForSave();
        return save != null && new File(save).exists() ? save : null;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPathForSave() {
        Context c = ImCore.get().getContext();
        if (c == null) {
            return null;
        }
        String name = !TextUtils.isEmpty(md5) ? md5 : String.valueOf(Math.abs(String.valueOf(url).hashCode()));
        File dir = new File(c.getCacheDir(), "nim/file");
        return new File(dir, name + (TextUtils.isEmpty(extension) ? "" : "." + extension)).getAbsolutePath();
    }

    public String getThumbPath() {
        return getPath();
    }

    public String getThumbPathForSave() {
        return getPathForSave();
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public long getExpire() {
        return expire;
    }

    public String getFileName() {
        return displayName;
    }

    /** Fills path, size, md5, extension and (when empty) display name from a local file. */
    public void fillFromFile(File file) {
        if (file == null) {
            return;
        }
        path = file.getAbsolutePath();
        size = file.length();
        md5 = fileMd5(file);
        // The url is set to this file's local URI, which the public SDK does not do: there the url
        // is the remote download address that the SDK fills in after it uploads the attachment,
        // and this stub never uploads anything.
        url = file.toURI().toString();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        extension = dot >= 0 ? name.substring(dot + 1) : "";
        if (TextUtils.isEmpty(displayName)) {
            displayName = name;
        }
    }

    protected void save(JSONObject o) throws JSONException {
    }

    protected void load(JSONObject o) {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        try {
            if (!send && !TextUtils.isEmpty(path)) {
                o.put("path", path);
            }
            o.put("size", size);
            o.putOpt("md5", md5);
            o.putOpt("url", url);
            o.putOpt("name", displayName);
            o.putOpt("ext", extension);
            o.put("expire", expire);
            save(o);
        } catch (JSONException ignored) {
        }
        return o.toString();
    }

    protected void fromJson(String attach) {
        if (TextUtils.isEmpty(attach)) {
            return;
        }
        try {
            JSONObject o = new JSONObject(attach);
            path = o.optString("path", null);
            size = o.optLong("size");
            md5 = o.optString("md5", null);
            url = o.optString("url", null);
            displayName = o.optString("name", null);
            extension = o.optString("ext", null);
            expire = o.optLong("expire");
            load(o);
        } catch (JSONException ignored) {
        }
    }

    private static String fileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return String.format("%032x", new BigInteger(1, md.digest()));
        } catch (Exception e) {
            return null;
        }
    }
}
