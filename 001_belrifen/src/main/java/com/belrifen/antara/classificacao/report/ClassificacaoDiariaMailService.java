/*
 * Builds the rows and pie chart of a classification volume report: generateReport reads rows from
 * the DAO, clears their dates unless the report is daily, links every row to the full list, then
 * montaGrafico totals piece counts into a chart. The chart and the rows are stored on the given
 * filter, which is returned.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.awt.Font;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

@AntaraService
public class ClassificacaoDiariaMailService {
	
	@Resource
	private ClassificacaoDiariaReportDAO classificacaoDiariaReportDAO;

	public ClassificacaoDiariaReportFilter generateReport(ClassificacaoDiariaReportFilter filter) {

		List<ClassificacaoDiariaVolumeRepView> views = classificacaoDiariaReportDAO.queryClassificacaoVolume(filter);
		
		if(!filter.isReportDiario()){
			
			for(ClassificacaoDiariaVolumeRepView view:views){
				view.setDtClassificacao(null);
			}
		}
		
		// Every row gets the same list instance, itself included, so each row can reach all of its
		// siblings.
		for(ClassificacaoDiariaVolumeRepView view:views){
			view.setList(views);
		}
		
		filter.setjFreeChart(montaGrafico(views,filter));
		filter.setViews(views);

		return filter;
	}

	/**
	 * Totals qtPecas per slice key and keeps a grand total for the label percentages. The key is
	 * the class name when the break is CLASSE, and the product code for any other break value,
	 * null included.
	 */
	private JFreeChart montaGrafico(List<ClassificacaoDiariaVolumeRepView> views,ClassificacaoDiariaReportFilter filter) {

		final Map<String, Number> values = new HashMap<String, Number>(views.size());
		Number total = 0d;

		if (QuebraClassificacaoDiaria.CLASSE.equals(filter.getQuebra())) {

			for (final ClassificacaoDiariaVolumeRepView view : views) {
				total = DecimalUtil.somar(2, total, view.getQtPecas());

				// Montando grafico por Classe.
				if (!values.containsKey(view.getNmClasse())) {
					values.put(view.getNmClasse(), 0d);
				}

				values.put(view.getNmClasse(),DecimalUtil.somar(2, values.get(view.getNmClasse()),view.getQtPecas()));
			}

		} else {

			for (final ClassificacaoDiariaVolumeRepView view : views) {
				total = DecimalUtil.somar(2, total, view.getQtPecas());

				// Montando grafico por Produto.
				if (!values.containsKey(view.getCdProduto())) {
					values.put(view.getCdProduto(), 0d);
				}

				values.put(view.getCdProduto(),	DecimalUtil.somar(2, values.get(view.getCdProduto()), view.getQtPecas()));
			}
		}

		final DefaultPieDataset dataset = new DefaultPieDataset();

		for (final Map.Entry<String, Number> entry : values.entrySet()) {
			// The label is the key followed by its share of the total, so a key with 30 of 120
			// pieces is shown with a share of 25%. With an empty row list the map is empty, so
			// this loop never divides by the zero total.
			final String displayLabel = entry.getKey() + "("+ DecimalUtil.roundDouble(DecimalUtil.multiplicar(DecimalUtil.dividir(entry.getValue(), total,2), Double.valueOf(100)).doubleValue(),2)+ "%)";
			dataset.setValue(displayLabel, entry.getValue());
		}

		final JFreeChart chart = ChartFactory.createPieChart(DefaultMessages.get("CLASSIFICACAO_DIARIA"), dataset,true, true, false);

		final PiePlot plot = (PiePlot) chart.getPlot();
		plot.setSectionOutlinesVisible(false);
		plot.setLabelFont(new Font("SansSerif", Font.PLAIN, 10));
		// Shown when the dataset has no entries, as happens with an empty row list.
		plot.setNoDataMessage("No data available");
		plot.setSimpleLabels(true);

		return chart;
	}
}
