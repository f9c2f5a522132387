/*
 * Marker annotation for methods with no elements, kept in class files but not visible to
 * reflection at runtime.
 */
package com.bytedance.sdk.component.web;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ChechThread {

}
