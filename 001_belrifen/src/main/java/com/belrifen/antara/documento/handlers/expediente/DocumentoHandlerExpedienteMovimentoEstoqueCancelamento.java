/*
 * Cancels the stock movements already recorded for each lot of an Expediente. For every
 * LoteExpediente the lot's movement links are sorted newest first. Each linked movement whose
 * isNormal is true is then passed to cancelarMovimentoEstoque, so later movements are cancelled
 * before earlier ones.
 */
package com.belrifen.antara.documento.handlers.expediente;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueLoteExpediente;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;

import org.joda.time.LocalDate;

@AntaraService
public class DocumentoHandlerExpedienteMovimentoEstoqueCancelamento
		extends AbstractDocumentoHandlerExpedienteMovimentoEstoque {

	@Override
	protected void movimentaEstoque(Documento documento, Expediente expediente) {
		this.logger.info("movimentaEstoque -> Realizando o cancelamento dos movimentos de estoque do expediente");
		for (LoteExpediente lote : expediente.getLotesExpedientes()) {
			// mais recentes primeiro: data decrescente, depois id decrescente
			Collections.sort(lote.getMovimentosEstoquesLotesExpedientes(), new Comparator<MovimentoEstoqueLoteExpediente>() {
				@Override
				public int compare(MovimentoEstoqueLoteExpediente o1,MovimentoEstoqueLoteExpediente o2) {
					// Every linked movement needs a non-null date and id: a null date throws at
					// the equals below, and a null id throws at equals or during unboxing.
					LocalDate dt01 = o1.getMovimentoEstoque().getDtMovimento();
					LocalDate dt02 = o2.getMovimentoEstoque().getDtMovimento();

					if (dt01.equals(dt02)) {
						Integer id01 = o1.getMovimentoEstoque().getIdMovimentoEstoque();
						Integer id02 = o2.getMovimentoEstoque().getIdMovimentoEstoque();

						// Example: same date with ids 5 and 7; id02 > id01 returns 1, so the
						// movement with id 7 is placed before the one with id 5.
						if (id01.equals(id02)) {
							return 0;
						} else if (id02 > id01) {
							return 1;
						} else {
							return -1;
						}
					} else if (dt01.isBefore(dt02)) {
						return 1;
					}
					return -1;
				}
			});


			// Iterates the list that was just sorted in place through the same getter, so the
			// cancellation order follows the comparator.
			for (MovimentoEstoqueLoteExpediente movimentoEstoqueLoteExpediente : lote.getMovimentosEstoquesLotesExpedientes()) {
				// Only movements reporting isNormal are cancelled; any other linked movement is
				// skipped and left as it is.
				if (movimentoEstoqueLoteExpediente.getMovimentoEstoque().isNormal()) {
					movimentoEstoqueService.cancelarMovimentoEstoque(movimentoEstoqueLoteExpediente.getMovimentoEstoque());
				}
			}
		}
	}
}
