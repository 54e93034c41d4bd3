/*
 * Models a named accounting template with its origin system, status fields, entry type, account
 * lines, linked financial events and linked current accounts, as a bean whose setters notify
 * property listeners. Identity rests on idSugestaoContabil alone: equals and hashCode both use it,
 * and unsaved instances with a null id are equal only to themselves. The copy method derives a new
 * unsaved template from an existing one. It clears the ids and date stamps, re-points the cloned
 * account lines to the new parent and starts the event and current-account links as empty lists.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.NormalEncerramento;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class SugestaoContabil implements Serializable {
    /**
     * The lookup filter takes the id with a maximum length of 6, and the lookup shows nmSugestao
     * with a maximum length of 50.
     */
    @LookupFilter(maxLenght = 6)
    private Integer idSugestaoContabil;
    @LookupProperty(maxLenght = 50)
    private String nmSugestao;
    private OrigemSistema origemSistema;
    private String dmLancaContabilidade;
    private String dmSituacao;
    private LocalDate dtExportacao;
    private NormalEncerramento dmTipoLancamento;
    private String usuarioStamp;
    private Date dataStamp;
    private List<SugestaoContabilConta> sugestoesContabeisContas;
    private List<EventoFinanceiroSugestaoContabil> eventosSugestoesContabeis;
    private List<ContaCorrenteSugestaoContabil> contasSugestoesContabeis;
    /**
     * Shared by all setters below; each fires under the field's own name after storing the new
     * value, and nothing is sent when old and new are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }     

    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }

    public String getDmLancaContabilidade() {
        return dmLancaContabilidade;
    }

    public void setDmLancaContabilidade(String dmLancaContabilidade) {
        String oldValue = this.dmLancaContabilidade;
        this.dmLancaContabilidade = dmLancaContabilidade;
        changeSupport.firePropertyChange("dmLancaContabilidade", oldValue, dmLancaContabilidade);
    }

    public OrigemSistema getOrigemSistema() {
        return origemSistema;
    }

    public void setOrigemSistema(OrigemSistema origemSistema) {
        OrigemSistema oldValue = this.origemSistema;
        this.origemSistema = origemSistema;
        changeSupport.firePropertyChange("origemSistema", oldValue, origemSistema);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public String getUsuarioStamp(){
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp){
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp(){
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp){
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getNmSugestao(){
        return nmSugestao;
    }

    public void setNmSugestao(String nmSugestao){
        String oldValue = this.nmSugestao;
        this.nmSugestao = nmSugestao;
        changeSupport.firePropertyChange("nmSugestao", oldValue, nmSugestao);
    }

    public Integer getIdSugestaoContabil(){
        return idSugestaoContabil;
    }

    public void setIdSugestaoContabil(Integer idSugestaoContabil){
        Integer oldValue = this.idSugestaoContabil;
        this.idSugestaoContabil = idSugestaoContabil;
        changeSupport.firePropertyChange("idSugestaoContabil", oldValue, idSugestaoContabil);
    }

    public LocalDate getDtExportacao() {
        return dtExportacao;
    }

    public void setDtExportacao(LocalDate dtExportacao) {
        LocalDate oldValue = this.dtExportacao;
        this.dtExportacao = dtExportacao;
        changeSupport.firePropertyChange("dtExportacao", oldValue, dtExportacao);
    }

    public NormalEncerramento getDmTipoLancamento(){
        return dmTipoLancamento;
    }

    public void setDmTipoLancamento(NormalEncerramento dmTipoLancamento){
        Object oldValue = this.dmTipoLancamento;
        this.dmTipoLancamento = dmTipoLancamento;
        changeSupport.firePropertyChange("dmTipoLancamento", oldValue, dmTipoLancamento);
    }

    public List<SugestaoContabilConta> getSugestoesContabeisContas(){
        return sugestoesContabeisContas;
    }

    /**
     * A changed list is announced only when the reference is replaced; adding to or removing from
     * the returned list fires no event.
     */
    public void setSugestoesContabeisContas(List<SugestaoContabilConta> sugestoesContabeisContas){
        List<SugestaoContabilConta> oldValue = this.sugestoesContabeisContas;
        this.sugestoesContabeisContas = sugestoesContabeisContas;
        changeSupport.firePropertyChange("sugestoesContabeisContas", oldValue, sugestoesContabeisContas);
    }

    public List<EventoFinanceiroSugestaoContabil> getEventosSugestoesContabeis(){
        return eventosSugestoesContabeis;
    }

    public void setEventosSugestoesContabeis(List<EventoFinanceiroSugestaoContabil> eventosSugestoesContabeis){
        List<EventoFinanceiroSugestaoContabil> oldValue = this.eventosSugestoesContabeis;
        this.eventosSugestoesContabeis = eventosSugestoesContabeis;
        changeSupport.firePropertyChange("eventosSugestoesContabeis", oldValue, eventosSugestoesContabeis);
    }

    public List<ContaCorrenteSugestaoContabil> getContasSugestoesContabeis() {
        return contasSugestoesContabeis;
    }

    public void setContasSugestoesContabeis(List<ContaCorrenteSugestaoContabil> contasSugestoesContabeis) {
        List<ContaCorrenteSugestaoContabil> oldValue = this.contasSugestoesContabeis;
        this.contasSugestoesContabeis = contasSugestoesContabeis;
        changeSupport.firePropertyChange("contasSugestoesContabeis", oldValue, contasSugestoesContabeis);
    }

    @Override
    public boolean equals(Object o){
        if (this == o)
            return true;

        if (o == null)
            return false;

        if (!(o instanceof SugestaoContabil))
            return false;

        SugestaoContabil castedObj = (SugestaoContabil) o;

        // The result is true only when both ids are non-null and equal. Two distinct unsaved
        // templates, both with null id, are unequal even if every other field matches.
        if ((idSugestaoContabil != null) && (castedObj.getIdSugestaoContabil() != null))
            return idSugestaoContabil.equals(castedObj.getIdSugestaoContabil());

        return false;
    }

    @Override
    public int hashCode(){
        // The hash is built from the class name and the id alone, so it does not change when other
        // fields are edited after the object is placed in a hash set.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idSugestaoContabil);
    }

    /**
     * Gives text such as "12 - Fechamento" for id 12; an unset id appears as "null".
     */
    public String toFormattedString(){
        return idSugestaoContabil + " - " + nmSugestao;
    }

    @Override
    public String toString(){
        // Only the scalar fields are listed; the three child lists are left out, so printing does
        // not walk the account lines, events or current accounts.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[SugestaoContabil:");
        buffer.append(" idSugestaoContabil: ");
        buffer.append(idSugestaoContabil);
        buffer.append(" nmSugestao: ");
        buffer.append(nmSugestao);
        buffer.append(" dmLancaContabilidade: ");
        buffer.append(dmLancaContabilidade);
        buffer.append(" dmSituacao: ");
        buffer.append(dmSituacao);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * sugestoesContabeisContas must be non-null here; new ArrayList on a null list throws
     * NullPointerException.
     */
    public SugestaoContabil copy(){
        var copia = BeanUtils.cloneBean(this);
        // Clearing the id makes the copy a new record when saved and keeps it unequal to the
        // source under equals.
        copia.setIdSugestaoContabil(null);
        copia.setDataStamp(null);

        // A fresh list is built before replaceAll, so swapping its elements never alters the
        // source template's list object.
        var copiaContas = new ArrayList<>(copia.getSugestoesContabeisContas());
        copiaContas.replaceAll(conta -> {
            var copiaConta = BeanUtils.cloneBean(conta);
            copiaConta.setIdSugestaoContabilConta(null);
            // Each cloned line points back to the copy, not the source, so saving the copy does
            // not attach lines to the original template.
            copiaConta.setSugestaoContabil(copia);
            copiaConta.setDataStamp(null);
            return copiaConta;
        });
        copia.setSugestoesContabeisContas(copiaContas); 
        // Links to current accounts and financial events are not carried over; the copy starts
        // with empty, mutable lists instead of null.
        copia.setContasSugestoesContabeis(new ArrayList<>());
        copia.setEventosSugestoesContabeis(new ArrayList<>());
        return copia;
    }

}
