/*
 * Bundles a ProdutividadePorMaquinaFilter with a result list and a file name, and picks the title
 * and the Jasper data source from the filter's report type. The list must be set before
 * getReportDataSource is called. Its element type must match the report type: AnaliseMaquinaTotal
 * for PRODUTIVIDADE and ProdutividadeMaquina otherwise. The unchecked casts do not check elements,
 * so a mismatch only fails when the table model reads a row.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.enums.TipoRelatorioProdutividadePorMaquinaEnum;
import com.belrifen.antara.industrial.controleproducao.domain.AnaliseMaquinaTotal;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.controleproducao.domain.ProdutividadeMaquina;
import com.belrifen.antara.industrial.controleproducao.domain.ProdutividadeMaquinaReportView;
import com.belrifen.antara.industrial.ordemproducao.report.ProdutividadePorMaquinaFilter;
import com.belrifen.antara.util.AbstractBeanJasperColumn;
import com.belrifen.antara.util.BeanToColumnAdaptDataSource;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class ProdutividadeMaquinaReport implements Serializable {

	private final ProdutividadePorMaquinaFilter filter;
	private List<? extends ProdutividadeMaquinaReportView> reportList;
	private String reportFileName;	

	public ProdutividadeMaquinaReport(ProdutividadePorMaquinaFilter filter) {
		this.filter = filter;
	}

	/**
	 * @return the filter
	 */
	public ProdutividadePorMaquinaFilter getFilter() {
		return filter;
	}

	/**
	 * @return the reportList
	 */
	public List<? extends ProdutividadeMaquinaReportView> getReportList() {
		return reportList;
	}

	/**
	 * @param reportList the reportList to set
	 */
	public void setReportList(List<? extends ProdutividadeMaquinaReportView> reportList) {
		this.reportList = reportList;
	}

	
	public String getReportFileName() {
		return reportFileName;
	}

	public void setReportFileName(String reportFileName) {
		this.reportFileName = reportFileName;
	}

	public String getReportTitle(){
		// Uses the JVM default locale for the message lookup.
		return getReportTitle(Locale.getDefault());
	}
	
	public String getReportTitle(Locale locale){
		// Any other report type, including null, gets the OCIOSIDADE title.
		if(TipoRelatorioProdutividadePorMaquinaEnum.PRODUTIVIDADE == getFilter().getTipoRelatorio()){
			return DefaultMessages.get("PRODUTIVIDADE", locale)+" "+DefaultMessages.get("POR_MAQUINA", locale);
		}
		return DefaultMessages.get("OCIOSIDADE", locale)+" "+DefaultMessages.get("POR_MAQUINA", locale);
	}
	
	public BeanToColumnAdaptDataSource getReportDataSource() {
		AbstractBeanJasperColumn<? extends ProdutividadeMaquinaReportView> tableModel;
		if(TipoRelatorioProdutividadePorMaquinaEnum.PRODUTIVIDADE == this.filter.getTipoRelatorio()){
			List<AnaliseMaquinaTotal> list = (List<AnaliseMaquinaTotal>)getReportList();
			tableModel = new ProdutividadePorMaquinaRepTableModel(list);
		} else {
			List<ProdutividadeMaquina> list = (List<ProdutividadeMaquina>)getReportList();
            // The date option and the parameter are read only for the Ociosidade model, which uses
            // them to choose and adjust its date column.
            OpcaoDataInformeEnum opcaoDtInforme = this.getFilter().getOpcaoDtInforme();
            ParametroInforme parametroInforme = this.getFilter().getParametroInforme();
			tableModel = new OciosidadePorMaquinaRepTableModel(list, opcaoDtInforme, parametroInforme);
		}
		// The data source receives the model's own column-name array, which keeps the names
		// aligned with the getValue indexes.
		return new BeanToColumnAdaptDataSource(tableModel, tableModel.getColumnNames());
	}
}
