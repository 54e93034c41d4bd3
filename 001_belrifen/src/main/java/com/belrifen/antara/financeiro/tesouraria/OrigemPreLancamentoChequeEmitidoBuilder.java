/*
 * Builds the accounting pre-entry origin for an emitted cheque, with one pre-entry line per
 * account of the bank movement's accounting suggestion. build first creates the origin header from
 * the financial parameters, the company's economic index and the cheque. It then appends the lines
 * to the header's own list and hands them to ValoresContabeisFacade for their values. Last, it
 * marks the whole origin as effective or not. validaLancamentoEfetivadoPreLancamento applies the
 * same cheque-number rule to a single line on request.
 */
package com.belrifen.antara.financeiro.tesouraria;

import com.belrifen.antara.contabil.contabilidade.ValidadorOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.bo.SugestaoContabilBO;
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
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.bo.ContaCorrenteBO;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Resource;

/**
 * Holds no per-call state beyond the injected services; all working data passes through method
 * parameters and the returned object.
 */
@AntaraService
public class OrigemPreLancamentoChequeEmitidoBuilder {

	@Resource
	private ParametroFinanceiroBO parametroFinanceiroBO;
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	@Resource
	private OrigemPreLancamentoBO origemPreLancamentoBO;
    @Resource
    private ValidadorOrigemPreLancamentoService validadorOrigemPreLancamentoService;
    @Resource
    private ValoresContabeisFacade valoresContabeisFacade;
    @Resource
    private SugestaoContabilBO sugestaoContabilBO;
    @Resource
    private ContaCorrenteBO contaCorrenteBO;
    /**
     * Injected by the explicit bean name ParametroContabilBO rather than by field name.
     */
    @Resource(name = "ParametroContabilBO")
    private ParametroContabilBO parametroContabilBO;
	
	public OrigemPreLancamentoChequeEmitidoBuilder() {
	}
	
	/**
	 * Expects the movement to carry a suggestion whose account list is not null, since the line
	 * loop iterates it directly.
	 */
	public OrigemPreLancamento build(ChequeEmitido chequeEmitido, Empresa empresa,MovimentoBancario movimentoBancario,ContaContabilSource contaContabilSource) {
		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());
		IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.get(empresa);
		
		SugestaoContabil sugestaoContabil = movimentoBancario.getSugestaoContabil();
		
		OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(chequeEmitido, empresa, parametroFinanceiro, indiceEconomicoEmpresa, sugestaoContabil);
		
		// Line sequences start at 1 and rise by one per suggestion account, so three accounts give
		// 1, 2 and 3.
		int seq = 1;
		criaPreLancamentoContabil(chequeEmitido, empresa, origemPreLancamento, sugestaoContabil, seq, contaContabilSource);
		
		// Values are assigned only after every line exists, so the facade sees the complete list
		// attached to the origin.
		valoresContabeisFacade.assignValues(chequeEmitido, origemPreLancamento.getPreLancamentosContabeis(), origemPreLancamento);
		
		// This replaces the provisional "S" set while creating the header: a cheque without a
		// number is never effective, whatever the validator says.
		if (validadorOrigemPreLancamentoService.validaOrigemEfetivada(origemPreLancamento, indiceEconomicoEmpresa) && chequeEmitido.getNrCheque() != null) {
			origemPreLancamento.setDmLancamentoEfetivado("S");
		} else {
			origemPreLancamento.setDmLancamentoEfetivado("N");
		}

