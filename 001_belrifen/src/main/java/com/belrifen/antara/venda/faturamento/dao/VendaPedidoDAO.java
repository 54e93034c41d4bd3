/*
 * Declares the four sales report queries. Each takes a filter object and returns a list of report
 * rows. The Hibernate implementation builds one HQL statement for each call.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.venda.faturamento.domain.VendaPedidoFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaPedidoReportView;
import com.belrifen.antara.venda.faturamento.report.NotaClienteComPedidoSemRomaneioFilter;
import com.belrifen.antara.venda.faturamento.report.NotaClienteComPedidoSemRomaneioView;
import com.belrifen.antara.venda.faturamento.report.VendaCouroClienteCompanhiaDTO;
import com.belrifen.antara.venda.faturamento.report.VendaCouroClienteCompanhiaFilter;

import java.util.List;

public interface VendaPedidoDAO {

    /**
     * Rows are grouped per order emission date, superior company, unit of measure and animal base.
     */
    List<VendaPedidoReportView> reportPedidoCliente(VendaPedidoFilter filtro);

    /**
     * Works from client note items and reaches their orders through the item's order movements.
     */
    List<VendaPedidoReportView> reportNotaCliente(VendaPedidoFilter filtro);

    List<VendaCouroClienteCompanhiaDTO> getReportVendaCouroClienteCompanhia(VendaCouroClienteCompanhiaFilter filter);

    /**
     * Lists client notes reached from order items that have no romaneio entries.
     */
    List<NotaClienteComPedidoSemRomaneioView> reportNotaClienteComPedidoSemRomaneio(NotaClienteComPedidoSemRomaneioFilter filtro);

}
