/*
 * Holds one instruction line attached to an operational item: the instruction and its grouping,
 * unit, quantity, deviation, frequency, two yes/no flags, a criticality and the audit stamp. Each
 * setter saves the current value, assigns the new one and fires a property change event named
 * after the field through one PropertyChangeSupport per instance. Listeners registered with
 * addPropertyChangeListener therefore see every edit made through the setters.
 * hasFatherCriticidadeOperacao looks one level up, at the owning FtOperacionalItem, to tell
 * whether a criticality is already set there.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.engenharia.domain.AgrupamentoOperacaoInstrucao;
import com.belrifen.antara.industrial.engenharia.domain.CriticidadeOperacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoInstrucao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FtOperacionalItemInstrucao implements Serializable {
	
	private Integer idFtOperacionalItemInstrucao;
	
	/**
	 * Owning item; hasFatherCriticidadeOperacao reads its criticality rather than this line's own.
	 */
	private FtOperacionalItem ftOperacionalItem;
	
	private Integer sqFtOperacionalItemInstrucao;	
	
	private AgrupamentoOperacaoInstrucao agrupamentoOperacaoInstrucao;
	
	private OperacaoInstrucao operacaoInstrucao;
	
	private UnidadeMedida unidadeMedida;
	
	/**
	 * Kept as a String, unlike qtDesvio and qtFrequencia, which are Double, so the setter and the
	 * event carry text.
	 */
	private String qtMontante;
	
	private Double qtDesvio;
	
	private Double qtFrequencia;
	
	private SimNao dmCritico;
	
	private SimNao dmValorRealProducao;
	
	private CriticidadeOperacao criticidadeOperacao;
	
	private Date dataStamp;
	
	private String usuarioStamp;
	
	/**
	 * Built with this instance as the event source, so each instruction has its own listener list.
	 * On serialization, PropertyChangeSupport writes only listeners that are themselves
	 * Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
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
		// firePropertyChange sends nothing when the old and new values are equal and non-null, so
		// setting the same stamp twice notifies listeners once.
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	public FtOperacionalItem getFtOperacionalItem() {
		return ftOperacionalItem;
	}
	public void setFtOperacionalItem(FtOperacionalItem ftOperacionalItem) {
		FtOperacionalItem oldValue = this.ftOperacionalItem;
		this.ftOperacionalItem = ftOperacionalItem;
		changeSupport.firePropertyChange("ftOperacionalItem", oldValue, ftOperacionalItem);
	}
	
	public Integer getIdFtOperacionalItemInstrucao() {
		return idFtOperacionalItemInstrucao;
	}
	public void setIdFtOperacionalItemInstrucao(Integer idFtOperacionalItemInstrucao) {
		Integer oldValue = this.idFtOperacionalItemInstrucao;
		this.idFtOperacionalItemInstrucao = idFtOperacionalItemInstrucao;
		changeSupport.firePropertyChange("idFtOperacionalItemInstrucao", oldValue, idFtOperacionalItemInstrucao);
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
	public Integer getSqFtOperacionalItemInstrucao() {
		return sqFtOperacionalItemInstrucao;
	}
	public void setSqFtOperacionalItemInstrucao(Integer sqFtOperacionalItemInstrucao) {
		Integer oldValue = this.sqFtOperacionalItemInstrucao;
		this.sqFtOperacionalItemInstrucao = sqFtOperacionalItemInstrucao;
		changeSupport.firePropertyChange("sqFtOperacionalItemInstrucao", oldValue, sqFtOperacionalItemInstrucao);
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

	public void setQtDesvio(Double qtDesvio) {
		// The old value is held as Object here; firePropertyChange takes Object parameters, so
		// events are the same as in the setters that use the field's own type.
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

	public void setDmCritico(SimNao dmCritico) {
		// A null-to-null change is also dropped, because firePropertyChange skips events whose old
		// and new values are both null.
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

	public AgrupamentoOperacaoInstrucao getAgrupamentoOperacaoInstrucao() {
		return agrupamentoOperacaoInstrucao;
	}

	public void setAgrupamentoOperacaoInstrucao(
			AgrupamentoOperacaoInstrucao agrupamentoOperacaoInstrucao) {
		Object oldValue = this.agrupamentoOperacaoInstrucao;
		this.agrupamentoOperacaoInstrucao = agrupamentoOperacaoInstrucao;
		changeSupport.firePropertyChange("agrupamentoOperacaoInstrucao", oldValue, agrupamentoOperacaoInstrucao);
	}

	public CriticidadeOperacao getCriticidadeOperacao() {
		return criticidadeOperacao;
	}

	public void setCriticidadeOperacao(CriticidadeOperacao criticidadeOperacao) {
		Object oldValue = this.criticidadeOperacao;
		this.criticidadeOperacao = criticidadeOperacao;
		changeSupport.firePropertyChange("criticidadeOperacao", oldValue, criticidadeOperacao);
	}
	
	/**
	 * Returns true only when an owning item is set and that item has a non-null criticality. This
	 * instance's own criticidadeOperacao is never consulted. Example: with no owning item it
	 * returns false. With an owning item whose criticality is null it also returns false, even if
	 * this line has one.
	 */
	public boolean hasFatherCriticidadeOperacao(){
		if(getFtOperacionalItem() != null && getFtOperacionalItem().getCriticidadeOperacao() != null)
			return true;
		
		return false;
	}
	
}
