/*
 * Declares one query turning a CompraPorGrupoProdutoFilter into aggregated purchase rows.
 */
package com.belrifen.antara.materiais.recebimento.report;

import java.util.List;

public interface CompraPorGrupoProdutoReportDAO {

	List<CompraPorGrupoProdutoReportView> reportQueryCompraPorGrupoProduto(CompraPorGrupoProdutoFilter filter);
}
