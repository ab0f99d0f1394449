package com.brivetor.library_player;

public final class R {
    private R() {}

    public static final class string {

        public static final int video_source_no = 2131755532;
        public static final int symbol_100 = 2131755502;
        public static final int play_next_because_play_error = 2131755437;
        public static final int play_next_because_no_url = 2131755436;
        public static final int finish_after_fail_data = 2131755310;
        public static final int finish_after_no_data = 2131755311;
        public static final int dialog_tag_operate_fail = 2131755283;
        public static final int dialog_tag_play_exit = 2131755284;
        public static final int dialog_tag_play_next = 2131755285;
        public static final int dialog_tag_play_previous = 2131755286;
        public static final int dialog_tag_add_collect = 2131755278;
        public static final int dialog_tag_del_collect = 2131755279;
        public static final int dialog_tag_model_random = 2131755280;
        public static final int dialog_tag_model_sequence = 2131755281;
        public static final int dialog_tag_model_single = 2131755282;

        private string() {}
    }

    public static final class id {
        public static final int tag_pop_img_second = 2131297050;
        public static final int tag_pop_img_first = 2131297049;

        private id() {}
    }
}
