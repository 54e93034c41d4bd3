/*
 * Models a person who signs a company's bookkeeping records, with identity, role, professional
 * registration, contact and audit-stamp data, as a bean whose every setter notifies registered
 * listeners. Each setter records the previous value, assigns the new one, and then fires a
 * PropertyChangeEvent named after the field through the shared changeSupport. Bound UI components
 * register through the add methods and must be removed through the matching remove methods. The
 * getters marked with AnnotatedTableColumn supply columns 0, 1 and 2 (name, function, legal
 * representative) when the bean is shown in a table.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.DescricaoFuncaoSignatario;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class SignatarioEscrituracaoEmpresa implements Serializable {
    private Integer idSignatarioEscrituracaoEmpresa;
    private Empresa empresa;
    private String txCpfSignatario;
    private String nmSignatario;
    private DescricaoFuncaoSignatario dmFuncaoSignatario;
    private String nrCRC;
    private String cdUfExpedicaoCRC;
    private String txUFAnoNumCRC;
    private LocalDate dtValidadeCRC;
    private String txEmail;
    private String nrTelefone;
    private SimNao responsavelLegal;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Owns this bean's listener list; it is created with this object as the event source, so
     * listeners receive the signatory as the changed bean.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registers a listener for changes to any property; the same listener added twice is notified
     * twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }     

    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Registers a listener only for the property whose name is p, which must match one of the
     * literal names the setters fire, such as "nmSignatario".
     */
    public void addPropertyChangeListener(String p, PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(p, l);
    }

    public void removePropertyChangeListener(String p, PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(p, l);
    }

    public Integer getIdSignatarioEscrituracaoEmpresa(){
        return idSignatarioEscrituracaoEmpresa;
    }

    public void setIdSignatarioEscrituracaoEmpresa(Integer idSignatarioEscrituracaoEmpresa){
        // The old value is read before the assignment so the event carries both values;
        // PropertyChangeSupport sends nothing when old and new are equal and non-null.
        Object oldValue = this.idSignatarioEscrituracaoEmpresa;
        this.idSignatarioEscrituracaoEmpresa = idSignatarioEscrituracaoEmpresa;
        changeSupport.firePropertyChange("idSignatarioEscrituracaoEmpresa", oldValue, idSignatarioEscrituracaoEmpresa);
    }

    public Empresa getEmpresa(){
        return empresa;
    }

    /**
     * Replaces the whole Empresa reference; listeners hear of a new object, not of edits made
     * inside the current one.
     */
    public void setEmpresa(Empresa empresa){
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getTxCpfSignatario(){
        return txCpfSignatario;
    }

    public void setTxCpfSignatario(String txCpfSignatario){
        Object oldValue = this.txCpfSignatario;
        this.txCpfSignatario = txCpfSignatario;
        changeSupport.firePropertyChange("txCpfSignatario", oldValue, txCpfSignatario);
    }

    /**
     * Column 0 is headed by the text for the key "NOME"; the column numbers set the display order.
     */
    @AnnotatedTableColumn(column = 0, columnNameKey = "NOME")
    public String getNmSignatario(){
        return nmSignatario;
    }

    public void setNmSignatario(String nmSignatario){

        Object oldValue = this.nmSignatario;
        this.nmSignatario = nmSignatario;
        changeSupport.firePropertyChange("nmSignatario", oldValue, nmSignatario);
    }

    /**
     * Column 1 shows the DescricaoFuncaoSignatario constant; its text comes from that enum.
     */
    @AnnotatedTableColumn(column = 1, columnNameKey = "FUNCAO")
    public DescricaoFuncaoSignatario getDmFuncaoSignatario(){
        return dmFuncaoSignatario;
    }

    public void setDmFuncaoSignatario(DescricaoFuncaoSignatario dmFuncaoSignatario){
        Object oldValue = this.dmFuncaoSignatario;
        this.dmFuncaoSignatario = dmFuncaoSignatario;
        changeSupport.firePropertyChange("dmFuncaoSignatario", oldValue, dmFuncaoSignatario);
    }

    public String getNrCRC() {
        return nrCRC;
    }

    public void setNrCRC(String nrCRC) {
        Object oldValue = this.nrCRC;
        this.nrCRC = nrCRC;
        changeSupport.firePropertyChange("nrCRC", oldValue, nrCRC);
    }

    public String getCdUfExpedicaoCRC() {
        return cdUfExpedicaoCRC;
    }

    public void setCdUfExpedicaoCRC(String cdUfExpedicaoCRC) {
        Object oldValue = this.cdUfExpedicaoCRC;
        this.cdUfExpedicaoCRC = cdUfExpedicaoCRC;
        changeSupport.firePropertyChange("cdUfExpedicaoCRC", oldValue, cdUfExpedicaoCRC);
    }

    public String getTxUFAnoNumCRC() {
        return txUFAnoNumCRC;
    }

    public void setTxUFAnoNumCRC(String txUFAnoNumCRC) {
        Object oldValue = this.txUFAnoNumCRC;
        this.txUFAnoNumCRC = txUFAnoNumCRC;
        changeSupport.firePropertyChange("txUFAnoNumCRC", oldValue, txUFAnoNumCRC);
    }

    public LocalDate getDtValidadeCRC(){
        return dtValidadeCRC;
    }

    public void setDtValidadeCRC(LocalDate dtValidadeCRC){
        Object oldValue = this.dtValidadeCRC;
        this.dtValidadeCRC = dtValidadeCRC;
        changeSupport.firePropertyChange("dtValidadeCRC", oldValue, dtValidadeCRC);
    }

    public String getTxEmail(){
        return txEmail;
    }

    public void setTxEmail(String txEmail){
        Object oldValue = this.txEmail;
        this.txEmail = txEmail;
        changeSupport.firePropertyChange("txEmail", oldValue, txEmail);
    }

    public String getNrTelefone(){
        return nrTelefone;
    }

    public void setNrTelefone(String nrTelefone){
        Object oldValue = this.nrTelefone;
        this.nrTelefone = nrTelefone;
        changeSupport.firePropertyChange("nrTelefone", oldValue, nrTelefone);
    }

    /**
     * Column 2 shows whether this signatory is the legal representative, as a SimNao value.
     */
    @AnnotatedTableColumn(column = 2, columnNameKey = "RESPONSAVEL_LEGAL")
    public SimNao getResponsavelLegal(){
        return responsavelLegal;
    }

    public void setResponsavelLegal(SimNao responsavelLegal){
        Object oldValue = this.responsavelLegal;
        this.responsavelLegal = responsavelLegal;
        changeSupport.firePropertyChange("responsavelLegal", oldValue, responsavelLegal);
    }

    public Date getDataStamp(){
        return dataStamp;
    }

    /**
     * The audit fields fire events like every other property, so listeners also see stamps set
     * during saving.
     */
    public void setDataStamp(Date dataStamp){
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

}
