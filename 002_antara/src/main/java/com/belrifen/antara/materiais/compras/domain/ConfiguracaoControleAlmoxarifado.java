/*
 * Bean holding settings for an Empresa: a list of LocalizacaoEstoque entries, one reserve
 * LocalizacaoEstoque and one OperacaoEstoque, plus audit stamps. Every setter, the stamp setters
 * included, reports its change through one shared PropertyChangeSupport to registered listeners.
 * The location list can be replaced whole through its setter or grown one entry at a time through
 * addLocalizacaoEstoqueSaldo, which creates the list on first use.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConfiguracaoControleAlmoxarifado implements Serializable {

    private Integer id;
    private Empresa empresa;
    /**
     * Stays null until the setter or the first addLocalizacaoEstoqueSaldo call; the getter hands
     * out this same list, not a copy, so callers can change it directly.
     */
    private List<LocalizacaoEstoque> localizacoesEstoquesSaldo;
    private LocalizacaoEstoque localizacaoEstoqueReserva;
    private OperacaoEstoque operacaoEstoqueTransferenciaParaReserva;
    private Date dataStamp;
    private String usuarioStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l){
       changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
       changeSupport.removePropertyChangeListener(l);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        Object oldValue = this.id;
        this.id = id;
        changeSupport.firePropertyChange("id", oldValue, id);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public List<LocalizacaoEstoque> getLocalizacoesEstoquesSaldo() {
        return localizacoesEstoquesSaldo;
    }

    /**
     * Only the reference is replaced. Passing the list already held fires no event, because old
     * and new are the same object and compare equal.
     */
    public void setLocalizacoesEstoquesSaldo(List<LocalizacaoEstoque> localizacoesEstoquesSaldo) {
        Object oldValue = this.localizacoesEstoquesSaldo;
        this.localizacoesEstoquesSaldo = localizacoesEstoquesSaldo;
        changeSupport.firePropertyChange("localizacoesEstoquesSaldo", oldValue, localizacoesEstoquesSaldo);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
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

    public LocalizacaoEstoque getLocalizacaoEstoqueReserva() {
        return localizacaoEstoqueReserva;
    }

    public void setLocalizacaoEstoqueReserva(LocalizacaoEstoque localizacaoEstoqueReserva) {
        Object oldValue = this.localizacaoEstoqueReserva;
        this.localizacaoEstoqueReserva = localizacaoEstoqueReserva;
        changeSupport.firePropertyChange("localizacaoEstoqueReserva", oldValue, localizacaoEstoqueReserva);
    }

    public OperacaoEstoque getOperacaoEstoqueTransferenciaParaReserva() {
        return operacaoEstoqueTransferenciaParaReserva;
    }

    public void setOperacaoEstoqueTransferenciaParaReserva(
            OperacaoEstoque operacaoEstoqueTransferenciaParaReserva) {
        Object oldValue = this.operacaoEstoqueTransferenciaParaReserva;
        this.operacaoEstoqueTransferenciaParaReserva = operacaoEstoqueTransferenciaParaReserva;
        changeSupport.firePropertyChange("operacaoEstoqueTransferenciaParaReserva", oldValue, operacaoEstoqueTransferenciaParaReserva);
    }

    /**
     * Creates an ArrayList when none is set, then appends; null and duplicate entries are appended
     * as given. No property change is fired here, so listeners on localizacoesEstoquesSaldo are
     * not told. If the list came from the setter, the caller's own list is modified.
     */
    public void addLocalizacaoEstoqueSaldo(LocalizacaoEstoque localizacaoEstoque) {
        if (localizacoesEstoquesSaldo == null) {
            localizacoesEstoquesSaldo = new ArrayList<LocalizacaoEstoque>();
        }
        localizacoesEstoquesSaldo.add(localizacaoEstoque);

    }

}
