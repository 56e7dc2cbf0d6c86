package com.talvavia.dysdk.business.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks the map of fields that a call sends to the game's server.
 */
@Target(ElementType.PARAMETER)
public @interface RequestParams {
}
