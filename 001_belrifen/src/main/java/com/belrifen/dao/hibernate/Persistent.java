/*
 * Holds a persisted flag that starts false and becomes true once `onSave` or `onLoad` runs.
 * `setPersisted` can set it either way.
 */
package com.belrifen.dao.hibernate;


public class Persistent {

    private boolean persisted = false;

    public void onSave() {
        this.setPersisted(true);
    }

    public void onLoad() {
        this.setPersisted(true);
    }

    public boolean isPersisted() {
        return persisted;
    }

    public void setPersisted(boolean persisted) {
        this.persisted = persisted;
    }

}
