/*
 * Read-only category node with an id, a parent id, a name, a type and a status, plus a list of
 * child Category objects that makes the categories a tree.
 */
package com.tallalia.lego.model;

import java.util.List;

/**
 *   @describe  分类
 */

public final class Category {


    private final String id;
    private final String pid;
    private final String name;
    private final Integer type = 0;
    private final Boolean status = Boolean.FALSE;

    /**
     * Not final and never assigned in this class, so getChild may return null; check before
     * iterating.
     */
    private List<Category> child;

    public Category() {
        id = "";
        pid = "";
        name = "";
    }

    public final List<Category> getChild() {
        return child;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getPid() {
        return pid;
    }

    public final Boolean getStatus() {
        return status;
    }

    public final Integer getType() {
        return type;
    }
}
