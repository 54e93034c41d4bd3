/*
 * Marks fields that MoedaManager's field-scanning methods recalculate; runtime retention lets
 * getAnnotation find them.
 */
package com.belrifen.antara.util.component;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface IdxUpdater {
}
