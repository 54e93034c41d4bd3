/*
 * Generates and reverses accounting pre-entries for financing installments. Installments are
 * loaded by id and validated as a batch; each one for which the builder produces an origin has it
 * registered and linked, and is marked paid before saving. Reversal deletes the linked origin and
 * clears the link, and both paths return every loaded installment.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.contabil.contabilidade.OrigemPreLancamentoFinanciamentoBuilder;
import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoFacadeInterface;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.dao.PreContabilizacaoFinanciamentoDAO;
import com.belrifen.antara.financeiro.domain.ParcelaFinanciamento;
import com.belrifen.antara.financeiro.dto.PreContabilizacaoMensalFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PreContabilizacaoFinanciamentoService {

	@Resource
	private OrigemPreLancamentoFinanciamentoBuilder builder;

	@Resource
	private PreContabilizacaoFinanciamentoDAO preContabilizacaoFinanciamentoDAO;

	@Resource
	private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;

	/**
	 * Bound by name to the origemPreLancamentoFacade bean; only reversal uses it.
	 */
	@Resource(name = "origemPreLancamentoFacade")
	protected OrigemPreLancamentoFacadeInterface origemPreLancamentoFacadeInterface;

	public List<ParcelaFinanciamento> findParcelas(PreContabilizacaoMensalFilter filter) {
		return preContabilizacaoFinanciamentoDAO.findParcelas(filter);
	}

	@AntaraTransactional
	public List<ParcelaFinanciamento> geraPreContabilidade(Collection<Integer> idsParcelas) {

		// Unlike the CDB flow, installments are not sorted here, so they are processed in the
		// DAO's order.
		List<ParcelaFinanciamento> parcelasFinanciamentos = preContabilizacaoFinanciamentoDAO.loadParcelas(idsParcelas);

		FinanciamentoValidator.validateContabilizacao(parcelasFinanciamentos);

		for (ParcelaFinanciamento parcelaFinanciamento : parcelasFinanciamentos) {
			OrigemPreLancamento origemPreLancamento = builder.build(parcelaFinanciamento);
			// A null origin skips the installment: it is not registered, not marked paid and not
			// saved, yet it stays in the returned list.
			if (origemPreLancamento != null) {
				sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
				parcelaFinanciamento.setOrigemPreLancamento(origemPreLancamento);
				// Generating the pre-entry is what flips the installment to paid.
				parcelaFinanciamento.setParcelaPaga(SimNao.SIM);
				preContabilizacaoFinanciamentoDAO.save(parcelaFinanciamento);
			}
		}
		return parcelasFinanciamentos;
	}

	@AntaraTransactional
	public List<ParcelaFinanciamento> estornaPreContabilidade(Collection<Integer> idsParcelas) {

		List<ParcelaFinanciamento> parcelasFinanciamentos = preContabilizacaoFinanciamentoDAO.loadParcelas(idsParcelas);

		for (ParcelaFinanciamento parcelaFinanciamento : parcelasFinanciamentos) {

			OrigemPreLancamento origemPreLancamento = parcelaFinanciamento.getOrigemPreLancamento();
			if (origemPreLancamento != null) {
				// The link is cleared before the origin is deleted; the paid flag set during
				// generation is left as it is.
				parcelaFinanciamento.setOrigemPreLancamento(null);
				origemPreLancamentoFacadeInterface.delete(origemPreLancamento);
				preContabilizacaoFinanciamentoDAO.save(parcelaFinanciamento);
			}
		}
		return parcelasFinanciamentos;
	}
}
