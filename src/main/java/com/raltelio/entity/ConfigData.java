/*
 * Holds the GlobalConfig parsed from a response's config field. The field has no setter and no
 * initializer.
 */
package com.raltelio.entity;

import java.io.Serializable;

public class ConfigData implements Serializable {
    private GlobalConfig config;

    public GlobalConfig getConfig() {
        return config;
    }
}
