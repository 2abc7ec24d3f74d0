package queue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Hits kept in one file, newest first, so that they outlive the process. The file holds each hit's
 * length and bytes; it is rewritten after every change.
 */
public class FileQueue {
    private final File file;
    private final HitConverter converter;
    private final List<byte[]> entries = new ArrayList<>();

    public FileQueue(File file, HitConverter converter) throws IOException {
        this.file = file;
        this.converter = converter;
        if (file.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                while (true) {
                    int length;
                    try {
                        length = in.readInt();
                    } catch (EOFException end) {
                        break;
                    }
                    byte[] entry = new byte[length];
                    in.readFully(entry);
                    entries.add(entry);
                }
            }
        }
    }

    /** Adds the hit in front; when the queue holds maxSize hits, the oldest is dropped. */
    public synchronized void add(Hit hit, int maxSize) throws IOException {
        entries.add(0, converter.toBytes(hit));
        while (entries.size() > maxSize) {
            entries.remove(entries.size() - 1);
        }
        save();
    }

    /** The newest hit, or null when the queue is empty. */
    public synchronized Hit peek() throws IOException {
        return entries.isEmpty() ? null : converter.fromBytes(entries.get(0));
    }

    /** Removes the newest hit. */
    public synchronized void remove() throws IOException {
        if (!entries.isEmpty()) {
            entries.remove(0);
            save();
        }
    }


    private void save() throws IOException {
        File temp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(temp))) {
            for (byte[] entry : entries) {
                out.writeInt(entry.length);
                out.write(entry);
            }
        }
        if (!temp.renameTo(file)) {
            throw new IOException("Could not replace " + file);
        }
    }
}
