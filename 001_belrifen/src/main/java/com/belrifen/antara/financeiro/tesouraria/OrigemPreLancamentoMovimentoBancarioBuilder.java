/*
 * Builds an unsaved accounting pre-entry origin (OrigemPreLancamento) from a bank movement. build
 * first fills the origin header: dates, year-month, currency and index, and the next numbers. It
 * then turns each account of the movement's accounting suggestion, in sorted order, into a
 * PreLancamentoContabil with index rows. Accounts that have a managerial structure and a rateio
 * type also get PreLancamentoGerencial rows, split by base percentages. After that
 * ValoresContabeisFacade assigns the values, and the effective flag is decided last because
 * validation needs the filled entries.
 */
package com.belrifen.antara.financeiro.tesouraria;

import com.belrifen.antara.contabil.contabilidade.ValidadorOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilPessoaBO;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.util.OrdenaSugestaoContaContabil;
import com.belrifen.antara.contabil.contabilidade.valor.ValoresContabeisFacade;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.PagamentoEscritural;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Registered under its own class name; the builder keeps no state between calls besides its
 * injected collaborators, so one instance can serve every movement.
 */
@AntaraService("OrigemPreLancamentoMovimentoBancarioBuilder")
public class OrigemPreLancamentoMovimentoBancarioBuilder  {

	/**
	 * Sets the real entry values; build calls it only after every entry and its index rows exist.
	 */
	@Resource
	private ValoresContabeisFacade valoresContabeisFacade;

	@Resource(name="ParametroFinanceiroBO")
	private ParametroFinanceiroBO parametroFinanceiroBO;

	@Resource(name="IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource(name="OrigemPreLancamentoBO")
	private OrigemPreLancamentoBO origemPreLancamentoBO;

	@Resource
	private ContaContabilPessoaBO contaContabilPessoaBO;

	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;

	/**
	 * Judges, from the filled origin and the company's economic index, whether the origin may stay
	 * effective.
	 */
	@Resource
	private ValidadorOrigemPreLancamentoService validadorOrigemService;

	@Resource(name="ParametroContabilBO")
	private ParametroContabilBO parametroContabilBO;

	/**
	 * Build a OrigemPreLancamento from a MovimentoBancario
	 *
	 * @param movimentoBancario
	 * @throws AntaraException
	 */
	public OrigemPreLancamento build(MovimentoBancario movimentoBancario) throws AntaraException {

		// The movement's company drives every lookup below: financial parameters, economic index,
		// supplier account and indexer parameters.
		Empresa empresa = movimentoBancario.getEmpresa();

		// The throwing variant makes the build fail when the company has no financial parameters,
		// so no origin is created without the treasury system origin taken from them.
		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());

		// Read once here and used only in the effective check at the end.
		IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.get(empresa);

		OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(movimentoBancario, empresa, parametroFinanceiro);

		// Entries must be added before assignValues, which receives the origin's entry list.
		criaPreLancamentoContabil(movimentoBancario, empresa, origemPreLancamento);

		valoresContabeisFacade.assignValues(movimentoBancario, origemPreLancamento.getPreLancamentosContabeis(), origemPreLancamento);

		// The origin is effective "S" only when validation passes and the operation type's
		// escritural payment flag is null or NAO; validation passing with the flag SIM still gives
		// "N", which overrides the "S" default set while creating the origin.
		if (validadorOrigemService.validaOrigemEfetivada(origemPreLancamento, indiceEconomicoEmpresa) && (movimentoBancario.getTipoOperacaoBanco().getDmPagamentoEscritural() == null ||
				PagamentoEscritural.NAO.equals(movimentoBancario.getTipoOperacaoBanco().getDmPagamentoEscritural())))
			origemPreLancamento.setDmLancamentoEfetivado("S");
		else
			origemPreLancamento.setDmLancamentoEfetivado("N");

		return origemPreLancamento;
	}

	/**
	 * Create a OrigemPreLancamento from a MovimentoBancario
	 */
	private OrigemPreLancamento criaOrigemPreLancamento(MovimentoBancario movimentoBancario, Empresa empresa, ParametroFinanceiro parametroFinanceiro) throws AntaraException {

		OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();

		// Every new origin starts in the NORMAL situation.
		origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);

		// The movement date becomes both the origin date and the indexer date, and it also feeds
		// the year-month number below.
		origemPreLancamento.setDtOrigPreLanc(movimentoBancario.getDtMovimentoBancario());
		origemPreLancamento.setDtIndexador(movimentoBancario.getDtMovimentoBancario());

