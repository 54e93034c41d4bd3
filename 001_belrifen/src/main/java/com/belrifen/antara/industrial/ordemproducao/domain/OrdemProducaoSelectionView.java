/*
 * A serializable selection row for production orders that implements CheckTableInterface, with the
 * order's identifying fields plus a "dmSelecionada" flag. Each of the eight setters keeps the
 * previous value, stores the new one and fires a PropertyChangeEvent named after the property
 * through the shared changeSupport. Listeners registered with addPropertyChangeListener therefore
 * see every field change. isSelecionada reads the flag as a boolean.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class OrdemProducaoSelectionView implements Serializable, CheckTableInterface {

	private static final long serialVersionUID = -5367506092692062793L;

	private Integer idOrdemProducao;
    private Integer nrOrdemProducao;
    private String cdLetraEmpresa;
    private String txLetraAno;
    private String txTipoOrdemProducao;
    private String nrContrato;
    private String dmSituacao;
    private String dmSelecionada;

    /**
     * Uses this object as the event source. PropertyChangeSupport sends no event when the old and
     * new values are equal and non-null, so setting a field to its current value notifies no one.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive events from every setter below, until they are removed.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	/**
	 * @return the idOrdemProducao
	 */
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	/**
	 * @param idOrdemProducao the idOrdemProducao to set
	 */
	public void setIdOrdemProducao(Integer idOrdemProducao) {
        // The old value is read before the assignment so the event can carry both values. If the
        // order were swapped, old and new would be the same and no event would fire.
        final Integer oldValue = this.idOrdemProducao;
		this.idOrdemProducao = idOrdemProducao;
        changeSupport.firePropertyChange("idOrdemProducao",oldValue,idOrdemProducao);
	}
	/**
	 * @return the nrOrdemProducao
	 */
	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}
	/**
	 * @param nrOrdemProducao the nrOrdemProducao to set
	 */
	public void setNrOrdemProducao(Integer nrOrdemProducao) {
        final Integer oldValue = this.nrOrdemProducao;
		this.nrOrdemProducao = nrOrdemProducao;
        changeSupport.firePropertyChange("nrOrdemProducao",oldValue,nrOrdemProducao);
	}
	/**
	 * @return the cdLetraEmpresa
	 */
	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}
	/**
	 * @param cdLetraEmpresa the cdLetraEmpresa to set
	 */
	public void setCdLetraEmpresa(String cdLetraEmpresa) {
        final String oldValue = this.cdLetraEmpresa;
        this.cdLetraEmpresa = cdLetraEmpresa;
        changeSupport.firePropertyChange("cdLetraEmpresa",oldValue,cdLetraEmpresa);
	}
	/**
	 * @return the txLetraAno
	 */
	public String getTxLetraAno() {
		return txLetraAno;
	}
	/**
	 * @param txLetraAno the txLetraAno to set
	 */
	public void setTxLetraAno(String txLetraAno) {
        final String oldValue = this.txLetraAno;
        this.txLetraAno = txLetraAno;
        changeSupport.firePropertyChange("txLetraAno",oldValue,txLetraAno);
	}
	/**
	 * @return the txTipoOrdemProducao
	 */
	public String getTxTipoOrdemProducao() {
		return txTipoOrdemProducao;
	}
	/**
	 * @param txTipoOrdemProducao the txTipoOrdemProducao to set
	 */
	public void setTxTipoOrdemProducao(String txTipoOrdemProducao) {
        final String oldValue = this.txTipoOrdemProducao;
        this.txTipoOrdemProducao = txTipoOrdemProducao;
        changeSupport.firePropertyChange("txTipoOrdemProducao",oldValue,txTipoOrdemProducao);
	}
	/**
	 * @return the nrContrato
	 */
	public String getNrContrato() {
		return nrContrato;
	}
	/**
	 * @param nrContrato the nrContrato to set
	 */
	public void setNrContrato(String nrContrato) {
		// The old value is typed as Object here, but it is the same String, so the event is the
		// same as in the other setters.
		Object oldValue = this.nrContrato;
		this.nrContrato = nrContrato;
		changeSupport.firePropertyChange("nrContrato",oldValue,nrContrato);
	}
	/**
	 * @return the dmSituacao
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}
	/**
	 * @param dmSituacao the dmSituacao to set
	 */
	public void setDmSituacao(String dmSituacao) {
        final String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao",oldValue,dmSituacao);
	}
    /* (non-Javadoc)
	 * @see com.belrifen.antara.geral.domain.CheckTableInterface#getDmSelecionada()
	 */
	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}
	
	public boolean isSelecionada(){
		// The null check comes first because the flag starts unset. Only the exact, case-sensitive
		// "S" counts as selected, so null, "N" or "s" all give false.
		return getDmSelecionada()!=null && getDmSelecionada().equals("S");
	}

	/* (non-Javadoc)
	 * @see com.belrifen.antara.geral.domain.CheckTableInterface#setDmSelecionada(java.lang.String)
	 */
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		// isSelecionada has no event of its own. Code that tracks the selection must listen for
		// "dmSelecionada", which this setter fires.
		final String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada",oldValue,dmSelecionada);
	}

}
