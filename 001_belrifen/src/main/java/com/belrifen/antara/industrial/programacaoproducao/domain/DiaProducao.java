/*
 * Keeps one production day's shift figures and reports each assignment to bound listeners through
 * a PropertyChangeSupport. The figures are start and end times, start and end day numbers,
 * capacity, total minutes, interval minutes and times, and efficiency and productive-time
 * percentages. calculateMinutosDisponiveis is the only method that combines fields: it reads
 * qtMinutos, qtMinutosIntervalo and the two percentages, and ignores the times, day numbers and
 * capacity.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class DiaProducao implements Serializable {
	private Date hrInicio;
	private Date hrFim;
	private String nrDiaInicio;
	private String nrDiaFim;
	private Double qtCapacidade;
	private Integer qtMinutos;
	private Integer qtMinutosIntervalo;
	/**
	 * calculateMinutosDisponiveis divides this by 100, so a stored 90 scales the minutes by 0.9;
	 * the setter itself accepts any value, including ones above 100.
	 */
	private Double peEficiencia;
	private Double peTempoProdutivo;
	private Date hrIntervaloInicial;
	private Date hrIntervaloFinal;
	
	/**
	 * Created with this bean as the event source; each setter fires only after storing, so a
	 * listener that calls the getter during the event already sees the new value.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public Date getHrInicio() {
		return hrInicio;
	}

	public void setHrInicio(Date hrInicio) {
		Date oldValue = this.hrInicio;
		this.hrInicio = hrInicio;
		// The parameter is passed as the new value and equals the field just assigned; no event
		// fires when old and new are equal and non-null, and this holds for every setter below.
		changeSupport.firePropertyChange("hrInicio", oldValue, hrInicio);
	}

	public Date getHrFim() {
		return hrFim;
	}

	public void setHrFim(Date hrFim) {
		Date oldValue = this.hrFim;
		this.hrFim = hrFim;
		changeSupport.firePropertyChange("hrFim", oldValue, hrFim);
	}

	public String getNrDiaInicio() {
		return nrDiaInicio;
	}

	public void setNrDiaInicio(String nrDiaInicio) {
		String oldValue = this.nrDiaInicio;
		this.nrDiaInicio = nrDiaInicio;
		changeSupport.firePropertyChange("nrDiaInicio", oldValue, nrDiaInicio);
	}

	public String getNrDiaFim() {
		return nrDiaFim;
	}

	public void setNrDiaFim(String nrDiaFim) {
		String oldValue = this.nrDiaFim;
		this.nrDiaFim = nrDiaFim;
		changeSupport.firePropertyChange("nrDiaFim", oldValue, nrDiaFim);
	}

	public Double getQtCapacidade() {
		return qtCapacidade;
	}

	public void setQtCapacidade(Double qtCapacidade) {
		Double oldValue = this.qtCapacidade;
		this.qtCapacidade = qtCapacidade;
		changeSupport.firePropertyChange("qtCapacidade", oldValue, qtCapacidade);
	}

	public Integer getQtMinutos() {
		return qtMinutos;
	}

	public void setQtMinutos(Integer qtMinutos) {
		Integer oldValue = this.qtMinutos;
		this.qtMinutos = qtMinutos;
		changeSupport.firePropertyChange("qtMinutos", oldValue, qtMinutos);
	}

	public Double getPeEficiencia() {
		return peEficiencia;
	}

	public void setPeEficiencia(Double peEficiencia) {
		Double oldValue = this.peEficiencia;
		this.peEficiencia = peEficiencia;
		changeSupport.firePropertyChange("peEficiencia", oldValue, peEficiencia);
	}

	public Double getPeTempoProdutivo() {
		return peTempoProdutivo;
	}

	public void setPeTempoProdutivo(Double peTempoProdutivo) {
		Double oldValue = this.peTempoProdutivo;
		this.peTempoProdutivo = peTempoProdutivo;
		changeSupport.firePropertyChange("peTempoProdutivo", oldValue, peTempoProdutivo);
	}

	public Date getHrIntervaloInicial() {
		return hrIntervaloInicial;
	}

	public void setHrIntervaloInicial(Date hrIntervaloInicial) {
		Date oldValue = this.hrIntervaloInicial;
		this.hrIntervaloInicial = hrIntervaloInicial;
		changeSupport.firePropertyChange("hrIntervaloInicial", oldValue, hrIntervaloInicial);
	}

	public Date getHrIntervaloFinal() {
		return hrIntervaloFinal;
	}

	public void setHrIntervaloFinal(Date hrIntervaloFinal) {
		Date oldValue = this.hrIntervaloFinal;
		this.hrIntervaloFinal = hrIntervaloFinal;
		changeSupport.firePropertyChange("hrIntervaloFinal", oldValue, hrIntervaloFinal);
	}

	public Integer getQtMinutosIntervalo() {
		return qtMinutosIntervalo;
	}

	public void setQtMinutosIntervalo(Integer qtMinutosIntervalo) {
		Integer oldValue = this.qtMinutosIntervalo;
		this.qtMinutosIntervalo = qtMinutosIntervalo;
		changeSupport.firePropertyChange("qtMinutosIntervalo", oldValue, qtMinutosIntervalo);
	}
	
	// Minutos do turno sem o intervalo, ponderados pelos percentuais de eficiência e tempo produtivo (100% quando ausentes)
	public Double calculateMinutosDisponiveis() {
		// qtMinutos and qtMinutosIntervalo are unboxed with no null check, so either being null
		// throws NullPointerException, while the two percentages may be null. Example: 480
		// minutes, 60 of interval, 90 efficiency and 80 productive time give 0.9 * 0.8 * 420 =
		// 302.4. Nothing clamps the result, so an interval longer than the shift yields a negative
		// value.
		return new Double(
					(peEficiencia == null ? 1 : peEficiencia.doubleValue() / 100) *
					(peTempoProdutivo == null ? 1 : peTempoProdutivo.doubleValue() / 100) *
					(qtMinutos.intValue() - qtMinutosIntervalo.intValue())
					);
	}

}
