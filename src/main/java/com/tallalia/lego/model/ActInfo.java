/*
 * Read-only pair of an id and a type, both set to empty strings by the no-argument constructor.
 */
package com.tallalia.lego.model;

public final class ActInfo {

    private final String id;
    private final String type;

    public ActInfo() {
        id = "";
        type = "";
    }


    public final String getId() {
        return id;
    }

    public final String getType() {
        return type;
    }

}
