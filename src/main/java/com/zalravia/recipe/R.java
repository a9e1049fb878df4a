package com.zalravia.recipe;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int img_lock = 2131231372;
    }

}
