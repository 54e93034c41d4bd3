/*
 * Builds the rows for production-order position reports and a chart of delay reasons. Rows come
 * from a DAO query, or, for report type "8", from a third-party query that keeps only batches with
 * external stock. They are reduced to one row per production order, then get the latest operation
 * or latest scheduling step, or operations taken from open informs when that flag is set. They may
 * then be flagged to show balance and are sorted by the chosen break key. The chart method reuses
 * the position report and sums converted quantities per delay reason, and the static Domain
 * factories pair codes with localized labels.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.dao.PosicaoOrdemProducaoDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.ResumoPorOperacaoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoAtraso;
import com.belrifen.antara.industrial.ordemproducao.domain.OpAtrasoGraficoDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPorOperacaoLastOperacionalView;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPorOperacaoView;
import com.belrifen.antara.industrial.ordemproducao.service.PosicaoOrdemProducaoInformeAbertoService;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.ConversorUnidade;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.domain.Domain;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Only injected collaborators are held in fields; no per-call state is stored, so each method
 * works from the ReportContext and arguments it receives.
 */
@AntaraService("PosicaoOrdemProducaoService")
public class PosicaoOrdemProducaoService implements Serializable {

    /**
     * Source of the base rows for the position, third-party and delay reports.
     */
    @Resource
    private PosicaoOrdemProducaoDAO posicaoOrdemProducaoDAO;
    /**
     * Supplies the latest operation or scheduling rows, and their latest realized dates, for a set
     * of production order ids.
     */
    @Resource
    private ResumoPorOperacaoDAO resumoPorOperacaoDao;
    /**
     * Resolves each row's managerial unit code into a UnidadeMedida so chart quantities can be
     * converted.
     */
    @Resource(name = "UnidadeMedidaBO")
    private UnidadeMedidaBO unidadeMedidaBO;
    /**
     * Gives the per-company parameters whose second unit (P2) is the target unit for chart totals.
     */
    @Resource(name = "ParametroIndustrialBO")
    private ParametroIndustrialBO parametroIndustrialBO;
    /**
     * Looks up the external own-stock balance of a batch for the third-party report.
     */
    @Resource
    private SaldoProdutoDAO saldoProdutoDAO;
    /**
     * Loads MotivoAtraso entities by id to label chart points.
     */
    @Resource
    private DaoManager dao;
    /**
     * Rewrites row operations from open informs when operacaoConformeInforme is true.
     */
    @Resource
    private PosicaoOrdemProducaoInformeAbertoService posicaoOrdemProducaoInformeAbertoService;


    /**
     * Pipeline order matters: search, deduplicate, enrich, flag, then sort, because enrichment can
     * remove rows and change operation codes that some sort keys read. tipoPosicao must be
     * non-null unless the informs flag is true, since it is unboxed when compared with 0.
     */
    public List<ResumoPorOperacaoView> reportPosicaoOrdemProducao(ReportContext context) throws AntaraException {

        List<ResumoPorOperacaoView> result = searchPosicaoOrdemProducao(context);
        // CollectionUtils.isEmpty is true for null as well as empty, so a null search result is
        // returned unchanged.
        if (CollectionUtils.isEmpty(result)) return result;

        Integer tipoPosicao = (Integer) context.getParameterValue("tipoPosicao");

        if (CollectionsUtil.isNotEmpty(result)) {
            // After this call the list holds one row per production order id in hash order, not
            // query order; the sort at the end sets the final order.
            result = filtraLista(result);
            // The distinct ids limit the latest-operation and latest-scheduling queries to the
            // orders present in the report.
            Set<Integer> setIdOrdemProducao = new HashSet<Integer>();
            for (ResumoPorOperacaoView resumo : result) {
                setIdOrdemProducao.add(resumo.getOrprIdOrdemProducao());
            }

            Object operacaoConformeInforme = context.getParameters().get("operacaoConformeInforme");

            // The informs flag takes priority over tipoPosicao; the parameter, when present, must
            // be a Boolean or the cast fails.
            if (operacaoConformeInforme != null && ((Boolean) operacaoConformeInforme)) {
                posicaoOrdemProducaoInformeAbertoService.updateOperacoesConformeInformes(result, setIdOrdemProducao, context);
            } else if (tipoPosicao == 0) {
                // tipoPosicao 0 takes the latest-operation path; passing false means every matched
                // row is overwritten, not only rows still missing data.
                List<ResumoPorOperacaoLastOperacionalView> listResumosPorOperacaoLastOperacional = pesquisaLastOperacional(setIdOrdemProducao, context);
                updateLastOperacional(result, listResumosPorOperacaoLastOperacional, context, false);
            } else {
                // Any tipoPosicao other than 0 takes the latest-scheduling path.
                List<ResumoPorOperacaoLastOperacionalView> listResumosPorOperacaoLastProgramacao = pesquisaLastProgramacao(setIdOrdemProducao, context);
                updateLastProgramacao(result, listResumosPorOperacaoLastProgramacao, context, false);
            }

            // Only when COM_SALDO equals SimNao.SIM is every row marked with "1" so the balance is
            // shown.
            if (SimNao.SIM.equals(context.getParameterValue("COM_SALDO"))) {
                for (ResumoPorOperacaoView view : result) {
                    view.setMostrarSaldo("1");
                }
            }

            ordenaList(context, result);

            return result;
        }

        return result;
    }

