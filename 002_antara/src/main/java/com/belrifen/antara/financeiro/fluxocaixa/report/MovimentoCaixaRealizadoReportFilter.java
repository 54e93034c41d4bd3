/*
 * Holds the criteria for the realized cash movement report: a date range, two economic indices, a
 * text field of checking account numbers, a list of companies and a level number. Each setter
 * stores the new value and then notifies listeners registered on the shared PropertyChangeSupport,
 * so bound components can react to edits. In the service in this package, the whole filter goes to
 * the report DAO queries. Only empresas, nrsContasCorrentes, both indices and dtInicial feed the
 * checking account balance lookup.
 */
package com.belrifen.antara.financeiro.fluxocaixa.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.joda.time.LocalDate;

public class MovimentoCaixaRealizadoReportFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private IndiceEconomico indiceApresentacao;
	private IndiceEconomico indiceEmpresa;
	private String nrsContasCorrentes;

	private List<Empresa> empresas;
	private Integer nrNivelExibir;
	
	/**
	 * Created with this object as the event source. PropertyChangeSupport skips an event when the
	 * old and new values are equal and non-null, so setting the same value twice notifies
	 * listeners only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}

	
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	
	public void setDtInicial(LocalDate dtInicial) {
		// The previous value is read before assignment because the event must carry both the old
		// and the new value.
		LocalDate oldDtInicial = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldDtInicial, dtInicial);
	}
	
	
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	
	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldDtFinal = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldDtFinal, dtFinal);
	}

	
	public IndiceEconomico getIndiceApresentacao() {
		return indiceApresentacao;
	}
	
	
	public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
		IndiceEconomico oldIndiceApresentacao = this.indiceApresentacao;
		this.indiceApresentacao = indiceApresentacao;
		changeSupport.firePropertyChange("indiceApresentacao", oldIndiceApresentacao, indiceApresentacao);
	}

	
	public IndiceEconomico getIndiceEmpresa() {
		return indiceEmpresa;
	}
	
	
	public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
		IndiceEconomico oldIndiceEmpresa = this.indiceEmpresa;
		this.indiceEmpresa = indiceEmpresa;
		changeSupport.firePropertyChange("indiceEmpresa", oldIndiceEmpresa, indiceEmpresa);
	}

	
	/**
	 * Recomputed on every call from the current empresas list by collecting each element's
	 * cdEmpresa property. Nothing is cached, so the result reflects the list as it is at call
	 * time.
	 */
	public Collection<Integer> getCdsEmpresas() {
		return CollectionsUtil.hashSet(this.empresas, "cdEmpresa");
	}

	
	public List<Empresa> getEmpresas() {
		return empresas;
	}
	
	
	/**
	 * Old and new are compared with List.equals, so re-setting the same list instance after
	 * changing its contents fires no event. Pass a new list to notify listeners.
	 */
	public void setEmpresas(List<Empresa> empresas) {
		List<Empresa> oldEmpresas = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldEmpresas, empresas);
	}
	
	
	public Integer getNrNivelExibir() {
		return nrNivelExibir;
	}
	
	
	public void setNrNivelExibir(Integer nrNivelExibir) {
		Integer oldNrNivelExibir = this.nrNivelExibir;
		this.nrNivelExibir = nrNivelExibir;
		changeSupport.firePropertyChange("nrNivelExibir", oldNrNivelExibir, nrNivelExibir);
	}


	public String getNrsContasCorrentes() {
		return nrsContasCorrentes;
	}


	public void setNrsContasCorrentes(String nrsContasCorrentes) {
		String oldNrsContasCorrentes = this.nrsContasCorrentes;
		this.nrsContasCorrentes = nrsContasCorrentes;
		changeSupport.firePropertyChange("nrsContasCorrentes", oldNrsContasCorrentes, nrsContasCorrentes);
	}
	
	
}
