/*
 * Runtime-retained annotation for types only, giving each annotated class an nmInspecao and a
 * cdPrograma that reflection can read while running.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TipoInspecaoDefinition {
    public String nmInspecao();
    public String cdPrograma();
}
