/*
 * Produces stock balance rows for chemical batches with their deposit position and expiry status
 * filled in. The DAO first returns balances for the filter. The distinct batch ids from those
 * balances are then used to fetch every position in one query. Each balance gets the first
 * position with the same batch and stock location, and finally each one is classified against the
 * filter's stock date.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.materiais.estoque.dao.ConsultaSaldoChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.dto.ConsultaPosicaoChemicalBatchView;
import com.belrifen.antara.materiais.estoque.dto.ConsultaSaldoChemicalBatchFilter;
import com.belrifen.antara.materiais.estoque.dto.ConsultaSaldoChemicalBatchView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class ConsultaSaldoChemicalBatchService {

	@Resource
	private ConsultaSaldoChemicalBatchDAO consultaSaldoChemicalBatchDAO;

	public List<ConsultaSaldoChemicalBatchView> consultaSaldoChemicalBatchComStatus(
			ConsultaSaldoChemicalBatchFilter filter) {

		List<ConsultaSaldoChemicalBatchView> saldosChemicalBatches = consultaSaldoChemicalBatchDAO
				.pesquisaSaldoChemicalBatch(filter);

		// A Set removes duplicate ids when one batch has balances in several locations.
		Set<Long> idsChemicalBath = saldosChemicalBatches.stream().map(s -> s.getIdChemicalBatch())
				.collect(Collectors.toSet());

		List<ConsultaPosicaoChemicalBatchView> posicoesDeposito = consultaSaldoChemicalBatchDAO
				.pesquisaPosicoesDeposito(idsChemicalBath);

		saldosChemicalBatches.forEach(saldo -> {
			// The position list is scanned linearly for each balance. When nothing matches, null
			// is passed to addPosicaoView.
			ConsultaPosicaoChemicalBatchView posicao = posicoesDeposito.stream()
					.filter(pos -> chemicalBatchAndLocalizacaoIsEqual(pos, saldo))
					.findFirst()
					.orElse(null);
			
			saldo.addPosicaoView(posicao);	
			
		});

		updateStatusChemicalBatch(saldosChemicalBatches, filter);

		return saldosChemicalBatches;
	}
	
	private boolean chemicalBatchAndLocalizacaoIsEqual(ConsultaPosicaoChemicalBatchView posicao, ConsultaSaldoChemicalBatchView saldo) {
		// Dereferences the balance's ids directly, so each balance must carry a batch id and a
		// location id.
		return saldo.getIdChemicalBatch().equals(posicao.getIdChemicalBatch()) && saldo.getIdLocalizacaoEstoque().equals(posicao.getIdLocalizacaoEstoque());
	}
	

	private void updateStatusChemicalBatch(List<ConsultaSaldoChemicalBatchView> saldosChemicalBatches,
			ConsultaSaldoChemicalBatchFilter filter) {
		// One status service per call, fixed to the filter's stock date, so all rows are judged
		// against the same day.
		ChemicalBatchStatusService service = new ChemicalBatchStatusService(filter.getDtEstoque());
		saldosChemicalBatches.stream().forEach(saldo -> service.updateStatus(saldo));
	}
}
