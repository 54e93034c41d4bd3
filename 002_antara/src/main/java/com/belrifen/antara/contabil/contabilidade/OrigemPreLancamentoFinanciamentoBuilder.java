/*
 * Builds an accounting pre-entry header (OrigemPreLancamento) and its child pre-entries from a
 * financing installment. build creates the header, then one PreLancamentoContabil per account of
 * the chosen accounting suggestion, in sorted order, and finally lets ValoresContabeisFacade
 * assign the amounts. Installment number 0 selects the contracting suggestion and any other number
 * selects the monthly one. That choice is made separately in the header and the entry steps, so
 * the two must stay in step. The header's year-month key drives the OrigemPreLancamentoBO
 * numbering queries, and the effectivated flag is reset to "N" only after values are assigned.
 */
package com.belrifen.antara.contabil.contabilidade;

import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.util.OrdenaSugestaoContaContabil;
import com.belrifen.antara.contabil.contabilidade.valor.ValoresContabeisFacade;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.domain.ParcelaFinanciamento;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OrigemPreLancamentoFinanciamentoBuilder {

	@Resource
	private OrigemPreLancamentoBO origemPreLancamentoBO;

	@Resource
	private ValoresContabeisFacade valoresContabeisFacade;

	@Resource
	private ParametroContabilBO parametroContabilBO;

	/**
	 * Header first, then entries, then values: assignValues works on the entry list that
	 * criaPreLancamentoContabil has just filled.
	 */
	public OrigemPreLancamento build(ParcelaFinanciamento parcelaFinanciamento) {
		OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(parcelaFinanciamento);
		criaPreLancamentoContabil(parcelaFinanciamento, origemPreLancamento);
		valoresContabeisFacade.assignValues(parcelaFinanciamento, origemPreLancamento.getPreLancamentosContabeis(), origemPreLancamento);

		origemPreLancamento.setDmLancamentoEfetivado("N");
		return origemPreLancamento;
	}

	/**
	 * Fills the header for the installment. The date is the last day of the due date's month, so a
	 * due date on day 5 of a 31-day month gives day 31. The flags start as not confirmed for
	 * export, effectivated and note released, and the entry list starts empty for the next step to
	 * fill.
	 */
	private OrigemPreLancamento criaOrigemPreLancamento(ParcelaFinanciamento parcelaFinanciamento) throws AntaraException {
		OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();
		origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
		origemPreLancamento.setDtOrigPreLanc(parcelaFinanciamento.getDtVencimento().dayOfMonth().withMaximumValue());
		origemPreLancamento.setEmpresa(parcelaFinanciamento.getFinanciamento().getEmpresa());

		origemPreLancamento.setDmConfirmaExportacao("N");
		origemPreLancamento.setUsuaIdLancamentoEfetivado(1);
		origemPreLancamento.setDmLancamentoEfetivado("S");
		origemPreLancamento.setDmNotaLiberada("S");
		origemPreLancamento.setUsuarioStamp(parcelaFinanciamento.getUsuarioStamp());
		origemPreLancamento.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());

		// With a functional currency, the header takes the functional index and is typed "N" only
		// when it equals the company's own index, otherwise "E".
		if (parametroContabilBO.usaMoedaFuncional(origemPreLancamento.getEmpresa())) {
			IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(origemPreLancamento.getEmpresa());
			IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO.getIndiceEconomicoEmpresa(origemPreLancamento.getEmpresa());

			origemPreLancamento.setIndiceEconomico(indiceFuncional);
			origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");
		} else {
			origemPreLancamento.setIndiceEconomico(parcelaFinanciamento.getFinanciamento().getIndiceEconomico());
			// Without a functional currency, the type is "N" when the currency of the country of
			// the company's city equals the currency of the financing's index, and "E" otherwise.
			// This walks the whole object chain with no null checks.
			if (parcelaFinanciamento.getFinanciamento().getEmpresa().getCidade().getUnidadeFederativa().getPais().getMoeda().equals(parcelaFinanciamento.getFinanciamento().getIndiceEconomico().getMoeda())) {
				origemPreLancamento.setDmTipoMoeda("N");
			} else {
				origemPreLancamento.setDmTipoMoeda("E");
			}
		}

		// An installment sequence of 0 uses the contracting suggestion; any other value uses the
		// monthly one. Both the origin system and the suggestion come from the same choice.
		if (parcelaFinanciamento.getSqParcelaFinanciamento() == 0) {
			origemPreLancamento.setOrigemSistema(parcelaFinanciamento.getFinanciamento().getSugestaoContabilContratacao().getOrigemSistema());
			origemPreLancamento.setSugestaoContabil(parcelaFinanciamento.getFinanciamento().getSugestaoContabilContratacao());
		} else {
			origemPreLancamento.setOrigemSistema(parcelaFinanciamento.getFinanciamento().getSugestaoContabilMensal().getOrigemSistema());
			origemPreLancamento.setSugestaoContabil(parcelaFinanciamento.getFinanciamento().getSugestaoContabilMensal());
		}

		// The year-month key here comes from the installment's due date, and it then drives the
		// numbering queries below.
		origemPreLancamento.setNrAnoMes(Integer.valueOf(parcelaFinanciamento.getDtVencimento().toString("yyyyMM")));
		// The monthly entry number is filled only when it is not already set, as one past the BO's
		// last number. The header number is always one past getLastNumber: a last number of 7
		// gives 8.
		if (origemPreLancamento.getNrLancamentoMes() == null) {
			origemPreLancamento.setNrLancamentoMes(this.origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento).intValue() + 1);
		}
		Integer lastNumber = this.origemPreLancamentoBO.getLastNumber(origemPreLancamento);
		origemPreLancamento.setNrOrigPreLanc(lastNumber.intValue() + 1);
		// Unlike each child entry, which starts with an index value of 1, the header takes the
		// installment's index rate.
		origemPreLancamento.setVlIndEconomico(parcelaFinanciamento.getVlTaxaIndiceEconomico());

		return origemPreLancamento;
	}

	/**
	 * Creates one pre-entry per suggestion account, numbered from 1 in sorted order, with the
	 * amount at 0 and the index value at 1 until assignValues runs.
	 */
	private void criaPreLancamentoContabil(ParcelaFinanciamento parcelaFinanciamento, OrigemPreLancamento origemPreLancamento)
			throws AntaraException {
		// The empty list is always replaced by one of the two branches below.
		List<SugestaoContabilConta> sugestoesContabeisContas = new ArrayList<>();

		// This must match the choice made in criaOrigemPreLancamento, or the header's suggestion
		// and the accounts used for its entries would differ.
		if (parcelaFinanciamento.getSqParcelaFinanciamento() == 0) {
			sugestoesContabeisContas = parcelaFinanciamento.getFinanciamento().getSugestaoContabilContratacao().getSugestoesContabeisContas();
		} else {
			sugestoesContabeisContas = parcelaFinanciamento.getFinanciamento().getSugestaoContabilMensal().getSugestoesContabeisContas();
		}
		OrdenaSugestaoContaContabil.orderList(sugestoesContabeisContas);

		Integer seq = Integer.valueOf(1);

		for (SugestaoContabilConta sugestaoContabilConta : sugestoesContabeisContas) {
			PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();
			preLancamentoContabil.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
			preLancamentoContabil.setDmAcumulaExportacao(SimNao.value(sugestaoContabilConta.getDmAcumulaExportacao()));
			// Takes the current sequence number for this entry and moves the counter on, so the
			// entries are numbered 1, 2, 3 in loop order.
			Integer integer = seq;
			seq = Integer.valueOf(seq.intValue() + 1);
			preLancamentoContabil.setSqPreLancamentoContabil(integer);
			preLancamentoContabil.setTpDebitoCredito(sugestaoContabilConta.getDmDebitoCredito());
			preLancamentoContabil.setDmVariacaoCambial("N");
			preLancamentoContabil.setValorContabil(sugestaoContabilConta.getValorContabil());
			preLancamentoContabil.setEmpresa(parcelaFinanciamento.getFinanciamento().getEmpresa());
			preLancamentoContabil.setHistoricoPadrao(sugestaoContabilConta.getHistoricoPadrao());
			preLancamentoContabil.setDmAcumula(sugestaoContabilConta.getDmAcumulaLancamento());
			preLancamentoContabil.setDmTipoLancamento(sugestaoContabilConta.getDmTipoLancamento());
			preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);
			preLancamentoContabil.setUsuarioStamp(parcelaFinanciamento.getUsuarioStamp());
			preLancamentoContabil.setUsuaIdLancamentoEfetivado(0);
			preLancamentoContabil.setVlLancamento(0d);
			preLancamentoContabil.setVlIndEconomico(1d);
			ContaContabil contaContabil = sugestaoContabilConta.getContaContabil();
			preLancamentoContabil.setContaContabil(contaContabil);
			preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<>());

			// A type "C" entry is linked to the earlier entry whose suggestion-account id equals
			// its origin account's id. Only entries already added are searched, so the origin must
			// sort earlier. If none matches, no origin is set.
			if ("C".equals(sugestaoContabilConta.getDmTipoLancamento())) {
				for (PreLancamentoContabil prlc: origemPreLancamento.getPreLancamentosContabeis()) {
					if (prlc.getIdSugestaoContabilConta() != null && prlc.getIdSugestaoContabilConta().equals(sugestaoContabilConta.getSugContContaOrigem().getIdSugestaoContabilConta())) {
						preLancamentoContabil.setPreLancamentoContabilOrigem(prlc);
						break;
					}
				}
			}

			// When a complement is required, an empty text falls back to the standard description,
			// and any configured complement, built from the installment, is appended after a
			// space.
			if ("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento())) {
				if (preLancamentoContabil.getTxHistorico() == null || preLancamentoContabil.getTxHistorico() == "") {
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
				}

				if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {
					ComplementoHistoricoMontador coHiMontador = new ComplementoHistoricoMontador(parcelaFinanciamento, preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getTxHistorico() + " " + coHiMontador.montaTexto());
				}

			}

			// Each index entry from the BO is given a back-reference and the installment's user
			// stamp. A null list is stored as is.
			List<PreLancamentoContabilIdx> preLancamentosIdx = this.origemPreLancamentoBO.criaPreLancamentoContabilIdx(preLancamentoContabil);
			if (preLancamentosIdx != null) {
				for (PreLancamentoContabilIdx idx : preLancamentosIdx) {
					idx.setPreLancamentoContabil(preLancamentoContabil);
					idx.setUsuarioStamp(parcelaFinanciamento.getUsuarioStamp());
				}
			}

			preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);

			// The entry is added last, so the "C" origin lookup only sees complete, earlier
			// entries.
			origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);
		}
	}
}