    /**
     * tipoRelatorio is compared as the string "8"; that value alone switches to the third-party
     * search with balance filtering.
     */
    private List<ResumoPorOperacaoView> searchPosicaoOrdemProducao(ReportContext context) {
        if ("8".equals(context.getParameterValue("tipoRelatorio"))) {
            return searchPosicaoOrdemProducaoEmTerceiros(context);
        }

        return posicaoOrdemProducaoDAO.searchPosicaoOrdemProducao(context);
    }


    /**
     * The third-party rows are trimmed in place, so the returned list holds only batches that
     * still have external stock.
     */
    private List<ResumoPorOperacaoView> searchPosicaoOrdemProducaoEmTerceiros(ReportContext context) {
        List<ResumoPorOperacaoView> result = posicaoOrdemProducaoDAO.searchPosicaoOrdemProducaoEmTerceiros(context);

        setSaldoLocalizacaoTerceiro(context, result);

        return result;
    }

    /**
     * For each row, reads the batch balance as of today at the external location for own stock.
     * Rows with a balance get their principal and managerial quantities replaced by the stock
     * quantities; the rest are dropped. This makes one DAO call per row.
     */
    private void setSaldoLocalizacaoTerceiro(ReportContext context, List<ResumoPorOperacaoView> result) {
        Empresa empresa = (Empresa) context.getParameterValue("empresa");

        Iterator<ResumoPorOperacaoView> it = result.iterator();

        while (it.hasNext()) {
            ResumoPorOperacaoView resumoPorOperacaoView = it.next();
            SaldoProdutoBatchDTO saldoBatch = saldoProdutoDAO.getSaldoBatch(empresa, resumoPorOperacaoView.getItopBatch(), new LocalDate(), InternoExterno.EXTERNO, ProprioTerceiro.PROPRIO);

            if (saldoBatch.hasSaldo()) {
                resumoPorOperacaoView.setOrprQtPrincipal(saldoBatch.getQtEstoque());
                resumoPorOperacaoView.setOrprQtGerencial(saldoBatch.getQtEstoqueGer());
            } else {
                // Removal goes through the iterator so the list can shrink while it is being
                // traversed without a ConcurrentModificationException.
                it.remove();
            }
        }

    }


