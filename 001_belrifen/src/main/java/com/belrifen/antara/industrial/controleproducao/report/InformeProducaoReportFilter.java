/*
 * Holds the criteria for a production-report query as a JavaBean, and each setter tells registered
 * PropertyChangeListeners about the change so a bound form can react to edits. A new instance sets
 * both LocalDate bounds to the current date and sets the date type to DATA_INFORME. The two
 * conversion getters turn that LocalDate range into java.util.Date bounds that cover whole days,
 * from the start of dtInicial to 23:59 of dtFinal. The separate Date fields are stored and
 * returned as given, and no method here fills them in.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class InformeProducaoReportFilter implements Serializable
{

	/**
	 * Every field stays null until its setter is called, except the two LocalDate bounds and
	 * tipoData, which the constructor fills.
	 */
	private Empresa empresa; 
	/**
	 * The cds* strings are stored exactly as given, and nothing in this class parses, trims or
	 * validates their content.
	 */
	private String cdsEstruturasGerenciais;
	private String cdsEstruturasGerenciaisDestinos;
	private String cdsTurnos;
	private String cdsOperacoes;
	private String cdsFuncionarios;
	private String cdsMaquinas;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private OpcaoDataInformeEnum tipoData;
	/**
	 * dateInicial and dateFinal are not kept in step with dtInicial and dtFinal, and the
	 * conversion getters read only the LocalDate fields.
	 */
	private Date dateInicial;
	private Date dateFinal;
	private OrdemProducao ordemProducao;

	/**
	 * The constructor assigns the fields directly rather than through the setters, so no change
	 * events fire for these default values.
	 */
	public InformeProducaoReportFilter()
	{
		this.dtInicial = new LocalDate();
		this.dtFinal = new LocalDate();
		this.tipoData= OpcaoDataInformeEnum.DATA_INFORME;
	}
	
	/**
	 * This initializer is written after the constructor but runs before the constructor body, so
	 * changeSupport already exists when any setter is first called.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}
	/**
	 * This setter, like every other one here, stores the new value before firing the event with
	 * the old and new values, so a listener that reads the getter sees the new value.
	 * PropertyChangeSupport skips the event when both values are equal and non-null.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
	}
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
	}
	public Date getDateInicial() {
		return dateInicial;
	}
	public void setDateInicial(Date dateInicial) {
		Date oldValue = this.dateInicial;
		this.dateInicial = dateInicial;
		changeSupport.firePropertyChange("dateInicial", oldValue, dateInicial);
	}
	public Date getDateFinal() {
		return dateFinal;
	}
	public void setDateFinal(Date dateFinal) {
		Date oldValue = this.dateFinal;
		this.dateFinal = dateFinal;
		changeSupport.firePropertyChange("dateFinal", oldValue, dateFinal);
	}
	public OpcaoDataInformeEnum getTipoData() {
		return tipoData;
	}
	public void setTipoData(OpcaoDataInformeEnum tipoData) {
		Object oldValue = this.tipoData;
		this.tipoData = tipoData;
		changeSupport.firePropertyChange("tipoData", oldValue, this.tipoData);
	}
	
	public String getCdsEstruturasGerenciais() {
		return cdsEstruturasGerenciais;
	}
	public void setCdsEstruturasGerenciais(String cdsEstruturasGerenciais) {
		Object oldValue = this.cdsEstruturasGerenciais;
		this.cdsEstruturasGerenciais = cdsEstruturasGerenciais;
		changeSupport.firePropertyChange("cdsEstruturasGerenciais", oldValue, this.cdsEstruturasGerenciais);
	}
	
	public String getCdsEstruturasGerenciaisDestinos() {
		return cdsEstruturasGerenciaisDestinos;
	}
	public void setCdsEstruturasGerenciaisDestinos(String cdsEstruturasGerenciaisDestinos) {
		Object oldValue = this.cdsEstruturasGerenciaisDestinos;
		this.cdsEstruturasGerenciaisDestinos = cdsEstruturasGerenciaisDestinos;
		changeSupport.firePropertyChange("cdsEstruturasGerenciaisDestinos", oldValue, this.cdsEstruturasGerenciaisDestinos);
	}
	
	public String getCdsTurnos() {
		return cdsTurnos;
	}
	public void setCdsTurnos(String cdsTurnos) {
		Object oldValue = this.cdsTurnos;
		this.cdsTurnos = cdsTurnos;
		changeSupport.firePropertyChange("cdsTurnos", oldValue, this.cdsTurnos);
	}
	public String getCdsOperacoes() {
		return cdsOperacoes;
	}
	public void setCdsOperacoes(String cdsOperacoes) {
		Object oldValue = this.cdsOperacoes;
		this.cdsOperacoes = cdsOperacoes;
		changeSupport.firePropertyChange("cdsOperacoes", oldValue, cdsOperacoes);
	}

	public String getCdsFuncionarios() {
		return cdsFuncionarios;
	}
	public void setCdsFuncionarios(String cdsFuncionarios) {
		Object oldValue = this.cdsFuncionarios;
		this.cdsFuncionarios = cdsFuncionarios;
		changeSupport.firePropertyChange("cdsFuncionarios", oldValue, this.cdsFuncionarios);
	}
	
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}
	public String getCdsMaquinas() {
		return cdsMaquinas;
	}
	public void setCdsMaquinas(String cdsMaquinas) {
		Object oldValue = this.cdsMaquinas;
		this.cdsMaquinas = cdsMaquinas;
		changeSupport.firePropertyChange("cdsMaquinas", oldValue, cdsMaquinas);
	}

	/**
	 * Builds the start of the dtInicial day in the JVM default time zone and wraps its
	 * milliseconds in a Date. dtInicial must not be null, or the call throws NullPointerException.
	 */
	public Date getDtInicialCovertidaParaDate()
    {
        DateTime startOfDay = dtInicial.toDateTimeAtStartOfDay();
        return new Date(startOfDay.getMillis());
    }

    /**
     * Takes the start of the following day and subtracts one minute, which for a day D gives D at
     * 23:59:00.000 in the default time zone. Starting from the next day's start rather than
     * setting 23:59 on D keeps the bound right on days whose length differs. dtFinal must not be
     * null.
     */
    public Date getDtFinalCovertidaParaDate()
    {
        LocalDate nextDay = dtFinal.plusDays(1);
        DateTime midnight = nextDay.toDateTimeAtStartOfDay().minusMinutes(1);
        return new Date(midnight.getMillis());
    }
}
