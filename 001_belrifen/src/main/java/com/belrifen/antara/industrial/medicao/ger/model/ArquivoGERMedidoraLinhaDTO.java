/*
 * An observable bean for one line of a medidora file, holding the raw text, the pele sequence,
 * quantities and espessura. Each setter fires a property change named after its field through a
 * shared PropertyChangeSupport. The line keeps a reference back to its parent
 * ArquivoGERMedidoraDTO.
 */
package com.belrifen.antara.industrial.medicao.ger.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ArquivoGERMedidoraLinhaDTO implements Serializable {
    /**
     * The parent is Serializable too, so serializing a line also writes its parent and that
     * parent's lines. Java serialization resolves the cycle by reference.
     */
    private ArquivoGERMedidoraDTO arquivoBlueWareMedidoraDTO;
    private String txLinhaOriginal;
    private Integer sqPele;
    /**
     * Starts at 1d while the other numbers start null. Calling setQtPrincipal(1d) on a new line
     * fires no event, because the old and new values are equal.
     */
    private Double qtPrincipal = 1d;
    private Double qtGerencial;
    private Double espessura;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(propertyName, l);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(propertyName, l);
    }

    public ArquivoGERMedidoraDTO getArquivoBlueWareMedidoraDTO() {
        return arquivoBlueWareMedidoraDTO;
    }

    public void setArquivoBlueWareMedidoraDTO(ArquivoGERMedidoraDTO arquivoBlueWareMedidoraDTO) {
        var oldValue = this.arquivoBlueWareMedidoraDTO;
        this.arquivoBlueWareMedidoraDTO = arquivoBlueWareMedidoraDTO;
        // Listeners registered by name must use this exact string, which differs from the parent's
        // class name.
        changeSupport.firePropertyChange("arquivoBlueWareMedidoraDTO", oldValue, arquivoBlueWareMedidoraDTO);
    }

    public String getTxLinhaOriginal() {
        return txLinhaOriginal;
    }

    public void setTxLinhaOriginal(String txLinhaOriginal) {
        var oldValue = this.txLinhaOriginal;
        this.txLinhaOriginal = txLinhaOriginal;
        changeSupport.firePropertyChange("txLinhaOriginal", oldValue, txLinhaOriginal);
    }

    public Integer getSqPele() {
        return sqPele;
    }

    public void setSqPele(Integer sqPele) {
        var oldValue = this.sqPele;
        this.sqPele = sqPele;
        changeSupport.firePropertyChange("sqPele", oldValue, sqPele);
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        var oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        var oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public Double getEspessura() {
        return espessura;
    }

    public void setEspessura(Double espessura) {
        var oldValue = this.espessura;
        this.espessura = espessura;
        changeSupport.firePropertyChange("espessura", oldValue, espessura);
    }

}
