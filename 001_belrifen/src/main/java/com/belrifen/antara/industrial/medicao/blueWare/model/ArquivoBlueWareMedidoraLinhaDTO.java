/*
 * Holds one parsed line of a measurement file: the raw text, a skin sequence number, principal and
 * managerial quantities, a thickness, and a reference to the header DTO. Every setter is bound,
 * firing a java.beans change event named after its field through a per-instance
 * PropertyChangeSupport, with the same listener registration methods as the header class.
 */
package com.belrifen.antara.industrial.medicao.blueWare.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ArquivoBlueWareMedidoraLinhaDTO implements Serializable {

   /**
    * Back-reference to the owning header; the header's addLinha does not set it, so both
    * directions of the link are kept in step only by callers.
    */
   private ArquivoBlueWareMedidoraDTO  arquivoBlueWareMedidoraDTO;
   private String txLinhaOriginal;
   private Integer sqPele;
   private Double qtPrincipal;
   private Double qtGerencial;
   private Double espessura;


    /**
     * This line is the event source; serializing a line also serializes the header reachable
     * through the back-reference.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    // Section: Event Management (bound)
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String name, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(name, l);
    }

    public void removePropertyChangeListener(String name, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(name, l);
    }

    // Section: Properties
    public ArquivoBlueWareMedidoraDTO getArquivoBlueWareMedidoraDTO() {
        return arquivoBlueWareMedidoraDTO;
    }

    public void setArquivoBlueWareMedidoraDTO(ArquivoBlueWareMedidoraDTO arquivoBlueWareMedidoraDTO) {
        Object oldValue = this.arquivoBlueWareMedidoraDTO;
        this.arquivoBlueWareMedidoraDTO = arquivoBlueWareMedidoraDTO;
        changeSupport.firePropertyChange("arquivoBlueWareMedidoraDTO", oldValue, arquivoBlueWareMedidoraDTO);
    }

    public String getTxLinhaOriginal() {
        return txLinhaOriginal;
    }

    public void setTxLinhaOriginal(String txLinhaOriginal) {
        Object oldValue = this.txLinhaOriginal;
        this.txLinhaOriginal = txLinhaOriginal;
        changeSupport.firePropertyChange("txLinhaOriginal", oldValue, txLinhaOriginal);
    }

    public Integer getSqPele() {
        return sqPele;
    }

    public void setSqPele(Integer sqPele) {
        Object oldValue = this.sqPele;
        this.sqPele = sqPele;
        changeSupport.firePropertyChange("sqPele", oldValue, sqPele);
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    /**
     * Boxed Double, so null stays distinct from zero; an event fires going from 0.0 to null but
     * not when setting 2.5 over an equal 2.5.
     */
    public void setQtPrincipal(Double qtPrincipal) {
        Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public Double getEspessura() {
        return espessura;
    }

    public void setEspessura(Double espessura) {
        Object oldValue = this.espessura;
        this.espessura = espessura;
        changeSupport.firePropertyChange("espessura", oldValue, espessura);
    }
}
