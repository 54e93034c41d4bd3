/*
 * Wraps one ItemAnaliseCritica as a flat report row. Its getters walk from the item to its order
 * item, order, client, representative and payment mode, and format dates, lists and optional
 * fields as strings. Most getters read straight through the wrapped item without null checks.
 * Optional values are turned into an empty string, except the ex-factory date, which becomes null.
 * Besides the selection flag, the only mutable state is a one-shot footer flag, which is true on
 * its first read and false after that.
 */
package com.belrifen.antara.venda.pedido.analise.report.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.venda.pedido.analise.domain.AnaliseCritica;
import com.belrifen.antara.venda.pedido.analise.domain.DetalheAcessorio;
import com.belrifen.antara.venda.pedido.analise.domain.ItemAnaliseCritica;
import com.belrifen.antara.venda.pedido.analise.domain.ItemAnaliseCriticaAcessorio;
import com.belrifen.antara.venda.pedido.analise.domain.ItemAnaliseCriticaClassificacao;
import com.belrifen.antara.venda.pedido.analise.domain.ItemAnaliseCriticaDetalhe;
import com.belrifen.antara.venda.pedido.analise.domain.ItemAnaliseCriticaMateriaPrima;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ItemAnaliseCriticaRepView {

    /**
     * Set to "S" by the constructor and changed only through the setter; no other member of this
     * class reads it.
     */
    private String dmSelecionado;
    private ItemAnaliseCritica itemAnaliseCritica;

    /**
     * No null check is made here, so a null item fails at the first getter that reads through it;
     * the selection and footer accessors never touch the item.
     */
    public ItemAnaliseCriticaRepView(ItemAnaliseCritica itemAnaliseCritica) {
        this.itemAnaliseCritica = itemAnaliseCritica;
        this.dmSelecionado = "S";
    }

    private AnaliseCritica getAnaliseCritica() {
        return this.itemAnaliseCritica.getAnaliseCritica();
    }

    public ItemPedido getItemPedido() {
        return this.itemAnaliseCritica.getItemPedido();
    }

    /**
     * The chain analysis → order → client has no null guards; a missing link throws
     * NullPointerException.
     */
    public String getNmCliente() {
        return this.getAnaliseCritica().getPedido().getCliente().getNmFantasia();
    }

    public Integer getNrPedido() {
        return this.getAnaliseCritica().getPedido().getNrPedido();
    }

    public String getNrPedidoFormatted() {
        return this.getItemPedido().toFormattedString();
    }

    public String getFormaPagamento() {
        return this.getAnaliseCritica().getPedido().getModalidadePagamento().getNmModalidadePagamento();
    }

    public String getOrdemInterna() {
        return this.getItemPedido().getNrPedidoCliente();
    }

    public String getRepresentante() {
        return this.getAnaliseCritica().getPedido().getRepresentante().getNmFantasia();
    }

    public Double getQuantidade() {
        return this.getItemPedido().getQtPedido();
    }

    public String getCdUnidadeMed() {
        return this.getItemPedido().getUnidadeMedida().getCdUnidadeMedida();
    }

    public String getDescricaoProduto() {
        return this.getItemPedido().getProduto().getNmProduto();
    }

    public Integer getIdItemPedido() {
        return this.getItemPedido().getIdItemPedido();
    }

    /**
     * Joda's shortDate style prints the date in the default locale's short format; a missing date
     * gives "" instead of an exception.
     */
    public String getDtEntregaOriginalFormatted() {
        if (this.getItemPedido().getDtEntregaOriginal() != null) {
            return DateTimeFormat.shortDate().print(this.getItemPedido().getDtEntregaOriginal());
        } else {
            return "";
        }
    }

    public String getDtConfirmacaoPedidoFormatted() {
        if (this.getItemPedido().getDtConfirmacaoPedido() != null) {
            return DateTimeFormat.shortDate().print(this.getItemPedido().getDtConfirmacaoPedido());
        } else {
            return "";
        }
    }

    public String getTamanhoMinimoMp() {
        return this.itemAnaliseCritica.getTamanhoMinimoMp();
    }

    public String getCupimCosturadoMp() {
        return this.itemAnaliseCritica.getCupimCosturadoMp();
    }

    public String getTamanhoMedioClassificacao() {
        return this.itemAnaliseCritica.getTamanhoMedioClassificacao();
    }

    public String getTamanhoMinimoClassificacao() {
        return this.itemAnaliseCritica.getTamanhoMinimoClassificacao();
    }

    public String getTipoTesteFisicoQuimico() {
        return this.itemAnaliseCritica.getTipoTesteFisicoQuimico();
    }

    public String getTxCondicoesGerais() {
        return this.itemAnaliseCritica.getTxCondicoesGerais();
    }

    public String getTxAnaliseDeRiscos() {
        return this.itemAnaliseCritica.getTxAnaliseDeRiscos();
    }

    /**
     * Reaches the order through the order item rather than through the analysis, as getNrPedido
     * does.
     */
    public String getTipoPedido() {
        return this.itemAnaliseCritica.getItemPedido().getPedido().getTipoPedido().getNmTipoPedido();
    }

    public String getDtEmissaoPedido() {
        return DateTimeFormat.shortDate().print(this.itemAnaliseCritica.getItemPedido().getPedido().getDtEmissao());
    }

    /**
     * Gives the client's own product name when the order item has one, otherwise "".
     */
    public String getProdutoCliente() {
        return this.itemAnaliseCritica.getItemPedido().getProdutoCliente() != null ? this.itemAnaliseCritica.getItemPedido().getProdutoCliente().getNmProdutoCliente(): "";
    }

    /**
     * Uses the type's toString for display; an unset type gives "".
     */
    public String getTipoEmbalagem() {
        return this.itemAnaliseCritica.getTipoEmbalagem() != null ? this.itemAnaliseCritica.getTipoEmbalagem().toString() : "";
    }

    public String getEmbalagem() {
        return this.itemAnaliseCritica.getEmbalagem() != null ? this.itemAnaliseCritica.getEmbalagem().toFormattedString() : "";
    }

    public String getTipoInspecao() {
        return this.itemAnaliseCritica.getTipoInspecao() != null ? this.itemAnaliseCritica.getTipoInspecao().toString() : "";
    }

    public String getTipoLiberacaoCor() {
        return this.itemAnaliseCritica.getTipoLiberacaoCor() != null ? this.itemAnaliseCritica.getTipoLiberacaoCor().toString() : "";
    }

    /**
     * Joins lamp names with ", " and adds the separator only when another element follows, so
     * there is no trailing comma. For example, A, B, C yields "A, B, C", and an empty list yields
     * "".
     */
    public String getLampadasFormatted() {
        StringBuilder builder = new StringBuilder();
        Iterator<DetalheCaracteristica> iterator = this.itemAnaliseCritica.getListLampadas().iterator();
        while (iterator.hasNext() ) {
            DetalheCaracteristica deca = iterator.next();
            builder.append(deca.getNmDetalheCaracteristica());
            builder.append(iterator.hasNext() ? ", ": "");
        }
        return builder.toString();
    }

    public List<ItemAnaliseCriticaMateriaPrima> getListMateriasPrimas() {
        return this.itemAnaliseCritica.getListMateriasPrimas();
    }
    
    public String getMateriaPrimaFormatted() {
        StringBuilder builder = new StringBuilder();
        Iterator<ItemAnaliseCriticaMateriaPrima> iterator = this.getListMateriasPrimas().iterator();
        while (iterator.hasNext() ) {
            ItemAnaliseCriticaMateriaPrima materiaPrima = iterator.next();
            // "#0.00" keeps at least one integer digit and two decimals, using the default
            // locale's separator. For example, 0.5 with product X prints as "0.50 % X". Items are
            // joined the same way as the lamps.
            builder.append(new DecimalFormat("#0.00").format(materiaPrima.getPercentual()) + " % " + materiaPrima.getNmProduto());
            builder.append(iterator.hasNext() ? ", ": "");
        }
        return builder.toString();
    }
    
    public List<ItemAnaliseCriticaClassificacao> getListClassificacao() {
        return this.itemAnaliseCritica.getListClassificacao();
    }
    
    public List<ItemAnaliseCriticaDetalhe> getItensAnaliseCriticaDetalhes() {
        return this.itemAnaliseCritica.getItensAnaliseCriticaDetalhes();
    }

    public List<DetalheAcessorio> getAcessorios() {
        // Builds a new list holding the DetalheAcessorio of each accessory link, in the item's
        // order.
        return this.itemAnaliseCritica.getListAcessorios().stream().map(ItemAnaliseCriticaAcessorio::getDetalheAcessorio).collect(Collectors.toList());
    }

    /**
     * One-shot flag, scoped to this instance.
     */
    private boolean printFooter = true;
    /**
     * The first call returns true and clears the flag. Every later call on the same view returns
     * false.
     */
    public Boolean getPrintFooter() {
        boolean result = printFooter;
        if (printFooter) printFooter = false;
        return result;
    }

    public String getDmSelecionado() {
        return dmSelecionado;
    }

    public void setDmSelecionado(String dmSelecionado) {
        this.dmSelecionado = dmSelecionado;
    }

    /**
     * The requested ex-factory date is the order item's deadline date. Unlike the other date
     * getters, an unset date gives null, not "".
     */
    public String getDtExFactorySolicitado() {
        LocalDate dtDeadLine = this.itemAnaliseCritica.getItemPedido().getDtDeadLine();
        return dtDeadLine != null ? DateTimeFormat.shortDate().print(dtDeadLine) : null;
    }

}
