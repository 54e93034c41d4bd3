/*
 * Keeps a set of amounts for one NotaCliente under a ParametroIndexador. The amounts are product,
 * service, total freight and its national and international parts, insurance, accessory expenses,
 * several discount-or-surcharge figures, sale base, invoice total, billed value and
 * vlIndEconomico, alongside user and date stamps and dmSelecionada. Every setter writes its field
 * and then reports the old and new values through one PropertyChangeSupport, so registered
 * listeners can track each property by name. equals and hashCode rest on idNotaClienteIdx alone.
 * getVlBruto derives a gross figure from three of the stored amounts, while getVlMovimento always
 * yields null.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.component.IdxUpdater;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * The six getters of NotaFiscalIdxItf are met by the plain field getters below, so code written
 * against that interface reads these stored amounts unchanged.
 */
public class NotaClienteIdx implements Serializable, InterfaceIdx, NotaFiscalIdxItf, CheckTableInterface {
	/**
	 * This is the only basis of equality and hashing; while it is null, an instance equals nothing
	 * but itself.
	 */
	private Integer idNotaClienteIdx;
	private ParametroIndexador parametroIndexador;
	private NotaCliente notaCliente;
	@IdxUpdater
	private Double vlProduto;
	@IdxUpdater
	private Double vlServico;
	@IdxUpdater
	private Double vlFrete;
	@IdxUpdater
	private Double vlSeguro;
	@IdxUpdater
	private Double vlDespesasAcessorias;
	@IdxUpdater
	private Double vlDescontoAcrescimo;
	@IdxUpdater
	private Double vlDescontoAcrescimoItem;
	@IdxUpdater
	private Double vlBaseVenda;
	@IdxUpdater
	private Double vlNota;
	@IdxUpdater
	private Double vlFaturado;
	@IdxUpdater
	private Double vlFreteNacional;
	@IdxUpdater
	private Double vlFreteInternacional;
	@IdxUpdater
	private Double vlDescontoAcrescimoInvoice;

