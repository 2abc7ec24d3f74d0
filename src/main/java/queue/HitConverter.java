/*
 * Turns a hit into a 4-byte counter followed by its URL in writeUTF's length-prefixed form, and
 * fromBytes reads both fields back in that order.
 */
package queue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes a hit as the bytes FileQueue stores, and reads it back.
 */
public class HitConverter {

    public byte[] toBytes(Hit hit) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(hit.counter);
        // A URL over 65535 encoded bytes makes writeUTF throw, so FileQueue.add stores nothing.
        out.writeUTF(hit.url);
        out.flush();
        return bytes.toByteArray();
    }

    public Hit fromBytes(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        return new Hit(in.readInt(), in.readUTF());
    }
}
