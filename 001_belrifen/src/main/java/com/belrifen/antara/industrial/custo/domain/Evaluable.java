/*
 * Package-private check returning true or false for one ValorCustoIntegrado.
 */
package com.belrifen.antara.industrial.custo.domain;

interface Evaluable {
	boolean evaluate(ValorCustoIntegrado valorCustoIntegrado);
}
