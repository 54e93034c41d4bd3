/*
 * Holds one stock position-move record for display: the chemical batch, volume, origin and
 * destination positions, product code and name, quantity, unit, time and user. Each setter stores
 * its value and then notifies the listeners registered through addPropertyChangeListener, using
 * the field's own name as the property name. The four reference-based *Formatted getters turn a
 * referenced object into text by calling that object's own formatting method. They return null
 * while the reference is unset, so a view can bind to them without null checks.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class LogPosicaoDepositoView implements Serializable {

// Attributes

    private ChemicalBatch batchQuimico;
    private Volume volume;
    private PosicaoDeposito posicaoDepositoOrigem;
    private PosicaoDeposito posicaoDepositoDestino;
    private String cdProduto;
    private String nmProduto;
    private Double quantidade;
    private String cdUnidadeMedida;
    private Date dataHora;
    private String usuario;

    /**
     * Built with this object as the event source, so every event the setters fire reports this
     * view as its source, and a listener added once hears every property below.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public LogPosicaoDepositoView() {
        super();
    }

    // Métodos

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
	    changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l)
	{
	    changeSupport.removePropertyChangeListener(l);
	}

	public String getBatchQuimicoFormatted()
	{
	    // Null when no batch is set, otherwise whatever the batch's own toFormattedString returns;
	    // the three other reference-based *Formatted getters below follow the same pattern.
	    return null != getBatchQuimico() ? getBatchQuimico().toFormattedString() : null;
	}
	
	public ChemicalBatch getBatchQuimico() {
		return batchQuimico;
	}

	public void setBatchQuimico(ChemicalBatch newBatchParam)
	{
			// The old value is read before the assignment so the event can carry both values. The
			// field is written before firing, so a listener that calls getBatchQuimico already
			// sees the new batch. PropertyChangeSupport fires nothing when old and new are equal
			// and non-null, so setting the same batch twice notifies only once.
			Object oldValue = batchQuimico;
	    	batchQuimico = newBatchParam;
	    	changeSupport.firePropertyChange("batchQuimico", oldValue, newBatchParam);	}
	 

	public String getVolumeFormatted()
	{
	    return null != getVolume() ? getVolume().toFormatedString() : null;
	}
	
	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume newVolumeParam)
	{
			Object oldValue = volume;
	    	volume = newVolumeParam;
	    	changeSupport.firePropertyChange("volume", oldValue, newVolumeParam);	}
	 

	public String getPosicaoDepositoOrigemFormatted()
	{
	    return null != getPosicaoDepositoOrigem() ? getPosicaoDepositoOrigem().toFormattedString() : null;
	}
	
	public PosicaoDeposito getPosicaoDepositoOrigem() {
		return posicaoDepositoOrigem;
	}

	public void setPosicaoDepositoOrigem(PosicaoDeposito newPosicaoDepositoOrigemParam)
	{
			Object oldValue = posicaoDepositoOrigem;
	    	posicaoDepositoOrigem = newPosicaoDepositoOrigemParam;
	    	changeSupport.firePropertyChange("posicaoDepositoOrigem", oldValue, newPosicaoDepositoOrigemParam);	}
	 

	public String getPosicaoDepositoDestinoFormatted()
	{
	    return null != getPosicaoDepositoDestino() ? getPosicaoDepositoDestino().toFormattedString() : null;
	}
	
	public PosicaoDeposito getPosicaoDepositoDestino() {
		return posicaoDepositoDestino;
	}

	public void setPosicaoDepositoDestino(PosicaoDeposito newPosicaoDepositoDestinoParam)
	{
			Object oldValue = posicaoDepositoDestino;
	    	posicaoDepositoDestino = newPosicaoDepositoDestinoParam;
	    	changeSupport.firePropertyChange("posicaoDepositoDestino", oldValue, newPosicaoDepositoDestinoParam);	}
	 

	public Date getDataHora() {
		return dataHora;
	}

	public void setDataHora(Date newDataHoraParam)
	{
			Object oldValue = dataHora;
	    	dataHora = newDataHoraParam;
	    	changeSupport.firePropertyChange("dataHora", oldValue, newDataHoraParam);	}
	 

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String newUsuarioParam)
	{
			Object oldValue = usuario;
	    	usuario = newUsuarioParam;
	    	changeSupport.firePropertyChange("usuario", oldValue, newUsuarioParam);	}
	 

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String newCdProdutoParam)
	{
			Object oldValue = cdProduto;
	    	cdProduto = newCdProdutoParam;
	    	changeSupport.firePropertyChange("cdProduto", oldValue, newCdProdutoParam);	}
	 

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String newNmProdutoParam)
	{
			Object oldValue = nmProduto;
	    	nmProduto = newNmProdutoParam;
	    	changeSupport.firePropertyChange("nmProduto", oldValue, newNmProdutoParam);	}
	 

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double newQuantidadeParam)
	{
			Object oldValue = quantidade;
	    	quantidade = newQuantidadeParam;
	    	changeSupport.firePropertyChange("quantidade", oldValue, newQuantidadeParam);	}
	 

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}


	public void setCdUnidadeMedida(String newCdUnidadeMedidaParam)
	{
			Object oldValue = cdUnidadeMedida;
	    	cdUnidadeMedida = newCdUnidadeMedidaParam;
	    	changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, newCdUnidadeMedidaParam);	}

	/**
	 * Joins code and name with a hyphen, e.g. "P10" and "Acid" give "P10-Acid". A null code
	 * returns null, while a null name with a set code is concatenated as text, giving "P10-null".
	 */
	public String getProdutoFormatted()
	{
		return cdProduto == null ? null: cdProduto+"-" +nmProduto;
	}
}
