/*
 * Runtime retention keeps the layout name readable by reflection; the annotation goes on the
 * Activity or Dialog class itself.
 */
package com.talvavia.dysdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The name of the layout that ResInjector sets on an Activity or Dialog.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LayoutRes {
    String value();
}
