// Stand-in for the com.ai.abc framework's session (see SessionManager).
package com.ai.abc.core.session;

public class Session {
    private final SessionContext sessionContext;

    public Session(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    public SessionContext getSessionContext() {
        return sessionContext;
    }
}
