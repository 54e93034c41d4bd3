/*
 * Serializable filter bean holding a company, a date range, a year and month, an economic index, a
 * flag, a user stamp, and a set of percentage records kept both as a list and as a string of ids.
 * Most setters store the value and then notify registered PropertyChangeListeners through the
 * shared changeSupport, but setJaRateado stores its value silently. No field is derived from
 * another, so the date range and the year/month, or the list and the id string, stay in step only
 * if callers keep them so.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.contabil.mlc.domain.MlcPercentualRateio;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class GeracaoRateioLancamentoGerencialFilter  implements Serializable{

	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Integer nrAno;
	private Integer nrMes;
	private Boolean jaRateado;
	private String usuarioStamp;
	private IndiceEconomico indiceEconomico;
	private String idsPercentuaisRateios;
	
	private List<MlcPercentualRateio> percentuaisRateios;
	
	/**
	 * Not final, so setChangeSupport can swap it. Listeners registered on the previous instance
	 * then stop receiving events from later setter calls.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		this.changeSupport = changeSupport;
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa",oldValue,empresa);
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico",oldValue,indiceEconomico);
	}
	public Integer getNrAno() {
		return nrAno;
	}
	public void setNrAno(Integer nrAno) {
		Object oldValue = this.nrAno;
		this.nrAno = nrAno;
		this.changeSupport.firePropertyChange("nrAno",oldValue,nrAno);
	}
	public Integer getNrMes() {
		return nrMes;
	}
	public void setNrMes(Integer nrMes) {
		Object oldValue = this.nrMes;
		this.nrMes = nrMes;
		this.changeSupport.firePropertyChange("nrMes",oldValue,nrMes);
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		this.changeSupport.firePropertyChange("dtInicial",oldValue,dtInicial);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		this.changeSupport.firePropertyChange("dtFinal",oldValue,dtFinal);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	/**
	 * Unlike the other setters, this one fires no event, so bound listeners do not see changes to
	 * jaRateado.
	 */
	public void setJaRateado(Boolean jaRateado) {
		this.jaRateado = jaRateado;
	}

	public Boolean getJaRateado() {
		return jaRateado;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}
	public String getIdsPercentuaisRateios() {
		return idsPercentuaisRateios;
	}

	/**
	 * Independent of percentuaisRateios, so setting one does not update the other.
	 */
	public void setIdsPercentuaisRateios(String idsPercentuaisRateios) {
		String oldValue = this.idsPercentuaisRateios;
		this.idsPercentuaisRateios = idsPercentuaisRateios;
		this.changeSupport.firePropertyChange("idsPercentuaisRateios",oldValue,idsPercentuaisRateios);
	}
	
	/**
	 * The event compares the old and new lists with equals, so passing the same list instance, or
	 * an equal list, notifies no one. Adding to or removing from the held list never fires an
	 * event.
	 */
	public void setPercentuaisRateios(List<MlcPercentualRateio> percentuaisRateios) {
		List<MlcPercentualRateio> oldValue = this.percentuaisRateios;
		this.percentuaisRateios = percentuaisRateios;
		this.changeSupport.firePropertyChange("percentuaisRateios",oldValue,percentuaisRateios);
	}

	public List<MlcPercentualRateio> getPercentuaisRateios() {
		return percentuaisRateios;
	}	
	
	
}
