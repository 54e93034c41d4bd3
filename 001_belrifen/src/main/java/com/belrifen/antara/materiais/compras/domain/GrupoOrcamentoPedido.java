package com.belrifen.antara.materiais.compras.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Bean whose setters all report changes through a PropertyChangeSupport, so listeners see every
 * field that is set to a different value. Implements Serializable; PropertyChangeSupport writes
 * out only listeners that are themselves Serializable, so other listeners are gone after
 * deserialization.
 */
public class GrupoOrcamentoPedido implements Serializable {
	
	   
    private Integer nrPedidoCompra;
	
	 
    private Integer mesPedido;
	
	 
    private Long nrPedidoCompraCouro;
	
	 
    private String cdProduto;
	
	 
    private String nmProduto;
	
	 
    private Integer cdGrupoProduto;
	
	 
    private String nmGrupoProduto;
	
	 
    private String cdUnidadeMedida;
	
	 
    private String dmTipoMovimento;
	
	 
    private Double qtMovimento;
	
	 
    private Double vlUnitario;
    
    private Double qtEntregas;
    
    private Double vlEntregas;
    
    private Double qtPendentes;
	
	/**
	 * Created with this object as the event source, so each PropertyChangeEvent's getSource()
	 * returns this bean. It is not transient and is serialized together with the fields.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Listeners are held strongly until they are removed. Registering the same listener twice
	 * delivers each event twice.
	 */
	@SuppressWarnings("unused")
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	@SuppressWarnings("unused")	
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	
	/**
	 * @return the mesPedido
	 */
	public Integer getMesPedido() {
		return mesPedido;
	}
	/**
	 * @param mesPedido the mesPedido to set
	 */
	public void setMesPedido(Integer mesPedido) {
		// The old value is read before the assignment so that the event carries both values.
		// Reading it after the assignment would make old equal new, and no event would fire.
		Object oldValue = this.mesPedido;
		this.mesPedido = mesPedido;
		// No event fires when old and new are equal by equals(), for example the same Integer
		// value. Replacing null with null still fires, because the equality check is skipped when
		// a value is null.
		changeSupport.firePropertyChange("mesPedido", oldValue, mesPedido);
	}
	/**
	 * @return the nrPedidoCompraCouro
	 */
	public Long getNrPedidoCompraCouro() {
		return nrPedidoCompraCouro;
	}
	/**
	 * @param nrPedidoCompraCouro the nrPedidoCompraCouro to set
	 */
	public void setNrPedidoCompraCouro(Long nrPedidoCompraCouro) {
		Object oldValue = this.nrPedidoCompraCouro;
		this.nrPedidoCompraCouro = nrPedidoCompraCouro;
		// The event name must match the property name spelled exactly, or listeners bound by name
		// will not see the change.
		changeSupport.firePropertyChange("nrPedidoCompraCouro", oldValue, nrPedidoCompraCouro);
	}
	/**
	 * @return the nrPedidoCompra
	 */
	public Integer getNrPedidoCompra() {
		return nrPedidoCompra;
	}
	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}
	/**
	 * @return the nmProduto
	 */
	public String getNmProduto() {
		return nmProduto;
	}
	/**
	 * @return the cdGrupoProduto
	 */
	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}
	/**
	 * @return the nmGrupoProduto
	 */
	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}
	/**
	 * @return the cdUnidadeMedida
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	/**
	 * @return the dmTipoMovimento
	 */
	public String getDmTipoMovimento() {
		return dmTipoMovimento;
	}
	/**
	 * @return the qtMovimento
	 */
	public Double getQtMovimento() {
		return qtMovimento;
	}
	/**
	 * @return the vlUnitario
	 */
	public Double getVlUnitario() {
		return vlUnitario;
	}
	/**
	 * @param nrPedidoCompra the nrPedidoCompra to set
	 */
	public void setNrPedidoCompra(Integer nrPedidoCompra) {
		Object oldValue = this.nrPedidoCompra;
		this.nrPedidoCompra = nrPedidoCompra;
		changeSupport.firePropertyChange("nrPedidoCompra", oldValue, nrPedidoCompra);
	}
	/**
	 * @param cdProduto the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}
	/**
	 * @param nmProduto the nmProduto to set
	 */
	public void setNmProduto(String nmProduto) {
		Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}
	/**
	 * @param cdGrupoProduto the cdGrupoProduto to set
	 */
	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		Object oldValue = this.cdGrupoProduto;	
		this.cdGrupoProduto = cdGrupoProduto;
		changeSupport.firePropertyChange("cdGrupoProduto", oldValue, cdGrupoProduto);
	}
	/**
	 * @param nmGrupoProduto the nmGrupoProduto to set
	 */
	public void setNmGrupoProduto(String nmGrupoProduto) {
		Object oldValue = this.nmGrupoProduto;
		this.nmGrupoProduto = nmGrupoProduto;
		changeSupport.firePropertyChange("nmGrupoProduto", oldValue, nmGrupoProduto);
	}
	/**
	 * @param cdUnidadeMedida the cdUnidadeMedida to set
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}
	/**
	 * @param dmTipoMovimento the dmTipoMovimento to set
	 */
	public void setDmTipoMovimento(String dmTipoMovimento) {
		Object oldValue = this.dmTipoMovimento;
		this.dmTipoMovimento = dmTipoMovimento;
		changeSupport.firePropertyChange("dmTipoMovimento", oldValue, dmTipoMovimento);
	}
	/**
	 * @param qtMovimento the qtMovimento to set
	 */
	public void setQtMovimento(Double qtMovimento) {
		Object oldValue = this.qtMovimento;
		this.qtMovimento = qtMovimento;
		// Compared with Double.equals, so replacing 0.0 with -0.0 fires an event, while replacing
		// NaN with NaN does not.
		changeSupport.firePropertyChange("qtMovimento", oldValue, qtMovimento);
	}
	/**
	 * @param vlUnitario the vlUnitario to set
	 */
	public void setVlUnitario(Double vlUnitario) {
		Object oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
	}
	
	/**
	 * @return the qtEntregas
	 */
	public Double getQtEntregas() {
		return qtEntregas;
	}
	
	/**
	 * This getter has no matching doc comment, but setVlEntregas below fires events the same way
	 * as the other setters.
	 */
	public Double getVlEntregas() {
		return vlEntregas;
	}
	
	/**
	 * @param qtEntregas the qtEntregas to set
	 */
	public void setQtEntregas(Double qtEntregas) {
		Object oldValue = this.qtEntregas;
		this.qtEntregas = qtEntregas;
		changeSupport.firePropertyChange("qtEntregas", oldValue, qtEntregas);
	}
	/**
	 * @return the qtPendentes
	 */
	public Double getQtPendentes() {
		return qtPendentes;
	}
	/**
	 * @param qtPendentes the qtPendentes to set
	 */
	public void setQtPendentes(Double qtPendentes) {
		Object oldValue = this.qtPendentes;
		this.qtPendentes = qtPendentes;
		changeSupport.firePropertyChange("qtPendentes", oldValue, qtPendentes);
	}
	
	/**
	 * Kept out of field order but follows the same rule: capture the old value, assign, then fire
	 * under the name "vlEntregas".
	 */
	public void setVlEntregas(Double vlEntregas) {
		Object oldValue = this.vlEntregas;
		this.vlEntregas = vlEntregas;
		changeSupport.firePropertyChange("vlEntregas", oldValue, vlEntregas);
	
	}

}
