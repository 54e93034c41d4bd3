/*
 * Gathers what an AberturaOPBuilderParameters consumer needs to open a production order from
 * batches. Some values are held here: user stamp, order routing item, main and managerial
 * quantities, client, order number, date and remark. Others are read from configuracao on every
 * call: company, order type, thickness item, and the stock exit and entry operations and
 * locations. Setters of held fields notify bean listeners; setNroOrdemProducao assigns without an
 * event. getBatches is derived from itens on each call rather than stored.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.service.AberturaOPBuilderParameters;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Parameters for opening a production order from chosen batches, each with the quantity taken
 * from it. The stock, company, type and item getters read through to the configuracao.
 */
public class AberturaOPBatchParameters implements AberturaOPBuilderParameters, Serializable {

    private String usuarioStamp;
    private RoteiroItemPedido roteiroItemPedido;
    private Double qtPedidoOP;
    private Double qtGerPedidoOP;
    /**
     * Starts empty, but setItens can replace it with null, which getBatches treats as no items.
     */
    private List<AberturaOPBatchItem> itens = new ArrayList<AberturaOPBatchItem>();

    private ConfiguracaoParametrosAberturaOP configuracao;
    /**
     * Written through setNroOrdemProducao and read back through getNrOrdemProducao.
     */
    private Integer nroOrdemProducao;
    private LocalDate dtAberturaOp;
    private String txObservacao;

    private Pessoa cliente;

    /**
     * Plain assignment with no property event, so listeners do not see the order number change.
     */
    @Override
    public void setNroOrdemProducao(Integer nroOrdemProducao) {
        this.nroOrdemProducao = nroOrdemProducao;
    }

    /**
     * Uses this bean as event source; event names match the field names used in the setters.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    @Override
    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Returns the live list, so items added or removed through it fire no "itens" event; only
     * setItens notifies.
     */
    public List<AberturaOPBatchItem> getItens() {
        return itens;
    }

    public void setItens(List<AberturaOPBatchItem> itens) {
        Object oldValue = this.itens;
        this.itens = itens;
        // List equality compares content, so replacing the list with another holding the same
        // items in the same order fires no event.
        changeSupport.firePropertyChange("itens", oldValue, itens);
    }

    public ConfiguracaoParametrosAberturaOP getConfiguracao() {
        return configuracao;
    }

    public void setConfiguracao(ConfiguracaoParametrosAberturaOP configuracao) {
        Object oldValue = this.configuracao;
        this.configuracao = configuracao;
        changeSupport.firePropertyChange("configuracao", oldValue, configuracao);
    }

    @Override
    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    /**
     * The batches of the items, in item order.
     */
    @Override
    public List<Batch> getBatches() {
        // Builds a new list on each call, so changing the result leaves itens untouched. An item
        // without a batch adds a null entry, so two items where only the first has a batch give
        // [batch1, null].
        List<Batch> batches = new ArrayList<Batch>();
        if (itens != null) {
            for (AberturaOPBatchItem item : itens) {
                batches.add(item.getBatch());
            }
        }
        return batches;
    }

    /**
     * Dereferences configuracao with no check, so this and the five read-through getters below
     * throw NullPointerException until setConfiguracao has been called.
     */
    @Override
    public Empresa getEmpresa() {
        return configuracao.getEmpresa();
    }

    @Override
    public TipoOrdemProducao getTipoOrdemProducao() {
        return configuracao.getTipoOrdemProducao();
    }

    @Override
    public FtEspessuraItem getFtEspessuraItem() {
        return configuracao.getFtEspessuraItem();
    }

    @Override
    public OperacaoEstoque getOperacaoEstoqueSaida() {
        return configuracao.getOperacaoEstoqueSaida();
    }

    @Override
    public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
        return configuracao.getLocalizacaoEstoqueOrigem();
    }

    @Override
    public OperacaoEstoque getOperacaoEstoqueEntrada() {
        return configuracao.getOperacaoEstoqueEntrada();
    }

    @Override
    public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
        return configuracao.getLocalizacaoEstoqueDestino();
    }

    /**
     * Returns whatever setNroOrdemProducao stored last, or null if it was never called.
     */
    @Override
    public Integer getNrOrdemProducao() {
        return nroOrdemProducao;
    }

    @Override
    public RoteiroItemPedido getRoteiroItemPedido() {
        return roteiroItemPedido;
    }

    public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
        Object oldValue = this.roteiroItemPedido;
        this.roteiroItemPedido = roteiroItemPedido;
        changeSupport.firePropertyChange("roteiroItemPedido", oldValue, roteiroItemPedido);
    }

    /**
     * Main requested quantity; its managerial counterpart is qtGerPedidoOP below, and nothing here
     * ties the two together.
     */
    public void setQtPedidoOP(Double qtPedidoOP) {
        Object oldValue = this.qtPedidoOP;
        this.qtPedidoOP = qtPedidoOP;
        changeSupport.firePropertyChange("qtPedidoOP", oldValue, qtPedidoOP);
    }

    @Override
    public Double getQtPedidoOP() {
        return qtPedidoOP;
    }

    public void setQtGerPedidoOP(Double qtGerPedidoOP) {
        Object oldValue = this.qtGerPedidoOP;
        this.qtGerPedidoOP = qtGerPedidoOP;
        changeSupport.firePropertyChange("qtGerPedidoOP", oldValue, qtGerPedidoOP);
    }

    @Override
    public Double getQtGerPedidoOP() {
        return qtGerPedidoOP;
    }

    /**
     * A Joda LocalDate, so the opening carries a day with no time or zone.
     */
    public void setDtAberturaOp(LocalDate dtAberturaOp) {
        Object oldValue = this.dtAberturaOp;
        this.dtAberturaOp = dtAberturaOp;
        changeSupport.firePropertyChange("dtAberturaOp", oldValue, dtAberturaOp);
    }

    @Override
    public LocalDate getDtAberturaOp() {
        return dtAberturaOp;
    }

    @Override
    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }
}
