/*
 * Builds the row lists for the weekly production-scheduling reports. Rows come from
 * ProgramacaoSemanaDAO and are then enriched per production order (OP), using data fetched in bulk
 * for the set of OP ids found in the list. reportProgramacaoSetorPontoDia(filter, boolean) fetches
 * the rows and passes them to updateDados, which attaches the last realized and planned sector
 * dates, the first operation, raw-material indicators, optional fulão data and derived quantities.
 * The one-argument overload then links each row to the whole list and sorts it with
 * ProgramacaoSemanaViewComparator. The Apmuller variant reuses that sorted result, keeps one row
 * per OP and sequence, and adds characteristics, origin OPs and, for CURTIMENTO_TANQUE, a delivery
 * date counted in working days.
 */
package com.belrifen.antara.industrial.programacaoproducao.report;

import com.belrifen.antara.enums.ProgramacaoSemanaApmullerReportEnum;
import com.belrifen.antara.enums.ProgramacaoSemanaQuantidadeOPReportOption;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoProgramacaoSemanaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.dao.ResumoPorOperacaoDAO;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPorOperacaoFirstOperacaoView;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPorOperacaoLastOperacionalView;
import com.belrifen.antara.materiais.estoque.dto.CaracteristicaView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

@AntaraService
public class ProgramacaoSemanaService implements Serializable {

    @Resource
    private ProgramacaoSemanaDAO programacaoSemanaDao;
    @Resource
    private ResumoPorOperacaoDAO resumoPorOperacaoDao;
    @Resource
    private FeriadoBO feriadoBO;

    /**
     * Returns the DAO rows unchanged and in order, but gives each of them the same totalizer list.
     * That list holds only the first row seen for each OP id, so totals count each OP once; e.g.
     * rows for OPs 7, 7, 9 give a totalizer of [first 7, 9].
     */
    public List<OperacoesPorSetorOPReportView> getOperacoesPorSetorOPReportView(ProgramacaoSemanaFilter filter) throws AntaraException {
        List<OperacoesPorSetorOPReportView> result = programacaoSemanaDao.searchOperacoesPorSetorOPReportView(filter);

        //uma view por OP compoe a lista do totalizador
        Set<Integer> idOrdensProducoes = new HashSet<Integer>();
        List<OperacoesPorSetorOPReportView> totalizadorResult = new ArrayList<OperacoesPorSetorOPReportView>();
        for (OperacoesPorSetorOPReportView view : result) {
            if(!idOrdensProducoes.contains(view.getOpProgramacao().getOrdemProducao().getIdOrdemProducao())){
                idOrdensProducoes.add(view.getOpProgramacao().getOrdemProducao().getIdOrdemProducao());
                totalizadorResult.add(view);
            }
        }
        // Every row, including the duplicates left out of the totalizer, receives the same list
        // instance.
        for (OperacoesPorSetorOPReportView view : result) {
            view.setReportList(totalizadorResult);
        }

        return result;
    }

