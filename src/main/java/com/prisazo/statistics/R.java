package com.prisazo.statistics;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int app_name = 2131755166;

        private string() {
        }
    }
}
