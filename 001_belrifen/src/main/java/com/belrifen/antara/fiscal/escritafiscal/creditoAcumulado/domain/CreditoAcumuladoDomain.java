/*
 * Holds the parameters for one generation run: the company, a reference month, a file purpose, an
 * economic index and a layout choice. Each setter notifies listeners registered through the shared
 * PropertyChangeSupport after storing the new value. The period text and the first and last days
 * are not stored; they are worked out from mesAno on every call, so they follow later changes to
 * it.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.enumDomain.FinalidadeArquivo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class CreditoAcumuladoDomain implements Serializable {

	private Integer mesAnoInteger;
	private LocalDate mesAno;
	private FinalidadeArquivo finalidadeArquivo;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	private SimNao layoutSimplificado;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public CreditoAcumuladoDomain() {
		super();
	}

	/**
	 * Stores the company directly without firing an event. No listener can be registered yet at
	 * this point.
	 */
	public CreditoAcumuladoDomain(Empresa empresa) {
		super();
		this.empresa = empresa;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getMesAnoInteger() {
		return mesAnoInteger;
	}

	/**
	 * Unrelated to mesAno in this class, so setting one does not update the other.
	 */
	public void setMesAnoInteger(Integer mesAnoInteger) {
		Object oldValue = this.mesAnoInteger;
		this.mesAnoInteger = mesAnoInteger;
		changeSupport.firePropertyChange("mesAnoInteger", oldValue, mesAnoInteger);
	}

	public LocalDate getMesAno() {
		return mesAno;
	}

	public void setMesAno(LocalDate mesAno) {
		LocalDate oldValue = this.mesAno;
		this.mesAno = mesAno;
		changeSupport.firePropertyChange("mesAno", oldValue, mesAno);
	}
	
	/**
	 * Gives the two-digit month followed by the four-digit year, with no separator. A month below
	 * ten gets a leading zero.
	 */
	public String getPeriodo() {
		return DateTimeFormat.forPattern("MMyyyy").print(mesAno);
	}
	
	/**
	 * Both this and getUltimoDiaPeriodo pass mesAno to DateUtils on each call, so they need mesAno
	 * to be set first.
	 */
	public LocalDate getPrimeiroDiaPeriodo() {
		return DateUtils.primeiroDiaMesLocalDate(mesAno);
	}
	
	public LocalDate getUltimoDiaPeriodo() {
		return DateUtils.ultimoDiaMesLocalDate(mesAno);
	}
	
	public FinalidadeArquivo getFinalidadeArquivo() {
		return finalidadeArquivo;
	}

	public void setFinalidadeArquivo(FinalidadeArquivo finalidadeArquivo) {
		FinalidadeArquivo oldValue = this.finalidadeArquivo;
		this.finalidadeArquivo = finalidadeArquivo;
		changeSupport.firePropertyChange("finalidadeArquivo", oldValue, finalidadeArquivo);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public SimNao getLayoutSimplificado() {
		return layoutSimplificado;
	}

	/**
	 * Reads the old value through the getter rather than the field. The event it fires is the same
	 * either way.
	 */
	public void setLayoutSimplificado(SimNao layoutSimplificado) {
		Object oldValue = this.getLayoutSimplificado();
		this.layoutSimplificado = layoutSimplificado;
		changeSupport.firePropertyChange("layoutSimplificado", oldValue, layoutSimplificado);
	}
	
}
