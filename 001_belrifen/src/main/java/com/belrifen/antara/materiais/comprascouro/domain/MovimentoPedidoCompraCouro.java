/*
 * Models a movement as a JavaBean in which every setter first stores the new value and then fires
 * a PropertyChangeEvent through one shared PropertyChangeSupport. Listeners therefore read the
 * updated field when they are notified. Identity rests only on idMovimentoPedidoCompraCouro:
 * equals and hashCode both use it. toString prints the scalar fields and the stamps but not the
 * empresa, item or lote references.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class MovimentoPedidoCompraCouro implements Serializable {
    
    /**
     * Each instance gets its own support object with itself as event source. When serialized,
     * PropertyChangeSupport writes only those listeners that are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Add PropertyChangeListener.
     *
     * @param listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // The listener receives events for every property of this bean; there is no per-property
        // registration here.
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Remove PropertyChangeListener.
     *
     * @param listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    private Empresa empresa;
   
    public Empresa getEmpresa() {
        return empresa;
    }    
    public void setEmpresa(Empresa newValue) {
        Empresa oldValue = empresa;
        empresa = newValue;
        // PropertyChangeSupport fires nothing when the old and new values are both non-null and
        // equal, so setting the same Empresa twice notifies once.
        changeSupport.firePropertyChange("empresa", oldValue, newValue);
    }
    private Integer idMovimentoPedidoCompraCouro;
   
    public Integer getIdMovimentoPedidoCompraCouro() {
        return idMovimentoPedidoCompraCouro;
    }    
    public void setIdMovimentoPedidoCompraCouro(Integer newValue) {
        Integer oldValue = idMovimentoPedidoCompraCouro;
        idMovimentoPedidoCompraCouro = newValue;
        // hashCode depends on this id, so changing it while the instance sits in a HashSet or
        // serves as a HashMap key makes the entry unreachable.
        changeSupport.firePropertyChange("idMovimentoPedidoCompraCouro", oldValue, newValue);
    }
    private ItemPedidoCompraCouro itemPedidoCompraCouro;
   
    public ItemPedidoCompraCouro getItemPedidoCompraCouro() {
        return itemPedidoCompraCouro;
    }    
    public void setItemPedidoCompraCouro(ItemPedidoCompraCouro newValue) {
        ItemPedidoCompraCouro oldValue = itemPedidoCompraCouro;
        itemPedidoCompraCouro = newValue;
        changeSupport.firePropertyChange("itemPedidoCompraCouro", oldValue, newValue);
    }
    private LoteExpediente loteExpediente;
   
    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }    
    public void setLoteExpediente(LoteExpediente newValue) {
        LoteExpediente oldValue = loteExpediente;
        loteExpediente = newValue;
        changeSupport.firePropertyChange("loteExpediente", oldValue, newValue);
    }
    private Integer sqMovimentoPedidoCompraCouro;
   
    public Integer getSqMovimentoPedidoCompraCouro() {
        return sqMovimentoPedidoCompraCouro;
    }    
    public void setSqMovimentoPedidoCompraCouro(Integer newValue) {
        Integer oldValue = sqMovimentoPedidoCompraCouro;
        sqMovimentoPedidoCompraCouro = newValue;
        changeSupport.firePropertyChange("sqMovimentoPedidoCompraCouro", oldValue, newValue);
    }
    private LocalDate dtMovimento;
   
    public LocalDate getDtMovimento() {
        return dtMovimento;
    }    
    public void setDtMovimento(LocalDate newValue) {
        LocalDate oldValue = dtMovimento;
        dtMovimento = newValue;
        changeSupport.firePropertyChange("dtMovimento", oldValue, newValue);
    }
    private Double qtMovimento;
   
    public Double getQtMovimento() {
        return qtMovimento;
    }    
    public void setQtMovimento(Double newValue) {
        Double oldValue = qtMovimento;
        qtMovimento = newValue;
        // The comparison uses Double.equals. Setting 2.0 over 2.0 fires no event, but replacing
        // 0.0 with -0.0 does, because Double.equals tells them apart.
        changeSupport.firePropertyChange("qtMovimento", oldValue, newValue);
    }
    private Double qtMovimentoPeles;
   
    public Double getQtMovimentoPeles() {
        return qtMovimentoPeles;
    }    
    public void setQtMovimentoPeles(Double newValue) {
        // oldValue is typed Object here, unlike the other setters. firePropertyChange takes Object
        // arguments, so the event carries the same values either way.
        Object oldValue = qtMovimentoPeles;
        qtMovimentoPeles = newValue;
        changeSupport.firePropertyChange("qtMovimentoPeles", oldValue, newValue);
    }
    private Double qtMovimentoPesQuadrados;
   
    public Double getQtMovimentoPesQuadrados() {
        return qtMovimentoPesQuadrados;
    }    
    public void setQtMovimentoPesQuadrados(Double newValue) {
        Double oldValue = qtMovimentoPesQuadrados;
        qtMovimentoPesQuadrados = newValue;
        changeSupport.firePropertyChange("qtMovimentoPesQuadrados", oldValue, newValue);
    }
    private String dmTipoMovimento;
   
    public String getDmTipoMovimento() {
        return dmTipoMovimento;
    }    
    public void setDmTipoMovimento(String newValue) {
        String oldValue = dmTipoMovimento;
        dmTipoMovimento = newValue;
        changeSupport.firePropertyChange("dmTipoMovimento", oldValue, newValue);
    }
    private Date dataStamp;
   
    public Date getDataStamp() {
        return dataStamp;
    }    
    public void setDataStamp(Date newValue) {
        // Date is mutable and the getter returns the stored reference, so changing it in place
        // bypasses this setter and fires no event.
        Date oldValue = dataStamp;
        dataStamp = newValue;
        changeSupport.firePropertyChange("dataStamp", oldValue, newValue);
    }
    private String usuarioStamp;
   
    public String getUsuarioStamp() {
        return usuarioStamp;
    }    
    /**
     * Nothing in this class fills usuarioStamp or dataStamp; they hold whatever a caller sets.
     */
    public void setUsuarioStamp(String newValue) {
        String oldValue = usuarioStamp;
        usuarioStamp = newValue;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, newValue);
    }
    public int hashCode() {
        // The hash combines only the class name and the id passed to BeanUtils. Instances with
        // equal ids therefore hash alike, which keeps hashCode consistent with equals.
        return BeanUtils.calculateHashcode(this.getClass().getName(), idMovimentoPedidoCompraCouro);
    }
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
                return false;
        if (!(obj instanceof MovimentoPedidoCompraCouro))
                return false;
        MovimentoPedidoCompraCouro castedObj = (MovimentoPedidoCompraCouro)obj;
        // Equality needs both ids to be non-null. Two unsaved instances with null ids are unequal
        // unless they are the same object. Ids 7 and 7 match whatever the other fields hold, and
        // the instanceof test lets subclass instances match too.
        if (this.idMovimentoPedidoCompraCouro != null && castedObj.getIdMovimentoPedidoCompraCouro() != null)
            return this.idMovimentoPedidoCompraCouro.equals(castedObj.getIdMovimentoPedidoCompraCouro());
        else
            return false;
    }
    public String toString() {
        // Null fields are appended as the text null. An unsaved instance yields
        // "[MovimentoPedidoCompraCouro: idMovimentoPedidoCompraCouro: null ...]".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[MovimentoPedidoCompraCouro:");
        buffer.append(" idMovimentoPedidoCompraCouro: ");
        buffer.append(idMovimentoPedidoCompraCouro);
        buffer.append(" sqMovimentoPedidoCompraCouro: ");
        buffer.append(sqMovimentoPedidoCompraCouro);
        buffer.append(" dmTipoMovimento: ");
        buffer.append(dmTipoMovimento);
        buffer.append(" dtMovimento: ");
        buffer.append(dtMovimento);
        buffer.append(" qtMovimento: ");
        buffer.append(qtMovimento);
        buffer.append(" qtMovimentoPeles: ");
        buffer.append(qtMovimentoPeles);
        buffer.append(" qtMovimentoPesQuadrados: ");
        buffer.append(qtMovimentoPesQuadrados);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
