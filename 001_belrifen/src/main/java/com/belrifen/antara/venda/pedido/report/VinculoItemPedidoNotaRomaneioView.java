/*
 * Holds one order item together with the invoices and shipping manifests (romaneios) linked to it,
 * for a report, and derives billing balances from them. Plain setters fill the item fields and the
 * two lists, and the derived getters then loop over those lists on every call without caching.
 * Romaneio totals are split by the dmFaturado flag, while invoice totals subtract any
 * supplier-invoice quantity from each invoice line. Each sum or difference goes through
 * DecimalUtil with the same argument of 6. Each calculation has a principal version and a
 * gerencial version that reads the matching gerencial quantities.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Une em um mesmo objeto as informacoes do item pedido e das notas e romaneios vinculados a ele.
 */
public class VinculoItemPedidoNotaRomaneioView implements Serializable {
    private Integer idItemPedido;
    private Integer sqItem;
    private Integer nrPedido;
    private String cdProduto;
    private String nmProduto;
    private Double qtPrincipalItem;
    private Double qtGerencialItem;
    private Integer idUnidadeMedida;
    private Integer idUnidadeMedidaGer;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;
    private Double vlItem;
    private Integer cdCliente;
    private String nmCliente;

    /**
     * Both lists must be set before any total or balance getter is called, because the for-each
     * loops below throw NullPointerException on a null list. An empty list yields a total of 0.
     */
    private List<VinculoItemPedidoNotaRomaneioSubNotaView> listNotas;
    private List<VinculoItemPedidoNotaRomaneioSubRomaneioView> listRomaneios;

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(final Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(final String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(final String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public Double getVlItem() {
        return vlItem;
    }

    public void setVlItem(final Double vlItem) {
        this.vlItem = vlItem;
    }

    public void setIdItemPedido(final Integer idItemPedido) {
        this.idItemPedido = idItemPedido;
    }

    public Integer getIdItemPedido() {
        return idItemPedido;
    }

    public void setCdProduto(final String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setNmProduto(final String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setListNotas(final List<VinculoItemPedidoNotaRomaneioSubNotaView> listNotas) {
        this.listNotas = listNotas;
    }

    public List<VinculoItemPedidoNotaRomaneioSubNotaView> getListNotas() {
        return listNotas;
    }

    public void setListRomaneios(final List<VinculoItemPedidoNotaRomaneioSubRomaneioView> listRomaneios) {
        this.listRomaneios = listRomaneios;
    }

    public List<VinculoItemPedidoNotaRomaneioSubRomaneioView> getListRomaneios() {
        return listRomaneios;
    }

    public void setNrPedido(final Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setSqItem(final Integer sqItem) {
        this.sqItem = sqItem;
    }

    public Integer getSqItem() {
        return sqItem;
    }

    public void setQtPrincipalItem(final Double qtPrincipalItem) {
        this.qtPrincipalItem = qtPrincipalItem;
    }

    public Double getQtPrincipalItem() {
        return qtPrincipalItem;
    }

    public void setQtGerencialItem(final Double qtGerencialItem) {
        this.qtGerencialItem = qtGerencialItem;
    }

    public Double getQtGerencialItem() {
        return qtGerencialItem;
    }

    /**
     * String concatenation prints a missing part as "null", so code "10" with no name gives
     * "10-null".
     */
    public String getProdutoFormatted() {
        return cdProduto + "-" + nmProduto;
    }

    /**
     * @return Saldo a faturar: total dos romaneios faturados menos o total das notas
     */
    public Double getSaldoAFaturarNotaCliente() {
        // Example: faturado romaneios of 10 and 5 give 15, and invoices of 8 (supplier 3) and 7
        // (no supplier) give 5 + 7 = 12, so the balance is 3.
        return DecimalUtil.subtrair(getTotalRomaneios(), getTotalNotas(), 6);
    }

    /**
     * Same calculation as the principal balance above, but it uses getQtGerencial and the
     * gerencial supplier quantities.
     */
    public Double getSaldoAFaturarGerencialNotaCliente() {
        return DecimalUtil.subtrair(getTotalRomaneiosGerencial(), getTotalNotasGerencial(), 6);
    }

    /**
     * Only romaneios whose flag is exactly "S" count. Null, lowercase or any other value is
     * skipped.
     */
    public Double getTotalRomaneios() {
        Double qtTotal = 0d;
        for (final VinculoItemPedidoNotaRomaneioSubRomaneioView view : listRomaneios) {
            if ("S".equals(view.getDmFaturado())) {
                qtTotal = DecimalUtil.somar(qtTotal, view.getQtPrincipal(), 6);
            }
        }
        return qtTotal;
    }

    public Double getTotalRomaneiosGerencial() {
        Double qtTotal = 0d;
        for (final VinculoItemPedidoNotaRomaneioSubRomaneioView view : listRomaneios) {
            if ("S".equals(view.getDmFaturado())) {
                qtTotal = DecimalUtil.somar(qtTotal, view.getQtGerencial(), 6);
            }
        }
        return qtTotal;
    }

    /**
     * Each invoice adds its quantity minus its supplier-invoice quantity, and a null supplier
     * quantity counts as 0. Example: 8 and 3 add 5.
     */
    public Double getTotalNotas() {
        Double qtTotal = 0d;
        for (final VinculoItemPedidoNotaRomaneioSubNotaView view : listNotas) {
            qtTotal = DecimalUtil.somar(qtTotal, DecimalUtil.subtrair(view.getQtPrincipal(), view.getQtPrincipalItemNotaFornecedor() == null ? 0d : view.getQtPrincipalItemNotaFornecedor(), 6), 6);
        }
        return qtTotal;
    }

    public Double getTotalNotasGerencial() {
        Double qtTotal = 0d;
        for (final VinculoItemPedidoNotaRomaneioSubNotaView view : listNotas) {
            qtTotal = DecimalUtil.somar(qtTotal, DecimalUtil.subtrair(view.getQtGerencial(), view.getQtGerencialItemNotaFornecedor() == null ? 0d : view.getQtGerencialItemNotaFornecedor(), 6), 6);
        }
        return qtTotal;
    }

    /**
     * Counts only the "N" romaneios. A romaneio flagged with neither "S" nor "N" is left out of
     * both this sum and getTotalRomaneios, yet it still counts in getQuantidadePrincipalRomaneios.
     */
    public Double getSaldoAFaturarRomaneio() {
        Double qtTotal = 0d;
        for (final VinculoItemPedidoNotaRomaneioSubRomaneioView view : listRomaneios) {
            if ("N".equals(view.getDmFaturado())) {
                qtTotal = DecimalUtil.somar(qtTotal, view.getQtPrincipal(), 6);
            }
        }
        return qtTotal;
    }

    public Double getSaldoAFaturarGerencialRomaneio() {
        Double qtTotal = 0d;
        for (final VinculoItemPedidoNotaRomaneioSubRomaneioView view : listRomaneios) {
            if ("N".equals(view.getDmFaturado())) {
                qtTotal = DecimalUtil.somar(qtTotal, view.getQtGerencial(), 6);
            }
        }
        return qtTotal;
    }

    /**
     * Sums every romaneio whatever its dmFaturado flag.
     */
    public Double getQuantidadePrincipalRomaneios() {
        Double qtTotal = 0d;
        for (final VinculoItemPedidoNotaRomaneioSubRomaneioView view : listRomaneios) {
            qtTotal = DecimalUtil.somar(qtTotal, view.getQtPrincipal(), 6);
        }
        return qtTotal;
    }

    /**
     * Example: item quantity 100 with romaneios of 30 and 20 gives 50. The flag is ignored here,
     * so billed and unbilled romaneios both reduce the balance.
     */
    public Double getQtSaldoItemPedido() {
        return DecimalUtil.subtrair(qtPrincipalItem, getQuantidadePrincipalRomaneios(), 6);
    }

    public void setCdCliente(final Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setNmCliente(final String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    /**
     * As with the product, a null code or name is printed as "null".
     */
    public String getClienteFormatted() {
        return cdCliente + "-" + nmCliente;
    }

    public void setIdUnidadeMedidaGer(final Integer idUnidadeMedidaGer) {
        this.idUnidadeMedidaGer = idUnidadeMedidaGer;
    }

    public Integer getIdUnidadeMedidaGer() {
        return idUnidadeMedidaGer;
    }

}
