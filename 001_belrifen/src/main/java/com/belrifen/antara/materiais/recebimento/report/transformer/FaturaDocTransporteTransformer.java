/*
 * Builds report views for supplier invoices that carry transport documents. Each invoice note
 * becomes a view holding its own item lines. Each transport note linked to it becomes a nested
 * view with its own item lines, and that view is attached to the invoice view. Every value, on the
 * invoice and on its transport notes, is read in the one economic index passed in, so all lines
 * share the same index.
 */
package com.belrifen.antara.materiais.recebimento.report.transformer;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.report.reportview.FaturaDocTransporteReportView;
import com.belrifen.antara.materiais.recebimento.report.reportview.NotaReportView;
import com.belrifen.antara.materiais.recebimento.report.reportview.ProdutoNotaReportView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

@AntaraService
public class FaturaDocTransporteTransformer extends NotaTransporteTransformer {
	@Override
	public List<NotaReportView> transform(List<NotaFornecedor> notas, IndiceEconomico indice) {
		List<NotaReportView> views =  new ArrayList<NotaReportView>();
		for (NotaFornecedor notaFornecedor : notas) {
			FaturaDocTransporteReportView view = transformFaturaDocTransporte(notaFornecedor);
			for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
				ProdutoNotaReportView produtoView = transform(itemNota,indice);
				view.vinculaProdutoFaturaDocTransporte(produtoView);
			}
			// Each transport note's view gets its header and all of its item lines before it is
			// linked to the invoice view. An invoice with no transport notes gets no nested views.
			for (NotaFornecedor notaTransporte : notaFornecedor.getNotasFornecedoresTransportes()) {
				NotaReportView viewTransporte = transformDocTransporte(notaTransporte);
				for (ItemNotaFornecedor itemNotaTransporte : notaTransporte.getItensNotasFornecedores()) {
					ProdutoNotaReportView produtoView = transform(itemNotaTransporte,indice);
					viewTransporte.vinculaProdutoFaturaDocTransporte(produtoView);
				}
				view.vinculaDocTransporte(viewTransporte);
			}
			views.add(view);
		}
		return views;
	}
}
