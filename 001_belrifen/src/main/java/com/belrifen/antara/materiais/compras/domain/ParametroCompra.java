/*
 * Stores per-company purchasing settings: password validation on changes, the order number
 * sequencing type, the product unit value type, whether CFOP is mandatory, and audit stamps.
 * Setters assign the value and then fire property change events through a shared support object.
 * Two helper predicates turn the enum settings into booleans for callers, and both treat an unset
 * value as false.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoSequenciaNumeroPedido;
import com.belrifen.antara.enums.TipoValorUnitarioProduto;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroCompra implements Serializable {

	/**
	 * cdEmpresa and empresa are set independently and neither setter updates the other, so callers
	 * that change the company must keep both consistent themselves.
	 */
	private Integer cdEmpresa;
	private SimNao dmValidaSenhaAlteracao;
	private Date dataStamp;
	private String usuarioStamp;
	private TipoSequenciaNumeroPedido dmTipoSequenciaNumeroPedido;
	private TipoValorUnitarioProduto tipoValorUnitarioProduto;
	private SimNao dmObrigaCFOP;
	private Empresa empresa;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		// The old value is held as Object because firePropertyChange takes Object arguments. The
		// values delivered in the event keep their real runtime type.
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
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;		
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}	
	public SimNao getDmValidaSenhaAlteracao() {
		return dmValidaSenhaAlteracao;
	}
	public void setDmValidaSenhaAlteracao(SimNao dmValidaSenhaAlteracao) {
		Object oldValue = this.dmValidaSenhaAlteracao;
		this.dmValidaSenhaAlteracao = dmValidaSenhaAlteracao;		
		changeSupport.firePropertyChange("dmValidaSenhaAlteracao", oldValue, dmValidaSenhaAlteracao);
	}	
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;		
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}
	
	public void setDmTipoSequenciaNumeroPedido(TipoSequenciaNumeroPedido dmTipoSequenciaNumeroPedido) {
		Object oldValue = this.dmTipoSequenciaNumeroPedido;
		this.dmTipoSequenciaNumeroPedido = dmTipoSequenciaNumeroPedido;		
		changeSupport.firePropertyChange("dmTipoSequenciaNumeroPedido", oldValue, dmTipoSequenciaNumeroPedido);
	}
	public TipoSequenciaNumeroPedido getDmTipoSequenciaNumeroPedido() {
		return dmTipoSequenciaNumeroPedido;
	}
	
    public boolean isFirstNumberAvailable() {
        // The constant is the receiver, so an unset sequencing type yields false instead of
        // throwing. For example, null gives false, PRIMEIRO_DISPONIVEL gives true and any other
        // constant gives false.
        return TipoSequenciaNumeroPedido.PRIMEIRO_DISPONIVEL.equals( getDmTipoSequenciaNumeroPedido() );
    }
    
	public TipoValorUnitarioProduto getTipoValorUnitarioProduto() {
		return tipoValorUnitarioProduto;
	}
	public void setTipoValorUnitarioProduto(TipoValorUnitarioProduto tipoValorUnitarioProduto) {
		TipoValorUnitarioProduto oldValue = this.tipoValorUnitarioProduto;
		this.tipoValorUnitarioProduto = tipoValorUnitarioProduto;		
		changeSupport.firePropertyChange("tipoValorUnitarioProduto", oldValue, tipoValorUnitarioProduto);
	}

	public SimNao getDmObrigaCFOP() {
		return dmObrigaCFOP;
	}
	public void setDmObrigaCFOP(SimNao dmObrigaCFOP) {
		SimNao oldValue = this.dmObrigaCFOP;
		this.dmObrigaCFOP = dmObrigaCFOP;
		changeSupport.firePropertyChange("dmObrigaCFOP", oldValue, dmObrigaCFOP);
	}
	/**
	 * Returns a boxed Boolean that is never null: SimNao.SIM gives true, while any other value or
	 * null gives false.
	 */
	public Boolean isCFOPObrigatorio() {
		return SimNao.SIM.equals(getDmObrigaCFOP());
	}
}
