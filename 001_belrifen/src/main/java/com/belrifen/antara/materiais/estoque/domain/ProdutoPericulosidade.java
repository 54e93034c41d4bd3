/*
 * Holds hazard information for a product as free text: health hazard, flammability, reactivity and
 * required personal protective equipment, plus the user and date of the last update. Types are
 * written with fully qualified names instead of imports. Every setter records the previous value,
 * stores the new one and fires a change event through changeSupport. equals and hashCode use only
 * idProdutoPericulosidade, so two instances without an id are distinct unless they are the same
 * reference.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.util.BeanUtils;

/**
 * Informações de Periculosidade do Produto
 */
public class ProdutoPericulosidade implements java.io.Serializable {

    /**
     * Stays null until assigned. While it is null, equals treats this instance as different from
     * every other instance.
     */
    private java.lang.Integer idProdutoPericulosidade;
    private com.belrifen.antara.materiais.estoque.domain.Produto produto;
    private java.lang.String txPerigoSaude;
    private java.lang.String txInflamabilidade;
    private java.lang.String txReatividade;
    private java.lang.String txEquipamentoProtecao;
    private java.lang.String usuarioStamp;
    private java.util.Date dataStamp;

    /**
     * Listener registry for this bean, used as the event source. An event is not delivered when
     * old and new values are equal and non-null.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Every field starts null. Text fields are not defaulted to empty strings, so readers must
     * handle null.
     */
    public ProdutoPericulosidade() {
    }

    public java.lang.Integer getIdProdutoPericulosidade() {
        return idProdutoPericulosidade;
    }

    public void setIdProdutoPericulosidade(java.lang.Integer newValue) {
        // Reading the field before the assignment is what lets the event carry distinct old and
        // new values.
        java.lang.Integer oldValue = this.idProdutoPericulosidade;
        this.idProdutoPericulosidade = newValue;
        changeSupport.firePropertyChange("idProdutoPericulosidade", oldValue, newValue);
    }

    public com.belrifen.antara.materiais.estoque.domain.Produto getProduto() {
        return produto;
    }

    public void setProduto(com.belrifen.antara.materiais.estoque.domain.Produto newValue) {
        com.belrifen.antara.materiais.estoque.domain.Produto oldValue = this.produto;
        this.produto = newValue;
        changeSupport.firePropertyChange("produto", oldValue, newValue);
    }

    /**
     * Risco de Perigo na Saúde do Operador
     */
    public java.lang.String getTxPerigoSaude() {
        return txPerigoSaude;
    }

    /**
     * Risco de Perigo na Saúde do Operador
     */
    public void setTxPerigoSaude(java.lang.String newValue) {
        // String values are compared with equals, so assigning text with the same content fires
        // nothing, whereas changing null to any text fires.
        java.lang.String oldValue = this.txPerigoSaude;
        this.txPerigoSaude = newValue;
        changeSupport.firePropertyChange("txPerigoSaude", oldValue, newValue);
    }

    /**
     * Grau de Periculosidade de Inflamabilidade
     */
    public java.lang.String getTxInflamabilidade() {
        return txInflamabilidade;
    }

    /**
     * Grau de Periculosidade de Inflamabilidade
     */
    public void setTxInflamabilidade(java.lang.String newValue) {
        java.lang.String oldValue = this.txInflamabilidade;
        this.txInflamabilidade = newValue;
        changeSupport.firePropertyChange("txInflamabilidade", oldValue, newValue);
    }

    /**
     * Descrição da Reatividade do Produto
     */
    public java.lang.String getTxReatividade() {
        return txReatividade;
    }

    /**
     * Descrição da Reatividade do Produto
     */
    public void setTxReatividade(java.lang.String newValue) {
        java.lang.String oldValue = this.txReatividade;
        this.txReatividade = newValue;
        changeSupport.firePropertyChange("txReatividade", oldValue, newValue);
    }

    /**
     * Descrição dos Equipamentos de Proteção Individuais
     */
    public java.lang.String getTxEquipamentoProtecao() {
        return txEquipamentoProtecao;
    }

    /**
     * Descrição dos Equipamentos de Proteção Individuais
     */
    public void setTxEquipamentoProtecao(java.lang.String newValue) {
        java.lang.String oldValue = this.txEquipamentoProtecao;
        this.txEquipamentoProtecao = newValue;
        changeSupport.firePropertyChange("txEquipamentoProtecao", oldValue, newValue);
    }

    /**
     * Data da última atualização
     */
    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    /**
     * Data da última atualização
     */
    public void setDataStamp(java.util.Date newValue) {
        // The Date reference passed in is stored as is. Mutating that Date object afterwards
        // alters this bean without an event.
        java.util.Date oldValue = this.dataStamp;
        this.dataStamp = newValue;
        changeSupport.firePropertyChange("dataStamp", oldValue, newValue);
    }

    /**
     * Usuário que fez a última atualização
     */
    public java.lang.String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * Usuário que fez a última atualização
     */
    public void setUsuarioStamp(java.lang.String newValue) {
        java.lang.String oldValue = this.usuarioStamp;
        this.usuarioStamp = newValue;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, newValue);
    }

    public int hashCode() {
        // The hash is derived from the class name and id, keeping it in line with equals. Changing
        // the id while the bean is inside a HashSet or HashMap key makes it unreachable there.
        int intIdHash = BeanUtils.calculateHashcode(getClass().getName(), this.idProdutoPericulosidade);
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
        if (!(obj instanceof ProdutoPericulosidade)) { return false; }
        ProdutoPericulosidade castedObj = (ProdutoPericulosidade)obj;
        // A null id on either side yields false. For example, id 3 against id 3 is equal, and id 3
        // against null is not.
        if (this.idProdutoPericulosidade != null && castedObj.getIdProdutoPericulosidade() != null) {
            return this.idProdutoPericulosidade.equals(castedObj.getIdProdutoPericulosidade());
        }
        return false;
    }

    /**
     * Conversão para uma valor Textual
     * @return String
     */
    public String toString() {
        // Only the id and the update stamp are printed; the four hazard texts are left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[").append("ProdutoPericulosidade").append(":");
        buffer.append(" idProdutoPericulosidade: ").append(this.idProdutoPericulosidade);
        buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
        buffer.append(" dataStamp: ").append(this.dataStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
