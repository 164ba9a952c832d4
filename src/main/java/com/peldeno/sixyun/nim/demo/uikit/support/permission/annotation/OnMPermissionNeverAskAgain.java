/*
 * Defines a runtime-retained annotation for methods only, carrying one required int that
 * reflection can read from each annotated method.
 */
package com.peldeno.sixyun.nim.demo.uikit.support.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解在第一次询问后拒绝授权的回调方法上
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnMPermissionNeverAskAgain {
    int value();
}
