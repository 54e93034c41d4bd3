/*
 * Holds a document header record: its number and date, a NormalCancelado situation, an employee
 * and a supplier Pessoa, free text, the owning Empresa and its list of EnvioBeneficiadorItem
 * lines, plus an id and user and date stamps. Each setter replaces its field and then fires a
 * property change named after that field through one final PropertyChangeSupport, so bound views
 * or other listeners follow every edit. No validation runs in the class; every field starts null
 * and stays null until set.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * When the bean is serialized, PropertyChangeSupport writes out only listeners that are themselves
 * Serializable, so other listeners are gone after a round trip.
 */
public class EnvioBeneficiador implements Serializable{
    private Integer idEnvioBeneficiador;
    private String usuarioStamp;
    private Date dataStamp;
    private Integer nrDocumento;
    private LocalDate dtDocumento;
    private NormalCancelado dmSituacao;
    private Pessoa funcionario;
    private Pessoa fornecedor;
    private String txDocumento;
    private Empresa empresa;
    /**
     * Held by reference and possibly null; the items point back here through their own
     * envioBeneficiador field, and neither side updates the other.
     */
    private List<EnvioBeneficiadorItem> items;
    
    /**
     * Final, so the same listener registry lasts for the whole life of the bean.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public EnvioBeneficiador(){}

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * @return the idEnvioBeneficiador
     */
    public Integer getIdEnvioBeneficiador() {
        return idEnvioBeneficiador;
    }

    /**
     * @param idEnvioBeneficiador the idEnvioBeneficiador to set
     */
    public void setIdEnvioBeneficiador(Integer idEnvioBeneficiador) {
        // The old value is read before the field changes so the event reports both; equal non-null
        // ids fire nothing, while null replaced by null still fires.
        Object oldValue = this.idEnvioBeneficiador;
        this.idEnvioBeneficiador = idEnvioBeneficiador;
        changeSupport.firePropertyChange("idEnvioBeneficiador", oldValue, idEnvioBeneficiador);
    }

    /**
     * @return the usuarioStamp
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp the usuarioStamp to set
     */
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * @return the dataStamp
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp the dataStamp to set
     */
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return the nrDocumento
     */
    public Integer getNrDocumento() {
        return nrDocumento;
    }

    /**
     * @param nrDocumento the nrDocumento to set
     */
    public void setNrDocumento(Integer nrDocumento) {
        Object oldValue = this.nrDocumento;
        this.nrDocumento = nrDocumento;
        changeSupport.firePropertyChange("nrDocumento", oldValue, nrDocumento);
    }

    /**
     * @return the dtDocumento
     */
    public LocalDate getDtDocumento() {
        return dtDocumento;
    }

    /**
     * @param dtDocumento the dtDocumento to set
     */
    public void setDtDocumento(LocalDate dtDocumento) {
        // Joda LocalDate is immutable, so unlike dataStamp this date cannot change behind the
        // bean's back without a setter call.
        Object oldValue = this.dtDocumento;
        this.dtDocumento = dtDocumento;
        changeSupport.firePropertyChange("dtDocumento", oldValue, dtDocumento);
    }

    /**
     * @return the dmSituacao
     */
    public NormalCancelado getDmSituacao() {
        return dmSituacao;
    }

    /**
     * @param dmSituacao the dmSituacao to set
     */
    public void setDmSituacao(NormalCancelado dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    /**
     * @return the funcionario
     */
    public Pessoa getFuncionario() {
        return funcionario;
    }

    /**
     * @param funcionario the funcionario to set
     */
    public void setFuncionario(Pessoa funcionario) {
        Object oldValue = this.funcionario;
        this.funcionario = funcionario;
        changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
    }

    /**
     * @return the fornecedor
     */
    public Pessoa getFornecedor() {
        return fornecedor;
    }

    /**
     * @param fornecedor the fornecedor to set
     */
    public void setFornecedor(Pessoa fornecedor) {
        Object oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
    }

    /**
     * @return the txDocumento
     */
    public String getTxDocumento() {
        return txDocumento;
    }

    /**
     * @param txDocumento the txDocumento to set
     */
    public void setTxDocumento(String txDocumento) {
        Object oldValue = this.txDocumento;
        this.txDocumento = txDocumento;
        changeSupport.firePropertyChange("txDocumento", oldValue, txDocumento);
    }

    /**
     * @return the items
     */
    public List<EnvioBeneficiadorItem> getItems() {
        return items;
    }

    /**
     * @param items the items to set
     */
    public void setItems(List<EnvioBeneficiadorItem> items) {
        // Adding or removing elements in the current list fires nothing; only a list not equal to
        // the old one produces an event, so passing another list holding the same items in the
        // same order counts as no change.
        Object oldValue = this.items;
        this.items = items;
        changeSupport.firePropertyChange("items", oldValue, items);
    }

    /**
     * @return the empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa the empresa to set
     */
    public void setEmpresa(Empresa empresa) {
        // Listeners that filter on the event's property name must match empresa; the string is
        // written by hand, so it must follow any rename of the field.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }
    
}
