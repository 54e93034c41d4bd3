/*
 * Holds one numbered version of a stock valuation: its id, its parent ValorizacaoEstoque, the
 * version number, creation date, dmLiberado flag, audit stamp, and two child lists of
 * ItemValorizacaoEstoque and ValorizacaoEstoqueEstadoPele entries. Every setter captures the old
 * value, assigns the new one and reports the change through one shared PropertyChangeSupport, so
 * registered listeners see each field assignment. addItem and addEstadoPele set the child's
 * back-reference to this version before appending it, so both sides of the relation agree.
 * Identity rests only on idValorizacaoEstoqVersao, so a version equals no other instance until it
 * has an id.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ValorizacaoEstoqueVersao implements Serializable {

    /**
     * Starts both child lists empty, so a new instance's getters return empty lists rather than
     * null. The setters fire events here, but no listener can be registered yet. changeSupport is
     * already built because field initializers run before the constructor body.
     */
    public ValorizacaoEstoqueVersao() {
        setItensValorizacoesEstoques(new ArrayList<ItemValorizacaoEstoque>());
        setValorizacoesEstoquesEstadosPeles(new ArrayList<ValorizacaoEstoqueEstadoPele>());
    }
    
    /**
     * Every setter shares this object, which has this instance as the event source.
     * PropertyChangeSupport skips firing when the old and new values are equal and non-null, so
     * setting an equal value again notifies nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    private Integer idValorizacaoEstoqVersao;
    
    public Integer getIdValorizacaoEstoqVersao() {
        return idValorizacaoEstoqVersao;
    }
    
    public void setIdValorizacaoEstoqVersao(Integer idValorizacaoEstoqVersao) {
        Integer oldValue = this.idValorizacaoEstoqVersao;
        
        this.idValorizacaoEstoqVersao = idValorizacaoEstoqVersao;
        
        
        // The old value is read before the assignment so the event carries both values: setting 5
        // over 3 fires (3, 5), while setting 5 over 5 fires nothing.
        changeSupport.firePropertyChange("idValorizacaoEstoqVersao", oldValue, idValorizacaoEstoqVersao);
        
    }
    
    private ValorizacaoEstoque valorizacaoEstoque;
    
    public ValorizacaoEstoque getValorizacaoEstoque() {
        return valorizacaoEstoque;
    }
    
    public void setValorizacaoEstoque(ValorizacaoEstoque valorizacaoEstoque) {
        ValorizacaoEstoque oldValue = this.valorizacaoEstoque;
        
        this.valorizacaoEstoque = valorizacaoEstoque;
        
        
        changeSupport.firePropertyChange("valorizacaoEstoque", oldValue, valorizacaoEstoque);
        
    }
    
    private Integer nrVersao;
    
    public Integer getNrVersao() {
        return nrVersao;
    }
    
    public void setNrVersao(Integer nrVersao) {
        Integer oldValue = this.nrVersao;
        
        this.nrVersao = nrVersao;
        
        
        changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
        
    }
    
    private LocalDate dtCriacao;
    
    public LocalDate getDtCriacao() {
        return dtCriacao;
    }
    
    public void setDtCriacao(LocalDate dtCriacao) {
        LocalDate oldValue = this.dtCriacao;
        
        this.dtCriacao = dtCriacao;
        
        
        changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
        
    }
    
    private String dmLiberado;
    
    
    public String getDmLiberado() {
        return dmLiberado;
    }
    
    public void setDmLiberado(String dmLiberado) {
        String oldValue = this.dmLiberado;
        
        this.dmLiberado = dmLiberado;
        
        
        changeSupport.firePropertyChange("dmLiberado", oldValue, dmLiberado);
        
    }
    
    private Date dataStamp;
    
    public Date getDataStamp() {
        return dataStamp;
    }
    
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        
        this.dataStamp = dataStamp;
        
        
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
        
    }
    
    private String usuarioStamp;
    
    
    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        
        this.usuarioStamp = usuarioStamp;
        
        
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
        
    }
    
    /**
     * Replacing the whole list fires an event. Appending through addEstadoPele or the returned
     * list does not, because the list is changed in place.
     */
    private List<ValorizacaoEstoqueEstadoPele> valorizacoesEstoquesEstadosPeles;
    
    
    public List<ValorizacaoEstoqueEstadoPele> getValorizacoesEstoquesEstadosPeles() {
        return valorizacoesEstoquesEstadosPeles;
    }
    
    public void setValorizacoesEstoquesEstadosPeles(List<ValorizacaoEstoqueEstadoPele> valorizacoesEstoquesEstadosPeles) {
        List<ValorizacaoEstoqueEstadoPele> oldValue = this.valorizacoesEstoquesEstadosPeles;
        
        this.valorizacoesEstoquesEstadosPeles = valorizacoesEstoquesEstadosPeles;
        
        
        changeSupport.firePropertyChange("valorizacoesEstoquesEstadosPeles", oldValue, valorizacoesEstoquesEstadosPeles);
        
    }
    
    private List<ItemValorizacaoEstoque> itensValorizacoesEstoques;
    
    public List<ItemValorizacaoEstoque> getItensValorizacoesEstoques() {
        return itensValorizacoesEstoques;
    }
    
    public void setItensValorizacoesEstoques(List<ItemValorizacaoEstoque> itensValorizacoesEstoques) {
        List<ItemValorizacaoEstoque> oldValue = this.itensValorizacoesEstoques;
        
        this.itensValorizacoesEstoques = itensValorizacoesEstoques;
        
        
        changeSupport.firePropertyChange("itensValorizacoesEstoques", oldValue, itensValorizacoesEstoques);
        
    }
    
    /**
     * Combines the class name with the id only, matching equals. Changing the id after the object
     * is in a hash-based collection would leave it in the wrong bucket.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), idValorizacaoEstoqVersao);
    }
    
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof ValorizacaoEstoqueVersao)) return false;
        final ValorizacaoEstoqueVersao castedObj = (ValorizacaoEstoqueVersao)o;
        // If either side has a null id, the objects are not equal, even when every other field
        // matches; only the same reference, caught above, matches then. Two versions with id 7 are
        // equal regardless of their other fields.
        if (idValorizacaoEstoqVersao == null || castedObj.getIdValorizacaoEstoqVersao() == null) return false;
        else return idValorizacaoEstoqVersao.equals(castedObj.getIdValorizacaoEstoqVersao());
    }
    
    /**
     * Prints only the scalar fields; the parent valorizacaoEstoque and both child lists are left
     * out.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ValorizacaoEstoqueVersao:");
        buffer.append(" idValorizacaoEstoqVersao: ");
        buffer.append(idValorizacaoEstoqVersao);
        buffer.append(" nrVersao: ");
        buffer.append(nrVersao);
        buffer.append(" dtCriacao: ");
        buffer.append(dtCriacao);
        buffer.append(" dmLiberado: ");
        buffer.append(dmLiberado);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Recreates the list if a setter left it null. Sets the item's back-reference before appending
     * it, and accepts duplicates. A null item fails on the back-reference call. The append fires
     * no property change event.
     */
    public void addItem(ItemValorizacaoEstoque item) {
        if (itensValorizacoesEstoques == null) {
            itensValorizacoesEstoques = new ArrayList<ItemValorizacaoEstoque>();
        }
        item.setValorizacaoEstoqueVersao(this);
        itensValorizacoesEstoques.add(item);
    }

    /**
     * Follows the same steps as addItem for the estado pele list: recreates a null list, sets the
     * back-reference, then appends without an event.
     */
    public void addEstadoPele(ValorizacaoEstoqueEstadoPele estadoPele) {
        if (valorizacoesEstoquesEstadosPeles == null) {
            valorizacoesEstoquesEstadosPeles = new ArrayList<ValorizacaoEstoqueEstadoPele>();
        }
        estadoPele.setValorizacaoEstoqueVersao(this);
        valorizacoesEstoquesEstadosPeles.add(estadoPele);
    }

}
