/*
 * Holds one item record that ties a RecebimentoPalete to a RecebimentoPaleteVolume, a VolumeBatch
 * and a MovimentacaoProdutoItem, along with user and time stamps. Each setter first stores the new
 * value and then reports the change through the shared PropertyChangeSupport. As a result, a
 * listener added with addPropertyChangeListener already sees the new value when it calls a getter
 * from inside its handler.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProdutoItem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class RecebimentoPaleteItem implements Serializable{

    private Integer idRecebimentoPaleteItem;
    private RecebimentoPalete recebimentoPalete;
    private RecebimentoPaleteVolume recebimentoPaleteVolume;
    private String usuarioStamp;
    private Date dataStamp;
    private VolumeBatch volumeBatch;
    private MovimentacaoProdutoItem movimentacaoProdutoItem;

    /**
     * Created once per item, with this item as the event source, and every setter fires through
     * it. The field is not transient, so it is serialized with the item, and PropertyChangeSupport
     * writes out only those listeners that are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * The listener is registered for every property name fired below, and it must filter on the
     * event name itself. PropertyChangeSupport ignores a null listener rather than throwing.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    public RecebimentoPalete getRecebimentoPalete() {
        return recebimentoPalete;
    }

    /**
     * The string literal must match the property name that listeners filter on, so renaming the
     * field means updating it too. No event goes out when the old and new values are non-null and
     * equal by equals; setting the same RecebimentoPalete twice fires only once.
     */
    public void setRecebimentoPalete(RecebimentoPalete recebimentoPalete) {
        Object oldValue = this.recebimentoPalete;
        this.recebimentoPalete = recebimentoPalete;
        changeSupport.firePropertyChange("recebimentoPalete", oldValue, recebimentoPalete);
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

    /**
     * The Date is kept by the reference that was passed in, so changing that Date object later
     * alters this item without firing any event.
     */
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public void setVolumeBatch(VolumeBatch volumeBatch) {
        Object oldValue = this.volumeBatch;
        this.volumeBatch = volumeBatch;
        changeSupport.firePropertyChange("volumeBatch", oldValue, volumeBatch);

    }

    public VolumeBatch getVolumeBatch() {
        return volumeBatch;
    }

    public void setRecebimentoPaleteVolume(RecebimentoPaleteVolume recebimentoPaleteVolume) {
        Object oldValue = this.recebimentoPaleteVolume;
        this.recebimentoPaleteVolume = recebimentoPaleteVolume;
        changeSupport.firePropertyChange("recebimentoPaleteVolume", oldValue, recebimentoPaleteVolume);
    }

    public RecebimentoPaleteVolume getRecebimentoPaleteVolume() {
        return recebimentoPaleteVolume;
    }

    /**
     * Replacing null with an id fires an event. Setting 42 over 42 fires nothing, because
     * Integer.equals matches; setting null over null still fires, since the equality skip applies
     * only to non-null values.
     */
    public void setIdRecebimentoPaleteItem(Integer idRecebimentoPaleteItem) {
        Object oldValue = this.idRecebimentoPaleteItem;
        this.idRecebimentoPaleteItem = idRecebimentoPaleteItem;
        changeSupport.firePropertyChange("idRecebimentoPaleteItem", oldValue, idRecebimentoPaleteItem);

    }

    public Integer getIdRecebimentoPaleteItem() {
        return idRecebimentoPaleteItem;
    }

    public MovimentacaoProdutoItem getMovimentacaoProdutoItem() {
        return movimentacaoProdutoItem;
    }

    public void setMovimentacaoProdutoItem(MovimentacaoProdutoItem movimentacaoProdutoItem) {
        Object oldValue = this.movimentacaoProdutoItem;
        this.movimentacaoProdutoItem = movimentacaoProdutoItem;
        changeSupport.firePropertyChange("movimentacaoProdutoItem", oldValue, movimentacaoProdutoItem);
    }
}
