package com.garviza.amf.authentication.core.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Usuario guardado tras un login en linea, usado para el login fuera de linea.
 */
@Entity
public class User {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String userName;
    private String password;
    private int failCount;
    private String fechaLoginOffline;
    private boolean isUserActive;

    public User(Long id, String userId, String userName, String password, int failCount,
            String fechaLoginOffline, boolean isUserActive) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.password = password;
        this.failCount = failCount;
        this.fechaLoginOffline = fechaLoginOffline;
        this.isUserActive = isUserActive;
    }

    public User() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getFailCount() {
        return this.failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public String getFechaLoginOffline() {
        return this.fechaLoginOffline;
    }

    public void setFechaLoginOffline(String fechaLoginOffline) {
        this.fechaLoginOffline = fechaLoginOffline;
    }

    public boolean getIsUserActive() {
        return this.isUserActive;
    }

    public void setIsUserActive(boolean isUserActive) {
        this.isUserActive = isUserActive;
    }
}
