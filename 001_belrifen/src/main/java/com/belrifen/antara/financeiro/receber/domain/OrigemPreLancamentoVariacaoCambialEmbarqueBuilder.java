/*
 * Builds an accounting pre-posting origin with its entries for the new receivable title that an
 * exchange variation produces. build loads the company's financial parameters, creates the origin
 * header from the title's first available parcel and then creates one entry per accounting
 * suggestion account of that parcel. Each entry gets its indexed value rows from the variation
 * view. The origin must be created first, because each entry takes its economic index and index
 * value from the origin. The origin and its entries are returned without being persisted here;
 * numbering comes from the last numbers the BO finds.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilPessoaBO;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.util.OrdenaSugestaoContaContabil;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.exportacao.dto.ValorVariacaoCambialView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OrigemPreLancamentoVariacaoCambialEmbarqueBuilder {

	@Resource
	private OrigemPreLancamentoBO origemPreLancamentoBO;
	
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource
	private ParametroFinanceiroBO parametroFinanceiroBO;
	
	@Resource
	private ContaContabilPessoaBO contaContabilPessoaBO;
	
	@Resource(name = "ParametroContabilBO")
	private ParametroContabilBO parametroContabilBO;

	/**
	 * build declares no exception although the private steps declare AntaraException, so that
	 * exception type is unchecked.
	 */
	public OrigemPreLancamento build(ValorVariacaoCambialView valorVariacaoCambialView) {
		TituloReceber tituloReceberVariacao = valorVariacaoCambialView.getNovoTitulo();
		Empresa empresa = tituloReceberVariacao.getEmpresa();

		ParametroFinanceiro parametroFinanceiro = this.parametroFinanceiroBO
				.getThrowingException(empresa.getCdEmpresa());

		OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(tituloReceberVariacao, empresa,
				parametroFinanceiro);
		// The returned list is not used, because every entry is also added to the origin's own
		// list.
		criaPreLancamentoContabil(origemPreLancamento, tituloReceberVariacao, valorVariacaoCambialView);
		return origemPreLancamento;
	}

	/**
	 * The origin's economic index, currency type and index value are set here, before any entry is
	 * built, because criaPreLancamentoContabil reads them.
	 */
	private OrigemPreLancamento criaOrigemPreLancamento(TituloReceber tituloReber, Empresa empresa,
			ParametroFinanceiro parametroFinanceiro) throws AntaraException {
		IndiceEconomico indiceEmpresa = this.indiceEconomicoBO.get(empresa);

		// findAny on the title's parcels fails with NoSuchElementException when the title has
		// none; with several parcels it takes whichever one the stream yields.
		TituloParcelaReceber tituloParcelaReceber = tituloReber.getTitulosParcelasReceber().stream().findAny().get();

		OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();
		origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
		origemPreLancamento.setDtOrigPreLanc(tituloReber.getDtEmissao());
		origemPreLancamento.setDtIndexador(tituloReber.getDtEmissao());

		origemPreLancamento.setOrigemSistema(parametroFinanceiro.getOrigemSistemaReceber());

		origemPreLancamento.setEmpresa(empresa);
		origemPreLancamento.setDmConfirmaExportacao("N");

		origemPreLancamento.setUsuaIdLancamentoEfetivado(new Integer(1));
		origemPreLancamento.setDmLancamentoEfetivado("S");
		origemPreLancamento.setDmNotaLiberada("S");

		origemPreLancamento.setUsuarioStamp(tituloReber.getUsuarioStamp());

		// Starts with an empty list that criaPreLancamentoContabil fills.
		origemPreLancamento.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());

		// The index value is the one on the parcel's index row for the company's economic index.
		origemPreLancamento
				.setVlIndEconomico(tituloParcelaReceber.getTituloParcelaRecebIdx(indiceEmpresa).getVlIndEconomico());

		origemPreLancamento.setSugestaoContabil(tituloParcelaReceber.getSugestaoContabil());

		Calendar c = Calendar.getInstance();
		// Truncates the issue date to the start of the day so only its year and month are read.
		c.setTime(DateUtils.truncatedDate(origemPreLancamento.getDtOrigPreLanc().toDateTimeAtStartOfDay().toDate()));
		// Calendar.MONTH counts from zero, hence the + 1; the month is padded to two digits, so
		// March of a year gives that year followed by 03, a six-digit year-month number.
		String anoMes = c.get(Calendar.YEAR) + "" + StrUtil.lpad((c.get(Calendar.MONTH) + 1) + "", 2, "0") + "";
		origemPreLancamento.setNrAnoMes(new Integer(anoMes));

		// Se Usa a moeda funcional
		if ( this.parametroContabilBO.usaMoedaFuncional( empresa ) ) {
			// With a functional currency the origin uses that index, and the currency type is N
			// only when it is the company's own index, otherwise E.
			IndiceEconomico indiceFuncional = this.parametroContabilBO.getIndiceEconomicoMoedaFuncional( empresa );
			origemPreLancamento.setIndiceEconomico(indiceFuncional);
			origemPreLancamento.setDmTipoMoeda( indiceEmpresa.equals(indiceFuncional) ? "N" : "E" ); 
		} else {
			origemPreLancamento.setDmTipoMoeda(tituloReber.getDmTipoMoeda());
			origemPreLancamento.setIndiceEconomico(indiceEmpresa);
		}

		// Only assigned when not already set, as the highest monthly posting number found by the
		// BO plus one.
		if (origemPreLancamento.getNrLancamentoMes() == null) {
			origemPreLancamento.setNrLancamentoMes(
					new Integer(this.origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento) + 1));
		}

		// The origin number is the highest existing number plus one.
		Integer lastNumber = this.origemPreLancamentoBO.getLastNumber(origemPreLancamento);
		origemPreLancamento.setNrOrigPreLanc(new Integer(lastNumber + 1));
		return origemPreLancamento;
	}

	/**
	 * Builds one pre-posting entry per suggestion account, numbered from 1 in sorted order, and
	 * links each credit entry to the already built entry for its origin suggestion.
	 */
	private List<PreLancamentoContabil> criaPreLancamentoContabil(OrigemPreLancamento origemPreLancamento,
			TituloReceber tituloReceber, ValorVariacaoCambialView variacaoCambialView) throws AntaraException {

		Empresa empresa = tituloReceber.getEmpresa();

		// Uses the same findAny parcel lookup as criaOrigemPreLancamento, so both steps expect the
		// title to have a parcel.
		TituloParcelaReceber tituloParcelaReceber = tituloReceber.getTitulosParcelasReceber().stream().findAny().get();

		List<PreLancamentoContabil> listaPreLancamentosCriados = new ArrayList<>();
		// Sequence number given to each entry, raised by one after each entry is added.
		Integer seq = 1;
		
		// Sorts the parcel's suggestion list in place; the order matters because a credit entry
		// can only link to an origin entry created earlier in this loop.
		OrdenaSugestaoContaContabil.orderList(tituloParcelaReceber.getSugestaoContabil().getSugestoesContabeisContas());
		for (SugestaoContabilConta sugestaoContabilConta : tituloParcelaReceber.getSugestaoContabil()
				.getSugestoesContabeisContas()) {

			PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();
			preLancamentoContabil.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
			preLancamentoContabil.setDmAcumulaExportacao(SimNao.value(sugestaoContabilConta.getDmAcumulaExportacao()));
			preLancamentoContabil.setSqPreLancamentoContabil(new Integer(seq));
			preLancamentoContabil.setDmAcumula(sugestaoContabilConta.getDmAcumulaLancamento());
			preLancamentoContabil.setDmTipoLancamento(sugestaoContabilConta.getDmTipoLancamento());
			// -------------------------------------------------------------------------------------------------------
			// Conta Contabil
			// -------------------------------------------------------------------------------------------------------

			if (sugestaoContabilConta.getContaContabil() == null)
				preLancamentoContabil.setContaContabil(this.contaContabilPessoaBO.buscaContaContabilPessoa("C", empresa,
						tituloReceber.getCliente().getCdPessoa()));
			else
				preLancamentoContabil.setContaContabil(sugestaoContabilConta.getContaContabil());

			// A list for management entries is prepared only when the account exists and its
			// management structure type is not N.
			if ((preLancamentoContabil.getContaContabil() != null)
					&& (!("N".equals(preLancamentoContabil.getContaContabil().getTpEstruturaGerencial())))) {
				if (preLancamentoContabil.getPreLancamentosGerenciais() == null) {
					preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<>());
				}
			}
			// -------------------------------------------------------------------------------------------------------
			// Vincula ao pre-lancamento de origem
			// -------------------------------------------------------------------------------------------------------

			if ("C".equals(sugestaoContabilConta.getDmTipoLancamento())) {
				// Searches entries built earlier in this loop; entries without a suggestion id are
				// skipped, and if no match is found the credit entry keeps no origin entry.
				for (PreLancamentoContabil prlc : listaPreLancamentosCriados) {
					if (prlc.getIdSugestaoContabilConta() == null)
						continue;
					if (prlc.getIdSugestaoContabilConta()
							.equals(sugestaoContabilConta.getSugContContaOrigem().getIdSugestaoContabilConta())) {
						preLancamentoContabil.setPreLancamentoContabilOrigem(prlc);
						break;
					}
				}
			}
			// Each entry is marked as posted, takes debit or credit from the suggestion and is
			// flagged N for exchange variation.
			preLancamentoContabil.setDmLancamentoEfetivado("S");
			preLancamentoContabil.setTpDebitoCredito(sugestaoContabilConta.getDmDebitoCredito());
			preLancamentoContabil.setDmVariacaoCambial("N");

			preLancamentoContabil.setValorContabil(sugestaoContabilConta.getValorContabil());
			preLancamentoContabil.setEmpresa(empresa);
			preLancamentoContabil.setHistoricoPadrao(sugestaoContabilConta.getHistoricoPadrao());

			// getHistoricoPadrao must return a value here, because its complement flag is read
			// without a null check.
			if ("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento())) {
				// A new entry starts without text, so the standard description becomes the text
				// before any complement is appended.
				if ((preLancamentoContabil.getTxHistorico() == null) || (preLancamentoContabil.getTxHistorico() == "")) {
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
				}
				// Appends a space and the complement text built from the parcel.
				if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {
					ComplementoHistoricoMontador coHiMontador = new ComplementoHistoricoMontador(tituloParcelaReceber,
							preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
					preLancamentoContabil
							.setTxHistorico(preLancamentoContabil.getTxHistorico() + " " + coHiMontador.montaTexto());
				}
			}
			preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);

			// The BO builds the indexed value rows for the entry; a null result leaves the entry
			// without them.
			List<PreLancamentoContabilIdx> preLancamentosIdx = this.origemPreLancamentoBO
					.criaPreLancamentoContabilIdx(preLancamentoContabil);

			if (preLancamentosIdx != null)
				for (PreLancamentoContabilIdx idx : preLancamentosIdx) {
					idx.setPreLancamentoContabil(preLancamentoContabil);
					idx.setUsuarioStamp(tituloReceber.getUsuarioStamp());
					// Values come from the variation view for each row's own economic index,
					// replacing the amounts from the suggestion.
					idx.setVlLancamento(variacaoCambialView.getVlVariacao(idx.getParametroIndexador().getIndiceEconomico()));
					idx.setVlIndEconomico(variacaoCambialView.getVlIndice(idx.getParametroIndexador().getIndiceEconomico()));
				}

			preLancamentoContabil.setTipoRateio(sugestaoContabilConta.getTipoRateio());

			preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);
			preLancamentoContabil.setUsuarioStamp(tituloReceber.getUsuarioStamp());
			preLancamentoContabil.setUsuaIdLancamentoEfetivado(new Integer(0));

			// Runs after the indexed rows are attached, because the entry's value is read from the
			// row matching the origin's economic index.
			preLancamentoContabil.setVlLancamento(preLancamentoContabil
					.getVlLancamentoIndexador(origemPreLancamento.getIndiceEconomico()));
			preLancamentoContabil.setVlIndEconomico(origemPreLancamento.getVlIndEconomico());
			// The entry joins both the origin's list and the local list, and the local list is
			// where later credit entries search for their origin entry.
			origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);
			listaPreLancamentosCriados.add(preLancamentoContabil);
			seq++;
		}

		return listaPreLancamentosCriados;
	}
}
