/*
 * Builds accounting entries (LancamentoContabil) from pre-entries, copying per-indexer values and
 * converting managerial pre-entries into managerial entries. It can also fold another pre-entry
 * into an existing grouped entry by adding its values. The functional index, company index and
 * user stamp are fixed at construction and shared by every method. When the functional index is
 * present, amounts come from the pre-entry's value for that index; otherwise the pre-entry's own
 * amount is used. Managerial pre-entries whose indexed values are all null or zero are dropped.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoGerencialIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;

import org.joda.time.LocalDate;

public class PreLancamentoTransformer {

	/**
	 * When non-null, the functional index decides the entry's index and the amount source.
	 */
	private final IndiceEconomico indiceEconomicoFuncional;
	/**
	 * The company index decides the currency type and is the last fallback for the entry's index.
	 */
	private final IndiceEconomico indiceEconomicoEmpresa;
	private final String usuarioStamp;

	public PreLancamentoTransformer(IndiceEconomico indiceEconomicoFuncional, IndiceEconomico indiceEconomicoEmpresa, String usuarioStamp) {
		this.indiceEconomicoFuncional = indiceEconomicoFuncional;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
		this.usuarioStamp = usuarioStamp;
	}

	/**
	 * Adds each indexed value of the pre-entry that matches a parameter indexer on the grouped
	 * entry, rounded to 2 decimals; for example, 100.10 plus 50.25 gives 150.35. Indexed values on
	 * the pre-entry without a match are ignored.
	 */
	public LancamentoContabil agrupaLancamentoContabil(LancamentoContabil lancamentoAgrupado, PreLancamentoContabil preLancamentoContabil) throws AntaraException {
		for (LancamentoContabilIdx idxLancamento : lancamentoAgrupado.getLancamentosContabeisIdx()) {
			ParametroIndexador parametroIndexador = idxLancamento.getParametroIndexador();
			PreLancamentoContabilIdx idxSomar = preLancamentoContabil.getPreLancamentoContabilIdx(parametroIndexador);
			if (idxSomar != null) {
				double vlLancamento = DecimalUtil.somar(idxSomar.getVlLancamento(), idxLancamento.getVlLancamento(), 2);
				idxLancamento.setVlLancamento(vlLancamento);
			}
		}

		// The total is the pre-entry's value for the functional index when that index is set,
		// otherwise its plain amount, added to the grouped total.
		lancamentoAgrupado.setVlLancamento(DecimalUtil.somar(this.indiceEconomicoFuncional != null
				? preLancamentoContabil.getPreLancamentoContabilIdx(this.indiceEconomicoFuncional).getVlLancamento()
				: preLancamentoContabil.getVlLancamento(), lancamentoAgrupado.getVlLancamento() , 2));

		// This adds the managerial entries of the latest pre-entry after those already on the
		// grouped entry.
		ArrayList<LancamentoGerencial> gerenciaisAnteriores = new ArrayList<LancamentoGerencial>(lancamentoAgrupado.getLancamentosGerenciais());
		// transformLancamentosGerenciais replaces the list with a fresh one, so without the copy
		// taken above, the earlier managerial entries would be lost.
		transformLancamentosGerenciais(preLancamentoContabil, lancamentoAgrupado);
		lancamentoAgrupado.getLancamentosGerenciais().addAll(0, gerenciaisAnteriores);

		return lancamentoAgrupado;
	}

	/**
	 * Builds an effective, unconfirmed entry dated with the origin's date and with a null id; its
	 * amounts and indexed and managerial children come from the pre-entry.
	 */
	public LancamentoContabil generateLancamentoContabil(PreLancamentoContabil preLancamentoContabil) throws AntaraException {
		LancamentoContabil lancamento = new LancamentoContabil();

		lancamento.setIdLancamentoContabil(null);
		lancamento.setDtLancamento(preLancamentoContabil.getOrigemPreLancamento().getDtOrigPreLanc());
		lancamento.setHistoricoPadrao(preLancamentoContabil.getHistoricoPadrao());
		lancamento.setOrigemSistema(preLancamentoContabil.getOrigemPreLancamento().getOrigemSistema());
		lancamento.setContaContabil(preLancamentoContabil.getContaContabil());
		lancamento.setTpDebitoCredito(preLancamentoContabil.getTpDebitoCredito());
		lancamento.setTpPartida(preLancamentoContabil.getDmTipoLancamento());
		lancamento.setTxHistorico(preLancamentoContabil.getTxHistorico());
		lancamento.setDmLancamentoEfetivado("S");
		lancamento.setUsuaIdLancamentoEfetivado(1);
		// The index must be set before getDefaultTipoMoeda, which compares the entry's index with
		// the company index.
		lancamento.setIndiceEconomico(this.getDefaultIndiceEconomico(preLancamentoContabil));
		lancamento.setDmTipoMoeda(this.getDefaultTipoMoeda(lancamento, preLancamentoContabil));
		lancamento.setVlIndEconomico(preLancamentoContabil.getVlIndEconomico());
		lancamento.setDmVariacaoCambial(preLancamentoContabil.getDmVariacaoCambial());
		lancamento.setDmAcumulaExportacao(preLancamentoContabil.getDmAcumulaExportacao());
		lancamento.setDmConfirmaExportacao("N");
		lancamento.setEmpresa(preLancamentoContabil.getEmpresa());
		lancamento.setUsuarioStamp(this.usuarioStamp);
		lancamento.setDtExportacao(new LocalDate());
		lancamento.setNrAnoMes(DateUtils.retornaAnoMes(preLancamentoContabil.getOrigemPreLancamento().getDtOrigPreLanc()));

		// Overrides the partida type copied from dmTipoLancamento: "P" when the pre-entry has no
		// origin pre-entry, "C" when it has one.
		if (preLancamentoContabil.getPreLancamentoContabilOrigem() == null) {
			lancamento.setTpPartida("P");
		} else {
			lancamento.setTpPartida("C");
		}

		transformLancamentosContabeisIdx(preLancamentoContabil, lancamento);

		transformLancamentosGerenciais(preLancamentoContabil, lancamento);

		return lancamento;
	}

	/**
	 * Returns "N" when the entry's index equals the company index and "E" otherwise; for example,
	 * a functional index different from the company's gives "E". Without a company index, the
	 * origin's currency type is copied.
	 */
	private String getDefaultTipoMoeda(LancamentoContabil lancamento, PreLancamentoContabil preLancamentoContabil) {
		if (this.indiceEconomicoEmpresa == null) {
			return preLancamentoContabil.getOrigemPreLancamento().getDmTipoMoeda();
		}
		return lancamento.getIndiceEconomico().equals(this.indiceEconomicoEmpresa) ? "N" : "E";
	}

	/**
	 * Precedence: the functional index, then the origin's index, then the company index, which may
	 * itself be null.
	 */
	private IndiceEconomico getDefaultIndiceEconomico(PreLancamentoContabil preLancamentoContabil) {
		if (this.indiceEconomicoFuncional != null) {
			return this.indiceEconomicoFuncional;
		}

		if (preLancamentoContabil.getOrigemPreLancamento().getIndiceEconomico() != null) {
			return preLancamentoContabil.getOrigemPreLancamento().getIndiceEconomico();
		}

		return this.indiceEconomicoEmpresa;

	}

	/**
	 * Sets the entry amount, then replaces its indexed list with one new child per indexed
	 * pre-entry value, each linked back to the entry.
	 */
	protected void transformLancamentosContabeisIdx(PreLancamentoContabil preLancamentoContabil,
			LancamentoContabil lancamentoContabil) {
		if (this.indiceEconomicoFuncional != null) {
			PreLancamentoContabilIdx idxIndiceFuncional = preLancamentoContabil.getPreLancamentoContabilIdx(this.indiceEconomicoFuncional);
			lancamentoContabil.setVlLancamento(idxIndiceFuncional.getVlLancamento());
		} else {
			lancamentoContabil.setVlLancamento(preLancamentoContabil.getVlLancamento());
		}

		lancamentoContabil.setLancamentosContabeisIdx(new ArrayList<LancamentoContabilIdx>());
		for (PreLancamentoContabilIdx preLancamentoContabilIdx : preLancamentoContabil.getPreLancamentosContabeisIdx()) {
			LancamentoContabilIdx lancamentoContabilIdx = new LancamentoContabilIdx();
			lancamentoContabilIdx.setLancamentoContabil(lancamentoContabil);
			lancamentoContabilIdx.setParametroIndexador(preLancamentoContabilIdx.getParametroIndexador());
			lancamentoContabilIdx.setUsuarioStamp(this.usuarioStamp);
			lancamentoContabilIdx.setVlIndEconomico(preLancamentoContabilIdx.getVlIndEconomico());
			lancamentoContabilIdx.setVlLancamento(preLancamentoContabilIdx.getVlLancamento());
			lancamentoContabil.getLancamentosContabeisIdx().add(lancamentoContabilIdx);
		}
	}

	/**
	 * Always starts a new list, so any managerial entries already present are dropped; callers
	 * that need them must keep a copy.
	 */
	protected void transformLancamentosGerenciais(PreLancamentoContabil preLancamentoContabil,
			LancamentoContabil lancamentoContabil) {

		lancamentoContabil.setLancamentosGerenciais(new ArrayList<LancamentoGerencial>());
		if (CollectionsUtil.isNotEmpty(preLancamentoContabil.getPreLancamentosGerenciais())) {
			for (PreLancamentoGerencial preLancamentoGerencial : preLancamentoContabil.getPreLancamentosGerenciais()) {

				if (!possuiValorZerado(preLancamentoGerencial)) {
					// Only non-zero managerial pre-entries are checked, so an account without
					// managerial species fails only when a non-zero managerial pre-entry
					// references it; the exception names the account code.
					if (preLancamentoGerencial.getPreLancamentoContabil().getContaContabil().getEspecieGerencial() == null) {
						I18nMessage message = I18nMessage.create().concatI18n("CONTA_CONTABIL_%S_NAO_POSSUI_ESPECIE_GERENCIAL")
								.with(preLancamentoGerencial.getPreLancamentoContabil().getContaContabil().getCdConta().toString())
								.end();
						throw new BusinessRuntimeInternationalizedException(message);
					}

					LancamentoGerencial lancamentoGerencial = new LancamentoGerencial();
					lancamentoGerencial.setLancamentoContabil(lancamentoContabil);
					lancamentoGerencial.setDtLancamento(lancamentoContabil.getDtLancamento());
					lancamentoGerencial.setEmpresa(preLancamentoGerencial.getEmpresa());
					lancamentoGerencial.setEspecieGerencial(preLancamentoGerencial.getPreLancamentoContabil().getContaContabil().getEspecieGerencial());
					lancamentoGerencial.setEstruturaGerencial(preLancamentoGerencial.getEstruturaGerencial());
					lancamentoGerencial.setTpDebitoCredito(preLancamentoGerencial.getTpDebitoCredito());
					lancamentoGerencial.setUsuarioStamp(this.usuarioStamp);

					// transforma idx dos lancamentos gerenciais
					transformLancamentosGerenciaisIdx(preLancamentoGerencial, lancamentoGerencial);

					lancamentoContabil.getLancamentosGerenciais().add(lancamentoGerencial);
				}
			}
		}

	}

	/**
	 * True when every indexed value is null or 0.0, including when there are none; for example,
	 * [null, 0.0] gives true and [0.0, 5.0] gives false.
	 */
	private boolean possuiValorZerado(PreLancamentoGerencial preLancamentoGerencial) {
		for (PreLancamentoGerencialIdx idx : preLancamentoGerencial.getPreLancamentosGerenciaisIdx()) {
			if (idx.getVlLancamento() != null && !idx.getVlLancamento().equals(0d)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same pattern as the accounting indexed values: the amount comes from the functional-index
	 * value when set, and one child is built per indexed pre-entry value.
	 */
	protected void transformLancamentosGerenciaisIdx(PreLancamentoGerencial preLancamentoGerencial,
			LancamentoGerencial lancamentoGerencial) {
		if (this.indiceEconomicoFuncional != null) {
			lancamentoGerencial.setVlLancamento(preLancamentoGerencial.getIndexador(this.indiceEconomicoFuncional).getVlLancamento());
		} else {
			lancamentoGerencial.setVlLancamento(preLancamentoGerencial.getVlLancamento());
		}

		lancamentoGerencial.setLancamentosGerenciaisIdx(new ArrayList<LancamentoGerencialIdx>());
		for (PreLancamentoGerencialIdx preLancamentoGerencialIdx : preLancamentoGerencial.getPreLancamentosGerenciaisIdx()) {
			LancamentoGerencialIdx lancamentoGerencialIdx = new LancamentoGerencialIdx();
			lancamentoGerencialIdx.setLancamentoGerencial(lancamentoGerencial);
			lancamentoGerencialIdx.setParametroIndexador(preLancamentoGerencialIdx.getParametroIndexador());
			lancamentoGerencialIdx.setUsuarioStamp(this.usuarioStamp);
			lancamentoGerencialIdx.setVlIndEconomico(preLancamentoGerencialIdx.getVlIndEconomico());
			lancamentoGerencialIdx.setVlLancamento(preLancamentoGerencialIdx.getVlLancamento());
			lancamentoGerencial.getLancamentosGerenciaisIdx().add(lancamentoGerencialIdx);
		}

	}

}
