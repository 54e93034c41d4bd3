/*
 * Declares the queries behind the FichaFinanceira report. reportPessoas returns the main rows for
 * a filter. Per-person lookups fetch phones, contacts, representatives, observations, client
 * notes, export invoice numbers and receivable installments that have no linked note. List lookups
 * identify a person by the cdPessoa string, while the totals and
 * getRepresentanteNotaComissaoOuPedido take the Integer idPessoa. Totals come back as Double.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.financeiro.domain.ProdutoAntigoAgrolatina;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.report.FichaFinanceiraDTO;
import com.belrifen.antara.geral.report.FichaFinanceiraFilter;
import com.belrifen.antara.geral.report.FichaFinanceiraRepView;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewContatos;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewMercadoExterno;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewObservacoes;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewRepresentantes;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.util.List;

public interface FichaFinanceiraDAO {

	List<FichaFinanceiraRepView> reportPessoas(FichaFinanceiraFilter filter);
	
	List<FichaFinanceiraDTO> getFones(String cdPessoa);
	
	List<FichaFinanceiraRepViewContatos> getContatos(String cdPessoa);

	List<FichaFinanceiraRepViewRepresentantes> getRepresentantes(String cdPessoa);

	List<FichaFinanceiraRepViewObservacoes> getObservacoes(String cdPessoa, FichaFinanceiraFilter filtro);

	List<NotaCliente> getItensNotaCliente(String cdPessoa, FichaFinanceiraFilter filtro);

	List<FichaFinanceiraRepViewMercadoExterno> getInvoiceNumeroExportacao(String cdPessoa, FichaFinanceiraFilter filtro);

	List<TituloParcelaReceber> getTitulosSemVinculoNota(String cdPessoa, FichaFinanceiraFilter filtro);
	
	/**
	 * Works from a list of receivable installments supplied by the caller, not from a person key.
	 */
	List<ProdutoAntigoAgrolatina> getProdutosAntigosAgrolatina(List<TituloParcelaReceber> titulosDanfe);

	/**
	 * Takes the report rows and returns a list of the same row type for a given cdPessoa and
	 * filter.
	 */
	List<FichaFinanceiraRepView> setInformacaoGerencialPessoas(List<FichaFinanceiraRepView> pessoas, String cdPessoa, FichaFinanceiraFilter filtro);

	Double getTotalGeralCompras(Integer idPessoa, FichaFinanceiraFilter filtro);

	Double getVlTotalGeralComprasItemME(Integer idPessoa, FichaFinanceiraFilter filtro);

	Double getValorTotalComprasProdutoAntigo(Integer idPessoa, FichaFinanceiraFilter filtro);

	Double getVlTotalGeralComprasItem(Integer idPessoa, FichaFinanceiraFilter filtro);

	/**
	 * Returns a single String for the person rather than a list.
	 */
	String getRepresentanteNotaComissaoOuPedido(Integer idPessoa);

}