    /**
     * Keeps the first row for each OP and sequence pair from the standard report, in its sorted
     * order, and enriches only those rows. tipoReport is compared by identity with
     * CURTIMENTO_TANQUE, and only that value turns on the holiday lookup and the delivery-date
     * calculation.
     */
    public List<ProgramacaoSemanaView> reportProgramacaoSetorPontoDiaApmuller(ProgramacaoSemanaFilter filter, Object tipoReport) {
        List<ProgramacaoSemanaView> list = reportProgramacaoSetorPontoDia(filter);
        List<ProgramacaoSemanaView> result = new ArrayList<ProgramacaoSemanaView>();

        Set<String> keys = new HashSet<String>();
        for (ProgramacaoSemanaView view : list) {
            // Both ids are zero-padded to 20 characters so the joined key is unambiguous; without
            // padding, OP 1 with sequence 23 and OP 12 with sequence 3 would both give 123.
            String key = StringUtils.leftPad(view.getOrpr_idOrdemProducao().toString(), 20, "0") + StringUtils.leftPad(view.getOppr_sqOpProgramacao().toString(), 20, "0");
            // Set.add returns false for a key already seen, so later duplicates are dropped.
            if(keys.add(key))
                result.add(view);
        }

        Set<Integer> idOrdensProducoes = getSetIdsOrdensProducoes(result);
        // With no OP ids the bulk queries are skipped and the empty result is returned.
        if (CollectionsUtil.isNotEmpty(idOrdensProducoes)) {
            List<ProgramacaoSemanaMateriaPrimaView> indicadoresMateriasPrimas = programacaoSemanaDao.searchIndicadoresMateriasPrimas(idOrdensProducoes);
            Map<String, CaracteristicaView> caracteristicasProdutos = programacaoSemanaDao.getCaracteristicasOrdemProducao(idOrdensProducoes);
            Map<Integer, String> opsOrigens = programacaoSemanaDao.getOrdensProducoesOrigens(idOrdensProducoes);
            List<LocalDate> feriados = new ArrayList<LocalDate>();
            if (tipoReport == ProgramacaoSemanaApmullerReportEnum.CURTIMENTO_TANQUE) {
                // Holidays are fetched from the filter's start date to one month past its end
                // date, because the working-day count below can run past the report period. The
                // third argument is passed to FeriadoBO as given.
                feriados = feriadoBO.findFeriadosPeriodo(filter.getDtInicial(), filter.getDtFinal().plusMonths(1), "'A', 'P'");
            }
            for (ProgramacaoSemanaView programacaoSemanaView : result) {
                CaracteristicaView caracteristicaView = caracteristicasProdutos.get(programacaoSemanaView.getProd_cdProduto());
                if (caracteristicaView!=null) {
                    programacaoSemanaView.setClasse_nmDetalheCaracteristica(caracteristicaView.getNmClasse());
                    programacaoSemanaView.setSubTipo_nmDetalheCaracteristica(caracteristicaView.getNmSubTipo());
                }
                programacaoSemanaView.setOpsOrigens(opsOrigens.get(programacaoSemanaView.getOrpr_idOrdemProducao()));
                // Appends every indicator whose OP id matches, scanning the whole indicator list
                // once for each row.
                for (ProgramacaoSemanaMateriaPrimaView indicadorMateriaPrimaView : indicadoresMateriasPrimas) {
                    if (indicadorMateriaPrimaView.getIdOrdemProducao().equals(programacaoSemanaView.getOrpr_idOrdemProducao())) {
                        programacaoSemanaView.getListProgramacaoSemanaMateriaPrimaView().add(indicadorMateriaPrimaView);
                    }
                }
                if (tipoReport == ProgramacaoSemanaApmullerReportEnum.CURTIMENTO_TANQUE) {
                    LocalDateTime dtPrevistaEntrega = programacaoSemanaView.getOppr_dtPrevistaInicial();

                    int nrDiasPrevistos = programacaoSemanaView.getOppr_nrDiasPrevisto();
                    // Moves forward one calendar day at a time and counts only days that are not
                    // holidays and not Saturday (6) or Sunday (7) in Joda's ISO numbering. E.g.
                    // starting on a Friday with 2 days: Saturday and Sunday are skipped, Monday
                    // counts 1 and Tuesday counts 2, so the result is Tuesday. With 0 days the
                    // start date is kept.
                    while (nrDiasPrevistos > 0) {
                        dtPrevistaEntrega = dtPrevistaEntrega.plusDays(1);
                        if (!feriados.contains(dtPrevistaEntrega.toLocalDate())) {
                            if ((dtPrevistaEntrega.getDayOfWeek() != 6) && (dtPrevistaEntrega.getDayOfWeek() != 7)) {
                                nrDiasPrevistos--;
                            }
                        }
                    }
                    programacaoSemanaView.setOppr_dtPrevista(dtPrevistaEntrega);
                }
            }
        }
        return result;
    }

