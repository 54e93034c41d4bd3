/*
 * Sets the stock limits for a product within a company: minimum and maximum quantity, an optional
 * storage location and the last-update user and date. All setters share one PropertyChangeSupport,
 * firing old and new values after storing the new one. equals and hashCode both rely solely on
 * idProdutoQuantidade.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * Quantidades Mínimas e Máximas em Estoque especificado por Empresa
 */
public class ProdutoQuantidade implements Serializable{

    private Integer idProdutoQuantidade;
    private Empresa empresa;
    private Produto produto;
    /**
     * The quantities are Double wrappers, so null means "not informed", which is distinct from
     * 0.0, and unboxing a null throws NullPointerException. The setters accept any value,
     * including null or negative numbers, and any ordering between minimum and maximum is left to
     * callers.
     */
    private Double qtMinima;
    private Double qtMaxima;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * The location has its setter and getter at the end of the class and fires events like the
     * other properties.
     */
    private LocalizacaoEstoque localizacaoEstoque;

    /**
     * Per-instance listener registry. Events whose old and new values are equal and non-null are
     * suppressed.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public ProdutoQuantidade() {
    }


    public Integer getIdProdutoQuantidade() {
        return idProdutoQuantidade;
    }

    public void setIdProdutoQuantidade(Integer newValue) {
        Integer oldValue = this.idProdutoQuantidade;
        this.idProdutoQuantidade = newValue;
        changeSupport.firePropertyChange("idProdutoQuantidade", oldValue, newValue);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa newValue) {
        Empresa oldValue = this.empresa;
        this.empresa = newValue;
        changeSupport.firePropertyChange("empresa", oldValue, newValue);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto newValue) {
        Produto oldValue = this.produto;
        this.produto = newValue;
        changeSupport.firePropertyChange("produto", oldValue, newValue);
    }

    /**
     * Quantidade Mínima deste produto em Estoque
     */
    public Double getQtMinima() {
        return qtMinima;
    }

    public void setQtMinima(Double newValue) {
        // Double values are compared with equals: replacing 5.0 with 5.0 fires nothing, while
        // replacing null with 5.0 fires an event.
        Double oldValue = this.qtMinima;
        this.qtMinima = newValue;
        changeSupport.firePropertyChange("qtMinima", oldValue, newValue);
    }

    /**
     * Quantidade Máxima deste Produto em Estoque
     */
    public Double getQtMaxima() {
        return qtMaxima;
    }

    public void setQtMaxima(Double newValue) {
        Double oldValue = this.qtMaxima;
        this.qtMaxima = newValue;
        changeSupport.firePropertyChange("qtMaxima", oldValue, newValue);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date newValue) {
        Date oldValue = this.dataStamp;
        this.dataStamp = newValue;
        changeSupport.firePropertyChange("dataStamp", oldValue, newValue);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String newValue) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = newValue;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, newValue);
    }

    public int hashCode() {
        // The class name plus id go into BeanUtils, so equal ids give equal hashes, as equals
        // requires. The id should not change while the bean is held in a hash-based collection.
        int intIdHash = BeanUtils.calculateHashcode(getClass().getName(), this.idProdutoQuantidade);
        return intIdHash;
    }

    /**
     * Compara se dois objetos da mesma classe são iguais
     * @param obj
     * @return boolean
     */
    public boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (obj == null) { return false; }
        if (!(obj instanceof ProdutoQuantidade)) { return false; }
        ProdutoQuantidade castedObj = (ProdutoQuantidade)obj;
        // Both ids must be set. A null on either side returns false, so two new limit records
        // never match unless they are the same reference.
        if (this.idProdutoQuantidade != null && castedObj.getIdProdutoQuantidade() != null) {
            return this.idProdutoQuantidade.equals(castedObj.getIdProdutoQuantidade());
        }
        return false;
    }

    /**
     * Conversão para uma valor Textual
     * @return String
     */
    public String toString() {
        // Quantities and stamps are printed, while empresa, produto and localizacaoEstoque are
        // omitted.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[").append("ProdutoQuantidade").append(":");
        buffer.append(" idProdutoQuantidade: ").append(this.idProdutoQuantidade);
        buffer.append(" qtMinima: ").append(this.qtMinima);
        buffer.append(" qtMaxima: ").append(this.qtMaxima);
        buffer.append(" dataStamp: ").append(this.dataStamp);
        buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        // The previous location is captured first so that listeners receive both states under the
        // name localizacaoEstoque.
        Object oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
    }

    /**
     * Retorna a informação de Onde este item está armazenado em qual armazém, móvel, gaveta, etc...
     * @return LocalizacaoEstoque
     */
    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }
}
