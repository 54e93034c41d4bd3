/*
 * Serializable bean that links a Produto to a TipoApara and to a second Produto held as
 * subProdutoGerado, plus an optional ParametroEncerramentoOP, an id and user and time stamps.
 * Every setter stores the new value and then reports the old and new values through one shared
 * PropertyChangeSupport, so any registered listener, such as a bound form, sees each change.
 * Values given to the three-argument constructor are assigned directly and fire no events.
 * toString renders the product for display.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.TipoApara;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EncerramentoOPProduto implements Serializable {

    private Integer idEncerramentoOPProduto;
    private ParametroEncerramentoOP parametroEncerramentoOP;
    private Date dataStamp;
    private String usuarioStamp;
    private Produto produto;
    private TipoApara tipoApara;
    private Produto subProdutoGerado;


    /**
     * Chains to the no-argument constructor, where field initializers such as changeSupport run.
     * The three values are then written straight to the fields rather than through their setters,
     * so no change events are raised, and no listener could be registered yet anyway.
     */
    public EncerramentoOPProduto(Produto produto, TipoApara tipoApara, Produto subProdutoGerado){
        this();
        this.produto = produto;
        this.tipoApara = tipoApara;
        this.subProdutoGerado = subProdutoGerado;
    }

    public EncerramentoOPProduto(){}

    /*
    * Listener generate
    * */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive every event fired by the setters below, with the field name as
     * the property name.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    /*
    * Fim Listener generate
    * */

    public Integer getIdEncerramentoOPProduto() {
        return idEncerramentoOPProduto;
    }

    public void setIdEncerramentoOPProduto(Integer idEncerramentoOPProduto) {
        Integer oldValue = this.idEncerramentoOPProduto;
        this.idEncerramentoOPProduto = idEncerramentoOPProduto;
        // PropertyChangeSupport sends nothing when the old and new values are equal and non-null,
        // so setting the same id twice notifies only once.
        changeSupport.firePropertyChange("idEncerramentoOPProduto", oldValue, idEncerramentoOPProduto);
    }

    public ParametroEncerramentoOP getParametroEncerramentoOP() {
        return parametroEncerramentoOP;
    }

    public void setParametroEncerramentoOP(ParametroEncerramentoOP parametroEncerramentoOP) {
        ParametroEncerramentoOP oldValue = this.parametroEncerramentoOP;
        this.parametroEncerramentoOP = parametroEncerramentoOP;
        changeSupport.firePropertyChange("parametroEncerramentoOP", oldValue, parametroEncerramentoOP);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public void setTipoApara(TipoApara tipoApara) {
        TipoApara oldValue = this.tipoApara;
        this.tipoApara = tipoApara;
        changeSupport.firePropertyChange("tipoApara", oldValue, tipoApara);

    }

    public TipoApara getTipoApara() {
        return tipoApara;
    }

    @Override
    public String toString() {
        // Starts as the empty string so a missing produto yields "" rather than null. With
        // cdProduto 10 and nmProduto "Abc" the result is "10-Abc".
        String value = "";
        if (this.produto != null) {
            value = this.produto.getCdProduto() + "-" + this.produto.getNmProduto();
        }
        return value;
    }

    public void setSubProdutoGerado(Produto subProdutoGerado) {

        Produto oldValue = this.subProdutoGerado;
        this.subProdutoGerado = subProdutoGerado;
        changeSupport.firePropertyChange("subProdutoGerado", oldValue, subProdutoGerado);
    }

    public Produto getSubProdutoGerado() {
        return subProdutoGerado;
    }
}
