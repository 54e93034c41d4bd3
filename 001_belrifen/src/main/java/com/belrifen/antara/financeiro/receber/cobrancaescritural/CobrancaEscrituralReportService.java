/*
 * Builds the views for reports on CNAB return records. criaRetornoRemessaCobrancaView turns the
 * DTO's 240 and 400 return lists into report views, reloading the installment of each 400 record
 * from the DAO. reportRetornoRemessa fills the compiled Jasper report with those views.
 * reportManager instead folds them into one summary view with a sorted detail list and running
 * totals.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobrancaEscrituralRetornoDTO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca240;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca400;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobrancaReportView;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobrancaSubView;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobrancaView;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.joda.time.format.DateTimeFormat;

@AntaraService("CobrancaEscrituralReportService")
public class CobrancaEscrituralReportService {

	@Resource
	private ReportServer reportServer;

	@Resource
	private DaoManager dao;

	public JasperPrint reportRetornoRemessa(ReportContext context, RemessaCobrancaEscrituralRetornoDTO remessaCobrancaEscrituralRetornoDTO) {
		JasperPrint jp = null;
		// The context must already hold an IndiceEconomico under "INDICE_ECONOMICO". Any other
		// type throws ClassCastException.
		IndiceEconomico indice = (IndiceEconomico) context.getParameterValue("INDICE_ECONOMICO");
		List<RetornoRemessaCobrancaReportView> listReport = criaRetornoRemessaCobrancaView(remessaCobrancaEscrituralRetornoDTO, indice);
		// Localized messages are added to the report parameters before the fill.
		context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));

		JasperReport report = reportServer.getReport("retornoRemessaCobrancaRep.jasper");

		try {
			jp = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(listReport));
		} catch (JRException e) {
			// The checked JRException is rethrown unchecked, so callers get no partial
			// JasperPrint.
			throw new RuntimeException(e);
		}

		return jp;
	}

	// =========================================================================
	// HELPER - CRIA RETORNO VIEW
	// =========================================================================

	private List<RetornoRemessaCobrancaReportView> criaRetornoRemessaCobrancaView(RemessaCobrancaEscrituralRetornoDTO remessaCobrancaEscrituralRetornoDTO, IndiceEconomico indice) {
		List<RetornoRemessaCobrancaReportView> listRetorno = new ArrayList<RetornoRemessaCobrancaReportView>();

		// The 240 records are added before the 400 records. A null or empty list adds nothing.
		if (CollectionsUtil.isNotEmpty(remessaCobrancaEscrituralRetornoDTO.getListRetornoRemessaCobranca240())) {
			for (RetornoRemessaCobranca240 retornoRemessaCobranca : remessaCobrancaEscrituralRetornoDTO.getListRetornoRemessaCobranca240()) {
				RetornoRemessaCobrancaReportView reportView = new RetornoRemessaCobrancaReportView(indice, retornoRemessaCobranca);
				listRetorno.add(reportView);
			}
		}
		if (CollectionsUtil.isNotEmpty(remessaCobrancaEscrituralRetornoDTO.getListRetornoRemessaCobranca400())) {
			for (RetornoRemessaCobranca400 retornoRemessaCobranca : remessaCobrancaEscrituralRetornoDTO.getListRetornoRemessaCobranca400()) {
				this.loadTituloParcelaReceber(retornoRemessaCobranca);
				RetornoRemessaCobrancaReportView reportView = new RetornoRemessaCobrancaReportView(indice, retornoRemessaCobranca);
				listRetorno.add(reportView);
			}
		}

		return listRetorno;
	}

	private void loadTituloParcelaReceber(RetornoRemessaCobranca400 retornoRemessaCobranca) {
		// The installment is reloaded only when it has an id. Otherwise the record keeps its
		// existing installment object.
		if (retornoRemessaCobranca.getTituloParcelaReceber().getIdTituloParcelaReceber() != null) {
			TituloParcelaReceber tituloParcelaReceber = dao.load(TituloParcelaReceber.class, retornoRemessaCobranca.getTituloParcelaReceber().getIdTituloParcelaReceber());
			retornoRemessaCobranca.setTituloParcelaReceber(tituloParcelaReceber);
		}
	}

	public List<RetornoRemessaCobrancaView> reportManager(RemessaCobrancaEscrituralRetornoDTO remessaCobrancaEscrituralRetornoDTO, IndiceEconomico indice) {
		List<RetornoRemessaCobrancaReportView> retorno = criaRetornoRemessaCobrancaView(remessaCobrancaEscrituralRetornoDTO, indice);
		List<RetornoRemessaCobrancaView> view = agrupaPorOcorrencia(retorno);
		return view;
	}

	/**
	 * Produces a list with exactly one RetornoRemessaCobrancaView that holds every item as a
	 * sub-view. cdPortador and nmPortador come from the last item, so empty input gives empty
	 * strings, zero count and zero totals.
	 */
	private List<RetornoRemessaCobrancaView> agrupaPorOcorrencia(List<RetornoRemessaCobrancaReportView> retorno) {
		List<RetornoRemessaCobrancaSubView> view = new ArrayList<RetornoRemessaCobrancaSubView>();
		RetornoRemessaCobrancaSubView hs = null;
		String cdPortador = "";
		String nmPortador = "";
		Integer qtRegistros = 0;
		Double vlTotalRetorno = new Double(0);
		Double vlTotalDescontos = new Double(0);
		Double vlTotalAcrescimos = new Double(0);

		for (RetornoRemessaCobrancaReportView item : retorno) {

			hs = new RetornoRemessaCobrancaSubView();
			hs.setNmOcorrencia(item.getDsCodigoMovimentoRetornoT());
			// Dates are formatted as day/month/year text. The sort below compares these strings.
			hs.setDtLiquidacao(item.getDtLiquidacao().toString(DateTimeFormat.forPattern("dd/MM/YYYY")));
			if (item.getDtVencimento() != null) {
				hs.setDtVencimento(item.getDtVencimento().toString(DateTimeFormat.forPattern("dd/MM/YYYY")));
			}
			hs.setNrLancamento(item.getNrLancamento());
			hs.setNrOrigemSistema(item.getNrOrigemSistema());
			hs.setNrFaturaDuplicata(item.getNrTitulo().toString());
			hs.setNrParcela(item.getNrParcela());
			hs.setCdCliente(item.getCdCliente());
			hs.setNmCliente(item.getNmCliente());
			hs.setVlRetornado(item.getVlRecebido());
			hs.setVlDesconto(item.getVlDesconto());
			// Interest plus other charges, rounded to two decimals, forms the single surcharge
			// column.
			hs.setVlJurosMulta(DecimalUtil.somar(item.getVlJuros(), item.getVlOutrasDespesas(), 2));

			nmPortador = item.getNmPortador();
			cdPortador = item.getCdPortador();

			// Each running total is rounded to two decimals after every addition.
			vlTotalRetorno = DecimalUtil.somar(vlTotalRetorno, hs.getVlRetornado(), 2);
			vlTotalDescontos = DecimalUtil.somar(vlTotalDescontos, hs.getVlDesconto(), 2);
			vlTotalAcrescimos = DecimalUtil.somar(vlTotalAcrescimos, hs.getVlJurosMulta(), 2);

			qtRegistros++;
			view.add(hs);
		}

		Collections.sort(view, new Comparator<RetornoRemessaCobrancaSubView>() {
			@Override
			public int compare(RetornoRemessaCobrancaSubView o1, RetornoRemessaCobrancaSubView o2) {
				// The key is occurrence name, then the liquidation and due-date texts. Within one
				// occurrence, "02/11/..." sorts before "10/01/..." because the text starts with
				// the day. A null due date is concatenated as "null".
				return (o1.getNmOcorrencia() + o1.getDtLiquidacao() + o1.getDtVencimento()).compareTo((o2.getNmOcorrencia() + o2.getDtLiquidacao() + o2.getDtVencimento()));
			}
		});

		List<RetornoRemessaCobrancaView> retorn = new ArrayList<RetornoRemessaCobrancaView>();
		RetornoRemessaCobrancaView ret = new RetornoRemessaCobrancaView();

		ret.setSubReport(view);
		ret.setCdPortador(cdPortador);
		ret.setNmPortador(nmPortador);
		ret.setQtRegistros(qtRegistros);
		ret.setVlTotalRetorno(vlTotalRetorno);
		ret.setVlTotalDescontos(vlTotalDescontos);
		ret.setVlTotalAcrescimos(vlTotalAcrescimos);

		retorn.add(ret);
		return retorn;
	}

}
