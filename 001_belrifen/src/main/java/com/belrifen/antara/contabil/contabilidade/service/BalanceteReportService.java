/*
 * Builds trial-balance report rows (Balancete) from the accounts and postings read through
 * BalanceteReportDAO. Each account becomes a row and is filed as analytic ("A") or synthetic.
 * Opening balances and period movements are matched to analytic rows by account id. Each amount is
 * also rolled up through idContaOrigem into every synthetic ancestor that can be found. Final
 * balances are then derived from opening balance, debits and credits according to each account's
 * debit or credit nature. The rows are then filtered, given explanatory-note text, sorted by
 * cdContaEstruturado and, for one report type, regrouped into asset, liability and result lists.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.bo.NotaExplicativaFacade;
import com.belrifen.antara.contabil.contabilidade.dao.BalanceteReportDAO;
import com.belrifen.antara.contabil.contabilidade.domain.NotaExplicativa;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.SaldoLancamentoContaSped;
import com.belrifen.antara.contabil.contabilidade.report.BoletimCaixa;
import com.belrifen.antara.contabil.contabilidade.report.ContaContabilDTO;
import com.belrifen.antara.contabil.contabilidade.util.Balancete;
import com.belrifen.antara.contabil.contabilidade.util.ContabilidadeReportFilter;
import com.belrifen.antara.enums.Consideracao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoNotaExplicativa;
import com.belrifen.antara.enums.TipoPesquisaContabilidadeReport;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class BalanceteReportService {

    /**
     * Supplies the accounts, posting rows and raw movement rows that the report methods here read.
     */
    @Resource
    private BalanceteReportDAO reportDAO;

    /**
     * Supplies the PLANO_CONTAS explanatory notes whose text reportBalancete appends to matching
     * account descriptions.
     */
    @Resource
    private NotaExplicativaFacade notaExplicativaFacade;

    /**
     * With balanco false, both synthetic and analytic rows are returned, minus those deeper than
     * nrNivelConta. With balanco true, only synthetic rows are kept (analytic rows too when
     * tipoRelatorio is "1"), and rows whose final balance is zero are dropped. With tipoRelatorio
     * "1", the result is a single wrapper Balancete holding separate sorted liability, asset and
     * result lists.
     */
    public List<Balancete> reportBalancete(ContabilidadeReportFilter filter, boolean balanco,
                                           String lancamentosEncerramento) throws AntaraException {

        // A null closing-entries option becomes an empty string before it is passed to the DAO for
        // both posting queries.
        lancamentosEncerramento = lancamentosEncerramento == null ? "" : lancamentosEncerramento;

        List<Balancete> listBalanceteAnaliticos = new ArrayList<>();
        List<Balancete> listBalanceteSinteticos = new ArrayList<>();
        // Collects rows deeper than the requested level. atualizaBalancete may add the same row
        // again for each posting it receives; removeAll copes with that because it drops every
        // element equal to one found here.
        List<Balancete> listExcluidos = new ArrayList<>();



        // Cria os Balanetes Analiticos e Sinteticos
        List<ContaContabilDTO> listPlanoConta = reportDAO.pesquisaPlanosContas(filter, balanco);
        for (ContaContabilDTO dto : listPlanoConta) {
            Balancete balancete = createBalancete(dto, filter, balanco);

            // Every row carries the search start month as text in four-digit year, slash,
            // two-digit month form.
            balancete.setNrAnoMesPesquisado(DateTimeFormat.forPattern("yyyy/MM").print(filter.getDtInicialPesquisa()));

            // A null nrNivelConta turns level filtering off. Rows deeper than the level still get
            // balances and still feed their ancestors; they are only taken out of the output
            // later.
            if (filter.getNrNivelConta() != null && balancete.getNrNivel() > filter.getNrNivelConta()) {
                listExcluidos.add(balancete);
            }

            // Any type other than "A", including null, is treated as synthetic, so such rows can
            // receive rolled-up amounts as parents.
            if ("A".equals(balancete.getTpAnaliticaSintetica())) {
                listBalanceteAnaliticos.add(balancete);
            } else {
                listBalanceteSinteticos.add(balancete);
            }
        }

        // Recuperando e Associando os Saldos Iniciais
        TipoPesquisaContabilidadeReport dmTipoPesquisa = TipoPesquisaContabilidadeReport.SALDO_INICIAL;
        List<BoletimCaixa> listSaldosIniciais = reportDAO.pesquisaLancamentos(filter, dmTipoPesquisa, balanco,
                lancamentosEncerramento);
        for (Balancete balancete : listBalanceteAnaliticos) {
            // A fresh iterator runs over the shared posting list for each analytic row. Matched
            // postings are removed, so each is applied once and later accounts scan a shorter
            // list.
            Iterator<BoletimCaixa> iter = listSaldosIniciais.iterator();
            while (iter.hasNext()) {
                BoletimCaixa obj = iter.next();
                // Ids are compared as strings, so an Integer 42 and a Long 42 both match as "42".
                if (obj.getIdContaContabil().toString().equals(balancete.getIdConta().toString())) {
                    // Adds the amount to this row's opening balance and then, through
                    // idContaOrigem, to each synthetic ancestor in turn.
                    atualizaBalancete(listBalanceteSinteticos, balancete, obj.getVlLancamento(),
                            obj.getTpDebitoCredito(), dmTipoPesquisa, filter.getNrNivelConta(), listExcluidos);
                    iter.remove();
                }
            }
        }

        // Recuperando e Associando os Lancamentos Contabeis
        dmTipoPesquisa = TipoPesquisaContabilidadeReport.MOVIMENTOS;
        List<BoletimCaixa> listLancamentosContabeis = reportDAO.pesquisaLancamentos(filter, dmTipoPesquisa, balanco,
                lancamentosEncerramento);
        for (Balancete balancete : listBalanceteAnaliticos) {
            Iterator<BoletimCaixa> iter = listLancamentosContabeis.iterator();
            while (iter.hasNext()) {
                BoletimCaixa obj = iter.next();
                if (obj.getIdContaContabil().toString().equals(balancete.getIdConta().toString())) {
                    // Adds the amount to this row's debits or credits and then to each synthetic
                    // ancestor's.
                    atualizaBalancete(listBalanceteSinteticos, balancete, obj.getVlLancamento(),
                            obj.getTpDebitoCredito(), dmTipoPesquisa, filter.getNrNivelConta(), listExcluidos);
                    iter.remove();
                }
            }
        }

        List<Balancete> listBalancete = new ArrayList<>();
        // Synthetic rows always form the base of the output, whatever the mode.
        listBalancete.addAll(listBalanceteSinteticos);

        // Analiticos entram fora do balanco ou no relatorio do tipo "1"
        if (!balanco || "1".equals(filter.getTipoRelatorio())) {
            listBalancete.addAll(listBalanceteAnaliticos);
            // This removes the rows, analytic or synthetic, that sit deeper than the requested
            // nrNivelConta, whether or not they have postings.
            listBalancete.removeAll(listExcluidos);
        }

        // Calculando os Saldos Finais
        Iterator<Balancete> iterator = listBalancete.iterator();
        while (iterator.hasNext()) {
            Balancete balancete = iterator.next();
            // Only rows kept in the output get a final balance. Analytic rows left out in balanco
            // mode never receive one.
            balancete.setVlSaldoFinal(calculaSaldoFinalBalancete(balancete));
        }
        // The comparison is by String, so "1.10" sorts before "1.2".
        sortList(listBalancete);

        // Eliminando os itens com vlSaldoFinal zerado
        if (balanco) {
            iterator = listBalancete.iterator();
            while (iterator.hasNext()) {
                Balancete balancete = iterator.next();
                // Rows with an exact zero final balance are dropped. For example, a debit-nature
                // account with opening balance 100 and 100 of credits ends at 0 and is removed.
                if (balancete.getVlSaldoFinal() == 0) {
                    iterator.remove();
                }
            }
        }
        //vincula notas explicativas
        NotaExplicativa notaExplicativa = new NotaExplicativa();
        notaExplicativa.setTipoNota(TipoNotaExplicativa.PLANO_CONTAS);
        notaExplicativa.setDtNotaExplicativa(filter.getDtInicialPesquisa());

        // The query-by-example matches notes of type PLANO_CONTAS dated at the search start.
        List<NotaExplicativa> notasExplicativas = notaExplicativaFacade.queryByExample(notaExplicativa);

        for (Balancete balancete : listBalancete) {
            for (NotaExplicativa nota : notasExplicativas) {
                // Each note matching the account is appended in turn. With two notes x and y,
                // "Caixa" becomes "Caixa - (x) - (y)".
                if (balancete.getIdConta().equals(nota.getContaContabil().getIdContaContabil())) {
                    balancete.setDsContaContabil(
                            balancete.getDsContaContabil() + " - ("
                                    + nota.getTxNotaExplicativa() + ")");
                }
            }

        }

        if ("1".equals(filter.getTipoRelatorio())) {
            // After this call the list holds one wrapper row, so each of its three nested lists is
            // sorted separately.
            listBalancete = criaDuasListasAtivoPassivo(listBalancete, filter.getContasResultado());
            for (Balancete balancete : listBalancete) {
                ordenaLista(balancete.getBalancetePassivo());
                ordenaLista(balancete.getBalanceteAtivo());
                ordenaLista(balancete.getBalanceteResultado());
            }
        } else {
            ordenaLista(listBalancete);

        }

        // Drops result-group rows ("R") from the returned list. In tipoRelatorio "1" mode,
        // criaDuasListasAtivoPassivo has already decided whether the wrapper's result list is
        // filled.
        if (SimNao.NAO.equals(filter.getContasResultado())) {
            removeContasResultado(listBalancete);
        }

        return listBalancete;

    }

    /**
     * Analytic-only variant of reportBalancete, with no level filtering, notes or grouping.
     * Synthetic rows exist here only to receive rolled-up amounts and are then discarded. When
     * balanco is true, no rows are added to the returned list.
     */
    public List<Balancete> reportBalanceteAnalitico(final ContabilidadeReportFilter contabilidadeReportFilter,
                                                    boolean balanco, String lancamentosEncerramento) throws AntaraException {
        lancamentosEncerramento = lancamentosEncerramento == null ? "" : lancamentosEncerramento;

        List<Balancete> listBalanceteAnaliticos = new ArrayList<Balancete>();
        List<Balancete> listBalanceteSinteticos = new ArrayList<Balancete>();


        // Cria os Balanetes Analiticos e Sinteticos
        List<ContaContabilDTO> listPlanoConta = reportDAO.pesquisaPlanosContas(contabilidadeReportFilter, balanco);
        for (ContaContabilDTO dto : listPlanoConta) {
            Balancete balancete = createBalancete(dto, contabilidadeReportFilter, balanco);
            if ("A".equals(balancete.getTpAnaliticaSintetica())) {
                listBalanceteAnaliticos.add(balancete);
            } else {
                listBalanceteSinteticos.add(balancete);
            }
        }


        // Recuperando e Associando os Saldos Iniciais
        TipoPesquisaContabilidadeReport dmTipoPesquisa = TipoPesquisaContabilidadeReport.SALDO_INICIAL;
        // The opening-balance query receives null as the closing-entries option. Only the
        // movements query gets the normalized string.
        List<BoletimCaixa> listSaldosIniciais = reportDAO.pesquisaLancamentos(contabilidadeReportFilter, dmTipoPesquisa,
                balanco, null);
        for (Balancete balancete : listBalanceteAnaliticos) {
            Iterator<BoletimCaixa> iter = listSaldosIniciais.iterator();
            while (iter.hasNext()) {
                BoletimCaixa obj = iter.next();
                if (obj.getIdContaContabil().toString().equals(balancete.getIdConta().toString())) {
                    atualizaBalancete(listBalanceteSinteticos, balancete, obj.getVlLancamento(),
                            obj.getTpDebitoCredito(), dmTipoPesquisa);
                    iter.remove();
                }
            }
        }

        // Recuperando e Associando os Lancamentos Contabeis
        dmTipoPesquisa = TipoPesquisaContabilidadeReport.MOVIMENTOS;
        List<BoletimCaixa> listLancamentosContabeis = reportDAO.pesquisaLancamentos(contabilidadeReportFilter,
                dmTipoPesquisa, balanco, lancamentosEncerramento);
        for (Balancete balancete : listBalanceteAnaliticos) {
            Iterator<BoletimCaixa> iter = listLancamentosContabeis.iterator();
            while (iter.hasNext()) {
                BoletimCaixa obj = iter.next();
                if (obj.getIdContaContabil().toString().equals(balancete.getIdConta().toString())) {
                    atualizaBalancete(listBalanceteSinteticos, balancete, obj.getVlLancamento(),
                            obj.getTpDebitoCredito(), dmTipoPesquisa);
                    iter.remove();
                }
            }
        }

        List<Balancete> listBalancete = new ArrayList<Balancete>();
        if (!balanco) {
            listBalancete.addAll(listBalanceteAnaliticos);
        }

        // Calculando os Saldos Finais
        Iterator<Balancete> iterator = listBalancete.iterator();
        while (iterator.hasNext()) {
            Balancete balancete = iterator.next();
            balancete.setVlSaldoFinal(calculaSaldoFinalBalancete(balancete));
        }
        sortList(listBalancete);

        // Eliminando os itens com vlSaldoFinal zerado
        if (balanco) {
            iterator = listBalancete.iterator();
            while (iterator.hasNext()) {
                Balancete balancete = iterator.next();
                if (balancete.getVlSaldoFinal() == 0) {
                    iterator.remove();
                }
            }
        }

        // ordenando as contas contabeis por cdContaEstruturado
        Collections.sort(listBalancete, new Comparator<Balancete>() {
            @Override
            public int compare(final Balancete o1, final Balancete o2) {
                return o1.getCdContaEstruturado().compareTo(o2.getCdContaEstruturado());
            }
        });
        return listBalancete;

    }

    /**
     * Runs reportBalancete with balanco true for the filter's period. It then merges that report's
     * liability and asset lists into those of every row in list, changing the nested lists in
     * place, and returns the same list. Result lists are not merged. If the comparison report is
     * empty, list is returned unchanged.
     */
    public List<Balancete> reportBalanceteComparacao(List<Balancete> list, ContabilidadeReportFilter filter, boolean b,
                                                     Consideracao consideracaoLancamentosEncerramentos) {
        String lancamentosEncerramento = consideracaoLancamentosEncerramentos == null ? ""
                : consideracaoLancamentosEncerramentos.getValue();

        List<Balancete> listComparacao = reportBalancete(filter, true, lancamentosEncerramento);
        if (listComparacao.size() > 0) {
            for (Balancete balancetePesquisado : list) {
                for (Balancete balanceteComparacao : listComparacao) {
                    // Called once for every pair of searched and comparison rows, so each nested
                    // list is merged with every comparison wrapper in turn.
                    getListComparacao(balancetePesquisado.getBalancetePassivo(), balanceteComparacao.getBalancetePassivo());
                    getListComparacao(balancetePesquisado.getBalanceteAtivo(), balanceteComparacao.getBalanceteAtivo());
                }
            }
        }

        return list;

    }

    /**
     * Groups the DAO's movement rows into one list per date. The map is a HashMap, so the order of
     * the dates is not kept. The closing-entries option is passed through as given, with no null
     * normalization here.
     */
    public Map<LocalDate, List<Balancete>> getMovimentosBalancete(ContabilidadeReportFilter contabilidadeReportFilter,
                                                                  String dmConsideraEncerramento) throws AntaraException {

        List<Object[]> list = reportDAO.getMovimentosBalancete(contabilidadeReportFilter, dmConsideraEncerramento);
        Map<LocalDate, List<Balancete>> mapaBalancetesMes = new HashMap<>();

        if (CollectionsUtil.isNotEmpty(list)) {

            for (Object[] objects : list) {

                // Element 3 must be a LocalDate. The first row seen for a date creates that date's
                // list.
                List<Balancete> balancetesDia = mapaBalancetesMes.get((LocalDate) objects[3]);
                if (balancetesDia == null) {
                    balancetesDia = new ArrayList<>();
                    mapaBalancetesMes.put((LocalDate) objects[3], balancetesDia);
                }

                Balancete balancete = new Balancete();
                // colunas: cdContaEstruturado, debitos, creditos, data, idConta
                balancete.setIdConta((Integer) objects[4]);
                balancete.setVlDebitos((Double) objects[1]);
                balancete.setVlCreditos((Double) objects[2]);
                // Only id, structured code, debits, credits and the row date (as dtEmissaoAte) are
                // filled in.
                balancete.setDtEmissaoAte((LocalDate) objects[3]);

                balancete.setCdContaEstruturado((String) objects[0]);

                balancetesDia.add(balancete);
            }

        }
        return mapaBalancetesMes;

    }

    /**
     * Accounts are keyed by idConta. Rows already present in list get the comparison balance and
     * sign set on the same object, so that change is visible to the caller. Accounts found only in
     * the comparison list are built in the local map and added to the caller's list at the end.
     */
    private void getListComparacao(List<Balancete> list, List<Balancete> listComparacao) {
        Map<String, Balancete> map = new HashMap<String, Balancete>();

        // First looking at the "new" parameter list
        for (Balancete balancetePesquisado : list) {
            String key = String.valueOf(balancetePesquisado.getIdConta());
            Balancete balancete = null;
            // If list holds two rows with the same idConta, only the first is kept; the later one
            // is lost when list is rebuilt.
            if (!map.containsKey(key)) {
                // New
                balancete = balancetePesquisado;
                map.put(key, balancete);
            }
        }

        // The merge or add the comparatives values and, in the case, new Entities
        for (Balancete balanceteComparacao : listComparacao) {
            String key = String.valueOf(balanceteComparacao.getIdConta());
            Balancete balancete = null;
            // For example, an account present only in the comparison with final balance 300 comes
            // out with vlSaldoFinal 0 and vlSaldoFinalComparacao 300.
            if (!map.containsKey(key)) {
                // New Account
                balancete = new Balancete();
                balancete.setIdConta(balanceteComparacao.getIdConta());
                balancete.setCdConta(balanceteComparacao.getCdConta());
                balancete.setCdContaEstruturado(balanceteComparacao.getCdContaEstruturado());
                balancete.setCdContaEstruturadoOrigem(balanceteComparacao.getCdContaEstruturadoOrigem());
                balancete.setDsContaContabil(balanceteComparacao.getDsContaContabil());

                // Values of the compared account need to come zeroed, because there is not on the your
                // original list
                balancete.setVlSaldoFinal(0d);
                balancete.setUnidade(balanceteComparacao.getUnidade());
                balancete.setVlSaldoFinalComparacao(balanceteComparacao.getVlSaldoFinal());
                balancete.setTpAnaliticaSintetica(balanceteComparacao.getTpAnaliticaSintetica());
                // Both signs come from the comparison row because the new row has no balance of
                // its own.
                balancete.setSinalSaldoFinal(balanceteComparacao.getSinalSaldoFinal());
                balancete.setSinalSaldoFinalComparacao(balanceteComparacao.getSinalSaldoFinal());

            } else {
                balancete = map.get(key);
                balancete.setUnidade(balanceteComparacao.getUnidade());
                balancete.setSinalSaldoFinalComparacao(balanceteComparacao.getSinalSaldoFinal());
                balancete.setVlSaldoFinalComparacao(balanceteComparacao.getVlSaldoFinal());
            }
            // Needed for new accounts. For existing ones it re-stores the same object.
            map.put(key, balancete);
        }

        // Rows of list with no comparison counterpart keep whatever comparison fields they already
        // had. Rebuilding from HashMap values loses the order, hence the sort.
        list.clear();
        list.addAll(map.values());
        ordenaLista(list);

    }

    /**
     * Removes through the iterator so the list can shrink while it is being walked.
     */
    private void removeContasResultado(List<Balancete> listBalancete) {
        Iterator<Balancete> iterator = listBalancete.iterator();
        while (iterator.hasNext()) {
            Balancete balancete = iterator.next();
            // Contas de resultado possuem tpGrupoConta = 'R'
            if ("R".equals(balancete.getTpGrupoConta())) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns a one-element list whose wrapper has no account data and only carries the three
     * group lists. Rows whose group is neither "P" nor "A", or "R" without contasResultado SIM
     * (null included), are dropped.
     */
    private List<Balancete> criaDuasListasAtivoPassivo(List<Balancete> listBalancete, SimNao contasResultado) {
        List<Balancete> listAtivo = new ArrayList<Balancete>();
        List<Balancete> listPassivo = new ArrayList<Balancete>();
        List<Balancete> listResultado = new ArrayList<Balancete>();
        List<Balancete> newList = new ArrayList<Balancete>();

        for (Balancete balancete : listBalancete) {
            if ("P".equals(balancete.getTpGrupoConta())) {
                listPassivo.add(balancete);
            } else if ("A".equals(balancete.getTpGrupoConta())) {
                listAtivo.add(balancete);
            } else if ("R".equals(balancete.getTpGrupoConta()) && SimNao.SIM.equals(contasResultado)) {
                listResultado.add(balancete);
            }
        }

        Balancete balancete = new Balancete();
        balancete.setBalancetePassivo(listPassivo);
        balancete.setBalanceteAtivo(listAtivo);
        balancete.setBalanceteResultado(listResultado);
        newList.add(balancete);

        return newList;
    }

    /**
     * Sorts in place by String comparison. Every row must have a non-null cdContaEstruturado.
     */
    private void ordenaLista(List<Balancete> listBalancete) {
        // ordenando as contas contabeis por cdContaEstruturado
        Collections.sort(listBalancete, new Comparator<Balancete>() {
            @Override
            public int compare(final Balancete o1, final Balancete o2) {
                return o1.getCdContaEstruturado().compareTo(o2.getCdContaEstruturado());
            }
        });

    }

    /**
     * Account data comes from the DTO, while company, period and unit come from the filter.
     * Director and accountant fields are filled only for balanco reports.
     */
    public Balancete createBalancete(ContaContabilDTO dto, ContabilidadeReportFilter filter, boolean balanco) {
        Balancete balancete = new Balancete();
        balancete.setIdConta(dto.getCocoIdContaContabil());
        balancete.setCdConta(dto.getCocoCdConta());
        balancete.setDsContaContabil(dto.getCocoDsConta());
        balancete.setCdContaEstruturado(dto.getCocoCdEstruturaEditado());
        balancete.setCdTipoPlano(dto.getTiplCdTipoPlano());
        balancete.setCdEmpresa(filter.getCdEmpresa());
        balancete.setDtEmissaoDe(filter.getDtInicialPesquisa());
        balancete.setDtEmissaoAte(filter.getDtFinalPesquisa());
        balancete.setUnidade(filter.getUnidade());

        // Balances Inormation
        balancete.setIdContaOrigem(dto.getCcorIdContaContabil());
        balancete.setIdContaOrigem(dto.getCcorIdContaContabil());
        balancete.setCdContaEstruturadoOrigem(dto.getCcorCdEstruturaEditadoOrigem());
        balancete.setNrNivel(dto.getCocoNrNivel());
        balancete.setTpAnaliticaSintetica(dto.getCocoTpAnaliticaSintetica());
        balancete.setTpDevedorCredor(dto.getCocoTpDevedorCredor());
        balancete.setTpGrupoConta(dto.getCocoTpGrupoConta());
        balancete.setTpConta(dto.getCocoTpConta());
        balancete.setNaturezaConta(dto.getCocoNaturezaConta());

        // Participants Information
        if (balanco) {

            balancete.setNmDiretor(dto.getPacoNoDiretor());
            balancete.setDsCargoDiretor(dto.getPacoDsCargoDiretor());
            balancete.setDsDocDiretor(dto.getPacoDsDocDiretor());
            balancete.setNmContador(dto.getPacoNoContador());
            balancete.setDsCargoContador(dto.getPacoDsCargoContador());
            balancete.setDsDocContador(dto.getPacoDsDocContador());
            balancete.setDsCpfContador(dto.getPacoDsCpfContador());
        }

        // Estrutura da conta sem pontos
        balancete.setCdEstrututraConta(balancete.getCdContaEstruturado().replace(".", ""));

        return balancete;
    }

    /**
     * Public entry point with no level filtering: it passes null level and null exclusion list.
     */
    public void atualizaBalancete(List<Balancete> listBalanceteSinteticos, Balancete balancete, Double vlLancamento,
                                  String tpDebitoCredito, TipoPesquisaContabilidadeReport dmTipoPesquisa) {
        atualizaBalancete(listBalanceteSinteticos, balancete, vlLancamento, tpDebitoCredito, dmTipoPesquisa, null, null);
    }

    /**
     * Applies one posting to a row and recurses up the chain of idContaOrigem parents. For
     * example, a posting on a level-3 account updates that account, its level-2 parent and then
     * its level-1 grandparent.
     */
    private void atualizaBalancete(List<Balancete> listBalanceteSinteticos, Balancete balancete, Double vlLancamento,
                                   String tpDebitoCredito, TipoPesquisaContabilidadeReport dmTipoPesquisa, Integer nrNivelConta,
                                   List<Balancete> listExcluidos) {

        if (TipoPesquisaContabilidadeReport.MOVIMENTOS == dmTipoPesquisa) {
            // Movement amounts go to debits or credits regardless of the account's nature. Any
            // other tpDebitoCredito changes nothing here but is still passed upward.
            if ("D".equals(tpDebitoCredito)) {
                balancete.setVlDebitos(DecimalUtil.somar(balancete.getVlDebitos(), vlLancamento, 2));
            } else if ("C".equals(tpDebitoCredito)) {
                balancete.setVlCreditos(DecimalUtil.somar(balancete.getVlCreditos(), vlLancamento, 2));
            }
        } else if (TipoPesquisaContabilidadeReport.SALDO_INICIAL == dmTipoPesquisa) {
            // For example, an opening credit of 100 on a "D"-nature account lowers its opening
            // balance by 100. Each ancestor compares against its own nature, and tpDebitoCredito
            // must be non-null here.
            if (tpDebitoCredito.equals(balancete.getTpDevedorCredor())) {
                balancete.setVlSaldoInicial(DecimalUtil.somar(balancete.getVlSaldoInicial(), vlLancamento, 2));
            } else {
                balancete.setVlSaldoInicial(DecimalUtil.subtrair(balancete.getVlSaldoInicial(), vlLancamento, 2));
            }
        }

        if (nrNivelConta != null && balancete.getNrNivel() > nrNivelConta && listExcluidos != null) {
            listExcluidos.add(balancete);
        }

        // Recursion stops at a row with no idContaOrigem, or when that parent is not among the
        // synthetic rows.
        if (balancete.getIdContaOrigem() != null && listBalanceteSinteticos != null && listBalanceteSinteticos.size() > 0) {
            atualizaBalanceteSuperior(listBalanceteSinteticos, balancete.getIdContaOrigem(), vlLancamento, tpDebitoCredito,
                    dmTipoPesquisa, nrNivelConta, listExcluidos);
        }
    }

    /**
     * A linear search by string form of the id. The first synthetic row with a matching id is
     * taken.
     */
    private void atualizaBalanceteSuperior(List<Balancete> listBalanceteSinteticos, Integer idContaOrigem,
                                           Double vlLancamento, String tpDebitoCredito, TipoPesquisaContabilidadeReport dmTipoPesquisa,
                                           Integer nrNivelConta, List<Balancete> listExcluidos) {
        Balancete balanceteSuperior = null;
        for (Balancete balancete : listBalanceteSinteticos) {
            if (idContaOrigem.toString().equals(balancete.getIdConta().toString())) {
                balanceteSuperior = balancete;
                break;
            }
        }
        if (balanceteSuperior != null && listBalanceteSinteticos != null && listBalanceteSinteticos.size() > 0) {
            atualizaBalancete(listBalanceteSinteticos, balanceteSuperior, vlLancamento, tpDebitoCredito, dmTipoPesquisa,
                    nrNivelConta, listExcluidos);
        }
    }

    /**
     * A "C"-nature row gets opening + credits − debits; for example, 500 + 200 − 50 = 650. Any
     * other nature, null included, gets opening + debits − credits.
     */
    private Double calculaSaldoFinalBalancete(Balancete balancete) {
        Double vlSaldoFinal = balancete.getVlSaldoInicial();
        if ("C".equals(balancete.getTpDevedorCredor())) {
            vlSaldoFinal = DecimalUtil.somar(vlSaldoFinal, balancete.getVlCreditos(), 2);
            vlSaldoFinal = DecimalUtil.subtrair(vlSaldoFinal, balancete.getVlDebitos(), 2);
        } else {
            vlSaldoFinal = DecimalUtil.somar(vlSaldoFinal, balancete.getVlDebitos(), 2);
            vlSaldoFinal = DecimalUtil.subtrair(vlSaldoFinal, balancete.getVlCreditos(), 2);
        }
        return vlSaldoFinal;
    }

    /**
     * Uses the same String ordering as ordenaLista.
     */
    private void sortList(List<Balancete> listBalancete) {
        Collections.sort(listBalancete, new Comparator<Balancete>() {
            @Override
            public int compare(final Balancete balancete1, final Balancete balancete2) {
                return balancete1.getCdContaEstruturado().compareTo(balancete2.getCdContaEstruturado());
            }
        });
    }

    /**
     * Passes straight through to the DAO.
     */
    public List<SaldoLancamentoContaSped> saldoInicialLancamentosEncerrados(final ContabilidadeReportFilter filter) {
        return reportDAO.saldoInicialLancamentosEncerrados(filter);
    }

}
