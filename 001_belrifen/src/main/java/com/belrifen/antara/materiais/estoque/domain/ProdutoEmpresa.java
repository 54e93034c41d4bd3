/*
 * Holds the per-company data of a product: it links a Produto to an Empresa together with that
 * company's plan type, ledger account, default purchase economic index, product domain code, name
 * and description. Every setter keeps the previous value, stores the new one and reports both
 * through the shared changeSupport to listeners registered with addPropertyChangeListener.
 * Identity rests only on idProdutoEmpresa, which both equals and hashCode read, so comparisons
 * mean something only once an id has been set.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;

public class ProdutoEmpresa implements Serializable {

    private Integer idProdutoEmpresa;
    private Produto produto;
    private Empresa empresa;
    private TipoPlano tipoPlano;
    private ContaContabil contaContabil;
    private IndiceEconomico indiceEconomicoCompraPadrao;
    private String dmCoProduto;
    private String nmProdutoEmpresa;
    private String txDescricaoPadraoEn;
    /**
     * One PropertyChangeSupport per instance, with this bean as the event source, shared by all
     * setters. It skips the event when old and new values are equal and non-null, so setting the
     * same value again notifies nobody.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);
    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Retorna o idProdutoEmpresa
     * @return Integer
     */
    public Integer getIdProdutoEmpresa() {
        return idProdutoEmpresa;
    }

    /**
     * Define o idProdutoEmpresa
     * @param newValue
     */
    public void setIdProdutoEmpresa(Integer newValue) {
        // The old value must be read before the field is overwritten; otherwise the event would
        // carry the new value twice and would be dropped as no change.
        Integer oldValue = this.idProdutoEmpresa;
        this.idProdutoEmpresa = newValue;
        changeSupport.firePropertyChange("idProdutoEmpresa", oldValue, newValue);
    }

    /**
     * Retorna o produto
     * @return Produto
     */
    public Produto getProduto() {
        return produto;
    }

    /**
     * Define o produto
     * @param newValue
     */
    public void setProduto(Produto newValue) {
        Produto oldValue = this.produto;
        this.produto = newValue;
        changeSupport.firePropertyChange("produto", oldValue, newValue);
    }

    /**
     * Retorna o empresa
     * @return Empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Define o empresa
     * @param newValue
     */
    public void setEmpresa(Empresa newValue) {
        Empresa oldValue = this.empresa;
        this.empresa = newValue;
        changeSupport.firePropertyChange("empresa", oldValue, newValue);
    }

    /**
     * Compara se dois objetos da mesma classe são iguais
     * @param obj
     * @return boolean
     */
    public boolean equals(Object obj) {
        // Only the same reference counts as equal without looking at ids, so an instance with a
        // null id still equals itself.
        if (this == obj) { return true; }
        if (obj == null) { return false; }
        if (!(obj instanceof ProdutoEmpresa)) { return false; }
        ProdutoEmpresa castedObj = (ProdutoEmpresa)obj;
        // Both ids must be non-null to compare them. If either is null the result is false, even
        // when every other field matches. For example, two new beans with null ids are never
        // equal, while id 7 against id 7 is equal.
        if (this.idProdutoEmpresa != null && castedObj.getIdProdutoEmpresa() != null) {
            return this.idProdutoEmpresa.equals(castedObj.getIdProdutoEmpresa());
        }
        return false;
    }

    /**
     * Conversão para uma valor Textual
     * @return String
     */
    public String toString() {
        // Only the id is printed, and related objects are left out, so printing never calls their
        // toString.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[").append("ProdutoEmpresa").append(":");
        buffer.append(" idProdutoEmpresa: ").append(this.idProdutoEmpresa);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Retorna um código HashCode do objeto
     * @return int
     */
    public int hashCode() {
        // The hash comes from the class name plus the id, so equal ids give equal hashes, which
        // keeps it consistent with equals. Changing the id after the bean is put in a HashSet, or
        // used as a HashMap key, changes its hash, and the bean can no longer be found there.
        int intIdHash = BeanUtils.calculateHashcode(getClass().getName(), this.idProdutoEmpresa);
        return intIdHash;
    }

    public String getDmCoProduto() {
        return dmCoProduto;
    }
    public void setDmCoProduto(String newValue) {
        String oldValue = this.dmCoProduto;
        this.dmCoProduto = newValue;
        changeSupport.firePropertyChange("dmCoProduto", oldValue, newValue);
    }
    public String getNmProdutoEmpresa() {
        return nmProdutoEmpresa;
    }

    public void setNmProdutoEmpresa(String nmProduto) {
        Object oldValue = this.nmProdutoEmpresa;
        this.nmProdutoEmpresa = nmProduto;
        // The event is published under the name nmProduto rather than nmProdutoEmpresa, so a
        // listener filtering by property name must ask for nmProduto.
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public String getTxDescricaoPadraoEn() {
        return txDescricaoPadraoEn;
    }

    public void setTxDescricaoPadraoEn(String txDescricaoPadraoEn) {
        Object oldValue = this.txDescricaoPadraoEn;
        this.txDescricaoPadraoEn = txDescricaoPadraoEn;
        // The event is published under the name txDescricaoPadrao, not txDescricaoPadraoEn, and
        // listeners filtering by name must use that name.
        changeSupport.firePropertyChange("txDescricaoPadrao", oldValue, txDescricaoPadraoEn);
    }

    public TipoPlano getTipoPlano() {
        return tipoPlano;
    }

    public void setTipoPlano(TipoPlano tipoPlano) {
        Object oldValue = this.tipoPlano;
        this.tipoPlano = tipoPlano;
        changeSupport.firePropertyChange("tipoPlano", oldValue, tipoPlano);
    }

    public ContaContabil getContaContabil() {
        return contaContabil;
    }

    public void setContaContabil(ContaContabil contaContabil) {
        Object oldValue = this.contaContabil;
        this.contaContabil = contaContabil;
        changeSupport.firePropertyChange("contaContabil", oldValue, contaContabil);
    }

    public IndiceEconomico getIndiceEconomicoCompraPadrao() {
        return indiceEconomicoCompraPadrao;
    }

    public void setIndiceEconomicoCompraPadrao(IndiceEconomico indiceEconomicoCompraPadrao) {
        // Java evaluates arguments left to right, so the second argument reads the old field
        // before the assignment in the third stores and yields the new value. This gives the same
        // old/new pair as the other setters. Swapping those two arguments would make old and new
        // identical and suppress the event.
        changeSupport.firePropertyChange("indiceEconomicoCompraPadrao", this.indiceEconomicoCompraPadrao, this.indiceEconomicoCompraPadrao = indiceEconomicoCompraPadrao);
    }
}
