package com.helpshift.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Helpshift SDK's conversation metadata, which no registry serves: a copy of the
 * map it is given.
 */
public final class Metadata {
    private final Map<String, Object> data;

    public Metadata(Map<String, Object> data) {
        this.data = new HashMap<String, Object>(data);
    }

    public Map<String, Object> getData() {
        return data;
    }
}
