/*
 * Groups, under its own id, an Empresa, a Portador and a ComandoRetorno with two EventoFinanceiro
 * references, a SugestaoContabil and audit stamps. It has no behaviour beyond bound properties:
 * each setter assigns the field and then fires a change event named after it to listeners added
 * through addPropertyChangeListener. Because equals and hashCode are not overridden, two instances
 * with the same id are still distinct objects, unlike ComandoRetorno.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Portador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroRetornoCobranca implements Serializable {

	private Date dataStamp;
	private Empresa empresa;
	private Portador portador;
	private String usuarioStamp;
	private ComandoRetorno comandoRetorno;
	private EventoFinanceiro eventoFinanceiro;
	private SugestaoContabil sugestaoContabil;
	private Integer idParametroRetornoCobranca;
	private EventoFinanceiro eventoFinanceiroBaixa;
	/**
	 * Created with the instance so that listeners can be attached before any setter runs. An event
	 * reaches only the listeners registered at the moment it fires.
	 */
	private PropertyChangeSupport changeSupport=new PropertyChangeSupport(this);
	
	public ParametroRetornoCobranca() {
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }
    
    /**
     * The old value is captured before the assignment so listeners receive both values. No event
     * is fired when old and new are equal and non-null.
     */
    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro old = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		this.changeSupport.firePropertyChange("eventoFinanceiro", old, eventoFinanceiro);
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return this.eventoFinanceiro;
	}
	
	/**
	 * Holds a reference to the ComandoRetorno instance. Listeners on this bean hear only about
	 * replacing that reference, not about edits made later to the command itself.
	 */
	public void setComandoRetorno(ComandoRetorno comandoRetorno) {
		ComandoRetorno old = this.comandoRetorno;
		this.comandoRetorno = comandoRetorno;
		this.changeSupport.firePropertyChange("comandoRetorno", old, comandoRetorno);
	}

	public ComandoRetorno getComandoRetorno() {
		return this.comandoRetorno;
	}
	
	

	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
		SugestaoContabil old = this.sugestaoContabil;
		this.sugestaoContabil = sugestaoContabil;
		this.changeSupport.firePropertyChange("sugestaoContabil", old, sugestaoContabil);
	}

	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}

	/**
	 * The id is only stored and announced. It plays no part in equality or hashing here.
	 */
	public void setIdParametroRetornoCobranca(Integer idParametroRetornoCobranca) {
		Integer old = this.idParametroRetornoCobranca;
		this.idParametroRetornoCobranca = idParametroRetornoCobranca;
		this.changeSupport.firePropertyChange("idParametroRetornoCobranca", old, idParametroRetornoCobranca);
	}

	public Integer getIdParametroRetornoCobranca() {
		return idParametroRetornoCobranca;
	}

	public void setPortador(Portador portador) {
		Portador old = this.portador;
		this.portador = portador;
		this.changeSupport.firePropertyChange("portador", old, portador);
	}

	public Portador getPortador() {
		return portador;
	}

	public void setDataStamp(Date dataStamp) {
		Date old = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", old, dataStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String old = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", old, usuarioStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Same type as eventoFinanceiro but a separate property name, so listeners can tell which of
	 * the two events changed.
	 */
	public void setEventoFinanceiroBaixa(EventoFinanceiro eventoFinanceiroBaixa) {
		EventoFinanceiro old = this.eventoFinanceiroBaixa;
		this.eventoFinanceiroBaixa = eventoFinanceiroBaixa;
		this.changeSupport.firePropertyChange("eventoFinanceiroBaixa", old, eventoFinanceiroBaixa);
	}

	public EventoFinanceiro getEventoFinanceiroBaixa() {
		return eventoFinanceiroBaixa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa old = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", old, empresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}
}
