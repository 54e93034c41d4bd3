/*
 * Holds the header values of one imported measurement file and its list of line DTOs, and notifies
 * registered java.beans listeners when a bound property changes. The header values are pallet
 * texts, size, file name, production date, order and sub-contract texts, and a medidora id. Each
 * bound setter saves the old value, stores the new one, then fires an event named after the field.
 * Listeners can be registered for every property or for one name, and lines are added through
 * addLinha, which creates the list on first use.
 */
package com.belrifen.antara.industrial.medicao.blueWare.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ArquivoBlueWareMedidoraDTO implements Serializable {


    private String txPallet;
    private String txComplementarPallet;
    private String txNrPallet;
    private String txTamanho;
    private String txNomeArquivo;
    private LocalDate dtProducao;
    private String txOrdemProducao;
    private String txSubContratoOP;

    private Integer idMedidora;

    private List<ArquivoBlueWareMedidoraLinhaDTO> linhas;


    /**
     * Created with this object as the event source, so listeners get this DTO from
     * PropertyChangeEvent.getSource(); every bound setter below fires through it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    // Section: Event Management (bound)
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * A listener added with a name only receives events whose property name matches exactly, such
     * as "txPallet"; the names are the literal strings passed in each setter.
     */
    public void addPropertyChangeListener(String name, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(name, l);
    }

    public void removePropertyChangeListener(String name, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(name, l);
    }

    // Section: Properties
    public String getTxPallet() {
        return txPallet;
    }

    /**
     * The old value is read before assignment so the event carries both values;
     * PropertyChangeSupport skips the event when old and new are equal and non-null, so setting
     * "A" twice notifies once, while null to null still fires.
     */
    public void setTxPallet(String txPallet) {
        Object oldValue = this.txPallet;
        this.txPallet = txPallet;
        changeSupport.firePropertyChange("txPallet", oldValue, txPallet);
    }

    public String getTxComplementarPallet() {
        return txComplementarPallet;
    }

    public void setTxComplementarPallet(String txComplementarPallet) {
        Object oldValue = this.txComplementarPallet;
        this.txComplementarPallet = txComplementarPallet;
        changeSupport.firePropertyChange("txComplementarPallet", oldValue, txComplementarPallet);
    }

    public String getTxNrPallet() {
        return txNrPallet;
    }

    public void setTxNrPallet(String txNrPallet) {
        Object oldValue = this.txNrPallet;
        this.txNrPallet = txNrPallet;
        changeSupport.firePropertyChange("txNrPallet", oldValue, txNrPallet);
    }

    public String getTxTamanho() {
        return txTamanho;
    }

    public void setTxTamanho(String txTamanho) {
        Object oldValue = this.txTamanho;
        this.txTamanho = txTamanho;
        changeSupport.firePropertyChange("txTamanho", oldValue, txTamanho);
    }

    public String getTxNomeArquivo() {
        return txNomeArquivo;
    }

    public void setTxNomeArquivo(String txNomeArquivo) {
        Object oldValue = this.txNomeArquivo;
        this.txNomeArquivo = txNomeArquivo;
        changeSupport.firePropertyChange("txNomeArquivo", oldValue, txNomeArquivo);
    }

    public LocalDate getDtProducao() {
        return dtProducao;
    }

    public void setDtProducao(LocalDate dtProducao) {
        Object oldValue = this.dtProducao;
        this.dtProducao = dtProducao;
        changeSupport.firePropertyChange("dtProducao", oldValue, dtProducao);
    }

    public String getTxOrdemProducao() {
        return txOrdemProducao;
    }

    public void setTxOrdemProducao(String txOrdemProducao) {
        Object oldValue = this.txOrdemProducao;
        this.txOrdemProducao = txOrdemProducao;
        changeSupport.firePropertyChange("txOrdemProducao", oldValue, txOrdemProducao);
    }

    public String getTxSubContratoOP() {
        return txSubContratoOP;
    }

    public void setTxSubContratoOP(String txSubContratoOP) {
        Object oldValue = this.txSubContratoOP;
        this.txSubContratoOP = txSubContratoOP;
        changeSupport.firePropertyChange("txSubContratoOP", oldValue, txSubContratoOP);
    }

    public List<ArquivoBlueWareMedidoraLinhaDTO> getLinhas() {
        return linhas;
    }

    /**
     * The list reference is the property, so an event fires only when a different list object is
     * set; adding through addLinha or getLinhas().add fires nothing.
     */
    public void setLinhas(List<ArquivoBlueWareMedidoraLinhaDTO> linhas) {
        Object oldValue = this.linhas;
        this.linhas = linhas;
        changeSupport.firePropertyChange("linhas", oldValue, linhas);
    }

    /**
     * The first call on a null list goes through setLinhas and so fires one "linhas" event with
     * old value null; later calls only append. Null or duplicate lines are appended as given.
     */
    public void addLinha(ArquivoBlueWareMedidoraLinhaDTO linha){
        if(  getLinhas() == null  ){
            setLinhas( new ArrayList<ArquivoBlueWareMedidoraLinhaDTO>());
        }
        getLinhas().add(linha);
    }

    public void setIdMedidora(Integer idMedidora) {
        this.idMedidora = idMedidora;
    }

    public Integer getIdMedidora() {
        return idMedidora;
    }
}
