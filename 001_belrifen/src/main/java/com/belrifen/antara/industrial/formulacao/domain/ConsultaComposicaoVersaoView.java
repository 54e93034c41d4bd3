package com.belrifen.antara.industrial.formulacao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * View of one composition version with its formula items and colour items; every setter fires a
 * bound property change so listeners stay in step.
 */
public class ConsultaComposicaoVersaoView implements Serializable {

    private Long idComposicaoItem;
    private Integer sqComposicaoItem;
    private Integer nrVersao;
    private String cdComposicao;
    private String nmComposicao;
    private String txObservacao;
    private String nmOperacao;
    private String nmArtigo;
    private String cdCor;
    private String nmCor;
    private String nmEspessuraFinal;
    private String nmTonalidade;
    private String cdFormula;
    private String nmFormula;
    private String nmCliente;

    private Double peFatorFormula;


    private List<ConsultaComposicaoVersaoItemView> itens;
    private List<ConsultaComposicaoVersaoItemCorView> itensCores;

    /**
     * Support for bound properties.
     **/

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    /**
     * Adds a property change listener.
     *
     * @param listener a property change listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }


    /**
     * Removes a property change listener.
     *
     * @param listener a property change listener.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }


    /**
     * Return the value of field 'cdComposicao'.
     *
     * @return the value of field 'cdComposicao'.
     */
    public String getCdComposicao() {
        return this.cdComposicao;
    }

    /**
     * Set the value of field 'cdComposicao'.
     *
     * @param cdComposicao
     */
    public void setCdComposicao(String cdComposicao) {
        String oldValue = this.cdComposicao;
        this.cdComposicao = cdComposicao;
        // PropertyChangeSupport fires nothing when old and new values are equal or both null, so
        // setting the same value again is silent.
        changeSupport.firePropertyChange("cdComposicao", oldValue, cdComposicao);
    }

    /**
     * Return the value of field 'cdCor'.
     *
     * @return the value of field 'cdCor'.
     */
    public String getCdCor() {
        return this.cdCor;
    }

    /**
     * Set the value of field 'cdCor'.
     *
     * @param cdCor
     */
    public void setCdCor(String cdCor) {
        String oldValue = this.cdCor;
        this.cdCor = cdCor;
        changeSupport.firePropertyChange("cdCor", oldValue, cdCor);
    }

    /**
     * Return the value of field 'cdFormula'.
     *
     * @return the value of field 'cdFormula'.
     */
    public String getCdFormula() {
        return this.cdFormula;
    }

    /**
     * Set the value of field 'cdFormula'.
     *
     * @param cdFormula
     */
    public void setCdFormula(String cdFormula) {
        String oldValue = this.cdFormula;
        this.cdFormula = cdFormula;
        changeSupport.firePropertyChange("cdFormula", oldValue, cdFormula);
    }

    /**
     * Return the value of field 'nmOperacao'.
     *
     * @return the value of field 'nmOperacao'.
     */
    public String getNmOperacao() {
        return this.nmOperacao;
    }

    /**
     * Set the value of field 'nmOperacao'.
     *
     * @param nmOperacao
     */
    public void setNmOperacao(String nmOperacao) {
        String oldValue = this.nmOperacao;
        this.nmOperacao = nmOperacao;
        changeSupport.firePropertyChange("nmOperacao", oldValue, nmOperacao);
    }

    /**
     * Return the value of field 'nmArtigo'.
     *
     * @return the value of field 'nmArtigo'.
     */
    public String getNmArtigo() {
        return this.nmArtigo;
    }

    /**
     * Set the value of field 'nmArtigo'.
     *
     * @param nmArtigo
     */
    public void setNmArtigo(String nmArtigo) {
        String oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }

    /**
     * Return the value of field 'nmCor'.
     *
     * @return the value of field 'nmCor'.
     */
    public String getNmCor() {
        return this.nmCor;
    }

    /**
     * Set the value of field 'nmCor'.
     *
     * @param nmCor
     */
    public void setNmCor(String nmCor) {
        String oldValue = this.nmCor;
        this.nmCor = nmCor;
        changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
    }

    /**
     * Return the value of field 'nmCliente'.
     *
     * @return the value of field 'nmCliente'.
     */
    public String getNmCliente() {
        return this.nmCliente;
    }

    /**
     * Set the value of field 'nmCliente'.
     *
     * @param nmCliente
     */
    public void setNmCliente(String nmCliente) {
        String oldValue = this.nmCliente;
        this.nmCliente = nmCliente;
        changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
    }

    /**
     * Return the value of field 'nmEspessuraFinal'.
     *
     * @return the value of field 'nmEspessuraFinal'.
     */
    public String getNmEspessuraFinal() {
        return this.nmEspessuraFinal;
    }

    /**
     * Set the value of field 'nmEspessuraFinal'.
     *
     * @param nmEspessuraFinal
     */
    public void setNmEspessuraFinal(String nmEspessuraFinal) {
        String oldValue = this.nmEspessuraFinal;
        this.nmEspessuraFinal = nmEspessuraFinal;
        changeSupport.firePropertyChange("nmEspessuraFinal", oldValue, nmEspessuraFinal);
    }

    /**
     * Return the value of field 'nmTonalidade'.
     *
     * @return the value of field 'nmTonalidade'.
     */
    public String getNmTonalidade() {
        return this.nmTonalidade;
    }

    /**
     * Set the value of field 'nmTonalidade'.
     *
     * @param nmTonalidade
     */
    public void setNmTonalidade(String nmTonalidade) {
        String oldValue = this.nmTonalidade;
        this.nmTonalidade = nmTonalidade;
        changeSupport.firePropertyChange("nmTonalidade", oldValue, nmTonalidade);
    }

