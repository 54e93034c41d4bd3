/*
 * Contract for reading the scale-weighing control report rows that match a filter.
 */
package com.belrifen.antara.industrial.consumo.report;

import java.util.List;

public interface ControlePesagemBalancaReportDAO {

    List<ControlePesagemBalancaView> getReportList(ControlePesagemBalancaFilter filtro);
}
