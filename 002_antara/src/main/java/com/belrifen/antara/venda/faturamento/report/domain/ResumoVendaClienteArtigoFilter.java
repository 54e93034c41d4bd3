/*
 * Holds the criteria for a sales summary: a date period, five code strings, a yes/no flag, a
 * summary type, an economic index and two units of measure. Each setter stores the new value and
 * then fires a property change event with the old and new value. Listeners registered through the
 * two listener methods are therefore told about every change to any field.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.enums.ClienteArtigoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ResumoVendaClienteArtigoFilter implements Serializable{

	/**
	 * The two period bounds are independent properties, and no ordering between them is enforced
	 * here, so either may be null or later than the other.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * The code strings are stored exactly as given; nothing in this class parses or validates
	 * their content.
	 */
	private String cdsEmpresas;
	private String cdsClientes;
	private String cdsArtigos;
	private String cdsGruposClientes;
	private String cdsNaturezasOperacoes;	
	
	/**
	 * The SimNao flag and the summary type are enum values, so null is the only "unset" state a
	 * listener can observe.
	 */
	private SimNao dmValoresComImpostos;
	private ClienteArtigoEnum dmTipoResumo;
	
	private IndiceEconomico indiceEconomico;	
	/**
	 * Two separate unit properties with separate event names, so a listener bound to one is not
	 * notified when the other changes.
	 */
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	
	/**
	 * Built with this filter as the event source, so every event reports the filter itself.
	 * Listeners live only inside this object. When the filter is serialized, PropertyChangeSupport
	 * writes only the listeners that are themselves serializable.
	 */
	private PropertyChangeSupport changeSupport = 
	        new PropertyChangeSupport(this);
	
	/**
	 * A listener added twice is kept twice and receives each event twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
    }
	
	/**
	 * Removes one registration of the listener; a listener that was never added is ignored.
	 */
	public void removePropertyChangeListener(
            PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
    }

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * The old value must be read before the assignment. Otherwise the event would carry equal old
	 * and new values, and PropertyChangeSupport sends no event when both are equal and non-null.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;		
		// The name passed here must match the property name exactly, or listeners bound to
		// "dtInicial" by name will never see the change.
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

	public String getCdsEmpresas() {
		return cdsEmpresas;
	}

	public void setCdsEmpresas(String cdsEmpresas) {
		String oldValue = this.cdsEmpresas;
		this.cdsEmpresas = cdsEmpresas;
		changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
	}

	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		String oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}

	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigos) {
		String oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}

	public String getCdsGruposClientes() {
		return cdsGruposClientes;
	}

	public void setCdsGruposClientes(String cdsGruposClientes) {
		String oldValue = this.cdsGruposClientes;
		this.cdsGruposClientes = cdsGruposClientes;		
		changeSupport.firePropertyChange("cdsGruposClientes", oldValue, cdsGruposClientes);
	}

	public String getCdsNaturezasOperacoes() {
		return cdsNaturezasOperacoes;
	}

	public void setCdsNaturezasOperacoes(String cdsNaturezasOperacoes) {
		String oldValue = this.cdsNaturezasOperacoes;
		this.cdsNaturezasOperacoes = cdsNaturezasOperacoes;
		changeSupport.firePropertyChange("cdsNaturezasOperacoes", oldValue, cdsNaturezasOperacoes);
	}
	
	public SimNao getDmValoresComImpostos() {
		return dmValoresComImpostos;
	}

	public void setDmValoresComImpostos(SimNao dmValoresComImpostos) {
		SimNao oldValue = this.dmValoresComImpostos;
		this.dmValoresComImpostos = dmValoresComImpostos;
		changeSupport.firePropertyChange("dmValoresComImpostos", oldValue, dmValoresComImpostos);
	}
	
	/**
	 * Same capture, assign, fire order as every other setter. Setting the same non-null value
	 * again produces no event, but null to null still does.
	 */
	public void setDmTipoResumo(ClienteArtigoEnum dmTipoResumo) {
		ClienteArtigoEnum oldValue = this.dmTipoResumo;
		this.dmTipoResumo = dmTipoResumo;		
		changeSupport.firePropertyChange("dmTipoResumo", oldValue, dmTipoResumo);
	}

	public ClienteArtigoEnum getDmTipoResumo() {
		return dmTipoResumo;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;		
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		UnidadeMedida oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}
}
