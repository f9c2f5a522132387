/*
 * Groups small typed records, each pairing a value with an int offset. Entry is the base, and
 * tag() gives each concrete kind its own byte, so the kind can be read as a single value. Five
 * subclasses hold one primitive value. ObjectEntry and its three subclasses hold an Object, a
 * start position and two more fields, all passed through the constructor.
 */
package com.kwad.sdk.utils.a;

/**
 * Each entry keeps its value with an offset, and tag() returns a tag byte that differs per
 * subclass, from 1 through 8.
 */
final class a {
    static final class BooleanEntry extends Entry {
        /**
         * Kept unboxed in its own field; like the other primitive kinds, the entry takes only an
         * offset besides the value.
         */
        boolean value;

        BooleanEntry(int offset, boolean value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        final byte tag() {
            return 1;
        }
    }

    static final class IntEntry extends Entry {
        int value;

        IntEntry(int offset, int value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        final byte tag() {
            return 2;
        }
    }

    static final class FloatEntry extends Entry {
        float value;

        FloatEntry(int offset, float value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        final byte tag() {
            return 3;
        }
    }

    static final class LongEntry extends Entry {
        long value;

        LongEntry(int offset, long value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        final byte tag() {
            return 4;
        }
    }

    static final class DoubleEntry extends Entry {
        double value;

        DoubleEntry(int offset, double value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        final byte tag() {
            return 5;
        }
    }

    /**
     * Keeps start separate from offset. Every field is set only through this constructor, and the
     * subclasses add nothing but a tag.
     */
    static abstract class ObjectEntry extends Entry {
        int start;
        Object value;

        int aRe;
        boolean aRf;

        ObjectEntry(int start, int offset, Object value, int aRe, boolean aRf) {
            this.start = start;
            this.offset = offset;
            this.value = value;
            this.aRe = aRe;
            this.aRf = aRf;
        }
    }

    static final class StringEntry extends ObjectEntry {
        /**
         * The String parameter limits this kind to strings, while a_2 and h accept any Object.
         */
        StringEntry(int start, int offset, String value, int aRe, boolean aRf) {
            super(start, offset, value, aRe, aRf);
        }

        @Override
        final byte tag() {
            return 6;
        }
    }

    static final class a_2 extends ObjectEntry {
        a_2(int start, int offset, Object value, int aRe, boolean aRf) {
            super(start, offset, value, aRe, aRf);
        }

        @Override
        final byte tag() {
            return 7;
        }
    }

    static final class h extends ObjectEntry {
        h(int start, int offset, Object value, int aRe, boolean aRf) {
            super(start, offset, value, aRe, aRf);
        }

        @Override
        final byte tag() {
            return 8;
        }
    }

    /**
     * Has no constructor, so each subclass assigns offset itself, and every one here does.
     */
    static abstract class Entry {
        int offset;

        abstract byte tag();
    }
}
