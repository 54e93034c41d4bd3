/*
 * Models a transfer of a production order's output from an origin company to a load-plan item,
 * split into one PlanoCargaTransferenciaItem per volume, with its stock movements and its
 * effectivation record linked to it. Every setter fires a property change event through one shared
 * PropertyChangeSupport, so listeners see each change. aplicarQuantidadeDeItens resizes the item
 * list to qtVolumes. atualizarQtTotalItens sums the item quantities, and the two balance methods
 * subtract that stored total from their reference quantities, so the total must be refreshed
 * before either balance. Equality and hash code rest on the primary key alone.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.SituacaoPlanoCargaTransferenciaEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;
import com.belrifen.validation.ValidationHelper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements CheckTableInterface through the dmSelecionada getter and setter, which carry the row
 * selection flag that isSelecionado reads.
 */
public class PlanoCargaTransferencia implements Serializable, CheckTableInterface {

    private Integer idPlanoCargaTransferencia;
    private Integer qtVolumes;
    private Empresa empresaOrigem;
    private OrdemProducao ordemProducao;
    private PlanoCargaItem planoCargaItemDestino;
    private Embalagem embalagem;
    private SituacaoPlanoCargaTransferenciaEnum dmSituacao;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Kept in step with qtVolumes by aplicarQuantidadeDeItens, and its order defines the sequence
     * numbers that method assigns to new items.
     */
    private List<PlanoCargaTransferenciaItem> itens;
    /**
     * Presence of this record is all that isEfetivado tests.
     */
    private EfetivacaoPlanoCargaTransferencia efetivacaoPlanoCargaTransferencia;
    private List<MovimentoEstoque> movimentosEstoques;

    /**
     * These quantities are written only through their setters; qtTotalItens is filled by
     * atualizarQtTotalItens, and the two saldo fields by the balance methods, from qtOrdemProducao
     * and qtPlanoCargaItem.
     */
    private Double qtTotalItens;
    private Double qtOrdemProducao;
    private Double qtSaldoOrdemProducao;
    private Double qtPlanoCargaItem;
    private Double qtSaldoPlanoCargaItem;

    /** Flag de seleção */
    private String dmSelecionada;

    /**
     * Shared by every setter; PropertyChangeSupport sends no event when the old and new values are
     * equal and non-null, so setting the same value again stays silent.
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

    /** @return PK id plano carga transferencia */
    public Integer getIdPlanoCargaTransferencia() {
	return idPlanoCargaTransferencia;
    }

    /**
     * Setter PK id plano carga transferencia
     *
     * @param idPlanoCargaTransferencia ;
     */
    public void setIdPlanoCargaTransferencia(Integer idPlanoCargaTransferencia) {
	// Reads the old value before assigning so the event carries both; the same pattern repeats in
	// each setter below.
	Object oldValue = this.idPlanoCargaTransferencia;
	this.idPlanoCargaTransferencia = idPlanoCargaTransferencia;
	changeSupport.firePropertyChange("idPlanoCargaTransferencia", oldValue, idPlanoCargaTransferencia);
    }

    /** @return Quantidade de volumes */
    public Integer getQtVolumes() {
	return qtVolumes;
    }

    /**
     * Seta quantidade de volumes
     *
     * @param qtVolumes ;
     */
    public void setQtVolumes(Integer qtVolumes) {
	Object oldValue = this.qtVolumes;
	this.qtVolumes = qtVolumes;
	changeSupport.firePropertyChange("qtVolumes", oldValue, qtVolumes);
    }

    /** @return FK empresa origem */
    public Empresa getEmpresaOrigem() {
	return this.empresaOrigem;
    }

    /**
     * Seta empresa origem
     *
     * @param empresaOrigem ;
     */
    public void setEmpresaOrigem(Empresa empresaOrigem) {
	Object oldValue = this.empresaOrigem;
	this.empresaOrigem = empresaOrigem;
	changeSupport.firePropertyChange("empresaOrigem", oldValue, empresaOrigem);
    }

    /** @return FK ordem de producao origem */
    public OrdemProducao getOrdemProducao() {
	return this.ordemProducao;
    }

