package com.ixderen.read.favoread.utils;

import android.content.Context;

import com.ixderen.read.favoread.config.ReaderApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files kept in the app's private storage (downloaded chapters under "Reader/book/...").
 */
public class FileManager {

    /**
     * The app's own files folder (external if mounted), ending with "/"; never shared storage.
     */
    public static String getSDCardRoot() {
        Context context = ReaderApplication.getAppContext();
        // Null when external storage isn't available.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Ends in "/" so callers append relative paths directly.
        return dir.getAbsolutePath() + "/";
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // Null for a plain file or an unreadable folder, which then goes straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result is ignored. A child that can't be removed stays, and so does its folder.
        file.delete();
    }

    /**
     * The file's bytes, or null when it can't be read.
     */
    public static byte[] readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Read in 8 KB chunks, with the whole file held in memory.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // A missing file throws FileNotFoundException, an IOException, so it also lands here.
            return null;
        }
    }

    public static boolean isExist(String path) {
        return new File(path).exists();
    }

    /**
     * Writes the bytes to the file, making its folders first.
     */
    public static void createFile(String path, byte[] data) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            // The result of mkdirs is ignored. A failure shows up as an IOException on open.
            parent.mkdirs();
        }
        // An existing file is truncated and overwritten.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            // The caller isn't told of a failed write.
            e.printStackTrace();
        }
    }
}
