/*
 * Represents one line of a mix consumption (ConsumoMistura): the product, formula, production
 * order, machine, chemical batch and consumed quantities, each held as a bound JavaBean property
 * that notifies registered listeners when a setter changes it. As an ItemEstoqueItf it lets stock
 * code read the movement quantities, origin location, batch and stock operation, with location and
 * operation taken from the owning ConsumoMistura. Stock movements pass through a pending list:
 * defineMovimentosEstoques stores it, buscaMovimentosEstoques reads it ahead of the persisted
 * list, and associarMovimentosEstoques copies it into the persisted property. Equality and hashing
 * use only idConsumoMisturaItem.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("serial")
public class ConsumoMisturaItem implements Serializable, ItemEstoqueItf {




    /**
     * Listeners added here are notified by every setter of this class; PropertyChangeSupport skips
     * the event when old and new values are equal and non-null.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Double getQtCargaAplicada() {
        return this.qtCargaAplicada;
    }

    public void setQtCargaAplicada(Double qtCargaAplicada) {
        // The third argument is an assignment expression; Java evaluates the old field value
        // first, then assigns, so the event carries both old and new values. Every setter below
        // follows this pattern.
        this.changeSupport.firePropertyChange("qtCargaAplicada",
                this.qtCargaAplicada, this.qtCargaAplicada = qtCargaAplicada);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }
    public void setDataStamp(Date date) {
        changeSupport.firePropertyChange("dataStamp", dataStamp, dataStamp = date);
    }


    // Fields

    private Integer idConsumoMisturaItem;
    private ConsumoMistura consumoMistura;
    private Integer sqConsumoMisturaItem;
    private Produto produto;
    private MisturaFormula misturaFormula;
    private OrdemProducao ordemProducao;
    private EstruturaGerencial estruturaGerencial;
    private OpOperacional opOperacional;
    private Maquina maquina;
    private ChemicalBatch chemicalBatch;
    private Double qtConsumo;
    private Double qtConsumoGer;
    private Double qtOrdemProducao;
    private Integer nrVezes;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Persisted movement list; it is replaced only through setConsMisturasItensMovtos, which
     * associarMovimentosEstoques calls.
     */
    private List<MovimentoEstoque> consMisturasItensMovtos;

    /**
     * Pending movements set by defineMovimentosEstoques; it has no setter and fires no change
     * event, and when non-null it takes precedence over consMisturasItensMovtos in
     * buscaMovimentosEstoques.
     */
    private List<MovimentoEstoque> consMisturaItensMovtosTemporarios;
    private Double vlBaseRateio;
    private BigDecimal vlFatorMetro;
    private Double vlPeConsumoOP;
    private Double qtCargaAplicada;

    /**
     * The item itself is the source of every event fired here.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public Integer getIdConsumoMisturaItem() {
        return this.idConsumoMisturaItem;
    }

    public void setIdConsumoMisturaItem(Integer idConsumoMisturaItem) {
        this.changeSupport.firePropertyChange("idConsumoMisturaItem", this.idConsumoMisturaItem, this.idConsumoMisturaItem = idConsumoMisturaItem);
    }


    public Integer getSqConsumoMisturaItem() {
        return this.sqConsumoMisturaItem;
    }

    public void setSqConsumoMisturaItem(Integer sqConsumoMisturaItem) {
        this.changeSupport.firePropertyChange("sqConsumoMisturaItem", this.sqConsumoMisturaItem, this.sqConsumoMisturaItem = sqConsumoMisturaItem);
    }


    public Produto getProduto() {
        return this.produto;
    }
    /**
     * True only when produto is non-null; a Boolean object is returned, never null.
     */
    public Boolean hasProduto() {
        if (this.getProduto() != null)
            return true;
        else
            return false;
    }

    public void setProduto(Produto produto) {
        this.changeSupport.firePropertyChange("produto", this.produto, this.produto = produto);
    }


    public OrdemProducao getOrdemProducao() {
        return this.ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        this.changeSupport.firePropertyChange("ordemProducao", this.ordemProducao, this.ordemProducao = ordemProducao);
    }

    public MisturaFormula getMisturaFormula() {
        return this.misturaFormula;
    }

    public void setMisturaFormula(MisturaFormula misturaFormula) {
        this.changeSupport.firePropertyChange("misturaFormula", this.misturaFormula, this.misturaFormula = misturaFormula);
    }


    public EstruturaGerencial getEstruturaGerencial() {
        return this.estruturaGerencial;
    }

    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        this.changeSupport.firePropertyChange("estruturaGerencial", this.estruturaGerencial, this.estruturaGerencial = estruturaGerencial);
    }

    public OpOperacional getOpOperacional() {
        return this.opOperacional;
    }

    public void setOpOperacional(OpOperacional opOperacional) {
        this.changeSupport.firePropertyChange("opOperacional", this.opOperacional, this.opOperacional = opOperacional);
    }

    public Maquina getMaquina() {
        return this.maquina;
    }

    public void setMaquina(Maquina maquina) {
        this.changeSupport.firePropertyChange("maquina", this.maquina, this.maquina = maquina);
    }

    public ChemicalBatch getChemicalBatch() {
        return this.chemicalBatch;
    }

    public void setChemicalBatch(ChemicalBatch chemicalBatch) {
        this.changeSupport.firePropertyChange("chemicalBatch", this.chemicalBatch, this.chemicalBatch = chemicalBatch);
    }

    public ConsumoMistura getConsumoMistura() {
        return this.consumoMistura;
    }

    public void setConsumoMistura(ConsumoMistura consumoMistura) {
        this.changeSupport.firePropertyChange("consumoMistura", this.consumoMistura, this.consumoMistura = consumoMistura);
    }

    public List<MovimentoEstoque> getConsMisturasItensMovtos() {
        return this.consMisturasItensMovtos;
    }

    public void setConsMisturasItensMovtos(List<MovimentoEstoque> consMisturasItensMovtos) {
        this.changeSupport.firePropertyChange("consMisturasItensMovtos", this.consMisturasItensMovtos, this.consMisturasItensMovtos = consMisturasItensMovtos);
    }

    public Double getQtConsumo() {
        return this.qtConsumo;
    }

    public void setQtConsumo(Double qtConsumo) {
        this.changeSupport.firePropertyChange("qtConsumo", this.qtConsumo, this.qtConsumo = qtConsumo);
    }

    public Double getQtConsumoGer() {
        return this.qtConsumoGer;
    }

    public void setQtConsumoGer(Double qtConsumoGer) {
        this.changeSupport.firePropertyChange("qtConsumoGer", this.qtConsumoGer, this.qtConsumoGer = qtConsumoGer);
    }

    public Double getQtOrdemProducao() {
        return this.qtOrdemProducao;
    }

    public void setQtOrdemProducao(Double qtOrdemProducao) {
        this.changeSupport.firePropertyChange("qtOrdemProducao", this.qtOrdemProducao, this.qtOrdemProducao = qtOrdemProducao);
    }

    public Integer getNrVezes() {
        return this.nrVezes;
    }

    public void setNrVezes(Integer nrVezes) {
        this.changeSupport.firePropertyChange("nrVezes", this.nrVezes, this.nrVezes = nrVezes);
    }


    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
    }

    public BigDecimal getVlFatorMetro() {
        return this.vlFatorMetro;
    }

    public void setVlFatorMetro(BigDecimal vlFatorMetro) {
        this.changeSupport.firePropertyChange("vlFatorMetro", this.vlFatorMetro, this.vlFatorMetro = vlFatorMetro);
    }

    public Double getVlBaseRateio() {
        return this.vlBaseRateio;
    }

    public void setVlBaseRateio(Double vlBaseRateio) {
        this.changeSupport.firePropertyChange("vlBaseRateio", this.vlBaseRateio, this.vlBaseRateio = vlBaseRateio);
    }

    public Double getVlPeConsumoOP() {
        return this.vlPeConsumoOP;
    }

    public void setVlPeConsumoOP(Double vlPeConsumoOP) {
        this.changeSupport.firePropertyChange("vlPeConsumoOP", this.vlPeConsumoOP, this.vlPeConsumoOP = vlPeConsumoOP);
    }


    /**
     * Combines the class name with the id only, matching equals, so changing the id while the item
     * sits in a hash-based collection leaves it in the wrong bucket.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), this.idConsumoMisturaItem);
    }

    @Override
    public String toString() {
        // Prints only the id, sequence and audit stamp fields, leaving out the referenced entities
        // and the quantities.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ConsumoMisturaItem:");
        buffer.append(" idConsumoMisturaItem: ").append(this.idConsumoMisturaItem);
        buffer.append(" sqConsumoMisturaItem: ").append(this.sqConsumoMisturaItem);
        buffer.append(" dataStamp: ").append(this.dataStamp);
        buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object o) {

        boolean result = true;

        if (o == this) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof ConsumoMisturaItem)) {
            return false;
        }

        ConsumoMisturaItem castedObj = (ConsumoMisturaItem) o;

        // An item without an id equals no other object, even another item without an id; two new
        // unsaved items with null ids compare false, and only the same instance is caught earlier
        // by the identity check.
        if (this.idConsumoMisturaItem == null || castedObj.getIdConsumoMisturaItem() == null) {
            result = false;
        } else {
            result = this.idConsumoMisturaItem.equals(castedObj.getIdConsumoMisturaItem());
        }
        return result;
    }

    /**
     * The interface's movement quantity is the consumed quantity; getQtMovimentoGer below does the
     * same with qtConsumoGer.
     */
    public Double getQtMovimento() {
        return this.getQtConsumo();
    }

    public Double getQtMovimentoGer() {
        return this.getQtConsumoGer();
    }

    /**
     * Consumption items carry no committed quantity, so this and getQtComprometidaGer return a new
     * zero Double.
     */
    public Double getQtComprometida() {
        return new Double(0);
    }

    public Double getQtComprometidaGer() {
        return new Double(0);
    }

    /**
     * No destination location: the movement only has an origin.
     */
    public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
        return null;
    }

    /**
     * Reads the location from the owning consumption; with consumoMistura unset this throws
     * NullPointerException.
     */
    public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
        return this.getConsumoMistura().getLocalizacaoEstoque();
    }

    /**
     * Origin and destination batch are the same chemicalBatch.
     */
    public ChemicalBatch getChemicalBatchDestino() {
        return this.getChemicalBatch();
    }

    public ChemicalBatch getChemicalBatchOrigem() {
        return this.getChemicalBatch();
    }
    /**
     * Only stores the list reference; nothing is persisted and no change event is fired until
     * associarMovimentosEstoques runs.
     */
    public void defineMovimentosEstoques(List<MovimentoEstoque> movtos) {
        this.consMisturaItensMovtosTemporarios = movtos;
    }

    public List<MovimentoEstoque> buscaMovimentosEstoques() {
        // Pending list first, persisted list second, fresh empty list last: pending non-null (even
        // empty) wins; pending null and persisted list of two returns those two; both null returns
        // a new empty ArrayList, so callers never get null.
        List<MovimentoEstoque> results = this.consMisturaItensMovtosTemporarios ==  null ? this.getConsMisturasItensMovtos() : this.consMisturaItensMovtosTemporarios;
        return results == null ? new ArrayList<MovimentoEstoque>() : results;
    }

    /**
     * No index list for this item type; callers receive null.
     */
    public List getListIdx() {
        return null;
    }

    /**
     * Operation comes from the owning consumption and throws NullPointerException if
     * consumoMistura is unset.
     */
    public OperacaoEstoque getOperacaoEstoque() {
        return this.getConsumoMistura().getOperacaoEstoque();
    }

    /**
     * Copies the pending reference into the persisted property, firing its change event; the
     * pending field keeps its value, so buscaMovimentosEstoques still returns the same list
     * afterwards.
     */
    public void associarMovimentosEstoques() {
        this.setConsMisturasItensMovtos(this.consMisturaItensMovtosTemporarios);
    }

    /**
     * getBatch returns null; the batch is exposed only through getChemicalBatch and its origin and
     * destination accessors.
     */
    public Batch getBatch() {
        return null;
    }

    /**
     * Always answers false for this item type.
     */
    public boolean atualizarVlReposicaoConformeVlMovimento() {
        return false;
    }
}
