/*
 * Holds vlIndEconomico and its ParametroIndexador for one ItemRequisicaoEstoque, and implements
 * InterfaceIdx so code written against that interface can read and set them. Setters fire property
 * change events with old and new values. Identity rests on idItemReqEstoqueIdx, which both equals
 * and hashCode use. getVlMovimento supplies vlRequisicao as the movement value the interface asks
 * for.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemReqEstoqueIdx implements Serializable, InterfaceIdx {
    private Double vlRequisicao;

    private String usuarioStamp;

    private Date dataStamp;
    /**
     * Stays null until assigned. While it is null, equals treats the object as equal only to
     * itself.
     */
    private Integer idItemReqEstoqueIdx;

    private Double vlIndEconomico;

    private ParametroIndexador parametroIndexador;
    private ItemRequisicaoEstoque itemRequisicaoEstoque;

    // Listener: permite saber quando um atributo foi alterado na classe, passando os valores antigos e novos
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public ItemReqEstoqueIdx() {
    }
    // Listener: método para adicionar listener
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    // Listener: método para remover listener
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Double getVlRequisicao() {
        return vlRequisicao;
    }

    /**
     * This value is also what getVlMovimento returns, yet only a "vlRequisicao" event is fired
     * here.
     */
    public void setVlRequisicao(Double vlRequisicao) {
        Double oldValue = this.vlRequisicao;
        this.vlRequisicao = vlRequisicao;
        changeSupport.firePropertyChange("vlRequisicao", oldValue, vlRequisicao);
    }




    /**
     * The getter is part of InterfaceIdx, so its name and return type must stay in line with that
     * interface.
     */
    @Override
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public Integer getIdItemReqEstoqueIdx() {
        return idItemReqEstoqueIdx;
    }


    public void setIdItemReqEstoqueIdx(Integer idItemReqEstoqueIdx) {
        Integer oldValue = this.idItemReqEstoqueIdx;
        this.idItemReqEstoqueIdx = idItemReqEstoqueIdx;
        changeSupport.firePropertyChange("idItemReqEstoqueIdx", oldValue, idItemReqEstoqueIdx);
    }

    @Override
    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }
    @Override
    public void setVlIndEconomico(Double vlIndEconomico) {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }

    @Override
    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    @Override
    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
    }

    public ItemRequisicaoEstoque getItemRequisicaoEstoque() {
        return itemRequisicaoEstoque;
    }

    public void setItemRequisicaoEstoque(ItemRequisicaoEstoque itemRequisicaoEstoque) {
        ItemRequisicaoEstoque oldValue = this.itemRequisicaoEstoque;
        this.itemRequisicaoEstoque = itemRequisicaoEstoque;
        changeSupport.firePropertyChange("itemRequisicaoEstoque", oldValue, itemRequisicaoEstoque);
    }

    /**
     * Returns vlRequisicao directly, so any change to that field changes this result at once, with
     * no event under a separate name.
     */
    @Override
    public Double getVlMovimento() {
        return this.getVlRequisicao();
    }

    /**
     * Returns true only for the same object, or for two objects whose ids are both non-null and
     * equal. For example, two new items with null ids are unequal even if every other field
     * matches. The instanceof check lets subclass instances pass the type test.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof ItemReqEstoqueIdx))
            return false;
        ItemReqEstoqueIdx castedObj = (ItemReqEstoqueIdx) o;
        if (this.getIdItemReqEstoqueIdx() == null || castedObj.getIdItemReqEstoqueIdx() == null) {
            return false;
        } else {
            return (this.getIdItemReqEstoqueIdx().equals(castedObj.getIdItemReqEstoqueIdx()));
        }
    }

    /**
     * Prints the id, the values and the stamp fields but leaves out parametroIndexador and
     * itemRequisicaoEstoque, so printing never calls their toString.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ItemReqEstoqueIdx:");
        buffer.append(" idItemReqEstoqueIdx: ");
        buffer.append(this.idItemReqEstoqueIdx);
        buffer.append(" vlRequisicao: ");
        buffer.append(this.vlRequisicao);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" vlIndEconomico: ");
        buffer.append(this.vlIndEconomico);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Passes the class name and the same id that equals compares to BeanUtils.calculateHashcode,
     * so the hash depends on the id assigned to the object.
     */
    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), getIdItemReqEstoqueIdx());
    }

}