    /**
     * Same dedupe, enrichment and sort as the position report, but with no informs branch, no
     * early return on an empty list and no balance flag. tipoPosicao must be non-null here in
     * every case.
     */
    public List<ResumoPorOperacaoView> reportPosicaoOrdemProducaoAtraso(ReportContext context) throws AntaraException {

        List<ResumoPorOperacaoView> result = posicaoOrdemProducaoDAO.reportOPAtraso(context);

        Integer tipoPosicao = (Integer) context.getParameterValue("tipoPosicao");

        if (CollectionsUtil.isNotEmpty(result)) {
            result = filtraLista(result);
        }

        // With an empty result this set is empty, and the lookup queries still run with no ids.
        Set<Integer> setIdOrdemProducao = new HashSet<Integer>();
        for (ResumoPorOperacaoView resumo : result) {
            setIdOrdemProducao.add(resumo.getOrprIdOrdemProducao());
        }

        if (tipoPosicao == 0) {
            updateLastOperacional(result, pesquisaLastOperacional(setIdOrdemProducao, context), context, false);
        } else {
            updateLastProgramacao(result, pesquisaLastProgramacao(setIdOrdemProducao, context), context, false);
        }

        ordenaList(context, result);

        return result;
    }

    /**
     * queryOrder picks the sort key, but tipoRelatorio "150" or "151" forces the operation-first
     * key. tipoRelatorio must be non-null because equals is called on it. A null or unlisted key
     * leaves the list in its current order.
     */
    private void ordenaList(ReportContext context, List<ResumoPorOperacaoView> result) {
        String quebra = (String) context.getParameterValue("queryOrder");
        String tipoRel = (String) context.getParameterValue("tipoRelatorio");

        if (tipoRel.equals("150") || tipoRel.equals("151")) {
            quebra = "150";
        }

        if (quebra != null) {
            // Each comparator builds one fixed-width string per row and compares the strings.
            // Names are right-padded to 30 with spaces, the type code is left-padded to 3 with '0'
            // ("5" becomes "005"), and the order number to 10 with '0' (9 becomes "0000000009",
            // sorting before "0000000012"). rightPad does not truncate, so a name longer than 30
            // shifts the later fields; a null name is passed through by StringUtils and
            // concatenates as "null".
            if ("1".equals(quebra)) {
                Collections.sort(result, new Comparator<ResumoPorOperacaoView>() {
                    public int compare(ResumoPorOperacaoView o1, ResumoPorOperacaoView o2) {
                        String st1 = StringUtils.rightPad(o1.getClieNmFantasia(), 30, ' ') +
                                StringUtils.leftPad(o1.getTiopCdTipoOrdemProducao(), 3, '0') +
                                StringUtils.leftPad(o1.getOrprNrOrdemProducao().toString(), 10, '0');

                        String st2 = StringUtils.rightPad(o2.getClieNmFantasia(), 30, ' ') +
                                StringUtils.leftPad(o2.getTiopCdTipoOrdemProducao(), 3, '0') +
                                StringUtils.leftPad(o2.getOrprNrOrdemProducao().toString(), 10, '0');

                        return st1.compareTo(st2);
                    }
                });
            } else if ("2".equals(quebra)) {
                Collections.sort(result, new Comparator<ResumoPorOperacaoView>() {
                    public int compare(ResumoPorOperacaoView o1, ResumoPorOperacaoView o2) {
                        String st1 = StringUtils.rightPad(o1.getOrprNmArtigo(), 30, ' ') +
                                StringUtils.leftPad(o1.getTiopCdTipoOrdemProducao(), 3, '0') +
                                StringUtils.leftPad(o1.getOrprNrOrdemProducao().toString(), 10, '0');

                        String st2 = StringUtils.rightPad(o2.getOrprNmArtigo(), 30, ' ') +
                                StringUtils.leftPad(o2.getTiopCdTipoOrdemProducao(), 3, '0') +
                                StringUtils.leftPad(o2.getOrprNrOrdemProducao().toString(), 10, '0');

                        return st1.compareTo(st2);
                    }
                });
            } else if ("150".equals(quebra)) {
                Collections.sort(result, new Comparator<ResumoPorOperacaoView>() {
                    public int compare(ResumoPorOperacaoView o1, ResumoPorOperacaoView o2) {
                        // leftPad with '0' gives the operation code a fixed width, so the codes
                        // compare in numeric order before the fields that follow.
                        String st1 = StringUtils.leftPad(o1.getOperCdOperacao().toString(), 10, '0') +
                                StringUtils.leftPad(o1.getTiopCdTipoOrdemProducao(), 3, '0') +
                                StringUtils.leftPad(o1.getClieNmFantasia(), 30, ' ');

                        String st2 = StringUtils.leftPad(o2.getOperCdOperacao().toString(), 10, '0') +
                                StringUtils.leftPad(o2.getTiopCdTipoOrdemProducao(), 3, '0') +
                                StringUtils.leftPad(o2.getClieNmFantasia(), 30, ' ');

                        return st1.compareTo(st2);
                    }
                });
            } else if ("3".equals(quebra)) {
                Collections.sort(result, new Comparator<ResumoPorOperacaoView>() {
                    public int compare(ResumoPorOperacaoView o1, ResumoPorOperacaoView o2) {
                        String st1 = StringUtils.leftPad(o1.getOrprDtEmbarque() == null ? "" : o1.getOrprDtEmbarque().toString(), 8, '0') +
                                StringUtils.leftPad(o1.getTiopCdTipoOrdemProducao(), 3, '0') +
                                StringUtils.leftPad(o1.getOrprNrOrdemProducao().toString(), 10, '0');

                        String st2 = StringUtils.leftPad(o2.getOrprDtEmbarque() == null ? "" : o2.getOrprDtEmbarque().toString(), 8, '0') +
                                StringUtils.leftPad(o2.getTiopCdTipoOrdemProducao(), 3, '0') +
                                StringUtils.leftPad(o2.getOrprNrOrdemProducao().toString(), 10, '0');

                        return st1.compareTo(st2);
                    }
                });
            } else if ("4".equals(quebra)) {
                Collections.sort(result, new Comparator<ResumoPorOperacaoView>() {
                    public int compare(ResumoPorOperacaoView o1, ResumoPorOperacaoView o2) {
                        String st1 = StringUtils.rightPad(o1.getOrprNmAnimalBase(), 30, ' ') +
                                StringUtils.leftPad(o1.getTiopCdTipoOrdemProducao(), 3, '0') +
                                StringUtils.leftPad(o1.getOrprNrOrdemProducao().toString(), 10, '0');

                        String st2 = StringUtils.rightPad(o2.getOrprNmAnimalBase(), 30, ' ') +
                                StringUtils.leftPad(o2.getTiopCdTipoOrdemProducao(), 3, '0') +
                                StringUtils.leftPad(o2.getOrprNrOrdemProducao().toString(), 10, '0');

                        return st1.compareTo(st2);
                    }
                });
            } else if ("5".equals(quebra)) {
                Collections.sort(result, new Comparator<ResumoPorOperacaoView>() {
                    public int compare(ResumoPorOperacaoView o1, ResumoPorOperacaoView o2) {
                        String st1 = StringUtils.rightPad(o1.getOrprNmArtigo(), 30, ' ') +
                                StringUtils.rightPad(o1.getOrprNmEspessura(), 30, ' ') +
                                StringUtils.rightPad(o1.getOrprNmCor(), 30, ' ') +
                                StringUtils.leftPad(o1.getTiopCdTipoOrdemProducao(), 3, '0') +
                                StringUtils.leftPad(o1.getOrprNrOrdemProducao().toString(), 10, '0');

                        String st2 = StringUtils.rightPad(o2.getOrprNmArtigo(), 30, ' ') +
                                StringUtils.rightPad(o2.getOrprNmEspessura(), 30, ' ') +
                                StringUtils.rightPad(o2.getOrprNmCor(), 30, ' ') +
                                StringUtils.leftPad(o2.getTiopCdTipoOrdemProducao(), 3, '0') +
                                StringUtils.leftPad(o2.getOrprNrOrdemProducao().toString(), 10, '0');

                        return st1.compareTo(st2);
                    }
                });
            } else if ("6".equals(quebra)) {
                Collections.sort(result, new Comparator<ResumoPorOperacaoView>() {
                    public int compare(ResumoPorOperacaoView o1, ResumoPorOperacaoView o2) {
                        // The two leading codes are each padded to a fixed width, so the key
                        // orders by operation, then by sector.
                        String st1 = StringUtils.leftPad(String.valueOf(o1.getOperCdOperacao() != null ? o1.getOperCdOperacao().intValue() : 0), 10, '0') + StringUtils.leftPad(String.valueOf(o1.getCdSetor() != null ? o1.getCdSetor().intValue() : 0), 10, '0') +
                                StringUtils.leftPad(o1.getOrprDtEmbarque() == null ? "" : o1.getOrprDtEmbarque().toString(), 8, '0') +
                                StringUtils.leftPad(o1.getTiopCdTipoOrdemProducao(), 3, '0') +
                                StringUtils.leftPad(o1.getOrprNrOrdemProducao().toString(), 10, '0');

                        String st2 = StringUtils.leftPad(String.valueOf(o2.getOperCdOperacao() != null ? o2.getOperCdOperacao().intValue() : 0), 10, '0') + StringUtils.leftPad(String.valueOf(o2.getCdSetor() != null ? o2.getCdSetor().intValue() : 0), 10, '0') +
                                StringUtils.leftPad(o2.getOrprDtEmbarque() == null ? "" : o2.getOrprDtEmbarque().toString(), 8, '0') +
                                StringUtils.leftPad(o2.getTiopCdTipoOrdemProducao(), 3, '0') +
                                StringUtils.leftPad(o2.getOrprNrOrdemProducao().toString(), 10, '0');

                        return st1.compareTo(st2);
                    }
                });
            }
        }
    }

