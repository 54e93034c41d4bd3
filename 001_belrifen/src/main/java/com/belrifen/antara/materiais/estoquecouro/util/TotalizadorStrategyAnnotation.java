/*
 * Runtime-retained marker for methods, so reflection can read it. Its value names a role, and the
 * constants are the role names matching the properties totalled in this package.
 */
package com.belrifen.antara.materiais.estoquecouro.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TotalizadorStrategyAnnotation {
	
	public static final String CD_UNIDADE_PRINCIPAL = "cdUnidadeMedidaPrincipal";
	public static final String CD_UNIDADE_GERENCIAL = "cdUnidadeMedidaGerencial";
	public static final String QUANTIDADE_PRINCIPAL = "quantidadePrincipal";
	public static final String QUANTIDADE_GERENCIAL = "quantidadeGerencial";
	public static final String VALOR = "valor";
	public static final String TOTALIZADOR_POLICY = "totalizadorPolicy";
	
	/**
	 * Defaults to empty, which matches none of the role constants above.
	 */
	public String value() default "";
}
