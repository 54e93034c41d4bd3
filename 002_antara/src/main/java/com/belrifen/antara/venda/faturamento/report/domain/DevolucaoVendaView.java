/*
 * A serializable report row that holds item quantities and values along with product, party,
 * representative, operation-nature and supplier-note data, and that can also total a list of such
 * rows. Annotated getters expose the primary and managerial quantities, their unit codes and a
 * fixed SUM policy under string keys. getTotaisCFOP and getTotaisGerais return lazy totalizers.
 * Each one builds an AnnotatedTotalizadorStrategy from this class and runs
 * TotalizadorUnidadePrincipalGerencial over theList. theList must be set before either totalizer's
 * getTotais is called, because the list is read only at that moment.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class DevolucaoVendaView implements Serializable {

    /**
     * Quantity in the row's primary unit (cdUnidadeMedida). The managerial quantity and its unit
     * are held separately in qtItemGerencial and cdUnidadeMedidaGer, and nothing in this class
     * converts one into the other.
     */
    private Double qtItem;
    private Double vlIva;
    private Double vlPrecoUnitario;
    private Double vlItem;
    private String cdProduto;
    private String nmProduto;
    private LocalDate dtEmissao;
    private Integer cdPessoa;
    private String nmRazaoSocial;
    private Integer cdRepresentante;

    private String nmRepresentante;

    private Double qtItemGerencial;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;


    private Integer cdNaturezaOperacao;
    private Integer sqItemNatureza;
    private Integer sqItemNotaFornecedor;
    private String nmItemNatureza;
    private String nrNotaFornecedor;
    private String descricao;
    private String cdArtigo;
    private String nmArtigo;



   /**
    * The rows the two totalizers work over. It holds rows of this same type, so one row can carry
    * the whole set. Nothing fills it automatically, and it stays null until setTheList is called.
    */
   private List<DevolucaoVendaView> theList;

    /**
     * The key "quantidadePrincipal" tags this getter for the strategy built from
     * DevolucaoVendaView.class below. Renaming a key or removing an annotation here, or on the
     * other keyed getters, can change what the totals pick up.
     */
    @TotalizadorStrategyAnnotation("quantidadePrincipal")
    public Double getQtItem() {
        return qtItem;
    }

    public void setQtItem(Double qtItem) {
        this.qtItem = qtItem;
    }

    public Double getVlIva() {
        return vlIva;
    }

    public void setVlIva(Double vlIva) {
        this.vlIva = vlIva;
    }

    public Double getVlPrecoUnitario() {
        return vlPrecoUnitario;
    }

    public void setVlPrecoUnitario(Double vlPrecoUnitario) {
        this.vlPrecoUnitario = vlPrecoUnitario;
    }

    public Double getVlItem() {
        return vlItem;
    }

    public void setVlItem(Double vlItem) {
        this.vlItem = vlItem;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public Integer getCdPessoa() {
        return cdPessoa;
    }

    public void setCdPessoa(Integer cdPessoa) {
        this.cdPessoa = cdPessoa;
    }

    public String getNmRazaoSocial() {
        return nmRazaoSocial;
    }

    public void setNmRazaoSocial(String nmRazaoSocial) {
        this.nmRazaoSocial = nmRazaoSocial;
    }
    @TotalizadorStrategyAnnotation("quantidadeGerencial")
    public Double getQtItemGerencial() {
        return qtItemGerencial;
    }

    public void setQtItemGerencial(Double qtItemGerencial) {
        this.qtItemGerencial = qtItemGerencial;
    }

    @TotalizadorStrategyAnnotation("cdUnidadeMedidaPrincipal")
    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    @TotalizadorStrategyAnnotation("cdUnidadeMedidaGerencial")
    public String getCdUnidadeMedidaGer() {
        return this.cdUnidadeMedidaGer;
    }

    /**
     * This value is not backed by a field, so every row reports SUM. There is no setter and no
     * per-row way to choose another policy.
     */
    @TotalizadorStrategyAnnotation("totalizadorPolicy")
    public AgrupadorUnidadeMedidaPolicy getTotalizadorPolicy() {
        return AgrupadorUnidadeMedidaPolicy.SUM;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
        this.cdNaturezaOperacao = cdNaturezaOperacao;
    }

    public Integer getSqItemNatureza() {
        return sqItemNatureza;
    }

    public void setSqItemNatureza(Integer sqItemNatureza) {
        this.sqItemNatureza = sqItemNatureza;
    }
    public String getNmItemNatureza() {
        return nmItemNatureza;
    }

    public void setNmItemNatureza(String nmItemNatureza) {
        this.nmItemNatureza = nmItemNatureza;
    }
    public String getNrNotaFornecedor() {
        return nrNotaFornecedor;
    }

    public void setNrNotaFornecedor(String nrNotaFornecedor) {
        this.nrNotaFornecedor = nrNotaFornecedor;
    }

    public String getNmRepresentante() {
        return nmRepresentante;
    }

    public void setNmRepresentante(String nmRepresentante) {
        this.nmRepresentante = nmRepresentante;
    }

    public Integer getCdRepresentante() {
        return cdRepresentante;
    }

    public void setCdRepresentante(Integer cdRepresentante) {
        this.cdRepresentante = cdRepresentante;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
    public String getDescricao() {
        return descricao;
    }
    public String getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public Integer getSqItemNotaFornecedor() {
        return sqItemNotaFornecedor;
    }

    public void setSqItemNotaFornecedor(Integer sqItemNotaFornecedor) {
        this.sqItemNotaFornecedor = sqItemNotaFornecedor;
    }

    /**
     * Each call returns a fresh anonymous totalizer, and nothing is computed until its getTotais
     * runs. Every getTotais call rebuilds both the strategy and the totalizer, so results are not
     * cached and reflect theList as it stands at that moment.
     */
    public TotalizadorUnidadeMedidaInterface getTotaisCFOP() {
        return new TotalizadorUnidadeMedidaInterface() {
            @Override
            public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
                // Besides the list, with() receives the key "cdNaturezaOperacao", this row's own
                // nature code and the outer row itself (DevolucaoVendaView.this, captured by the
                // anonymous class). A row whose code was never set passes null here.
                return new TotalizadorUnidadePrincipalGerencial((TotalizadorStrategy) new AnnotatedTotalizadorStrategy(DevolucaoVendaView.class), getTheList())
                        .with("cdNaturezaOperacao", getCdNaturezaOperacao(), DevolucaoVendaView.this).getResult();

            }
        };
    }


    /**
     * Follows the same lazy pattern as getTotaisCFOP but skips the with() step, so the totalizer
     * gets only the strategy and theList.
     */
    public TotalizadorUnidadeMedidaInterface getTotaisGerais() {
        return new TotalizadorUnidadeMedidaInterface() {
            @Override
            public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
                return new TotalizadorUnidadePrincipalGerencial((TotalizadorStrategy) new AnnotatedTotalizadorStrategy(DevolucaoVendaView.class), getTheList())
                        .getResult();

            }
        };
    }

    public List<DevolucaoVendaView> getTheList() {
        return theList;
    }

    /**
     * Stores the given reference rather than a copy, so later changes to that list appear in any
     * totals computed afterwards.
     */
    public void setTheList(List<DevolucaoVendaView> theList) {
        this.theList = theList;
    }
}
