/*
 * Parameter object for GIA generation whose properties are bound. Every setter except
 * setCdsTextoApuracao records the old value, stores the new one and notifies registered
 * PropertyChangeListeners through one shared PropertyChangeSupport. The constructor starts the
 * stock, employee-count and payroll values at zero, and sequencia is set to zero on first read, so
 * those getters return a number on a new instance. The GIA code reads the emission dates, company,
 * GIA type and text codes from this object.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class GIAFilter implements Serializable{
	/**
	 * Start of the emission period. GIABuilder takes the GIA reference year and month from it, and
	 * GIAService copies it into the EscritaFiscalFilter.
	 */
	private LocalDate dtEmissaoDe;
	private LocalDate dtEmissaoAte;
	private Empresa empresa;
	private String dmLayout;
	/**
	 * GIABuilder compares this to "51" to choose GIA type 02 over 01.
	 */
	private String dmTipoGia;
	private String nrCrcContador;
	private Double vlEstoque;
	private Integer qtFuncionarios;
	private Double vlFolhaPagamento;
	private String dmTipoRegistro;
	private String cdEntregaGIA;
	private SimNao dmEntregaCompleta;
	private Integer sequencia;
	/**
	 * GIAService.gerarGuiaRS fills this before the apuration values are fetched; no event fires
	 * when it changes.
	 */
	private List<String> cdsTextoApuracao;
	
	/**
	 * Created with this as the event source, so listeners see the filter itself in each
	 * PropertyChangeEvent. PropertyChangeSupport skips firing when the old and new values are
	 * equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Starting these at boxed zero means a new filter reports 0 for stock, employees and payroll
	 * until they are set; all other fields start as null.
	 */
	public GIAFilter() {
		vlEstoque = new Double(0);
		qtFuncionarios = new Integer(0);
		vlFolhaPagamento = new Double(0);
	}

	/**
	 * @return the dtEmissaoDe
	 */
	public LocalDate getDtEmissaoDe() {
		return dtEmissaoDe;
	}

	/**
	 * @param dtEmissaoDe the dtEmissaoDe to set
	 */
	public void setDtEmissaoDe(LocalDate dtEmissaoDe) {
		// The old value is captured before assignment so the event carries the previous date. The
		// same three steps repeat in each bound setter below.
		LocalDate oldValue = this.dtEmissaoDe;
		this.dtEmissaoDe = dtEmissaoDe;
		changeSupport.firePropertyChange("dtEmissaoDe", oldValue, dtEmissaoDe);
	}

	/**
	 * @return the dtEmissaoAte
	 */
	public LocalDate getDtEmissaoAte() {
		return dtEmissaoAte;
	}

	/**
	 * @param dtEmissaoAte the dtEmissaoAte to set
	 */
	public void setDtEmissaoAte(LocalDate dtEmissaoAte) {
		LocalDate oldValue = this.dtEmissaoAte;
		this.dtEmissaoAte = dtEmissaoAte;
		changeSupport.firePropertyChange("dtEmissaoAte", oldValue, dtEmissaoAte);
	}

	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * @return the dmLayout
	 */
	public String getDmLayout() {
		return dmLayout;
	}
	/**
	 * @param dmLayout the dmLayout to set
	 */
	public void setDmLayout(String dmLayout) {
		String oldValue = this.dmLayout;
		this.dmLayout = dmLayout;
		changeSupport.firePropertyChange("dmLayout", oldValue, dmLayout);
	}

	/**
	 * @return the dmTipoGia
	 */
	public String getDmTipoGia() {
		return dmTipoGia;
	}

	/**
	 * @param dmTipoGia the dmTipoGia to set
	 */
	public void setDmTipoGia(String dmTipoGia) {
		String oldValue = this.dmTipoGia;
		this.dmTipoGia = dmTipoGia;
		changeSupport.firePropertyChange("dmTipoGia", oldValue, dmTipoGia);
	}
	
	/**
	 * Derived, not stored: it reads through empresa on each call. It throws NullPointerException
	 * while no company is set and fires no event of its own.
	 */
	public String getNrInscricaoEstadual(){
		return empresa.getNrInscricaoEstadual();
	}
	/**
	 * @return the nrCrcContador
	 */
	public String getNrCrcContador() {
		return nrCrcContador;
	}

	/**
	 * @param nrCrcContador the nrCrcContador to set
	 */
	public void setNrCrcContador(String nrCrcContador) {
		String oldValue = this.nrCrcContador;
		this.nrCrcContador = nrCrcContador;
		changeSupport.firePropertyChange("nrCrcContador", oldValue, nrCrcContador);
	}

	/**
	 * @return the vlEstoque
	 */
	public Double getVlEstoque() {
		return vlEstoque;
	}

	/**
	 * @param vlEstoque the vlEstoque to set
	 */
	public void setVlEstoque(Double vlEstoque) {
		Double oldValue = this.vlEstoque;
		this.vlEstoque = vlEstoque;
		changeSupport.firePropertyChange("vlEstoque", oldValue, vlEstoque);
	}

	/**
	 * @return the qtFuncionarios
	 */
	public Integer getQtFuncionarios() {
		return qtFuncionarios;
	}

	/**
	 * @param qtFuncionarios the qtFuncionarios to set
	 */
	public void setQtFuncionarios(Integer qtFuncionarios) {
		Integer oldValue = this.qtFuncionarios;
		this.qtFuncionarios = qtFuncionarios;
		changeSupport.firePropertyChange("qtFuncionarios", oldValue, qtFuncionarios);
	}

	/**
	 * @return the vlFolhaPagamento
	 */
	public Double getVlFolhaPagamento() {
		return vlFolhaPagamento;
	}

	/**
	 * @param vlFolhaPagamento the vlFolhaPagamento to set
	 */
	public void setVlFolhaPagamento(Double vlFolhaPagamento) {
		Double oldValue = this.vlFolhaPagamento;
		this.vlFolhaPagamento = vlFolhaPagamento;
		changeSupport.firePropertyChange("vlFolhaPagamento", oldValue, vlFolhaPagamento);
	}

	/**
	 * @return the dmTipoRegistro
	 */
	public String getDmTipoRegistro() {
		return dmTipoRegistro;
	}

	/**
	 * @param dmTipoRegistro the dmTipoRegistro to set
	 */
	public void setDmTipoRegistro(String dmTipoRegistro) {
		String oldValue = this.dmTipoRegistro;
		this.dmTipoRegistro = dmTipoRegistro;
		changeSupport.firePropertyChange("dmTipoRegistro", oldValue, dmTipoRegistro);
	}

	/**
	 * @return the cdEntregaGIA
	 */
	public String getCdEntregaGIA() {
		return cdEntregaGIA;
	}

	/**
	 * @param cdEntregaGIA the cdEntregaGIA to set
	 */
	public void setCdEntregaGIA(String cdEntregaGIA) {
		String oldValue = this.cdEntregaGIA;
		this.cdEntregaGIA = cdEntregaGIA;
		changeSupport.firePropertyChange("cdEntregaGIA", oldValue, cdEntregaGIA);
	}

	/**
	 * @return the dmEntregaCompleta
	 */
	public SimNao getDmEntregaCompleta() {
		return dmEntregaCompleta;
	}

	/**
	 * @param dmEntregaCompleta the dmEntregaCompleta to set
	 */
	public void setDmEntregaCompleta(SimNao dmEntregaCompleta) {
		SimNao oldValue = this.dmEntregaCompleta;
		this.dmEntregaCompleta = dmEntregaCompleta;
		changeSupport.firePropertyChange("dmEntregaCompleta", oldValue, dmEntregaCompleta);
	}

	public Integer getSequencia() {
		// The lazy default goes through setSequencia, so the first read of an unset sequence also
		// fires a change event from null to 0.
		if(this.sequencia == null) {
			setSequencia(0);
		}
		return sequencia;
	}

	public void setSequencia(Integer sequencia) {
		// Held as Object only to pass the previous value to the event; any Integer, including
		// null, is accepted.
		Object oldValue = this.sequencia;
		this.sequencia = sequencia;
		changeSupport.firePropertyChange("sequencia", oldValue, sequencia);

	}
	
	/**
	 * Reads through getSequencia so an unset sequence counts as 0. A null sequence becomes 0 and
	 * then 1, firing two events; a set value of 4 becomes 5 with one event.
	 */
	public void incrementaSequencia() {
		setSequencia(getSequencia()+1);
	}

	public List<String> getCdsTextoApuracao() {
		return cdsTextoApuracao;
	}

	/**
	 * Unlike the other setters, this one fires no change event, so listeners are not told when the
	 * list is replaced. The list is stored as given.
	 */
	public void setCdsTextoApuracao(List<String> cdsTextoApuracao) {
		this.cdsTextoApuracao = cdsTextoApuracao;
	}
}
