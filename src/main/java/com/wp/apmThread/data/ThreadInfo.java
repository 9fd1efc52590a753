/*
 * Holds one thread's name, id and state as strings, with plain getters and setters; each field
 * stays null until it is set.
 */
package com.wp.apmThread.data;

/** One thread of the process as /proc/self/task lists it. */
public class ThreadInfo {
    private String name;
    private String id;
    private String state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
