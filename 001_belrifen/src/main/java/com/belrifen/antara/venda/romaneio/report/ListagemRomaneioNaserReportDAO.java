/*
 * Contract for the three romaneio listing queries, detailed, synthetic and analytical; each takes
 * the same ListagemRomaneioReportFilter and returns a list of its matching view rows.
 */
package com.belrifen.antara.venda.romaneio.report;

import java.util.List;

public interface ListagemRomaneioNaserReportDAO {

    public List<ListagemDetalhadaRomaneioReportView> listagemDetalhadaQuery(ListagemRomaneioReportFilter reportFilter);
    
    public List<ListagemSinteticaRomaneioReportView> listagemSinteticaQuery(ListagemRomaneioReportFilter reportFilter);
    
    public List<ListagemAnaliticaRomaneioReportView> listagemAnaliticaQuery(ListagemRomaneioReportFilter reportFilter);
}
