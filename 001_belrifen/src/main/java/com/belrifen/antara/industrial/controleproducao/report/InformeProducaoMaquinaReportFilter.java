/*
 * Carries the choices for the machine production report: the company, several code lists held as
 * plain strings, three enum options, a start and end date, an optional production order and entry
 * parameter, and a yes/no option. Every setter stores its value and then reports the old and new
 * values through one shared PropertyChangeSupport, so listeners added with
 * addPropertyChangeListener follow each edit under the field's name. Getters return the stored
 * objects as they are. The has methods tell callers whether a code list was filled in before they
 * filter on it. The three enum options start with defaults, so a new filter is usable without any
 * setter call.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.enums.DiaTurnoEnum;
import com.belrifen.antara.enums.InformeProducaoMaquinaReportEnum;
import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class InformeProducaoMaquinaReportFilter implements Serializable {
	
	
	

	{
		this.opcaoDataInforme = OpcaoDataInformeEnum.DATA_INFORME;
		this.opcaoDiaTurno = DiaTurnoEnum.DIA;
		this.opcaoTipoRelatorio = InformeProducaoMaquinaReportEnum.ANALITICO;
	}
	
	/**
	 * Uses this filter as the event source. PropertyChangeSupport fires nothing when the old and
	 * new values are equal and non-null, so setting a field to its current value notifies no one,
	 * while a change from null to null does fire.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	private Empresa empresa;
	/**
	 * The cds fields keep the selected codes as single strings that nothing here parses; the has
	 * methods treat both null and empty as no selection.
	 */
	private String cdsSetores;
	private String cdsMaquinas;
	private String cdsTurnos;
	private String cdsFuncionarios;
	
	
	private OpcaoDataInformeEnum opcaoDataInforme;
	private DiaTurnoEnum opcaoDiaTurno;
	private InformeProducaoMaquinaReportEnum opcaoTipoRelatorio;
	private Date dateInicial;
	private Date dateFinal;
	
	private OrdemProducao ordemProducao;
	private ParametroInforme parametroInforme;



	private SimNao dmMostrarDemaisOperadores;
	
	
	private String cdsTiposOPs;
	private String cdsGruposArtigos;
	private String cdsAnimaisBases;
	
	
	
	
	
	
	
	
	public Empresa getEmpresa() {
		return empresa;
	}
	/**
	 * The old value is captured before the overwrite so the event carries both. The event goes out
	 * after the field changes, so a listener that calls getEmpresa sees the new company.
	 */
	public void setEmpresa(Empresa 	empresa) {
		final Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue, this.empresa);
	}
	public Date getDateInicial() {
		return dateInicial;
	}
	public void setDateInicial(Date dateInicial) {
		final Date oldValue = this.dateInicial;
		this.dateInicial  = dateInicial;
		changeSupport.firePropertyChange("dateInicial",oldValue,dateInicial);
	}
	public Date getDateFinal() {
		return dateFinal;
	}
	public void setDateFinal(Date dateFinal) {
		final Date oldValue = this.dateFinal;
		this.dateFinal = dateFinal;
		changeSupport.firePropertyChange("dateFinal",oldValue,dateFinal);
	}
	public ParametroInforme getParametroInforme() {
		return parametroInforme;
	}
	public void setParametroInforme(ParametroInforme parametroInforme) {
		final Object oldValue = this.parametroInforme;
		this.parametroInforme = parametroInforme;
		changeSupport.firePropertyChange("parametroInforme",oldValue,parametroInforme);
	}
	public OpcaoDataInformeEnum getOpcaoDataInforme() {
		return opcaoDataInforme;
	}
	public void setOpcaoDataInforme(OpcaoDataInformeEnum opcaoDataInforme) {
		final Object oldValue = this.opcaoDataInforme;
		this.opcaoDataInforme = opcaoDataInforme;
		changeSupport.firePropertyChange("opcaoDataInforme",oldValue,this.opcaoDataInforme);
	}
	public DiaTurnoEnum getOpcaoDiaTurno() {
		return opcaoDiaTurno;
	}
	public void setOpcaoDiaTurno(DiaTurnoEnum opcaoDiaTurno) {
		final Object oldValue = this.opcaoDiaTurno;
		this.opcaoDiaTurno = opcaoDiaTurno;
		changeSupport.firePropertyChange("opcaoDiaTurno",oldValue,this.opcaoDiaTurno);
	}
	public InformeProducaoMaquinaReportEnum getOpcaoTipoRelatorio() {
		return opcaoTipoRelatorio;
	}
	public void setOpcaoTipoRelatorio(InformeProducaoMaquinaReportEnum opcaoTipoRelatorio) {
		final Object oldValue = this.opcaoTipoRelatorio;
		this.opcaoTipoRelatorio = opcaoTipoRelatorio;
		changeSupport.firePropertyChange("opcaoTipoRelatorio",oldValue,this.opcaoTipoRelatorio);
	}
	public String getCdsSetores() {
		return cdsSetores;
	}
	public void setCdsSetores(String cdsSetores) {
		final Object oldValue = this.cdsSetores;
		this.cdsSetores = cdsSetores;
		changeSupport.firePropertyChange("cdsSetores",oldValue, this.cdsSetores);
	}
	public String getCdsMaquinas() {
		return cdsMaquinas;
	}
	public void setCdsMaquinas(String cdsMaquinas) {
		final Object oldValue = this.cdsMaquinas;
		this.cdsMaquinas = cdsMaquinas;
		changeSupport.firePropertyChange("cdsMaquinas",oldValue, this.cdsMaquinas);
	}
	public String getCdsTurnos() {
		return cdsTurnos;
	}
	public void setCdsTurnos(String cdsTurnos) {
		final Object oldValue = this.cdsTurnos;
		this.cdsTurnos = cdsTurnos;
		changeSupport.firePropertyChange("cdsTurnos",oldValue,this.cdsTurnos);
	}
	public String getCdsFuncionarios() {
		return cdsFuncionarios;
	}
	public void setCdsFuncionarios(String cdsFuncionarios) {
		final Object oldValue = this.cdsFuncionarios;
		this.cdsFuncionarios = cdsFuncionarios;
		changeSupport.firePropertyChange("cdsFuncionarios",oldValue, this.cdsFuncionarios);
	}
	public SimNao getDmMostrarDemaisOperadores() {
		return dmMostrarDemaisOperadores;
	}
	public void setDmMostrarDemaisOperadores(SimNao dmMostrarDemaisOperadores) {
		final Object oldValue = this.dmMostrarDemaisOperadores;
		this.dmMostrarDemaisOperadores = dmMostrarDemaisOperadores;
		changeSupport.firePropertyChange("dmMostrarDemaisOperadores",oldValue,this.dmMostrarDemaisOperadores);
	}
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		final Object oldValue = this.ordemProducao;
		this.ordemProducao  = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao",oldValue,ordemProducao);
	}
	
	
	/**
	 * True only for a non-null, non-empty string: null and "" give false, while " " gives true
	 * because blanks are not trimmed. hasFuncionarios, hasSetores and hasTurnos apply the same
	 * test; the other code lists have no such check.
	 */
	public boolean hasMaquinas(){
		return ((this.cdsMaquinas!=null)&&(!"".equals(this.cdsMaquinas)));
	}
	public boolean hasFuncionarios(){
		return ((this.cdsFuncionarios!=null)&&(!"".equals(this.cdsFuncionarios)));
	}
	public boolean hasSetores(){
		return ((this.cdsSetores!=null)&&(!"".equals(this.cdsSetores)));
	}
	public boolean hasTurnos(){
		return ((this.cdsTurnos!=null)&&(!"".equals(this.cdsTurnos)));
	}
	public String getCdsAnimaisBases() {
		return cdsAnimaisBases;
	}
	public void setCdsAnimaisBases(String cdsAnimaisBases) {
		final Object oldValue = this.cdsAnimaisBases;
		this.cdsAnimaisBases  = cdsAnimaisBases;
		changeSupport.firePropertyChange("cdsAnimaisBases",oldValue,cdsAnimaisBases);
	}
	public String getCdsGruposArtigos() {
		return cdsGruposArtigos;
	}
	public void setCdsGruposArtigos(String cdsGruposArtigos) {
		final Object oldValue = this.cdsGruposArtigos;
		this.cdsGruposArtigos  = cdsGruposArtigos;
		changeSupport.firePropertyChange("cdsGruposArtigos",oldValue,cdsGruposArtigos);
	}
	
	
	public String getCdsTiposOPs() {
		return cdsTiposOPs;
	}
	/**
	 * Fires under the name cdsTiposOPs, which a listener filtering by property name must match
	 * exactly, including case.
	 */
	public void setCdsTiposOPs(String cdsTiposOPs) {
		final Object oldValue = this.cdsTiposOPs;
		this.cdsTiposOPs  = cdsTiposOPs;
		changeSupport.firePropertyChange("cdsTiposOPs",oldValue,cdsTiposOPs);
	}
	
	
	
	
	
	
	
	
}
