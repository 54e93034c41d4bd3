/*
 * Holds the shared mapping from supplier notes to transport report views. Two header builders copy
 * the issue date, the supplier's trade name, the note number and the series into either a
 * transport-document view or an invoice view. The item mapper turns one note item into a product
 * line in a chosen economic index. Subclasses implement the list-level transform and call these
 * builders in the order their report needs.
 */
package com.belrifen.antara.materiais.recebimento.report.transformer;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.report.reportview.DocTransporteReportView;
import com.belrifen.antara.materiais.recebimento.report.reportview.FaturaDocTransporteReportView;
import com.belrifen.antara.materiais.recebimento.report.reportview.NotaReportView;
import com.belrifen.antara.materiais.recebimento.report.reportview.ProdutoNotaReportView;

import java.util.List;

public abstract class NotaTransporteTransformer {
	public DocTransporteReportView transformDocTransporte(NotaFornecedor notaFornecedor) {
		DocTransporteReportView view = new DocTransporteReportView();
		view.setDtEmissao(notaFornecedor.getDtEmissao());
		// The note must have a supplier person, because a null getPessoa() throws a
		// NullPointerException here.
		view.setNmFornecedor(notaFornecedor.getPessoa().getNmFantasia());
		view.setNrNotaFiscalFornecedor(notaFornecedor.getNrNotaFiscalFornecedor());
		view.setNrSerie(notaFornecedor.getNrSerieFornecedor());
		return view;
	}

	/**
	 * This does the same header copy as transformDocTransporte but fills an invoice view. It is
	 * static, so it can be called without an instance.
	 */
	public static FaturaDocTransporteReportView transformFaturaDocTransporte(NotaFornecedor notaFornecedor) {
		FaturaDocTransporteReportView view = new FaturaDocTransporteReportView();
		view.setDtEmissao(notaFornecedor.getDtEmissao());
		view.setNmFornecedor(notaFornecedor.getPessoa().getNmFantasia());
		view.setNrNotaFiscalFornecedor(notaFornecedor.getNrNotaFiscalFornecedor());
		view.setNrSerie(notaFornecedor.getNrSerieFornecedor());
		return view;
	}
	
	public abstract List<NotaReportView> transform(List<NotaFornecedor> notas, IndiceEconomico indice);

	/**
	 * The unit code is left unset when the item has no unit, and the product label is left unset
	 * when it has no product. The label joins the product code and name, so code 42 and name
	 * "Resin" give "42 - Resin". The quantity is copied as it is.
	 */
	public ProdutoNotaReportView transform(ItemNotaFornecedor itemNotaFornecedor, IndiceEconomico indice) {
		ProdutoNotaReportView produtoView = new ProdutoNotaReportView();
		if (itemNotaFornecedor.getUnidadeMedida() != null)
			produtoView.setCdUnidadeMedida(itemNotaFornecedor.getUnidadeMedida().getCdUnidadeMedida());
		if (itemNotaFornecedor.getProduto() != null) {
			produtoView.setNmProduto(itemNotaFornecedor.getProduto().getCdProduto() + " - "+ itemNotaFornecedor.getProduto().getNmProduto());
		}
		produtoView.setQtProduto(itemNotaFornecedor.getQtItem());
		// Both prices come from the item's entry for the given index, which is looked up once for
		// each value. If that lookup returns null, these lines throw.
		produtoView.setVlPrecoUnitario(itemNotaFornecedor.getItemNotaIdx(indice).getVlUnitario());
		produtoView.setVlTotal(itemNotaFornecedor.getItemNotaIdx(indice).getVlItem());
		return produtoView;
	}	
}
