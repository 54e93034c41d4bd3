/*
 * Holds the choices for the time bank report (company, operation, machine and analytic or
 * synthetic type) as a bean that notifies registered listeners whenever a setter runs. Each setter
 * keeps the old value, stores the new one and fires a change named after the property. getTxReport
 * turns the chosen type into the Jasper file to run, and the type starts as analytic.
 */
package com.belrifen.antara.industrial.metodotempo.report;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Filtro para o relatório de banco de tempos
 */
public class MtBancoTempoReportFilter implements Serializable {

	private Empresa empresa;
	private Operacao operacao;
	private Maquina maquina;
	private AnaliticoSintetico tipoRelatorio = AnaliticoSintetico.ANALITICO;
	
	/**
	 * Built with this as source, so every event names this filter; PropertyChangeSupport fires
	 * nothing when the old and new values are equal and non-null.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}
	
	public void setEmpresa(Empresa empresa) {
		// The old value is read before it is overwritten, so listeners receive both values.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}
	
	public Operacao getOperacao() {
		return operacao;
	}
	public void setOperacao(Operacao operacao) {
		Object oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, this.operacao);
	}
	
	public Maquina getMaquina() {
		return maquina;
	}
	public void setMaquina(Maquina maquina) {
		Object oldValue = this.maquina;
		this.maquina = maquina;
		changeSupport.firePropertyChange("maquina", oldValue, this.maquina);
	}
	
	public AnaliticoSintetico getTipoRelatorio() {
		return tipoRelatorio;
	}
	public void setTipoRelatorio(AnaliticoSintetico tipoRelatorio) {
		Object oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio", oldValue, this.tipoRelatorio);
	}
	
	/**
	 * Retorna o(s) arquivos(s) jasper
	 */
	public String getTxReport() {
		String report = null;
		
		// If the type was set to null, neither branch matches and the method returns null.
		if (AnaliticoSintetico.ANALITICO == getTipoRelatorio()) {
			report = "mtBancoTempoAnaliticoRep.jasper";
		} else if (AnaliticoSintetico.SINTETICO == getTipoRelatorio()) {
			report = "mtBancoTempoSinteticoRep.jasper";
		}
		
		return report;
	}
	
}
