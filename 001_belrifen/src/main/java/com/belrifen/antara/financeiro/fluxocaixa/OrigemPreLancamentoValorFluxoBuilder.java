/*
 * Turns a MovimentoValorFluxo that carries an accounting suggestion into an OrigemPreLancamento
 * holding one PreLancamentoContabil per suggestion account. build checks the suggestion flag and
 * calls createOrigemPreLancamento, which fills the header with company, date, currency, index,
 * year-month and sequence numbers from the BOs. It then calls createPreLancamentoContabil, which
 * sorts the suggestion accounts, adds one entry per account with index rows copied from the
 * movement, and hands the finished list to ValoresContabeisFacade. Only after all entries exist
 * does build ask the validator whether the origin counts as effective. The collaborators are
 * injected by @Resource and can also be replaced through the accessors.
 */
package com.belrifen.antara.financeiro.fluxocaixa;

import com.belrifen.antara.contabil.contabilidade.ValidadorOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilPessoaBO;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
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
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxoIdx;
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

@AntaraService(value = "OrigemPreLancamentoValorFluxoBuilder")
public class OrigemPreLancamentoValorFluxoBuilder {

	@Resource(name = "OrigemPreLancamentoBO")
	private OrigemPreLancamentoBO origemPreLancamentoBO;

	@Resource
	private ParametroFinanceiroBO parametroFinanceiroBO;
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	@Resource
	private ParametroContabilBO parametroContabilBO;

	@Resource
	private ValidadorOrigemPreLancamentoService validadorService;

	@Resource
	private ContaContabilPessoaBO contaContabilPessoaBO;

	@Resource
	private ValoresContabeisFacade valoresContabeisFacade;

	/**
	 * Accessors let each injected collaborator be read or set without relying on injection.
	 */
	public OrigemPreLancamentoBO getOrigemPreLancamentoBO() {
		return origemPreLancamentoBO;
	}

	public void setOrigemPreLancamentoBO(
			OrigemPreLancamentoBO origemPreLancamentoBO) {
		this.origemPreLancamentoBO = origemPreLancamentoBO;
	}

	public ParametroFinanceiroBO getParametroFinanceiroBO() {
		return parametroFinanceiroBO;
	}

	public void setParametroFinanceiroBO(
			ParametroFinanceiroBO parametroFinanceiroBO) {
		this.parametroFinanceiroBO = parametroFinanceiroBO;
	}

	public IndiceEconomicoBO getIndiceEconomicoBO() {
		return indiceEconomicoBO;
	}

	public void setIndiceEconomicoBO(IndiceEconomicoBO indiceEconomicoBO) {
		this.indiceEconomicoBO = indiceEconomicoBO;
	}

	public ParametroContabilBO getParametroContabilBO() {
		return parametroContabilBO;
	}

	public void setParametroContabilBO(ParametroContabilBO parametroContabilBO) {
		this.parametroContabilBO = parametroContabilBO;
	}

	public ValidadorOrigemPreLancamentoService getValidadorService() {
		return validadorService;
	}

	public void setValidadorService(
			ValidadorOrigemPreLancamentoService validadorService) {
		this.validadorService = validadorService;
	}

	public ContaContabilPessoaBO getContaContabilPessoaBO() {
		return contaContabilPessoaBO;
	}

	public void setContaContabilPessoaBO(
			ContaContabilPessoaBO contaContabilPessoaBO) {
		this.contaContabilPessoaBO = contaContabilPessoaBO;
	}

	public ValoresContabeisFacade getValoresContabeisFacade() {
		return valoresContabeisFacade;
	}

	public void setValoresContabeisFacade(ValoresContabeisFacade valoresContabeisFacade) {
		this.valoresContabeisFacade = valoresContabeisFacade;
	}

	public OrigemPreLancamento build(
			MovimentoValorFluxo movimentoValorFluxo)
					throws AntaraException {
		// Returns null when there is no suggestion or its posting flag is not exactly "S", so
		// callers must handle a null result.
		if(movimentoValorFluxo.getSugestaoContabil()==null || !"S".equals(movimentoValorFluxo.getSugestaoContabil().getDmLancaContabilidade())) {
			return null;
		}

		OrigemPreLancamento origemPreLancamento = createOrigemPreLancamento(movimentoValorFluxo);
		createPreLancamentoContabil(movimentoValorFluxo, origemPreLancamento);
		// The effective flag is decided last, after the entries are attached, replacing the "N"
		// set while building the header.
		origemPreLancamento.setDmLancamentoEfetivado(
				validadorService.validaOrigemEfetivada(origemPreLancamento, origemPreLancamento.getIndiceEconomico()) ? "S" : "N");

		return origemPreLancamento;
	}

