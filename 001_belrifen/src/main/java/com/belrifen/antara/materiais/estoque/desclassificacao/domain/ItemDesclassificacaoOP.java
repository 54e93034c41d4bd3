/*
 * Holds the data of one item attached to a DesclassificacaoOP, as a bean whose setters notify
 * registered listeners. Each setter keeps the old value, stores the new one, and passes both to
 * one shared PropertyChangeSupport. Besides its links to a batch, stock movement, reason,
 * operation, location, product and VolumeDTO, the item carries two quantities, a note and date and
 * user stamps. Equality rests on the id alone, and the two batch checks at the end only test
 * whether a Batch reference is set.
 */
package com.belrifen.antara.materiais.estoque.desclassificacao.domain;

import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoDesclassificacao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemDesclassificacaoOP implements Serializable{

    private Integer idItemDesclassificacaoOP;

    private DesclassificacaoOP desclassificacaoOP;

    private Batch batch;

    private Double quantidade;

    private Double quantidadeGerencial;

    private String txObservacao;

    private Date dataStamp;

    private String usuarioStamp;

    private MovimentoEstoque movimentoEstoque;

    private MotivoDesclassificacao motivoDesclassificacaoOP;

    private OperacaoEstoque operacaoEstoque;

    private LocalizacaoEstoque localizacaoEstoque;

    private Produto produto;

    private VolumeDTO volumeDTO;

    /**
     * Every setter fires through this object, and it is built with this bean as source, so
     * getSource() on an event returns this item. It is not transient, so it is serialized with the
     * bean, together with those of its listeners that are themselves serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here hears every property fired below. PropertyChangeSupport skips an event
     * whose old and new values are equal and non-null. Setting quantidade to 5.0 twice notifies
     * only once, while going from null to null still fires.
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * A named listener only receives events whose property name matches this string, for example
     * "quantidade" for setQuantidade. A name that no setter fires leaves the listener silent.
     */
    public void addPropertyChangeListener(String propertyName, java.beans.PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(propertyName, l);
    }

    public Integer getIdItemDesclassificacaoOP() {
        return idItemDesclassificacaoOP;
    }

    /**
     * The old value is read before the assignment so the event carries both. Reversing the order
     * would report the new id as both old and new, and the event would then be suppressed.
     */
    public void setIdItemDesclassificacaoOP(Integer idItemDesclassificacaoOP) {
        Integer oldValue = this.idItemDesclassificacaoOP;
        this.idItemDesclassificacaoOP = idItemDesclassificacaoOP;
        changeSupport.firePropertyChange("idItemDesclassificacaoOP", oldValue, idItemDesclassificacaoOP);
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        Object oldValue = this.quantidade;
        this.quantidade = quantidade;
        changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
    }

    public Double getQuantidadeGerencial() {
        return quantidadeGerencial;
    }

    /**
     * Kept and notified apart from quantidade; nothing in this class ties the two values together.
     */
    public void setQuantidadeGerencial(Double quantidadeGerencial) {
        Double oldValue = this.quantidadeGerencial;
        this.quantidadeGerencial = quantidadeGerencial;
        changeSupport.firePropertyChange("quantidadeGerencial", oldValue, quantidadeGerencial);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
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

    /**
     * Fires with this.batch, which equals the argument right after the assignment; a change here
     * also changes what possuiBatch returns.
     */
    public void setBatch(Batch batch) {
        Object oldValue = this.batch;
        this.batch = batch;
        changeSupport.firePropertyChange("batch", oldValue, this.batch);
    }

    public Batch getBatch() {
        return batch;
    }

    public void setDesclassificacaoOP(DesclassificacaoOP desclassificacaoOP) {
        DesclassificacaoOP oldValue = this.desclassificacaoOP;
        this.desclassificacaoOP = desclassificacaoOP;
        changeSupport.firePropertyChange("desclassificacaoOP", oldValue, desclassificacaoOP);
    }

    public DesclassificacaoOP getDesclassificacaoOP() {
        return desclassificacaoOP;
    }

    public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
        MovimentoEstoque oldValue = this.movimentoEstoque;
        this.movimentoEstoque = movimentoEstoque;
        changeSupport.firePropertyChange("movimentoEstoque", oldValue, movimentoEstoque);
    }

    public MovimentoEstoque getMovimentoEstoque() {
        return movimentoEstoque;
    }

    public void setMotivoDesclassificacaoOP(MotivoDesclassificacao motivoDesclassificacaoOP) {
        MotivoDesclassificacao oldValue = this.motivoDesclassificacaoOP;
        this.motivoDesclassificacaoOP = motivoDesclassificacaoOP;
        changeSupport.firePropertyChange("motivoDesclassificacaoOP", oldValue, motivoDesclassificacaoOP);
    }

    public MotivoDesclassificacao getMotivoDesclassificacaoOP() {
        return motivoDesclassificacaoOP;
    }

    public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
        OperacaoEstoque oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }

    public OperacaoEstoque getOperacaoEstoque() {
        return operacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        LocalizacaoEstoque oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setVolumeDTO(VolumeDTO volumeDTO) {
        Object oldValue = this.volumeDTO;
        this.volumeDTO = volumeDTO;
        changeSupport.firePropertyChange("volumeDTO", oldValue, volumeDTO);
    }

    public VolumeDTO getVolumeDTO() {
        return volumeDTO;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, this.produto);
    }

    /**
     * Two items are equal only when they are the same reference, or when both ids are non-null and
     * match. Two unsaved items with null ids are never equal, so a Set keeps both. Because the
     * test uses instanceof, a subclass instance can equal one of this class by id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ItemDesclassificacaoOP)) {
            return false;
        }

        final ItemDesclassificacaoOP castedObj = (ItemDesclassificacaoOP) obj;
        if ((this.getIdItemDesclassificacaoOP() == null) || (castedObj.getIdItemDesclassificacaoOP() == null)) {
            return false;
        } else {
            return (this.getIdItemDesclassificacaoOP().equals(castedObj.getIdItemDesclassificacaoOP()));
        }
    }

    /**
     * Computed by BeanUtils from the class name and the same id that equals compares.
     */
    @Override
    public int hashCode() {
        return com.belrifen.util.BeanUtils.calculateHashcode(getClass().getName(), idItemDesclassificacaoOP);
    }

    /**
     * Prints only the id, both quantities, the note and the stamps; no associated object such as
     * batch or produto appears, and null fields print as "null".
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ItemDesclassificacaoOP: ").append(" idItemDesclassificacaoOP: ").append(idItemDesclassificacaoOP).append(" quantidade: ").append(quantidade).append(" quantidadeGerencial: ").append(quantidadeGerencial).append(" txObservacao: ").append(txObservacao).append(" dataStamp: ").append(dataStamp).append(" usuarioStamp: ").append(usuarioStamp);

        return buffer.toString();
    }
    
    /**
     * True exactly when a Batch reference is set; the batch's own contents are not inspected.
     */
    public boolean possuiBatch(){
        return getBatch() != null;
    }

    /**
     * Gives the same answer as possuiBatch: an item that has a batch counts as generating one, and
     * an item without a batch does not.
     */
    public boolean estaGerandoBatch() {
        return possuiBatch();
    }
}
