/*
 * Holds the monetary values of a customer invoice item under one indexer parameter: unit price,
 * discount or surcharge, freight, insurance, accessory expenses, service, item total and the
 * economic index value. Each getter for these doubles returns 0.0 in place of null, so the derived
 * getters can add and multiply them without null checks. Each setter fires a property change
 * through a shared PropertyChangeSupport. The derived values cover the real item value, the gross
 * value and the ICMS base reduction. Equality and hash use only the id.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.component.IdxUpdater;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemNotaClienteIdx implements Serializable, InterfaceIdx, ItemNotaFicalIdxItf{
	
    private Integer idItemNotaClienteIdx;
	private ParametroIndexador parametroIndexador;
    private ItemNotaCliente itemNotaCliente;
    
    @IdxUpdater
    private Double vlUnitario;
    @IdxUpdater
    private Double vlDescontoAcrescimo;
    @IdxUpdater
    private Double vlFrete;
    @IdxUpdater
    private Double vlSeguro;
    @IdxUpdater
    private Double vlDespesasAcessorias;
    @IdxUpdater
    private Double vlServico;
    @IdxUpdater
    private Double vlItem;
    private Double vlIndEconomico;

    private String usuarioStamp;
    private Date dataStamp;
    
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdItemNotaClienteIdx() {
        return idItemNotaClienteIdx;
    }
    public void setIdItemNotaClienteIdx(Integer idItemNotaClienteIdx){
        Object oldValue = this.idItemNotaClienteIdx;
        this.idItemNotaClienteIdx = idItemNotaClienteIdx;
        changeSupport.firePropertyChange("idItemNotaClienteIdx", oldValue, idItemNotaClienteIdx);
    }
	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}
	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        Object oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
        changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}
	public ItemNotaCliente getItemNotaCliente() {
        return itemNotaCliente;
    }
    public void setItemNotaCliente(ItemNotaCliente itemNotaCliente){
        Object oldValue = this.itemNotaCliente;
        this.itemNotaCliente = itemNotaCliente;
        changeSupport.firePropertyChange("itemNotaCliente", oldValue, itemNotaCliente);
    }
    /**
     * A missing value reads as 0.0 here, while toString reads the field itself and prints null.
     */
    public Double getVlUnitario() {
    	if(vlUnitario == null){
    		return 0.0;
    	}
        return vlUnitario;
    }
    public void setVlUnitario(Double vlUnitario) {
        Object oldValue = this.vlUnitario;
        this.vlUnitario = vlUnitario;
        changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
    }
    public Double getVlDescontoAcrescimo() {
    	if(vlDescontoAcrescimo == null){
    		return 0.0;
    	}
        return vlDescontoAcrescimo;
    }
    public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
        Object oldValue = this.vlDescontoAcrescimo;
        this.vlDescontoAcrescimo = vlDescontoAcrescimo;
        changeSupport.firePropertyChange("vlDescontoAcrescimo", oldValue, vlDescontoAcrescimo);
    }
    public Double getVlFrete() {
    	if(vlFrete == null){
    		return 0.0;
    	}
        return vlFrete;
    }
    public void setVlFrete(Double vlFrete) {
        Object oldValue = this.vlFrete;
        this.vlFrete = vlFrete;
        changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
    }
    public Double getVlSeguro() {
    	if(vlSeguro == null){
    		return 0.0;
    	}
        return vlSeguro;
    }
    public void setVlSeguro(Double vlSeguro) {
        Object oldValue = this.vlSeguro;
        this.vlSeguro = vlSeguro;
        changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
    }
    public Double getVlDespesasAcessorias() {
    	if(vlDespesasAcessorias == null){
    		return 0.0;
    	}
        return vlDespesasAcessorias;
    }
    public void setVlDespesasAcessorias(Double vlDespesasAcessorias) {
        Object oldValue = this.vlDespesasAcessorias;
        this.vlDespesasAcessorias = vlDespesasAcessorias;
        changeSupport.firePropertyChange("vlDespesasAcessorias", oldValue, vlDespesasAcessorias);
    }
    public Double getVlServico() {
    	if(vlServico == null){
    		return 0.0;
    	}
        return vlServico;
    }
    public void setVlServico(Double vlServico) {
        Object oldValue = this.vlServico;
        this.vlServico = vlServico;
        changeSupport.firePropertyChange("vlServico", oldValue, vlServico);
    }
    public Double getVlItem() {
    	if(vlItem == null){
    		return 0.0;
    	}
        return vlItem;
    }
    public void setVlItem(Double vlItem) {
        Object oldValue = this.vlItem;
        this.vlItem = vlItem;
        changeSupport.firePropertyChange("vlItem", oldValue, vlItem);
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
    public Double getVlIndEconomico() {
    	if(vlIndEconomico == null){
    		return 0.0;
    	}
        return vlIndEconomico;
    }
	public void setVlIndEconomico(Double vlIndEconomico) {
		Object oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}
	/**
	 * A null id on either side gives false unless both references are the same object, so distinct
	 * unsaved instances never match.
	 */
	@Override
	public boolean equals(Object o){
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof ItemNotaClienteIdx)) return false;
        
        ItemNotaClienteIdx castedObj = (ItemNotaClienteIdx) o;
        if (this.idItemNotaClienteIdx == null || castedObj.getIdItemNotaClienteIdx() == null ){
            return false;
        }
        return this.idItemNotaClienteIdx.equals(castedObj.getIdItemNotaClienteIdx());
	}
    /**
     * Reads the fields directly, so unset values appear as null rather than the 0.0 the getters
     * report.
     */
    public String toString(){
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ItemNotaClienteIdx:");
        buffer.append(" idItemNotaClienteIdx: ");
        buffer.append(this.idItemNotaClienteIdx);
        buffer.append(" vlItem: ");
        buffer.append(this.vlItem);
        buffer.append(" vlUnitario: ");
        buffer.append(this.vlUnitario);
        buffer.append(" vlDescontoAcrescimo: ");
        buffer.append(this.vlDescontoAcrescimo);
        buffer.append(" vlFrete: ");
        buffer.append(this.vlFrete);
        buffer.append(" vlSeguro: ");
        buffer.append(this.vlSeguro);
        buffer.append(" vlDespesasAcessorias: ");
        buffer.append(this.vlDespesasAcessorias);
        buffer.append(" vlServico: ");
        buffer.append(this.vlServico);
        buffer.append(" vlIndEconomico: ");
        buffer.append(this.vlIndEconomico);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
    
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idItemNotaClienteIdx);
	}
	/**
	 * Returns the item total, which is 0.0 when unset.
	 */
	@Override
	public Double getVlMovimento() {
		return this.getVlItem();
	}
	
    /**
     * Adds the discount/surcharge with its sign. For example, vlItem 100, vlDescontoAcrescimo -10
     * and vlFrete 5 give 95. This is plain double addition with no rounding.
     */
    public Double getVlItemReal(){
    	return this.getVlItem() + this.getVlDescontoAcrescimo() + this.getVlFrete();
    }
    
    /**
     * Needs itemNotaCliente and its ItemNatureza to be set. Only the reduced-ICMS code "3" gives a
     * nonzero result: vlItem times peReducaoIcms, through DecimalUtil with 2 as its scale
     * argument. Any other code gives 0.0.
     */
    public Double getVlReducaoBaseCalculo() {
		if("3".equals(itemNotaCliente.getItemNatureza().getDmIcmsReduzido())){
			Double vlReducaoBaseCalculo = DecimalUtil.multiplicar(this.getVlItem(), itemNotaCliente.getItemNatureza().getPeReducaoIcms(), 2);
			return vlReducaoBaseCalculo;
		}
		return new Double(0.00);
	}
	
	/**
	 * Unlike getVlItemReal, this takes the absolute value of the discount/surcharge. The same 100,
	 * -10 and 5 therefore give 115 instead of 95.
	 */
	public Double getVlBruto(){
		return (this.getVlItem() + Math.abs(this.getVlDescontoAcrescimo())) + this.getVlFrete(); 
	}
	
	/**
	 * Stores the sum from DecimalUtil.somar through the setter, so listeners see the new freight.
	 */
	public void addVlFrete(Double valorFreteItem) {
		this.setVlFrete(DecimalUtil.somar(2, this.vlFrete, valorFreteItem));
	}
	/**
	 * Starts from getVlSeguro, so unset insurance counts as 0.0 before the share is added.
	 */
	public void addVlSeguro(Double vlSeguro) {
		this.setVlSeguro(DecimalUtil.somar(2, this.getVlSeguro(), vlSeguro));
	}
	
}
