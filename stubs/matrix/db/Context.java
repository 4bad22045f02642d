package matrix.db;

import java.util.Locale;

/**
 * Stand-in for the platform's session context, which no registry serves: an open session on one
 * Store, in the session language "en".
 */
public class Context {

    private final Store store;
    private final Session session = new Session();

    public Context(Store store) {
        this.store = store;
    }

    public Store getStore() {
        return store;
    }

    public Session getSession() {
        return session;
    }

    /** The locale of the session language. */
    public Locale getLocale() {
        return Locale.forLanguageTag(session.getLanguage());
    }

    public static class Session {
        /**
         * This is always "en" here, while a platform session carries the signed-in user's
         * language.
         */
        private String language = "en";

        public String getLanguage() {
            return language;
        }
    }
}
