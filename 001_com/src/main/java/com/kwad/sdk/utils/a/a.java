package com.kwad.sdk.utils.a;

/**
 * Each entry keeps its value with an offset, and Nq() returns a tag byte that differs per
 * subclass, from 1 through 8.
 */
final class a {
    static final class c_2 extends b {
        boolean value;

        c_2(int offset, boolean value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        final byte Nq() {
            return 1;
        }
    }

    static final class f extends b {
        int value;

        f(int offset, int value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        final byte Nq() {
            return 2;
        }
    }

    static final class e_2 extends b {
        float value;

        e_2(int offset, float value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        final byte Nq() {
            return 3;
        }
    }

    static final class g extends b {
        long value;

        g(int offset, long value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        final byte Nq() {
            return 4;
        }
    }

    static final class d_2 extends b {
        double value;

        d_2(int offset, double value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        final byte Nq() {
            return 5;
        }
    }

    /**
     * Base for tags 6 to 8, which also carry a start position and the aRe and aRf values given at
     * construction.
     */
    static abstract class j extends b {
        int start;
        Object value;

        int aRe;
        boolean aRf;

        j(int start, int offset, Object value, int aRe, boolean aRf) {
            this.start = start;
            this.offset = offset;
            this.value = value;
            this.aRe = aRe;
            this.aRf = aRf;
        }
    }

    static final class i extends j {
        /**
         * Unlike a_2 and h, this kind only accepts a String value.
         */
        i(int start, int offset, String value, int aRe, boolean aRf) {
            super(start, offset, value, aRe, aRf);
        }

        @Override
        final byte Nq() {
            return 6;
        }
    }

    static final class a_2 extends j {
        a_2(int start, int offset, Object value, int aRe, boolean aRf) {
            super(start, offset, value, aRe, aRf);
        }

        @Override
        final byte Nq() {
            return 7;
        }
    }

    static final class h extends j {
        h(int start, int offset, Object value, int aRe, boolean aRf) {
            super(start, offset, value, aRe, aRf);
        }

        @Override
        final byte Nq() {
            return 8;
        }
    }

    /**
     * A new subclass needs a tag byte not already used by 1 to 8, or two kinds would report the
     * same tag.
     */
    static abstract class b {
        int offset;

        abstract byte Nq();
    }
}
