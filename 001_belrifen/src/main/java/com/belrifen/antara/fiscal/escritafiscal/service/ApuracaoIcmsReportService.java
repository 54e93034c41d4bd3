/*
 * Builds the ICMS ledger report: it groups fiscal book items into per-CFOP entry and exit totals,
 * then fills the credit, debit and balance statement rows read through the DAO. The main method
 * runs in a fixed order: summaries and totals first, then credit and debit rows from those totals,
 * then balance rows from the credit and debit rows. Each statement row the calculations pass over
 * is written back through the business object as it is filled. The two public getters at the end
 * return one Apuracao per summary, with no merging.
 */
package com.belrifen.antara.fiscal.escritafiscal.service;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.SaldoEntradaSaida;
import com.belrifen.antara.enums.TipoRelatorioRegistroApuracao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.bo.EscritaFiscalReportBO;
import com.belrifen.antara.fiscal.escritafiscal.dao.ApuracaoIcmsReportDAO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.EscritaFiscalFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalEstadoCfopList;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoIcmsPorCfop;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoIcmsPorCfopList;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.fiscal.escritafiscal.dto.ApuracaoIcmsReportDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ApuracaoIcmsReportService {

	@Resource
	private ApuracaoIcmsReportDAO reportDAO;
	@Resource
	private EscritaFiscalReportBO escritaFiscalReportBO;

	/**
	 * Key type for montaKey: "R" groups summaries by their ordenacao value and "G" by the
	 * natureza-de-operação code.
	 */
	static String TIPO_CHAVE_RELATORIO = "R";
	static String TIPO_CHAVE_GIA = "G";

	/**
	 * In P9_ACUMULADO mode no items are queried: one placeholder entry item and one exit item with
	 * natureza 0 feed the summary list, each totals list holds one blank Apuracao, and the
	 * transferred ICMS stays 0. The statement rows are still queried and recomputed from those
	 * blank totals.
	 */
	public ApuracaoIcmsReportDTO reportQueryApuracaoIcms(EscritaFiscalFilter escritaFiscalFilter) throws AntaraException {
		List<ItemEscritaFiscal> listItemEscritaFiscal = new ArrayList<ItemEscritaFiscal>();
		ResumoIcmsPorCfopList list = new ResumoIcmsPorCfopList();
		List<Apuracao> listTotaisEntradas = new ArrayList<Apuracao>();
		List<Apuracao> listTotaisSaidas = new ArrayList<Apuracao>();

		Double totalSaidasIcmsTransferidos = 0D;

		if (TipoRelatorioRegistroApuracao.P9_ACUMULADO.equals(escritaFiscalFilter.getTipoRegistroApuracao())) {
			ItemEscritaFiscal e = new ItemEscritaFiscal();
			e.setCdNaturezaOperacao(0);
			e.setEntradaSaida(EntradaSaida.ENTRADA);

			ItemEscritaFiscal s = new ItemEscritaFiscal();
			s.setCdNaturezaOperacao(0);
			s.setEntradaSaida(EntradaSaida.SAIDA);

			listItemEscritaFiscal.add(e);
			listItemEscritaFiscal.add(s);

			list.addAll(new ResumoIcmsPorCfopList());
			list.addAllItensEscritasFiscais(listItemEscritaFiscal);

			listTotaisEntradas.add(new Apuracao());
			listTotaisSaidas.add(new Apuracao());

		} else {
			listItemEscritaFiscal = escritaFiscalReportBO.queryItemEscritaEntradaSaida(escritaFiscalFilter);
			// Every item receives the filter's flag for leaving other-ICMS out of the calculation
			// base before the summary list is built from them.
			listItemEscritaFiscal
					.forEach(i -> i.setDmBaseCalculoIcmsNaoConsideraIcmsOutros(escritaFiscalFilter.getDmBaseCalculoIcmsNaoConsideraIcmsOutros()));
			list.addAllItensEscritasFiscais(listItemEscritaFiscal);

			listTotaisEntradas = agrupaIcmsPorCfop(list, EntradaSaida.ENTRADA, TIPO_CHAVE_RELATORIO);
			listTotaisSaidas = agrupaIcmsPorCfop(list, EntradaSaida.SAIDA, TIPO_CHAVE_RELATORIO);

			totalSaidasIcmsTransferidos = agruporIcmsTransferido(list, EntradaSaida.SAIDA, TIPO_CHAVE_RELATORIO);
		}

		List<ValorApuracao> listDemoCreditos = reportDAO.queryValorApuracaoIcms(escritaFiscalFilter, DebitoCredito.CREDITO, SaldoEntradaSaida.ENTRADAS);
		List<ValorApuracao> listDemoDebitos = reportDAO.queryValorApuracaoIcms(escritaFiscalFilter, DebitoCredito.DEBITO, SaldoEntradaSaida.SAIDAS);
		List<ValorApuracao> listDemoSaldos = reportDAO.queryValorApuracaoIcms(escritaFiscalFilter, null, SaldoEntradaSaida.SALDOS);

		// Credits pass 0 as the transfer total, so a code 20 row among the credits is set to 0.
		// Debits receive the exit-side CFOP 5601 total.
		listDemoCreditos = montaDemonstrativo(listDemoCreditos, listTotaisEntradas, escritaFiscalFilter, 0D);
		listDemoDebitos = montaDemonstrativo(listDemoDebitos, listTotaisSaidas, escritaFiscalFilter, totalSaidasIcmsTransferidos);

		// Must run after both montaDemonstrativo calls, because setSaldo sums the vlApuracao
		// values those calls have just set.
		listDemoSaldos = setSaldo(listDemoCreditos, listDemoDebitos, listDemoSaldos);

		ApuracaoIcmsReportDTO reportDTO = new ApuracaoIcmsReportDTO();
		reportDTO.setListaPrincipal(list);
		reportDTO.setListTotaisEntradas(listTotaisEntradas);
		reportDTO.setListTotaisSaidas(listTotaisSaidas);
		reportDTO.setListDemonstrativoCreditos(listDemoCreditos);
		reportDTO.setListDemonstrativoDebitos(listDemoDebitos);
		reportDTO.setListDemonstrativoSaldos(listDemoSaldos);

		return reportDTO;
	}

	/**
	 * Sums the ICMS of summaries on the given side whose natureza code is 5601. ResumoIcmsPorCfop
	 * summaries contribute their transfer amount, and any other ResumoFiscal contributes its
	 * general ICMS value. Example: two 5601 exits with transfer amounts 40 and 60 give 100.
	 */
	private Double agruporIcmsTransferido(ResumoIcmsPorCfopList list, EntradaSaida saida, String tipoChave) {
		Double totalIcmsTransferidos = 0D;

		for (ResumoFiscal resumoFiscal : list) {

			if (saida.equals(resumoFiscal.getDadosGerais().getEntradaSaida())
					&& resumoFiscal.getDadosGerais().getCdNaturezaOperacao().equals(new Integer(5601))) {

				if (resumoFiscal instanceof ResumoIcmsPorCfop) {
					totalIcmsTransferidos += ((ResumoIcmsPorCfop) resumoFiscal).getVlIcmsTransferencia();
				} else {
					totalIcmsTransferidos += resumoFiscal.getDadosGerais().getVlIcms();
				}
			}

		}
		return totalIcmsTransferidos;
	}

	/**
	 * Merges the summaries of one side into one Apuracao per key: the first summary with a key
	 * creates the group, and later ones are added into it. Every matching element is cast to
	 * ResumoIcmsPorCfop. The returned list follows HashMap iteration order, not input order.
	 */
	private List<Apuracao> agrupaIcmsPorCfop(ResumoIcmsPorCfopList resumos, EntradaSaida tipo, String tipoChave) {
		Map<String, Apuracao> mapAgrupamento = new HashMap<String, Apuracao>();

		Apuracao apuracao;

		for (ResumoFiscal resumoIcmsPorCfop : resumos) {

			if (tipo.equals(resumoIcmsPorCfop.getDadosGerais().getEntradaSaida())) {
				String key = montaKey(resumoIcmsPorCfop, tipoChave);
				apuracao = mapAgrupamento.get(key);
				if (apuracao != null) {
					mapAgrupamento.put(key, somaValoresIcms((ResumoIcmsPorCfop) resumoIcmsPorCfop, apuracao));
				} else {
					apuracao = criaApuracaoIcms((ResumoIcmsPorCfop) resumoIcmsPorCfop);
					mapAgrupamento.put(key, apuracao);
				}
			}
		}
		return new ArrayList<>(mapAgrupamento.values());
	}

	private Apuracao somaValoresIcms(ResumoIcmsPorCfop itemEscritaFiscal, Apuracao apuracao) {
		// The amounts accumulate; the remaining fields keep the values of the first summary that
		// created the group.
		apuracao.setValorContabil(apuracao.getValorContabil() + itemEscritaFiscal.getVlContabilIcms());
		apuracao.setValorBase(apuracao.getValorBase() + itemEscritaFiscal.getVlBaseIcms());
		apuracao.setValor(apuracao.getValor() + itemEscritaFiscal.getVlIcms());
		apuracao.setValorBaseIsentas(apuracao.getValorBaseIsentas() + itemEscritaFiscal.getVlBaseIsentasIcms());
		apuracao.setValorBaseOutras(apuracao.getValorBaseOutras() + itemEscritaFiscal.getVlBaseOutrasIcms());
		apuracao.setOutras(apuracao.getOutras() + itemEscritaFiscal.getVlBaseOutrasIcms());
		// Unlike the other amounts, IPI is summed through DecimalUtil.somar rather than with +.
		apuracao.setOutrosImpostos(DecimalUtil.somar(apuracao.getOutrosImpostos(), itemEscritaFiscal.getVlIpi()));
		apuracao.setValorBaseIcmsSubstituicao(apuracao.getValorBaseIcmsSubstituicao() + itemEscritaFiscal.getVlBaseIcmsSubstituicao());
		apuracao.setValorIcmsSubstituicao(apuracao.getValorIcmsSubstituicao() + itemEscritaFiscal.getVlIcmsSubstituicao());
		apuracao.setValorDiferencialAliquota(apuracao.getValorDiferencialAliquota() + itemEscritaFiscal.getVlDiferencaAliquota());
		apuracao.setVlIcmsTransferencia(apuracao.getVlIcmsTransferencia() + itemEscritaFiscal.getVlIcmsTransferencia());
		return apuracao;
	}

	private String montaKey(ResumoFiscal resumoIcmsPorCfop, String tipoChave) {
		if (TIPO_CHAVE_GIA.equals(tipoChave))
			return resumoIcmsPorCfop.getDadosGerais().getCdNaturezaOperacao().toString();

		return resumoIcmsPorCfop.getDadosGerais().getOrdenacao();
	}

	/**
	 * Total is the sum of getValor over the grouped totals, so entries produce the credit total
	 * and exits the debit total. Only codes 11, 12, 20 and 22 are recalculated, yet every row in
	 * the list is written back.
	 */
	private List<ValorApuracao> montaDemonstrativo(List<ValorApuracao> listDemoCreditos, List<Apuracao> listTotaisApuracoes,
			EscritaFiscalFilter escritaFiscalFilter, Double totalSaidasIcmsTransferidos) throws AntaraException {

		Double total = 0D;
		for (Apuracao apuracao : listTotaisApuracoes) {
			total += apuracao.getValor();
		}

		for (ValorApuracao valorApuracao : listDemoCreditos) {

			switch (valorApuracao.getCdTextoApuracao()) {
				case 11:
					// The previous-period credit balance is read from the DAO for this row.
					getSaldoCredorPeriodoAnterior(valorApuracao, escritaFiscalFilter);
					break;
				case 12:
					setCreditosPorEntradas(valorApuracao, total);
					break;
				case 20:
					setTransferenciaIcms(valorApuracao, totalSaidasIcmsTransferidos);
					break;
				case 22:
					setDebitosPorSaidas(valorApuracao, total);
					break;

				default:
					break;
			}

			escritaFiscalReportBO.upDateValorApuracao(valorApuracao);

		}

		return listDemoCreditos;
	}

	private void setDebitosPorSaidas(ValorApuracao valorApuracao, Double total) {
		valorApuracao.setVlApuracao(total);
	}

	private void setCreditosPorEntradas(ValorApuracao valorApuracao, Double total) {
		valorApuracao.setVlApuracao(total);
	}

	private void setTransferenciaIcms(ValorApuracao valorApuracao, Double total) {
		valorApuracao.setVlApuracao(total);
	}

	/**
	 * The row is changed only when preperaDatasPeriodoanteriorIcms returns true and the following
	 * SALDOS query returns rows. Otherwise it keeps the value it was read with.
	 */
	private void getSaldoCredorPeriodoAnterior(ValorApuracao valorApuracao, EscritaFiscalFilter escritaFiscalFilter) throws AntaraException {

		if (reportDAO.preperaDatasPeriodoanteriorIcms(escritaFiscalFilter)) {
			List<ValorApuracao> list = reportDAO.queryValorApuracaoIcms(escritaFiscalFilter, null, SaldoEntradaSaida.SALDOS);

			if (CollectionsUtil.isNotEmpty(list)) {
				setSaldoCredor(valorApuracao, list);
			}
		}
	}

	/**
	 * Sums debit and credit rows, then fills each balance row with the positive difference. Rows
	 * with code 29 are set to 0 when debits exceed credits, and rows with code 30 are set to 0
	 * otherwise. Example: debits 1000 and credits 700 give 0 for code 29 and 300 for the other
	 * rows. When the totals are equal the else branch runs, so every row becomes 0.
	 */
	private List<ValorApuracao> setSaldo(List<ValorApuracao> listDemoCreditos, List<ValorApuracao> listDemoDebitos, List<ValorApuracao> listDemoSaldos)
			throws AntaraException {

		Double totalEntrada = 0D;
		Double totalSaida = 0D;

		for (ValorApuracao valorApuracao : listDemoDebitos) {
			totalSaida += valorApuracao.getVlApuracao();
		}
		for (ValorApuracao valorApuracao : listDemoCreditos) {
			totalEntrada += valorApuracao.getVlApuracao();
		}

		for (ValorApuracao valorApuracao : listDemoSaldos) {
			if (totalSaida > totalEntrada) {
				if (29 == valorApuracao.getCdTextoApuracao().intValue()) {
					valorApuracao.setVlApuracao(0D);
				} else {
					valorApuracao.setVlApuracao(totalSaida - totalEntrada);
				}
			} else {
				if (30 == valorApuracao.getCdTextoApuracao().intValue()) {
					valorApuracao.setVlApuracao(0D);
				} else {
					valorApuracao.setVlApuracao(totalEntrada - totalSaida);
				}
			}

			// Every balance row is written back, whichever branch set it.
			escritaFiscalReportBO.upDateValorApuracao(valorApuracao);

		}
		return listDemoSaldos;
	}

	/**
	 * Copies the vlApuracao of the previous period's code 29 row. If several rows have code 29 the
	 * last one wins, and with none the target is left unchanged.
	 */
	private void setSaldoCredor(ValorApuracao valorApuracao, List<ValorApuracao> listDemoSaldos) {
		for (ValorApuracao valorApuracaoMesAnterior : listDemoSaldos) {
			if (29 == valorApuracaoMesAnterior.getCdTextoApuracao().intValue()) {
				valorApuracao.setVlApuracao(valorApuracaoMesAnterior.getVlApuracao());
			}
		}

	}

	/**
	 * Starts a group from one summary. cdNaturezaOperacao comes from the general data, while cfop
	 * is the string form of the summary's own cdNaturezaOperacao.
	 */
	private Apuracao criaApuracaoIcms(ResumoIcmsPorCfop resumoIcmsPorCfop) {
		Apuracao apuracao = new Apuracao();
		apuracao.setCdNaturezaOperacao(resumoIcmsPorCfop.getDadosGerais().getCdNaturezaOperacao());
		apuracao.setDmTipo(resumoIcmsPorCfop.getDadosGerais().getDmTipo());
		apuracao.setCodigoCfop(resumoIcmsPorCfop.getDadosGerais().getOrdenacao());
		apuracao.setCfop(resumoIcmsPorCfop.getCdNaturezaOperacao().toString());
		apuracao.setValorContabil(resumoIcmsPorCfop.getVlContabilIcms());
		apuracao.setValorBase(resumoIcmsPorCfop.getVlBaseIcms());
		apuracao.setValor(resumoIcmsPorCfop.getVlIcms());
		apuracao.setValorBaseIsentas(resumoIcmsPorCfop.getVlBaseIsentasIcms());
		apuracao.setValorBaseOutras(resumoIcmsPorCfop.getVlBaseOutrasIcms());
		apuracao.setNrInscricaoEstadual(resumoIcmsPorCfop.getDadosGerais().getNrInscricaoEstadual());
		apuracao.setCdUf(resumoIcmsPorCfop.getCdUnidadeFederativa());
		// Outras and valorBaseOutras start from the same amount, and both are added to when
		// further summaries merge.
		apuracao.setOutras(resumoIcmsPorCfop.getVlBaseOutrasIcms());
		apuracao.setOutrosImpostos(resumoIcmsPorCfop.getVlIpi());
		apuracao.setValorBaseIcmsSubstituicao(resumoIcmsPorCfop.getVlBaseIcmsSubstituicao());
		apuracao.setValorIcmsSubstituicao(resumoIcmsPorCfop.getVlIcmsSubstituicao());
		apuracao.setValorDiferencialAliquota(resumoIcmsPorCfop.getVlDiferencaAliquota());
		apuracao.setDmTransfIcms(resumoIcmsPorCfop.getDadosGerais().getDmTransfIcms());
		apuracao.setVlIcmsTransferencia(resumoIcmsPorCfop.getVlIcmsTransferencia());

		return apuracao;
	}

	/**
	 * Builds a state-and-CFOP summary list from the queried items and maps each summary to a new
	 * Apuracao without merging. Each summary is cast to ResumoIcmsPorCfop.
	 */
	public List<Apuracao> getApuracaoPorEstado(EscritaFiscalFilter escritaFiscalFilter) throws AntaraException {
		ResumoFiscalEstadoCfopList list = new ResumoFiscalEstadoCfopList();
		list.addAllItensEscritasFiscais(escritaFiscalReportBO.queryItemEscritaEntradaSaida(escritaFiscalFilter));
		List<Apuracao> listApuracoes = new ArrayList<>();

		for (ResumoFiscal resumoFiscal : list) {
			listApuracoes.add(criaApuracaoIcms((ResumoIcmsPorCfop) resumoFiscal));
		}

		return listApuracoes;
	}

	/**
	 * Same as getApuracaoPorEstado, but the items are summarized through ResumoIcmsPorCfopList.
	 */
	public List<Apuracao> getApuracao(EscritaFiscalFilter escritaFiscalFilter) throws AntaraException {
		ResumoIcmsPorCfopList list = new ResumoIcmsPorCfopList();
		list.addAllItensEscritasFiscais(escritaFiscalReportBO.queryItemEscritaEntradaSaida(escritaFiscalFilter));
		List<Apuracao> listApuracoes = new ArrayList<>();

		for (ResumoFiscal resumoFiscal : list) {
			listApuracoes.add(criaApuracaoIcms((ResumoIcmsPorCfop) resumoFiscal));
		}

		return listApuracoes;
	}

}
