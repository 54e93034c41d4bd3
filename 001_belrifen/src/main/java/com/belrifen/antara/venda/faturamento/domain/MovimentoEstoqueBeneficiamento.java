/*
 * Adapts a stock movement between an EstoqueBeneficiamento record and a TransferenciaEstoqueItem
 * to the ItemEstoqueItf interface. Product, batch, principal quantity and index list come from the
 * EstoqueBeneficiamento. Locations and operation come from the transfer item, whose
 * TipoProdutoTransferencia also picks the product. The managerial quantity is this object's own
 * field. Through defineMovimentosEstoques the object keeps one MovimentoEstoque and hands it back
 * from buscaMovimentosEstoques, and the audit stamps are plain fields.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.TipoProdutoTransferencia;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.beneficiamento.domain.TransferenciaEstoqueItem;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Both estoqueBeneficiamento and transferenciaEstoqueItem must be set before most interface
 * methods are called, or those methods throw NullPointerException.
 */
public class MovimentoEstoqueBeneficiamento implements ItemEstoqueItf, Serializable {

    private Integer idMovimentoEstoqueBeneficiamento;

    private EstoqueBeneficiamento estoqueBeneficiamento;

    private TransferenciaEstoqueItem transferenciaEstoqueItem;

    private MovimentoEstoque movimentoEstoque;

    /**
     * Only getQtMovimentoGer reads this field, while the principal quantity is read live from
     * estoqueBeneficiamento.
     */
    private Double qtGerencialMovimentada;

    /**
     * Audit fields that are set by callers; nothing in this class fills them.
     */
    private Date dataStamp;

    private String usuarioStamp;


    public MovimentoEstoqueBeneficiamento() {
    }

    /**
     * Sets the two sources that the interface methods depend on. The no-arg constructor leaves
     * both null.
     */
    public MovimentoEstoqueBeneficiamento(EstoqueBeneficiamento estoqueBeneficiamento, TransferenciaEstoqueItem transferenciaEstoqueItem) {
        setEstoqueBeneficiamento(estoqueBeneficiamento);
        setTransferenciaEstoqueItem(transferenciaEstoqueItem);
    }

    /**
     * No EstruturaGerencial is attached to this kind of movement.
     */
    @Override
    public EstruturaGerencial getEstruturaGerencial() {
        return null;
    }

    /**
     * Chooses the product by the transfer item's type. ESTOQUE_NOTA returns the stock product and
     * PRODUTO_NOTA returns getProdutoItem. PRODUTO_SUPERIOR returns the stock product's
     * getProdutoSuperior, which needs a non-null stock product. A null or other type falls back to
     * the stock product. For example, a PRODUTO_NOTA item yields
     * estoqueBeneficiamento.getProdutoItem().
     */
    @Override
    public Produto getProduto() {
        TipoProdutoTransferencia tipo = transferenciaEstoqueItem.getTipoProdutoTransferencia();
        if(TipoProdutoTransferencia.ESTOQUE_NOTA.equals(tipo)) {
            return estoqueBeneficiamento.getProduto();

        } else if(TipoProdutoTransferencia.PRODUTO_NOTA.equals(tipo)) {
            return estoqueBeneficiamento.getProdutoItem();

        } else if(TipoProdutoTransferencia.PRODUTO_SUPERIOR.equals(tipo)) {
            return estoqueBeneficiamento.getProduto().getProdutoSuperior();
        }
        return getEstoqueBeneficiamento().getProduto();
    }

    /**
     * getProduto is evaluated up to twice here, applying the same type rule as above. A null
     * product, or one that is not batch managed, yields no batch, even if estoqueBeneficiamento
     * has one.
     */
    @Override
    public Batch getBatch() {
        if(getProduto() == null || !getProduto().isBatchManaged()) {
            return null;
        }
        return getEstoqueBeneficiamento().getBatch();
    }

    /**
     * Principal quantity always comes from estoqueBeneficiamento, while the managerial one comes
     * from this object's own field.
     */
    @Override
    public Double getQtMovimento() {
        return getEstoqueBeneficiamento().getQtPrincipal();
    }

    @Override
    public Double getQtMovimentoGer() {
        return this.qtGerencialMovimentada;
    }

    /**
     * Nothing is reserved by this movement, so both committed quantities are a new zero.
     */
    @Override
    public Double getQtComprometida() {
        return new Double(0);
    }

    @Override
    public Double getQtComprometidaGer() {
        return new Double(0);
    }

    @Override
    public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
        return getTransferenciaEstoqueItem().getLocalizacaoDestino();
    }

    @Override
    public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
        return getTransferenciaEstoqueItem().getLocalizacaoOrigem();
    }

    /**
     * Each element overwrites the single field, so only the last MovimentoEstoque in the list is
     * kept. An empty list leaves the current value unchanged, and a null list throws.
     */
    @Override
    public void defineMovimentosEstoques(List<MovimentoEstoque> lista) {
        for(MovimentoEstoque movimentoEstoque : lista) {
            setMovimentoEstoque(movimentoEstoque);
        }
    }

    /**
     * Always a fixed-size list with one element; when no movement is set, that element is null
     * instead of the list being empty.
     */
    @Override
    public List<MovimentoEstoque> buscaMovimentosEstoques() {
        return Arrays.asList(getMovimentoEstoque());
    }

    /**
     * Delegates to estoqueBeneficiamento, so that field must be non-null.
     */
    @Override
    public List getListIdx() {
        return this.estoqueBeneficiamento.getEstoquesBeneficiamentosIdx();
    }

    @Override
    public OperacaoEstoque getOperacaoEstoque() {
        return getTransferenciaEstoqueItem().getOperacaoEstoque();
    }

    /**
     * No ChemicalBatch is tracked on either side of this movement.
     */
    @Override
    public ChemicalBatch getChemicalBatchDestino() {
        return null;
    }

    @Override
    public ChemicalBatch getChemicalBatchOrigem() {
        return null;
    }

    /**
     * Returning false tells callers of this interface not to update the replacement value from the
     * movement value.
     */
    @Override
    public boolean atualizarVlReposicaoConformeVlMovimento() {
        return false;
    }

    public Integer getIdMovimentoEstoqueBeneficiamento() {
        return idMovimentoEstoqueBeneficiamento;
    }

    public void setIdMovimentoEstoqueBeneficiamento(Integer idMovimentoEstoque) {
        this.idMovimentoEstoqueBeneficiamento = idMovimentoEstoque;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public TransferenciaEstoqueItem getTransferenciaEstoqueItem() {
        return transferenciaEstoqueItem;
    }

    public void setTransferenciaEstoqueItem(TransferenciaEstoqueItem transferenciaEstoqueItem) {
        this.transferenciaEstoqueItem = transferenciaEstoqueItem;
    }

    public EstoqueBeneficiamento getEstoqueBeneficiamento() {
        return estoqueBeneficiamento;
    }

    public void setEstoqueBeneficiamento(EstoqueBeneficiamento estoqueBeneficiamento) {
        this.estoqueBeneficiamento = estoqueBeneficiamento;
    }

    public MovimentoEstoque getMovimentoEstoque() {
        return movimentoEstoque;
    }

    public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
        this.movimentoEstoque = movimentoEstoque;
    }

    public Double getQtGerencialMovimentada() {
        return qtGerencialMovimentada;
    }

    public void setQtGerencialMovimentada(Double qtGerencialMovimentada) {
        this.qtGerencialMovimentada = qtGerencialMovimentada;
    }


}
