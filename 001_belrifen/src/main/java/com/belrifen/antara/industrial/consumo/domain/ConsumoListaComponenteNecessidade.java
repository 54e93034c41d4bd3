/*
 * Represents one required component line of a consumption: its product, planned and actual
 * quantities and the stock movements it produced. It implements ItemEstoqueItf by answering
 * quantities from its own fields, and the origin location, stock operation and structure from its
 * parent ConsumoListaComponente, so the parent must be set before those are read. Batches and the
 * destination location are reported as null, and committed quantities as zero. Movements can be
 * staged with defineMovimentosEstoques, read back through buscaMovimentosEstoques, and then made
 * the associated list by associarMovimentosEstoques.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.materiais.componentes.domain.ComponenteItem;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConsumoListaComponenteNecessidade implements Serializable, ItemEstoqueItf {

    private Integer idConsumoListaComponenteNecessidade;
    private ConsumoListaComponente consumoListaComponente;
    private Integer sequencia;
    private Produto produto;
    private Double qtdePrevista;
    private Double quantidade;
    /**
     * Reported as getQtMovimentoGer, alongside quantidade as getQtMovimento.
     */
    private Double quantidadeGer;
    private UnidadeMedida unidadePrevisao;
    private ComponenteItem componenteItem;
    private List<MovimentoEstoque> movimentosEstoques;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Staged movements kept apart from movimentosEstoques; this field has no setter, so changing
     * it fires no property change.
     */
    private List<MovimentoEstoque> movimentosEstoquesTemporarios;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public ConsumoListaComponenteNecessidade() {
    }

    /**
     * A null componenteItem leaves both the item and the product unset; otherwise the product is
     * taken from the item, firing two property changes.
     */
    public ConsumoListaComponenteNecessidade(ComponenteItem componenteItem) {
        if (componenteItem != null) {
            setComponenteItem(componenteItem);
            setProduto(componenteItem.getProduto());
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdConsumoListaComponenteNecessidade() {
        return this.idConsumoListaComponenteNecessidade;
    }

    public void setIdConsumoListaComponenteNecessidade(Integer idConsumoListaComponenteNecessidade) {
        Object oldValue = this.idConsumoListaComponenteNecessidade;
        this.idConsumoListaComponenteNecessidade = idConsumoListaComponenteNecessidade;
        this.changeSupport.firePropertyChange("idConsumoListaComponenteNecessidade", oldValue, idConsumoListaComponenteNecessidade);
    }

    public ConsumoListaComponente getConsumoListaComponente() {
        return this.consumoListaComponente;
    }

    public void setConsumoListaComponente(ConsumoListaComponente consumoListaComponente) {
        Object oldValue = this.consumoListaComponente;
        this.consumoListaComponente = consumoListaComponente;
        this.changeSupport.firePropertyChange("consumoListaComponente", oldValue, consumoListaComponente);
    }

    public Integer getSequencia() {
        return this.sequencia;
    }

    public void setSequencia(Integer sequencia) {
        Object oldValue = this.sequencia;
        this.sequencia = sequencia;
        this.changeSupport.firePropertyChange("sequencia", oldValue, sequencia);
    }

    public Produto getProduto() {
        return this.produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        this.changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public Double getQtdePrevista() {
        return this.qtdePrevista;
    }

    public void setQtdePrevista(Double qtdePrevista) {
        Object oldValue = this.qtdePrevista;
        this.qtdePrevista = qtdePrevista;
        this.changeSupport.firePropertyChange("qtdePrevista", oldValue, qtdePrevista);
    }

    public UnidadeMedida getUnidadePrevisao() {
        return this.unidadePrevisao;
    }

    public void setUnidadePrevisao(UnidadeMedida unidadePrevisao) {
        Object oldValue = this.unidadePrevisao;
        this.unidadePrevisao = unidadePrevisao;
        this.changeSupport.firePropertyChange("unidadePrevisao", oldValue, unidadePrevisao);
    }

    public ComponenteItem getComponenteItem() {
        return this.componenteItem;
    }

    public void setComponenteItem(ComponenteItem componenteItem) {
        Object oldValue = this.componenteItem;
        this.componenteItem = componenteItem;
        this.changeSupport.firePropertyChange("componenteItem", oldValue, componenteItem);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public List<MovimentoEstoque> getMovimentosEstoques() {
        return this.movimentosEstoques;
    }

    public void setMovimentosEstoques(List<MovimentoEstoque> movimentosEstoques) {
        Object oldValue = this.movimentosEstoques;
        this.movimentosEstoques = movimentosEstoques;
        this.changeSupport.firePropertyChange("movimentosEstoques", oldValue, movimentosEstoques);
    }

    /**
     * Same rule as the header: equal only when both ids are non-null and equal, so an instance
     * with a null id equals only itself.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof ConsumoListaComponenteNecessidade)) {
            return false;
        }
        ConsumoListaComponenteNecessidade castedObj = (ConsumoListaComponenteNecessidade) o;
        if (this.getIdConsumoListaComponenteNecessidade() != null && castedObj.getIdConsumoListaComponenteNecessidade() != null) {
            return this.getIdConsumoListaComponenteNecessidade().equals(castedObj.getIdConsumoListaComponenteNecessidade());
        }
        return false;
    }

    /**
     * The hash follows the id, so it changes once the id is assigned.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), getIdConsumoListaComponenteNecessidade());
    }

    public Double getQuantidade() {
        return this.quantidade;
    }

    public void setQuantidade(Double quantidade) {
        Object oldValue = this.quantidade;
        this.quantidade = quantidade;
        this.changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
    }

    /**
     * False when no product is set; otherwise the product's unit must be non-null, because equals
     * is called on it.
     */
    public boolean possuiMesmasUnidadesMedidas() {
        if (produto == null) {
            return false;
        }
        return produto.getUnidadeMedida().equals(produto.getUnidadeMedidaGerencial());
    }

    public Double getQuantidadeGer() {
        return this.quantidadeGer;
    }

    public void setQuantidadeGer(Double quantidadeGer) {
        Object oldValue = this.quantidadeGer;
        this.quantidadeGer = quantidadeGer;
        this.changeSupport.firePropertyChange("quantidadeGer", oldValue, quantidadeGer);
    }

    /**
     * Delegates to the parent, so calling this before setConsumoListaComponente, which
     * addNecessidade performs, throws a NullPointerException; the same holds for
     * getLocalizacaoEstoqueOrigem and getOperacaoEstoque.
     */
    @Override
    public EstruturaGerencial getEstruturaGerencial() {
        return getConsumoListaComponente().getEstruturaGerencial();
    }

    /**
     * This line carries no batch or chemical batch, so all three batch getters return null.
     */
    @Override
    public Batch getBatch() {
        return null;
    }

    @Override
    public ChemicalBatch getChemicalBatchDestino() {
        return null;
    }

    @Override
    public ChemicalBatch getChemicalBatchOrigem() {
        return null;
    }

    /**
     * Movement quantities are the actual quantities, not qtdePrevista; planned 10 with quantidade
     * 9.5 reports 9.5.
     */
    @Override
    public Double getQtMovimento() {
        return getQuantidade();
    }

    @Override
    public Double getQtMovimentoGer() {
        return getQuantidadeGer();
    }

    /**
     * Both committed quantities are 0.0 for every instance.
     */
    @Override
    public Double getQtComprometida() {
        return 0.0;
    }

    @Override
    public Double getQtComprometidaGer() {
        return 0.0;
    }

    /**
     * No destination location is reported; stock leaves from the parent's origin location.
     */
    @Override
    public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
        return null;
    }

    @Override
    public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
        return getConsumoListaComponente().getLocalizacaoEstoqueOrigem();
    }

    /**
     * Stores the list reference as given, fires no event and leaves movimentosEstoques untouched
     * until associarMovimentosEstoques.
     */
    @Override
    public void defineMovimentosEstoques(List<MovimentoEstoque> list) {
        this.movimentosEstoquesTemporarios = list;
    }

    @Override
    public List<MovimentoEstoque> buscaMovimentosEstoques() {
        // Os movimentos temporarios, quando definidos, tem precedencia sobre os associados
        return this.movimentosEstoquesTemporarios == null ? getMovimentosEstoques() : movimentosEstoquesTemporarios;
    }

    /**
     * Returns a new empty list on each call, so changes a caller makes to it affect nothing here.
     */
    @Override
    public List<?> getListIdx() {
        return new ArrayList<>();
    }

    /**
     * The operation comes from the parent's outgoing operation, so every necessity of one
     * consumption shares it.
     */
    @Override
    public OperacaoEstoque getOperacaoEstoque() {
        return getConsumoListaComponente().getOperacaoEstoqueSaida();
    }

    @Override
    public boolean atualizarVlReposicaoConformeVlMovimento() {
        return false;
    }

    /**
     * Promotes the staged list to the associated one and fires movimentosEstoques; if nothing was
     * staged, it sets the associated list to null. The staged list is kept, so
     * buscaMovimentosEstoques returns the same list afterwards.
     */
    public void associarMovimentosEstoques() {
        this.setMovimentosEstoques(this.movimentosEstoquesTemporarios);
    }

    /**
     * Appends to the associated list, creating it lazily without a property event; while a staged
     * list is defined, buscaMovimentosEstoques returns that staged list and so does not show this
     * movement.
     */
    public void addMovimentoEstoque(MovimentoEstoque movimentoEstoque) {

        if(this.movimentosEstoques == null) {
            this.movimentosEstoques = new ArrayList<MovimentoEstoque>();
        }

        this.movimentosEstoques.add(movimentoEstoque);
    }
}
