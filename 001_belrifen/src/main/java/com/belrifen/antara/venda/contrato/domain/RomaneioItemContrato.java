/*
 * Carries the details of one romaneio linked to a sales contract item: the ordering company's code
 * and name, the order number, type and year, the romaneio number, unit codes held as plain strings
 * with principal and managerial quantities, an effective date, audit stamps and a back reference
 * to its ItemContratoVendas. Each setter follows the same three steps: keep the old value, assign
 * the new one, then fire a property change event through one shared PropertyChangeSupport. Unlike
 * ItemContratoVendas, units here are codes rather than UnidadeMedida objects, and quantities start
 * as null.
 */
package com.belrifen.antara.venda.contrato.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

public class RomaneioItemContrato implements java.io.Serializable
{

	private java.lang.Integer idRomaneioItemContrato;
	private java.lang.Integer cdEmpresaPedido;
	private java.lang.String nmEmpresaPedido;
	/**
	 * Together with dmTipoPedido and nrAnoPedido, this identifies the order. The three are set by
	 * separate calls, so a listener may see a partly updated combination between events.
	 */
	private java.lang.Integer nrPedido;
	private java.lang.String dmTipoPedido;
	private java.lang.Integer nrAnoPedido;
	private java.lang.Integer nrRomaneio;
	/**
	 * The unit is a plain string code, not a UnidadeMedida object, so nothing here checks it
	 * against known units.
	 */
	private java.lang.String cdUnidadeMedida;
	/**
	 * There is no default here, unlike the quantities in ItemContratoVendas, so an unset quantity
	 * reads as null, and unboxing it to double would throw NullPointerException.
	 */
	private java.lang.Double qtPrincipal;
	private java.lang.String cdUnidadeMedidaGer;
	/**
	 * Also null until set, and paired with cdUnidadeMedidaGer rather than cdUnidadeMedida.
	 */
	private java.lang.Double qtGerencial;
	private org.joda.time.LocalDate dtEfetivacao;
	/**
	 * Points back to the owning contract item. Setting it does not add this record to any list on
	 * that item, so the caller must keep both sides in step.
	 */
	private ItemContratoVendas itemContratoVenda;
	private String usuarioStamp;
	private Date dataStamp;
	
   /**
    * There is one support instance per record, with this object as the event source; listeners
    * registered below receive an event from every setter in this class.
    */
   private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

   public void addPropertyChangeListener(PropertyChangeListener listener) {
      changeSupport.addPropertyChangeListener(listener);
   }

   public void removePropertyChangeListener(PropertyChangeListener listener) {
      changeSupport.removePropertyChangeListener(listener);
   }


	public java.lang.Integer getIdRomaneioItemContrato(){
		return idRomaneioItemContrato;
	}

	public void setIdRomaneioItemContrato(java.lang.Integer idRomaneioItemContrato) {
        // The previous id is captured first so the event carries both values. If old and new are
        // equal and non-null, no event is fired; for example, setting 7 over 7 stays silent.
        Object oldValue = this.idRomaneioItemContrato;
		this.idRomaneioItemContrato = idRomaneioItemContrato;
		changeSupport.firePropertyChange("idRomaneioItemContrato", oldValue, idRomaneioItemContrato);
	}


	public java.lang.Integer getCdEmpresaPedido(){
		return cdEmpresaPedido;
	}

	public void setCdEmpresaPedido(java.lang.Integer cdEmpresaPedido) {
        Object oldValue = this.cdEmpresaPedido;
		this.cdEmpresaPedido = cdEmpresaPedido;
		changeSupport.firePropertyChange("cdEmpresaPedido", oldValue, cdEmpresaPedido);
	}


	public java.lang.String getNmEmpresaPedido(){
		return nmEmpresaPedido;
	}

	public void setNmEmpresaPedido(java.lang.String nmEmpresaPedido) {
        Object oldValue = this.nmEmpresaPedido;
		this.nmEmpresaPedido = nmEmpresaPedido;
		changeSupport.firePropertyChange("nmEmpresaPedido", oldValue, nmEmpresaPedido);
	}


	public java.lang.Integer getNrPedido(){
		return nrPedido;
	}

	public void setNrPedido(java.lang.Integer nrPedido) {
        Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}


	public java.lang.String getDmTipoPedido(){
		return dmTipoPedido;
	}

	public void setDmTipoPedido(java.lang.String dmTipoPedido) {
        Object oldValue = this.dmTipoPedido;
		this.dmTipoPedido = dmTipoPedido;
		changeSupport.firePropertyChange("dmTipoPedido", oldValue, dmTipoPedido);
	}


	public java.lang.Integer getNrAnoPedido(){
		return nrAnoPedido;
	}

	public void setNrAnoPedido(java.lang.Integer nrAnoPedido) {
        Object oldValue = this.nrAnoPedido;
		this.nrAnoPedido = nrAnoPedido;
		changeSupport.firePropertyChange("nrAnoPedido", oldValue, nrAnoPedido);
	}


	public java.lang.Integer getNrRomaneio(){
		return nrRomaneio;
	}

	public void setNrRomaneio(java.lang.Integer nrRomaneio) {
        Object oldValue = this.nrRomaneio;
		this.nrRomaneio = nrRomaneio;
		changeSupport.firePropertyChange("nrRomaneio", oldValue, nrRomaneio);
	}


	public java.lang.String getCdUnidadeMedida(){
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(java.lang.String cdUnidadeMedida) {
        Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}


	public java.lang.Double getQtPrincipal(){
		return qtPrincipal;
	}

	public void setQtPrincipal(java.lang.Double qtPrincipal) {
        Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}


	public java.lang.String getCdUnidadeMedidaGer(){
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(java.lang.String cdUnidadeMedidaGer) {
        Object oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
		changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
	}


	public java.lang.Double getQtGerencial(){
		return qtGerencial;
	}

	public void setQtGerencial(java.lang.Double qtGerencial) {
        Object oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}


	public org.joda.time.LocalDate getDtEfetivacao(){
		return dtEfetivacao;
	}

	/**
	 * A Joda LocalDate carries no time of day. Null is accepted, and replacing a set date with
	 * null fires an event.
	 */
	public void setDtEfetivacao(org.joda.time.LocalDate dtEfetivacao) {
        Object oldValue = this.dtEfetivacao;
		this.dtEfetivacao = dtEfetivacao;
		changeSupport.firePropertyChange("dtEfetivacao", oldValue, dtEfetivacao);
	}


	public ItemContratoVendas getItemContratoVenda(){
		return itemContratoVenda;
	}

	/**
	 * The event fires under the name "itemContratoVenda", singular, which differs from the class
	 * name ItemContratoVendas; listeners must match this exact string.
	 */
	public void setItemContratoVenda(ItemContratoVendas itemContratoVenda) {
        Object oldValue = this.itemContratoVenda;
		this.itemContratoVenda = itemContratoVenda;
		changeSupport.firePropertyChange("itemContratoVenda", oldValue, itemContratoVenda);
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

	/**
	 * The Date object is stored as passed, so a caller that later mutates that same Date changes
	 * this stamp without any event.
	 */
	public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
}