	private OrigemPreLancamento createOrigemPreLancamento(MovimentoValorFluxo movimentoValorFluxo)
			throws AntaraException {


		Empresa empresa = movimentoValorFluxo.getValorFluxo().getEmpresa();

		// The company's financial parameter supplies the system origin recorded on the header.
		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO
		.getThrowingException(empresa.getCdEmpresa());

		OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();
		origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
		origemPreLancamento.setDtOrigPreLanc(movimentoValorFluxo.getDtLancamento());
		origemPreLancamento.setDtIndexador(movimentoValorFluxo.getDtLancamento());
		origemPreLancamento.setOrigemSistema(parametroFinanceiro.getOrigemSistemaFluxo());
		origemPreLancamento.setEmpresa(empresa);
		origemPreLancamento.setDmConfirmaExportacao("N");
		origemPreLancamento.setVlIndEconomico(new Double(1));
		origemPreLancamento.setUsuaIdLancamentoEfetivado(new Integer(1));
		origemPreLancamento.setDmLancamentoEfetivado("N");
		origemPreLancamento.setDmNotaLiberada("N");
		origemPreLancamento.setUsuarioStamp(movimentoValorFluxo.getUsuarioStamp());
		origemPreLancamento.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());

		IndiceEconomico indiceEconomicoEmpresa=this.parametroContabilBO.getIndiceEconomicoEmpresa(empresa);

