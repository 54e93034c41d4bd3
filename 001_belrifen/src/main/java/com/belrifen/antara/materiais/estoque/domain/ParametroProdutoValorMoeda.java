/*
 * Holds one company's setting for whether stock movements update the price named by
 * dmMovimentacoesEstoqueAtualizamPrecoAVista, plus audit stamps, as a JavaBean that notifies
 * listeners. Each setter keeps the old value, assigns the new one, then fires an event named after
 * the field through the shared changeSupport. Callers that only need a yes/no answer use
 * movimentacoesEstoqueAtualizamPrecoAVista, which turns the three-state SimNao field into a
 * boolean.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class ParametroProdutoValorMoeda implements Serializable {

    private Integer cdEmpresa;
    private Empresa empresa;
    
    private SimNao dmMovimentacoesEstoqueAtualizamPrecoAVista;

    private String usuarioStamp;
    private Date dataStamp;

    /**
     * One support object serves every setter, so a listener added here hears changes to all five
     * properties, each identified by its field name.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);    
    public void addPropertyChangeListener(PropertyChangeListener l) {changeSupport.addPropertyChangeListener(l);}
    public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l);}

    public ParametroProdutoValorMoeda() {
    }


    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        // The old value is read before assignment so the event carries both states;
        // PropertyChangeSupport sends nothing when old and new are equal and non-null.
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public SimNao getDmMovimentacoesEstoqueAtualizamPrecoAVista() {
        return dmMovimentacoesEstoqueAtualizamPrecoAVista;
    }

    public void setDmMovimentacoesEstoqueAtualizamPrecoAVista(SimNao dmMovimentacoesEstoqueAtualizamPrecoAVista) {
        Object oldValue = this.dmMovimentacoesEstoqueAtualizamPrecoAVista;
        this.dmMovimentacoesEstoqueAtualizamPrecoAVista = dmMovimentacoesEstoqueAtualizamPrecoAVista;
        changeSupport.firePropertyChange("dmMovimentacoesEstoqueAtualizamPrecoAVista", oldValue, dmMovimentacoesEstoqueAtualizamPrecoAVista);
    }


    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    
    /**
     * Only an explicit NAO gives false; null or SIM gives true, so an unset parameter behaves as
     * enabled. Calling equals on the constant keeps a null field from throwing.
     */
    public boolean movimentacoesEstoqueAtualizamPrecoAVista() {
    	return !SimNao.NAO.equals(getDmMovimentacoesEstoqueAtualizamPrecoAVista());
    }
}
