// Stand-in for Phenix's AlivfsDiskCacheSupplier: image bytes as files under the alivfs cache folder.
package com.taobao.phenix.compat.alivfs;

import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.phenix.cache.disk.DiskCacheSupplier;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AlivfsDiskCacheSupplier implements DiskCacheSupplier {

    private File fileOf(String url) {
        File dir = AVFSAdapterManager.getInstance().cacheDir("phenix");
        if (dir == null || url == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) name.append(String.format("%02x", b));
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    @Override
    public byte[] get(String url) {
        File file = fileOf(url);
        if (file == null || !file.isFile()) return null;
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void put(String url, byte[] data) {
        File file = fileOf(url);
        if (file == null) return;
        try {
            Files.write(file.toPath(), data);
        } catch (IOException e) {
            file.delete();
        }
    }
}
