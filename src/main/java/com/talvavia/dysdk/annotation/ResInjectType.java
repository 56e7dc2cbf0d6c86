/*
 * Each constant carries a lowercase word from value(); STRING through DRAWABLE_ID carry Android's
 * resource type names, in the form getIdentifier takes.
 */
package com.talvavia.dysdk.annotation;

/**
 * What ResInjector looks up for a field.
 */
public enum ResInjectType {
    VIEW("view"),
    STRING("string"),
    STYLE("style"),
    LAYOUT_ID("layout"),
    DIMEN_ID("dimen"),
    DRAWABLE_ID("drawable");

    private final String value;

    ResInjectType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