    /**
     * Keys rows by production order id; when an id repeats, the later row overwrites the earlier
     * one, so the last occurrence in the input is kept. The returned list follows HashMap
     * iteration order.
     */
    private List<ResumoPorOperacaoView> filtraLista(List<ResumoPorOperacaoView> result) {

        HashMap<Integer, ResumoPorOperacaoView> hash = new HashMap<Integer, ResumoPorOperacaoView>();

        for (ResumoPorOperacaoView view : result) {
            hash.put(view.getOrprIdOrdemProducao(), view);
        }

        return new ArrayList<ResumoPorOperacaoView>(hash.values());
    }

    /**
     * Fetches the latest operation per order, filtered by the context, then overlays the realized
     * date from a second query matched by order id. If several date rows share an id, the last one
     * wins; rows with no date match keep their own date. The nested loops cost list size times
     * list size.
     */
    private List<ResumoPorOperacaoLastOperacionalView> pesquisaLastOperacional(Set<Integer> setIdOrdemProducao, ReportContext context) {
        List<ResumoPorOperacaoLastOperacionalView> listResumosPorOperacaoLastOperacional =
                resumoPorOperacaoDao.searchLastOperacional(setIdOrdemProducao, context);

        //busca ultimos operacionais com data realizada
        List<ResumoPorOperacaoLastOperacionalView> listDtRealizadaLastOPeracional =
                resumoPorOperacaoDao.searchLastDtRealizadoOperacional(setIdOrdemProducao);

        for (ResumoPorOperacaoLastOperacionalView resumoPorOperacaoLastOperacionalView : listResumosPorOperacaoLastOperacional) {
            for (ResumoPorOperacaoLastOperacionalView lastDtRealizada : listDtRealizadaLastOPeracional) {
                if (resumoPorOperacaoLastOperacionalView.getOrprIdOrdemProducao().equals(lastDtRealizada.getOrprIdOrdemProducao())) {
                    resumoPorOperacaoLastOperacionalView.setOpopDtRealizado(lastDtRealizada.getOpopDtRealizado());
                }
            }
        }

        return listResumosPorOperacaoLastOperacional;
    }

