package is.spatula.manager;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "is.spatula.manager";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 31;
    public static final String VERSION_NAME = "1.2.0";
    public static final String DEMO_EMAIL = "demo-manager@manager-app.example";
    public static final String DEMO_PASSWORD = "DEMO_PASSWORD_PLACEHOLDER";
    public static final String API_BASE_URL = "https://api.manager-app.example/api/v1/";
    public static final String AI_BRIEF_URL = "https://ai-brief.manager-app.example/";
}
