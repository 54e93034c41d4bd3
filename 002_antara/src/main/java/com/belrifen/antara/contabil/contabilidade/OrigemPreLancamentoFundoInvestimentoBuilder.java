/*
 * Builds an accounting pre-posting header (OrigemPreLancamento) and its posting lines for one fund
 * investment movement whose type is application, redemption or quota closing. build first fills
 * the header (date, currency, index, year-month, numbers), then adds one PreLancamentoContabil per
 * suggested account, in sorted order, to the header's own list. It then passes that list to
 * ValoresContabeisFacade to assign the values, and finally marks the posting as not effected.
 * Lines are added to the shared list as they are built, so a credit line can link only to a line
 * created before it.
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
import com.belrifen.antara.enums.TipoMovimentoFundo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.domain.MovimentoFundoInvestimento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OrigemPreLancamentoFundoInvestimentoBuilder {

	/**
	 * Supplies the last used posting numbers and creates each line's index rows.
	 */
	@Resource
	private OrigemPreLancamentoBO origemPreLancamentoBO;

	/**
	 * Assigns the real values to the lines once they all exist.
	 */
	@Resource
	private ValoresContabeisFacade valoresContabeisFacade;
	
	/**
	 * Decides the header's currency setup for the company.
	 */
	@Resource(name = "ParametroContabilBO")
	private ParametroContabilBO parametroContabilBO;


	/**
	 * The header must exist before the lines, because each line points to it and joins its list,
	 * and the facade can run only after every line is in that list.
	 */
	public OrigemPreLancamento build(MovimentoFundoInvestimento movimentoFundoInvestimento) {

		Empresa empresa = movimentoFundoInvestimento.getEmpresa();

		OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(movimentoFundoInvestimento, empresa);

		criaPreLancamentoContabil(movimentoFundoInvestimento, empresa, origemPreLancamento);

		valoresContabeisFacade.assignValues(movimentoFundoInvestimento, origemPreLancamento.getPreLancamentosContabeis(),
				origemPreLancamento);

		// Overrides the "S" set in criaOrigemPreLancamento, so the returned header is always
		// marked not effected.
		origemPreLancamento.setDmLancamentoEfetivado("N");

		return origemPreLancamento;

	}

	/**
	 * Fills the header from the movement and numbers it using the BO's last used numbers; nothing
	 * here stores the header.
	 */
	private OrigemPreLancamento criaOrigemPreLancamento(MovimentoFundoInvestimento movimentoFundoInvestimento,
			Empresa empresa) throws AntaraException {
		OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();

		origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
		// The posting date is the last day of the movement's month; for example, a movement on the
		// 10th of a 30-day month is dated the 30th.
		origemPreLancamento.setDtOrigPreLanc(movimentoFundoInvestimento.getDtMovimento().dayOfMonth().withMaximumValue());
		origemPreLancamento.setEmpresa(empresa);

		origemPreLancamento.setDmConfirmaExportacao("N");
		
		// With a functional currency the header uses the functional index, and the type is "N"
		// only when it equals the company's own index. Otherwise it uses the movement's index, and
		// the type is "N" only when that index's currency id matches the currency of the company's
		// country; any mismatch gives "E".
		if(parametroContabilBO.usaMoedaFuncional(empresa)){
			
			IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
			
			IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO.getIndiceEconomicoEmpresa(empresa);			
			
			origemPreLancamento.setIndiceEconomico(indiceFuncional);
			origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");
			
		}else{
			origemPreLancamento.setIndiceEconomico(movimentoFundoInvestimento.getIndiceEconomico());

			if (movimentoFundoInvestimento.getEmpresa().getCidade().getUnidadeFederativa().getPais().getMoeda()
					.getIdMoeda()
					.equals(movimentoFundoInvestimento.getIndiceEconomico().getMoeda().getIdMoeda())) {
				origemPreLancamento.setDmTipoMoeda("N");
			} else {
				origemPreLancamento.setDmTipoMoeda("E");
			}
		}
		// The header starts out effected by user 1 and released, but build later resets the
		// effected flag to "N".
		origemPreLancamento.setUsuaIdLancamentoEfetivado(new Integer(1));
		origemPreLancamento.setDmLancamentoEfetivado("S");
		origemPreLancamento.setDmNotaLiberada("S");
		origemPreLancamento.setUsuarioStamp(movimentoFundoInvestimento.getUsuarioStamp());
		origemPreLancamento.setPreLancamentosContabeis(new ArrayList<>());

		// The movement type picks which of the fund's three suggestions sets the source system and
		// suggestion; any other type leaves both unset.
		if (TipoMovimentoFundo.APLICACAO.equals(movimentoFundoInvestimento.getTipoMovimento())) {
			origemPreLancamento.setOrigemSistema(movimentoFundoInvestimento.getFundoInvestimento()
					.getSugestaoContabilAplicacao().getOrigemSistema());
			origemPreLancamento.setSugestaoContabil(movimentoFundoInvestimento.getFundoInvestimento()
					.getSugestaoContabilAplicacao());
		} else if (TipoMovimentoFundo.RESGATE.equals(movimentoFundoInvestimento.getTipoMovimento())) {
			origemPreLancamento.setOrigemSistema(movimentoFundoInvestimento.getFundoInvestimento()
					.getSugestaoContabilResgate().getOrigemSistema());
			origemPreLancamento
					.setSugestaoContabil(movimentoFundoInvestimento.getFundoInvestimento().getSugestaoContabilResgate());
		} else if (TipoMovimentoFundo.FECHAMENTO_COTA.equals(movimentoFundoInvestimento.getTipoMovimento())) {
			origemPreLancamento.setOrigemSistema(movimentoFundoInvestimento.getFundoInvestimento()
					.getSugestaoContabilFechamentoCambio().getOrigemSistema());
			origemPreLancamento.setSugestaoContabil(
					movimentoFundoInvestimento.getFundoInvestimento().getSugestaoContabilFechamentoCambio());
		}

		// The date is taken to a Calendar only to read its year and month.
		Calendar c = Calendar.getInstance();
		c.setTime(DateUtils.truncatedDate(origemPreLancamento.getDtOrigPreLanc().toDateTimeAtStartOfDay().toDate()));

		// ano e mes no formato yyyyMM
		String anoMes = c.get(Calendar.YEAR) + "" + StrUtil.lpad((c.get(Calendar.MONTH) + 1) + "", 2, "0") + "";

		// Calendar months start at zero, hence the +1 above; March 2024 gives "2024" + lpad("3",
		// 2, "0") = "202403", stored as 202403.
		origemPreLancamento.setNrAnoMes(new Integer(anoMes));

		// The monthly posting number is the BO's last number for this header plus one, so it is
		// looked up only after the company, date and year-month are set.
		if (origemPreLancamento.getNrLancamentoMes() == null) {

			origemPreLancamento
					.setNrLancamentoMes(new Integer(origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento).intValue() + 1));

		}

		Integer lastNumber = origemPreLancamentoBO.getLastNumber(origemPreLancamento);

		// The header number also continues from the last one, for example 41 gives 42; intValue()
		// needs a non-null result from the BO.
		origemPreLancamento.setNrOrigPreLanc(new Integer(lastNumber.intValue() + 1));
		origemPreLancamento.setVlIndEconomico(movimentoFundoInvestimento.getVlTaxaIndiceEconomico());
		return origemPreLancamento;
	}

	/**
	 * Creates one line per account suggestion of the movement's type, in the order set by the
	 * sorter; an unknown type leaves the list empty, so no lines are made.
	 */
	private void criaPreLancamentoContabil(MovimentoFundoInvestimento movimentoFundoInvestimento, Empresa empresa,
			OrigemPreLancamento origemPreLancamento) throws AntaraException {
		List<SugestaoContabilConta> sugestoesContabeisContas = new ArrayList<SugestaoContabilConta>();
		if (TipoMovimentoFundo.APLICACAO.equals(movimentoFundoInvestimento.getTipoMovimento())) {
			sugestoesContabeisContas = movimentoFundoInvestimento.getFundoInvestimento()
					.getSugestaoContabilAplicacao().getSugestoesContabeisContas();
			// Sorts the fund's suggestion list in place; this order sets each line's sequence and
			// which lines a credit can find as its origin.
			OrdenaSugestaoContaContabil.orderList(sugestoesContabeisContas);
		} else if (TipoMovimentoFundo.RESGATE.equals(movimentoFundoInvestimento.getTipoMovimento())) {
			sugestoesContabeisContas = movimentoFundoInvestimento.getFundoInvestimento().getSugestaoContabilResgate()
					.getSugestoesContabeisContas();
			OrdenaSugestaoContaContabil.orderList(sugestoesContabeisContas);
		} else if (TipoMovimentoFundo.FECHAMENTO_COTA.equals(movimentoFundoInvestimento.getTipoMovimento())) {
			sugestoesContabeisContas = movimentoFundoInvestimento.getFundoInvestimento()
					.getSugestaoContabilFechamentoCambio().getSugestoesContabeisContas();
			OrdenaSugestaoContaContabil.orderList(sugestoesContabeisContas);
		}

		Integer seq = 1;
		for (SugestaoContabilConta sugestaoContabilConta : sugestoesContabeisContas) {
			PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();
			preLancamentoContabil.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
			preLancamentoContabil.setDmAcumulaExportacao(SimNao.value(sugestaoContabilConta.getDmAcumulaExportacao()));
			preLancamentoContabil.setSqPreLancamentoContabil(seq++);

			ContaContabil contaContabil = sugestaoContabilConta.getContaContabil();

			preLancamentoContabil.setContaContabil(contaContabil);

			// lançamentos gerencias apartir da conta contabil
			if (sugestaoContabilConta.getContaContabil() != null
					&& !"N".equals(sugestaoContabilConta.getContaContabil().getTpEstruturaGerencial())) {
				// An empty list of managerial postings is created only when the account exists and
				// its managerial structure type is not "N".
				if (preLancamentoContabil.getPreLancamentosGerenciais() == null)
					preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<>());
			}

			preLancamentoContabil.setDmAcumula(sugestaoContabilConta.getDmAcumulaLancamento());

			preLancamentoContabil.setDmTipoLancamento(sugestaoContabilConta.getDmTipoLancamento());

			// For a credit-type suggestion, search the lines already added for the one built from
			// this suggestion's origin suggestion and link the first match; if that origin sorts
			// later, no link is made.
			if ("C".equals(sugestaoContabilConta.getDmTipoLancamento())) {
				for (PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()) {
					if (prlc.getIdSugestaoContabilConta() != null && prlc.getIdSugestaoContabilConta()
							.equals(sugestaoContabilConta.getSugContContaOrigem().getIdSugestaoContabilConta())) {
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

			// historico e complemento automático

			if ("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento())) {
				if (preLancamentoContabil.getTxHistorico() == null || preLancamentoContabil.getTxHistorico().isEmpty()) {
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
				}

				if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {
					ComplementoHistoricoMontador coHiMontador = new ComplementoHistoricoMontador(
							movimentoFundoInvestimento,
							preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
					preLancamentoContabil.setTxHistorico(
							preLancamentoContabil.getTxHistorico() + " " + coHiMontador.montaTexto());
				}
			}

			// Sets the back-reference before the BO builds index rows from this line.
			preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);

			List<PreLancamentoContabilIdx> preLancamentosIdx = origemPreLancamentoBO
					.criaPreLancamentoContabilIdx(preLancamentoContabil);

			// Each index row gets the line and the movement's user; a null result is kept as null.
			if (preLancamentosIdx != null) {
				for (PreLancamentoContabilIdx idx : preLancamentosIdx) {
					idx.setPreLancamentoContabil(preLancamentoContabil);
					idx.setUsuarioStamp(movimentoFundoInvestimento.getUsuarioStamp());
				}
			}

			preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);
			preLancamentoContabil.setUsuarioStamp(movimentoFundoInvestimento.getUsuarioStamp());

			// valor e indice economico seta em outro lugar
			preLancamentoContabil.setUsuaIdLancamentoEfetivado(new Integer(0));
			preLancamentoContabil.setVlLancamento(new Double(0));
			preLancamentoContabil.setVlIndEconomico(new Double(1));

			// Adding the line now lets later credit lines find it as their origin.
			origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);
		}
	}

}
