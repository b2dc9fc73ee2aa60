// Stand-in for the com.ai.abc JPA framework's base entity, which can't be had: only the columns the
// service uses.
package com.ai.abc.jpa.model;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;

@MappedSuperclass
public abstract class AbstractEntity {
    @Column(name = "OP_ID")
    private String opId;

    @Column(name = "CREATE_DATE")
    private Timestamp createDate;

    /**
     * A row saved without a create date gets the current time.
     */
    @PrePersist
    protected void fillCreateDate() {
        if (createDate == null) {
            createDate = new Timestamp(System.currentTimeMillis());
        }
    }

    public String getOpId() {
        return opId;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }
}