    /**
     * The one-argument overload never loads fulão data. For every type except
     * SINTETICO_SETOR_POR_DIA, each row gets the result list itself as its report list; since that
     * same list object is sorted afterwards, the rows see the sorted order. Preventive maintenance
     * is queried row by row, and only for DIA_PONTO_VERTICAL with the SIM option.
     */
    public List<ProgramacaoSemanaView> reportProgramacaoSetorPontoDia(ProgramacaoSemanaFilter filter) throws AntaraException {
        List<ProgramacaoSemanaView> result = reportProgramacaoSetorPontoDia(filter, false);
        if (!TipoProgramacaoSemanaEnum.SINTETICO_SETOR_POR_DIA.equals(filter.getDmTipoProgramacaoSemana())) {
            for (ProgramacaoSemanaView view : result) {
                view.setReportList(result);
            }
            Collections.sort(result, new ProgramacaoSemanaViewComparator(filter));
        }
        if (TipoProgramacaoSemanaEnum.DIA_PONTO_VERTICAL.equals(filter.getDmTipoProgramacaoSemana()) && SimNao.SIM.equals(filter.getDmApresentaManutencaoPreventiva())) {
            for (ProgramacaoSemanaView view : result) {
                view.setListProgramacaoManutencaoPreventivaView(programacaoSemanaDao.queryProgramacaoManutencaoPreventiva(view));
            }
        }
        return result;
    }


    /**
     * Passing true adds the three fulão lookups inside updateDados.
     */
    public List<ProgramacaoSemanaView> reportProgramacaoSetorPontoDia(ProgramacaoSemanaFilter filter, boolean isReportFulao) throws AntaraException {
        List<ProgramacaoSemanaView> list = programacaoSemanaDao.searchProgramacaoSetorPontoDia(filter);
        return updateDados(filter, isReportFulao, list);
    }

    /**
     * Enriches the rows in place and returns the same list. An empty list comes back as is,
     * without any query.
     */
    public List<ProgramacaoSemanaView> updateDados(ProgramacaoSemanaFilter filter, boolean isReportFulao, List<ProgramacaoSemanaView> list) {
        if (CollectionsUtil.isNotEmpty(list)) {
            Set<Integer> idOrdensProducoes = getSetIdsOrdensProducoes(list);
            updateDados(filter, list, idOrdensProducoes, isReportFulao);
        }
        return list;
    }

