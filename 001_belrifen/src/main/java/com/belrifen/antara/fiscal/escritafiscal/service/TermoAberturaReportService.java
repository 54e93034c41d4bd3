/*
 * Loads the opening-term rows for a book report through TermoAberturaReportDAO and labels each row
 * according to the book type chosen in the filter. The title joins the filter's book type, the
 * "NR" message and a book number. nrLivroGeral receives the number of the chosen book, so one
 * field carries it whatever the type.
 */
package com.belrifen.antara.fiscal.escritafiscal.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.dao.TermoAberturaReportDAO;
import com.belrifen.antara.fiscal.escritafiscal.domain.TermoAbertura;
import com.belrifen.antara.fiscal.escritafiscal.report.TermoAberturaReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TermoAberturaReportService {

    @Resource
    private TermoAberturaReportDAO termoAberturaReportDAO;

    public List<TermoAbertura> queryTermoAbertura(TermoAberturaReportFilter filter) throws AntaraException {

        List<TermoAbertura> list = termoAberturaReportDAO.reportQuery(filter);

        // Built once, outside the loop, because it depends only on the filter; each row then
        // appends its own number.
        String title = filter.getTipoLivro() + " " + DefaultMessages.get("NR") + " ";
        for (TermoAbertura termoAbertura : list) {

            // Only the first matching type applies; if no type flag is set, the rows are returned
            // without these fields being set.
            if (filter.isTipoLivroRegistroSaida()) {
                termoAbertura.setNmTituloRelatorio(title + termoAbertura.getNrLivroRegistroSaidas());
                termoAbertura.setNrLivroGeral(termoAbertura.getNrLivroRegistroSaidas());
            } else if (filter.isTipoLivroRegistroEntrada()) {
                termoAbertura.setNmTituloRelatorio(title + termoAbertura.getNrLivroRegistroEntradas());
                termoAbertura.setNrLivroGeral(termoAbertura.getNrLivroRegistroEntradas());
            } else if (filter.isTipoLivroApuracaoIpi()) {
                termoAbertura.setNmTituloRelatorio(title + termoAbertura.getNrLivroApuracaoIpi());
                termoAbertura.setNrLivroGeral(termoAbertura.getNrLivroApuracaoIpi());
            } else if (filter.isTipoLivroApuracaoIcms()) {
                termoAbertura.setNmTituloRelatorio(title + termoAbertura.getNrLivroApuracaoIcms());
                termoAbertura.setNrLivroGeral(termoAbertura.getNrLivroApuracaoIcms());
            } else if (filter.isTipoLivroRegistroInventario()) {
                termoAbertura.setNmTituloRelatorio(title + termoAbertura.getNrLivroInventario());
                // Informar o numero da página no livro de inventário.
                termoAbertura.setNrUltimaPaginaGeral(termoAbertura.getNrPaginaInventario());
                termoAbertura.setNrLivroGeral(termoAbertura.getNrLivroInventario());
            } else if (filter.isTipoLivroDiarioOuRazao()) {
                // For diário or razão, the number and the last page come from the filter rather
                // than the row, so getNrLivroDiario must be non-null or toString throws
                // NullPointerException.
                termoAbertura.setNmTituloRelatorio(title + filter.getNrLivroDiario().toString());
                termoAbertura.setNrUltimaPaginaGeral(filter.getNrLivroDiario());
                termoAbertura.setNrLivroGeral(termoAbertura.getNrLivroApuracaoIssqn());
            }

        }

        return list;
    }


}
