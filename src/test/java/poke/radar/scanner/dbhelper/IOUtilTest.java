/*
 * Checks IOUtil's helpers for reading text from a raw resource, a stream or a reader, and for
 * copying between files, streams and readers. Bad input must give null or false rather than an
 * exception, and file copies must leave no file open.
 */
package poke.radar.scanner.dbhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class IOUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Longer than one 4096-char buffer, so the copies loop. */
    private static final String TEXT = "radar ".repeat(1500);

    @Test
    public void readsTextFromARawResourceAStreamAndAReader() {
        // A raw resource of the framework itself, so no app resource is needed; it holds HTML.
        String raw = IOUtil.getRawTextFile(RuntimeEnvironment.getApplication(), android.R.raw.loaderror);
        assertTrue(raw, raw.contains("<html"));
        assertEquals(TEXT, IOUtil.convertStreamToString(new ByteArrayInputStream(TEXT.getBytes(StandardCharsets.UTF_8))));
        assertEquals(TEXT, IOUtil.convertStreamToString(new StringReader(TEXT)));
        // A null stream gives null.
        assertNull(IOUtil.convertStreamToString((InputStream) null));
    }

    @Test
    public void copiesFilesStreamsAndReaders() throws IOException {
        File src = folder.newFile("src.txt");
        Files.writeString(src.toPath(), TEXT);
        File dest = new File(folder.getRoot(), "dest.txt");
        // Counts this process's open descriptors under /proc/self/fd, which exists on Linux. An
        // equal count after the copy shows both channels were closed.
        int openFiles = openFiles();
        assertTrue(IOUtil.copy(src, dest));
        assertEquals("both channels are closed", openFiles, openFiles());
        assertEquals(TEXT, Files.readString(dest.toPath()));
        // A missing source gives false rather than throwing.
        assertFalse(IOUtil.copy(new File(folder.getRoot(), "missing"), dest));
        assertFalse("a directory cannot be copied", IOUtil.copy(folder.getRoot(), dest));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        assertTrue(IOUtil.copy(new ByteArrayInputStream(TEXT.getBytes(StandardCharsets.UTF_8)), bytes));
        assertArrayEquals(TEXT.getBytes(StandardCharsets.UTF_8), bytes.toByteArray());

        StringWriter chars = new StringWriter();
        assertTrue(IOUtil.copy(new StringReader(TEXT), chars));
        assertEquals(TEXT, chars.toString());

        // Fails on the first read, so copy must report false.
        InputStream failing = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }
        };
        assertFalse(IOUtil.copy(failing, new ByteArrayOutputStream()));
    }

    private static int openFiles() {
        // Listing the directory opens one descriptor of its own, but both counts include it, so it
        // cancels out.
        return new File("/proc/self/fd").list().length;
    }

    @Test
    public void closeQuietlySwallowsFailures() {
        // Null is accepted and an IOException from close is swallowed; the test passes as long as
        // nothing is thrown.
        IOUtil.closeQuietly(null);
        IOUtil.closeQuietly(() -> {
            throw new IOException("broken");
        });
    }
}