    /**
     * Runs each bulk lookup once for the whole OP id set, then for each row picks the matching
     * entries by OP id using linear scans. The last-realized, last-planned and first-operation
     * lookups, and the fulão test and observation lists, take only the first match per OP, while
     * raw materials take every match. Two more DAO queries and the quantity derivation run once
     * per row.
     */
    private void updateDados(ProgramacaoSemanaFilter filter, List<ProgramacaoSemanaView> list, Set<Integer> setIdOrdemProducao, boolean isReportFulao) {
        List<ResumoPorOperacaoLastOperacionalView> listLastProgramacao = pesquisaLastProgramacao(setIdOrdemProducao);
        List<ResumoPorOperacaoLastOperacionalView> listLastProgramacaoPrevista = pesquisaLastProgramacaoPrevista(setIdOrdemProducao);
        List<ProgramacaoSemanaMateriaPrimaView> listMateriaPrima = pesquisaMateriaPrima(filter.getEmpresa(), setIdOrdemProducao);
        List<ProgramacaoFulaoProvaView> listFulaoProva = null;
        List<ProgramacaoFulaoObservacaoView> listFulaoObservacao = null;
        List<ProgramacaoFulaoInformeAbertoFormulaView> listFulaoInformeAbertoFormula = null;
        List<ResumoPorOperacaoFirstOperacaoView> opOperacionals = pesquisaOperacoesOP(setIdOrdemProducao);
        if (isReportFulao) {
            listFulaoProva = pesquisaFulaoProva(setIdOrdemProducao);
            listFulaoObservacao = pesquisaFulaoObservacao(setIdOrdemProducao);
            listFulaoInformeAbertoFormula = pesquisaFulaoInformeAbertoFormula(setIdOrdemProducao);
        }
        for (ProgramacaoSemanaView obj : list) {
            if (CollectionsUtil.isNotEmpty(listLastProgramacao)) {
                for (ResumoPorOperacaoLastOperacionalView resumoLastOperacional : listLastProgramacao) {
                    if (obj.getOrpr_idOrdemProducao().equals(resumoLastOperacional.getOrprIdOrdemProducao())) {
                        obj.setOpProgramacao_dtUltimoSetorRealizada(resumoLastOperacional.getOpprDtRealizada());
                        break;
                    }
                }
            }
            if (CollectionsUtil.isNotEmpty(opOperacionals)) {
                for (ResumoPorOperacaoFirstOperacaoView firstOperacaoView : opOperacionals) {
                    if (obj.getOrpr_idOrdemProducao().equals(firstOperacaoView.getIdOrdemProducao())) {
                        obj.setOper_nmOperacao(firstOperacaoView.getNmOperacao());
                        obj.setOper_idOperacao(firstOperacaoView.getIdOperacao());
                        break;
                    }
                }
            }
            if (CollectionsUtil.isNotEmpty(listLastProgramacaoPrevista)) {
                for (ResumoPorOperacaoLastOperacionalView resumoLastOperacional : listLastProgramacaoPrevista) {
                    if (obj.getOrpr_idOrdemProducao().equals(resumoLastOperacional.getOrprIdOrdemProducao())) {
                        obj.setOpProgramacao_dtUltimoSetor(resumoLastOperacional.getOpprDtPrevista());
                        break;
                    }
                }
            }
            if (CollectionsUtil.isNotEmpty(listMateriaPrima)) {
                // The HashSet drops raw-material entries that are equal to each other before they
                // are appended, so their order in the row follows the set's iteration order, not
                // the DAO order.
                Set<ProgramacaoSemanaMateriaPrimaView> setMpOp = new HashSet<ProgramacaoSemanaMateriaPrimaView>();
                for (ProgramacaoSemanaMateriaPrimaView objMP : listMateriaPrima) {
                    if (obj.getOrpr_idOrdemProducao().equals(objMP.getIdOrdemProducao())) {
                        setMpOp.add(objMP);
                    }
                }
                obj.getListProgramacaoSemanaMateriaPrimaView().addAll(setMpOp);
            }
            if (isReportFulao) {
                if (CollectionsUtil.isNotEmpty(listFulaoProva)) {
                    for (ProgramacaoFulaoProvaView objProva : listFulaoProva) {
                        if (obj.getOrpr_idOrdemProducao().equals(objProva.getIdOrdemProducao())) {
                            obj.getListProgramacaoFulaoProvaView().add(objProva);
                            break;
                        }
                    }
                }
                if (CollectionsUtil.isNotEmpty(listFulaoObservacao)) {
                    for (ProgramacaoFulaoObservacaoView objObs : listFulaoObservacao) {
                        if (obj.getOrpr_idOrdemProducao().equals(objObs.getIdOrdemProducao())) {
                            obj.getListProgramacaoFulaoObservacaoView().add(objObs);
                            break;
                        }
                    }
                }
                if (CollectionsUtil.isNotEmpty(listFulaoInformeAbertoFormula)) {
                    for (ProgramacaoFulaoInformeAbertoFormulaView objInforme : listFulaoInformeAbertoFormula) {
                        if (obj.getOrpr_idOrdemProducao().equals(objInforme.getIdOrdemProducao())) {
                            obj.setInab_DtEntrada(objInforme.getDtEntrada());
                            // intValue drops any fraction, e.g. 90.7 minutes becomes 90.
                            obj.setForm_QtMinutosFormula(objInforme.getQtMinutosFormula().intValue());
                            break;
                        }
                    }
                }
            }

            //coleta da data do anterior setor
            obj.setOpProgramacao_dtAnteriorSetor(programacaoSemanaDao.retornaDataAnteriorSetor(obj.getOrpr_idOrdemProducao(), obj.getOppr_sqOpProgramacao()));

            //retorna a quantidade da capacidade
            obj.setCalendarioTurnoDia_qtCapacidade(programacaoSemanaDao.getCapacidadePonto(obj.getCatu_idCalendarioTurno(), obj.getCatd_dtCalendarioTurnoDia()));

            //quantidade fator gerencial;
            Double qtFator = obj.getOrpr_qtFator();

            // The quantity rule depends on the report type. Outside SINTETICO2 and
            // DIA_PONTO_VERTICAL, an OP with situation "1" shows a principal quantity of 0. For
            // those two types with SALDO_OP, the principal becomes principal minus shipped minus
            // downgraded, each null or negative term counted as 0 and a negative balance clamped
            // to 0; e.g. 100 - 30 - 80 gives 0.
            if (!TipoProgramacaoSemanaEnum.SINTETICO2.equals(filter.getDmTipoProgramacaoSemana()) && !TipoProgramacaoSemanaEnum.DIA_PONTO_VERTICAL.equals(filter.getDmTipoProgramacaoSemana())) {
                if ("1".equals(obj.getOrpr_dmSituacao())) {
                    obj.setOrpr_qtPrincipal(0d);
                }
            } else if (ProgramacaoSemanaQuantidadeOPReportOption.SALDO_OP.equals(filter.getQtOpFilter())) {
                obj.setOrpr_qtPrincipal(nvl(nvl(obj.getOrpr_qtPrincipal()) - nvl(obj.getOrpr_qtExpedicao()) - nvl(obj.getOrpr_qtDesclassificada())));

            }

            // Runs after the principal adjustment above so that the managerial quantity follows
            // it. A null or negative factor gives 0.
            obj.setOrpr_qtGerencial(DecimalUtil.multiplicar(obj.getOrpr_qtPrincipal(), nvl(qtFator), 3));
        }
    }