    /**
     * Return the value of field 'nmComposicao'.
     *
     * @return the value of field 'nmComposicao'.
     */
    public String getNmComposicao() {
        return this.nmComposicao;
    }

    /**
     * Set the value of field 'nmComposicao'.
     *
     * @param nmComposicao
     */
    public void setNmComposicao(String nmComposicao) {
        String oldValue = this.nmComposicao;
        this.nmComposicao = nmComposicao;
        changeSupport.firePropertyChange("nmComposicao", oldValue, nmComposicao);
    }

    /**
     * Return the value of field 'nmFormula'.
     *
     * @return the value of field 'nmFormula'.
     */
    public String getNmFormula() {
        return this.nmFormula;
    }

    /**
     * Set the value of field 'nmFormula'.
     *
     * @param nmFormula
     */
    public void setNmFormula(String nmFormula) {
        String oldValue = this.nmFormula;
        this.nmFormula = nmFormula;
        changeSupport.firePropertyChange("nmFormula", oldValue, nmFormula);
    }

    /**
     * Return the value of field 'txObservacao'.
     *
     * @return the value of field 'txObservacao'.
     */
    public String getTxObservacao() {
        return this.txObservacao;
    }

    /**
     * Set the value of field 'txObservacao'.
     *
     * @param txObservacao
     */
    public void setTxObservacao(String txObservacao) {
        String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    /**
     * Return the value of field 'sqComposicaoItem'.
     *
     * @return the value of field 'sqComposicaoItem'.
     */
    public java.lang.Integer getSqComposicaoItem() {
        return this.sqComposicaoItem;
    }

    /**
     * Set the value of field 'sqComposicaoItem'.
     *
     * @param sqComposicaoItem
     */
    public void setSqComposicaoItem(java.lang.Integer sqComposicaoItem) {
        java.lang.Integer oldValue = this.sqComposicaoItem;
        this.sqComposicaoItem = sqComposicaoItem;
        // Integer values are compared with equals, so a new Integer instance with the same number
        // does not notify listeners.
        changeSupport.firePropertyChange("sqComposicaoItem", oldValue, sqComposicaoItem);
    }

    /**
     * Return the value of field 'nrVersao'.
     *
     * @return the value of field 'nrVersao'.
     */
    public java.lang.Integer getNrVersao() {
        return this.nrVersao;
    }

    /**
     * Set the value of field 'nrVersao'.
     *
     * @param nrVersao
     */
    public void setNrVersao(java.lang.Integer nrVersao) {
        java.lang.Integer oldValue = this.nrVersao;
        this.nrVersao = nrVersao;
        changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
    }

    /**
     * Return the value of field 'idComposicaoItem'.
     *
     * @return the value of field 'idComposicaoItem'.
     */
    public java.lang.Long getIdComposicaoItem() {
        return this.idComposicaoItem;
    }

    /**
     * Set the value of field 'idComposicaoItem'.
     *
     * @param idComposicaoItem
     */
    public void setIdComposicaoItem(java.lang.Long idComposicaoItem) {
        java.lang.Long oldValue = this.idComposicaoItem;
        this.idComposicaoItem = idComposicaoItem;
        changeSupport.firePropertyChange("idComposicaoItem", oldValue, idComposicaoItem);
    }

    /**
     * Return the value of field 'peFatorFormula'.
     *
     * @return the value of field 'peFatorFormula'.
     */
    public java.lang.Double getPeFatorFormula() {
        return this.peFatorFormula;
    }

    /**
     * Set the value of field 'peFatorFormula'.
     *
     * @param peFatorFormula
     */
    public void setPeFatorFormula(java.lang.Double peFatorFormula) {
        java.lang.Double oldValue = this.peFatorFormula;
        this.peFatorFormula = peFatorFormula;
        changeSupport.firePropertyChange("peFatorFormula", oldValue, peFatorFormula);
    }

    /**
     * Returns the live list, not a copy; items added through it or through addItem fire no
     * property change.
     */
    public List<ConsultaComposicaoVersaoItemView> getItens() {
        return itens;
    }

    public void setItens(List<ConsultaComposicaoVersaoItemView> itens) {
        // The old list reference is captured before replacing it so listeners receive both lists
        // in the event.
        Object oldValue = this.itens;
        this.itens = itens;
        // Replacing the list with another list equal in content fires no event, because equal
        // lists count as unchanged.
        changeSupport.firePropertyChange("itens", oldValue, itens);
    }

    public List<ConsultaComposicaoVersaoItemCorView> getItensCores() {
        return itensCores;
    }

    public void setItensCores(List<ConsultaComposicaoVersaoItemCorView> itensCores) {
        Object oldValue = this.itensCores;
        this.itensCores = itensCores;
        changeSupport.firePropertyChange("itensCores", oldValue, itensCores);
    }

    /**
     * Creates the list lazily on first use; only that first call fires an "itens" change, later
     * additions fire none.
     */
    public void addItem(ConsultaComposicaoVersaoItemView item){
        if (this.getItens() == null){
            // Going through setItens rather than assigning the field makes listeners see the list
            // appear.
            this.setItens(new ArrayList<ConsultaComposicaoVersaoItemView>());
        }
        this.getItens().add(item);
    }

    /**
     * Same lazy creation as addItem; only the first colour item fires an "itensCores" change.
     */
    public void addItemCor(ConsultaComposicaoVersaoItemCorView itemCor){
        if (this.getItensCores() == null){
            this.setItensCores(new ArrayList<ConsultaComposicaoVersaoItemCorView>());
        }
        this.getItensCores().add(itemCor);
    }

}
