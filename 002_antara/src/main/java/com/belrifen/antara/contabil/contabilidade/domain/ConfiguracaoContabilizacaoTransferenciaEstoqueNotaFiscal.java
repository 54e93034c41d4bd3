/*
 * Holds one accounting setup for stock-transfer invoices. For a company and product group it keeps
 * the SugestaoContabil for the supplier-invoice side and the one for the client-invoice side, plus
 * audit stamps. The setters for the id, company, group and both suggestions report changes to
 * registered PropertyChangeListeners, while the two stamp setters assign silently. Identity rests
 * on the id alone, through equals and hashCode.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal implements Serializable {

    private Integer idConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal;

    private Empresa empresa;
    private GrupoProduto grupoProduto;
    
    private SugestaoContabil sugestaoContabilNotaFornecedor;
    private SugestaoContabil sugestaoContabilNotaCliente;
    
    private Date dataStamp;
    private String usuarioStamp;

	/**
	 * Listeners get an event only when the old and new values differ. PropertyChangeSupport skips
	 * firing when both are equal and non-null, so setting the same company twice in a row notifies
	 * once.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal() {
        return idConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal;
    }

    public void setIdConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal(Integer idConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal) {
        Object oldValue = this.idConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal;
        this.idConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal = idConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal;
		changeSupport.firePropertyChange("idConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal", oldValue,
				idConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public GrupoProduto getGrupoProduto() {
        return grupoProduto;
    }

    public void setGrupoProduto(GrupoProduto grupoProduto) {
        Object oldValue = this.grupoProduto;
        this.grupoProduto = grupoProduto;
		changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
    }

    public SugestaoContabil getSugestaoContabilNotaFornecedor() {
        return sugestaoContabilNotaFornecedor;
    }

    public void setSugestaoContabilNotaFornecedor(SugestaoContabil sugestaoContabilNotaFornecedor) {
        Object oldValue = this.sugestaoContabilNotaFornecedor;
        this.sugestaoContabilNotaFornecedor = sugestaoContabilNotaFornecedor;
    	changeSupport.firePropertyChange("sugestaoContabilNotaFornecedor", oldValue, sugestaoContabilNotaFornecedor);
    }


    public SugestaoContabil getSugestaoContabilNotaCliente() {
    	return sugestaoContabilNotaCliente;
    }
	
	public void setSugestaoContabilNotaCliente(SugestaoContabil sugestaoContabilNotaCliente) {
    	Object oldValue = this.sugestaoContabilNotaCliente;
    	this.sugestaoContabilNotaCliente = sugestaoContabilNotaCliente;
    	changeSupport.firePropertyChange("sugestaoContabilNotaCliente", oldValue, sugestaoContabilNotaCliente);
	}

	public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * Assigns without firing an event, so listeners are not told when audit fields change.
     */
    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }
    
    /**
     * Two instances are equal only when they are the same object, or when both ids are non-null
     * and equal. Two unsaved objects with null ids compare unequal even when every other field
     * matches.
     */
    public boolean equals(Object o) {
        
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal)) return false;

        ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal castedObj = 
        		(ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal)o;
        
        if (this.getIdConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal() != null && castedObj.getIdConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal() != null) return this.getIdConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal().equals(castedObj.getIdConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal());
        
        return false;
    }

    /**
     * The hash depends on the id. An object placed in a hash-based collection before its id is
     * assigned therefore sits under a different hash once the id is set.
     */
    public int hashCode() {
        
    	return BeanUtils.calculateHashcode(getClass().getName(), 
    			getIdConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal());
    }
}