    /**
     * Seta ordem de producao
     *
     * @param ordemProducao ;
     */
    public void setOrdemProducao(OrdemProducao ordemProducao) {
	Object oldValue = this.ordemProducao;
	this.ordemProducao = ordemProducao;
	changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    /** @return FK plano carga item destino */
    public PlanoCargaItem getPlanoCargaItemDestino() {
	return this.planoCargaItemDestino;
    }

    /**
     * Seta fk plano carga item destino
     *
     * @param planoCargaItemDestino ;
     */
    public void setPlanoCargaItemDestino(PlanoCargaItem planoCargaItemDestino) {
	Object oldValue = this.planoCargaItemDestino;
	this.planoCargaItemDestino = planoCargaItemDestino;
	changeSupport.firePropertyChange("planoCargaItemDestino", oldValue, planoCargaItemDestino);
    }

    /** @return FK embalagem */
    public Embalagem getEmbalagem() {
	return this.embalagem;
    }

    /**
     * Seta embalagem
     *
     * @param embalagem ;
     */
    public void setEmbalagem(Embalagem embalagem) {
	Object oldValue = this.embalagem;
	this.embalagem = embalagem;
	changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
    }

    /** @return Situação cadastro */
    public SituacaoPlanoCargaTransferenciaEnum getDmSituacao() {
	return this.dmSituacao;
    }

    /**
     * Seta Situacao
     *
     * @param dmSituacao ;
     */
    public void setDmSituacao(SituacaoPlanoCargaTransferenciaEnum dmSituacao) {
	Object oldValue = this.dmSituacao;
	this.dmSituacao = dmSituacao;
	changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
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

    /** @return Itens */
    public List<PlanoCargaTransferenciaItem> getItens() {
	return itens;
    }

    /**
     * Setter para o list de itens
     *
     * @param itens ;
     */
    public void setItens(List<PlanoCargaTransferenciaItem> itens) {
	Object oldValue = this.itens;
	this.itens = itens;
	changeSupport.firePropertyChange("itens", oldValue, itens);
    }

    /**
     * Adiciona um item a coleção de itens
     *
     * @param item ;
     */
    public void addItem(PlanoCargaTransferenciaItem item) {
	// Creates the list through setItens rather than the field so listeners receive an itens event;
	// adding to a list that already exists fires no event.
	if(getItens() == null) {
	    setItens(new ArrayList<PlanoCargaTransferenciaItem>());
	}
	getItens().add(item);
	// Sets the back-reference that PlanoCargaTransferenciaItem.getUnidadeMedida follows to reach
	// the destination item's product.
	item.setPlanoCargaTransferencia(this);
    }

    /** @return FK efetivacao */
    public EfetivacaoPlanoCargaTransferencia getEfetivacaoPlanoCargaTransferencia() {
	return this.efetivacaoPlanoCargaTransferencia;
    }

    /**
     * Setter efetivacao plano carga transferencia
     *
     * @param efetivacaoPlanoCargaTransferencia ;
     */
    public void setEfetivacaoPlanoCargaTransferencia(EfetivacaoPlanoCargaTransferencia efetivacaoPlanoCargaTransferencia) {
	Object oldValue = this.efetivacaoPlanoCargaTransferencia;
	this.efetivacaoPlanoCargaTransferencia = efetivacaoPlanoCargaTransferencia;
	changeSupport.firePropertyChange("efetivacaoPlanoCargaTransferencia", oldValue, efetivacaoPlanoCargaTransferencia);
    }

    /** @return Quantidade ordem producao */
    public Double getQtOrdemProducao() {
	return this.qtOrdemProducao;
    }

    /**
     * Seta quantidade ordem producao
     *
     * @param qtOrdemProducao ;
     */
    public void setQtOrdemProducao(Double qtOrdemProducao) {
	Object oldValue = this.qtOrdemProducao;
	this.qtOrdemProducao = qtOrdemProducao;
	changeSupport.firePropertyChange("qtOrdemProducao", oldValue, qtOrdemProducao);
    }

    /** @return Quantidade saldo ordem producao */
    public Double getQtSaldoOrdemProducao() {
	return this.qtSaldoOrdemProducao;
    }

    /**
     * Seta quantidade saldo ordem producao
     *
     * @param qtSaldoOrdemProducao ;
     */
    public void setQtSaldoOrdemProducao(Double qtSaldoOrdemProducao) {
	Object oldValue = this.qtSaldoOrdemProducao;
	this.qtSaldoOrdemProducao = qtSaldoOrdemProducao;
	changeSupport.firePropertyChange("qtSaldoOrdemProducao", oldValue, qtSaldoOrdemProducao);
    }

    /** @return Quantidade total itens */
    public Double getQtTotalItens() {
	return this.qtTotalItens;
    }

    /**
     * Seta quantidade total itens
     *
     * @param qtTotalItens ;
     */
    public void setQtTotalItens(Double qtTotalItens) {
	Object oldValue = this.qtTotalItens;
	this.qtTotalItens = qtTotalItens;
	changeSupport.firePropertyChange("qtTotalItens", oldValue, qtTotalItens);
    }

    /** @return Quantidade plano carga item */
    public Double getQtPlanoCargaItem() {
	return this.qtPlanoCargaItem;
    }

    /**
     * Seta quantidade  plano carga item 
     *
     * @param qtPlanoCargaItem ;
     */
    public void setQtPlanoCargaItem(Double qtPlanoCargaItem) {
	Object oldValue = this.qtPlanoCargaItem;
	this.qtPlanoCargaItem = qtPlanoCargaItem;
	changeSupport.firePropertyChange("qtPlanoCargaItem", oldValue, qtPlanoCargaItem);
    }

    /** @return Quantidade saldo plano carga item */
    public Double getQtSaldoPlanoCargaItem() {
	return this.qtSaldoPlanoCargaItem;
    }

    /**
     * Seta quantidade saldo plano carga item 
     *
     * @param qtSaldoPlanoCargaItem ;
     */
    public void setQtSaldoPlanoCargaItem(Double qtSaldoPlanoCargaItem) {
	Object oldValue = this.qtSaldoPlanoCargaItem;
	this.qtSaldoPlanoCargaItem = qtSaldoPlanoCargaItem;
	changeSupport.firePropertyChange("qtSaldoPlanoCargaItem", oldValue, qtSaldoPlanoCargaItem);
    }

    /** @return List de movimentos de estoque */
    public List<MovimentoEstoque> getMovimentosEstoques() {
	return movimentosEstoques;
    }

    /**
     * Setter list movimentos de estoque
     *
     * @param movimentosEstoques ;
     */
    public void setMovimentosEstoques(List<MovimentoEstoque> movimentosEstoques) {
	Object oldValue = this.movimentosEstoques;
	this.movimentosEstoques = movimentosEstoques;
	changeSupport.firePropertyChange("movimentosEstoques", oldValue, movimentosEstoques);
    }

    /**
     * Adiciona um movimento de estoque
     *
     * @param movimentoEstoque ;
     */
    public void addMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
	// Lazy creation as in addItem, but no back-reference is set on the movement.
	if(getMovimentosEstoques() == null) {
	    setMovimentosEstoques(new ArrayList<MovimentoEstoque>());
	}
	getMovimentosEstoques().add(movimentoEstoque);
    }

    /**
     * Ajusta a lista de itens a serem transferidos conforme a quantidade de volumes
     */
    public void aplicarQuantidadeDeItens() {
	// Checks run in this order, and the first missing value throws BusinessRuleException with a
	// required-field message; the item list is created before qtVolumes is checked, so a call that
	// fails there still leaves an empty list set.
	if(getOrdemProducao() == null) {
	    String message = ValidationHelper.requiredMessage(DefaultMessages.get("ORDEM_PRODUCAO"));
	    throw new BusinessRuleException(message);
	}
	if(getPlanoCargaItemDestino() == null) {
	    String message = ValidationHelper.requiredMessage(DefaultMessages.get("ITEM_PLANO_CARGA"));
	    throw new BusinessRuleException(message);
	}
	if(getItens() == null) {
	    setItens(new ArrayList<PlanoCargaTransferenciaItem>());
	}
	if(getQtVolumes() == null) {
	    String message = ValidationHelper.requiredMessage(DefaultMessages.get("QUANTIDADE_VOLUMES"));
	    throw new BusinessRuleException(message);
	}
	// Grows the list up to qtVolumes; each new item gets sequence size+1, zero quantity and
	// managerial quantity, and the destination item's product. With 2 items and qtVolumes 5 it
	// adds sequences 3, 4 and 5. The numbering assumes the existing items are numbered 1..n in
	// list order.
	while(getItens().size() < getQtVolumes().intValue()) {
	    PlanoCargaTransferenciaItem item = new PlanoCargaTransferenciaItem();
	    item.setSequencia(getItens().size() + 1);
	    item.setQuantidade(0D);
	    item.setQuantidadeGerencial(0D);
	    item.setProduto(getPlanoCargaItemDestino().getProduto());
	    addItem(item);
	}
	// Shrinks from the end, so with 5 items and qtVolumes 3 the last two entries are dropped and
	// the first three keep their data; removing straight from the list fires no itens event, and
	// qtVolumes 0 leaves the list empty.
	while(getItens().size() > getQtVolumes().intValue()) {
	    getItens().remove(getItens().size() - 1);
	}
    }

    /**
     * Atualiza quantidade total itens
     */
    public void atualizarQtTotalItens() {
	// Starting from zero means a null or empty item list gives a total of 0.0 rather than null;
	// each quantity is added through DecimalUtil.somar with the same first argument the balance
	// methods pass.
	Double total = 0D;
	if(CollectionsUtil.isNotEmpty(getItens())) {
	    for (PlanoCargaTransferenciaItem item : getItens()) {
		total = DecimalUtil.somar(2, total, item.getQuantidade());
	    }
	}
	// Stored through the setter so listeners see the new total; the balance fields are not touched
	// here and keep their old values until their own methods run.
	setQtTotalItens(total);
    }

    /**
     * Atualiza quantidade saldo ordem producao
     */
    public void atualizarQtSaldoOrdemProducao() {
	// Reads qtTotalItens as last stored, so atualizarQtTotalItens must run first; the order
	// quantity is passed before the total to DecimalUtil.subtrair.
	Double qtOrdemProducao = getQtOrdemProducao();
	Double qtTotalItens = getQtTotalItens();
	Double qtSaldoOrdemProducao = DecimalUtil.subtrair(2, qtOrdemProducao, qtTotalItens);
	setQtSaldoOrdemProducao(qtSaldoOrdemProducao);
    }

    /**
     * Atualiza quantidade saldo plano carga item
     */
    public void atualizarQtSaldoPlanoCargaItem() {
	// Same dependency on a current qtTotalItens, measured here against qtPlanoCargaItem, so the
	// two balances differ whenever the order and the load-plan item quantities differ.
	Double qtPlanoCargaItem = getQtPlanoCargaItem();
	Double qtTotalItens = getQtTotalItens();
	Double qtSaldoPlanoCargaItem = DecimalUtil.subtrair(2, qtPlanoCargaItem, qtTotalItens);
	setQtSaldoPlanoCargaItem(qtSaldoPlanoCargaItem);
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
	Object oldValue = this.dmSelecionada;
	this.dmSelecionada = dmSelecionada;
	changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }
    
    @Override
    public String getDmSelecionada() {
	return dmSelecionada;
    }

    /** @return identifica que esta selecionado */
    public boolean isSelecionado() {
	// Only the exact string S counts as selected; null, lowercase s or any other value gives
	// false.
	return "S".equals(getDmSelecionada());
    }

    @Override
    public int hashCode() {
	// Built from the class name and the id, so all objects without an id share one hash code while
	// equals still tells them apart by identity.
	return BeanUtils.calculateHashcode(getClass().getName(), idPlanoCargaTransferencia);
    }

    @Override
    public boolean equals(Object o) {
	if(this == o) return true;
	// A null argument or one that is not a PlanoCargaTransferencia is never equal; instanceof also
	// lets subclasses through.
	if(o == null) return false;
	if(!(o instanceof PlanoCargaTransferencia)) return false;
	PlanoCargaTransferencia castedObj = (PlanoCargaTransferencia) o;
	// Objects without an id are equal only to themselves, which the identity check above catches,
	// so two unsaved transfers never compare equal.
	if(getIdPlanoCargaTransferencia() == null || castedObj.getIdPlanoCargaTransferencia() == null) return false;
	return getIdPlanoCargaTransferencia().equals(castedObj.getIdPlanoCargaTransferencia());
    }

    /** @return identifica se esta efetivado */
    public boolean isEfetivado() {
	// Effectivation is judged only by the linked record, not by dmSituacao.
	return getEfetivacaoPlanoCargaTransferencia() != null;
    }

    /** @return identifica se possui movimentos de estoque normais */
    public boolean possuiMovimentosEstoqueNormais() {
	// Returns at the first movement whose isNormal is true; a null or empty list gives false.
	if(CollectionsUtil.isNotEmpty(getMovimentosEstoques())) {
	    for (MovimentoEstoque movimento : getMovimentosEstoques()) {
		if(movimento.isNormal()) {
		    return true;
		}
	    }
	}
	return false;
    }

    @Override
    public String toString() {
	// Prints only the id, volume count and audit fields, leaving out the associations and the item
	// list.
	StringBuffer buffer = new StringBuffer();
	buffer.append("[PlanoCargaTransferencia:");
	buffer.append(" idPlanoCargaTransferencia: ").append(idPlanoCargaTransferencia);
	buffer.append(" qtVolumes: ").append(qtVolumes);
	buffer.append(" usuarioStamp: ").append(usuarioStamp);
	buffer.append(" dataStamp: ").append(dataStamp);
	buffer.append("]");
	return buffer.toString();
    }
}
