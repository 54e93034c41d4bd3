/*
 * Turns a miscellaneous payment into an accounting origin whose pre-entries are generated from the
 * bank movement's accounting suggestion. build creates and numbers the origin. It then scans the
 * sorted suggestion items once for each object involved: the bank movement, the payment itself,
 * its cheque, each supplier movement and each flow movement. Each scan makes one pre-entry per
 * item whose accounting value id falls in the range accepted for that object's type. Each
 * pre-entry is appended to the origin's list as it is made, so sequence numbers and contrapartida
 * links depend on that order. Values are assigned afterwards by the facade, and the effective flag
 * of the origin and its entries is decided last.
 */
package com.belrifen.antara.financeiro.tesouraria.chequesDiversos;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilPessoaBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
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
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService("OrigemPreLancamentoPagamentoDiversoBuilder")
public class OrigemPreLancamentoPagamentoDiversoBuilder {

	@Resource
	private ParametroFinanceiroBO parametroFinanceiroBO;
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	@Resource
	private ContaContabilPessoaBO contaContabilPessoaBO;
	/**
	 * Supplies the last origin and monthly numbers, builds the index rows of each pre-entry and
	 * judges whether the origin is effective.
	 */
	@Resource
	private SistemaOrigemPreLancamentoService origemService;
	@Resource
	private ValoresContabeisFacade valoresContabeisFacade;
	@Resource(name="ParametroContabilBO")
	private ParametroContabilBO parametroContabilBO;

