package com.pingan.common.core.http.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JSON参数类声明注解
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonApiParam {
    //此字段是否为必须，默认为必须
    boolean required() default true;

    //md5签名字段，默认为不参加md5签名
    boolean md5Signed() default false;

    //rsa加密字段，默认为不加密
    boolean rsaEncrypt() default false;
}
