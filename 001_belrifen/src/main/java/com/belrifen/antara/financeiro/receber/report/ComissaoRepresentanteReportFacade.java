/*
 * Chooses and runs the DAO queries behind the representative commission reports, based on the
 * filter. reportListView fetches title rows by receipt, issue or due date, then appends the
 * return-note rows of each representative it finds. reportList either returns a DAO list directly
 * or builds one aggregate per representative, holding period, earlier, later and return lists. The
 * per-representative paths write each representative code into the caller's filter before
 * querying. That makes the filter shared mutable state, and it leaves the call holding the last
 * code processed.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.enums.AnteriorPosterior;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

/**
 * Classe que concentra varias consultas para os relatorios de comissão.
 */
@AntaraService
public class ComissaoRepresentanteReportFacade {

    /**
     * Injected DAO that every report path queries.
     */
    @Resource
    private ComissaoRepresentanteReportDAO reportDAO;

    public List<?> reportListView(ComissaoRepresentanteFilter comissaoRepresentanteFilter) {
        // Any filter type other than 1 or 2 falls through to the due-date query. All three
        // branches then pass their list through adicionaNotasDevolucao.
        switch (comissaoRepresentanteFilter.getDmTipoFiltro()) {
            //recebimento
            case 1:
                return adicionaNotasDevolucao(reportDAO.reportComissaoRepresentanteCompanhiaRecebimento(comissaoRepresentanteFilter), comissaoRepresentanteFilter);
            // emissao
            case 2:
                return adicionaNotasDevolucao(reportDAO.getTitulosDataEmissao(comissaoRepresentanteFilter), comissaoRepresentanteFilter);
            // vencimento
            default:
                return adicionaNotasDevolucao(reportDAO.getTitulosDataVencimento(comissaoRepresentanteFilter), comissaoRepresentanteFilter);
        }

    }

    /**
     * Builds a new list: all rows of lista in their original order, followed by return-note rows
     * grouped by representative in order of first appearance. A null or empty lista yields an
     * empty list, never null, and no return query runs.
     */
    private List<ComissaoRepresentanteRepView> adicionaNotasDevolucao(List<ComissaoRepresentanteRepView> lista, ComissaoRepresentanteFilter comissaoRepresentanteFilter) {
        List<ComissaoRepresentanteRepView> result = new ArrayList<ComissaoRepresentanteRepView>();
        if (lista != null && lista.size() > 0) {
            result.addAll(lista);
            Set<String> representantesProcessados = new HashSet<String>();
            for (ComissaoRepresentanteRepView view : lista) {
                // Each row must carry a representative code, and codes are compared as text. The
                // HashSet add returns false for a code already seen, so that row is skipped.
                String cdRepresentante = view.getReprCdRepresentante().toString();
                if (!representantesProcessados.add(cdRepresentante)) {
                    continue;
                }
                // Narrows the shared filter to this representative before the return query. The
                // filter keeps this value after the method returns.
                comissaoRepresentanteFilter.setCdRepresentantes(cdRepresentante);
                // Runs once per representative, at the first row that carries it.
                List<ComissaoRepresentanteRepView> list = reportDAO.getTitulosDevolucoes(comissaoRepresentanteFilter);
                if (list != null && list.size() > 0) {
                    for (ComissaoRepresentanteRepView repView : list) {
                        // Each return row gets the flag, plus the representative, company, article
                        // and colour copied from the first title row of that representative.
                        repView.setIsNotaDevolucao(true);
                        repView.setReprCdRepresentante(view.getReprCdRepresentante());
                        repView.setReprNmRepresentante(view.getReprNmRepresentante());
                        repView.setIdCompanhia(view.getIdCompanhia());
                        repView.setNmCompanhia(view.getNmCompanhia());
                        repView.setNmArtigo(view.getNmArtigo());
                        repView.setNmCor(view.getNmCor());
                        result.add(repView);
                    }
                }
            }
        }
        return result;
    }

