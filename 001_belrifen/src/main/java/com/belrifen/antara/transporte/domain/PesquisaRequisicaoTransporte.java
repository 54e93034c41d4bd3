/*
 * Carries the filter criteria for searching transport requisitions: an id, a planned-trip date
 * range plus a single planned date, carrier, driver, origin and destination cities, and three
 * yes/no flags. A new instance starts with the range covering the last thirty days up to today,
 * and every other criterion null. Each setter fires a change event named after its field, so a
 * bound form is told of later edits. The defaults set in the constructor fire before any listener
 * can be attached.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaRequisicaoTransporte implements Serializable {
	
	private Integer idRequisicaoTransporte;
	private LocalDate dtPrevistaViagemInicio;
	private LocalDate dtPrevistaViagemFim;
	/**
	 * This date is set independently of the Inicio/Fim range, and the setters accept values in any
	 * order, so a start later than the end is not rejected.
	 */
	private LocalDate dtPrevistaViagem;
	private Pessoa transportador;
	private Pessoa motorista;
	private Cidade cidadeOrigem;
	private Cidade cidadeDestino;
	/**
	 * A null flag means no value was chosen; the constructor leaves all three flags null.
	 */
	private SimNao dmEncerrada;
	private SimNao dmAtendidaImpressa;
	private SimNao dmEstornada;
	/**
	 * Uses the current date in the JVM default time zone. The end is set first, then the start is
	 * set 30 days earlier, so a search built on day D covers D-30 through D inclusive, 31 calendar
	 * days. The single date dtPrevistaViagem is not set here.
	 */
	public PesquisaRequisicaoTransporte(){
		LocalDate ld = new LocalDate();
		setDtPrevistaViagemFim(ld);
		setDtPrevistaViagemInicio(ld.minusDays(30));		
	}
	
	/**
	 * Although this field is declared after the constructor, it is initialized before the
	 * constructor body runs, as all instance initializers are, so the setter calls in the
	 * constructor find it ready.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );
	public void addPropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.addPropertyChangeListener( l );
	}
	public void removePropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.removePropertyChangeListener( l );
	}
	public Integer getIdRequisicaoTransporte() {
		return idRequisicaoTransporte;
	}
	public void setIdRequisicaoTransporte(Integer idRequisicaoTransporte) {
		Object _oldValue = this.idRequisicaoTransporte;
		this.idRequisicaoTransporte = idRequisicaoTransporte;
		changeSupport.firePropertyChange("idRequisicaoTransporte", _oldValue, idRequisicaoTransporte);		
	}
	
	public LocalDate getDtPrevistaViagemInicio() {
		return dtPrevistaViagemInicio;
	}
	public void setDtPrevistaViagemInicio(LocalDate dtPrevistaViagemInicio) {
		Object _oldValue = this.dtPrevistaViagemInicio;
		this.dtPrevistaViagemInicio = dtPrevistaViagemInicio;
		changeSupport.firePropertyChange("dtPrevistaViagemInicio", _oldValue, dtPrevistaViagemInicio);
	}
	public LocalDate getDtPrevistaViagem() {
		return dtPrevistaViagem;
	}
	public void setDtPrevistaViagem(LocalDate dtPrevistaViagem) {
		Object _oldValue = this.dtPrevistaViagem;
		this.dtPrevistaViagem = dtPrevistaViagem;
		changeSupport.firePropertyChange("dtPrevistaViagem", _oldValue, dtPrevistaViagem);
	}

	public LocalDate getDtPrevistaViagemFim() {
		return dtPrevistaViagemFim;
	}
	public void setDtPrevistaViagemFim(LocalDate dtPrevistaViagemFim) {
		Object _oldValue = this.dtPrevistaViagemFim;
		this.dtPrevistaViagemFim = dtPrevistaViagemFim;
		changeSupport.firePropertyChange("dtPrevistaViagemFim", _oldValue, dtPrevistaViagemFim);
	}

	public Pessoa getTransportador() {
		return transportador;
	}

	public void setTransportador(Pessoa transportador) {
		Object _oldValue = this.transportador;		
		this.transportador = transportador;
		changeSupport.firePropertyChange("transportador", _oldValue, transportador);		
	}

	public Pessoa getMotorista() {
		return motorista;
	}

	public void setMotorista(Pessoa motorista) {		
		Object _oldValue = this.motorista;
		this.motorista = motorista;
		changeSupport.firePropertyChange("motorista", _oldValue, motorista);
	}

	public Cidade getCidadeOrigem() {
		return cidadeOrigem;
	}

	public void setCidadeOrigem(Cidade cidadeOrigem) {		
		Object _oldValue = this.cidadeOrigem;			
		this.cidadeOrigem = cidadeOrigem;
		changeSupport.firePropertyChange("cidadeOrigem", _oldValue, cidadeOrigem);
	}

	public Cidade getCidadeDestino() {
		return cidadeDestino;
	}

	public void setCidadeDestino(Cidade cidadeDestino) {
		Object _oldValue = this.cidadeDestino;		
		this.cidadeDestino = cidadeDestino;
		changeSupport.firePropertyChange("cidadeDestino", _oldValue, cidadeDestino);
	}
	
	public void setDmEncerrada(SimNao dmEncerrada) {
		Object _oldValue = this.dmEncerrada;
		this.dmEncerrada = dmEncerrada;
		changeSupport.firePropertyChange("dmEncerrada", _oldValue, dmEncerrada);
	}

	public SimNao getDmEncerrada() {
		return dmEncerrada;
	}

	public void setDmAtendidaImpressa(SimNao dmAtendidaImpressa) {
		Object _oldValue = this.dmAtendidaImpressa;		
		this.dmAtendidaImpressa = dmAtendidaImpressa;
		changeSupport.firePropertyChange("dmAtendidaImpressa", _oldValue, dmAtendidaImpressa);
	}

	public SimNao getDmAtendidaImpressa() {
		return dmAtendidaImpressa;
	}

	public void setDmEstornada(SimNao dmEstornada) {
		Object _oldValue = this.dmEstornada;		
		this.dmEstornada = dmEstornada;
		changeSupport.firePropertyChange("dmEstornada", _oldValue, dmEstornada);
	}

	public SimNao getDmEstornada() {
		return dmEstornada;
	}

}