		origemPreLancamento.setOrigemSistema(parametroFinanceiro.getOrigemSistemaTesouraria());

		origemPreLancamento.setEmpresa(empresa);
		origemPreLancamento.setDmConfirmaExportacao("N");
		//usuario do lancamento efetivado fixo em 1
		origemPreLancamento.setUsuaIdLancamentoEfetivado(new Integer(1));
		//a principio sempre deve ser efetivado
		origemPreLancamento.setDmLancamentoEfetivado("S");
		//a principio sempre deve ser liberado
		origemPreLancamento.setDmNotaLiberada("S");

		// The same user stamp is copied on to entries and index rows, and through each entry to
		// its managerial rows.
		origemPreLancamento.setUsuarioStamp(movimentoBancario.getUsuarioStamp());

		// Starts empty; criaPreLancamentoContabil appends to it and searches it for parent
		// entries.
		origemPreLancamento.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());

		// atribui os valores que estao no movimento bancario para a origem
		origemPreLancamento.setVlIndEconomico(movimentoBancario.getVlIndEconomico());
		origemPreLancamento.setSugestaoContabil(movimentoBancario.getSugestaoContabil());

		//nrAnoMes: required
		Calendar c = Calendar.getInstance();


		// The date at the start of the day is used only to read the year and month.
		Date dt = DateUtils.truncatedDate(origemPreLancamento.getDtOrigPreLanc().toDateTimeAtStartOfDay().toDate());
		c.setTime(dt);
		// obtem o ano com 4 digitos
		String anoMes = c.get(Calendar.YEAR) + "";
		// append o mes com 2 digitos
		anoMes += StrUtil.lpad((c.get(Calendar.MONTH)+1) + "", 2, "0");// sempre 2 digitos
		anoMes += "";

		// The four-digit year followed by the zero-padded month; Calendar's month index 2 becomes
		// "03", so the value ends in 03.
		origemPreLancamento.setNrAnoMes(new Integer(anoMes));

		//dmTipo Moeda
		//Indice Economico
		//Consulta o indice funcional
		if (parametroContabilBO.usaMoedaFuncional(empresa)) {

			//le o indice atraves do banco
			IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
			IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO.getIndiceEconomicoEmpresa(empresa);
			origemPreLancamento.setIndiceEconomico(indiceFuncional);
			origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");

		} else {
			origemPreLancamento.setDmTipoMoeda(movimentoBancario.getDmTipoMoeda());
			origemPreLancamento.setIndiceEconomico(movimentoBancario.getIndiceEconomico());
		}

		//nrLancamentoMes: required
		if (origemPreLancamento.getNrLancamentoMes() == null) {
			origemPreLancamento.setNrLancamentoMes(new Integer(origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento).intValue() + 1));
		}

		// The origin number follows the same last-plus-one pattern and expects a non-null last
		// number, since intValue is called on it.
		Integer lastNumber = origemPreLancamentoBO.getLastNumber(origemPreLancamento);
		origemPreLancamento.setNrOrigPreLanc(new Integer(lastNumber.intValue() + 1));

		return origemPreLancamento;
	}

	/**
	 * Gera Pre Lancamentos Contabeis e Gerenciais
	 *
	 */
	private void criaPreLancamentoContabil(MovimentoBancario movimentoBancario, Empresa empresa, OrigemPreLancamento origemPreLancamento) throws AntaraException {

		// ordena as contas da sugestao
		OrdenaSugestaoContaContabil.orderList(movimentoBancario.getSugestaoContabil().getSugestoesContabeisContas());
		// Entry sequence numbers start at 1 and rise by one per suggestion account.
		int seq = 1;

		// percorre as contas da sugestao criando prelancamentos
		for (SugestaoContabilConta sugestaoContabilConta : movimentoBancario.getSugestaoContabil().getSugestoesContabeisContas()) {

			PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();

			preLancamentoContabil.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());

			preLancamentoContabil.setDmAcumulaExportacao(SimNao.value(sugestaoContabilConta.getDmAcumulaExportacao()));

			// seqüencial do prelançamento
			preLancamentoContabil.setSqPreLancamentoContabil(new Integer(seq));

			ContaContabil contaContabil = sugestaoContabilConta.getContaContabil();
			// The account is resolved in order: the suggestion's account, then the movement
			// checking account's account when the suggestion asks for it and one is present, then
			// the supplier's account under "F"; if all give null, the BusinessRuleException aborts
			// the whole build.
			if (sugestaoContabilConta.getDmContaCorrente() == SimNao.SIM) {
				ContaCorrente contaCorrente = movimentoBancario.getContaCorrente();
				if (contaCorrente != null) {
					contaContabil = contaCorrente.getContaContabil();
				}
			}

			// le a conta contabil do fornecedor
			if (contaContabil == null) {
				if (movimentoBancario.getFornecedor() != null)
					contaContabil = contaContabilPessoaBO.buscaContaContabilPessoa("F", empresa, movimentoBancario.getFornecedor().getCdPessoa());
				// se nao retornou conta, lanca a excecao
				if (contaContabil == null)
					throw new BusinessRuleException("NAO_EXISTE_CONTA_CONTABIL_EM_UM_DOS_ITENS_DA_SUGESTAO_CONTABIL", true);
			}
			preLancamentoContabil.setContaContabil(contaContabil);

			preLancamentoContabil.setDmAcumula(sugestaoContabilConta.getDmAcumulaLancamento());

			preLancamentoContabil.setDmTipoLancamento(sugestaoContabilConta.getDmTipoLancamento());

			// configura a conta pai daquele lançamento (primeira correspondente)
			if ("C".equals(sugestaoContabilConta.getDmTipoLancamento())) {
				for (PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis())
					if (prlc.getIdSugestaoContabilConta() != null && prlc.getIdSugestaoContabilConta().equals(sugestaoContabilConta.getSugContContaOrigem().getIdSugestaoContabilConta())) {
						preLancamentoContabil.setPreLancamentoContabilOrigem(prlc);
						break;
					}
			}
			preLancamentoContabil.setTpDebitoCredito(sugestaoContabilConta.getDmDebitoCredito());

			preLancamentoContabil.setDmVariacaoCambial("N");


			preLancamentoContabil.setValorContabil(sugestaoContabilConta.getValorContabil());

			preLancamentoContabil.setEmpresa(empresa);
			preLancamentoContabil.setHistoricoPadrao(sugestaoContabilConta.getHistoricoPadrao());

			//verificação se exige complemento, pois pode ter sido feito uma edição na sugestoesContabeis
			if ("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento())) {
		    	if (preLancamentoContabil.getTxHistorico() == null || "".equals(preLancamentoContabil.getTxHistorico())) {
		    		preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
				}
		    	if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {
		    		ComplementoHistoricoMontador coHiMontador = new ComplementoHistoricoMontador(movimentoBancario, preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
		    		preLancamentoContabil.setTxHistorico(preLancamentoContabil.getTxHistorico() + " " + coHiMontador.montaTexto());
		    	}
			}

			preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);

			// The BO builds the index rows from the entry; each row gets the link back to the
			// entry and the user stamp, and a null list is stored as it is.
			List<PreLancamentoContabilIdx> preLancamentosIdx = origemPreLancamentoBO.criaPreLancamentoContabilIdx(preLancamentoContabil);
			if (preLancamentosIdx != null) {
				for (PreLancamentoContabilIdx idx : preLancamentosIdx) {
					idx.setPreLancamentoContabil(preLancamentoContabil);
					idx.setUsuarioStamp(movimentoBancario.getUsuarioStamp());
				}
			}
			preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);
			preLancamentoContabil.setUsuarioStamp(movimentoBancario.getUsuarioStamp());

			preLancamentoContabil.setUsuaIdLancamentoEfetivado(new Integer(0));

			// Placeholder values of 0 and index value 1; assignValues in build sets the real
			// values later.
			preLancamentoContabil.setVlLancamento(new Double(0.00d));
			preLancamentoContabil.setVlIndEconomico(new Double(1.00d));

			//cria os prelancamentos gerenciais caso a conta contábil suporte estrutura gerencial
			if ( (preLancamentoContabil.getContaContabil() != null) && (!"N".equals(preLancamentoContabil.getContaContabil().getTpEstruturaGerencial())) && (preLancamentoContabil.getPreLancamentosGerenciais() == null)) {
				if (sugestaoContabilConta.getTipoRateio() != null) {
					preLancamentoContabil.setTipoRateio(sugestaoContabilConta.getTipoRateio());
					preLancamentoContabil.setPreLancamentosGerenciais(geraLancamentosGerenciaisComTipoRateio(sugestaoContabilConta, preLancamentoContabil, origemPreLancamento));
				}
				else {
					preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<PreLancamentoGerencial>());
				}
			}

			seq++;

			// Added only at the end of each pass, so the parent search above sees only earlier
			// entries.
			origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);

		}

  	}



	/**
	 * Gera Pré-Lançamentos Gerenciais com Tipo de Rateio
	 *
	 */
	private List<PreLancamentoGerencial> geraLancamentosGerenciaisComTipoRateio(SugestaoContabilConta sugestaoContabilConta, PreLancamentoContabil preLancCont, OrigemPreLancamento origemPreLancamento) {

		Empresa empresa = sugestaoContabilConta.getEmpresa();

		// Makes one managerial row per rateio base, numbered from 1, each taking the suggestion's
		// debit or credit side and the contabil entry's value and user stamp.
		List<BaseRateio> basesRateios = sugestaoContabilConta.getTipoRateio().getBasesRateios();
		Integer sq = new Integer(1);
		List<PreLancamentoGerencial> presLancsGers = new ArrayList<PreLancamentoGerencial>();

		for (BaseRateio baseRateio : basesRateios) {
			PreLancamentoGerencial preLancGer =	new PreLancamentoGerencial();
			preLancGer.setSqPreLancamentoGerencial(sq);
			preLancGer.setPreLancamentoContabil(preLancCont);
			preLancGer.setEstruturaGerencial(baseRateio.getEstruturaGerencial());
			preLancGer.setTpDebitoCredito(sugestaoContabilConta.getDmDebitoCredito());
			preLancGer.setVlLancamento(preLancCont.getVlLancamento());
			preLancGer.setEmpresa(sugestaoContabilConta.getEmpresa());
			preLancGer.setUsuarioStamp(preLancCont.getUsuarioStamp());
			// The base value is the percentage used when the index rows are split.
			preLancGer.setPreLancamentosGerenciaisIdx(calculaValorRateadoIdx(preLancGer, preLancCont, baseRateio.getVlBase(), origemPreLancamento, empresa));

			presLancsGers.add(preLancGer);
			sq++;
		}

		return presLancsGers;
	}

	/**
	 * Calcula(cria) List<PreLancamentoGerencialIdx>
	 */
	private List<PreLancamentoGerencialIdx> calculaValorRateadoIdx(PreLancamentoGerencial preLancGer, PreLancamentoContabil preLancCont, Double vlBase, OrigemPreLancamento origemPreLancamento, Empresa empresa) {

		// Makes one managerial index row per indexer parameter of the company; a null parameter
		// list gives an empty result.
		List<ParametroIndexador> pains = parametroIndexadorBO.getParametrosIndexadores(empresa);
		origemPreLancamento.getPreLancamentosContabeis();
		Double vlLancContabil = new Double(0.00d);
		List<PreLancamentoGerencialIdx> presLancsGersIdx = new ArrayList<PreLancamentoGerencialIdx>();
		PreLancamentoGerencialIdx preLancGerIdx =	null;

		if (pains != null) {
			for (ParametroIndexador pain : pains) {
				IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);

				preLancGerIdx = new PreLancamentoGerencialIdx();

				preLancGerIdx.setPreLancamentoGerencial(preLancGer);
				preLancGerIdx.setParametroIndexador(pain);

				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(new LocalDate());
				id.setIndiceEconomico(preLancGerIdx.getParametroIndexador().getIndiceEconomico());

				// The index value is 1 when the indexer's economic index is the company's own;
				// otherwise it is the value read for today's date.
				Double vlIndEconomico = new Double(1);
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico();
				}

				// Takes the contabil entry's index row for the same indexer as the amount to
				// split.
				vlLancContabil = preLancCont.getPreLancamentoContabilIdx(pain).getVlLancamento();

				//Atribui
				preLancGerIdx.setVlIndEconomico(vlIndEconomico);
				// Computes contabil value times base divided by 100, rounding to 2 decimals at
				// each step; e.g. 250.00 with base 40 gives 10000.00, then 100.00.
				preLancGerIdx.setVlLancamento(DecimalUtil.dividir(DecimalUtil.multiplicar(vlLancContabil, vlBase, 2), new Double(100), 2));
				preLancGerIdx.setUsuarioStamp(preLancGer.getUsuarioStamp());

				presLancsGersIdx.add(preLancGerIdx);
			}
		}

		return presLancsGersIdx;
	}
}
