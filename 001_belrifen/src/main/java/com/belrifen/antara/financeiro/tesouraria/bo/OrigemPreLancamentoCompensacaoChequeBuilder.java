/*
 * Builds the accounting pre-posting origin for one cleared cheque, with one pre-posting line per
 * account of the request's accounting suggestion. The steps run in a fixed order: the origin
 * header gets its numbers, then lines are created from the sorted suggestion accounts, then
 * ValoresContabeisFacade assigns their values and each line gets its effected flag, and finally
 * the origin's flag is derived from its lines. The DTO must carry a company, a compensation date,
 * a non-null suggestion and a cheque at index 0. Several steps read that cheque, and the facade
 * passes exactly one.
 */
package com.belrifen.antara.financeiro.tesouraria.bo;

import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilPessoaBO;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.bo.SugestaoContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.util.OrdenaSugestaoContaContabil;
import com.belrifen.antara.contabil.contabilidade.valor.ValoresContabeisFacade;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.bo.ContaCorrenteBO;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.dto.CompensaoChequesDTO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class OrigemPreLancamentoCompensacaoChequeBuilder {

	@Resource(name = "ParametroFinanceiroBO")
	private ParametroFinanceiroBO parametroFinanceiroBO;

	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource(name = "OrigemPreLancamentoBO")
	private OrigemPreLancamentoBO origemPreLancamentoBO;

	@Resource
	private ValoresContabeisFacade valoresContabeisFacade;

	@Resource
	private ContaContabilPessoaBO contaContabilPessoaBO;

	@Resource
	private SugestaoContabilBO sugestaoContabilBO;

	@Resource
	private ContaCorrenteBO contaCorrenteBO;

	@Resource(name = "ParametroContabilBO")
	private ParametroContabilBO parametroContabilBO;

	/**
	 * REQUIRED joins the caller's transaction, so the number lookups and index creation run inside
	 * the facade's clearing transaction.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public OrigemPreLancamento build(CompensaoChequesDTO parameters) {

		OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(parameters);
		criaPreLancamentoContabil(origemPreLancamento, parameters);
		atribuiValoresPreLancamentos(origemPreLancamento, parameters);
		// This must come after the values are assigned, because it reads the line flags that
		// validaTipoEstruturaGerencial sets.
		atualizaLancamentosEfetivados(origemPreLancamento);
		return origemPreLancamento;
	}

	private void atualizaLancamentosEfetivados(OrigemPreLancamento origemPreLancamento) {
		if (validaOrigemEfetivada(origemPreLancamento)) {
			origemPreLancamento.setDmLancamentoEfetivado("S");
		} else {
			origemPreLancamento.setDmLancamentoEfetivado("N");
		}

	}

	/**
	 * Returns false at the first line whose flag is "N". Otherwise it adds credits ("C") and
	 * subtracts all other lines, rounding to two places. Credit 100.00 and debit 100.00 give 0 and
	 * true. Credit 100.00 and debit 60.00 give 40.00 and false. With no lines the result is true.
	 */
	public boolean validaOrigemEfetivada(OrigemPreLancamento origem) {
		double vlSaldo = 0D;

		for (PreLancamentoContabil preLancamentoContabil : origem.getPreLancamentosContabeis()) {
			if (preLancamentoContabil.getDmLancamentoEfetivado().equals("N")) {
				return false;
			} else {
				double vlLancamento = preLancamentoContabil.getVlLancamento();
				if (preLancamentoContabil.getTpDebitoCredito().equals("C")) {
					vlSaldo = DecimalUtil.somar(vlSaldo, vlLancamento, 2);
				} else {
					vlSaldo = DecimalUtil.subtrair(vlSaldo, vlLancamento, 2);
				}
			}
		}

		if (vlSaldo == 0) {
			return true;
		}
		return false;
	}

	private OrigemPreLancamento criaOrigemPreLancamento(CompensaoChequesDTO parameters) {
		Empresa empresa = parameters.getEmpresa();
		ParametroFinanceiro parametroFinanceiro = this.parametroFinanceiroBO
				.getThrowingException(empresa.getCdEmpresa());

		// The financial parameter must name an origin system for issued cheques, otherwise
		// building stops with a business exception.
		if (parametroFinanceiro.getOrigemSistemaChEmitido() == null) {
			throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("PARAMETRO_FINANCEIRO")
					.concat(" ").concatI18n("NAO_POSSUI").concat(" ").concatI18n("ORIGEM_SISTEMA").concat(" ")
					.concatI18n("CHEQUE").end());
		}

		OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();
		origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
		origemPreLancamento.setDtOrigPreLanc(parameters.getDtCompensacao());
		origemPreLancamento.setDtIndexador(parameters.getDtCompensacao());
		origemPreLancamento.setOrigemSistema(parametroFinanceiro.getOrigemSistemaChEmitido());
		origemPreLancamento.setEmpresa(empresa);
		origemPreLancamento.setDmConfirmaExportacao("N");
		origemPreLancamento.setUsuaIdLancamentoEfetivado(1);
		origemPreLancamento.setDmLancamentoEfetivado("N");
		origemPreLancamento.setDmNotaLiberada("S");
		origemPreLancamento.setUsuarioStamp(parameters.getUsuarioStamp());
		origemPreLancamento.setPreLancamentosContabeis(new ArrayList<>());
		origemPreLancamento.setVlIndEconomico(1d);
	
		origemPreLancamento.setSugestaoContabil(parameters.getSugestaoContabil());

		// With a functional currency, the origin uses the functional currency's index. The
		// currency type is "E" only when the company's own index differs from it. Without one, the
		// DTO's index is used and the type is "N".
		if (this.parametroContabilBO.usaMoedaFuncional(empresa)) {

			IndiceEconomico indiceFuncional = this.parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
			IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO.getIndiceEconomicoEmpresa(empresa);
			origemPreLancamento.setIndiceEconomico(indiceFuncional);
			origemPreLancamento
					.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N"
							: "E");
		} else {
			origemPreLancamento.setIndiceEconomico(parameters.getIndiceEconomico());
			origemPreLancamento.setDmTipoMoeda("N");

		}

		// The compensation date is formatted as four-digit year followed by two-digit month and
		// parsed as an integer.
		origemPreLancamento.setNrAnoMes(Integer.valueOf(parameters.getDtCompensacao().toString("yyyyMM")));
		// Both sequence numbers are the last stored value plus one. They are computed after
		// NrAnoMes and the company are set, since the whole origin is passed to the lookups.
		origemPreLancamento
				.setNrLancamentoMes(this.origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento) + 1);
		origemPreLancamento.setNrOrigPreLanc(this.origemPreLancamentoBO.getLastNumber(origemPreLancamento) + 1);

		return origemPreLancamento;
	}

	private void criaPreLancamentoContabil(OrigemPreLancamento origemPreLancamento, CompensaoChequesDTO parameters) {
		// The suggestion accounts are sorted in place before numbering, so seq follows the sorted
		// order, starting at 1.
		OrdenaSugestaoContaContabil.orderList(parameters.getSugestaoContabil().getSugestoesContabeisContas());
		int seq = 1;
		for (SugestaoContabilConta sugestaoContabilConta : parameters.getSugestaoContabil()
				.getSugestoesContabeisContas()) {

			PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();
			preLancamentoContabil.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
			preLancamentoContabil.setSqPreLancamentoContabil(seq++);
			preLancamentoContabil.setContaContabil(getContaContabil(sugestaoContabilConta, parameters));
			preLancamentoContabil.setDmAcumula(sugestaoContabilConta.getDmAcumulaLancamento());
			preLancamentoContabil.setDmTipoLancamento(sugestaoContabilConta.getDmTipoLancamento());
			preLancamentoContabil.setTpDebitoCredito(sugestaoContabilConta.getDmDebitoCredito());
			preLancamentoContabil.setDmVariacaoCambial("N");
			preLancamentoContabil.setValorContabil(sugestaoContabilConta.getValorContabil());
			preLancamentoContabil.setEmpresa(parameters.getEmpresa());
			preLancamentoContabil.setHistoricoPadrao(sugestaoContabilConta.getHistoricoPadrao());
			preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);
			preLancamentoContabil.setUsuarioStamp(parameters.getUsuarioStamp());
			preLancamentoContabil.setUsuaIdLancamentoEfetivado(new Integer(0));
			// The value starts at zero as a placeholder. atribuiValoresPreLancamentos fills the
			// real amounts later.
			preLancamentoContabil.setVlLancamento(0D);
			preLancamentoContabil.setVlIndEconomico(1D);

			
			
			// The list of management entries is created whenever the account's management
			// structure is anything other than "N", including when that field is null.
			if ((preLancamentoContabil.getContaContabil() != null)
					&& (!"N".equals(preLancamentoContabil.getContaContabil().getTpEstruturaGerencial()))) {
				preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<>());
			}

			// A counterpart line ("C") is linked to the line built from its origin suggestion
			// account. Only lines already added in earlier passes of this loop can be found, so
			// the link depends on the sort order.
			if ("C".equals(sugestaoContabilConta.getDmTipoLancamento())) {
				for (PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()) {
					if ((prlc.getIdSugestaoContabilConta() == null) || (!prlc.getIdSugestaoContabilConta()
							.equals(sugestaoContabilConta.getSugContContaOrigem().getIdSugestaoContabilConta()))) {
						continue;
					}
					preLancamentoContabil.setPreLancamentoContabilOrigem(prlc);
					break;
				}
			}

			// When the standard history demands a complement, a blank text first takes the
			// history's description. A complement built from the cheque is then appended after a
			// space.
			if ("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento())) {

				if (StringUtils.isBlank(preLancamentoContabil.getTxHistorico())) {
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
				}

				if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {
					ChequeEmitido chequeEmitido = parameters.getCheques().get(0);
					ComplementoHistoricoMontador montador = new ComplementoHistoricoMontador(chequeEmitido,
							preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());

					preLancamentoContabil
							.setTxHistorico(preLancamentoContabil.getTxHistorico() + " " + montador.montaTexto());
				}

			}

			// The BO creates the index entries. Each entry is then pointed back at its line and
			// stamped with the request's user.
			preLancamentoContabil
					.setPreLancamentosContabeisIdx(
							this.origemPreLancamentoBO.criaPreLancamentoContabilIdx(preLancamentoContabil));

			for (PreLancamentoContabilIdx idx : preLancamentoContabil.getPreLancamentosContabeisIdx()) {
				idx.setPreLancamentoContabil(preLancamentoContabil);
				idx.setUsuarioStamp(parameters.getUsuarioStamp());
			}

			origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);
		}
	}

	/**
	 * An account set on the suggestion wins. Otherwise the suggestion is checked for being of the
	 * current-account kind: if so, the cheque's current account supplies the ledger account, else
	 * the person account is looked up for the cheque and company.
	 */
	private ContaContabil getContaContabil(SugestaoContabilConta sugestaoContabilConta,
			CompensaoChequesDTO parameters) {
		ChequeEmitido cheque = parameters.getCheques().get(0);

		if (sugestaoContabilConta.getContaContabil() == null) {
			if (this.sugestaoContabilBO.validaSugestaoContabilContaDeContaCorrente(sugestaoContabilConta)) {
				return this.contaCorrenteBO.buscaContaContabilContaCorrente(cheque);
			} else {
				return this.contaContabilPessoaBO.buscaContaContabilPessoa(null, parameters.getEmpresa(), cheque);
			}

		} else
			return sugestaoContabilConta.getContaContabil();
	}

	private void atribuiValoresPreLancamentos(OrigemPreLancamento origemPreLancamento, CompensaoChequesDTO parameters) {
		if (origemPreLancamento != null) {
			// Values are computed from the single cheque for all lines at once. Each line's
			// effected flag is then set from its resulting value.
			this.valoresContabeisFacade.assignValues(parameters.getCheques().get(0),
					origemPreLancamento.getPreLancamentosContabeis(), origemPreLancamento);

			for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
				validaTipoEstruturaGerencial(preLancamentoContabil);
			}
		}
	}

	/**
	 * A line on an account whose management structure is "N" is effected ("S"). Any other line is
	 * unfinished ("N") only when its value is positive, and otherwise "S". For example, 250.00 on
	 * an account with structure other than "N" gives "N", so validaOrigemEfetivada returns false
	 * and the origin stays "N".
	 */
	private void validaTipoEstruturaGerencial(PreLancamentoContabil preLancamentoContabil) {
		if ((preLancamentoContabil.getContaContabil() != null)
				&& (preLancamentoContabil.getContaContabil().getTpEstruturaGerencial().equals("N"))) {
			preLancamentoContabil.setDmLancamentoEfetivado("S");
		} else if (preLancamentoContabil.getVlLancamento() > 0) {
			preLancamentoContabil.setDmLancamentoEfetivado("N");
		} else {
			preLancamentoContabil.setDmLancamentoEfetivado("S");
		}
	}

}
