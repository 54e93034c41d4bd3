/*
 * Builds an accounting pre-entry header (OrigemPreLancamento) and its child pre-entries from a CDB
 * investment movement. build fills the header first, then turns each account of the chosen
 * accounting suggestion, in sorted order, into a PreLancamentoContabil linked back to the header,
 * and finally passes that list to ValoresContabeisFacade to assign the amounts. Header numbering
 * comes from OrigemPreLancamentoBO queries keyed on the header's year-month, so that key must be
 * set before those queries run. The header is flagged as effectivated ("S") while it is built and
 * is set back to "N" only at the end of build.
 */
package com.belrifen.antara.contabil.contabilidade;

import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.util.OrdenaSugestaoContaContabil;
import com.belrifen.antara.contabil.contabilidade.valor.ValoresContabeisFacade;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoMovimentoCDB;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.domain.MovimentoAplicacaoCDB;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OrigemPreLancamentoAplicacaoCDBBuilder {

	@Resource
	private OrigemPreLancamentoBO origemPreLancamentoBO;

	@Resource
	private ValoresContabeisFacade valoresContabeisFacade;

	@Resource (name = "ParametroContabilBO")
	private ParametroContabilBO parametroContabilBO;

	/**
	 * Fills every header field except the child entries. When the company uses a functional
	 * currency, the header takes that index and is typed "N" if it equals the company's own index,
	 * else "E"; otherwise it takes the CDB application's index and is always "N". The accounting
	 * suggestion is picked by movement type, and any type other than application, rate update or
	 * redemption throws BusinessRuleException before any numbering query runs.
	 */
	private OrigemPreLancamento criaOrigemPreLancamento(MovimentoAplicacaoCDB movimentoAplicacaoCDB) throws AntaraException {
		Empresa empresa = movimentoAplicacaoCDB.getAplicacaoCDB().getEmpresa();
		OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();
		origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
		// The header is dated on the last day of the movement's month: a movement on day 10 of a
		// 30-day month gets day 30.
		origemPreLancamento.setDtOrigPreLanc(movimentoAplicacaoCDB.getDtMovimento().dayOfMonth().withMaximumValue());
		origemPreLancamento.setEmpresa(empresa);
		origemPreLancamento.setDmConfirmaExportacao("N");

		if (parametroContabilBO.usaMoedaFuncional(empresa)) {
			IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
			IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO.getIndiceEconomicoEmpresa(empresa);

			origemPreLancamento.setIndiceEconomico(indiceFuncional);
			origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");
		} else {
			origemPreLancamento.setIndiceEconomico(movimentoAplicacaoCDB.getAplicacaoCDB().getIndiceEconomico());
			origemPreLancamento.setDmTipoMoeda("N");
		}

		origemPreLancamento.setUsuaIdLancamentoEfetivado(1);
		origemPreLancamento.setDmLancamentoEfetivado("S");
		origemPreLancamento.setDmNotaLiberada("S");
		origemPreLancamento.setUsuarioStamp(movimentoAplicacaoCDB.getUsuarioStamp());
		origemPreLancamento.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());

		SugestaoContabil sugestaoContabil;

		if (movimentoAplicacaoCDB.getTipoMovimentoCDB() == TipoMovimentoCDB.APLICACAO) {
			sugestaoContabil = movimentoAplicacaoCDB.getAplicacaoCDB().getSugestaoContabilAplicacao();
		} else if (movimentoAplicacaoCDB.getTipoMovimentoCDB() == TipoMovimentoCDB.ATUALIZACAO_TAXA) {
			sugestaoContabil = movimentoAplicacaoCDB.getAplicacaoCDB().getSugestaoContabilAtualizacaoTaxa();
		} else if (movimentoAplicacaoCDB.getTipoMovimentoCDB() == TipoMovimentoCDB.RESGATE) {
			sugestaoContabil = movimentoAplicacaoCDB.getAplicacaoCDB().getSugestaoContabilResgate();
		} else {
			throw new BusinessRuleException("Tipo de movimento invalido");
		}

		origemPreLancamento.setOrigemSistema(sugestaoContabil.getOrigemSistema());
		origemPreLancamento.setSugestaoContabil(sugestaoContabil);

		// The year-month key is the movement date as a six-digit yyyyMM integer. It must be set
		// here because both numbering queries below read it from the header.
		origemPreLancamento.setNrAnoMes(Integer.valueOf(movimentoAplicacaoCDB.getDtMovimento().toString("yyyyMM")));
		// The monthly entry number is filled only when not already set, as one past the last
		// number the BO reports for this header. The header number is always recomputed the same
		// way: a last number of 41 gives 42.
		if (origemPreLancamento.getNrLancamentoMes() == null) {
			origemPreLancamento.setNrLancamentoMes(this.origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento).intValue() + 1);
		}
		Integer lastNumber = this.origemPreLancamentoBO.getLastNumber(origemPreLancamento);
		origemPreLancamento.setNrOrigPreLanc(lastNumber.intValue() + 1);
		origemPreLancamento.setVlIndEconomico(1d);

		return origemPreLancamento;
	}

	/**
	 * The order matters: the header must exist before its entries are created, and assignValues
	 * needs the filled entry list. The effectivated flag is reset to "N" only after values are
	 * assigned.
	 */
	public OrigemPreLancamento build(MovimentoAplicacaoCDB movimentoAplicacaoCDB) {
		OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(movimentoAplicacaoCDB);
		criaPreLancamentoContabil(movimentoAplicacaoCDB, origemPreLancamento);

		valoresContabeisFacade.assignValues(movimentoAplicacaoCDB, origemPreLancamento.getPreLancamentosContabeis(), origemPreLancamento);

		origemPreLancamento.setDmLancamentoEfetivado("N");
		return origemPreLancamento;
	}

	/**
	 * Sorts the suggestion's accounts with OrdenaSugestaoContaContabil, then creates one pre-entry
	 * per account. Entries are numbered from 1 in the sorted order, so three accounts get 1, 2 and
	 * 3. Amounts start at 0 and the index value at 1, to be set later by assignValues.
	 */
	private void criaPreLancamentoContabil(MovimentoAplicacaoCDB movimentoAplicacaoCDB, OrigemPreLancamento origemPreLancamento)
			throws AntaraException {

		List<SugestaoContabilConta> sugestoesContabeisContas = origemPreLancamento.getSugestaoContabil().getSugestoesContabeisContas();

		OrdenaSugestaoContaContabil.orderList(sugestoesContabeisContas);
		Integer seq = Integer.valueOf(1);

		for (SugestaoContabilConta sugestaoContabilConta : sugestoesContabeisContas) {
			PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();
			preLancamentoContabil.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
			preLancamentoContabil.setDmAcumulaExportacao(SimNao.value(sugestaoContabilConta.getDmAcumulaExportacao()));
			// Keeps the current sequence value for this entry before moving the counter on.
			Integer integer = seq;
			seq = Integer.valueOf(seq.intValue() + 1);
			preLancamentoContabil.setSqPreLancamentoContabil(integer);
			preLancamentoContabil.setTpDebitoCredito(sugestaoContabilConta.getDmDebitoCredito());
			preLancamentoContabil.setDmVariacaoCambial("N");
			preLancamentoContabil.setValorContabil(sugestaoContabilConta.getValorContabil());
			preLancamentoContabil.setEmpresa(movimentoAplicacaoCDB.getAplicacaoCDB().getEmpresa());
			preLancamentoContabil.setHistoricoPadrao(sugestaoContabilConta.getHistoricoPadrao());
			preLancamentoContabil.setDmAcumula(sugestaoContabilConta.getDmAcumulaLancamento());
			preLancamentoContabil.setDmTipoLancamento(sugestaoContabilConta.getDmTipoLancamento());
			preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);
			preLancamentoContabil.setUsuarioStamp(movimentoAplicacaoCDB.getUsuarioStamp());
			preLancamentoContabil.setUsuaIdLancamentoEfetivado(0);
			preLancamentoContabil.setVlLancamento(0d);
			preLancamentoContabil.setVlIndEconomico(1d);
			ContaContabil contaContabil = sugestaoContabilConta.getContaContabil();
			preLancamentoContabil.setContaContabil(contaContabil);
			preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<>());

			// For type "C" entries, the origin is the entry already built whose suggestion-account
			// id matches this account's origin account id. Only earlier entries are searched, so
			// the origin account must sort before this one; if none matches, no origin is linked.
			// This path calls getSugContContaOrigem without a null check.
			if ("C".equals(sugestaoContabilConta.getDmTipoLancamento())) {
				for (PreLancamentoContabil prlc: origemPreLancamento.getPreLancamentosContabeis()) {
					if (prlc.getIdSugestaoContabilConta() != null && prlc.getIdSugestaoContabilConta().equals(sugestaoContabilConta.getSugContContaOrigem().getIdSugestaoContabilConta())) {
						preLancamentoContabil.setPreLancamentoContabilOrigem(prlc);
						break;
					}
				}
			}

			// When the standard history requires a complement, the text starts as the standard
			// description if it is empty, and, when a complement is configured, the assembled
			// complement text is appended after a space.
			if ("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento())) {
				if (preLancamentoContabil.getTxHistorico() == null || preLancamentoContabil.getTxHistorico() == "") {
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
				}

				if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {
					ComplementoHistoricoMontador coHiMontador = new ComplementoHistoricoMontador(movimentoAplicacaoCDB, preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getTxHistorico() + " " + coHiMontador.montaTexto());
				}

			}

			// Index entries come from the BO, and each one gets a back-reference to this pre-entry
			// and the movement's user stamp. A null result is stored on the entry unchanged.
			List<PreLancamentoContabilIdx> preLancamentosIdx = this.origemPreLancamentoBO.criaPreLancamentoContabilIdx(preLancamentoContabil);
			if (preLancamentosIdx != null) {
				for (PreLancamentoContabilIdx idx : preLancamentosIdx) {
					idx.setPreLancamentoContabil(preLancamentoContabil);
					idx.setUsuarioStamp(movimentoAplicacaoCDB.getUsuarioStamp());
				}
			}

			preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);

			// The entry is added only after it is fully built, so later "C" entries in this loop
			// can find it as their origin.
			origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);
		}
	}
}
