/*
 * Subclass with no members of its own; it inherits everything from
 * CustoFiscalProdutosVendidosFilter.
 */
package com.belrifen.antara.custo.report.domain;

public class CustoFiscalProdutosVendidosAnaliticoFilter extends CustoFiscalProdutosVendidosFilter {

}
