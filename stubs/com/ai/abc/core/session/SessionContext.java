// Stand-in for the com.ai.abc framework's session context (see SessionManager): the signed-in operator.
package com.ai.abc.core.session;

public class SessionContext {
    private final String operatorId;

    private final String operatorName;

    public SessionContext(String operatorId, String operatorName) {
        this.operatorId = operatorId;
        this.operatorName = operatorName;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }
}
