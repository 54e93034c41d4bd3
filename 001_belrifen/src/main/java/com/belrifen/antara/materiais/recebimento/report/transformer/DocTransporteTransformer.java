/*
 * Builds one report view per supplier note for a transport-document report. Each view's header is
 * filled from the note, and each of the note's items adds one product line whose values are read
 * in the given economic index. Views are added in the order of the input list, and an empty input
 * list gives an empty result.
 */
package com.belrifen.antara.materiais.recebimento.report.transformer;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.report.reportview.DocTransporteReportView;
import com.belrifen.antara.materiais.recebimento.report.reportview.NotaReportView;
import com.belrifen.antara.materiais.recebimento.report.reportview.ProdutoNotaReportView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

@AntaraService
public class DocTransporteTransformer extends NotaTransporteTransformer {
	@Override
	public List<NotaReportView> transform(List<NotaFornecedor> notas, IndiceEconomico indice) {
		List<NotaReportView> views =  new ArrayList<NotaReportView>();
		for (NotaFornecedor notaFornecedor : notas) {
			DocTransporteReportView view = transformDocTransporte(notaFornecedor);
			for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
				ProdutoNotaReportView produtoView = transform(itemNota,indice);
				// Product lines are attached in the note's item order, each one right after it is
				// built from its item.
				view.vinculaProdutoFaturaDocTransporte(produtoView);
			}
			views.add(view);
		}
		return views;
	}
}
