/*
 * Static arithmetic for cost values and material quantities, all delegated to DecimalUtil. Sums,
 * differences and quotients pass 4 as the extra argument, while products pass none. The Qt methods
 * do exactly what their Vl counterparts do.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.math.BigDecimal;

public class CustoMath {

	public static BigDecimal sumVlCusto(BigDecimal vlCusto1, BigDecimal vlCusto2) {

		return DecimalUtil.somar(vlCusto1, vlCusto2, 4);
	}

	public static BigDecimal subVlCusto(BigDecimal vlCusto1, BigDecimal vlCusto2) {

		return DecimalUtil.subtrair(vlCusto1, vlCusto2, 4);
	}

	public static BigDecimal multiplyVlCusto(BigDecimal vlCusto1, BigDecimal vlCusto2) {

		return DecimalUtil.multiplicar(vlCusto1, vlCusto2);
	}

	/**
	 * Returns zero instead of throwing whenever DecimalUtil raises ArithmeticException, as
	 * BigDecimal does for a zero divisor, so dividing 10 by 0 yields 0 here.
	 */
	public static BigDecimal divideVlCusto(BigDecimal vlCusto1, BigDecimal vlCusto2) {

		try {

			return DecimalUtil.dividir(vlCusto1, vlCusto2, 4);

		} catch (ArithmeticException e) {

			return new BigDecimal(0);
		}

	}

	public static BigDecimal sumQtMateria(BigDecimal vlCusto1, BigDecimal vlCusto2) {

		return DecimalUtil.somar(vlCusto1, vlCusto2, 4);
	}

	public static BigDecimal subQtMateria(BigDecimal vlCusto1, BigDecimal vlCusto2) {

		return DecimalUtil.subtrair(vlCusto1, vlCusto2, 4);
	}

	public static BigDecimal multiplyQtMateria(BigDecimal vlCusto1, BigDecimal vlCusto2) {

		return DecimalUtil.multiplicar(vlCusto1, vlCusto2);
	}

	/**
	 * Same zero-on-ArithmeticException rule as divideVlCusto, applied to quantities.
	 */
	public static BigDecimal divideQtMateria(BigDecimal vlCusto1, BigDecimal vlCusto2) {

		try {

			return DecimalUtil.dividir(vlCusto1, vlCusto2, 4);

		} catch (ArithmeticException e) {

			return new BigDecimal(0);
		}
	}
}