    /**
     * For each report row, the first latest-operation entry with the same order id supplies the
     * realized date, operation code and operation name. The labeled block lets both break
     * statements leave the search loop and go straight to the filter step. When
     * updateApenasNasNaoJaDefinidas is true and all three fields are already set, the row is left
     * untouched.
     */
    private void updateLastOperacional(List<ResumoPorOperacaoView> listResumoPorOperacao, List<ResumoPorOperacaoLastOperacionalView> listResumosPorOperacaoLastOperacional,
                                       ReportContext context, Boolean updateApenasNasNaoJaDefinidas) {

        Iterator<ResumoPorOperacaoView> it = listResumoPorOperacao.iterator();

        while (it.hasNext()) {
            ResumoPorOperacaoView resumo = it.next();

            label:
            {
                if (listResumosPorOperacaoLastOperacional != null && listResumosPorOperacaoLastOperacional.size() > 0) {
                    for (ResumoPorOperacaoLastOperacionalView resumoLastOperacional : listResumosPorOperacaoLastOperacional) {
                        if (resumo.getOrprIdOrdemProducao().equals(resumoLastOperacional.getOrprIdOrdemProducao())) {
                            if (updateApenasNasNaoJaDefinidas && isAlreadyFilled(resumo)) {
                                break label;
                            }

                            resumo.setOpopDtRealizado(resumoLastOperacional.getOpopDtRealizado());
                            resumo.setOperCdOperacao(resumoLastOperacional.getCdOperacao());
                            resumo.setOperNmOperacaoEmpresa(resumoLastOperacional.getNmOperacao());
                            break label;
                        }
                    }
                }
            }

            // When an operation or sector filter is given, rows still lacking an operation code
            // are removed. A row with no match keeps whatever code the base query gave it.
            if (filtraOperacoes(context) && resumo.getOperCdOperacao() == null) {
                it.remove();
            }
        }

    }