    /**
     * Thin wrappers around single DAO calls, each taking the OP id set gathered from the rows.
     */
    private List<ResumoPorOperacaoFirstOperacaoView> pesquisaOperacoesOP(Set<Integer> idsOrdensProducoes) {
        return resumoPorOperacaoDao.searchFirstProgramacao(idsOrdensProducoes);
    }

    private List<ResumoPorOperacaoLastOperacionalView> pesquisaLastProgramacao(Set<Integer> setIdOrdemProducao) {
        return resumoPorOperacaoDao.searchLastProgramacao(setIdOrdemProducao);
    }

    private List<ResumoPorOperacaoLastOperacionalView> pesquisaLastProgramacaoPrevista(Set<Integer> setIdOrdemProducao) {
        return resumoPorOperacaoDao.searchLastProgramacaoPrevista(setIdOrdemProducao);
    }

    private List<ProgramacaoSemanaMateriaPrimaView> pesquisaMateriaPrima(Empresa empresa, Set<Integer> setIdOrdemProducao) {
        return programacaoSemanaDao.retornaClasseTamanhoSubTipoTipoPeloPercentual(empresa, setIdOrdemProducao);
    }

    private List<ProgramacaoFulaoProvaView> pesquisaFulaoProva(Set<Integer> setIdOrdemProducao) {
        return programacaoSemanaDao.retornaFulaoProva(setIdOrdemProducao);
    }

    private List<ProgramacaoFulaoObservacaoView> pesquisaFulaoObservacao(Set<Integer> setIdOrdemProducao) {
        return programacaoSemanaDao.retornaFulaoObservacao(setIdOrdemProducao);
    }

    private List<ProgramacaoFulaoInformeAbertoFormulaView> pesquisaFulaoInformeAbertoFormula(Set<Integer> setIdOrdemProducao) {
        return programacaoSemanaDao.retornaFulaoInformeAbertoFormula(setIdOrdemProducao);
    }

    /**
     * Collects the distinct OP ids of the rows; rows of the same OP with different sequences
     * collapse into one id.
     */
    private Set<Integer> getSetIdsOrdensProducoes(List<ProgramacaoSemanaView> list) {
        Set<Integer> idOrdensProducoes = new HashSet<Integer>();

        for (ProgramacaoSemanaView bean : list) {
            idOrdensProducoes.add(bean.getOrpr_idOrdemProducao());
        }
        return idOrdensProducoes;
    }

    /**
     * Maps null and negative values to 0.0 and any other value to its double; e.g. -5 gives 0.0
     * and 3 gives 3.0.
     */
    private Double nvl(Number n) {
        return ((n != null && !(n.doubleValue() < 0)) ? n.doubleValue() : 0d);
    }
}
