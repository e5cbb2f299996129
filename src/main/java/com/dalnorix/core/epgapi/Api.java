/*
 * Base for request descriptions. Subclasses set taskCategory, prefix and the nns_func value, then
 * join the prefix, parameter fragments and this fixed user-agent suffix into a URL, and each
 * supplies getCacheFileName.
 */
package com.dalnorix.core.epgapi;

public abstract class Api {

    protected int taskCategory;

    protected String prefix = "";
    protected String suffix = "&nns_user_agent=nn_phone%2Fandroid_phone%2F1.0.0";
    protected boolean singleTask = true;
    protected StringParams nns_func = new StringParams("nns_func");

    public boolean isSingleTask() {
        return singleTask;
    }

    public int getTaskCategory() {
        return taskCategory;
    }

    public void setTaskCategory(int taskCategory) {
        this.taskCategory = taskCategory;
    }

    public abstract String getCacheFileName();
}
