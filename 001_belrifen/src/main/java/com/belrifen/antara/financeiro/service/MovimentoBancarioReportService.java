/*
 * Builds two bank reports from DAO queries: the bank movement report and the bank availability
 * report. For the movement report, queryMovimentosBancarios adds opening-balance rows to a
 * controller built from the logged company's financial parameters, then adds the movement rows.
 * Opening balances are skipped for the MOVIMENTO_CAIXA report type. The rows are then either
 * collapsed into one total per company, portador and account, or sorted with running balances
 * filled in place. Running balances are kept twice, in presentation values and in account-index
 * values, and the account limit is converted through IndiceEconomicoBO. The availability report
 * attaches each account's opening balance to its rows and sorts them by portador.
 */
package com.belrifen.antara.financeiro.service;

import com.belrifen.antara.enums.SituacaoMovimentoBancarioEnum;
import com.belrifen.antara.enums.TipoQuebraMovimentoBancario;
import com.belrifen.antara.enums.TipoRelatorioMovimentoBancario;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.dao.MovimentoBancarioReportDAO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.dto.MovimentoBancarioReportDTO;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioDebitoCreditoRepController;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioReport;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioReportFilter;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class MovimentoBancarioReportService {

	@Resource
	private MovimentoBancarioReportDAO reportDAO;

	@Resource
	private ParametroFinanceiroBO parametroFinanceiroBO;

	/**
	 * Used only by atualizaVlLimiteConta, to convert the account limit.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	/**
	 * The same list object is passed to both setters, so the movement and balance sections are
	 * filled from one set of rows.
	 */
	public MovimentoBancarioReportDTO reportMovimentoBancario(final MovimentoBancarioReportFilter filter) throws AntaraException {
		MovimentoBancarioReportDTO dto = new MovimentoBancarioReportDTO();
		final List<MovimentoBancarioReport> listMovimentos = this.queryMovimentosBancarios(filter);
		dto.setListMovimentos(listMovimentos);
		dto.setListSaldos(listMovimentos);
		return dto;
	}

	/**
	 * Carrega os saldos iniciais e os movimentos bancarios, agrupando por
	 * empresa ou ordenando e calculando os saldos conforme a quebra do filtro.
	 *
	 * @param filter
	 * @return
	 */
	private List<MovimentoBancarioReport> queryMovimentosBancarios(
			final MovimentoBancarioReportFilter filter) {

		// The controller takes the logged company's financial parameters, and rows reach it in
		// this order: opening balances first, then movements.
		final ParametroFinanceiro parametroFinanceiro = this.parametroFinanceiroBO.get(filter.getEmpresaLogada().getCdEmpresa());
		final MovimentoBancarioDebitoCreditoRepController controller = new MovimentoBancarioDebitoCreditoRepController(parametroFinanceiro);

		// Cash-movement reports add no opening-balance rows, so their running balances start from
		// the first movement row's own vlSaldoInicial.
		if (!TipoRelatorioMovimentoBancario.MOVIMENTO_CAIXA.equals(filter.getDmTipoRelatorio())) {
			controller.addAll(this.searchSaldosIniciaisMovimentosBancarios(filter));
		}

		controller.addAll(this.searchMovimentosBancarios(filter));

		// EMPRESA and MATRIZ breaks return one aggregated row per company, portador and account
		// instead of the detailed rows, and this path computes no running balance.
		if (TipoQuebraMovimentoBancario.EMPRESA.equals(filter.getDmQuebra())
			|| TipoQuebraMovimentoBancario.MATRIZ.equals(filter.getDmQuebra())) {
			return this.agrupaQuebraPorEmpresa(filter, controller.getMovimentosBancarios());
		} else {
			// Sorting has to happen before setSaldoFinalMovimentoBancario, which treats each
			// stretch of adjacent rows with equal criaIndice as one account run.
			if (StringUtils.isNotEmpty(filter.getTiposOperacoesBanco())) {
				this.ordenaMovimentoBancarioPorTipoOperacaoBanco(controller.getMovimentosBancarios());
			} else {
				this.ordenaMovimentoBancarioPorId(controller.getMovimentosBancarios());
			}
			this.setSaldoFinalMovimentoBancario(filter, controller.getMovimentosBancarios());
			return controller.getMovimentosBancarios();
		}
	}

	/**
	 * Retorna os movimentos bancarios com o valor do saldo inicial
	 *
	 * @param filter
	 * @return
	 * @throws AntaraException
	 */
	private List<MovimentoBancarioReport> searchSaldosIniciaisMovimentosBancarios(final MovimentoBancarioReportFilter filter) throws AntaraException {
		// Each account row becomes a synthetic opening-balance row. It gets id 0, a date one day
		// before the period start, the logged company's code and that company's cdClienteSh as its
		// ordenacao.
		List<MovimentoBancarioReport> movimentosBancariosReport = this.reportDAO.searchContasCorrentes(filter);

		for (MovimentoBancarioReport movimentoBancarioReport : movimentosBancariosReport) {

			movimentoBancarioReport.setCdEmpresa(filter.getEmpresaLogada().getCdEmpresa());
			if (!TipoQuebraMovimentoBancario.MATRIZ.equals(filter.getDmQuebra())
				|| !TipoQuebraMovimentoBancario.EMPRESA.equals(filter.getDmQuebra())) {
				movimentoBancarioReport.setNmRazaoSocialEmpresa("");
			}
			movimentoBancarioReport.setIdMovimentoBancario(new Integer(0));
			movimentoBancarioReport.setDtMovimento(filter.getDtInicial().minusDays(1));

			movimentoBancarioReport.setOrdenacao(this.getCdClienteSH(filter.getEmpresaLogada()));
		}

		final List<MovimentoBancarioReport> result = this.reportDAO.searchSaldosIniciaisMovimentosBancarios(filter);

		// Balances are matched to accounts by criaIndice, and every match overwrites the previous
		// one, so among duplicates the last one in DAO order wins. A balance flagged "D" is stored
		// as a debit and any other flag as a credit, so the running-balance step subtracts or adds
		// it. Accounts with no matching balance keep the amounts searchContasCorrentes returned.
		for (MovimentoBancarioReport movtoSaldoInicial : result) {
			for (MovimentoBancarioReport movimentoBancarioReport : movimentosBancariosReport) {
				String indiceMovimento = movimentoBancarioReport.criaIndice();
				String indiceObject = movtoSaldoInicial.criaIndice();
				if (indiceMovimento.equals(indiceObject)) {
					movimentoBancarioReport.setDmDebitoCredito(movtoSaldoInicial.getDmDebitoCredito());
					movimentoBancarioReport.setVlLimiteConta(movtoSaldoInicial.getVlLimiteConta());
					if ("D".equals(movtoSaldoInicial.getDmDebitoCredito())) {
						movimentoBancarioReport.setVlMovimentoDebito(movtoSaldoInicial.getVlSaldoInicial());
						movimentoBancarioReport.setVlMovimentoDebitoIndiceConta(movtoSaldoInicial.getVlSaldoInicialIndiceConta());
					} else {
						movimentoBancarioReport.setVlMovimentoCredito(movtoSaldoInicial.getVlSaldoInicial());
						movimentoBancarioReport.setVlMovimentoCreditoIndiceConta(movtoSaldoInicial.getVlSaldoInicialIndiceConta());
					}
				}
			}
		}

		return movimentosBancariosReport;
	}

	/**
	 * searchMovimentosBancarios
	 * 
	 * @param filter
	 * @return
	 * @throws AntaraException
	 */
	private List<MovimentoBancarioReport> searchMovimentosBancarios(final MovimentoBancarioReportFilter filter) throws AntaraException {
		List<MovimentoBancarioReport> movimentosBancariosReport = this.reportDAO.searchMovimentosBancarios(filter);

		for (MovimentoBancarioReport movimentoBancarioReport : movimentosBancariosReport) {
			movimentoBancarioReport.setIndiceMovimento(movimentoBancarioReport.criaIndiceConta());
			// NAO_IMPRESSO rows get a suffix on their operation name so the report marks them as
			// unprinted cheques.
			if (SituacaoMovimentoBancarioEnum.NAO_IMPRESSO.equals(movimentoBancarioReport.getDmSituacao())) {
				movimentoBancarioReport.setNmTipoOperacaoBanco(movimentoBancarioReport.getNmTipoOperacaoBanco() +" - " + "CHEQUE NAO IMPRESSO");
			}
		}
		return movimentosBancariosReport;
	}

	/**
	 * Monta a lista com os dados dos movimentos dos clientes sem o detalhe de
	 * cada movimento.
	 *
	 * @param filter
	 * @param movimentosBancariosReport
	 */
	private List<MovimentoBancarioReport> agrupaQuebraPorEmpresa(final MovimentoBancarioReportFilter filter, final List<MovimentoBancarioReport> movimentosBancariosReport) {
		List<MovimentoBancarioReport> total = new ArrayList<>();
		// Carrega para o hashtable a quebra por empresa
		Map<String, MovimentoBancarioReport> hash = new HashMap<>();

		MovimentoBancarioReport ht = null;
		String concat;
		for (MovimentoBancarioReport item : movimentosBancariosReport) {
			// Company and portador codes are padded to 10 characters and the account to 30, which
			// keeps the field boundaries fixed. Company 1 with portador 23 and company 12 with
			// portador 3 would both join to "123" unpadded, but their padded keys differ. A null
			// company or portador code fails on toString.
			concat = StrUtil.lpad(item.getCdEmpresa().toString(), 10, " ") + StrUtil.lpad(item.getCdPortador().toString(), 10, " ") +
				StrUtil.lpad(item.getNrContaCorrente(), 30, " ");
			// The first row of a key seeds the total with credit minus debit, reading a null side
			// as zero and rounding to 2 decimals, and each later row adds its own credit minus
			// debit. Example: rows (credit 100, debit 30) and then (debit 20) give 70, then 50.
			if ((ht = hash.get(concat)) == null) {
				ht = new MovimentoBancarioReport();
				ht.setCdEmpresa(item.getCdEmpresa());
				ht.setNmRazaoSocialEmpresa(item.getNmRazaoSocialEmpresa());
				ht.setCdPortador(item.getCdPortador());
				ht.setNmPortador(item.getNmPortador());
				ht.setCdAgencia(item.getCdAgencia());
				ht.setNrContaCorrente(item.getNrContaCorrente());
				ht.setNmMoedaContaCorrente(item.getNmMoedaContaCorrente());
				if (item.getVlMovimentoCredito() != null) {
					if (item.getVlMovimentoDebito() != null) {
						ht.setVlSaldoBancario(DecimalUtil.subtrair(item.getVlMovimentoCredito(), item.getVlMovimentoDebito(), 2));
					} else {
						ht.setVlSaldoBancario(DecimalUtil.roundDouble(item.getVlMovimentoCredito(), 2));
					}
				} else {
					if (item.getVlMovimentoDebito() != null) {
						ht.setVlSaldoBancario(DecimalUtil.subtrair(Double.valueOf(0), item.getVlMovimentoDebito(), 2));
					} else {
						ht.setVlSaldoBancario(Double.valueOf(0));
					}
				}
				hash.put(concat, ht);
			} else {
				// Each later row of the key overwrites the descriptive fields, so the aggregate
				// shows the last row's names, but the currency name is filled only while it is
				// still missing.
				ht.setCdEmpresa(item.getCdEmpresa());
				ht.setNmRazaoSocialEmpresa(item.getNmRazaoSocialEmpresa());
				ht.setCdPortador(item.getCdPortador());
				ht.setNmPortador(item.getNmPortador());
				ht.setCdAgencia(item.getCdAgencia());
				ht.setNrContaCorrente(item.getNrContaCorrente());
				if (ht.getNmMoedaContaCorrente() == null) {
					ht.setNmMoedaContaCorrente(item.getNmMoedaContaCorrente());
				}
				// When the stored total is null, it is recomputed from this row alone, just as for
				// a new key.
				if (ht.getVlSaldoBancario() != null) {
					if (item.getVlMovimentoCredito() != null) {
						if (item.getVlMovimentoDebito() != null) {
							ht.setVlSaldoBancario(DecimalUtil.somar(ht.getVlSaldoBancario(), DecimalUtil.subtrair(item.getVlMovimentoCredito(), item.getVlMovimentoDebito(), 2), 2));
						} else {
							ht.setVlSaldoBancario(DecimalUtil.somar(ht.getVlSaldoBancario(), item.getVlMovimentoCredito(), 2));
						}
					} else {
						if (item.getVlMovimentoDebito() != null) {
							ht.setVlSaldoBancario(DecimalUtil.subtrair(ht.getVlSaldoBancario(), item.getVlMovimentoDebito(), 2));
						} else {
							ht.setVlSaldoBancario(ht.getVlSaldoBancario());
						}
					}
				} else {
					if (item.getVlMovimentoCredito() != null) {
						if (item.getVlMovimentoDebito() != null) {
							ht.setVlSaldoBancario(DecimalUtil.subtrair(item.getVlMovimentoCredito(), item.getVlMovimentoDebito(), 2));
						} else {
							ht.setVlSaldoBancario(DecimalUtil.roundDouble(item.getVlMovimentoCredito(), 2));
						}
					} else {
						if (item.getVlMovimentoDebito() != null) {
							ht.setVlSaldoBancario(DecimalUtil.subtrair(Double.valueOf(0), item.getVlMovimentoDebito(), 2));
						} else {
							ht.setVlSaldoBancario(Double.valueOf(0));
						}
					}
				}
				hash.put(concat, ht);
			}
		}

		// HashMap iteration order is unspecified and only cdEmpresa is compared, so the accounts
		// within one company come out in no defined order.
		for (String key : hash.keySet()) {
			ht = hash.get(key);

			total.add(ht);
		}
		Collections.sort(total, new Comparator<MovimentoBancarioReport>() {
			@Override
			public int compare(final MovimentoBancarioReport o1, final MovimentoBancarioReport o2) {
				final Integer a = o1.getCdEmpresa();
				final Integer b = o2.getCdEmpresa();
				return (a.compareTo(b));
			}
		});
		return total;
	}

	/**
	 * Ordena os movimentos pelo tipo de operacao banco e pela ordenacao.
	 *
	 * @param movimentosBancariosReport
	 */
	private void ordenaMovimentoBancarioPorTipoOperacaoBanco(final List<MovimentoBancarioReport> movimentosBancariosReport) {

		Collections.sort(movimentosBancariosReport, new Comparator<MovimentoBancarioReport>() {
			@Override
			public int compare(final MovimentoBancarioReport movimentoBancarioReport1, final MovimentoBancarioReport movimentoBancarioReport2) {

				// Both values are joined as text and compared character by character. With numeric
				// ids, id 10 with any ordenacao therefore sorts before id 9, and a null id sorts
				// as the text "null".
				String str1 = movimentoBancarioReport1.getIdTipoOperacaoBanco() + movimentoBancarioReport1.getOrdenacao();
				String str2 = movimentoBancarioReport2.getIdTipoOperacaoBanco() + movimentoBancarioReport2.getOrdenacao();
				return str1.compareTo(str2);
			}
		});

	}

	/**
	 * Ordena os movimentos pela ordenacao.
	 *
	 * @param movimentosBancariosReport
	 */
	private void ordenaMovimentoBancarioPorId(final List<MovimentoBancarioReport> movimentosBancariosReport) {

		Collections.sort(movimentosBancariosReport, new Comparator<MovimentoBancarioReport>() {
			@Override
			public int compare(final MovimentoBancarioReport movimentoBancarioReport1, final MovimentoBancarioReport movimentoBancarioReport2) {
				// Every row must have a non-null ordenacao, because compareTo is called on it
				// directly.
				return movimentoBancarioReport1.getOrdenacao().compareTo(movimentoBancarioReport2.getOrdenacao());
			}
		});

	}

	/**
	 * Walks the rows once, carrying a running balance through each stretch of adjacent rows with
	 * equal criaIndice. It relies on each account's rows being adjacent, since a new stretch
	 * restarts from that row's own vlSaldoInicial. Two balances run in parallel: one in
	 * presentation values and one in account-index values.
	 */
	private void setSaldoFinalMovimentoBancario(final MovimentoBancarioReportFilter filter, final List<MovimentoBancarioReport> movimentosBancariosReport) {
		String indice = "";
		Double vlSaldoFinal = 0.0;
		Double vlSaldoFinalIndiceConta = 0.0;
		for (MovimentoBancarioReport movimento : movimentosBancariosReport) {
			String indiceAtual = movimento.criaIndice();
			if (!"".equals(indice) && indice.equals(indiceAtual)) {
				// The limit is converted on every row, including the first row of each run.
				this.atualizaVlLimiteConta(filter, movimento);
				// Inside a stretch, each row opens at the previous row's closing balance. Example:
				// a first row with opening 100 and credit 50 closes at 150, and a next row with
				// debit 30 opens at 150 and closes at 120.
				movimento.setVlSaldoInicial(vlSaldoFinal);
				vlSaldoFinal = this.calculaSaldoFinalMovimentoBancarioReport(vlSaldoFinal, movimento);
				movimento.setVlSaldoInicialIndiceConta(vlSaldoFinalIndiceConta);
				vlSaldoFinalIndiceConta = this.calculaSaldoFinalIndiceContaMovimentoBancarioReport(vlSaldoFinalIndiceConta, movimento);
			} else {
				this.atualizaVlLimiteConta(filter, movimento);
				// The first row of each stretch starts from its own vlSaldoInicial, not from the
				// value carried over from the previous account.
				vlSaldoFinal = movimento.getVlSaldoInicial();
				vlSaldoFinal = this.calculaSaldoFinalMovimentoBancarioReport(vlSaldoFinal, movimento);
				vlSaldoFinalIndiceConta = movimento.getVlSaldoInicialIndiceConta();
				vlSaldoFinalIndiceConta = this.calculaSaldoFinalIndiceContaMovimentoBancarioReport(vlSaldoFinalIndiceConta, movimento);
			}
			// The next row compares against this value to tell whether it continues the same
			// account.
			indice = indiceAtual;
		}
	}

	private void atualizaVlLimiteConta(final MovimentoBancarioReportFilter filter, final MovimentoBancarioReport movimento) {
		// The limit is copied as read (null becomes 0.0) into the account-index field before any
		// conversion.
		Double vlLimiteContaIndiceConta = movimento.getVlLimiteConta() == null ? 0.0 : movimento.getVlLimiteConta().doubleValue();
		movimento.setVlLimiteContaIndiceConta(vlLimiteContaIndiceConta);
		// Only rows with an account economic index are converted. The conversion passes the
		// filter's final date and the company, account and presentation indexes. A null result
		// becomes 0.0, and rows without an account index keep their limit as it was.
		if (movimento.getIdIndiceEconomicoConta() != null) {
			Double vlLimiteConta = this.indiceEconomicoBO.converteValor(filter.getDtFinal(), filter.getIndiceEmpresa().getIdIndiceEconomico(), movimento.getIdIndiceEconomicoConta(), filter
				.getIndiceApresentacao().getIdIndiceEconomico(), vlLimiteContaIndiceConta);
			movimento.setVlLimiteConta(vlLimiteConta == null ? 0.0 : vlLimiteConta.doubleValue());
		}
	}

	private Double calculaSaldoFinalMovimentoBancarioReport(final Double vlSaldoFinal, final MovimentoBancarioReport movimento) {
		Double saldo = vlSaldoFinal;
		// Adds the credit and then subtracts the debit, rounding each step to 2 decimals. The
		// result is stored as the row's vlSaldoBancario and returned as the next row's opening
		// balance.
		saldo = DecimalUtil.somar(saldo, movimento.getVlMovimentoCredito(), 2);
		saldo = DecimalUtil.subtrair(saldo, movimento.getVlMovimentoDebito(), 2);
		movimento.setVlSaldoBancario(saldo);
		return saldo;
	}

	private Double calculaSaldoFinalIndiceContaMovimentoBancarioReport(final Double vlSaldoFinalIndiceConta, final MovimentoBancarioReport movimento) {
		Double saldo = vlSaldoFinalIndiceConta;
		// Same steps over the account-index amounts, stored in vlSaldoBancarioIndiceConta.
		saldo = DecimalUtil.somar(saldo, movimento.getVlMovimentoCreditoIndiceConta(), 2);
		saldo = DecimalUtil.subtrair(saldo, movimento.getVlMovimentoDebitoIndiceConta(), 2);
		movimento.setVlSaldoBancarioIndiceConta(saldo);
		return saldo;
	}

	public List<MovimentoBancarioReport> reportDisponibilidadeBancaria(
			final MovimentoBancarioReportFilter filter) {

		final List<MovimentoBancarioReport> movimentos = new ArrayList<MovimentoBancarioReport>();
		movimentos.addAll(this.reportDAO.buscaMovimentosCorretamente(filter));
		final List<MovimentoBancarioReport> saldos = this.reportDAO.buscaSaldosConta(filter);

		// Accounts without movement are appended before the matching loop, so they also receive
		// their opening balance and a default limit.
		if (filter.isExibeSaldoSemMovimento())
			movimentos.addAll(this.reportDAO.buscaContasSemMovimento(filter));

		for (MovimentoBancarioReport moba : movimentos) {
			for (MovimentoBancarioReport saldo : saldos) {
				// The inner loop does not stop on a match, so a later balance with the same
				// idContaCorrente overwrites an earlier one, and rows with no match keep their own
				// saldoInicial.
				if (moba.getIdContaCorrente().equals(saldo.getIdContaCorrente()))
					moba.setSaldoInicial(saldo.getSaldoInicial());
			}
			if (moba.getVlLimiteConta() == null)
				moba.setVlLimiteConta(0.0);
		}

		// Collections.sort is stable, so the rows of one portador keep DAO order, with movement
		// rows ahead of the no-movement rows appended after them.
		Collections.sort(movimentos, new Comparator<MovimentoBancarioReport>() {
			@Override
			public int compare(final MovimentoBancarioReport o1, final MovimentoBancarioReport o2) {
				final int result = o1.getCdPortador().compareTo(o2.getCdPortador());
				return result;
			}
		});
		return movimentos;
	}

	private String getCdClienteSH(final Empresa empresa) {
		// Throws NullPointerException if the company has no cdClienteSh. The resulting text
		// becomes the ordenacao of opening-balance rows.
		return empresa.getCdClienteSh().toString();
	}

}
