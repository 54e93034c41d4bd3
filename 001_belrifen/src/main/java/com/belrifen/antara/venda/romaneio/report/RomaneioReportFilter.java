/*
 * Holds the criteria of a romaneio report query as a serializable bean with bound properties.
 * Every setter stores its value and then notifies the listeners registered through
 * addPropertyChangeListener, using the field's own name as the property name. Besides plain
 * accessors, it offers existeFiltroPorPedido, which tells whether any order-level criterion is
 * set, and getNmSituacaoRomaneio, which turns the chosen situation into text.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.QuebraRomaneio;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class RomaneioReportFilter implements Serializable{
	
	private Romaneio romaneio;
	private String clientes;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Integer nrRomaneio;
	private Integer nrPedido;
	private Integer nrSequenciaItemPedido;
	private TipoPedido tipoPedido;
	private Empresa empresa;
	private SituacaoRomaneioReport tipoRomaneio;
	private QuebraRomaneio tipoRelatorio;
	private AnaliticoSintetico analiticoSintetico;
	/**
	 * PropertyChangeSupport is itself serializable but writes only serializable listeners, so a
	 * serialized filter keeps its values and may lose its listeners.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Listeners get events for every property; no per-property registration is used.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getClientes() {
		return clientes;
	}

	public void setClientes(String clientes) {
		Object oldValue = this.clientes;
		this.clientes = clientes;
		// No event fires when the old and new values are equal and non-null, so setting the same
		// text twice notifies once; null to null still fires.
		changeSupport.firePropertyChange("clientes", oldValue, clientes);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// LocalDate compares by value, so setting an equal date held in a new instance fires
		// nothing.
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public Integer getNrRomaneio() {
		return nrRomaneio;
	}

	public void setNrRomaneio(Integer nrRomaneio) {
		Object oldValue = this.nrRomaneio;
		this.nrRomaneio = nrRomaneio;
		changeSupport.firePropertyChange("nrRomaneio", oldValue, nrRomaneio);
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}

	public Integer getNrSequenciaItemPedido() {
		return nrSequenciaItemPedido;
	}

	public void setNrSequenciaItemPedido(Integer nrSequenciaItemPedido) {
		Object oldValue = this.nrSequenciaItemPedido;
		this.nrSequenciaItemPedido = nrSequenciaItemPedido;
		changeSupport.firePropertyChange("nrSequenciaItemPedido", oldValue, nrSequenciaItemPedido);
	}

	public TipoPedido getTipoPedido() {
		return tipoPedido;
	}

	public void setTipoPedido(TipoPedido tipoPedido) {
		Object oldValue = this.tipoPedido;
		this.tipoPedido = tipoPedido;
		changeSupport.firePropertyChange("tipoPedido", oldValue, tipoPedido);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		// Empresa, TipoPedido and Romaneio are compared with their own equals, so whether an equal
		// object fires depends on those classes.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	public void setTipoRomaneio(SituacaoRomaneioReport tipoRomaneio) {
		Object oldValue = this.tipoRomaneio;
		this.tipoRomaneio = tipoRomaneio;
		changeSupport.firePropertyChange("tipoRomaneio", oldValue, tipoRomaneio);
	}
	
	public SituacaoRomaneioReport getTipoRomaneio() {
		return tipoRomaneio;
	}

	public Romaneio getRomaneio() {
		return romaneio;
	}

	public void setRomaneio(Romaneio romaneio) {
		Object oldValue = this.romaneio;
		this.romaneio = romaneio;
		changeSupport.firePropertyChange("romaneio", oldValue, romaneio);
	}
	
	public QuebraRomaneio getTipoRelatorio() {
		return tipoRelatorio;
	}
	
	public void setTipoRelatorio(QuebraRomaneio tipoRelatorio) {
		Object oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
	}
	
	public String getNmSituacaoRomaneio() {
		// Needs tipoRomaneio to be set; when it is null this throws NullPointerException.
		return getTipoRomaneio().toString();
	}
	
	/**
	 * Only nrPedido, nrSequenciaItemPedido and tipoPedido count: a filter with just dates and
	 * nrRomaneio gives false, and one with only tipoPedido gives true.
	 */
	public boolean existeFiltroPorPedido(){
		if(this.nrPedido != null){
			return true;
		}
		if(this.nrSequenciaItemPedido != null){
			return true;
		}
		if(this.tipoPedido != null){
			return true;
		}
		return false;
	}

	public AnaliticoSintetico getAnaliticoSintetico() {
		return analiticoSintetico;
	}

	public void setAnaliticoSintetico(AnaliticoSintetico analiticoSintetico) {
		Object oldValue = this.analiticoSintetico;
		this.analiticoSintetico = analiticoSintetico;
		changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);
	}
	
}
