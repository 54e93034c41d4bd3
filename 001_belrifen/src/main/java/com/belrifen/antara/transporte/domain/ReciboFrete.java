/*
 * Holds a freight receipt as a bound JavaBean. Its fields are three Pessoa fields, two
 * VeiculoTransportador slots, lists of items and of ReciboFreteIdx entries, financial and
 * accounting links, and stamp fields. Each setter stores the value and fires a PropertyChangeEvent
 * named after the field through one PropertyChangeSupport. Listeners can subscribe to all
 * properties or to a single named one. The two getReciboFreteIdx methods search reciboFreteIdxs
 * for the entry whose ParametroIndexador points at a given IndiceEconomico; the no-argument form
 * uses the receipt's own indiceEconomico.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.VeiculoTransportador;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ReciboFrete implements Serializable{

	private Integer idReciboFrete;
	private String cdReciboFrete;
	private Pessoa remetente;
	private Pessoa destinatario;
	private Pessoa transportador;
	private VeiculoTransportador veiculoTransportadorCavalo;
	private VeiculoTransportador veiculoTransportadorCarroceria;
	/**
	 * getReciboFreteIdx walks each entry through getParametroIndexador().getIndiceEconomico(), so
	 * that chain must be non-null for every entry it reaches.
	 */
	private List<ReciboFreteIdx> reciboFreteIdxs;
	private String nrCarnePis;
	private String observacao;
	/**
	 * Decides which reciboFreteIdxs entry the no-argument getReciboFreteIdx returns.
	 */
	private IndiceEconomico indiceEconomico;
	private List<ItemReciboFrete> itensReciboFrete;
	/**
	 * Nothing in this class fills dataStamp or usuarioStamp; they change only through their
	 * setters, like any other property.
	 */
	private Date dataStamp;
	private String usuarioStamp;
	private OrigemPreLancamento origemPreLancamento;
	private TituloPagar tituloPagar;
	private CondicaoPagamento condicaoPagamento;
	private SugestaoContabil sugestaoContabil;
	private EventoFinanceiro eventoFinanceiro;
	private Empresa empresa;
	private UsuarioAntara usuarioAntara;
	private LocalDate data;
	
	/**
	 * The bean itself is the source of every event, and events are delivered synchronously on the
	 * thread that calls the setter.
	 */
	private PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * A listener registered by name gets only events whose property name matches exactly, such as
	 * indiceEconomico; a listener registered without a name gets all of them.
	 */
	public void addPropertyChangeListener(String propertyName, java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(propertyName, l);
	}

	public void removePropertyChangeListener(String propertyName, java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(propertyName, l);
	}	

	/**
	 * Returns the stored list itself, so add or remove calls through it change this receipt
	 * without firing any event.
	 */
	public List<ItemReciboFrete> getItensReciboFrete() {
		return itensReciboFrete;
	}

	/**
	 * Setting the same list instance, or a different but equal list, fires nothing because equal
	 * non-null values are skipped. Only a replacement with unequal contents, or a change to or
	 * from null, notifies listeners.
	 */
	public void setItensReciboFrete(List<ItemReciboFrete> itensReciboFrete) {
		Object oldValue = this.itensReciboFrete;
		this.itensReciboFrete = itensReciboFrete;
		changeSupport.firePropertyChange("itensReciboFrete", oldValue, itensReciboFrete);
	}

	public Pessoa getRemetente() {
		return remetente;
	}

	public void setRemetente(Pessoa remetente) {
		Object oldValue = this.remetente;
		this.remetente = remetente;
		changeSupport.firePropertyChange("remetente", oldValue, remetente);		
	}

	public Pessoa getDestinatario() {
		return destinatario;
	}

	public void setDestinatario(Pessoa destinatario) {
		Object oldValue = this.destinatario;
		this.destinatario = destinatario;
		changeSupport.firePropertyChange("destinatario", oldValue, destinatario);
	}

	public Pessoa getTransportador() {
		return transportador;
	}

	public void setTransportador(Pessoa transportador) {
		Object oldValue = this.transportador;
		this.transportador = transportador;
		changeSupport.firePropertyChange("transportador", oldValue, transportador);
	}
	
	public String getNrCarnePis() {
		return nrCarnePis;
	}

	public void setNrCarnePis(String nrCarnePis) {
		Object oldValue = this.nrCarnePis;
		this.nrCarnePis = nrCarnePis;
		changeSupport.firePropertyChange("nrCarnePis", oldValue, nrCarnePis);
	}
	
	public String getObservacao() {
		return observacao;
	}
	
	public void setObservacao(String observacao) {
		Object oldValue = this.observacao;
		this.observacao = observacao;
		changeSupport.firePropertyChange("observacao", oldValue, observacao);
	}

	public VeiculoTransportador getVeiculoTransportadorCavalo() {
		return veiculoTransportadorCavalo;
	}

	public void setVeiculoTransportadorCavalo(VeiculoTransportador veiculoTransportadorCavalo) {
		Object oldValue = this.veiculoTransportadorCavalo;
		this.veiculoTransportadorCavalo = veiculoTransportadorCavalo;
		changeSupport.firePropertyChange("veiculoTransportadorCavalo", oldValue, veiculoTransportadorCavalo);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * The Date reference is stored without copying, so later changes to that object alter the
	 * stamp silently.
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Integer getIdReciboFrete() {
		return idReciboFrete;
	}

	public void setIdReciboFrete(Integer idReciboFrete) {
		
		Object oldValue = this.idReciboFrete;
		this.idReciboFrete = idReciboFrete;
		changeSupport.firePropertyChange("idReciboFrete", oldValue, idReciboFrete);
	}

	public String getCdReciboFrete() {
		return cdReciboFrete;
	}

	public void setCdReciboFrete(String cdReciboFrete) {
		
		Object oldValue = this.cdReciboFrete;
		this.cdReciboFrete = cdReciboFrete;
		changeSupport.firePropertyChange("cdReciboFrete", oldValue, cdReciboFrete);
	}

	public List<ReciboFreteIdx> getReciboFreteIdxs() {
		return reciboFreteIdxs;
	}

	public void setReciboFreteIdxs(List<ReciboFreteIdx> reciboFreteIdxs) {
		
		Object oldValue = this.reciboFreteIdxs;
		this.reciboFreteIdxs = reciboFreteIdxs;
		changeSupport.firePropertyChange("reciboFreteIdxs", oldValue, reciboFreteIdxs);
	}
		
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	/**
	 * Linear scan that returns the first match, or null when the list is null, empty or holds no
	 * match. Example: with entries indexed A and B and indiceEconomico = B, the loop passes A and
	 * returns the B entry. If the entry's index is non-null and indiceEconomico is null,
	 * equals(null) is false under the equals contract, so nothing matches.
	 */
	public ReciboFreteIdx getReciboFreteIdx() {
		
		if (this.reciboFreteIdxs != null) {
			for (ReciboFreteIdx reciboFreteIdx : reciboFreteIdxs) {
				if (reciboFreteIdx.getParametroIndexador().getIndiceEconomico().equals(this.indiceEconomico)) {
					return reciboFreteIdx;
				}
			}
		}
		
		return null;
	}

	public TituloPagar getTituloPagar() {
		return tituloPagar;
	}

	public void setTituloPagar(TituloPagar tituloPagar) {
		
		Object oldValue = this.tituloPagar;
		this.tituloPagar = tituloPagar;
		changeSupport.firePropertyChange("tituloPagar", oldValue, tituloPagar);
	}

	public OrigemPreLancamento getOrigemPreLancamento() {
		return origemPreLancamento;
	}

	public void setOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
		
		Object oldValue = this.origemPreLancamento;
		this.origemPreLancamento = origemPreLancamento;
		changeSupport.firePropertyChange("origemPreLancamento", oldValue, origemPreLancamento);
	}

	public CondicaoPagamento getCondicaoPagamento() {
		
		return condicaoPagamento;
	}

	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
		
		Object oldValue = this.condicaoPagamento;
		this.condicaoPagamento = condicaoPagamento;
		changeSupport.firePropertyChange("condicaoPagamento", oldValue, condicaoPagamento);
	}

	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}

	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
		
		Object oldValue = this.sugestaoContabil;
		this.sugestaoContabil = sugestaoContabil;
		changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
		
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		
		Object oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * Same search as the no-argument form, but against the given indice, so it can find entries
	 * other than the one for the current index. Calling it with getIndiceEconomico() gives the
	 * same result as getReciboFreteIdx().
	 */
	public ReciboFreteIdx getReciboFreteIdx(IndiceEconomico indice) {
		
		if (this.reciboFreteIdxs != null) {
			for (ReciboFreteIdx reciboFreteIdx : reciboFreteIdxs) {
				if (reciboFreteIdx.getParametroIndexador().getIndiceEconomico().equals(indice)) {
					return reciboFreteIdx;
				}
			}
		}
		
		return null;

	}

	public UsuarioAntara getUsuarioAntara() {
		return usuarioAntara;
	}

	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
		
		Object oldValue = this.usuarioAntara;
		this.usuarioAntara = usuarioAntara;
		changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
	}

	public LocalDate getData() {
		return data;
	}

	/**
	 * data is a joda LocalDate with no time part, unlike dataStamp, which is a java.util.Date.
	 */
	public void setData(LocalDate data) {
		Object oldValue = this.data;
		this.data = data;
		changeSupport.firePropertyChange("data", oldValue, data);
	}

	public VeiculoTransportador getVeiculoTransportadorCarroceria() {
		return veiculoTransportadorCarroceria;
	}

	/**
	 * Kept apart from veiculoTransportadorCavalo under its own property name, so a listener can
	 * watch one vehicle slot without the other.
	 */
	public void setVeiculoTransportadorCarroceria(VeiculoTransportador veiculoTransportadorCarroceria) {
		Object oldValue = this.veiculoTransportadorCarroceria;
		this.veiculoTransportadorCarroceria = veiculoTransportadorCarroceria;
		changeSupport.firePropertyChange("veiculoTransportadorCarroceria", oldValue, veiculoTransportadorCarroceria);
	}

}
