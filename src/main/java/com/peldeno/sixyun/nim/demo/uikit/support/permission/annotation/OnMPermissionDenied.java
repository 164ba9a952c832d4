/*
 * Defines a method-only annotation kept at runtime, so reflection can find annotated methods and
 * read their required int value.
 */
package com.peldeno.sixyun.nim.demo.uikit.support.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解在被拒绝了的权限回调的方法上
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnMPermissionDenied {
    int value();
}