		// With a functional currency, the header uses that currency's index and is typed "N" when
		// it equals the company index, else "E"; otherwise the movement's currency type is kept
		// and its index is used, falling back to the company index when null.
		if(parametroContabilBO.usaMoedaFuncional(empresa)){
			IndiceEconomico indiceFuncional=this.parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
			origemPreLancamento.setIndiceEconomico(indiceFuncional);
			origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional)?
					"N" :"E");
		}else{
			origemPreLancamento.setDmTipoMoeda(movimentoValorFluxo.getDmTipoMoeda());
			origemPreLancamento.setIndiceEconomico(movimentoValorFluxo.getIndiceEconomico()!=null?
					movimentoValorFluxo.getIndiceEconomico() :indiceEconomicoEmpresa);
		}
		Calendar c = Calendar.getInstance();
		// The date is turned into a start-of-day java.util.Date and truncated before its year and
		// month are read.
		c.setTime(DateUtils.truncatedDate(origemPreLancamento.getDtOrigPreLanc().toDateTimeAtStartOfDay().toDate()));
		// Calendar.MONTH is zero-based, so month index 8 becomes "09" after adding one and
		// padding, and year N yields N*100+9.
		String anoMes = c.get(Calendar.YEAR)+""+
				StrUtil.lpad((c.get(Calendar.MONTH)+1)+"",2,"0")+"";
		origemPreLancamento.setNrAnoMes(new Integer(anoMes));

		// The monthly posting number is assigned only when unset, as one past the last number the
		// BO reports for this origin.
		if(origemPreLancamento.getNrLancamentoMes()==null){
			origemPreLancamento.setNrLancamentoMes(new Integer(origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento)+1));
		}
		Integer lastNumber = origemPreLancamentoBO.getLastNumber(origemPreLancamento);
		// The origin number is likewise one past the last number the BO returns.
		origemPreLancamento.setNrOrigPreLanc(new Integer(lastNumber + 1));
		origemPreLancamento.setSugestaoContabil(movimentoValorFluxo.getSugestaoContabil());

		return origemPreLancamento;
	}

	private void createPreLancamentoContabil(
			MovimentoValorFluxo movimentoValorFluxo,
			OrigemPreLancamento origemPreLancamento)
					throws AntaraException {

		// The suggestion list is sorted in place before use, so the suggestion object itself ends
		// up reordered.
		OrdenaSugestaoContaContabil.orderList(movimentoValorFluxo.getSugestaoContabil().getSugestoesContabeisContas());
		// Sequence numbers run 1..n in sorted order, advanced once at the end of each iteration.
		int seq=1;

		for (SugestaoContabilConta sugestaoContabilConta :
			movimentoValorFluxo.getSugestaoContabil().getSugestoesContabeisContas()) {
			PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();

			preLancamentoContabil.setDmAcumulaExportacao(SimNao.value(sugestaoContabilConta.getDmAcumulaExportacao()));
			preLancamentoContabil.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
			preLancamentoContabil.setSqPreLancamentoContabil(new Integer(seq));
			// sem conta na sugestao: usa a conta contabil da pessoa do valor fluxo

			if (sugestaoContabilConta.getContaContabil() == null) {
				preLancamentoContabil
				.setContaContabil(contaContabilPessoaBO
						.buscaContaContabilPessoa(
								"F",
								movimentoValorFluxo.getValorFluxo().getEmpresa(),
								movimentoValorFluxo.getValorFluxo().getPessoa().getCdPessoa()));
			} else {
				preLancamentoContabil.setContaContabil(sugestaoContabilConta.getContaContabil());
			}


			// The managerial list is created only for accounts whose managerial structure type is
			// not "N", the fallback person account included.
			if(preLancamentoContabil.getContaContabil()!=null && !"N".equals(preLancamentoContabil.getContaContabil().getTpEstruturaGerencial()) && preLancamentoContabil.getPreLancamentosGerenciais()==null){

				// An existing managerial list is never replaced, and an entry whose account is
				// still null after the fallback gets none.
				preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<>());

			}

			preLancamentoContabil
			.setDmAcumula(sugestaoContabilConta.getDmAcumulaLancamento());
			preLancamentoContabil.setDmTipoLancamento(sugestaoContabilConta.getDmTipoLancamento());

			// vincula ao pre-lancamento gerado pela sugestao de origem
			if ("C".equals(sugestaoContabilConta.getDmTipoLancamento())) {
				for (PreLancamentoContabil prlc : origemPreLancamento
						.getPreLancamentosContabeis()) {
					// Only entries added in earlier iterations are searched, so a "C" entry finds
					// its origin only if that origin's suggestion sorts earlier; otherwise the
					// origin stays unset. getSugContContaOrigem() must be non-null for "C"
					// suggestions.
					if (prlc.getIdSugestaoContabilConta() != null &&
							prlc.getIdSugestaoContabilConta().equals(sugestaoContabilConta.getSugContContaOrigem()
									.getIdSugestaoContabilConta())) {
						preLancamentoContabil.setPreLancamentoContabilOrigem(prlc);
						break;
					}
				}
			}
			preLancamentoContabil
			.setTpDebitoCredito(sugestaoContabilConta.getDmDebitoCredito());
			// Every entry created here is marked as not being an exchange-variation posting.
			preLancamentoContabil.setDmVariacaoCambial("N");
			preLancamentoContabil.setValorContabil(sugestaoContabilConta.getValorContabil());
			preLancamentoContabil.setEmpresa(movimentoValorFluxo.getValorFluxo().getEmpresa());
			preLancamentoContabil.setHistoricoPadrao(sugestaoContabilConta.getHistoricoPadrao());

			preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);

			// The entry joins the origin's list before its history and index rows are filled,
			// which is what makes it visible to the origin lookup of later "C" suggestions.
			origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);

			// When the standard history demands a complement, an empty text first takes the
			// history description, then the assembled complement is appended after a space, e.g.
			// description "X" and complement "Y" give "X Y".
			if ("S".equals(preLancamentoContabil.getHistoricoPadrao()
					.getDmExigeComplemento())) {
				if ((preLancamentoContabil.getTxHistorico() == null)
						|| (preLancamentoContabil.getTxHistorico() == "")) {
					preLancamentoContabil.setTxHistorico(preLancamentoContabil
							.getHistoricoPadrao().getDsHistorico());
				}
				if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico()!=null) {
					ComplementoHistoricoMontador coHiMontador = new ComplementoHistoricoMontador(
							movimentoValorFluxo,
							preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
					preLancamentoContabil.setTxHistorico(preLancamentoContabil
							.getTxHistorico()
							+ " "
							+ coHiMontador.montaTexto());
				}

			}

			// One index row per movement index row, copying its indexer parameter and rate, with
			// the amount starting at zero.
			List<PreLancamentoContabilIdx> preLancamentosIdx = new ArrayList<PreLancamentoContabilIdx>();
			for (MovimentoValorFluxoIdx idx : movimentoValorFluxo.getMovimentosValoresFluxosIdx()) {
				PreLancamentoContabilIdx preLancamentoContabilIdx=new PreLancamentoContabilIdx();
				preLancamentoContabilIdx.setParametroIndexador(idx.getParametroIndexador());
				preLancamentoContabilIdx.setVlIndEconomico(idx.getVlIndEconomico());
				preLancamentoContabilIdx.setVlLancamento(new Double(0.0));
				preLancamentoContabilIdx.setPreLancamentoContabil(preLancamentoContabil);
				preLancamentoContabilIdx.setUsuarioStamp(movimentoValorFluxo.getUsuarioStamp());
				preLancamentosIdx.add(preLancamentoContabilIdx);
			}
			preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);
			preLancamentoContabil.setUsuarioStamp(movimentoValorFluxo.getUsuarioStamp());
			// Header amounts start at zero with rate 1 and effective user 0 before the facade
			// call.
			preLancamentoContabil.setUsuaIdLancamentoEfetivado(new Integer(0));
			preLancamentoContabil.setVlLancamento(new Double(0.0));
			preLancamentoContabil.setVlIndEconomico(new Double(1.0));


			seq++;
		}

		// Called once after the loop, so the facade receives the movement, the complete entry list
		// and the origin together.
		valoresContabeisFacade.assignValues(movimentoValorFluxo, origemPreLancamento.getPreLancamentosContabeis(), origemPreLancamento);
	}

}