    /**
     * True when either the operacao or the setor parameter is non-blank; both parameters must be
     * Strings or the cast fails.
     */
    private boolean filtraOperacoes(ReportContext context) {
        return StringUtils.isNotBlank((String) context.getParameterValue("operacao"))
                || StringUtils.isNotBlank((String) context.getParameterValue("setor"));
    }


    /**
     * Same overlay as the operational lookup, but with scheduling queries; the realized date
     * copied is opprDtRealizada.
     */
    private List<ResumoPorOperacaoLastOperacionalView> pesquisaLastProgramacao(Set<Integer> setIdOrdemProducao, ReportContext context) {
        List<ResumoPorOperacaoLastOperacionalView> listResumosPorOperacaoLastProgramacao =
                resumoPorOperacaoDao.searchLastProgramacao(setIdOrdemProducao, context);

        //busca ultimas programacoes com data realizada
        List<ResumoPorOperacaoLastOperacionalView> listDtRealizadaLastOPeracional =
                resumoPorOperacaoDao.searchLastDtRealizadoProgramacao(setIdOrdemProducao);

        for (ResumoPorOperacaoLastOperacionalView resumoPorOperacaoLastOperacionalView : listResumosPorOperacaoLastProgramacao) {
            for (ResumoPorOperacaoLastOperacionalView lastDtRealizada : listDtRealizadaLastOPeracional) {
                if (resumoPorOperacaoLastOperacionalView.getOrprIdOrdemProducao().equals(lastDtRealizada.getOrprIdOrdemProducao())) {
                    resumoPorOperacaoLastOperacionalView.setOpprDtRealizada(lastDtRealizada.getOpprDtRealizada());
                }
            }
        }


        return listResumosPorOperacaoLastProgramacao;
    }

    /**
     * Mirrors updateLastOperacional but writes the scheduling realized date into progDtRealizada.
     * Rows are removed only when a sector filter is present, not for an operation filter alone.
     */
    private void updateLastProgramacao(List<ResumoPorOperacaoView> listResumoPorOperacao, List<ResumoPorOperacaoLastOperacionalView> listResumosPorOperacaoLastProgramacao,
                                       ReportContext context, Boolean updateApenasNasNaoJaDefinidas) {

        Iterator<ResumoPorOperacaoView> it = listResumoPorOperacao.iterator();

        while (it.hasNext()) {
            ResumoPorOperacaoView resumo = it.next();

            label:
            {
                if (listResumosPorOperacaoLastProgramacao != null && listResumosPorOperacaoLastProgramacao.size() > 0) {
                    for (ResumoPorOperacaoLastOperacionalView resumoLastProgramacao : listResumosPorOperacaoLastProgramacao) {
                        if (resumo.getOrprIdOrdemProducao().equals(resumoLastProgramacao.getOrprIdOrdemProducao())) {
                            if (updateApenasNasNaoJaDefinidas && isAlreadyFilled(resumo)) {
                                break label;
                            }

                            resumo.setProgDtRealizada(resumoLastProgramacao.getOpprDtRealizada());
                            resumo.setOperCdOperacao(resumoLastProgramacao.getCdOperacao());
                            resumo.setOperNmOperacaoEmpresa(resumoLastProgramacao.getNmOperacao());
                            break label;
                        }
                    }
                }
            }

            if (filtraSetores(context) && resumo.getOperCdOperacao() == null) {
                it.remove();
            }
        }

    }

