package com.belrifen.ui.components.table.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marca o getter da lista de filhos de um no de arvore e a classe desses filhos.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TreeChild {

	/**
	 * Should be the element type of the list that the annotated getter returns.
	 */
	Class<?> clazz();
}
