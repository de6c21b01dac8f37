/*
 * Reads, copies and closes IO resources, turning IOExceptions into null or false results instead
 * of thrown errors. getRawTextFile opens a raw resource and reads it with convertStreamToString.
 * That method wraps a byte stream in a reader and drains it into a string through the
 * Reader-to-Writer copy. The stream copies loop over a fixed buffer until read reports end of
 * stream, then flush; the file copy uses FileChannels. The stream copies leave both ends open on
 * success and close them on failure, so callers close them on success, as getRawTextFile does in
 * its finally block.
 */
package poke.radar.scanner.dbhelper;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.channels.FileChannel;

/**
 * A collection of IO helpers wrapping the native APIs and their try/catch blocks.
 */
public final class IOUtil {
    /**
     * Read size for each loop pass: bytes in the stream copy, chars in the reader copy.
     */
    private static final int DEFAULT_BUFFER_SIZE = 4096;
    /**
     * The value read() returns at end of stream under the InputStream and Reader contracts.
     */
    private static final int EOF = -1; // end of file

    /**
     * Private, so this class of static helpers is never instantiated.
     */
    private IOUtil() { }

    /**
     * Get a raw text file from your res/ folder.
     *
     * @return The text file content as one big string.
     */
    public static String getRawTextFile(Context ctx, @RawRes int rawId) {
        InputStream is = ctx.getResources().openRawResource(rawId);
        try {
            return convertStreamToString(is);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Returns null for a null stream or a failed copy. Bytes are decoded with the platform default
     * charset, and after a successful read the stream stays open for the caller to close.
     */
    public static String convertStreamToString(@Nullable InputStream is) {
        String output = null;
        if (null != is) {
            Reader in = new InputStreamReader(is);
            Writer out = new StringWriter();
            if (copy(in, out)) output = out.toString();
        }
        return output;
    }

    /**
     * Reader form of the method above: null input or a failed copy gives null, and the reader
     * stays open after a successful read.
     */
    public static String convertStreamToString(@Nullable Reader in) {
        String output = null;
        if (null != in) {
            Writer out = new StringWriter();
            if (copy(in, out)) output = out.toString();
        }
        return output;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            // Accepts null so callers can close in a finally block without checks. Errors from
            // close are dropped.
            if (closeable != null) closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Creates dest when it does not exist and returns false if creation reports failure. A null
     * file, an unreadable source, an unwritable destination or a failed transfer also gives false.
     */
    @CheckResult
    public static boolean copy(File src, File dest) {
        boolean copied = false;
        try {
            // An IOException from createNewFile is swallowed here. The canWrite check below then
            // decides whether the copy goes ahead.
            if (dest != null && !dest.exists() && !dest.createNewFile()) {
                return false;
            }
        } catch (IOException e) {
        }
        if (null != src && null != dest && src.canRead() && dest.canWrite()) {
            FileChannel in = null;
            FileChannel out = null;
            try {
                in = new FileInputStream(src).getChannel();
                out = new FileOutputStream(dest).getChannel();
                // Transfers from position 0 for the source's size. Both channels are closed in the
                // finally block on every path.
                out.transferFrom(in, 0, in.size());
                copied = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }
        }
        return copied;
    }

    @CheckResult
    public static boolean copy(InputStream src, OutputStream dest) {
        boolean copied = false;

        if (null != src && null != dest) {
            try {
                byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
                int count;
                while (true) {
                    count = src.read(buf);
                    // For example, a 10000-byte stream is written as 4096, 4096 and 1808 bytes,
                    // and then read returns -1.
                    if (count == EOF) break;
                    dest.write(buf, 0, count);
                }
                dest.flush();
                copied = true;
            } catch (IOException ignored) {
                // On any read or write failure both ends are closed and false is returned. A
                // successful copy leaves them open.
                closeQuietly(src);
                closeQuietly(dest);
            }
        }
        return copied;
    }

    @CheckResult
    public static boolean copy(Reader src, Writer dest) {
        boolean copied = false;

        if (null != src && null != dest) {
            try {
                char[] buf = new char[DEFAULT_BUFFER_SIZE];
                int count;
                while (true) {
                    count = src.read(buf);
                    if (count == EOF) break;
                    dest.write(buf, 0, count);
                }
                dest.flush();
                copied = true;
            } catch (IOException ignored) {
                closeQuietly(src);
                closeQuietly(dest);
            }
        }
        return copied;
    }
}
