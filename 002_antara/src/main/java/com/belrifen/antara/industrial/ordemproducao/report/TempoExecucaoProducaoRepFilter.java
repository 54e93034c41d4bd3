/*
 * Holds the criteria for a production execution time report and picks the compiled report file to
 * use. The criteria are company, date range, production order, several code strings, report type
 * and break type. As in the rework filter, each setter captures the old value, assigns the new one
 * and fires a property change event through a shared PropertyChangeSupport. getTxReportFile reads
 * only the report type and the break type to choose a .jasper file name.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.TipoQuebraRelatorioTempoExecucaoProducaoEnum;
import com.belrifen.antara.enums.TipoRelatorioTempoExecucaoProducaoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class TempoExecucaoProducaoRepFilter implements Serializable {

	private Empresa 		empresa;
	private LocalDate		dataInicial;
	private LocalDate		dataFinal;
	/**
	 * Unlike the code string fields, this holds the whole production order entity, and its change
	 * event carries those entity objects.
	 */
	private OrdemProducao	ordemProducao;
	private String			cdsTipoOrdemProducao;
	private String 			cdsCliente;
	private String			cdsArtigo;
	private String			cdsGrupoArtigo;
	private TipoRelatorioTempoExecucaoProducaoEnum tipoRelatorio;
	private TipoQuebraRelatorioTempoExecucaoProducaoEnum	tipoQuebra;
	
	
	/**
	 * Shared by all setters. Events with equal non-null old and new values are not delivered.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
		Object oldValue = this.dataInicial;
		this.dataInicial = dataInicial;
		// The event passes the field after the assignment, which is the same value as the
		// parameter.
		this.changeSupport.firePropertyChange("dataInicial", oldValue, this.dataInicial);
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		Object oldValue = this.dataFinal;
		this.dataFinal = dataFinal;
		this.changeSupport.firePropertyChange("dataFinal", oldValue, this.dataFinal);
	}


	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		this.changeSupport.firePropertyChange("ordemProducao", oldValue, this.ordemProducao);
	}

	public String getCdsCliente() {
		return cdsCliente;
	}

	public void setCdsCliente(String cdsCliente) {
		Object oldValue = this.cdsCliente;
		this.cdsCliente = cdsCliente;
		this.changeSupport.firePropertyChange("cdsCliente", oldValue, cdsCliente);
	}

	public String getCdsArtigo() {
		return cdsArtigo;
	}

	public void setCdsArtigo(String cdsArtigo) {
		Object oldValue = this.cdsArtigo;
		this.cdsArtigo = cdsArtigo;
		this.changeSupport.firePropertyChange("cdsArtigo", oldValue, cdsArtigo);
	}

	public String getCdsGrupoArtigo() {
		return cdsGrupoArtigo;
	}

	public void setCdsGrupoArtigo(String cdsGrupoArtigo) {
		Object oldValue = this.cdsGrupoArtigo;
		this.cdsGrupoArtigo = cdsGrupoArtigo;
		this.changeSupport.firePropertyChange("cdsGrupoArtigo", oldValue, cdsGrupoArtigo);
	}

	public TipoRelatorioTempoExecucaoProducaoEnum getTipoRelatorio() {
		return tipoRelatorio;
	}

	public void setTipoRelatorio(TipoRelatorioTempoExecucaoProducaoEnum tipoRelatorio) {
		Object oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		this.changeSupport.firePropertyChange("tipoRelatorio",oldValue, this.tipoRelatorio);
	}

	public TipoQuebraRelatorioTempoExecucaoProducaoEnum getTipoQuebra() {
		return tipoQuebra;
	}

	public void setTipoQuebra(TipoQuebraRelatorioTempoExecucaoProducaoEnum tipoQuebra) {
		Object oldValue = this.tipoQuebra;
		this.tipoQuebra = tipoQuebra;
		this.changeSupport.firePropertyChange("tipoQuebra", oldValue, this.tipoQuebra);
	}

	public String getCdsTipoOrdemProducao() {
		return cdsTipoOrdemProducao;
	}

	public void setCdsTipoOrdemProducao(String cdsTipoOrdemProducao) {
		Object oldValue = this.cdsTipoOrdemProducao;
		this.cdsTipoOrdemProducao = cdsTipoOrdemProducao;
		this.changeSupport.firePropertyChange("cdsTipoOrdemProducao", oldValue, this.cdsTipoOrdemProducao);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}



	/**
	 * Returns the .jasper file name chosen by tipoRelatorio and then tipoQuebra. With NORMAL, the
	 * break type picks the file: for example, NORMAL with CLIENTE gives
	 * "tempoExecucaoProducaoClienteRep.jasper". With DETALHADO, the break type is ignored. The
	 * result is null when the report type is null or any other constant, or when it is NORMAL and
	 * the break type is null or not one of the four listed. The == comparisons are valid for enum
	 * constants and do not throw on null.
	 */
	public String getTxReportFile(){
		// null is the value returned when no branch matches, so callers must handle a missing file
		// name.
		String reportFile = null;
		if (TipoRelatorioTempoExecucaoProducaoEnum.NORMAL == this.getTipoRelatorio()){
			// Each break type maps to its own file. A break type added to the enum but not listed
			// here falls through and returns null.
			if (TipoQuebraRelatorioTempoExecucaoProducaoEnum.DATA == this.getTipoQuebra()){
				reportFile = "tempoExecucaoProducaoDataRep.jasper";
			} else if (TipoQuebraRelatorioTempoExecucaoProducaoEnum.CLIENTE == this.getTipoQuebra()){
				reportFile = "tempoExecucaoProducaoClienteRep.jasper";
			} else if (TipoQuebraRelatorioTempoExecucaoProducaoEnum.ARTIGO == this.getTipoQuebra()){
				reportFile = "tempoExecucaoProducaoArtigoRep.jasper";
			} else if (TipoQuebraRelatorioTempoExecucaoProducaoEnum.GRUPO_ARTIGO == this.getTipoQuebra()){
				reportFile = "tempoExecucaoProducaoGrupoArtigoRep.jasper";
			}
		} else if (TipoRelatorioTempoExecucaoProducaoEnum.DETALHADO == this.getTipoRelatorio()){
			reportFile = "tempoExecucaoProducaoDetalhadoRep.jasper";
		}
		return reportFile;
	}

}
