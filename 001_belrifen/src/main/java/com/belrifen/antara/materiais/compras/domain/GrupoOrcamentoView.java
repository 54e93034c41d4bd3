/*
 * Holds one row of budget-group figures as a mutable JavaBean, with each measure kept twice: once
 * for the month and once accumulated. Besides the paired fields, the month and accumulated sides
 * share one group id, code and name. Every setter records the old value, stores the new one and
 * reports the change through one shared PropertyChangeSupport, so bound listeners follow each
 * edit. Numeric fields start at 0.0, while ids, codes, names and flags start null.
 */
package com.belrifen.antara.materiais.compras.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Getters hand back the stored objects as they are, and setters accept null, so a caller can clear
 * a numeric field back to null even though it starts at 0.0.
 */
public class GrupoOrcamentoView implements Serializable{
	
	/**
	 * Unlike the numeric totals, the id has no default, so getIdGrupoOrcamento returns null on a
	 * fresh instance until setIdGrupoOrcamento is called.
	 */
	private Integer idGrupoOrcamento;
	
	private String nmGrupoOrcamento;

    private String cdGrupoOrcamento;
    
    /**
     * The 0.0 default means a fresh row reads as zero instead of null, and a later
     * setPercentualGrupoOrcamentoAcumulado(0.0) fires no event, since PropertyChangeSupport skips
     * equal non-null old and new values.
     */
    private Double percentualGrupoOrcamentoAcumulado = 0.0;
	
	private Double percentualGrupoOrcamentoMes = 0.0;
    
    private Double qtPedidosMes = 0.0;
    
    
    private Double qtPedidosAcumulado = 0.0;
    
    /**
     * The month and accumulated unit codes are separate fields, so each side may carry its own
     * unit; nothing here checks that they agree.
     */
    private String cdUnidadeMedidaMes;
    
    private String cdUnidadeMedidaAcumulado;
       
    private Double vlPedidosMes = 0.0;
    
    private Double vlPedidosAcumulado = 0.0;    
        
    private Double qtEntregasMes = 0.0;
	
	 
    private Double qtEntregasAcumulado = 0.0;
	    
    private Double vlEntregasMes = 0.0;
	
	 
    private Double vlEntregasAcumulado = 0.0;
    
    /**
     * Pending quantity is kept only as an accumulated figure; this field has no month counterpart.
     */
    private Double qtPendentesAcumulado = 0.0;
	 
    
    private String cdGrupoProdutoMes;
	    
    private String nmGrupoProdutoMes;
	
	 
    private String cdGrupoProdutoAcumulado;
	
	 
    private String nmGrupoProdutoAcumulado;
	
	
	 
    /**
     * The value is stored exactly as passed, with no check against a fixed set of codes.
     */
    private String dmAnaliticoSinteticoMes;
	
	 
    private String dmAnaliticoSinteticoAcumulado;
	
	 
    private String cdProdutoMes;
	
	 
    private String nmProdutoMes;
	
	 
    private String cdProdutoAcumulado;
	
	 
    private String nmProdutoAcumulado;
	
	 
    private Double vlOrcamentoMes = 0.0;
	
	 
    private Double vlOrcamentoAcumulado = 0.0;
    
