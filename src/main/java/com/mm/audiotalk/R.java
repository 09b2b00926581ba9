package com.mm.audiotalk;

public final class R {

    public final static class string {
        public static final int app_name = 0x7f0700b5;
    }

    public final static class drawable {

        public static final int ic_launcher = 0x7f020157;
    }

    public final static class style {
        public static final int AppBaseTheme = 0x7f0a0002;

        public static final int AppTheme = 0x7f0a004d;
    }

}
