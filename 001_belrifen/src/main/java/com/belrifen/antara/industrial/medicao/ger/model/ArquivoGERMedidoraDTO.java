/*
 * An observable header for one medidora file, holding pallet texts, production date and order, and
 * its list of lines. All listeners share one PropertyChangeSupport, bound to this object. Most
 * setters capture the old value, assign the new one, then fire an event named after the field.
 * setIdMedidora and setTxObservacaoPallet assign silently, so listeners never learn of those
 * changes. Lines are usually added through addLinha, which creates the list on first use.
 */
package com.belrifen.antara.industrial.medicao.ger.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ArquivoGERMedidoraDTO implements Serializable {
    private String txPallet;
    private String txComplementarPallet;
    private String txNrPallet;
    private String txTamanho;
    private String txNomeArquivo;
    private LocalDate dtProducao;
    private Integer idOrdemProducao;
    private String txSubContratoOP;
    private Integer idMedidora;
    private Boolean usarProdutoOP;
    private String txObservacaoPallet;
    private List<ArquivoGERMedidoraLinhaDTO> linhas;
    /**
     * PropertyChangeSupport is itself Serializable and is written out with this object.
     */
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

    public String getTxPallet() {
        return txPallet;
    }

    public void setTxPallet(String txPallet) {
        // The old value is read before assignment so the event carries both. firePropertyChange
        // sends nothing when old and new are equal and non-null, so calling setTxPallet("A") twice
        // notifies only once.
        var oldValue = this.txPallet;
        this.txPallet = txPallet;
        changeSupport.firePropertyChange("txPallet", oldValue, txPallet);
    }

    public String getTxComplementarPallet() {
        return txComplementarPallet;
    }

    public void setTxComplementarPallet(String txComplementarPallet) {
        var oldValue = this.txComplementarPallet;
        this.txComplementarPallet = txComplementarPallet;
        changeSupport.firePropertyChange("txComplementarPallet", oldValue, txComplementarPallet);
    }

    public String getTxNrPallet() {
        return txNrPallet;
    }

    public void setTxNrPallet(String txNrPallet) {
        var oldValue = this.txNrPallet;
        this.txNrPallet = txNrPallet;
        changeSupport.firePropertyChange("txNrPallet", oldValue, txNrPallet);
    }

    public String getTxTamanho() {
        return txTamanho;
    }

    public void setTxTamanho(String txTamanho) {
        var oldValue = this.txTamanho;
        this.txTamanho = txTamanho;
        changeSupport.firePropertyChange("txTamanho", oldValue, txTamanho);
    }

    public String getTxNomeArquivo() {
        return txNomeArquivo;
    }

    public void setTxNomeArquivo(String txNomeArquivo) {
        var oldValue = this.txNomeArquivo;
        this.txNomeArquivo = txNomeArquivo;
        changeSupport.firePropertyChange("txNomeArquivo", oldValue, txNomeArquivo);
    }

    public LocalDate getDtProducao() {
        return dtProducao;
    }

    public void setDtProducao(LocalDate dtProducao) {
        var oldValue = this.dtProducao;
        this.dtProducao = dtProducao;
        changeSupport.firePropertyChange("dtProducao", oldValue, dtProducao);
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        var oldValue = this.idOrdemProducao;
        this.idOrdemProducao = idOrdemProducao;
        changeSupport.firePropertyChange("idOrdemProducao", oldValue, idOrdemProducao);
    }

    public String getTxSubContratoOP() {
        return txSubContratoOP;
    }

    public void setTxSubContratoOP(String txSubContratoOP) {
        var oldValue = this.txSubContratoOP;
        this.txSubContratoOP = txSubContratoOP;
        changeSupport.firePropertyChange("txSubContratoOP", oldValue, txSubContratoOP);
    }

    public List<ArquivoGERMedidoraLinhaDTO> getLinhas() {
        return linhas;
    }

    /**
     * The event compares lists with equals, so replacing the list with a different list holding
     * the same elements fires nothing.
     */
    public void setLinhas(List<ArquivoGERMedidoraLinhaDTO> linhas) {
        var oldValue = this.linhas;
        this.linhas = linhas;
        changeSupport.firePropertyChange("linhas", oldValue, linhas);
    }

    /**
     * On the first call the list is null, so setLinhas creates an ArrayList and fires a "linhas"
     * event from null to the empty list. Later adds change that list in place and fire no event.
     * The line's back-reference is not set here, so callers that need it must call
     * setArquivoBlueWareMedidoraDTO themselves.
     */
    public void addLinha(ArquivoGERMedidoraLinhaDTO linha) {
        if(this.getLinhas() == null)
            this.setLinhas(new ArrayList<>());
        this.getLinhas().add(linha);
    }

    /**
     * Unlike most setters, this one fires no property change.
     */
    public void setIdMedidora(Integer idMedidora) {
        this.idMedidora = idMedidora;
    }

    public Integer getIdMedidora() {
        return idMedidora;
    }

    /**
     * Without a get prefix this method is not a bean read method, so introspection-based bindings
     * see usarProdutoOP as write-only.
     */
    public Boolean usarProdutoOP() {
        return usarProdutoOP;
    }

    public void setUsarProdutoOP(Boolean usarProdutoOP) {
        // Java evaluates arguments left to right, so this.usarProdutoOP is read as the old value
        // before the third argument assigns the new one.
        changeSupport.firePropertyChange("usarProdutoOP", this.usarProdutoOP, this.usarProdutoOP = usarProdutoOP);
    }

    public String getTxObservacaoPallet() {
        return txObservacaoPallet;
    }

    /**
     * Fires no event, so UI bound to this property will not refresh when it changes.
     */
    public void setTxObservacaoPallet(String txObservacaoPallet) {
        this.txObservacaoPallet = txObservacaoPallet;
    }

}