    /**
     * Shared by every setter, and created with this object as the event source, so listeners see
     * this instance as the source of each change; on serialization PropertyChangeSupport writes
     * only the listeners that are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	

	/**
	 * A registered listener receives events from all the setters below; PropertyChangeSupport
	 * ignores a null listener, and adding the same listener twice makes it receive each event
	 * twice.
	 */
	@SuppressWarnings("unused")
	public void addPropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.addPropertyChangeListener(l);
	}
	@SuppressWarnings("unused")	
	public void removePropertyChangeListener(PropertyChangeListener l){
		// Removes one registration of the listener, so one added twice must be removed twice
		// before events stop reaching it.
		this.changeSupport.removePropertyChangeListener(l);
	}
	/**
	 * @return the idGrupoOrcamento
	 */
	public Integer getIdGrupoOrcamento() {
		return this.idGrupoOrcamento;
	}	
	/**
	 * @return the percentualGrupoOrcamentoAcumulado
	 */
	public Double getPercentualGrupoOrcamentoAcumulado() {
		return this.percentualGrupoOrcamentoAcumulado;
	}
	/**
	 * @param percentualGrupoOrcamentoAcumulado the percentualGrupoOrcamentoAcumulado to set
	 */
	public void setPercentualGrupoOrcamentoAcumulado(
			Double percentualGrupoOrcamentoAcumulado) {
		// The old value is read before the assignment so the event can carry both values; reading
		// it afterwards would report the new value as old and, being equal, suppress the event.
		Object oldValue = this.percentualGrupoOrcamentoAcumulado;
		this.percentualGrupoOrcamentoAcumulado = percentualGrupoOrcamentoAcumulado;
		// Fired after the field is written, so a listener that calls the getter inside its handler
		// already sees the new value; for example, going from 0.0 to 12.5 sends old 0.0 and new
		// 12.5.
		this.changeSupport.firePropertyChange("percentualGrupoOrcamentoAcumulado", oldValue, percentualGrupoOrcamentoAcumulado);
	}
	
	
    
    /**
	 * @return the cdGrupoOrcamento
	 */
	public String getCdGrupoOrcamento() {
		return cdGrupoOrcamento;
	}
	/**
	 * @param cdGrupoOrcamento the cdGrupoOrcamento to set
	 */
	public void setCdGrupoOrcamento(String cdGrupoOrcamento) {
		Object oldValue = this.cdGrupoOrcamento;
		this.cdGrupoOrcamento = cdGrupoOrcamento;
		// The event name must match the property name that getCdGrupoOrcamento implies, since
		// bound listeners select events by that string; renaming the field without this literal
		// would leave listeners silent.
		this.changeSupport.firePropertyChange("cdGrupoOrcamento", oldValue, cdGrupoOrcamento);
	}
	/**
	 * @return the nmGrupoOrcamento
	 */
	public String getNmGrupoOrcamento() {
		return nmGrupoOrcamento;
	}
	
	
	/**
	 * @return the qtPedidosMes
	 */
	public Double getQtPedidosMes() {
		return qtPedidosMes;
	}
	/**
	 * @return the qtPedidosAcumulado
	 */
	public Double getQtPedidosAcumulado() {
		return qtPedidosAcumulado;
	}
	/**
	 * @return the cdUnidadeMedidaMes
	 */
	public String getCdUnidadeMedidaMes() {
		return cdUnidadeMedidaMes;
	}
	/**
	 * @return the cdUnidadeMedidaAcumulado
	 */
	public String getCdUnidadeMedidaAcumulado() {
		return cdUnidadeMedidaAcumulado;
	}
	/**
	 * @return the vlPedidosMes
	 */
	public Double getVlPedidosMes() {
		return vlPedidosMes;
	}
	/**
	 * @return the vlPedidosAcumulado
	 */
	public Double getVlPedidosAcumulado() {
		return vlPedidosAcumulado;
	}
	/**
	 * @return the qtEntregasMes
	 */
	public Double getQtEntregasMes() {
		return qtEntregasMes;
	}
	/**
	 * @return the qtEntregasAcumulado
	 */
	public Double getQtEntregasAcumulado() {
		return qtEntregasAcumulado;
	}
	/**
	 * @return the vlEntregasMes
	 */
	public Double getVlEntregasMes() {
		return vlEntregasMes;
	}
	/**
	 * @return the vlEntregasAcumulado
	 */
	public Double getVlEntregasAcumulado() {
		return vlEntregasAcumulado;
	}
	/**
	 * @return the qtPendentesAcumulado
	 */
	public Double getQtPendentesAcumulado() {
		return qtPendentesAcumulado;
	}
	/**
	 * @return the cdGrupoProdutoMes
	 */
	public String getCdGrupoProdutoMes() {
		return cdGrupoProdutoMes;
	}
	/**
	 * @return the nmGrupoProdutoMes
	 */
	public String getNmGrupoProdutoMes() {
		return nmGrupoProdutoMes;
	}
	/**
	 * @return the cdGrupoProdutoAcumulado
	 */
	public String getCdGrupoProdutoAcumulado() {
		return cdGrupoProdutoAcumulado;
	}
	/**
	 * @return the nmGrupoProdutoAcumulado
	 */
	public String getNmGrupoProdutoAcumulado() {
		return nmGrupoProdutoAcumulado;
	}
	/**
	 * @return the dmAnaliticoSinteticoMes
	 */
	public String getDmAnaliticoSinteticoMes() {
		return dmAnaliticoSinteticoMes;
	}
	/**
	 * @return the dmAnaliticoSinteticoAcumulado
	 */
	public String getDmAnaliticoSinteticoAcumulado() {
		return dmAnaliticoSinteticoAcumulado;
	}
	/**
	 * @return the cdProdutoMes
	 */
	public String getCdProdutoMes() {
		return cdProdutoMes;
	}
	/**
	 * @return the nmProdutoMes
	 */
	public String getNmProdutoMes() {
		return nmProdutoMes;
	}
	/**
	 * @return the cdProdutoAcumulado
	 */
	public String getCdProdutoAcumulado() {
		return cdProdutoAcumulado;
	}
	/**
	 * @return the nmProdutoAcumulado
	 */
	public String getNmProdutoAcumulado() {
		return nmProdutoAcumulado;
	}
	/**
	 * @return the vlOrcamentoMes
	 */
	public Double getVlOrcamentoMes() {
		return vlOrcamentoMes;
	}
	/**
	 * @return the vlOrcamentoAcumulado
	 */
	public Double getVlOrcamentoAcumulado() {
		return vlOrcamentoAcumulado;
	}
	/**
	 * @param idGrupoOrcamento the idGrupoOrcamento to set
	 */
	public void setIdGrupoOrcamento(Integer idGrupoOrcamento) {
		Object oldValue = this.idGrupoOrcamento;
		this.idGrupoOrcamento = idGrupoOrcamento;
		// Integer values are compared with equals, so setting id 5 when it already holds 5 sends
		// no event, while setting null over a null id still fires, because the check passes
		// whenever either value is null.
		this.changeSupport.firePropertyChange("idGrupoOrcamento", oldValue, idGrupoOrcamento);
	}
	/**
	 * @param nmGrupoOrcamento the nmGrupoOrcamento to set
	 */
	public void setNmGrupoOrcamento(String nmGrupoOrcamento) {
		Object oldValue = this.nmGrupoOrcamento;
		this.nmGrupoOrcamento = nmGrupoOrcamento;
		this.changeSupport.firePropertyChange("nmGrupoOrcamento", oldValue, nmGrupoOrcamento);
	}
	/**
	 * @return the percentualGrupoOrcamentoMes
	 */
	public Double getPercentualGrupoOrcamentoMes() {
		return percentualGrupoOrcamentoMes;
	}
	/**
	 * @param percentualGrupoOrcamentoMes the percentualGrupoOrcamentoMes to set
	 */
	public void setPercentualGrupoOrcamentoMes(Double percentualGrupoOrcamentoMes) {
		Object oldValue = this.percentualGrupoOrcamentoMes;
		this.percentualGrupoOrcamentoMes = percentualGrupoOrcamentoMes;
		// This month percentage is stored as given; it is not derived here from vlPedidosMes or
		// vlOrcamentoMes, so keeping the two consistent falls to the caller.
		this.changeSupport.firePropertyChange("percentualGrupoOrcamentoMes", oldValue, percentualGrupoOrcamentoMes);
	}
	/**
	 * @param qtPedidosMes the qtPedidosMes to set
	 */
	public void setQtPedidosMes(Double qtPedidosMes) {
		Object oldValue = this.qtPedidosMes;
		this.qtPedidosMes = qtPedidosMes;
		// Same capture-assign-fire order as the other setters; a listener that sets this property
		// again from inside its handler triggers a nested event.
		this.changeSupport.firePropertyChange("qtPedidosMes", oldValue, qtPedidosMes);
	}
	/**
	 * @param qtPedidosAcumulado the qtPedidosAcumulado to set
	 */
	public void setQtPedidosAcumulado(Double qtPedidosAcumulado) {
		Object oldValue = this.qtPedidosAcumulado;
		this.qtPedidosAcumulado = qtPedidosAcumulado;
		this.changeSupport.firePropertyChange("qtPedidosAcumulado", oldValue, qtPedidosAcumulado);
	}
	/**
	 * @param cdUnidadeMedidaMes the cdUnidadeMedidaMes to set
	 */
	public void setCdUnidadeMedidaMes(String cdUnidadeMedidaMes) {
		Object oldValue = this.cdUnidadeMedidaMes;
		this.cdUnidadeMedidaMes = cdUnidadeMedidaMes;
		this.changeSupport.firePropertyChange("cdUnidadeMedidaMes", oldValue, cdUnidadeMedidaMes);
	}
	/**
	 * @param cdUnidadeMedidaAcumulado the cdUnidadeMedidaAcumulado to set
	 */
	public void setCdUnidadeMedidaAcumulado(String cdUnidadeMedidaAcumulado) {
		Object oldValue = this.cdUnidadeMedidaAcumulado;
		this.cdUnidadeMedidaAcumulado = cdUnidadeMedidaAcumulado;
		this.changeSupport.firePropertyChange("cdUnidadeMedidaAcumulado", oldValue, cdUnidadeMedidaAcumulado);
	}
	/**
	 * @param vlPedidosMes the vlPedidosMes to set
	 */
	public void setVlPedidosMes(Double vlPedidosMes) {
		Object oldValue = this.vlPedidosMes;
		this.vlPedidosMes = vlPedidosMes;
		// Values are boxed Doubles, so 10.0 over 10.0 sends no event, while 10.0 over 10.000001
		// fires, since the values differ.
		this.changeSupport.firePropertyChange("vlPedidosMes", oldValue, vlPedidosMes);
	}
	/**
	 * @param vlPedidosAcumulado the vlPedidosAcumulado to set
	 */
	public void setVlPedidosAcumulado(Double vlPedidosAcumulado) {
		Object oldValue = this.vlPedidosAcumulado;
		this.vlPedidosAcumulado = vlPedidosAcumulado;
		this.changeSupport.firePropertyChange("vlPedidosAcumulado", oldValue, vlPedidosAcumulado);
	}
	/**
	 * @param qtEntregasMes the qtEntregasMes to set
	 */
	public void setQtEntregasMes(Double qtEntregasMes) {
		Object oldValue = this.qtEntregasMes;
		this.qtEntregasMes = qtEntregasMes;
		// Month deliveries are independent of qtEntregasAcumulado; nothing adds the month figure
		// into the accumulated one.
		this.changeSupport.firePropertyChange("qtEntregasMes", oldValue, qtEntregasMes);
	}
	/**
	 * @param qtEntregasAcumulado the qtEntregasAcumulado to set
	 */
	public void setQtEntregasAcumulado(Double qtEntregasAcumulado) {
		Object oldValue = this.qtEntregasAcumulado;
		this.qtEntregasAcumulado = qtEntregasAcumulado;
		this.changeSupport.firePropertyChange("qtEntregasAcumulado", oldValue, qtEntregasAcumulado);
	}
	/**
	 * @param vlEntregasMes the vlEntregasMes to set
	 */
	public void setVlEntregasMes(Double vlEntregasMes) {
		Object oldValue = this.vlEntregasMes;
		this.vlEntregasMes = vlEntregasMes;
		this.changeSupport.firePropertyChange("vlEntregasMes", oldValue, vlEntregasMes);
	}
	/**
	 * @param vlEntregasAcumulado the vlEntregasAcumulado to set
	 */
	public void setVlEntregasAcumulado(Double vlEntregasAcumulado) {
		Object oldValue = this.vlEntregasAcumulado;
		this.vlEntregasAcumulado = vlEntregasAcumulado;
		this.changeSupport.firePropertyChange("vlEntregasAcumulado", oldValue, vlEntregasAcumulado);
	}
	/**
	 * @param qtPendentesAcumulado the qtPendentesAcumulado to set
	 */
	public void setQtPendentesAcumulado(Double qtPendentesAcumulado) {
		Object oldValue = this.qtPendentesAcumulado;
		this.qtPendentesAcumulado = qtPendentesAcumulado;
		// Listeners get the previous pending total as the old value, which lets them compute the
		// change without keeping their own copy.
		this.changeSupport.firePropertyChange("qtPendentesAcumulado", oldValue, qtPendentesAcumulado);
	}
	/**
	 * @param cdGrupoProdutoMes the cdGrupoProdutoMes to set
	 */
	public void setCdGrupoProdutoMes(String cdGrupoProdutoMes) {
		Object oldValue = this.cdGrupoProdutoMes;
		this.cdGrupoProdutoMes = cdGrupoProdutoMes;
		this.changeSupport.firePropertyChange("cdGrupoProdutoMes", oldValue, cdGrupoProdutoMes);
	}
	/**
	 * @param nmGrupoProdutoMes the nmGrupoProdutoMes to set
	 */
	public void setNmGrupoProdutoMes(String nmGrupoProdutoMes) {
		Object oldValue = this.nmGrupoProdutoMes;
		this.nmGrupoProdutoMes = nmGrupoProdutoMes;
		// The month product-group name is set apart from cdGrupoProdutoMes, so code and name may
		// be updated in two steps, each firing its own event.
		this.changeSupport.firePropertyChange("nmGrupoProdutoMes", oldValue, nmGrupoProdutoMes);
	}
	/**
	 * @param cdGrupoProdutoAcumulado the cdGrupoProdutoAcumulado to set
	 */
	public void setCdGrupoProdutoAcumulado(String cdGrupoProdutoAcumulado) {
		Object oldValue = this.cdGrupoProdutoAcumulado;
		this.cdGrupoProdutoAcumulado = cdGrupoProdutoAcumulado;
		this.changeSupport.firePropertyChange("cdGrupoProdutoAcumulado", oldValue, cdGrupoProdutoAcumulado);
	}
	/**
	 * @param nmGrupoProdutoAcumulado the nmGrupoProdutoAcumulado to set
	 */
	public void setNmGrupoProdutoAcumulado(String nmGrupoProdutoAcumulado) {
		Object oldValue = this.nmGrupoProdutoAcumulado;
		this.nmGrupoProdutoAcumulado = nmGrupoProdutoAcumulado;
		this.changeSupport.firePropertyChange("nmGrupoProdutoAcumulado", oldValue, nmGrupoProdutoAcumulado);
	}
	/**
	 * @param dmAnaliticoSinteticoMes the dmAnaliticoSinteticoMes to set
	 */
	public void setDmAnaliticoSinteticoMes(String dmAnaliticoSinteticoMes) {
		Object oldValue = this.dmAnaliticoSinteticoMes;
		this.dmAnaliticoSinteticoMes = dmAnaliticoSinteticoMes;
		this.changeSupport.firePropertyChange("dmAnaliticoSinteticoMes", oldValue, dmAnaliticoSinteticoMes);
	}
	/**
	 * @param dmAnaliticoSinteticoAcumulado the dmAnaliticoSinteticoAcumulado to set
	 */
	public void setDmAnaliticoSinteticoAcumulado(
			String dmAnaliticoSinteticoAcumulado) {
		Object oldValue = this.dmAnaliticoSinteticoAcumulado;
		this.dmAnaliticoSinteticoAcumulado = dmAnaliticoSinteticoAcumulado;
		// A null flag is accepted and fires an event when the old value was non-null or also null.
		this.changeSupport.firePropertyChange("dmAnaliticoSinteticoAcumulado", oldValue, dmAnaliticoSinteticoAcumulado);
	}
	/**
	 * @param cdProdutoMes the cdProdutoMes to set
	 */
	public void setCdProdutoMes(String cdProdutoMes) {
		Object oldValue = this.cdProdutoMes;
		this.cdProdutoMes = cdProdutoMes;
		this.changeSupport.firePropertyChange("cdProdutoMes", oldValue, cdProdutoMes);
	}
	/**
	 * @param nmProdutoMes the nmProdutoMes to set
	 */
	public void setNmProdutoMes(String nmProdutoMes) {
		Object oldValue = this.nmProdutoMes;
		this.nmProdutoMes = nmProdutoMes;
		this.changeSupport.firePropertyChange("nmProdutoMes", oldValue, nmProdutoMes);
	}
	/**
	 * @param cdProdutoAcumulado the cdProdutoAcumulado to set
	 */
	public void setCdProdutoAcumulado(String cdProdutoAcumulado) {
		Object oldValue = this.cdProdutoAcumulado;
		this.cdProdutoAcumulado = cdProdutoAcumulado;
		this.changeSupport.firePropertyChange("cdProdutoAcumulado", oldValue, cdProdutoAcumulado);
	}
	/**
	 * @param nmProdutoAcumulado the nmProdutoAcumulado to set
	 */
	public void setNmProdutoAcumulado(String nmProdutoAcumulado) {
		Object oldValue = this.nmProdutoAcumulado;
		this.nmProdutoAcumulado = nmProdutoAcumulado;
		// String names use equals, so resetting the same text sends no event.
		this.changeSupport.firePropertyChange("nmProdutoAcumulado", oldValue, nmProdutoAcumulado);
	}
	/**
	 * @param vlOrcamentoMes the vlOrcamentoMes to set
	 */
	public void setVlOrcamentoMes(Double vlOrcamentoMes) {
		Object oldValue = this.vlOrcamentoMes;
		this.vlOrcamentoMes = vlOrcamentoMes;
		this.changeSupport.firePropertyChange("vlOrcamentoMes", oldValue, vlOrcamentoMes);
	}
	/**
	 * @param vlOrcamentoAcumulado the vlOrcamentoAcumulado to set
	 */
	public void setVlOrcamentoAcumulado(Double vlOrcamentoAcumulado) {
		Object oldValue = this.vlOrcamentoAcumulado;
		this.vlOrcamentoAcumulado = vlOrcamentoAcumulado;
		// This closes the setters, and each one fires under its own field's name, so adding a
		// field keeps listeners informed only if its setter follows the same three steps.
		this.changeSupport.firePropertyChange("vlOrcamentoAcumulado", oldValue, vlOrcamentoAcumulado);
	}
    
    
		
}
