/*
 * Holds one bonus index entry of a supplier's leather price list. It stores the owning
 * ListaPrecoCouroFornecedor, the ParametroIndexador that ties it to an economic index, the index
 * value, the bonus value and stamp fields. It implements InterfaceIdx, and the parameter, index
 * value, user stamp and movement value accessors here override that interface. Each setter stores
 * the value and then fires a property change with the old and new values through one
 * PropertyChangeSupport. Equality and hash code depend only on the entry's own id.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Indexador de bonificacao da Lista de Preco Couro Fornecedor
 */
public class ListaPrecoCouroFornecedorBonificacaoIdx implements Serializable,
        InterfaceIdx {

    /**
     * Sole basis of equals and hashCode. While it is null, an instance equals only itself.
     */
    private Integer idListaPrecoCouroFornecedorBonificacaoIdx;

    /**
     * Back reference to the owning list. Setting it does not add this entry to that list's bonus
     * entries; that takes a separate setter call on the owner.
     */
    private ListaPrecoCouroFornecedor listaPrecoCouroFornecedor;

    /**
     * ListaPrecoCouroFornecedor.getListaPrcFornecedorBonificacaoIdx matches on this parameter's
     * economic index id. It must therefore be set, with a non-null index and id, before this entry
     * sits in a list that gets searched.
     */
    private ParametroIndexador parametroIndexador;

    private Double vlIndEconomico;

    private Double vlBonificacao;

    private Date dataStamp;

    private String usuarioStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdListaPrecoCouroFornecedorBonificacaoIdx() {
        return idListaPrecoCouroFornecedorBonificacaoIdx;
    }

    public void setIdListaPrecoCouroFornecedorBonificacaoIdx(
            Integer idListaPrecoCouroFornecedorBonificacaoIdx) {
        Integer oldValue = this.idListaPrecoCouroFornecedorBonificacaoIdx;
        this.idListaPrecoCouroFornecedorBonificacaoIdx = idListaPrecoCouroFornecedorBonificacaoIdx;
        changeSupport.firePropertyChange(
                "idListaPrecoCouroFornecedorBonificacaoIdx", oldValue,
                idListaPrecoCouroFornecedorBonificacaoIdx);
    }

    public ListaPrecoCouroFornecedor getListaPrecoCouroFornecedor() {
        return listaPrecoCouroFornecedor;
    }

    public void setListaPrecoCouroFornecedor(
            ListaPrecoCouroFornecedor listaPrecoCouroFornecedor) {
        ListaPrecoCouroFornecedor oldValue = this.listaPrecoCouroFornecedor;
        this.listaPrecoCouroFornecedor = listaPrecoCouroFornecedor;
        changeSupport.firePropertyChange("listaPrecoCouroFornecedor",
                oldValue, listaPrecoCouroFornecedor);
    }

    @Override
    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    @Override
    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        // The old value is captured before assignment so listeners receive both values. No event
        // fires when old and new are equal and non-null.
        ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        changeSupport.firePropertyChange("parametroIndexador", oldValue,
                parametroIndexador);
    }

    public Double getVlBonificacao() {
        return vlBonificacao;
    }

    public void setVlBonificacao(Double vlBonificacao) {
        Double oldValue = this.vlBonificacao;
        this.vlBonificacao = vlBonificacao;
        changeSupport.firePropertyChange("vlBonificacao", oldValue,
                vlBonificacao);
    }

    @Override
    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    @Override
    public void setVlIndEconomico(Double vlIndEconomico) {
        // Same pattern; replacing 2.0 with 2.0 notifies no listener, because the Double values
        // compare equal.
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue,
                vlIndEconomico);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    @Override
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    @Override
    public int hashCode() {
        // Uses the class name and the id only, consistent with equals comparing just the id.
        return BeanUtils.calculateHashcode(this.getClass().getName(),
                idListaPrecoCouroFornecedorBonificacaoIdx);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof ListaPrecoCouroFornecedorBonificacaoIdx)) {
            return false;
        }

        ListaPrecoCouroFornecedorBonificacaoIdx castedObj = (ListaPrecoCouroFornecedorBonificacaoIdx) o;

        // Only two non-null ids are compared. If either id is null the result is false, so two new
        // entries with no id never count as equal unless they are the same instance.
        if (this.idListaPrecoCouroFornecedorBonificacaoIdx != null
                && castedObj.getIdListaPrecoCouroFornecedorBonificacaoIdx() != null) {
            return this.idListaPrecoCouroFornecedorBonificacaoIdx.equals(castedObj
                    .getIdListaPrecoCouroFornecedorBonificacaoIdx());
        }

        return false;
    }

    @Override
    public String toString() {
        // Prints the id, both values and the stamps; the owning list and the parameter are left
        // out.
        StringBuffer buffer = new StringBuffer();

        buffer.append("[ListaPrecoCouroFornecedorItemIdx:");
        buffer.append(" idListaPrecoCfItemIdx: ");
        buffer.append(idListaPrecoCouroFornecedorBonificacaoIdx);
        buffer.append(" vlBonificacao: ");
        buffer.append(vlBonificacao);
        buffer.append(" vlIndEconomico: ");
        buffer.append(vlIndEconomico);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");

        return buffer.toString();
    }

    /**
     * Always returns null, because this entry keeps no movement value. Code reading it through
     * InterfaceIdx has to allow for null.
     */
    @Override
    public Double getVlMovimento() {
        return null;
    }
}
