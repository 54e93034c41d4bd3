/*
 * Plain bean with no change notification, read by a display of one order balance. Most fields are
 * set directly, while the curing date, both quantities, the observations and the delivery date are
 * not stored but read on every call from the held OrdemProducao or ItemPedido, so they follow any
 * later change to those objects. The ...ToFormattedString getters delegate to the referenced
 * object's own formatting and return null when the reference is absent. Raw materials accumulate
 * through addMateriaPrima and are rendered one per line by getMateriasPrimasAsString.
 */
package com.belrifen.antara.venda.pedido.dto;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/*
 * Classe que encapsula dados necessários para apresentação de uma saldo de pedido
 * para uma Ordem de Produção
 */
public class PedidoOrdemProducaoRepView implements Serializable {

    // @Todo: Analisar necessidade de tirar OrdemPRoducao (se pode chegar neste objeto
    // atraves do ItemPedido)
    private OrdemProducao ordemProducao;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGerencial;
    private Pessoa cliente;
    private DetalheCaracteristica espessura;
    private DetalheCaracteristica classe;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica subTipo;
    private DetalheCaracteristica tingimento;
    private ItemPedido itemPedido;
    /**
     * Stays null until setMateriasPrimas or the first addMateriaPrima call; the getters below
     * handle the null case.
     */
    private List<String> materiasPrimas;

    public OrdemProducao getOrdemProducao() {

        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {

        this.ordemProducao = ordemProducao;
    }

    public String getOrdemProducaoToFormattedString() {

        // Null when no production order is attached; otherwise the text comes from the production
        // order's own formatting.
        return getOrdemProducao() != null ? getOrdemProducao().toFormatedString() : null;
    }

    public String getCdUnidadeMedida() {

        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {

        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getCdUnidadeMedidaGerencial() {

        return cdUnidadeMedidaGerencial;
    }

    public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {

        this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
    }

    public Pessoa getCliente() {

        return cliente;
    }

    public void setCliente(Pessoa cliente) {

        this.cliente = cliente;
    }

    public String getClienteToFormattedString() {

        return getCliente() != null ? getCliente().toFormattedString() : null;
    }

    public DetalheCaracteristica getEspessura() {

        return espessura;
    }

    public void setEspessura(DetalheCaracteristica espessura) {

        this.espessura = espessura;
    }

    public String getEspessuraToFormattedString() {

        return getEspessura() != null ? getEspessura().toFormattedString() : null;
    }

    public DetalheCaracteristica getClasse() {

        return classe;
    }

    public void setClasse(DetalheCaracteristica classe) {

        this.classe = classe;
    }

    public String getClasseToFormattedString() {

        return getClasse() != null ? getClasse().toFormattedString() : null;
    }

    public DetalheCaracteristica getArtigo() {

        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {

        this.artigo = artigo;
    }

    public String getArtigoToFormattedString() {

        return getArtigo() != null ? getArtigo().toFormattedString() : null;
    }

    public DetalheCaracteristica getSubTipo() {

        return subTipo;
    }

    public void setSubTipo(DetalheCaracteristica subTipo) {

        this.subTipo = subTipo;
    }

    public String getSubTipoToFormattedString() {

        return getSubTipo() != null ? getSubTipo().toFormattedString() : null;
    }

    public DetalheCaracteristica getTingimento() {

        return tingimento;
    }

    public void setTingimento(DetalheCaracteristica tingimento) {

        this.tingimento = tingimento;
    }

    public String getTingimentoToFormattedString() {

        return getTingimento() != null ? getTingimento().toFormattedString() : null;
    }

    public ItemPedido getItemPedido() {

        return itemPedido;
    }

    public void setItemPedido(ItemPedido itemPedido) {

        this.itemPedido = itemPedido;
    }

    public String getItemPedidoToFormattedString() {

        return getItemPedido() != null ? getItemPedido().toFormattedString() : null;
    }

    public List<String> getMateriasPrimas() {

        return materiasPrimas;
    }

    public void setMateriasPrimas(List<String> materiasPrimas) {

        this.materiasPrimas = materiasPrimas;
    }

    /**
     * Adds a raw material while keeping insertion order and skipping repeats: adding "A", "B", "A"
     * leaves ["A", "B"].
     */
    public void addMateriaPrima(String produto) {

        // Creates the list lazily so callers need not initialise it before the first add.
        if (getMateriasPrimas() == null)
            setMateriasPrimas(new ArrayList<String>());
        // contains uses equals, so a value differing only in case or spacing counts as new; the
        // check scans the whole list on each call.
        if (!getMateriasPrimas().contains(produto))
            getMateriasPrimas().add(produto);
    }

    /**
     * Joins the raw materials with line breaks for multi-line display, returning an empty string
     * when CollectionsUtil.isEmpty reports no entries.
     */
    public String getMateriasPrimasAsString() {

        if (CollectionsUtil.isEmpty(materiasPrimas))
            return "";
        StringBuilder result = new StringBuilder();
        for (String materiaPrima : materiasPrimas) {
            // The separator goes before every entry but the first, so ["A", "B"] becomes "A\nB"
            // with no trailing break.
            if (result.length() > 0) {
                result.append("\n");
            }
            result.append(materiaPrima);
        }
        return result.toString();
    }

    public LocalDate getDtPrevistaCurtimento() {

        // Taken from the production order's curing date rather than from a field of its own; null
        // without a production order.
        return getOrdemProducao() != null ? getOrdemProducao().getDtCurtimento() : null;
    }

    public Double getQtPrincipal() {

        // Without a production order the quantity is 0 rather than null, unlike the date and text
        // getters; with one, the saldo value is converted to double on each call.
        return getOrdemProducao() != null ? getOrdemProducao().getQtSaldo().doubleValue() : 0D;
    }

    public Double getQtGerencial() {

        // Same rule as getQtPrincipal, applied to the managerial balance.
        return getOrdemProducao() != null ? getOrdemProducao().getQtSaldoGer().doubleValue() : 0D;
    }

    public String getObservacoes() {

        return getOrdemProducao() != null ? getOrdemProducao().getTxObservacao() : null;
    }

    /**
     * Delivery date of the linked order item, or null when none is set.
     */
    public LocalDate getDtEntregaItemPedido() {

        return getItemPedido() != null ? getItemPedido().getDtEntrega() : null;
    }
}
