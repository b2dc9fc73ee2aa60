// Stand-in for the com.ai.abc framework's session manager, a sign-in service that is not rebuilt
// here: it holds the session that whoever signs in sets for the current thread, and nothing else.
package com.ai.abc.core.session;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private final ThreadLocal<Session> session = new ThreadLocal<>();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The current thread's session, or null when nobody signed in on it.
     */
    public Session getSession() {
        return session.get();
    }

    public void setSession(Session session) {
        this.session.set(session);
    }
}
