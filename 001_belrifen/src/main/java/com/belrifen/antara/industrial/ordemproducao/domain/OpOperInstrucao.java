/*
 * Serializable bean that belongs to an OpOperacional. It references an
 * AgrupamentoOperacaoInstrucao, an OperacaoInstrucao, a UnidadeMedida and a CriticidadeOperacao.
 * It also holds the qtMontante/vlReal text values, the qtDesvio/qtFrequencia numbers, two SimNao
 * flags and the user/time stamp. Each setter assigns first and then fires a PropertyChangeEvent
 * under the field's name. Only whole-bean listeners can be registered, and equals/hashCode are not
 * overridden, so two instances compare by reference.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.engenharia.domain.AgrupamentoOperacaoInstrucao;
import com.belrifen.antara.industrial.engenharia.domain.CriticidadeOperacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoInstrucao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class OpOperInstrucao implements Serializable {

	private Integer idOpOperInstrucao;

	/**
	 * Reference to the owning OpOperacional. The setter only swaps this reference and fires
	 * "opOperacional"; it touches nothing on the other object.
	 */
	private OpOperacional opOperacional;
	/**
	 * An Integer, so it stays null until assigned. Nothing here checks uniqueness or order among
	 * instances that share an OpOperacional.
	 */
	private Integer sqOpOperInstrucao;
	private AgrupamentoOperacaoInstrucao agrupamentoOperacaoInstrucao;
	private OperacaoInstrucao operacaoInstrucao;
	private UnidadeMedida unidadeMedida;
	
	/**
	 * qtMontante is a String while qtDesvio and qtFrequencia are Double. No numeric check is made
	 * on it here.
	 */
	private String qtMontante;
	private Double qtDesvio;
	private Double qtFrequencia;
	private SimNao dmCritico;
	private SimNao dmValorRealProducao;
	/**
	 * Text, like qtMontante. Nothing here ties it to dmValorRealProducao, so it can be set
	 * whatever that flag holds.
	 */
	private String vlReal;
	private CriticidadeOperacao criticidadeOperacao;

	private Date dataStamp;
	private String usuarioStamp;
	
    /**
     * All setters use this object. An event is skipped only when old and new are both non-null and
     * equal, so setting qtDesvio from 1.5 to 1.5 is silent, while null to null still fires.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * No name-filtered registration exists here. A listener gets every property and must filter on
	 * getPropertyName.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public OpOperacional getOpOperacional() {
		return opOperacional;
	}

	public void setOpOperacional(OpOperacional opOperacional) {
		OpOperacional oldValue = this.opOperacional;
		this.opOperacional = opOperacional;
		changeSupport.firePropertyChange("opOperacional", oldValue, opOperacional);
	}

	public Integer getIdOpOperInstrucao() {
		return idOpOperInstrucao;
	}

	public void setIdOpOperInstrucao(Integer idOpOperInstrucao) {
		Integer oldValue = this.idOpOperInstrucao;
		this.idOpOperInstrucao = idOpOperInstrucao;
		changeSupport.firePropertyChange("idOpOperInstrucao", oldValue, idOpOperInstrucao);
	}


	public AgrupamentoOperacaoInstrucao getAgrupamentoOperacaoInstrucao() {
		return agrupamentoOperacaoInstrucao;
	}

	public void setAgrupamentoOperacaoInstrucao(AgrupamentoOperacaoInstrucao agrupamentoOperacaoInstrucao) {
		Object oldValue = this.agrupamentoOperacaoInstrucao;
		this.agrupamentoOperacaoInstrucao = agrupamentoOperacaoInstrucao;
		changeSupport.firePropertyChange("agrupamentoOperacaoInstrucao", oldValue, agrupamentoOperacaoInstrucao);
	}

	public OperacaoInstrucao getOperacaoInstrucao() {
		return operacaoInstrucao;
	}

	public void setOperacaoInstrucao(OperacaoInstrucao operacaoInstrucao) {
		OperacaoInstrucao oldValue = this.operacaoInstrucao;
		this.operacaoInstrucao = operacaoInstrucao;
		changeSupport.firePropertyChange("operacaoInstrucao", oldValue, operacaoInstrucao);
	}
	
	public String getQtMontante() {
		return qtMontante;
	}

	public void setQtMontante(String qtMontante) {
		String oldValue = this.qtMontante;
		this.qtMontante = qtMontante;
		changeSupport.firePropertyChange("qtMontante", oldValue, qtMontante);
	}

	public Integer getSqOpOperInstrucao() {
		return sqOpOperInstrucao;
	}

	/**
	 * Equal numbers such as 3 and 3 produce no event, even when they are different Integer
	 * objects, because PropertyChangeSupport compares with equals.
	 */
	public void setSqOpOperInstrucao(Integer sqOpOperInstrucao) {
		Integer oldValue = this.sqOpOperInstrucao;
		this.sqOpOperInstrucao = sqOpOperInstrucao;
		changeSupport.firePropertyChange("sqOpOperInstrucao", oldValue, sqOpOperInstrucao);
	}
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public Double getQtDesvio() {
		return qtDesvio;
	}

	/**
	 * Double.equals compares the boxed values, so even NaN replaced by NaN emits no event.
	 */
	public void setQtDesvio(Double qtDesvio) {
		Object oldValue = this.qtDesvio;
		this.qtDesvio = qtDesvio;
		changeSupport.firePropertyChange("qtDesvio", oldValue, qtDesvio);
	}

	public Double getQtFrequencia() {
		return qtFrequencia;
	}

	public void setQtFrequencia(Double qtFrequencia) {
		Object oldValue = this.qtFrequencia;
		this.qtFrequencia = qtFrequencia;
		changeSupport.firePropertyChange("qtFrequencia", oldValue, qtFrequencia);
	}

	public SimNao getDmCritico() {
		return dmCritico;
	}

	/**
	 * Both SimNao flags start null, because no constructor sets them.
	 */
	public void setDmCritico(SimNao dmCritico) {
		Object oldValue = this.dmCritico;
		this.dmCritico = dmCritico;
		changeSupport.firePropertyChange("dmCritico", oldValue, dmCritico);
	}

	public SimNao getDmValorRealProducao() {
		return dmValorRealProducao;
	}

	public void setDmValorRealProducao(SimNao dmValorRealProducao) {
		Object oldValue = this.dmValorRealProducao;
		this.dmValorRealProducao = dmValorRealProducao;
		changeSupport.firePropertyChange("dmValorRealProducao", oldValue, dmValorRealProducao);
	}

	public String getVlReal() {
		return vlReal;
	}

	public void setVlReal(String vlReal) {
		Object oldValue = this.vlReal;
		this.vlReal = vlReal;
		changeSupport.firePropertyChange("vlReal", oldValue, vlReal);
	}

	public CriticidadeOperacao getCriticidadeOperacao() {
		return criticidadeOperacao;
	}

	/**
	 * Stored independently of dmCritico; setting one never updates the other.
	 */
	public void setCriticidadeOperacao(CriticidadeOperacao criticidadeOperacao) {
		Object oldValue = this.criticidadeOperacao;
		this.criticidadeOperacao = criticidadeOperacao;
		changeSupport.firePropertyChange("criticidadeOperacao", oldValue, criticidadeOperacao);
	}
}