	private Double vlIndEconomico;
	private String usuarioStamp;
	private Date dataStamp;
    /**
     * It has accessors and change events like the amounts, but toString, equals and hashCode leave
     * it out.
     */
    private String dmSelecionada;
    /**
     * There is one support object per instance, with this bean as the event source. Every setter
     * routes through it, and a listener added below hears all properties, not one by name.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l){
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdNotaClienteIdx()
    {
        return this.idNotaClienteIdx;
    }

    public void setIdNotaClienteIdx(Integer idNotaClienteIdx)
    {
        Integer oldValue = this.idNotaClienteIdx;
        this.idNotaClienteIdx = idNotaClienteIdx;
        // PropertyChangeSupport skips the event when old and new are equal and both non-null, so
        // re-setting the same id is silent, while writing null over null still fires.
        this.changeSupport.firePropertyChange("idNotaClienteIdx", oldValue, idNotaClienteIdx);
    }

    public ParametroIndexador getParametroIndexador()
    {
        return this.parametroIndexador;
    }

    public void setParametroIndexador(ParametroIndexador parametroIndexador)
    {
        ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        this.changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
    }

	public NotaCliente getNotaCliente()
	{
	    return this.notaCliente;
	}
	
	public void setNotaCliente(NotaCliente notaCliente)
	{
	    NotaCliente oldValue = this.notaCliente;
	    this.notaCliente = notaCliente;
	    this.changeSupport.firePropertyChange("notaCliente", oldValue,
	        notaCliente);
	}

	public Double getVlProduto() {
		return vlProduto;
	}

	public void setVlProduto(Double vlProduto)
	{
	    Double oldValue = this.vlProduto;
	    this.vlProduto = vlProduto;
	    // Every setter follows the same order: store, then fire. The field is already assigned
	    // when listeners run, so a listener calling getVlProduto sees the new value.
	    this.changeSupport.firePropertyChange("vlProduto", oldValue,
	        vlProduto);
	}

	public Double getVlServico() {
		return vlServico;
	}

	public void setVlServico(Double vlServico)
	{
	    Double oldValue = this.vlServico;
	    this.vlServico = vlServico;
	    this.changeSupport.firePropertyChange("vlServico", oldValue,
	        vlServico);
	}

	public Double getVlFrete() {
		return vlFrete;
	}

	public void setVlFrete(Double vlFrete)
	{
	    Double oldValue = this.vlFrete;
	    this.vlFrete = vlFrete;
	    this.changeSupport.firePropertyChange("vlFrete", oldValue,
	        vlFrete);
	}

	public Double getVlSeguro() {
		return vlSeguro;
	}

	public void setVlSeguro(Double vlSeguro)
	{
	    Double oldValue = this.vlSeguro;
	    this.vlSeguro = vlSeguro;
	    this.changeSupport.firePropertyChange("vlSeguro", oldValue,
	        vlSeguro);
	}

	public Double getVlDespesasAcessorias() {
		return vlDespesasAcessorias;
	}

	public void setVlDespesasAcessorias(Double vlDespesasAcessorias)
	{
	    Double oldValue = this.vlDespesasAcessorias;
	    this.vlDespesasAcessorias = vlDespesasAcessorias;
	    this.changeSupport.firePropertyChange("vlDespesasAcessorias", oldValue,
	        vlDespesasAcessorias);
	}

	public Double getVlDescontoAcrescimo() {
		return vlDescontoAcrescimo;
	}

	public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo)
	{
	    Double oldValue = this.vlDescontoAcrescimo;
	    this.vlDescontoAcrescimo = vlDescontoAcrescimo;
	    this.changeSupport.firePropertyChange("vlDescontoAcrescimo", oldValue,
	        vlDescontoAcrescimo);
	}

	public Double getVlDescontoAcrescimoItem() {
		return vlDescontoAcrescimoItem;
	}

	public void setVlDescontoAcrescimoItem(Double vlDescontoAcrescimoItem)
	{
	    Double oldValue = this.vlDescontoAcrescimoItem;
	    this.vlDescontoAcrescimoItem = vlDescontoAcrescimoItem;
	    this.changeSupport.firePropertyChange("vlDescontoAcrescimoItem", oldValue,
	        vlDescontoAcrescimoItem);
	}

	public Double getVlBaseVenda() {
		return vlBaseVenda;
	}

	public void setVlBaseVenda(Double vlBaseVenda)
	{
	    Double oldValue = this.vlBaseVenda;
	    this.vlBaseVenda = vlBaseVenda;
	    this.changeSupport.firePropertyChange("vlBaseVenda", oldValue,
	        vlBaseVenda);
	}

	public Double getVlNota() {
		return vlNota;
	}

	public void setVlNota(Double vlNota)
	{
	    Double oldValue = this.vlNota;
	    this.vlNota = vlNota;
	    this.changeSupport.firePropertyChange("vlNota", oldValue,
	        vlNota);
	}

	public Double getVlFaturado() {
		return vlFaturado;
	}

	public void setVlFaturado(Double vlFaturado)
	{
	    Double oldValue = this.vlFaturado;
	    this.vlFaturado = vlFaturado;
	    this.changeSupport.firePropertyChange("vlFaturado", oldValue,
	        vlFaturado);
	}

	public Double getVlIndEconomico()
	{
	    return this.vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico)
	{
	    Double oldValue = this.vlIndEconomico;
	    this.vlIndEconomico = vlIndEconomico;
	    this.changeSupport.firePropertyChange("vlIndEconomico", oldValue,
	        vlIndEconomico);
	}

	public Double getVlFreteNacional() {
		return vlFreteNacional;
	}

	public void setVlFreteNacional(Double vlFreteNacional) {
		// The old value must be captured before the assignment; read afterwards, old and new would
		// match and the event would be dropped.
		Double oldValue = this.vlFreteNacional;
		this.vlFreteNacional = vlFreteNacional;
		this.changeSupport.firePropertyChange("vlFreteNacional", oldValue, vlFreteNacional);
	}

	public Double getVlFreteInternacional() {
		return vlFreteInternacional;
	}

	public void setVlFreteInternacional(Double vlFreteInternacional)
	{
		Double oldValue = this.vlFreteInternacional;
		this.vlFreteInternacional = vlFreteInternacional;
		this.changeSupport.firePropertyChange("vlFreteInternacional", oldValue, vlFreteInternacional);
	}

	public String getUsuarioStamp()
	{
	    return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp)
	{
	    String oldValue = this.usuarioStamp;
	    this.usuarioStamp = usuarioStamp;
	    this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp()
	{
	    return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp)
	{
	    Date oldValue = this.dataStamp;
	    this.dataStamp = dataStamp;
	    this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
    public String getDmSelecionada()
    {
        return this.dmSelecionada;
    }

    public void setDmSelecionada(String dmSelecionada)
    {
        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        this.changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }



    /**
     * Two distinct instances are equal only when both hold a non-null, equal idNotaClienteIdx.
     * Amounts are never compared, so an edited copy still equals the instance it was copied from.
     */
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null)
        {
            return false;
        }

        if (!(o instanceof NotaClienteIdx))
        {
            return false;
        }

        NotaClienteIdx castedObj = (NotaClienteIdx) o;

        // If either id is null the result is false, so two unsaved instances never match, even
        // with identical amounts.
        if (    (this.idNotaClienteIdx != null)
             && (castedObj.getIdNotaClienteIdx() != null)) {
                return this.idNotaClienteIdx.equals(castedObj.getIdNotaClienteIdx());
        } else {
          return false;
        }
      }

	 /**
	  * Prints the id, the main amounts and the stamps. It leaves out the two freight parts,
	  * vlDescontoAcrescimoInvoice, dmSelecionada and the linked objects, and StringBuffer.append
	  * renders each null field as the text null.
	  */
	 public String toString()
	  {
	    StringBuffer buffer = new StringBuffer();

	    buffer.append("[NotaClienteIdx:");

	    buffer.append(" idNotaClienteIdx: ");
	    buffer.append(idNotaClienteIdx);
	    
	    buffer.append(" vlNota: ");
	    buffer.append(vlNota);
	    
	    buffer.append(" vlFaturado: ");
	    buffer.append(vlFaturado);
	    
	    buffer.append(" vlProduto: ");
	    buffer.append(vlProduto);
	    
	    buffer.append(" vlServico: ");
	    buffer.append(vlServico);
	    
	    buffer.append(" vlFrete: ");
	    buffer.append(vlFrete);
	    
	    buffer.append(" vlSeguro: ");
	    buffer.append(vlSeguro);
	    
	    buffer.append(" vlDespesasAcessorias: ");
	    buffer.append(vlDespesasAcessorias);
	    
	    buffer.append(" vlDescontoAcrescimo: ");
	    buffer.append(vlDescontoAcrescimo);
	    
	    buffer.append(" vlDescontoAcrescimoItem: ");
	    buffer.append(vlDescontoAcrescimoItem);
	    
	    buffer.append(" vlBaseVenda: ");
	    buffer.append(vlBaseVenda);
	    
	    buffer.append(" vlIndEconomico: ");
	    buffer.append(vlIndEconomico);
	    
	    buffer.append(" dataStamp: ");
	    buffer.append(dataStamp);
	    
	    buffer.append(" usuarioStamp: ");
	    buffer.append(usuarioStamp);
	    
	    buffer.append("]");

	    return buffer.toString();
	  }

	 public int hashCode() {
	    // Hashes on the class name plus the same id that equals compares, so two instances of this
	    // class that are equal by id share a hash code.
	    return BeanUtils.calculateHashcode(this.getClass().getName(), idNotaClienteIdx);
	 }

	/**
	 * Always returns null, whatever amounts are stored.
	 */
	public Double getVlMovimento() {
		return null;
	}
	
	/**
	 * Adds vlProduto, the absolute value of vlDescontoAcrescimo and vlFrete, so the sign of the
	 * adjustment is dropped. With 100, -10 and 5 the result is 115, and with +10 instead it is
	 * still 115. All three are unboxed, so each must be set first or a NullPointerException
	 * follows. vlServico, vlSeguro and the other amounts play no part.
	 */
	public Double getVlBruto() {
		return this.vlProduto + Math.abs(this.vlDescontoAcrescimo) + this.vlFrete;
	}

	public Double getVlDescontoAcrescimoInvoice() {
		return vlDescontoAcrescimoInvoice;
	}

	public void setVlDescontoAcrescimoInvoice(Double vlDescontoAcrescimoInvoice) {
		Double oldValue = this.vlDescontoAcrescimoInvoice;
		this.vlDescontoAcrescimoInvoice = vlDescontoAcrescimoInvoice;
		this.changeSupport.firePropertyChange("vlDescontoAcrescimoInvoice", oldValue, vlDescontoAcrescimoInvoice);
	}


}
