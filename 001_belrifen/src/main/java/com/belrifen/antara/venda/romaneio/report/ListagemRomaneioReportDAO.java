/*
 * Contract for the synthetic and analytic romaneio listing queries, both driven by the same report
 * filter.
 */
package com.belrifen.antara.venda.romaneio.report;

import java.util.List;

public interface ListagemRomaneioReportDAO {

	List<ListagemSinteticaRomaneioReportView> listagemSinteticaQuery(ListagemRomaneioReportFilter filter);

	List<ListagemAnaliticaRomaneioReportView> listagemAnaliticaQuery(ListagemRomaneioReportFilter filter);

}
