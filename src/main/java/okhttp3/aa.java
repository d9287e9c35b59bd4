/*
 * Abstract payload. Subclasses supply a nullable value from a(), a length from b() and an okio.e
 * source from c(). d() exposes the source as an InputStream and e() as a character Reader. The
 * Reader is built once and cached in field a, so repeated e() calls share one read position.
 * close() passes the source to c_2.a. The static a factories build anonymous instances; the
 * byte-array one loads the bytes into a new okio.c and uses the array length.
 */
package okhttp3;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

import okhttp3.internal.c_2;

public abstract class aa implements Closeable {

    @Nullable
    public abstract u a();

    public abstract long b();

    /** 소스 데이터를 스트림으로 리턴한다. */
    public final InputStream d() {
        return c().f();
    }

    public abstract okio.e c();

    public final Reader e() {
        // The charset from f() is fixed when this Reader is first created.
        Reader r = a;
        return r != null ? r : (a = new a_2(c(), f()));
    }

    private Reader a;

    private Charset f() {
        u type = a();
        // Uses c_2.e when a() returns null; otherwise the value from a() chooses, with c_2.e as
        // fallback.
        return type != null ? type.a(c_2.e) : c_2.e;
    }

    @Override public void close() {
        c_2.a(c());
    }

    public static aa a(@Nullable u type,
            byte[] content) {
        okio.c buffer = new okio.c().b(content);
        return a(type, content.length, buffer);
    }

    public static aa a(final @Nullable u type,
            final long length, final okio.e source) {
        if (source == null) throw new NullPointerException("source == null");
        return new aa() {
            @Override public @Nullable u a() {
                return type;
            }

            @Override public long b() {
                return length;
            }

            @Override public okio.e c() {
                return source;
            }
        };
    }

    /** Reader that picks the charset and opens the source stream on the first read. */
    static final class a_2 extends Reader {
        private final okio.e a;
        private final Charset b;
        private boolean c;
        private Reader d;

        a_2(okio.e source, Charset charset) {
            this.a = source;
            this.b = charset;
        }

        @Override public int read(char[] buffer, int offset, int count) throws IOException {
            // After close(), every read fails without touching the source.
            if (c) throw new IOException("Stream closed");

            Reader reader = this.d;
            if (reader == null) {
                // The charset is resolved and the stream opened only on the first read, so
                // creating the Reader consumes nothing.
                Charset charset = c_2.a(a, b);
                reader = this.d = new InputStreamReader(a.f(), charset);
            }
            return reader.read(buffer, offset, count);
        }

        @Override public void close() throws IOException {
            c = true;
            // If no read ever happened, the source itself still needs closing.
            if (d != null) {
                d.close();
            } else {
                a.close();
            }
        }
    }
}
