/*
 * Holds two integer rounding scales, one of them for quantities.
 */
package com.belrifen.antara.custo;

public class CustoIntegradoConstants {

	public static final int ARREDONDAMENTO_DECIMAL = 16;

	public static final int ARREDONDAMENTO_DECIMAL_QUANTIDADE = 3;

}