	/**
	 * Builds one accounting origin and its pre-entries from a miscellaneous payment. The state of
	 * a call is kept in locals and in the origin being built, so calls on the shared service
	 * instance do not interfere.
	 */
	public OrigemPreLancamento build(PagamentoDiverso pagamentoDiverso, Empresa empresa) throws AntaraException {
		// Needed for the effective-flag check at the end; criaOrigemPreLancamento fetches the same
		// index again for its currency choice.
		IndiceEconomico indiceEconomicoEmpresa = this.indiceEconomicoBO.get(empresa);
		MovimentoBancario movimentoBancario = pagamentoDiverso.getMovimentoBancario();
		// The financial parameters supply the system origin stored on the new origin, which comes
		// back with an empty pre-entry list that criaPreLancamento fills as it goes.
		OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(movimentoBancario, empresa, this.parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa()));
		// Replaces the origin's running list with the collected one, which holds the same entries
		// in the same order.
		origemPreLancamento.setPreLancamentosContabeis(criaPreLancamentosContabeisPagamentoDiverso(pagamentoDiverso, origemPreLancamento));
		// Amounts are assigned only after every entry exists; each entry was created with a zero
		// amount.
		this.valoresContabeisFacade.assignValues(pagamentoDiverso, origemPreLancamento.getPreLancamentosContabeis(), origemPreLancamento);
		// Runs last, once entries and values exist, and overwrites the S flag set when the origin
		// was created.
		atualizaDmLancamentoEfetivadoOrigem(movimentoBancario, indiceEconomicoEmpresa, origemPreLancamento);
		return origemPreLancamento;
	}

	private List<PreLancamentoContabil> criaPreLancamentosContabeisPagamentoDiverso(PagamentoDiverso pagamentoDiverso, OrigemPreLancamento origemPreLancamento) throws AntaraException {
		MovimentoBancario movimentoBancario = pagamentoDiverso.getMovimentoBancario();
		List<PreLancamentoContabil> listPreLancamentos = new ArrayList<PreLancamentoContabil>();
		// The bank movement is always scanned first; it matches only value id 521, and its entries
		// fail hard when the suggestion item has no account.
		listPreLancamentos.addAll(varreSugestaoContabilCriandoPreLancamentos(pagamentoDiverso, movimentoBancario, origemPreLancamento));

		if (pagamentoDiverso.possuiPagamentosDiversos()) {
			// The payment itself is the scanned object here, matching value id 522.
			listPreLancamentos.addAll(varreSugestaoContabilCriandoPreLancamentos(pagamentoDiverso, pagamentoDiverso, origemPreLancamento));
		}

		if (pagamentoDiverso.possuiCheque()) {
			// Cheque entries match value id 500; a null cheque matches no id and so adds nothing.
			listPreLancamentos.addAll(varreSugestaoContabilCriandoPreLancamentos(pagamentoDiverso, movimentoBancario.getChequeEmitido(), origemPreLancamento));
		}
		
		if (pagamentoDiverso.possuiLiquidacaoTitulos()) {
			// One scan per supplier movement, each matching ids 501 to 513; two movements and
			// three matching items yield six entries.
			for (MovimentoFornecedor movimentoFornecedor : movimentoBancario.getMovimentosFornecedores()) {
				listPreLancamentos.addAll(varreSugestaoContabilCriandoPreLancamentos(pagamentoDiverso, movimentoFornecedor, origemPreLancamento));	
			}
		}

		// The null check guards getMovimentoFluxosParaContabilidade, which reads the liquidation
		// without checking it.
		if (pagamentoDiverso.possuiLiquidacaoFluxos() && movimentoBancario.getLiquidacaoValorFluxo() != null) {
			// Each flow movement matches ids 514 to 520.
			for ( MovimentoValorFluxo movimentoValorFluxo : getMovimentoFluxosParaContabilidade(movimentoBancario) ) {
				listPreLancamentos.addAll(varreSugestaoContabilCriandoPreLancamentos(pagamentoDiverso, movimentoValorFluxo, origemPreLancamento));
			}
		}

		return listPreLancamentos;
	}

	private List<MovimentoValorFluxo> getMovimentoFluxosParaContabilidade(MovimentoBancario movimentoBancario) {
		// When the liquidation created new flows, only their credit-side movements are accounted;
		// two created flows with movements C, D and C give two movements. Otherwise the movements
		// of the liquidated flows are used.
		if (movimentoBancario.getLiquidacaoValorFluxo().getFluxosCriados() != null && movimentoBancario.getLiquidacaoValorFluxo().getFluxosCriados().size() > 0) {
			List<MovimentoValorFluxo> listMovimentos = new ArrayList<MovimentoValorFluxo>();
			for (ValorFluxo valorFluxo : movimentoBancario.getLiquidacaoValorFluxo().getFluxosCriados()) {
				for (MovimentoValorFluxo movimentoValorFluxo : valorFluxo.getMovimentosValoresFluxos()) {
					if ("C".equals(movimentoValorFluxo.getDmDebitoCredito())) {
						listMovimentos.add(movimentoValorFluxo);
					}
				}
			}
			return listMovimentos;
		} else {
			return movimentoBancario.getLiquidacaoValorFluxo().getMovimentosfluxosLiquidados();
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private List<PreLancamentoContabil> varreSugestaoContabilCriandoPreLancamentos(PagamentoDiverso pagamentoDiverso, Object obj, OrigemPreLancamento origemPreLancamento) {
		List<PreLancamentoContabil> listaPreLancamentosCriados = new ArrayList<PreLancamentoContabil>();

		// Sorted before every scan, so every object sees the suggestion items in the same order.
		OrdenaSugestaoContaContabil.orderList(origemPreLancamento.getSugestaoContabil().getSugestoesContabeisContas());
		for (SugestaoContabilConta sugestaoContabilConta : origemPreLancamento.getSugestaoContabil().getSugestoesContabeisContas()) {

			// An item becomes an entry only if its value id is in the range for this object's
			// type; other items are skipped silently.
			if (valorContabilValidoObjeto(obj, sugestaoContabilConta.getValorContabil().getIdValorContabil())) {
				listaPreLancamentosCriados.add(criaPreLancamento(pagamentoDiverso, obj, origemPreLancamento, sugestaoContabilConta));
			}
		}

		return listaPreLancamentosCriados;
	}

	/**
	 * Creates one pre-entry, numbers it after the entries already in the origin's list and appends
	 * it to that list. That list is what later contrapartidas search.
	 */
	private PreLancamentoContabil criaPreLancamento(PagamentoDiverso pagamentoDiverso, Object obj, OrigemPreLancamento origemPreLancamento, SugestaoContabilConta sugestaoContabilConta) {
		PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();
		preLancamentoContabil.setEmpresa(origemPreLancamento.getEmpresa());
		// Every entry starts with no exchange variation, a zero amount, index factor 1.0 and user
		// 0.
		preLancamentoContabil.setDmVariacaoCambial("N");
		preLancamentoContabil.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
		preLancamentoContabil.setDmAcumulaExportacao(SimNao.value(sugestaoContabilConta.getDmAcumulaExportacao()));
		// Numbered from the origin's running list, so across all objects in one build the numbers
		// run 1, 2, 3 without gaps; the fifth entry created gets 5.
		preLancamentoContabil.setSqPreLancamentoContabil(new Integer(origemPreLancamento.getPreLancamentosContabeis().size() + 1));
		preLancamentoContabil.setUsuaIdLancamentoEfetivado(new Integer(0));
		preLancamentoContabil.setVlLancamento(new Double(0.0D));
		preLancamentoContabil.setVlIndEconomico(new Double(1.0D));
		preLancamentoContabil.setDmAcumula(sugestaoContabilConta.getDmAcumulaLancamento());
		preLancamentoContabil.setDmTipoLancamento(sugestaoContabilConta.getDmTipoLancamento());
		preLancamentoContabil.setTpDebitoCredito(sugestaoContabilConta.getDmDebitoCredito());
		preLancamentoContabil.setValorContabil(sugestaoContabilConta.getValorContabil());
		preLancamentoContabil.setHistoricoPadrao(sugestaoContabilConta.getHistoricoPadrao());

		// An account fixed on the suggestion item wins; otherwise it is looked up from the person
		// tied to the object.
		if (sugestaoContabilConta.getContaContabil() != null) {
			preLancamentoContabil.setContaContabil(sugestaoContabilConta.getContaContabil());
		} else {
			Pessoa pessoa = null;
			if (obj instanceof MovimentoFornecedor) {
				// Supplier of the title being paid; the lookup uses person type F.
				pessoa = ((MovimentoFornecedor) obj).getTituloParcelaPagar().getTituloPagar().getFornecedor();
				preLancamentoContabil.setContaContabil(this.contaContabilPessoaBO.buscaContaContabilPessoa(
																				"F", 
																				origemPreLancamento.getEmpresa(), 
																				pessoa.getCdPessoa()));
			} else if (obj instanceof MovimentoValorFluxo) {
				// Flow movements also look up type F, for the flow's person.
				pessoa = ((MovimentoValorFluxo) obj).getValorFluxo().getPessoa();
				preLancamentoContabil.setContaContabil(this.contaContabilPessoaBO.buscaContaContabilPessoa(
																				"F", 
																				origemPreLancamento.getEmpresa(), 
																				pessoa.getCdPessoa()));
			} 
				
			// Only the bank movement fails without an account; a cheque or the payment itself
			// leaves the entry with no account.
			if (obj instanceof MovimentoBancario) {
				throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("E_NECESSARIO_CADASTRAR_CONTA_CONTABIL_NO_ITEM_X_SUGESTAO_Y"),
						new String[] { sugestaoContabilConta.getSeqSugContConta().toString(), origemPreLancamento.getSugestaoContabil().getIdSugestaoContabil().toString() }));
			}
		}

		// Entries on accounts whose management structure is not N get an empty management list,
		// and an existing list is kept.
		if (preLancamentoContabil.getContaContabil() != null) {
			if (!"N".equals(preLancamentoContabil.getContaContabil().getTpEstruturaGerencial())) {
				if (preLancamentoContabil.getPreLancamentosGerenciais() == null) {
					preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<>());
				}
			}
		}

		// Contrapartida: liga ao primeiro pre-lancamento gerado pela sugestao de origem
		if ("C".equals(sugestaoContabilConta.getDmTipoLancamento())) {
			// Only entries already in the origin's list are searched, so a source item not yet
			// created leaves the link unset. Type C items need a non-null getSugContContaOrigem.
			boolean achou = false;
			Iterator iterator = origemPreLancamento.getPreLancamentosContabeis().iterator();
			while ((iterator.hasNext()) && (!achou)) {
				PreLancamentoContabil prlc = (PreLancamentoContabil) iterator.next();
				if ((prlc.getIdSugestaoContabilConta() != null)
						&& (prlc.getIdSugestaoContabilConta().equals(sugestaoContabilConta.getSugContContaOrigem().getIdSugestaoContabilConta()))) {
					achou = true;
					preLancamentoContabil.setPreLancamentoContabilOrigem(prlc);
				}
			}
		}

		// When the standard history demands a complement, the text starts as the history
		// description and the complement built from the current object is appended after a space;
		// description ABC with complement 123 gives ABC 123.
		if ((preLancamentoContabil.getHistoricoPadrao() != null) && ("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento()))) {
			if ((preLancamentoContabil.getTxHistorico() == null) || (preLancamentoContabil.getTxHistorico() == "")) {
				preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
			}
			if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {

				ComplementoHistoricoMontador coHiMontador = new ComplementoHistoricoMontador(obj, preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());

				preLancamentoContabil.setTxHistorico(preLancamentoContabil.getTxHistorico() + " " + coHiMontador.montaTexto());
			}
		}

		// The service builds the entry's index rows; each row is linked back to the entry and
		// stamped with the payment's user, and a null result is stored as is.
		List<PreLancamentoContabilIdx> preLancamentosIdx = origemService.criaPreLancamentoContabilIdx(preLancamentoContabil);

		if (preLancamentosIdx != null) {
			for (PreLancamentoContabilIdx idx : preLancamentosIdx) {
				idx.setPreLancamentoContabil(preLancamentoContabil);
				idx.setUsuarioStamp(pagamentoDiverso.getUsuarioStamp());
			}
		}

		preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);
		preLancamentoContabil.setUsuarioStamp(pagamentoDiverso.getUsuarioStamp());
		preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);
		// Appending here feeds both the next sequence number and later contrapartida searches.
		origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);
		return preLancamentoContabil;
	}

	private OrigemPreLancamento criaOrigemPreLancamento(MovimentoBancario movimentoBancario, Empresa empresa, ParametroFinanceiro parametroFinanceiro) throws AntaraException {
		OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();
		// Created normal, not confirmed for export and provisionally effective;
		// atualizaDmLancamentoEfetivadoOrigem decides the final flag.
		origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
		origemPreLancamento.setDtOrigPreLanc(movimentoBancario.getDtMovimentoBancario());
		origemPreLancamento.setDtIndexador(movimentoBancario.getDtMovimentoBancario());
		origemPreLancamento.setOrigemSistema(parametroFinanceiro.getOrigemSistemaChEmitido());
		origemPreLancamento.setEmpresa(empresa);
		origemPreLancamento.setDmConfirmaExportacao("N");
		origemPreLancamento.setUsuaIdLancamentoEfetivado(new Integer(1));
		origemPreLancamento.setDmLancamentoEfetivado("S");
		origemPreLancamento.setDmNotaLiberada("S");
		origemPreLancamento.setUsuarioStamp(movimentoBancario.getUsuarioStamp());
		origemPreLancamento.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());
		origemPreLancamento.setVlIndEconomico(movimentoBancario.getVlIndEconomico());
		// Every scan in varreSugestaoContabilCriandoPreLancamentos reads this suggestion, so the
		// bank movement must carry one.
		origemPreLancamento.setSugestaoContabil(movimentoBancario.getSugestaoContabil());

		origemPreLancamento.setNrAnoMes(DateUtils.retornaAnoMes(origemPreLancamento.getDtOrigPreLanc()));
		// When no monthly number is set, the next one is the service's last plus one, so last 41
		// gives 42.
		if (origemPreLancamento.getNrLancamentoMes() == null) {
			origemPreLancamento.setNrLancamentoMes(Integer.valueOf(this.origemService.getLastNumberLancamento(origemPreLancamento).intValue() + 1));
		}
		IndiceEconomico indiceEconomicoEmpresa = this.indiceEconomicoBO.get(empresa);
		// With a functional currency the origin uses that index, with type N when it equals the
		// company index and E otherwise. Without one, the movement's type and index are kept,
		// falling back to the company index.
		if (this.parametroContabilBO.usaMoedaFuncional(empresa)) {
			IndiceEconomico indiceFuncional = this.parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
			origemPreLancamento.setIndiceEconomico(indiceFuncional);
			origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");
		} else {
			origemPreLancamento.setDmTipoMoeda(movimentoBancario.getDmTipoMoeda());
			origemPreLancamento.setIndiceEconomico((movimentoBancario.getIndiceEconomico() == null) ? indiceEconomicoEmpresa : movimentoBancario.getIndiceEconomico());
		}
		// Read with the origin as filled so far, after index and currency are set; the new number
		// is last plus one.
		Integer lastNumber = this.origemService.getLastNumber(origemPreLancamento);
		origemPreLancamento.setNrOrigPreLanc(new Integer(lastNumber.intValue() + 1));

		return origemPreLancamento;
	}

	private void atualizaDmLancamentoEfetivadoOrigem(MovimentoBancario movimentoBancario, IndiceEconomico indiceEconomicoEmpresa, OrigemPreLancamento origemPreLancamento) {
		// The origin is effective only if the service accepts it and there is either no cheque or
		// a cheque that already has a number; a cheque without a number forces N. The service then
		// updates the entries' flags from the origin.
		if ((this.origemService.validaOrigemEfetivada(origemPreLancamento, indiceEconomicoEmpresa)) 
				&& ((movimentoBancario.getChequeEmitido() == null) || (movimentoBancario.getChequeEmitido().getNrCheque() != null))) {
			origemPreLancamento.setDmLancamentoEfetivado("S");
		} else {
			origemPreLancamento.setDmLancamentoEfetivado("N");
		}
		this.origemService.atualizaDmLancamentoEfetivadoPreLancamentos(origemPreLancamento, indiceEconomicoEmpresa);
	}

	// Cada tipo de objeto aceita apenas a sua faixa de valores contabeis
	private boolean valorContabilValidoObjeto(Object obj, Integer idValorContabil) {
		// A supplier movement with value id 505 matches, while a cheque with 505 does not. Any
		// other object type matches nothing, and a null id fails on intValue.
		return ((obj instanceof ChequeEmitido) && (idValorContabil.intValue() == 500) 
				|| (((obj instanceof MovimentoFornecedor) && ((idValorContabil.intValue() >= 501) && (idValorContabil.intValue() <= 513))) 
				|| ((((obj instanceof MovimentoValorFluxo) && ((idValorContabil.intValue() >= 514) && (idValorContabil.intValue() <= 520))) 
				|| (((obj instanceof MovimentoBancario) && ((idValorContabil.intValue() == 521))) 
				|| ((obj instanceof PagamentoDiverso) && ((idValorContabil.intValue() == 522)))))))); 
	}

}
