/*
 * Holds a commission entry as a bindable JavaBean: origin and destination federative units, a unit
 * of measure, a Double commission value, a start date, an AtivoInativo status, an integer id and
 * audit stamps. Every setter stores the value and fires a PropertyChangeEvent named after the
 * field. The class checks no rule between fields, such as origin differing from destination or the
 * value being positive.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Transação de comissão transportador por estado
 */
public class ComissaoTransporteEstado implements Serializable{
	
	/**
	 * A Joda LocalDate with no time part, unlike dataStamp below, which is a java.util.Date
	 * holding a full instant.
	 */
	private LocalDate dtInicial;
	private AtivoInativo dmSituacao;
	/**
	 * Boxed Integer, so it is null until an id is assigned; nothing in this class generates one.
	 */
	private Integer idComissaoTranspEstado;
	/**
	 * The audit fields are plain properties that nothing in this class fills, so callers must set
	 * the user and time themselves.
	 */
	private String usuarioStamp;
	private Date dataStamp;
	private UnidadeFederativa ufOrigem;
	private UnidadeFederativa ufDestino;
	private UnidadeMedida unidadeMedida;
	/**
	 * Boxed Double, null when unset. Setting 2.5 over 2.5 fires no event, while null over null
	 * does.
	 */
	private Double vlComissao;
	
	/**
	 * Events report this bean as their source. Add listeners before calling setters, because
	 * events fired earlier are not replayed.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(ComissaoTransporteEstado.this);
	public void addPropertyChangeListener(final PropertyChangeListener l) {this.changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(final PropertyChangeListener l) {	this.changeSupport.removePropertyChangeListener(l);}
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);	
	}
	public AtivoInativo getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(AtivoInativo dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	public Integer getIdComissaoTranspEstado() {
		return idComissaoTranspEstado;
	}
	public void setIdComissaoTranspEstado(Integer idComissaoTranspEstado) {
		Object oldValue = this.idComissaoTranspEstado;
		this.idComissaoTranspEstado = idComissaoTranspEstado;
		changeSupport.firePropertyChange("idComissaoTranspEstado", oldValue, idComissaoTranspEstado);	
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
	 * Stores the caller's Date object itself. Mutating that object later changes this property
	 * without firing any event.
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	public UnidadeFederativa getUfOrigem() {
		return ufOrigem;
	}
	public void setUfOrigem(UnidadeFederativa ufOrigem) {
		Object oldValue = this.ufOrigem;
		this.ufOrigem = ufOrigem;
		changeSupport.firePropertyChange("ufOrigem", oldValue, ufOrigem);		
		
	}
	public UnidadeFederativa getUfDestino() {
		return ufDestino;
	}
	public void setUfDestino(UnidadeFederativa ufDestino) {
		Object oldValue = this.ufDestino;
		this.ufDestino = ufDestino;
		changeSupport.firePropertyChange("ufDestino", oldValue, ufDestino);
	}
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);		
	}
	public Double getVlComissao() {
		return vlComissao;
	}
	public void setVlComissao(Double vlComissao) {
		Object oldValue = this.vlComissao;
		this.vlComissao = vlComissao;
		changeSupport.firePropertyChange("vlComissao", oldValue, vlComissao);		
	}

}