		return origemPreLancamento;
	}
	
	/**
	 * Lines are added both to the origin's list and to the returned list; credit lines search the
	 * origin's list for their origin line.
	 */
	private List<PreLancamentoContabil> criaPreLancamentoContabil(ChequeEmitido chequeEmitido, Empresa empresa, OrigemPreLancamento origemPreLancamento,
			SugestaoContabil sugestaoContabil, int seq, ContaContabilSource contaContabilSource) throws AntaraException {
		List<PreLancamentoContabil> listaPreLancamentosCriados = new ArrayList<>();
		PreLancamentoContabil preLancamentoContabil;

		// The credit lookup below only finds origin lines already added, so the processing order
		// set here decides which credit lines get linked.
		OrdenaSugestaoContaContabil.orderList(sugestaoContabil.getSugestoesContabeisContas());
		
		for (SugestaoContabilConta sugestaoContabilConta : sugestaoContabil.getSugestoesContabeisContas()) {
			preLancamentoContabil = new PreLancamentoContabil();
			preLancamentoContabil.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
			preLancamentoContabil.setDmAcumulaExportacao(SimNao.value(sugestaoContabilConta.getDmAcumulaExportacao()));
			preLancamentoContabil.setSqPreLancamentoContabil(new Integer(seq));
			preLancamentoContabil.setContaContabil(sugestaoContabilConta.getContaContabil());
			// Account fallback: when the suggestion has no account, a current-account suggestion
			// takes the cheque's current-account account, otherwise the source is asked by entry
			// type; if neither applies the account stays null.
			if (sugestaoContabilConta.getContaContabil() == null ) {
				if ( sugestaoContabilBO.validaSugestaoContabilContaDeContaCorrente(sugestaoContabilConta) ) {
					//vamos pegar a conta contabil da conta corrente
					if ( chequeEmitido.getContaCorrente() != null && chequeEmitido.getContaCorrente().getContaContabil() != null ) {
						preLancamentoContabil.setContaContabil(chequeEmitido.getContaCorrente().getContaContabil());
					}
				} else if ( preLancamentoContabil.getContaContabil() == null && contaContabilSource != null ) {
					//vamos verificar se a fonte possue uma conta contabil
					preLancamentoContabil.setContaContabil(contaContabilSource.getContaContabil(sugestaoContabilConta.getDmTipoLancamento()));
				}
			}
			// Lines whose account has a management structure type other than "N" get an empty
			// management list, unless one is already present.
			if ((preLancamentoContabil != null && preLancamentoContabil.getContaContabil() != null && !"N".equals(preLancamentoContabil.getContaContabil().getTpEstruturaGerencial()) && preLancamentoContabil
					.getPreLancamentosGerenciais() == null)) {
				preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<>());
			}
			preLancamentoContabil.setDmAcumula(sugestaoContabilConta.getDmAcumulaLancamento());
			preLancamentoContabil.setDmTipoLancamento(sugestaoContabilConta.getDmTipoLancamento());
			// A credit line is linked to the first already created line generated from its
			// suggestion's origin account; with no match the link stays unset.
			if ("C".equals(sugestaoContabilConta.getDmTipoLancamento())) {
				for (PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()) {
					if (prlc.getIdSugestaoContabilConta() != null && prlc.getIdSugestaoContabilConta().equals(
							sugestaoContabilConta.getSugContContaOrigem().getIdSugestaoContabilConta())) {
						preLancamentoContabil.setPreLancamentoContabilOrigem(prlc);
						break;
					}
				}
			}
			preLancamentoContabil.setTpDebitoCredito(sugestaoContabilConta.getDmDebitoCredito());
			preLancamentoContabil.setDmVariacaoCambial("N");
			preLancamentoContabil.setValorContabil(sugestaoContabilConta.getValorContabil());
			preLancamentoContabil.setEmpresa(empresa);
			preLancamentoContabil.setHistoricoPadrao(sugestaoContabilConta.getHistoricoPadrao());
			// Assumes every suggestion account has a standard history. When it requires a
			// complement, the text starts from the history description and the assembled
			// complement is appended after a space.
			if ("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento())) {
				if (preLancamentoContabil.getTxHistorico() == null || preLancamentoContabil.getTxHistorico() == "") {
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
				}
				if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {
					ComplementoHistoricoMontador coHiMontador = new ComplementoHistoricoMontador(chequeEmitido, preLancamentoContabil
							.getHistoricoPadrao().getComplementoHistorico());
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getTxHistorico() + " " + coHiMontador.montaTexto());
				}
			}
			preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);
			// Index entries returned for the line get a back-reference to it and the cheque's user
			// stamp; a null result is stored as is.
			List<PreLancamentoContabilIdx> preLancamentosIdx = origemPreLancamentoBO.criaPreLancamentoContabilIdx(preLancamentoContabil);
			if (preLancamentosIdx != null) {
				for (PreLancamentoContabilIdx idx : preLancamentosIdx) {
					idx.setPreLancamentoContabil(preLancamentoContabil);
					idx.setUsuarioStamp(chequeEmitido.getUsuarioStamp());
				}
			}
			preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);
			preLancamentoContabil.setUsuarioStamp(chequeEmitido.getUsuarioStamp());
			// Amounts start at zero with an index factor of 1; build passes the lines to the
			// values facade afterwards.
			preLancamentoContabil.setUsuaIdLancamentoEfetivado(new Integer(0));
			preLancamentoContabil.setVlLancamento(new Double(0));
			preLancamentoContabil.setVlIndEconomico(new Double(1));
			// seq is a local copy of the argument, so the increments never reach the caller.
			seq++;

			origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);
			listaPreLancamentosCriados.add(preLancamentoContabil);
		}
		return listaPreLancamentosCriados;
	}
	
	/**
	 * A missing cheque number forces "N". Otherwise the validator decides, using the company index
	 * when one is given and the cheque's own index when it is null.
	 */
	public void validaLancamentoEfetivadoPreLancamento(PreLancamentoContabil preLancamentoContabil, ChequeEmitido chequeEmitido, IndiceEconomico indiceEconomicoEmpresa) {		
        if (chequeEmitido.getNrCheque() == null) {
            preLancamentoContabil.setDmLancamentoEfetivado("N");
        } else {
        	IndiceEconomico indiceEconomico = ((indiceEconomicoEmpresa != null) ? indiceEconomicoEmpresa : chequeEmitido.getIndiceEconomico());
        	validadorOrigemPreLancamentoService.atualizaDmLancamentoEfetivadoPreLancamento(preLancamentoContabil, indiceEconomico);
        }
	}

	private OrigemPreLancamento criaOrigemPreLancamento(ChequeEmitido chequeEmitido, Empresa empresa,
			ParametroFinanceiro parametroFinanceiro, IndiceEconomico indiceEconomico, SugestaoContabil sugestaoContabil) throws AntaraException {
		// The header starts as normal, not exported and liberated; its effective flag "S" is
		// provisional until build re-evaluates it.
		OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();
		origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
		// The cheque date serves as both the origin date and the indexer date.
		origemPreLancamento.setDtOrigPreLanc(chequeEmitido.getDtCheque());
		origemPreLancamento.setDtIndexador(chequeEmitido.getDtCheque());
		origemPreLancamento.setOrigemSistema(parametroFinanceiro.getOrigemSistemaChEmitido());
		origemPreLancamento.setEmpresa(empresa);
		origemPreLancamento.setDmConfirmaExportacao("N");
		origemPreLancamento.setUsuaIdLancamentoEfetivado(new Integer(1));
		origemPreLancamento.setDmLancamentoEfetivado("S");
		origemPreLancamento.setDmNotaLiberada("S");
		origemPreLancamento.setUsuarioStamp(chequeEmitido.getUsuarioStamp());
		// Starts an empty list that criaPreLancamentoContabil later fills.
		origemPreLancamento.setPreLancamentosContabeis(new ArrayList<>());
		origemPreLancamento.setVlIndEconomico(chequeEmitido.getVlIndEconomico());
		
		origemPreLancamento.setSugestaoContabil(sugestaoContabil);
		
		Calendar c = Calendar.getInstance();
        // The date is turned into a start-of-day date so Calendar can read its year and month.
        c.setTime(DateUtils.truncatedDate(origemPreLancamento.getDtOrigPreLanc().toDateTimeAtStartOfDay().toDate()));
        // Calendar months are zero-based, so a March date yields 2, becomes 3 and is padded to
        // "03", then appended to the four-digit year to form a yyyymm number.
        String anoMes = (c.get(Calendar.YEAR)) + "" + StrUtil.lpad((c.get(Calendar.MONTH) + 1) + "", 2, "0") + "";
		origemPreLancamento.setNrAnoMes(new Integer(anoMes));
		
		IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.get(empresa);
		// With a functional currency, the origin uses the functional index and is typed "N" when
		// it equals the company index, else "E". Without one, it keeps the cheque's currency type
		// and index, falling back to the company index when the cheque has none.
		if (parametroContabilBO.usaMoedaFuncional(empresa)) {
            IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
            origemPreLancamento.setIndiceEconomico(indiceFuncional);
            origemPreLancamento.setDmTipoMoeda((indiceEconomicoEmpresa.equals(indiceFuncional)) ? "N" : "E");
        } else {
        	origemPreLancamento.setDmTipoMoeda(chequeEmitido.getDmTipoMoeda());
        	origemPreLancamento.setIndiceEconomico((chequeEmitido.getIndiceEconomico() == null) ? indiceEconomicoEmpresa : chequeEmitido.getIndiceEconomico());
        }
		
		// The monthly entry number is assigned only when not already set: one above the last
		// number the BO reports, so a last value of 41 gives 42.
		if (origemPreLancamento.getNrLancamentoMes() == null) {
			origemPreLancamento.setNrLancamentoMes(new Integer(origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento).intValue() + 1));
		}

		// The origin number is likewise one above the BO's last number; it is read after the date,
		// company and index are set on the origin.
		Integer lastNumber = origemPreLancamentoBO.getLastNumber(origemPreLancamento);
		origemPreLancamento.setNrOrigPreLanc(new Integer(lastNumber.intValue() + 1));
		return origemPreLancamento;
	}
	

}
