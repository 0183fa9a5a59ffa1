package ru.priterio.push;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static int ic_ll_push_small = 0x7f0801bc;
    }
    public static final class raw {
        private raw() {}
        public static int keep = 0x7f110005;
    }
    public static final class color {
        private color() {}
        public static int ll_push_accent = 0x7f0600b9;
    }
}
