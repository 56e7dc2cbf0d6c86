/*
 * Runtime retention lets the field's name and type be read by reflection; name is a resource name,
 * and type picks how it is resolved.
 */
package com.talvavia.dysdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field that ResInjector fills with the resource of this name and type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ResInject {
    String name();

    ResInjectType type();
}
