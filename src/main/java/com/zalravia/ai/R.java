package com.zalravia.ai;

public final class R {

    private R() {
    }

    public static final class drawable {

        public static int img_chat_welcome = 2131231352;

        private drawable() {
        }
    }
}
