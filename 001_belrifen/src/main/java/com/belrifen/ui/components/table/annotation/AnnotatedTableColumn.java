package com.belrifen.ui.components.table.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marca um getter como coluna de tabela: posicao da coluna, chave de mensagem do titulo e se a celula e editavel.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AnnotatedTableColumn {

	/**
	 * Position of the column in the table.
	 */
	int column();

	String columnNameKey() default "";

	/**
	 * Cells are read-only unless this is set.
	 */
	boolean isEditable() default false;
}