    public List<?> reportList(ComissaoRepresentanteFilter comissaoRepresentanteFilter) {
        // FATURAMENTO and RECEBIMENTO return the DAO rows unchanged. VENCIDO and any other type
        // build per-representative aggregates.
        switch (comissaoRepresentanteFilter.getTipoPagamento()) {
            case FATURAMENTO:
                return reportDAO.reportComissaoRepresentanteFaturamento(comissaoRepresentanteFilter);
            case RECEBIMENTO:
                return reportDAO.reportComissaoRepresentanteRecebimento(comissaoRepresentanteFilter);
            case VENCIDO:
                return reportComissaoRepresentanteVencidos(comissaoRepresentanteFilter);
            default:
                return reportComissaoRepresentanteRecebidosAbertos(comissaoRepresentanteFilter);
        }
    }

    private List<ComissaoRepresentanteRecebidoAbertoRepView> reportComissaoRepresentanteVencidos(ComissaoRepresentanteFilter comissaoRepresentanteFilter) {
        List<ComissaoRepresentanteRecebidoAbertoRepView> result = new ArrayList<ComissaoRepresentanteRecebidoAbertoRepView>();
        // The HashSet drops representatives that compare equal, and its iteration order decides
        // the order of the result list.
        Set<Pessoa> representantes = new HashSet<Pessoa>(reportDAO.getRepresentantesFaturamentoPeriodo(comissaoRepresentanteFilter));
        for (Pessoa pessoa : representantes) {
            // The filter is set to this representative before the four queries below, which all
            // receive it.
            comissaoRepresentanteFilter.setCdRepresentantes(pessoa.getCdPessoa().toString());
            ComissaoRepresentanteRecebidoAbertoRepView comissoes = new ComissaoRepresentanteRecebidoAbertoRepView();
            comissoes.setRepresentante(pessoa);
            comissoes.setListComissoesPeriodo(reportDAO.reportComissaoRepresentanteRecebimento(comissaoRepresentanteFilter));
            // Here the earlier and later titles come from the due-date query.
            // reportComissaoRepresentanteRecebidosAbertos fills the same slots from open titles
            // instead.
            comissoes.setListComissoesAnterioresPeriodo(reportDAO.getTitulosVencimento(comissaoRepresentanteFilter, AnteriorPosterior.ANTERIOR));
            comissoes.setListComissoesPosterioresPeriodo(reportDAO.getTitulosVencimento(comissaoRepresentanteFilter, AnteriorPosterior.POSTERIOR));
            comissoes.setDevolucoesPeriodo(reportDAO.getTitulosDevolucoes(comissaoRepresentanteFilter));
            result.add(comissoes);
        }
        return result;
    }

    private List<ComissaoRepresentanteRecebidoAbertoRepView> reportComissaoRepresentanteRecebidosAbertos(ComissaoRepresentanteFilter comissaoRepresentanteFilter) {
        List<ComissaoRepresentanteRecebidoAbertoRepView> result = new ArrayList<ComissaoRepresentanteRecebidoAbertoRepView>();
        Set<Pessoa> representante = new HashSet<Pessoa>(reportDAO.getRepresentantesFaturamentoPeriodo(comissaoRepresentanteFilter));
        for (Pessoa pessoa : representante) {
            comissaoRepresentanteFilter.setCdRepresentantes(pessoa.getCdPessoa().toString());
            ComissaoRepresentanteRecebidoAbertoRepView comissoes = new ComissaoRepresentanteRecebidoAbertoRepView();
            comissoes.setRepresentante(pessoa);
            comissoes.setListComissoesPeriodo(reportDAO.reportComissaoRepresentanteRecebimento(comissaoRepresentanteFilter));
            // Same structure as the overdue variant except for these two lists, which use
            // getTitulosAbertoPorData.
            comissoes.setListComissoesAnterioresPeriodo(reportDAO.getTitulosAbertoPorData(comissaoRepresentanteFilter, AnteriorPosterior.ANTERIOR));
            comissoes.setListComissoesPosterioresPeriodo(reportDAO.getTitulosAbertoPorData(comissaoRepresentanteFilter, AnteriorPosterior.POSTERIOR));
            comissoes.setDevolucoesPeriodo(reportDAO.getTitulosDevolucoes(comissaoRepresentanteFilter));
            result.add(comissoes);
        }
        return result;
    }
}
