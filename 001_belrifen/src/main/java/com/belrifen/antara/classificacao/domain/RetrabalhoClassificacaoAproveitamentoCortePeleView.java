package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Row of a selectable table for rework of classification and pele cuts. None of the setters fire
 * property changes, even though listeners can be registered, so bound components are not told of
 * updates.
 */
public class RetrabalhoClassificacaoAproveitamentoCortePeleView implements Serializable, CheckTableInterface {
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(listener);
	}
	
	
	
	/**
	 * Selection flag taken from CheckTableInterface; only the exact string "S" counts as selected,
	 * and null or any other value means not selected.
	 */
	private String dmSelecionada;
	
	@Override
	public void setDmSelecionada(final String selecionada) {
		this.dmSelecionada = selecionada;
	}
	
	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}
	
	/**
	 * Convenience test over dmSelecionada, for callers that want a boolean instead of the raw
	 * flag.
	 */
	public boolean isSelecionado() {
		return "S".equals(this.getDmSelecionada());
	}
	
	
	private Integer idClassPele;
	private Integer nrMedicao;
	private Integer sequencia;
	private Double qtArea;
	private String cdUnidadeMedida;
	private String nmDetalheCaracteristica;
	/**
	 * SimNao flag for whether the row is rework; null is kept as is and is not turned into NAO.
	 */
	private SimNao rework;
	private String usuarioStamp;


	/**
	 * @return the idClassPele
	 */
	public Integer getIdClassPele() {
		return idClassPele;
	}


	/**
	 * @param idClassPele the idClassPele to set
	 */
	public void setIdClassPele(Integer idClassPele) {
		this.idClassPele = idClassPele;
	}


	/**
	 * @return the nrMedicao
	 */
	public Integer getNrMedicao() {
		return nrMedicao;
	}


	/**
	 * @param nrMedicao the nrMedicao to set
	 */
	public void setNrMedicao(Integer nrMedicao) {
		this.nrMedicao = nrMedicao;
	}


	/**
	 * @return the sequencia
	 */
	public Integer getSequencia() {
		return sequencia;
	}


	/**
	 * @param sequencia the sequencia to set
	 */
	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}


	/**
	 * @return the qtArea
	 */
	public Double getQtArea() {
		return qtArea;
	}


	/**
	 * @param qtArea the qtArea to set
	 */
	public void setQtArea(Double qtArea) {
		this.qtArea = qtArea;
	}


	/**
	 * @return the cdUnidadeMedida
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}


	/**
	 * @param cdUnidadeMedida the cdUnidadeMedida to set
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}


	/**
	 * @return the nmDetalheCaracteristica
	 */
	public String getNmDetalheCaracteristica() {
		return nmDetalheCaracteristica;
	}


	/**
	 * @param nmDetalheCaracteristica the nmDetalheCaracteristica to set
	 */
	public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
		this.nmDetalheCaracteristica = nmDetalheCaracteristica;
	}


	/**
	 * @return the rework
	 */
	public SimNao getRework() {
		return rework;
	}


	/**
	 * @param rework the rework to set
	 */
	public void setRework(SimNao rework) {
		this.rework = rework;
	}


	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}


	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
}
