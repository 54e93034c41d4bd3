/*
 * Holds the selection criteria for the idleness operating-cost report: period, company, management
 * structure, economic index, cost type, date range and the Saturday and Sunday flags. It is a bean
 * that notifies PropertyChangeListeners. Most setters fire a change event named after their
 * property through one shared PropertyChangeSupport, while the two weekend flags use plain
 * setters.
 */
package com.belrifen.antara.contabil.mlc.report;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class AcompanhamentoOciosidadeCustoOperacionalFilter implements Serializable{
	/**
	 * Year and month held as a string; no format is checked here.
	 */
	private String nrAnoMes;
	private Empresa empresa;
	private EstruturaGerencial estruturaGerencial;
	private IndiceEconomico indiceEconomico;
	/**
	 * Read by AcompanhamentoOciosidadeCustoOperacionalDTO.getAlgumaQuantidade to choose between
	 * managerial quantity and worked minutes.
	 */
	private TipoCustoOperacionalEnum tipoCustoOperacional;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private SimNao contemSabado;
	private SimNao contemDomingo;
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		// The old value is captured before assignment so listeners receive both values.
		// PropertyChangeSupport sends nothing when old and new are equal and non-null.
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	/**
	 * Declared after the setters that use it, but field initializers run at construction, so it
	 * exists before any setter can be called.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    public String getNrAnoMes() {
		return nrAnoMes;
	}
	public void setNrAnoMes(String nrAnoMes) {
		String oldValue = this.nrAnoMes;
		this.nrAnoMes = nrAnoMes;
        changeSupport.firePropertyChange("nrAnoMes", oldValue,
                nrAnoMes);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue,
                empresa);
	}
	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}
	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	public void setTipoCustoOperacional(
			TipoCustoOperacionalEnum tipoCustoOperacional) {
		TipoCustoOperacionalEnum oldValue = this.tipoCustoOperacional;
		this.tipoCustoOperacional = tipoCustoOperacional;
		changeSupport.firePropertyChange("tipoCustoOperacional", oldValue, tipoCustoOperacional);
	}
	public TipoCustoOperacionalEnum getTipoCustoOperacional() {
		return tipoCustoOperacional;
	}
	public SimNao getContemSabado() {
		return contemSabado;
	}
	/**
	 * Unlike the other setters, this one and setContemDomingo fire no change event, so listeners
	 * never see these two flags change.
	 */
	public void setContemSabado(SimNao contemSabado) {
		this.contemSabado = contemSabado;
	}
	public SimNao getContemDomingo() {
		return contemDomingo;
	}
	public void setContemDomingo(SimNao contemDomingo) {
		this.contemDomingo = contemDomingo;
	}
	
	
}
