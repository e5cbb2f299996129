package com.dalnorix.core.epgapi;

/**
 * Base for request parameter sets; subclasses build a full request URL in toString as prefix, then
 * "&name=value" pairs, then suffix.
 */
public abstract class Api {

    protected int taksCategory;

    protected String prefix = "";
    protected String suffix = "&nns_user_agent=nn_phone%2Fandroid_phone%2F1.0.0";
    protected boolean singerTask = true;
    protected StringParams nns_func = new StringParams("nns_func");

    public boolean isSingerTask() {
        return singerTask;
    }

    public int getTaksCategory() {
        return taksCategory;
    }

    public void setTaksCategory(int taksCategory) {
        this.taksCategory = taksCategory;
    }

    /**
     * May return null when a request has no cache file name.
     */
    public abstract String getCacheFileName();
}
