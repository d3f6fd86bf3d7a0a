package is.spatula.manager;

public final class R {
    private R() {}

    public static final class color {
        public static int background = 0x7f06001d;
        public static int ic_launcher_background = 0x7f060042;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_foreground = 0x7f080074;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_round = 0x7f0d0001;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f0f001c;
        public static int gcm_defaultSenderId = 0x7f0f0045;
        public static int google_api_key = 0x7f0f0049;
        public static int google_app_id = 0x7f0f004a;
        public static int google_crash_reporting_api_key = 0x7f0f004b;
        public static int google_storage_bucket = 0x7f0f004c;
        public static int login_button = 0x7f0f004f;
        public static int login_email = 0x7f0f0050;
        public static int login_error_generic = 0x7f0f0051;
        public static int login_error_network = 0x7f0f0052;
        public static int login_password = 0x7f0f0053;
        public static int login_subtitle = 0x7f0f0054;
        public static int login_title = 0x7f0f0055;
        public static int project_id = 0x7f0f0091;
        public static int retry = 0x7f0f0094;
        public static int sign_out = 0x7f0f0097;
        public static int stores_empty = 0x7f0f009c;
        public static int stores_error = 0x7f0f009d;
        public static int stores_search_hint = 0x7f0f009e;
        public static int stores_title = 0x7f0f009f;
        public static int fleet_sign_out = 0x7f0f00a0;

        private string() {}
    }

    public static final class style {
        public static int Theme_RestaurantManager = 0x7f10010f;

        private style() {}
    }
}
