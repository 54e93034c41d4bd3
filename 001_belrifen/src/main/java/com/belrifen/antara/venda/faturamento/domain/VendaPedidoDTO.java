/*
 * Packages a report title, a TipoRelatorioVendaPedido choice and two independent lists of
 * VendaPedidoReportView rows into one serializable object. The isTipoRelatorio predicates each
 * test the stored choice against one enum constant, so a caller can branch on the layout without
 * touching the enum.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.TipoRelatorioVendaPedido;

import java.io.Serializable;
import java.util.List;

public class VendaPedidoDTO implements Serializable{
    private String tituloRelatorio;
    private TipoRelatorioVendaPedido tipoRelatorioVendaPedido;
    private List<VendaPedidoReportView> vendaPedidoReportViews;
    /**
     * The second list is separate from the first; setters keep the caller's list reference, so
     * later changes to that list show through here.
     */
    private List<VendaPedidoReportView> vendaPedidoReportViews2;

    public String getTituloRelatorio() {
        return tituloRelatorio;
    }

    public void setTituloRelatorio(String tituloRelatorio) {
        this.tituloRelatorio = tituloRelatorio;
    }

    public List<VendaPedidoReportView> getVendaPedidoReportViews() {
        return vendaPedidoReportViews;
    }

    public void setVendaPedidoReportViews(List<VendaPedidoReportView> vendaPedidoReportViews) {
        this.vendaPedidoReportViews = vendaPedidoReportViews;
    }

    public void setTipoRelatorioVendaPedido(TipoRelatorioVendaPedido tipoRelatorioVendaPedido) {
        this.tipoRelatorioVendaPedido = tipoRelatorioVendaPedido;
    }

    public TipoRelatorioVendaPedido getTipoRelatorioVendaPedido() {
        return tipoRelatorioVendaPedido;
    }

    /**
     * Calling equals on the constant makes a null report type return false instead of throwing;
     * every predicate in this class follows that pattern, so with no type set all of them are
     * false.
     */
    public boolean isTipoRelatorioCompanhiasPorMes(){
        return TipoRelatorioVendaPedido.COMPANHIAS_MES.equals(getTipoRelatorioVendaPedido());
    }

    public boolean isTipoRelatorioMesesPorCompanhia(){
        return TipoRelatorioVendaPedido.MESES_COMPANHIA.equals(getTipoRelatorioVendaPedido());
    }

    public List<VendaPedidoReportView> getVendaPedidoReportViews2() {
        return vendaPedidoReportViews2;
    }

    public void setVendaPedidoReportViews2(List<VendaPedidoReportView> vendaPedidoReportViews2) {
        this.vendaPedidoReportViews2 = vendaPedidoReportViews2;
    }

    /**
     * ANUAL, like each other constant, matches only when it is the exact stored value.
     */
    public boolean isTipoRelatorioAnual(){
        return TipoRelatorioVendaPedido.ANUAL.equals(getTipoRelatorioVendaPedido());
    }

    public boolean isTipoRelatorioMesesUnidadeMedidaCompanhia(){
        return TipoRelatorioVendaPedido.MESES_UNIDADE_MEDIDA_COMPANHIA.equals(getTipoRelatorioVendaPedido());
    }

    public boolean isTipoRelatorioMesesUnidadeMedida(){
        return TipoRelatorioVendaPedido.MESES_UNIDADE_MEDIDA.equals(getTipoRelatorioVendaPedido());
    }

    public boolean isTipoRelatorioCompanhiaSeparada(){
        return TipoRelatorioVendaPedido.COMPANHIA_SEPARADA.equals(getTipoRelatorioVendaPedido());
    }
}
