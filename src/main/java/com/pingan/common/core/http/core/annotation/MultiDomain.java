/*
 * Runtime marker for classes, inherited by subclasses, with one flag isPrivate that defaults to
 * false when the annotation omits it.
 */
package com.pingan.common.core.http.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 多路由注解
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MultiDomain {
    boolean isPrivate() default false;
}
