/*
 * Builds and refreshes the accounting pre-entries of a fiscal integrated-cost instance's origin
 * from an accounting suggestion. updatePreLancamentosContasContabeis validates the configuration's
 * suggestion, then inserePreLancamentoContabeis walks the sorted lines of the origin's suggestion.
 * For each line it reuses a matching pre-entry or creates one and appends it to the origin's list,
 * and then sets company, credit-origin link and history text. Every pre-entry then on the origin
 * gets freshly built index rows and is passed to the calculator. The origin's pre-entry list is
 * the shared state: creation appends to it, matching searches it, and new sequence numbers come
 * from its size.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.util.OrdenaSugestaoContaContabil;
import com.belrifen.antara.contabil.contabilidade.valor.ValoresContabeisFacade;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.custo.domain.ConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.GrupoContaContabilFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class GeradorPreLancamentoContaContabilCustoFiscal {
	
	@Resource
	protected ParametroIndexadorBO parametroIndexadorBO;
	
	@Resource
	protected IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource
	protected ValoresContabeisFacade valoresContabeisFacade;
	
	/**
	 * Called once per pre-entry, only after updateDefaultValues has replaced that pre-entry's
	 * index rows and set its origin.
	 */
	@Resource
	protected CalculadoraPreLancamentoContabilValorCustoFiscal calculadoraPreLancamentoContabil;

	/**
	 * Validation runs first, so a suggestion line without a formula throws before any pre-entry is
	 * created or changed. Insertion runs before the loop, so pre-entries created here also get
	 * index rows and calculation. The loop covers every pre-entry on the origin, including
	 * existing ones that no suggestion line matched.
	 */
	public void updatePreLancamentosContasContabeis(InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracaoCustoIntegradoFiscal) {
		SugestaoContabil sugestaoContabil = instanciaConfiguracaoCustoIntegradoFiscal.getConfiguracaoCustoIntegradoFiscal().getSugestaoContabil();
		validaSugestaoContabil(sugestaoContabil);
		OrigemPreLancamento origemPreLancamento = instanciaConfiguracaoCustoIntegradoFiscal.getOrigemPreLancamento();
		inserePreLancamentoContabeis(instanciaConfiguracaoCustoIntegradoFiscal);
		for(PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()){
			updateDefaultValues(preLancamentoContabil,instanciaConfiguracaoCustoIntegradoFiscal);			
			calculadoraPreLancamentoContabil.calcula(preLancamentoContabil,instanciaConfiguracaoCustoIntegradoFiscal);
		}
	}
	
	/**
	 * The facade's own validation runs first. Then every suggestion line's accounting value must
	 * have a non-blank formula. The first line that fails throws, and its message carries the
	 * value as "id-name".
	 */
	private void validaSugestaoContabil(SugestaoContabil sugestaoContabil) {
		this.valoresContabeisFacade.validateSugestaoContabil(sugestaoContabil);
		for(SugestaoContabilConta sugestaoContaContabil : sugestaoContabil.getSugestoesContabeisContas()){
			if (StringUtils.isBlank(sugestaoContaContabil.getValorContabil().getTxFormula())){
				throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("VALOR_CONTABIL_DEVE_POSSUIR_FORMULA").concat(":").concat(sugestaoContaContabil.getValorContabil().getIdValorContabil()+"-"+sugestaoContaContabil.getValorContabil().getNmValorContabil()).end());
			}
		}
	}

	/**
	 * Replaces the pre-entry's index list with a new one holding one row per indexer parameter of
	 * the origin's company. Each row starts at value zero and takes its quotation from the map for
	 * the origin's indexer date. A parameter whose economic index has no quotation gets a null
	 * value. Parameters and quotations are fetched again on every call, so once per pre-entry.
	 */
	private void updateDefaultValues(PreLancamentoContabil preLancamentoContabil, InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracaoCustoIntegradoFiscal) {
		OrigemPreLancamento origemPreLancamento = instanciaConfiguracaoCustoIntegradoFiscal.getOrigemPreLancamento();
		List<PreLancamentoContabilIdx> preLancamentosIdx = new ArrayList<PreLancamentoContabilIdx>();
		List<ParametroIndexador> parametrosIndexadores = this.parametroIndexadorBO.getParametrosIndexadores(origemPreLancamento.getEmpresa());
		Map<IndiceEconomico, Double> valoresIndicesEconomicos = this.indiceEconomicoBO.getCotacoes(origemPreLancamento.getDtIndexador());
		for(ParametroIndexador parametroIndexador : parametrosIndexadores){
			Double vlIndiceEconomico = valoresIndicesEconomicos.get(parametroIndexador.getIndiceEconomico());
			PreLancamentoContabilIdx preLancamentoContabilIdx = new PreLancamentoContabilIdx();
			preLancamentoContabilIdx.setParametroIndexador(parametroIndexador);
			preLancamentoContabilIdx.setVlIndEconomico(vlIndiceEconomico);
			preLancamentoContabilIdx.setVlLancamento(new Double(0));
			preLancamentoContabilIdx.setPreLancamentoContabil(preLancamentoContabil);
			preLancamentoContabilIdx.setUsuarioStamp(origemPreLancamento.getUsuarioStamp());
			preLancamentosIdx.add(preLancamentoContabilIdx);
		}
		preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);
		preLancamentoContabil.setUsuarioStamp(origemPreLancamento.getUsuarioStamp());
		preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);
	}

	/**
	 * Sorting is done in place on the suggestion's own list before iterating. Because created
	 * pre-entries are appended in iteration order, the sort fixes their sequence numbers. It also
	 * decides whether a credit line's origin pre-entry already exists when updateMassacote looks
	 * for it.
	 */
	private void inserePreLancamentoContabeis(InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracaoCustoIntegradoFiscal) {
		OrigemPreLancamento origemPreLancamento = instanciaConfiguracaoCustoIntegradoFiscal.getOrigemPreLancamento();
		SugestaoContabil sugestaoContabil = origemPreLancamento.getSugestaoContabil();
		//ordena
		OrdenaSugestaoContaContabil.orderList(sugestaoContabil.getSugestoesContabeisContas());
		//para insercao de pr&eacute;-lan&ccedil;amentos cont&aacute;beis, considerar as contas cont&aacute;beis 
		for(SugestaoContabilConta sugestaoContabilConta : sugestaoContabil.getSugestoesContabeisContas()){
			// A line without an account fans out over the configuration's account groups,
			// producing one pre-entry per group's account.
			if (sugestaoContabilConta.getContaContabil() == null){			
				ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal = instanciaConfiguracaoCustoIntegradoFiscal.getConfiguracaoCustoIntegradoFiscal();
				//para cada grupo de conta contabil, criar conta
				for(GrupoContaContabilFiscal grupoContaContabilFiscal : configuracaoCustoIntegradoFiscal.getGruposContasContabeis()){
					// Each group matches an existing pre-entry carrying that group's account, or
					// gets a new one of its own.
					PreLancamentoContabil preLancamentoContabil = retornaPreLancamentoContabilGrupo(origemPreLancamento, sugestaoContabilConta, grupoContaContabilFiscal);
					// A pre-entry from criaPreLancamentoContabil has no account yet, so it is set
					// here. A matched one already carries this same account id, because the
					// account was part of the match.
					preLancamentoContabil.setContaContabil(grupoContaContabilFiscal.getContaContabilOrigemPreLancamento());
					updateMassacote(instanciaConfiguracaoCustoIntegradoFiscal, origemPreLancamento,
							sugestaoContabilConta, preLancamentoContabil);
				}
			}
			else{
				// A line with its own account maps to a single pre-entry matched on that account.
				PreLancamentoContabil preLancamentoContabil = retornaPreLancamentoContabil(origemPreLancamento, sugestaoContabilConta);
				preLancamentoContabil.setContaContabil(sugestaoContabilConta.getContaContabil());
				updateMassacote(instanciaConfiguracaoCustoIntegradoFiscal, origemPreLancamento,
							sugestaoContabilConta, preLancamentoContabil);
			}

		}
	}

	/**
	 * Sets the company on the pre-entry. For lines of type "C", links the pre-entry to its origin
	 * pre-entry. Then, when the standard history demands a complement, fills in the history text.
	 * The link only forms if a pre-entry stamped with the origin suggestion line's id is already
	 * in the origin's list; the first such pre-entry wins.
	 */
	private void updateMassacote(InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracaoCustoIntegradoFiscal,
			OrigemPreLancamento origemPreLancamento,
			SugestaoContabilConta sugestaoContabilConta,
			PreLancamentoContabil preLancamentoContabil) {
		preLancamentoContabil.setEmpresa(origemPreLancamento.getEmpresa());
		if ("C".equals(sugestaoContabilConta.getDmTipoLancamento())){
			for (PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()){
				if (prlc.getIdSugestaoContabilConta() != null
						&& prlc.getIdSugestaoContabilConta().equals(sugestaoContabilConta.getSugContContaOrigem().getIdSugestaoContabilConta())){
					preLancamentoContabil.setPreLancamentoContabilOrigem(prlc);
					break;
				}
			}
		}
		// Example: an empty text with history "Custo" becomes "Custo". With a complement that
		// builds "Lote 12", it becomes "Custo Lote 12". A later run finds "Lote 12" already
		// contained and leaves the text unchanged, so reruns do not keep appending.
		if ("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento())){
			if (preLancamentoContabil.getTxHistorico() == null
					|| preLancamentoContabil.getTxHistorico().isEmpty()){
				preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
			}
			if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null){				
				ComplementoHistoricoMontador coHiMontador = new ComplementoHistoricoMontador(instanciaConfiguracaoCustoIntegradoFiscal,preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
				String novoTexto = coHiMontador.montaTexto();
				if (!preLancamentoContabil.getTxHistorico().contains(novoTexto)){
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getTxHistorico() + " " + novoTexto);				
				}
			}
		}
	}

	/**
	 * An existing pre-entry matches when its value id, history code and debit/credit type are
	 * equal to the line's. When the line has an account, the account id must match too. The first
	 * match is stamped with this line's suggestion id, which is what updateMassacote later uses to
	 * find credit origins. With no match, a new pre-entry is created and appended.
	 */
	private PreLancamentoContabil retornaPreLancamentoContabil(OrigemPreLancamento origemPreLancamento,
			SugestaoContabilConta sugestaoContabilConta) {
		for(PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()){
			if (sugestaoContabilConta.getContaContabil() != null){
				if (prlc.getValorContabil().getIdValorContabil().equals(sugestaoContabilConta.getValorContabil().getIdValorContabil()) &&
						prlc.getHistoricoPadrao().getCdHistorico().equals(sugestaoContabilConta.getHistoricoPadrao().getCdHistorico()) &&
						prlc.getContaContabil().getIdContaContabil().equals(sugestaoContabilConta.getContaContabil().getIdContaContabil()) &&
						prlc.getTpDebitoCredito().equals(sugestaoContabilConta.getDmDebitoCredito())){
					prlc.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
					return prlc;
				}					
			}
			else{
				if (prlc.getValorContabil().getIdValorContabil().equals(sugestaoContabilConta.getValorContabil().getIdValorContabil()) &&
						prlc.getHistoricoPadrao().getCdHistorico().equals(sugestaoContabilConta.getHistoricoPadrao().getCdHistorico()) &&
						prlc.getTpDebitoCredito().equals(sugestaoContabilConta.getDmDebitoCredito())){
					prlc.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
					return prlc;
				}
			}
		}
		return criaPreLancamentoContabil(origemPreLancamento, sugestaoContabilConta);
	}

	/**
	 * Works like retornaPreLancamentoContabil, except that the account compared is the group's
	 * account rather than the line's, which is null on this path.
	 */
	private PreLancamentoContabil retornaPreLancamentoContabilGrupo(OrigemPreLancamento origemPreLancamento,
			SugestaoContabilConta sugestaoContabilConta, GrupoContaContabilFiscal grupoContaContabilFiscal) {
		for(PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()){
			if (prlc.getValorContabil().getIdValorContabil().equals(sugestaoContabilConta.getValorContabil().getIdValorContabil()) &&
					prlc.getHistoricoPadrao().getCdHistorico().equals(sugestaoContabilConta.getHistoricoPadrao().getCdHistorico()) &&
					prlc.getContaContabil().getIdContaContabil().equals(grupoContaContabilFiscal.getContaContabilOrigemPreLancamento().getIdContaContabil()) &&
					prlc.getTpDebitoCredito().equals(sugestaoContabilConta.getDmDebitoCredito())){
				prlc.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
				return prlc;
			}
		}
		return criaPreLancamentoContabil(origemPreLancamento, sugestaoContabilConta);
	}

	/**
	 * The new pre-entry copies type, accumulation flags, value and history from the suggestion
	 * line. It starts at value zero and has no account, which the caller sets. The managerial list
	 * is set up only when the line's account exists and its managerial structure type is not "N".
	 */
	private PreLancamentoContabil criaPreLancamentoContabil(OrigemPreLancamento origemPreLancamento,
			SugestaoContabilConta sugestaoContabilConta) {
		PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();
		// The sequence number is the list size plus one, taken before appending. For example, 3
		// existing pre-entries give 4.
		preLancamentoContabil.setSqPreLancamentoContabil(new Integer(origemPreLancamento.getPreLancamentosContabeis().size() + 1));
		preLancamentoContabil.setTpDebitoCredito(sugestaoContabilConta.getDmDebitoCredito());
		preLancamentoContabil.setDmAcumulaExportacao(SimNao.value(sugestaoContabilConta.getDmAcumulaExportacao()));
		preLancamentoContabil.setDmVariacaoCambial("N");
		preLancamentoContabil.setDmLancamentoEfetivado("S");
		preLancamentoContabil.setValorContabil(sugestaoContabilConta.getValorContabil());
		preLancamentoContabil.setHistoricoPadrao(sugestaoContabilConta.getHistoricoPadrao());
		preLancamentoContabil.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
		if (sugestaoContabilConta.getContaContabil() != null && !"N".equals(sugestaoContabilConta.getContaContabil().getTpEstruturaGerencial())){
			if (preLancamentoContabil.getPreLancamentosGerenciais() == null){
				preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<>());
			}
		}
		preLancamentoContabil.setUsuaIdLancamentoEfetivado(new Integer(0));
		preLancamentoContabil.setVlLancamento(new Double(0));
		// The index value falls back to 1 when the origin has none.
		preLancamentoContabil.setVlIndEconomico(origemPreLancamento.getVlIndEconomico() == null ? 1D : origemPreLancamento.getVlIndEconomico().doubleValue());
		preLancamentoContabil.setDmAcumula(sugestaoContabilConta.getDmAcumulaLancamento());
		preLancamentoContabil.setDmTipoLancamento(sugestaoContabilConta.getDmTipoLancamento());
		preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);
		// Appending is what makes the new pre-entry visible to later matching and to the
		// default-value and calculation loop.
		origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);
		return preLancamentoContabil;
	}
}
