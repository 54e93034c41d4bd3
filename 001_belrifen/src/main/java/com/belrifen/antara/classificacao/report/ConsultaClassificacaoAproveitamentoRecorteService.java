/*
 * Builds the data for the cutting-yield classification reports: each public method runs a query on
 * reportDao, then rewrites area quantities in place from each row's managerial unit into the
 * presentation unit chosen in the filter, using fatorConversaoBO to check and apply the conversion
 * factor and the unit's own rounding. getSummaryData attaches detail rows to each summary row,
 * converts them, then derives area and skin totals and an area-weighted coefficient, in that
 * order, so totals and coefficients use converted values. getGeneralSummaryQuery loads
 * classification quantities per order and derives a similar coefficient. A missing conversion
 * factor aborts the whole call with an AntaraException.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.classificacao.domain.ClassificacaoQuantidadeAproveitamentoOPView;
import com.belrifen.antara.classificacao.domain.ClassificacaoTableView;
import com.belrifen.antara.classificacao.domain.ConsultaAproveitamentoCorteDetalhadoGeralView;
import com.belrifen.antara.classificacao.domain.ConsultaClassificacaoAproveitamentoRecorteView;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class ConsultaClassificacaoAproveitamentoRecorteService {

	@Resource
	private ConsultaClassificacaoAproveitamentoRecorteDAO reportDao;

	@Resource
	private FatorConversaoBO fatorConversaoBO;

	/**
	 * Returns the DAO rows with qtAreaPele expressed in the filter's presentation unit; the filter
	 * must carry a presentation unit whenever any row comes back, since its id is read for each
	 * row.
	 */
	public List<ConsultaClassificacaoAproveitamentoRecorteView> getQuery(ClassificacaoAproveitamentoRecorteReportFilter filter) {

	  List<ConsultaClassificacaoAproveitamentoRecorteView> found = reportDao.query(filter);

		convertUnitsForQuery(found, filter.getUnidadeMedidaApresentacao());

		return found;

	}

	private void convertUnitsForQuery(List<ConsultaClassificacaoAproveitamentoRecorteView> found, UnidadeMedida apresentacao) {

		for(ConsultaClassificacaoAproveitamentoRecorteView row : found){
			// Rows already in the presentation unit are left untouched; the comparison calls
			// equals on the presentation id, so that id must not be null. After conversion the
			// row's unit id and name are overwritten, so a second pass over the same list converts
			// nothing.
			if (!apresentacao.getIdUnidadeMedida().equals(row.getIdUnidadeMedidaGerencial())) {

				Double qtAreaPele = row.getQtAreaPele();
				Integer idUnidadeEntrada = row.getIdUnidadeMedidaGerencial();
				Integer idUnidadeSaida = apresentacao.getIdUnidadeMedida();

				// Checked before converting so a missing factor raises a message naming the source
				// and presentation units; rows earlier in the list have already been rewritten
				// when this throws.
				if (!fatorConversaoBO.existeFatorConversao(idUnidadeEntrada, idUnidadeSaida)) {
					throw new AntaraException(DefaultMessages.formatMessage(
							DefaultMessages.get("NAO_EXISTE_FATOR_CONVERSAO_DA_UNIDADE_DE_MEDIDA"),
							new String[]{row.getNmUnGerencial(),apresentacao.getNmUnidadeMedida()}));
				}

				Double convertido = fatorConversaoBO.converteValores(idUnidadeEntrada, idUnidadeSaida, qtAreaPele);
				Double arredondado = apresentacao.round(convertido);

				row.setQtAreaPele(arredondado);
				row.setIdUnidadeMedidaGerencial(apresentacao.getIdUnidadeMedida());
				row.setNmUnGerencial(apresentacao.getNmUnidadeMedida());
			}
		}
	}

	/**
	 * Each summary row gets its details from a separate queryDetails call, one query per row. The
	 * later steps must keep this order: conversion first, so somaPelesAndAreas and
	 * calaculaCoeficiente work on presentation-unit areas.
	 */
	public List<ClassificacaoAproveitamentoSummaryView> getSummaryData(ClassificacaoAproveitamentoRecorteReportFilter filter){

	  List<ClassificacaoAproveitamentoSummaryView> querySummaryPOReport = reportDao.querySummaryPOReport(filter);

	  for(ClassificacaoAproveitamentoSummaryView summaryRow : querySummaryPOReport){
	  	summaryRow.getDetails().addAll(reportDao.queryDetails(summaryRow));
	  }

		converteUnidadeMedidaSeNecessario(querySummaryPOReport, filter);

		somaPelesAndAreas(querySummaryPOReport);

		calaculaCoeficiente(querySummaryPOReport);

	  return querySummaryPOReport;
	}

	private void converteUnidadeMedidaSeNecessario(List<ClassificacaoAproveitamentoSummaryView> dados, ClassificacaoAproveitamentoRecorteReportFilter filter) {

		for(ClassificacaoAproveitamentoSummaryView rowBlocoDados : dados) {

			// Calls equals on the row's unit id, so a row with a null id fails with
			// NullPointerException. The unit id and name are switched only after all details are
			// converted, so the row is relabelled only once its areas match.
			if (!rowBlocoDados.getIdUnMedGerOP().equals(filter.getUnidadeMedidaApresentacao().getIdUnidadeMedida())) {

				List<ClassificacaoAproveitamentoSummaryDetailView> details = rowBlocoDados.getDetails();
				Integer idUnidadeEntrada = rowBlocoDados.getIdUnMedGerOP();
				Integer idUnidadeSaida = filter.getUnidadeMedidaApresentacao().getIdUnidadeMedida();

				if (!fatorConversaoBO.existeFatorConversao(idUnidadeEntrada, idUnidadeSaida)) {
					throw new AntaraException(DefaultMessages.formatMessage(
							DefaultMessages.get("NAO_EXISTE_FATOR_CONVERSAO_DA_UNIDADE_DE_MEDIDA"),
							new String[]{rowBlocoDados.getNmUnMedGerOP(), filter.getUnidadeMedidaApresentacao().getNmUnidadeMedida()}));
				}

				for(ClassificacaoAproveitamentoSummaryDetailView rowDetails : details) {

					// Null areas stay null and later count as zero in the totals and the
					// coefficient; other values are copied through their string form into a Double
					// before conversion.
					if (null != rowDetails.getQtAreaNaClasse()) {
						Double qtAreaPele = new Double(rowDetails.getQtAreaNaClasse().toString());
						Double convertido = fatorConversaoBO.converteValores(idUnidadeEntrada, idUnidadeSaida, qtAreaPele);
						Double arredondado = filter.getUnidadeMedidaApresentacao().round(convertido);
						rowDetails.setQtAreaNaClasse(arredondado);
					}
				}
				rowBlocoDados.setIdUnMedGerOP(filter.getUnidadeMedidaApresentacao().getIdUnidadeMedida());
				rowBlocoDados.setNmUnMedGerOP(filter.getUnidadeMedidaApresentacao().getNmUnidadeMedida());
			}
		}
	}

	/**
	 * Computes, per summary row, the area-weighted average of peRecorteClasseClassificacao over
	 * details not flagged SIM as discard. Example: details at 80% with area 10 and 50% with area
	 * 30 give (0.8*10 + 0.5*30) / 40 * 100 = 57.5. It only reads details and writes coeficiente,
	 * so it can run on any list of summary rows.
	 */
	public void calaculaCoeficiente(List<ClassificacaoAproveitamentoSummaryView> getSummaryData){

		for(ClassificacaoAproveitamentoSummaryView row : getSummaryData){

			Double coeficiente = 0d;
			Double somaQtAreQueNaoEhDescarte = 0d;

			List<ClassificacaoAproveitamentoSummaryDetailView> details = row.getDetails();

			for(ClassificacaoAproveitamentoSummaryDetailView det : details){

				if(!SimNao.SIM.equals(det.getIsDescarte())){

					// The percentage is unboxed here, so a null percentage on a non-discard detail
					// throws NullPointerException.
					Double peModelo = (det.getPeRecorteClasseClassificacao() / 100d);
					Double qtArea = null == det.getQtAreaNaClasse() ? 0d : det.getQtAreaNaClasse().doubleValue();
					coeficiente+= peModelo * qtArea;

					somaQtAreQueNaoEhDescarte += qtArea;
				}
			}

			// When non-discard area sums to zero or less, for example when every detail is a
			// discard or has null area, the coefficient is set to 0 instead of dividing by zero.
			if(somaQtAreQueNaoEhDescarte <=0){
				row.setCoeficiente(0d);
				continue;
			}

			coeficiente /= somaQtAreQueNaoEhDescarte;
			coeficiente *= 100d;
			row.setCoeficiente(coeficiente);
		}

	}

	/**
	 * Totals come from getDetailsWithoutRejects rather than getDetails; null areas and skin counts
	 * count as zero, and skin counts are parsed from their string form as integers.
	 */
	private void somaPelesAndAreas(List<ClassificacaoAproveitamentoSummaryView> getSummaryData) {

		for(ClassificacaoAproveitamentoSummaryView row : getSummaryData){

			List<ClassificacaoAproveitamentoSummaryDetailView> details = row.getDetailsWithoutRejects();
			Integer qtPeles = 0;
			Double qtArea = 0d;

			for(ClassificacaoAproveitamentoSummaryDetailView det : details){
				Double qtAreaDesta = null == det.getQtAreaNaClasse() ? 0d : Double.parseDouble(det.getQtAreaNaClasse().toString());
				qtArea += qtAreaDesta;

				Integer qtPelesDesta = null == det.getQtPelesNaClasse() ? 0 : Integer.parseInt(det.getQtPelesNaClasse().toString());
				qtPeles += qtPelesDesta;
			}

			row.setQtTotalArea(qtArea);
			row.setQtTotalPeles(qtPeles);
		}
	}

	/**
	 * Each general row gets its classifications through one extra DAO call with the same filter,
	 * and its coefficient is computed right after, from those classifications.
	 */
	public List<ConsultaAproveitamentoCorteDetalhadoGeralView> getGeneralSummaryQuery(ClassificacaoAproveitamentoRecorteReportFilter filter) {

		List<ConsultaAproveitamentoCorteDetalhadoGeralView> found = reportDao.queryGeneralSummary(filter);

		found.forEach(o -> {
			o.setClassificacoes(reportDao.getClassificacoesQuantidadesOP(o, filter));
			setPOCoefficient(o);
		});

		return found;
	}

	private void setPOCoefficient(ConsultaAproveitamentoCorteDetalhadoGeralView view) {

		Double coeficiente = 0d;
		Double qtTotalArea = 0d;

		// Discard classifications are dropped and duplicates by nmClassificacao collapse to the
		// first one met, so a classification returned twice is weighted only once.
		Collection<ClassificacaoQuantidadeAproveitamentoOPView> classificacoes = view.getClassificacoes().stream()
				.filter(c -> !SimNao.SIM.equals(c.getIsDescarte()))
				.collect(Collectors.toMap(ClassificacaoQuantidadeAproveitamentoOPView::getNmClassificacao, c -> c, (c1, c2) -> c1))
				.values();

		for (ClassificacaoQuantidadeAproveitamentoOPView c : classificacoes) {
			if(!SimNao.SIM.equals(c.getIsDescarte())){
				Double peModelo = (c.getPeRecorte() / 100d);
				Double qtArea = null == c.getQtGerencial() ? 0d : c.getQtGerencial().doubleValue();
				qtTotalArea += qtArea;
				coeficiente += peModelo * qtArea;
			}
		}

		// Totals under 0.01 give a coefficient of 0, which also covers zero and negative totals;
		// otherwise it is the same weighted average as calaculaCoeficiente, e.g. 60% on 5 plus 90%
		// on 15 gives (3 + 13.5) / 20 * 100 = 82.5.
		if(qtTotalArea >= 0.01){
			coeficiente /= qtTotalArea;
			coeficiente *= 100d;
			view.setCoeficiente(coeficiente);
		}else{
			view.setCoeficiente(0d);
		}
	}

	/**
	 * Same conversion as getDetailedReportData but over queryDetailedReportCliente; the rows are
	 * copied into a new list, yet the row objects themselves are rewritten in place.
	 */
	public List<ClassificacaoAproveitamentoRecorteReportView> getDetailedReportDataCliente(ClassificacaoAproveitamentoRecorteReportFilter filter) {
		List<ClassificacaoAproveitamentoRecorteReportView> reportData = new ArrayList<ClassificacaoAproveitamentoRecorteReportView>();
		reportData.addAll(reportDao.queryDetailedReportCliente(filter));
		converteUnidadesMedidasSeNecessario(filter, reportData);
		return reportData;
	}

	public List<ClassificacaoAproveitamentoRecorteReportView> getDetailedReportData(ClassificacaoAproveitamentoRecorteReportFilter filter) {

		List<ClassificacaoAproveitamentoRecorteReportView> reportData = new ArrayList<ClassificacaoAproveitamentoRecorteReportView>();
		reportData.addAll(reportDao.queryDetailedReport(filter));
		converteUnidadesMedidasSeNecessario(filter, reportData);
		return reportData;
	}

	/**
	 * Converts qtAreaPele of each detailed row from its order's managerial unit to the
	 * presentation unit, then relabels the row with that unit's id and name; throws
	 * AntaraException naming both units when no factor exists.
	 */
	private void converteUnidadesMedidasSeNecessario( ClassificacaoAproveitamentoRecorteReportFilter filter,
			List<ClassificacaoAproveitamentoRecorteReportView> reportData) {

		for(ClassificacaoAproveitamentoRecorteReportView row : reportData) {

			if (!row.getIdUnMedGerOP().equals(filter.getUnidadeMedidaApresentacao().getIdUnidadeMedida())) {

				Double qtAreaPele = row.getQtAreaPele();
				Integer idUnidadeEntrada = row.getIdUnMedGerOP();
				Integer idUnidadeSaida = filter.getUnidadeMedidaApresentacao().getIdUnidadeMedida();

				if (!fatorConversaoBO.existeFatorConversao(idUnidadeEntrada, idUnidadeSaida)) {
					throw new AntaraException(
							DefaultMessages.formatMessage(DefaultMessages.get("NAO_EXISTE_FATOR_CONVERSAO_DA_UNIDADE_DE_MEDIDA"), new String[]{row.getNmUnMedGerOP(), filter.getUnidadeMedidaApresentacao().getNmUnidadeMedida()}));
				}

				Double convertido = fatorConversaoBO.converteValores(idUnidadeEntrada, idUnidadeSaida, qtAreaPele);

				Double arredondado = filter.getUnidadeMedidaApresentacao().round(convertido);

				row.setQtAreaPele(arredondado);

				row.setIdUnMedGerOP(filter.getUnidadeMedidaApresentacao().getIdUnidadeMedida());
				row.setNmUnMedGerOP(filter.getUnidadeMedidaApresentacao().getNmUnidadeMedida());
			}
		}
	}

	/**
	 * Classification columns of the given cutting classification model, passed straight through
	 * from the DAO.
	 */
	public List<ClassificacaoTableView> getTableColumnsClassificacoes(Integer idModeloClassificacaoCorte) {
	  List<ClassificacaoTableView> found = reportDao.getClassificacoesModelo(idModeloClassificacaoCorte);
		return found;
	}




}
