/*
 * Holds one volume of a PlanoCargaTransferencia: its sequence within the parent, a quantity and a
 * managerial quantity, the product, a volume batch link and audit stamps. Every setter fires a
 * property change event through the instance's own PropertyChangeSupport. The back-reference to
 * the parent is set by the parent's addItem. getUnidadeMedida derives the unit of measure through
 * that parent rather than storing one.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PlanoCargaTransferenciaItem implements Serializable {

    private Integer idPlanoCargaTransferenciaItem;
    /**
     * Assigned by the parent's aplicarQuantidadeDeItens as the list size plus one when the item is
     * created; nothing here renumbers it after removals.
     */
    private Integer sequencia;
    /**
     * Summed by the parent's atualizarQtTotalItens; items created by the parent start at 0, as
     * does quantidadeGerencial.
     */
    private Double quantidade;
    private Double quantidadeGerencial;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Back-reference written by PlanoCargaTransferencia.addItem; getUnidadeMedida returns null
     * while it is unset.
     */
    private PlanoCargaTransferencia planoCargaTransferencia;
    /**
     * Stored and exposed only through its getter and setter; no method here reads it.
     */
    private VolumeBatch volumeBatch;
    /**
     * Set at creation to the destination item's product by the parent, but getUnidadeMedida does
     * not read this field.
     */
    private Produto produto;

    /**
     * Fires an event from each setter; PropertyChangeSupport stays silent when the old and new
     * values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Adiciona listener de alteração de propriedades
     *
     * @param l ;
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
	changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Remove listener de alteração de propriedades
     *
     * @param l ;
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
	changeSupport.removePropertyChangeListener(l);
    }

    /** @return PK id plano carga transferencia item */
    public Integer getIdPlanoCargaTransferenciaItem() {
	return idPlanoCargaTransferenciaItem;
    }

    /**
     * Setter PK id plano carga transferencia item
     *
     * @param idPlanoCargaTransferenciaItem ;
     */
    public void setIdPlanoCargaTransferenciaItem(Integer idPlanoCargaTransferenciaItem) {
	Object oldValue = this.idPlanoCargaTransferenciaItem;
	this.idPlanoCargaTransferenciaItem = idPlanoCargaTransferenciaItem;
	changeSupport.firePropertyChange("idPlanoCargaTransferenciaItem", oldValue, idPlanoCargaTransferenciaItem);
    }

    /** @return Sequência plano carga transferencia item */
    public Integer getSequencia() {
	return sequencia;
    }

    /**
     * Seta sequência plano carga transferencia item
     *
     * @param sequencia ;
     */
    public void setSequencia(Integer sequencia) {
	Object oldValue = this.sequencia;
	this.sequencia = sequencia;
	changeSupport.firePropertyChange("sequencia", oldValue, sequencia);
    }

    /** @return FK plano carga transferencia */
    public PlanoCargaTransferencia getPlanoCargaTransferencia() {
	return planoCargaTransferencia;
    }

    /**
     * Setter FK plano carga transferencia
     *
     * @param planoCargaTransferencia ;
     */
    public void setPlanoCargaTransferencia(PlanoCargaTransferencia planoCargaTransferencia) {
	Object oldValue = this.planoCargaTransferencia;
	this.planoCargaTransferencia = planoCargaTransferencia;
	// Setting the parent here does not add the item to the parent's list; addItem does both.
	changeSupport.firePropertyChange("planoCargaTransferencia", oldValue, planoCargaTransferencia);
    }

    /** @return Quantidade */
    public Double getQuantidade() {
	return quantidade;
    }

    /**
     * Seta quantidade
     *
     * @param quantidade ;
     */
    public void setQuantidade(Double quantidade) {
	Object oldValue = this.quantidade;
	this.quantidade = quantidade;
	changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
    }

    /** @return Quantidade gerencial */
    public Double getQuantidadeGerencial() {
	return quantidadeGerencial;
    }

    /**
     * Setter quantidade gerencial
     *
     * @param quantidadeGerencial ;
     */
    public void setQuantidadeGerencial(Double quantidadeGerencial) {
	Object oldValue = this.quantidadeGerencial;
	this.quantidadeGerencial = quantidadeGerencial;
	changeSupport.firePropertyChange("quantidadeGerencial", oldValue, quantidadeGerencial);
    }

    /** @return Timestamp alteração registro */
    public Date getDataStamp() {
	return this.dataStamp;
    }

    /**
     * Seta Data
     *
     * @param dataStamp ;
     */
    public void setDataStamp(Date dataStamp) {
	Object oldValue = this.dataStamp;
	this.dataStamp = dataStamp;
	changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /** @return Usuário responsável alteração */
    public String getUsuarioStamp() {
	return this.usuarioStamp;
    }

    /**
     * Setter usuario
     *
     * @param usuarioStamp ;
     */
    public void setUsuarioStamp(String usuarioStamp) {
	Object oldValue = this.usuarioStamp;
	this.usuarioStamp = usuarioStamp;
	changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /** @return FK volume batch */
    public VolumeBatch getVolumeBatch() {
	return volumeBatch;
    }

    /**
     * Seta volume batch
     *
     * @param volumeBatch ;
     */
    public void setVolumeBatch(VolumeBatch volumeBatch) {
	Object oldValue = this.volumeBatch;
	this.volumeBatch = volumeBatch;
	changeSupport.firePropertyChange("volumeBatch", oldValue, volumeBatch);
    }

    /** @return unidade de medida */
    public UnidadeMedida getUnidadeMedida() {
	// Follows the parent, then its destination load-plan item, then that item's product, and
	// returns null when the parent or the destination is missing. It ignores this item's own
	// produto field, so the two can disagree if produto is changed later.
	if(getPlanoCargaTransferencia() != null && getPlanoCargaTransferencia().getPlanoCargaItemDestino() != null) {
	    return getPlanoCargaTransferencia().getPlanoCargaItemDestino().getProduto().getUnidadeMedida();
	}
	return null;
    }

    /** @return  produto */
    public Produto getProduto() {
	return produto;
    }

    /**
     * Seta produto
     *
     * @param produto ;
     */
    public void setProduto(Produto produto) {
	Object oldValue = this.produto;
	this.produto = produto;
	changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    @Override
    public String toString() {
	// Prints only the id, sequence and audit fields; the parent is left out, so the output does
	// not lead back into PlanoCargaTransferencia.
	StringBuffer buffer = new StringBuffer();
	buffer.append("[PlanoCargaTransferenciaItem:");
	buffer.append(" idPlanoCargaTransferenciaItem: ").append(idPlanoCargaTransferenciaItem);
	buffer.append(" sequencia: ").append(sequencia);
	buffer.append(" usuarioStamp: ").append(usuarioStamp);
	buffer.append(" dataStamp: ").append(dataStamp);
	buffer.append("]");
	return buffer.toString();
    }
}
