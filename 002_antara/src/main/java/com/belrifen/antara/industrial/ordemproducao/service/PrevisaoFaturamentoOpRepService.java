/*
 * Loads billing forecast rows per production order, optionally replaces their balances with
 * per-order totals, then sorts them by customer trade name and order number.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.PedidoOuOp;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.dao.PrevisaoFaturamentoOpRepDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.PrevisaoFaturamentoOpRepFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoTotalOpDTO;
import com.belrifen.antara.venda.pedido.report.PrevisaoFaturamentoOp;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class PrevisaoFaturamentoOpRepService {

	@Resource
	private PrevisaoFaturamentoOpRepDAO previsaoFaturamentoOpRepDAO;
	
	public List<PrevisaoFaturamentoOp> reportPrevisaoFaturamentoOp(PrevisaoFaturamentoOpRepFilter previsaoFaturamentoOp) throws AntaraException {
		
		PedidoOuOp opcaoRelatorio = previsaoFaturamentoOp.getOpcaoRelatorio();
		
		List<PrevisaoFaturamentoOp> result = previsaoFaturamentoOpRepDAO.previsaoFaturamento(previsaoFaturamentoOp);
		
		// Balances are recalculated only when the report option asks for the order balance
		// quantity; otherwise the DAO values stay.
		if (PedidoOuOp.QUANTIDADE_SALDO_OP == opcaoRelatorio) {
			atualizaSaldoPorOp(result);
		}
		
		// Sorts the DAO list in place by trade name, with the production order number breaking
		// ties.
		Collections.sort(result, new Comparator<PrevisaoFaturamentoOp>() {
			@Override
			public int compare(PrevisaoFaturamentoOp o1, PrevisaoFaturamentoOp o2) {
				if(o1.getPeclNmFantasia().compareTo(o2.getPeclNmFantasia()) == 0) {
					return o1.getOrprNrOrdemProducao().compareTo(o2.getOrprNrOrdemProducao());
				} else {
					return o1.getPeclNmFantasia().compareTo(o2.getPeclNmFantasia());
				}
			}
		});
		
		return result;
	}

	private void atualizaSaldoPorOp(List<PrevisaoFaturamentoOp> result) {
		// Rows whose situation code is "3" are left out both when gathering order ids and when
		// updating, so they keep the DAO figures. The set drops repeated ids, so each order
		// appears once in the balance query.
		Set<Integer> idOps = result.stream()
				.filter(r -> !"3".equals(r.getDmSituacaoOp()))
				.map(r -> r.getIdOp())
				.collect(Collectors.toSet());
		List<SaldoTotalOpDTO> saldoPorOp = previsaoFaturamentoOpRepDAO.getSaldoPorOp(idOps);

		result.stream().filter(r -> !"3".equals(r.getDmSituacaoOp())).forEach(prev -> {
			// Linear search of the balances for this row's order; when none matches, null is
			// passed to atualizaSaldo.
			SaldoTotalOpDTO saldoOpDTO = saldoPorOp.stream()
					.filter(saldo -> saldo.getIdOrdemProducao().equals(prev.getIdOp()))
					.findFirst()
					.orElse(null);

			prev.atualizaSaldo(saldoOpDTO);
		});
	}
}
