/*
 * Holds the inputs for moving a production order's quantity between two stock locations under a
 * stock operation: order, operation, origin, destination, quantity, movement date and user stamp.
 * Each setter keeps the old value, stores the new one and fires a PropertyChangeEvent named after
 * the field through the shared changeSupport, so listeners see every change. PropertyChangeSupport
 * skips the event when old and new are equal and non-null.
 */
package com.belrifen.antara.industrial.ordemproducao.dto;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PassagemFaseDTO implements Serializable {

    private OrdemProducao ordemProducao;
    private OperacaoEstoque operacaoEstoque;
    private LocalizacaoEstoque localizacaoOrigem;
    private LocalizacaoEstoque localizacaoDestino;
    private Double quantidadeTransferir;
    private LocalDate dataMovimento;
    private String usuarioStamp;

    /**
     * Created per instance with this bean as the event source. It is Serializable, but only
     * listeners that are themselves Serializable are written out with it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Every property starts null and nothing is validated here, so consumers must handle an unset
     * date, quantity or location.
     */
    public PassagemFaseDTO() {

    }


    public LocalDate getDataMovimento() {
        return dataMovimento;
    }

    public void setDataMovimento(LocalDate dataMovimento) {
        Object oldValue = this.dataMovimento;
        this.dataMovimento = dataMovimento;
        // Listeners tell properties apart by this name string, so it has to change together with
        // the field.
        changeSupport.firePropertyChange("dataMovimento",oldValue,dataMovimento);

    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao",oldValue,ordemProducao);
    }

    public OperacaoEstoque getOperacaoEstoque() {
        return operacaoEstoque;
    }

    public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
        Object oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque",oldValue,operacaoEstoque);
    }

    public LocalizacaoEstoque getLocalizacaoOrigem() {
        return localizacaoOrigem;
    }

    public void setLocalizacaoOrigem(LocalizacaoEstoque localizacaoOrigem) {
        Object oldValue = this.localizacaoOrigem;
        this.localizacaoOrigem = localizacaoOrigem;
        changeSupport.firePropertyChange("localizacaoOrigem",oldValue,localizacaoOrigem);
    }

    public LocalizacaoEstoque getLocalizacaoDestino() {
        return localizacaoDestino;
    }

    public void setLocalizacaoDestino(LocalizacaoEstoque localizacaoDestino) {
        Object oldValue = this.localizacaoDestino;
        this.localizacaoDestino = localizacaoDestino;
        changeSupport.firePropertyChange("localizacaoDestino",oldValue,localizacaoDestino);
    }

    public Double getQuantidadeTransferir() {
        return quantidadeTransferir;
    }

    /**
     * Because the value is a boxed Double, null is allowed and old and new are compared with
     * equals, so setting 10.0 twice fires only once.
     */
    public void setQuantidadeTransferir(Double quantidadeTransferir) {
        Object oldValue = this.quantidadeTransferir;
        this.quantidadeTransferir = quantidadeTransferir;
        changeSupport.firePropertyChange("quantidadeTransferir",oldValue,quantidadeTransferir);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * Like the other setters, it fires after the field is assigned, so a listener that reads the
     * getter sees the new value.
     */
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
    }
}
