/*
 * Declares the same kind of report queries as FichaFinanceiraDAO, built on the Mat row types.
 * reportPessoas and setInformacaoGerencialPessoas use FichaFinanceiraRepViewMat, and observations
 * come from getObservacoesMat with their own row type. Phones, contacts, representatives, notes,
 * export invoices and unlinked installments use the same types as the other interface. This
 * interface declares no getRepresentanteNotaComissaoOuPedido.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.financeiro.domain.ProdutoAntigoAgrolatina;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.report.FichaFinanceiraDTO;
import com.belrifen.antara.geral.report.FichaFinanceiraFilter;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewContatos;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewMat;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewMercadoExterno;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewObservacoesMat;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewRepresentantes;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.util.List;

public interface FichaFinanceiraDAOMat {

	List<FichaFinanceiraRepViewMat> reportPessoas(FichaFinanceiraFilter filter);

	List<FichaFinanceiraDTO> getFones(String cdPessoa);

	List<FichaFinanceiraRepViewContatos> getContatos(String cdPessoa);

	List<FichaFinanceiraRepViewRepresentantes> getRepresentantes(String cdPessoa);

	List<FichaFinanceiraRepViewObservacoesMat> getObservacoesMat(String cdPessoa, FichaFinanceiraFilter filtro);

	List<NotaCliente> getItensNotaCliente(String cdPessoa, FichaFinanceiraFilter filtro);

	List<FichaFinanceiraRepViewMercadoExterno> getInvoiceNumeroExportacao(String cdPessoa, FichaFinanceiraFilter filtro);

	List<TituloParcelaReceber> getTitulosSemVinculoNota(String cdPessoa, FichaFinanceiraFilter filtro);

	List<ProdutoAntigoAgrolatina> getProdutosAntigosAgrolatina(List<TituloParcelaReceber> titulosDanfe);

	/**
	 * Receives the Mat report rows and returns a list of that same type for the given cdPessoa and
	 * filter.
	 */
	List<FichaFinanceiraRepViewMat> setInformacaoGerencialPessoas(List<FichaFinanceiraRepViewMat> pessoas, String cdPessoa, FichaFinanceiraFilter filtro);

	Double getVlTotalGeralComprasItemME(Integer idPessoa, FichaFinanceiraFilter filtro);

	/**
	 * Overloaded: this form takes no filter, while the next one also takes a
	 * FichaFinanceiraFilter. An implementation must supply both.
	 */
	Double getValorTotalComprasProdutoAntigo(Integer idPessoa);

	Double getValorTotalComprasProdutoAntigo(Integer idPessoa, FichaFinanceiraFilter filtro);

	Double getTotalGeralCompras(Integer idPessoa, FichaFinanceiraFilter filtro);

	Double getVlTotalGeralComprasItem(Integer idPessoa, FichaFinanceiraFilter filtro);	
}
