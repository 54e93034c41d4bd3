/*
 * Serializable bean for one line of a LoteLancamentoContabil batch, tying the batch to an
 * OrigemPreLancamento and storing a selection flag as a string. Each setter fires a
 * PropertyChangeSupport event named after its property, and isSelected turns the flag into the
 * boolean that CheckTableInterface declares.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class LoteLancamentoContabilItem implements Serializable, CheckTableInterface {

	private Integer idLoteLancamentoItem;
	private OrigemPreLancamento origemPreLancamento;
	private LoteLancamentoContabil loteLancamentoContabil;
	private String dmSelecionada;
	private String usuarioStamp;
	private Date dataStamp;
	
	
	/**
	 * Package-private, with this item as the event source. Setters store the new value before
	 * firing, and no event fires when old and new values are equal and non-null.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
    public Integer getIdLoteLancamentoItem() {
		return idLoteLancamentoItem;
	}

	public void setIdLoteLancamentoItem(Integer idLoteLancamentoItem) {
		Object oldValue = this.idLoteLancamentoItem;
		this.idLoteLancamentoItem = idLoteLancamentoItem;
		changeSupport.firePropertyChange("idLoteLancamentoItem", oldValue, idLoteLancamentoItem);
	}

	public OrigemPreLancamento getOrigemPreLancamento() {
		return origemPreLancamento;
	}

	public void setOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
		Object oldValue = this.origemPreLancamento;
		this.origemPreLancamento = origemPreLancamento;
		changeSupport.firePropertyChange("origemPreLancamento", oldValue, origemPreLancamento);
	}

	public LoteLancamentoContabil getLoteLancamentoContabil() {
		return loteLancamentoContabil;
	}

	/**
	 * Sets only this side of the link and does not add the item to the batch's item list, so
	 * callers keep both sides in step themselves.
	 */
	public void setLoteLancamentoContabil(
			LoteLancamentoContabil loteLancamentoContabil) {
		Object oldValue = this.loteLancamentoContabil;
		this.loteLancamentoContabil = loteLancamentoContabil;
		changeSupport.firePropertyChange("loteLancamentoContabil", oldValue, loteLancamentoContabil);
	}
	
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	public void setDmSelecionada(String dmSelecionada) {
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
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

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Only the exact string "S" counts as selected; null, an empty string, lowercase "s" or any
	 * other value gives false. Calling equals on the literal keeps a null flag from throwing.
	 */
	@Override
	public boolean isSelected() {
		return "S".equals(getDmSelecionada());
	}
	

}
