package net.calnodor.join;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Joins the string representations of elements using a defined separator string.
 * Null elements are rejected.
 */
public class Joiner {

    /**
     * Returns a joiner which automatically places {@code separator} between
     * consecutive elements.
     *
     */
    public static Joiner on(String separator) {
        return new Joiner(separator);
    }

    /** The same as {@link #on(String)}. */
    public static Joiner of(String separator) {
        return on(separator);
    }

    private final String separator;

    private Joiner(String separator) {
        this.separator = Checks.checkNotNull(separator);
    }

    /**
     * Appends the string representation of each of {@code parts}, using the
     * previously configured separator between each, to {@code appendable}.
     */
    public <A extends Appendable> A appendTo(A appendable, Iterator<?> parts) throws IOException {
        Checks.checkNotNull(appendable);
        // The separator goes only between elements: an empty iterator appends nothing, and one
        // element appends no separator. With ", " over [a, b, c] the result is "a, b, c".
        if (parts.hasNext()) {
            // A null element throws NullPointerException from toCharSequence after earlier parts
            // were appended, so the appendable may be left holding a partial result.
            appendable.append(toCharSequence(parts.next()));
            while (parts.hasNext()) {
                appendable.append(separator);
                appendable.append(toCharSequence(parts.next()));
            }
        }
        return appendable;
    }

    /**
     * Appends the string representation of each of {@code parts}, using the
     * previously configured separator between each, to {@code builder}. Identical
     * to {@link #appendTo(Appendable, Iterator)}, except that it does not throw
     * {@link IOException}.
     */
    public final StringBuilder appendTo(StringBuilder builder, Iterator<?> parts) {
        // StringBuilder.append never throws IOException, so the catch below cannot be reached.
        try {
            this.appendTo((Appendable) builder, parts);
        } catch (IOException impossible) {
            throw new AssertionError(impossible);
        }
        return builder;
    }

    /** Returns a string containing the string representation of each of {@code parts}. */
    public final String join(Iterable<?> parts) {
        return join(parts.iterator());
    }

    /** Returns a string containing the string representation of each of {@code parts}. */
    public final String join(Iterator<?> parts) {
        return appendTo(new StringBuilder(), parts).toString();
    }

    /** Returns a string containing the string representation of each of {@code parts}. */
    public final String join(Object[] parts) {
        // A null array throws NullPointerException here. Arrays.asList wraps the array rather than
        // copying it.
        return join(Arrays.asList(parts));
    }

    CharSequence toCharSequence(Object part) {
        Checks.checkNotNull(part);
        // CharSequence parts are appended as they are; any other object goes through toString().
        return part instanceof CharSequence ? (CharSequence) part : part.toString();
    }
}
