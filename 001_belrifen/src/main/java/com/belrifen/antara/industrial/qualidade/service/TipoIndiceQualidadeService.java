/*
 * Exposes create, delete and lookup operations for quality-index types by passing them straight to
 * the DAO, and builds report data for them. findReportData loads the report rows, turns them into
 * a daily time-series chart, and stores both the rows and the chart in the filter it was given. It
 * returns that same filter object.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.industrial.qualidade.dao.TipoIndiceQualidadeDAO;
import com.belrifen.antara.industrial.qualidade.domain.TipoIndiceQualidade;
import com.belrifen.antara.industrial.qualidade.reports.TipoIndiceQualidadeFilter;
import com.belrifen.antara.industrial.qualidade.reports.TipoIndiceQualidadeReportView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

@AntaraService
public class TipoIndiceQualidadeService {

	@Resource(name="tipoIndiceQualidadeDAOImpl")
	private TipoIndiceQualidadeDAO tipoIndiceQualidadeDAO;

	public void save(TipoIndiceQualidade bean) {
		tipoIndiceQualidadeDAO.saveOrUpdate(bean);
	}

	public void delete(TipoIndiceQualidade bean) {
		tipoIndiceQualidadeDAO.delete(bean);
	}

	public List<TipoIndiceQualidade> findByExample(TipoIndiceQualidade bean) {
		return tipoIndiceQualidadeDAO.findByExample(bean);
	}

	public TipoIndiceQualidade initializeTipoIndiceQualidade(TipoIndiceQualidade bean) {
		return tipoIndiceQualidadeDAO.initializeTipoIndiceQualidade(bean);
	}

	/**
	 * The filter is changed in place and returned, so the caller's filter object ends up holding
	 * the rows and the chart.
	 */
	public TipoIndiceQualidadeFilter findReportData(TipoIndiceQualidadeFilter filter){
		List<TipoIndiceQualidadeReportView> list = tipoIndiceQualidadeDAO.findReportData(filter);
		filter.setjFreeChart(this.retornaGrafico(list, filter));
		filter.setViews(list);
		return filter;
	}

	private JFreeChart retornaGrafico(List<TipoIndiceQualidadeReportView> views, TipoIndiceQualidadeFilter filter){
		//Gráfico
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		// The "META" text is used twice: as the name of the target series and as the value-axis
		// label of the chart.
		String descricao = DefaultMessages.get("META");
		TimeSeries serie = new TimeSeries(DefaultMessages.get("INDICE"));
		TimeSeries meta = new TimeSeries(descricao);
		for(TipoIndiceQualidadeReportView obj:views) {
			// Each row's date is turned into a java.util.Date at the start of its day and wrapped
			// in a JFreeChart Day; because addOrUpdate is used, two rows on the same day leave
			// only the later row's value in each series.
			serie.addOrUpdate(new Day(obj.getDtIndice().toDateTimeAtStartOfDay().toDate()), obj.getVlIndice());
			meta.addOrUpdate(new Day(obj.getDtIndice().toDateTimeAtStartOfDay().toDate()), obj.getVlMeta());
		}
		// Both series are always added, so an empty row list still yields a chart with two empty
		// series.
		dataset.addSeries(serie);
		dataset.addSeries(meta);
		// With no index type in the filter the title is empty; otherwise it is code and name
		// joined by " - ". The three flags turn on the legend and tooltips and leave URLs off.
		JFreeChart chart = ChartFactory.createTimeSeriesChart(filter.getTipoIndiceQualidade() == null ? "" : filter.getTipoIndiceQualidade().getCdTipoIndiceQualidade() + " - " + filter.getTipoIndiceQualidade().getNmTipoIndiceQualidade(),DefaultMessages.get("DATA"), descricao, dataset, true, true, false);
		return chart;
	}
}
