/*
 * Stores values as files in an "ACache" folder under the app's cache directory, one file named
 * after each key. get builds a new instance on each call, all pointing at the same folder. Text is
 * written and read as UTF-8, and objects use Java serialization. Either kind of put overwrites the
 * file for a key.
 */
package cn.obrarex.nurseapp.utils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * A small file cache in the app's cache folder: one file a key, holding a text or a serialized
 * object. A missing or unreadable entry reads as null.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // Runs on every construction; if the folder already exists, nothing changes.
        dir.mkdirs();
    }

    public static ACache get(Context ctx) {
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        // FileOutputStream replaces any existing content. A write failure is only logged, so
        // callers cannot tell it happened.
        try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        File file = new File(dir, key);
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The buffer is sized from the file length, and readFully reads the whole entry in one
            // go.
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return new String(data, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing file raises FileNotFoundException, an IOException, so a key that was never
            // stored returns null.
            return null;
        }
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, key)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // An entry stored as text, or one whose class cannot be found, also returns null.
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when no file exists for the key.
        return new File(dir, key).delete();
    }
}