    /**
     * True only when the realized operation date, operation code and operation name are all
     * non-null; any single null means the row can still be filled.
     */
    private Boolean isAlreadyFilled(ResumoPorOperacaoView resumo) {
        Boolean dt = null != resumo.getOpopDtRealizado();
        Boolean cdOper = null != resumo.getOperCdOperacao();
        Boolean operNome = null != resumo.getOperNmOperacaoEmpresa();

        if (dt && cdOper && operNome) return true;

        return false;
    }


    /**
     * Null-safe on the context; true only when setor is present and non-blank.
     */
    private boolean filtraSetores(ReportContext context) {
        return context != null && context.getParameterValue("setor") != null &&
                StringUtils.isNotBlank((String) context.getParameterValue("setor"));
    }

    /**
     * Runs the full position report with the same context, so its filters, enrichment and removal
     * apply before grouping. All chart points are wrapped in a single OpAtrasoGraficoDTO inside a
     * one-element list.
     */
    public List<OpAtrasoGraficoDTO> queryStatsToGraphOpMotivosAtraso(ReportContext context, Empresa empresa) {
        ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa);
        List<ResumoPorOperacaoView> resumo = reportPosicaoOrdemProducao(context);
        Map<Integer, Double> dadosAgrupados = groupByMotivosAtraso(resumo, parametroIndustrial.getUnidadeMedidaP2());
        List<Object[]> dadosGrafico = buildDadosToGrafico(dadosAgrupados);
        List<OpAtrasoGraficoDTO> result = new ArrayList<OpAtrasoGraficoDTO>();
        result.add(new OpAtrasoGraficoDTO(dadosGrafico));
        return result;
    }

    /**
     * Rows without a delay reason are skipped. Each remaining row's managerial quantity is
     * converted from its own managerial unit to P2 and summed per reason with DecimalUtil.somar.
     * For example, two rows for reason 3 converting to 10 and 5.5 give 3 → 15.5. This makes one
     * unit lookup per counted row.
     */
    private Map<Integer, Double> groupByMotivosAtraso(List<ResumoPorOperacaoView> resumo, UnidadeMedida unidadeMedidaP2) {
        Map<Integer, Double> resultMap = new HashMap<Integer, Double>();
        for (ResumoPorOperacaoView resumoPorOperacaoView : resumo) {
            Integer idMotivoAtraso = resumoPorOperacaoView.getMoatIdMotivoAtraso();
            if (idMotivoAtraso != null) {
                UnidadeMedida unidadeMedidaEntrada = unidadeMedidaBO.get(resumoPorOperacaoView.getOrprCdUnidadeMedidaGer());
                Double novoValorConvertido = ConversorUnidade.valorConvertido(unidadeMedidaEntrada, unidadeMedidaP2, resumoPorOperacaoView.getOrprQtGerencial());
                if (resultMap.containsKey(idMotivoAtraso)) {
                    Double valor = resultMap.get(idMotivoAtraso);
                    valor = DecimalUtil.somar(4, valor, novoValorConvertido);
                    resultMap.put(idMotivoAtraso, valor);
                } else {
                    resultMap.put(idMotivoAtraso, novoValorConvertido);
                }
            }
        }
        return resultMap;
    }

    /**
     * Builds one {total, formatted reason text} pair per reason id, loading each MotivoAtraso by
     * id. The points follow HashMap key order.
     */
    private List<Object[]> buildDadosToGrafico(Map<Integer, Double> dadosAgrupados) {
        List<Object[]> dadosGrafico = new ArrayList<Object[]>();
        for (Integer idMotivoAtraso : dadosAgrupados.keySet()) {
            MotivoAtraso motivoAtraso = dao.get(MotivoAtraso.class, idMotivoAtraso);
            dadosGrafico.add(new Object[]{dadosAgrupados.get(idMotivoAtraso), motivoAtraso.toFormattedString()});
        }
        return dadosGrafico;
    }

    /**
     * Codes and labels are matched by position, and labels are read from the message bundle on
     * each call. Compound labels join message texts with spaces or a hyphen.
     */
    public static Domain tiposRelatorioOPDomain() {
        return new Domain(new String[]{"0", "1", "2", "3", "4", "5", "6", "7"},
                new String[]{
                        DefaultMessages.get("RESUMO"),
                        DefaultMessages.get("POSICAO"),
                        DefaultMessages.get("RESUMO") + " " + DefaultMessages.get("COM") + " " + DefaultMessages.get("DATA_ENTREGA") + "-" + DefaultMessages.get("PEDIDO"),
                        DefaultMessages.get("RESUMO") + " " + DefaultMessages.get("SEM") + " " + DefaultMessages.get("ANIMAL_BASE"),
                        DefaultMessages.get("AUDITORIA_OP_X_ESTOQUE"),
                        DefaultMessages.get("RESUMO") + " " + DefaultMessages.get("SEM") + " " + DefaultMessages.get("PEDIDO"),
                        DefaultMessages.get("RESUMO") + " " + DefaultMessages.get("OBSERVACAO"),
                        DefaultMessages.get("RESUMO") + " " + DefaultMessages.get("COMPRADOR")});
    }

    /**
     * Delay-report type codes "7" to "9", each paired with its message label.
     */
    public static Domain tiposRelatorioOPMotivoAtrasoDomain() {
        return new Domain(new String[]{"7", "8", "9"},
                new String[]{
                        DefaultMessages.get("OPS_COM_ATRASO_SEM_MOTIVO_INFORMADO"),
                        DefaultMessages.get("ORDENS_DE_PRODUCAO_COM_MOTIVO_ATRASO"),
                        DefaultMessages.get("GRAFICO_OPS_COM_MOTIVO_ATRASO")
                });
    }

    /**
     * Codes "1" to "5" match the break keys handled in ordenaList; the trailing comma in the array
     * initializer adds no element.
     */
    public static Domain quebraReportOPDomain() {
        return new Domain(new String[]{"1", "2", "3", "4", "5"},
                new String[]{
                        DefaultMessages.get("CLIENTE"),
                        DefaultMessages.get("ARTIGO"),
                        DefaultMessages.get("DATA_ENTREGA"),
                        DefaultMessages.get("ANIMAL_BASE"),
                        DefaultMessages.get("ARTIGO_ESPESSURA") + " / " + DefaultMessages.get("COR"),


                });
    }

    /**
     * Code "6" selects the operation/sector/date sort in ordenaList; "7" matches no branch there,
     * so rows keep their previous order.
     */
    public static Domain quebraReportOPMotivoAtrasoDomain() {
        return new Domain(new String[]{"6", "7"},
                new String[]{
                        DefaultMessages.get("TIPO_OP"),
                        DefaultMessages.get("MOTIVO_ATRASO")
                });
    }

    /**
     * Code "0" matches the tipoPosicao value that takes the latest-operation path; the other code
     * takes the scheduling path.
     */
    public static Domain tipoPosicaoOPDomain() {
        return new Domain(new String[]{"0", "1"},
                new String[]{DefaultMessages.get("OPERACAO"), DefaultMessages.get("PROGRAMACAO")});
    }

    /**
     * Pairs code "0" with the opening-date label and "1" with the delivery-date label.
     */
    public static Domain tipoPesquisaDataOPDomain() {
        return new Domain(new String[]{"0", "1"},
                new String[]{
                        DefaultMessages.get("DATA_ABERTURA"),
                        DefaultMessages.get("DATA_ENTREGA")
                });
    }
}
