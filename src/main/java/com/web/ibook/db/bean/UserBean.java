package com.web.ibook.db.bean;

/**
 * The signed-in user (table USER_BEAN).
 */
public class UserBean {
    private Long id;
    private String name;

    public UserBean() {
    }

    public UserBean(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
