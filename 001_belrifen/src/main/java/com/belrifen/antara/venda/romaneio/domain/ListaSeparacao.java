/*
 * Represents a separation list tied to a company and a person. It carries emission and
 * effectivation dates, an effectivated flag, a list type, notes, audit stamps and its
 * ListaSeparacaoItem entries. Most setters assign the new value and then fire a
 * PropertyChangeSupport event named after the property. The selection flag required by
 * CheckTableInterface is the exception and changes silently. As in the approval-flow classes,
 * identity rests on idListaSeparacao alone in both equals and hashCode.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ListaSeparacao implements Serializable, CheckTableInterface{

    private java.lang.Integer idListaSeparacao;
    private Empresa empresa;
    private Pessoa pessoa;
    private LocalDate dtEmissao;
    private java.lang.String dmEfetivado;
    private java.lang.String dmTipoLista;
    private java.lang.String txObservacao;
    private java.util.Date dataStamp;
    private java.lang.String usuarioStamp;
    /**
     * No list is created up front and there is no add method, so this is null until
     * setListasSeparacoesItens is called.
     */
    private List<ListaSeparacaoItem> listasSeparacoesItens;
    private LocalDate dtEfetivacao;
    
    /**
     * Selection state for CheckTableInterface. It plays no part in equals, hashCode or toString
     * and fires no change event.
     */
    private String dmSelecionada;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
        
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public List<ListaSeparacaoItem> getListasSeparacoesItens() {
        return listasSeparacoesItens;
    }

    public void setListasSeparacoesItens(List<ListaSeparacaoItem> listasSeparacoesItens) {
        List<ListaSeparacaoItem> oldValue = this.listasSeparacoesItens;
        this.listasSeparacoesItens = listasSeparacoesItens;
        // Fires only when the new list differs by equals from the old one; changes made through
        // the list returned by the getter fire nothing.
        changeSupport.firePropertyChange("listasSeparacoesItens", oldValue, listasSeparacoesItens);
    }

    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp) {
        java.util.Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public java.lang.String getDmEfetivado() {
        return dmEfetivado;
    }

    public void setDmEfetivado(java.lang.String dmEfetivado) {
        java.lang.String oldValue = this.dmEfetivado;
        this.dmEfetivado = dmEfetivado;
        changeSupport.firePropertyChange("dmEfetivado", oldValue, dmEfetivado);
    }

    public java.lang.String getDmTipoLista() {
        return dmTipoLista;
    }

    public void setDmTipoLista(java.lang.String dmTipoLista) {
        java.lang.String oldValue = this.dmTipoLista;
        this.dmTipoLista = dmTipoLista;
        changeSupport.firePropertyChange("dmTipoLista", oldValue, dmTipoLista);
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        LocalDate oldValue = this.dtEmissao;
        this.dtEmissao = dtEmissao;
        changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public java.lang.Integer getIdListaSeparacao() {
        return idListaSeparacao;
    }

    public void setIdListaSeparacao(java.lang.Integer idListaSeparacao) {
        java.lang.Integer oldValue = this.idListaSeparacao;
        this.idListaSeparacao = idListaSeparacao;
        changeSupport.firePropertyChange("idListaSeparacao", oldValue, idListaSeparacao);
    }

    public java.lang.String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(java.lang.String txObservacao) {
        java.lang.String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public Pessoa getPessoa() {
        return pessoa;
    }

    public void setPessoa(Pessoa pessoa) {
        Pessoa oldValue = this.pessoa;
        this.pessoa = pessoa;
        changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
    }

    public java.lang.String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(java.lang.String usuarioStamp) {
        java.lang.String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    @Override
    public int hashCode() {
        // Class name plus id, so the hash of a new list changes when its id is assigned. The list
        // should not sit in a hash-keyed collection across that moment.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idListaSeparacao);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof ListaSeparacao)) {
            return false;
        }

        ListaSeparacao castedObj = (ListaSeparacao) obj;
        // Reads the ids through the getters on both sides. Two lists with null ids are different
        // unless they are the same object.
        if (this.getIdListaSeparacao() != null && castedObj.getIdListaSeparacao() != null) {
            return this.getIdListaSeparacao().equals(castedObj.getIdListaSeparacao());
        }

        return false;
    }

    @Override
    public String toString() {
        // Only the id is printed, so every list without an id prints the same text.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ListaSeparacao:");
        buffer.append(" idListaSeparacao: ");
        buffer.append(this.idListaSeparacao);
        buffer.append("]");

        return buffer.toString();
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    @Override
    public void setDmSelecionada(String dmSelecionado) {
        this.dmSelecionada = dmSelecionado;
    }
    
    public boolean tipoListaIsCouro(){
        // Literal comparison: true only for exactly "C"; null, lowercase or padded values give
        // false.
        return "C".equals(this.getDmTipoLista());
    }

    /**
     * Declared after the other accessors but follows the same notify-after-assign pattern, firing
     * under the name dtEfetivacao.
     */
    public void setDtEfetivacao(LocalDate dtEfetivacao) {
        LocalDate oldValue = this.dtEfetivacao;
        this.dtEfetivacao = dtEfetivacao;
        changeSupport.firePropertyChange("dtEfetivacao", oldValue, dtEfetivacao);
    }

    public LocalDate getDtEfetivacao() {
        return dtEfetivacao;
    }
}
