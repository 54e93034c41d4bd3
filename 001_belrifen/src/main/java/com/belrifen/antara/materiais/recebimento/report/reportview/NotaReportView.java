/*
 * Describes one nota row for a report: supplier name, invoice number, series, issue date, a type
 * text and a list of product lines. The product list starts null. setProdutos replaces it whole,
 * while vinculaProdutoFaturaDocTransporte creates it on first use and then appends to it.
 * getVlTotalProdutos sums the lines' totals on each call rather than storing a total.
 */
package com.belrifen.antara.materiais.recebimento.report.reportview;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Nota exibida no relatório
 * 
 */
public class NotaReportView implements Serializable {

	private String nmFornecedor;
	private String nrNotaFiscalFornecedor;
	private String nrSerie;
	private LocalDate dtEmissao;
	private List<ProdutoNotaReportView> produtos;
	private String tipoNota;

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public String getNrNotaFiscalFornecedor() {
		return nrNotaFiscalFornecedor;
	}

	public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
		this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
	}

	public String getNrSerie() {
		return nrSerie;
	}

	public void setNrSerie(String nrSerie) {
		this.nrSerie = nrSerie;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	
	/**
	 * Uses Joda's short date style in the JVM default locale and returns an empty string when
	 * dtEmissao is null.
	 */
	public String getDtEmissaoStr() {
		return dtEmissao != null ? DateTimeFormat.shortDate().print(dtEmissao) : "";
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	
	/**
	 * @return the produtos
	 */
	public List<ProdutoNotaReportView> getProdutos() {
		return produtos;
	}
	
	
	/**
	 * @param produtos the produtos to set
	 */
	public void setProdutos(List<ProdutoNotaReportView> produtos) {
		this.produtos = produtos;
	}


	/**
	 * Valor total dos produtos
	 * 
	 * @return
	 */
	public Double getVlTotalProdutos() {
		// The sum starts at zero, so a null or empty product list yields 0.0; each line's vlTotal
		// is folded in through DecimalUtil.somar with the argument 2.
		Double vlTotalProdutos = 0D;
		if (produtos != null) {
			for (ProdutoNotaReportView produtoView : produtos)
				vlTotalProdutos = DecimalUtil.somar(vlTotalProdutos,
						produtoView.getVlTotal(), 2);
		}
		return vlTotalProdutos;
	}
	
	
	/**
	 * Vincula produto à fatura atual
	 * 
	 * @param produto
	 */
	public void vinculaProdutoFaturaDocTransporte(ProdutoNotaReportView produto) {
		// Creates the list lazily so items can be appended without calling setProdutos first; if a
		// list was already set, items go into that same list object.
		if (produtos == null)
			produtos = new ArrayList<ProdutoNotaReportView>();
		produtos.add(produto);
	}


	public void setTipoNota(String tipoNota) {
		this.tipoNota = tipoNota;
	}

	public String getTipoNota() {
		return tipoNota;
	}
	
}
