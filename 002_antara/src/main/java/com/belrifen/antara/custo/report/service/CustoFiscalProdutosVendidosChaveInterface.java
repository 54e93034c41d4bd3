/*
 * Re-declares equals and hashCode for keys that group sold-product rows.
 */
package com.belrifen.antara.custo.report.service;

public interface CustoFiscalProdutosVendidosChaveInterface {
	
	public int hashCode();
	
	public boolean equals(Object obj);

}
