/*
 * Wraps DecimalUtil arithmetic as BinaryOperator lambdas with a fixed scale, for reductions such
 * as Stream.reduce over Double values.
 */
package com.belrifen.antara.util.compartilhado;

import java.util.function.BinaryOperator;

public class DecimalFunctions {

	public static BinaryOperator<Double> somar(int scale) {
		return (valor1, valor2) -> DecimalUtil.somar(scale, valor1, valor2);
	}
	
	public static BinaryOperator<Double> subtrair(int scale) {
		return (valor1, valor2) -> DecimalUtil.subtrair(scale, valor1, valor2);
	}
	
	public static BinaryOperator<Double> multiplicar(int scale) {
		return (valor1, valor2) -> DecimalUtil.multiplicar(scale, valor1, valor2);
	}
	
	public static BinaryOperator<Double> dividir(int scale) {
		// Here the scale goes last, following dividir's own argument order, unlike the other
		// three.
		return (valor1, valor2) -> DecimalUtil.dividir(valor1, valor2, scale);
	}
}
