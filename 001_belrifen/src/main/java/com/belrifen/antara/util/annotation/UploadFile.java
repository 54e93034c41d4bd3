/*
 * Runtime-retained marker naming a storage folder, a resolver class, and whether loading is lazy
 * (true unless set).
 */
package com.belrifen.antara.util.annotation;

import com.belrifen.antara.util.UploadFileResolver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UploadFile {

  public String folder();

  public boolean lazyLoad() default true;

  public Class<? extends UploadFileResolver<?>> value();
}
