/*
 * Builds the classification-control report for a filter. report() picks the source rows by report
 * type, taken from ControleClassificacaoDAO over the whole period, over the final day only, or in
 * weekly buckets. It then converts quantities to the filter's unit, wraps every row in one
 * company-level master view and groups the items under it. Several helpers change the filter's
 * dtInicial and dtFinal in place, so report() saves both first, restores them afterwards, and
 * calls the helpers in a fixed order. For rejection reports, production totals are rebuilt from
 * classified quantities. The rejeição-definitivo type turns each daily row into primary, recovered
 * and definitive rows and adds per-week accumulations beside them.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.enums.ControleClassificacaoDiarioReportEnum;
import com.belrifen.antara.enums.DiarioAcumuladoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.qualidade.dao.ControleClassificacaoDAO;
import com.belrifen.antara.industrial.qualidade.reports.ControleClassificacaoFilter;
import com.belrifen.antara.industrial.qualidade.reports.ControleClassificacaoItemView;
import com.belrifen.antara.industrial.qualidade.reports.ControleClassificacaoView;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ControleClassificacaoService implements Serializable{

    /**
     * Source of every row in the report; all four search methods take the filter as it stands at
     * the moment of the call, including any dates a helper has just changed.
     */
    @Resource
    private ControleClassificacaoDAO controleClassificacaoDiarioDao;
    /**
     * Converts item quantities whose unit differs from the unit chosen in the filter.
     */
    @Resource
    private FatorConversaoBO fatorConversaoBO;

    /**
     * Returns the report as a single master view, or null when nothing remains to show. The filter
     * passed in has its dates changed during the call and set back to their original values before
     * the method returns.
     */
    public List<ControleClassificacaoView> report(ControleClassificacaoFilter filter) throws AntaraException {
        // Saved because createListDiario, createListDiarioAcumulado and
        // createListRejeicaoDefinitivo overwrite the filter's dates.
        LocalDate dtInicial = filter.getDtInicial();
        LocalDate dtFinal = filter.getDtFinal();

        List<ControleClassificacaoItemView> list = null;
        // Daily and order/OP reports come straight from the DAO. Rejection types are assembled
        // from grouped-article searches. A type matched by none of these branches leaves list
        // null, and the method then returns null.
        if (filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.DIARIO_DE_CLASSIFICACAO) {
            list = controleClassificacaoDiarioDao.searchControleClassificacaoDiario(filter);
        } else if (filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.CLASSIFICACAO_PEDIDO_OP) {
            list = controleClassificacaoDiarioDao.searchControleClassificacaoPedidoOp(filter);
        } else if (filter.getDmTipoRelatorio().getPorRejeicao()) {
            if (filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.REJEICAO_DEFINITIVO) {
                // Rejeição definitivo starts from the final day only; the weekly accumulations are
                // added below.
                list = createListDiario(filter);
            } else {
                list = createListDiarioAcumulado(filter);
            }
        }

        if (filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.REJEICAO_DEFINITIVO) {
            //Atribui Duplicadamente os valores Rejeição Primário e Recuperado Primário      
            filter.setDtInicial(dtInicial);
            // createListDiario has set dtInicial to the final date, so it is restored first;
            // otherwise every weekly bucket would start on the last day. dtFinal is still the
            // original value, because createListDiario does not touch it.
            List<ControleClassificacaoItemView> listAcumulado = createListRejeicaoDefinitivo(filter);

            if (CollectionsUtil.isNotEmpty(list)) {
                // Marks DIARIO rows with sequence "1" before copying, so each of their three
                // copies already carries "1" for the grouping in summarizeByGrupo.
                List<ControleClassificacaoItemView> listDiario = setSequenceRejeicaoDefinitivo(list);
                // The daily rows are swapped for their labelled triples; with createListDiario as
                // the source, every row is DIARIO, so all of them are replaced.
                list.removeAll(listDiario);
                list.addAll(duplicateRejeicaoDefinitivo(listDiario));
            }

            // Each weekly row shows its definitive quantity. A copy is taken after that assignment
            // and relabelled as accumulated definitive, with sequence "3" and no production order.
            // The weekly rows themselves, with sequence "2", are appended afterwards. The final
            // list order is the sequence-1 triples, then the sequence-3 copies, then the
            // sequence-2 weekly rows.
            for (ControleClassificacaoItemView view : listAcumulado) {
                view.setSumNrPontuacao(view.getQtDefinitivo());
                ControleClassificacaoItemView newView = new ControleClassificacaoItemView();
                BeanUtils.copy(view, newView);
                newView.setSqRejeicaoDefinitivo("3");
                newView.setTxOrdemProducao(null);
                newView.setDmDiarioAcumulado(DiarioAcumuladoEnum.ACUMULADO);
                newView.setTxRejeicaoDefinitivo(DefaultMessages.get("REJEICAO_DEFINITIVO") + "-" + DefaultMessages.get("ACUMULADO"));
                list.add(newView);
            }
            list.addAll(listAcumulado);
        }

        /**
         * Retorna as datas informadas inicialmente
         */
        filter.setDtInicial(dtInicial);
        filter.setDtFinal(dtFinal);

        List<ControleClassificacaoView> result = null;
        if (CollectionsUtil.isNotEmpty(list)) {
            // Conversion runs before any summing, so master and group totals add values in a
            // single unit.
            convertToSameUnit(filter.getUnidadeMedida(), list);
            result = createListMaster(filter, list);
            updatePercentage(filter, result);

            if (filter.getDmTipoRelatorio().getPorRejeicao()) {
                // Applied after all summaries are built, so the totals still include items that
                // this filter then drops.
                result = runFilterSubAgrupacao(filter, result);
            }
        }
        // Callers get null, never an empty list, when there are no rows, or when the master's item
        // list is empty, for example after the sub-grouping filter has removed everything.
        if (result == null) {
            if (CollectionsUtil.isEmpty(result)) {
                return null;
            }
        } else if (CollectionsUtil.isEmpty(result)) {
            return null;
        } else {
            ControleClassificacaoView view = result.get(0);
            if (CollectionsUtil.isEmpty(view.getListItens())) {
                return null;
            }
        }

        return result;
    }

    /**
     * Assigns the definitive-report sequence in place and returns only the DIARIO rows, so the
     * caller can replace them. ACUMULADO rows get sequence "3" and the accumulated label but stay
     * in the list. Rows of any other kind are left untouched.
     */
    private List<ControleClassificacaoItemView> setSequenceRejeicaoDefinitivo(List<ControleClassificacaoItemView> list) {
        List<ControleClassificacaoItemView> listDiario = new ArrayList<>();

        for (ControleClassificacaoItemView view : list) {
            if (view.getDmDiarioAcumulado() == DiarioAcumuladoEnum.DIARIO) {
                view.setSqRejeicaoDefinitivo("1");
                listDiario.add(view);
            } else if (view.getDmDiarioAcumulado() == DiarioAcumuladoEnum.ACUMULADO) {
                view.setSqRejeicaoDefinitivo("3");
                view.setTxRejeicaoDefinitivo(DefaultMessages.get("REJEICAO_DEFINITIVO") + "-" + DefaultMessages.get("ACUMULADO"));
            }
        }

        return listDiario;
    }

    /**
     * With no sub-groupings selected, the views come back unchanged. Otherwise each view keeps
     * only items whose cdGrupoDefeito equals the code of a selected DetalheCaracteristica. Only
     * each view's own item list is replaced; group views linked from the items keep the contents
     * they had.
     */
    private List<ControleClassificacaoView> runFilterSubAgrupacao(ControleClassificacaoFilter filter, List<ControleClassificacaoView> listAcumulado) {
        //Mantém apenas os itens das sub-agrupações selecionadas
        if (CollectionsUtil.isNotEmpty(listAcumulado) && CollectionsUtil.isNotEmpty(filter.getSubAgrupacoes())) {
            for (ControleClassificacaoView controle : listAcumulado) {
                List<ControleClassificacaoItemView> list = new ArrayList<>();
                for (ControleClassificacaoItemView view : controle.getListItens()) {
                    for (DetalheCaracteristica sub : filter.getSubAgrupacoes()) {
                        if (sub.getCdDetalheCaracteristica().equals(view.getCdGrupoDefeito())) {
                            list.add(view);
                        }
                    }
                }
                controle.setListItens(list);
            }
        }

        return listAcumulado;
    }

    /**
     * Marks every row of one search with the period kind it came from, which summarizeByGrupo
     * later uses to separate daily from accumulated totals.
     */
    private void setValoresDiarioAcumulado(List<ControleClassificacaoItemView> listAcumulado, DiarioAcumuladoEnum diarioAcumulado) {
        for (ControleClassificacaoItemView view : listAcumulado) {
            view.setDmDiarioAcumulado(diarioAcumulado);
        }
    }

    /**
     * The report always has exactly one top-level view, keyed by the filter company's code. Its
     * summary covers all rows before any grouping.
     */
    private List<ControleClassificacaoView> createListMaster(ControleClassificacaoFilter filter, List<ControleClassificacaoItemView> list) {
        ControleClassificacaoView beanMaster = new ControleClassificacaoView();

        beanMaster.setCdKey(filter.getEmpresa().getCdEmpresa().toString());
        beanMaster.setNmKey("Empresa");
        beanMaster.setSummarize(createSummarizeTotal(filter, list));
        beanMaster.getListItens().addAll(list);

        List<ControleClassificacaoView> result = new ArrayList<>();
        result.add(beanMaster);
        return result;
    }

    /**
     * Each item is stamped with the filter's dmTipoFiltro before addValues reads it, and it keeps
     * that value for the later grouping.
     */
    private ControleClassificacaoSummarize createSummarizeTotal(ControleClassificacaoFilter filter, List<ControleClassificacaoItemView> list) {
        ControleClassificacaoSummarize summarize = new ControleClassificacaoSummarize();
        summarize.setCdKey(filter.getEmpresa().getCdEmpresa().toString());
        summarize.setNmKey("Empresa");

        for (ControleClassificacaoItemView item : list) {
            item.setDmTipoFiltro(filter.getDmTipoFiltro());
            summarize.addValues(item);
        }
        return summarize;
    }

    /**
     * Runs the grouping for each master; createListMaster produces exactly one.
     */
    private void updatePercentage(ControleClassificacaoFilter filter, List<ControleClassificacaoView> result) {
        for (ControleClassificacaoView bean : result) {
            summarizeByGrupo(filter, bean);
        }
    }

    /**
     * Only rows whose unit id is set and differs from the filter's unit are converted. Four
     * quantities are converted, and null quantities are skipped. The filter's unit must be
     * non-null whenever any row has a unit id, since its id is read for the comparison.
     */
    private void convertToSameUnit(UnidadeMedida unidadeMedida, List<ControleClassificacaoItemView> result) {
        for (ControleClassificacaoItemView bean : result) {
            if ((bean.getIdUnidadeMedida() != null) && (!bean.getIdUnidadeMedida().equals(unidadeMedida.getIdUnidadeMedida()))) {
                if (bean.getQtProducao() != null) {
                    Number qtConvertida = fatorConversaoBO.getValorConvertido(bean.getIdUnidadeMedida(),
                            unidadeMedida.getIdUnidadeMedida(), bean.getQtProducao());
                    bean.setQtProducao(qtConvertida);
                }
                if (bean.getSumNrPontuacao() != null) {
                    Number qtConvertida = fatorConversaoBO.getValorConvertido(bean.getIdUnidadeMedida(),
                            unidadeMedida.getIdUnidadeMedida(), bean.getSumNrPontuacao());
                    bean.setSumNrPontuacao(qtConvertida);
                }
                if (bean.getSumQtPecasRecuperadas() != null) {
                    Number qtConvertida = fatorConversaoBO.getValorConvertido(bean.getIdUnidadeMedida(),
                            unidadeMedida.getIdUnidadeMedida(), bean.getSumQtPecasRecuperadas());
                    bean.setSumQtPecasRecuperadas(qtConvertida);
                }
                if (bean.getSumQtDefeitosTestes() != null) {
                    Number qtConvertida = fatorConversaoBO.getValorConvertido(bean.getIdUnidadeMedida(),
                            unidadeMedida.getIdUnidadeMedida(), bean.getSumQtDefeitosTestes());
                    bean.setSumQtDefeitosTestes(qtConvertida);
                }
            }
        }
    }

    /**
     * Groups the master's items by a key chosen from the report type. Any type not listed puts
     * every item in the group with key "". The map is local, so the groups are reachable only
     * through each item's controleClassificacaoGrupo link.
     */
    private void summarizeByGrupo(ControleClassificacaoFilter filter, ControleClassificacaoView controleTotal) {
        Map<String, ControleClassificacaoView> map = new HashMap<>();
        for (ControleClassificacaoItemView bean : controleTotal.getListItens()) {
            String cdKey = "";
            if (filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.DIARIO_DE_CLASSIFICACAO) {
                cdKey = bean.getGrupoArtigoFormatted();
            } else if (filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.CLASSIFICACAO_PEDIDO_OP) {
                cdKey = bean.getArtigoFormatted();
            } else if (filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.REJEICAO_GRUPO_ARTIGO) {
                cdKey = bean.getGrupoArtigoFormatted();
            } else if (filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.REJEICAO_ARTIGO) {
                cdKey = bean.getArtigoFormatted();
            } else if (filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.REJEICAO_DEFINITIVO) {
                // Rejeição definitivo groups by sequence: "1" for the daily triples, "2" for
                // weekly buckets and "3" for accumulated rows.
                cdKey = bean.getSqRejeicaoDefinitivo();
            }

            ControleClassificacaoView controleGrupo = map.get(cdKey);
            if (controleGrupo == null) {
                controleGrupo = new ControleClassificacaoView();
                controleGrupo.setCdKey(cdKey);
                controleGrupo.setNmKey(filter.getDmTipoRelatorio().toString());
                controleGrupo.setSummarize(new ControleClassificacaoSummarize());
            }

            // Each item keeps links to both its group and the master, so each row can reach its
            // group and master views.
            bean.setControleClassificacaoGrupo(controleGrupo);
            bean.setControleClassificacaoTotal(controleTotal);

            controleGrupo.getSummarize().addValues(bean);
            controleGrupo.getListItens().add(bean);
            map.put(cdKey, controleGrupo);
        }

        //Adiciona quantidades somadas
        if (filter.getDmTipoRelatorio().getPorRejeicao()) {
            // Within each group, items are split by diário/acumulado kind, and each part gets its
            // own production total.
            for (String grupo : map.keySet()) {
                Map<DiarioAcumuladoEnum, List<ControleClassificacaoItemView>> mapDiarioAcumulado = new HashMap<>();
                ControleClassificacaoView view = map.get(grupo);
                for (ControleClassificacaoItemView item : view.getListItens()) {
                    DiarioAcumuladoEnum diarioAcumulado = item.getDmDiarioAcumulado();
                    List<ControleClassificacaoItemView> listItem = mapDiarioAcumulado.get(diarioAcumulado);
                    if (listItem == null) {
                        listItem = new ArrayList<>();
                    }
                    listItem.add(item);
                    mapDiarioAcumulado.put(diarioAcumulado, listItem);
                }

                for (DiarioAcumuladoEnum diarioAcumulado : mapDiarioAcumulado.keySet()) {
                    // Sums qtClassificado only for items flagged SIM for horizontal sum, then
                    // writes that sum as qtProducao on every item of the part. This overwrites the
                    // converted value. For example, rows SIM 10, NAO 5 and SIM 3 each end with
                    // qtProducao 13.
                    Number qtProducao = 0;
                    List<ControleClassificacaoItemView> listItem = mapDiarioAcumulado.get(diarioAcumulado);

                    //Seta o total da verticalmente nos campos 'Total do Grupo da Data' (qtProducao)
                    for (ControleClassificacaoItemView viewItem : listItem) {
                        if (SimNao.SIM.equals(viewItem.getDmSomaHorizontal())) {
                            qtProducao = DecimalUtil.somar(qtProducao, viewItem.getQtClassificado(), 0);
                        }
                    }
                    for (ControleClassificacaoItemView viewItem : listItem) {
                        viewItem.setQtProducao(qtProducao);
                    }

                    //Para o relatorio Rejeição Definitivo, faz uma soma separada apenas da 'Rejeição Primario'
                    if (filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.REJEICAO_DEFINITIVO) {
                        // Sequence-1 rows are recomputed from only the "1-" (rejection-primary)
                        // copies. This way the recovered and definitive copies of the same day
                        // share the primary rejection total as their base. Every sequence-1 row
                        // needs a non-null label; duplicateRejeicaoDefinitivo sets one on each
                        // copy.
                        qtProducao = 0;
                        for (ControleClassificacaoItemView viewItem : listItem) {
                            if ("1".equals(viewItem.getSqRejeicaoDefinitivo())) {
                                if (viewItem.getTxRejeicaoDefinitivo().contains("1-")) {
                                    qtProducao = DecimalUtil.somar(qtProducao, viewItem.getQtClassificado(), 0);
                                }
                            }
                        }

                        for (ControleClassificacaoItemView viewItem : listItem) {
                            if ("1".equals(viewItem.getSqRejeicaoDefinitivo())) {
                                viewItem.setQtProducao(qtProducao);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Searches one weekly bucket. Its end date is first cut back to dtLimite, the period's own
     * final date, so no bucket reads past it.
     */
    private List<ControleClassificacaoItemView> fillDataRejectWeek(ControleClassificacaoFilter filter, LocalDate dtLimite, DiarioAcumuladoEnum diarioAcumulado) {
        // The end date set here stays in the filter; the caller sets it again before the next
        // bucket.
        if (filter.getDtFinal().isAfter(dtLimite)) {
            filter.setDtFinal(dtLimite);
        }
        List<ControleClassificacaoItemView> listSemanal = controleClassificacaoDiarioDao.searchControleClassificacaoGrupoArtigo(filter);
        setValoresDiarioAcumulado(listSemanal, diarioAcumulado);
        return listSemanal;
    }

    /**
     * Cria uma lista contendo os dados do acumulado e do diário para o período
     * informado no filtro.
     */
    private List<ControleClassificacaoItemView> createListDiarioAcumulado(ControleClassificacaoFilter filter) {
        // The first search covers the whole period as ACUMULADO. Then dtInicial moves to the final
        // date, so the second search covers only that day as DIARIO. The filter keeps the moved
        // start date, and report() restores it. Accumulated rows come first in the returned list.
        List<ControleClassificacaoItemView> listAcumulado = controleClassificacaoDiarioDao.searchControleClassificacaoGrupoArtigo(filter);
        setValoresDiarioAcumulado(listAcumulado, DiarioAcumuladoEnum.ACUMULADO);

        filter.setDtInicial(filter.getDtFinal());
        List<ControleClassificacaoItemView> listDiario = controleClassificacaoDiarioDao.searchControleClassificacaoGrupoArtigo(filter);
        setValoresDiarioAcumulado(listDiario, DiarioAcumuladoEnum.DIARIO);

        listAcumulado.addAll(listDiario);

        return listAcumulado;
    }

    /**
     * Cria uma lista contendo apenas os dados do diário (data final informada
     * no filtro).
     */
    private List<ControleClassificacaoItemView> createListDiario(ControleClassificacaoFilter filter) {
        List<ControleClassificacaoItemView> listAcumulado = new ArrayList<>();

        // The moved start date stays in the filter; report() puts the original back before the
        // weekly searches.
        filter.setDtInicial(filter.getDtFinal());
        List<ControleClassificacaoItemView> listDiario = controleClassificacaoDiarioDao.searchControleClassificacaoGrupoArtigo(filter);
        setValoresDiarioAcumulado(listDiario, DiarioAcumuladoEnum.DIARIO);

        listAcumulado.addAll(listDiario);

        return listAcumulado;
    }

    /**
     * Divide o período em semanas (Ex: 1-7, 8-15, 16-23, 24-31) e atribui um
     * acumulado para cada semana.
     */
    private List<ControleClassificacaoItemView> createListRejeicaoDefinitivo(ControleClassificacaoFilter filter) {
        // Bucket offsets are counted from dtInicial, while the cut-offs use the final date's day
        // of month. The day ranges therefore match calendar days only when dtInicial is the 1st.
        // Example: from the 1st to the 20th, nrDiaFinal is 20, so the buckets run 1st–7th,
        // 8th–15th and 16th–20th (start+19), and the fourth bucket is skipped.
        LocalDate dtInicial = filter.getDtInicial();

        List<ControleClassificacaoItemView> listAcumulado = new ArrayList<>();
        filter.setDtInicial(dtInicial);
        LocalDate dtPesquisa = filter.getDtInicial();
        int nrDiaFinal = filter.getDtFinal().getDayOfMonth();
        LocalDate dtLimite = filter.getDtFinal();

        //Acumula o dia 1 até o dia 7
        if (nrDiaFinal < 7) {
            // A final day below 7, say 5, ends the first bucket at start+4, that is, on the 5th.
            filter.setDtFinal(dtPesquisa.plusDays(nrDiaFinal - 1));
        } else {
            filter.setDtFinal(dtPesquisa.plusDays(6));
        }
        listAcumulado.addAll(fillDataRejectWeek(filter, dtLimite, DiarioAcumuladoEnum.REJEICAO_DEFINITIVO_01_07));

        //Acumula o dia 8 até o dia 15
        if (nrDiaFinal >= 8) {
            filter.setDtInicial(dtPesquisa.plusDays(7));
            if (nrDiaFinal < 15) {
                filter.setDtFinal(dtPesquisa.plusDays(nrDiaFinal - 1));
            } else {
                filter.setDtFinal(dtPesquisa.plusDays(14));
            }
            listAcumulado.addAll(fillDataRejectWeek(filter, dtLimite, DiarioAcumuladoEnum.REJEICAO_DEFINITIVO_08_15));
        }

        //Acumula o dia 16 até o dia 23
        if (nrDiaFinal >= 16) {
            filter.setDtInicial(dtPesquisa.plusDays(15));
            if (nrDiaFinal < 23) {
                filter.setDtFinal(dtPesquisa.plusDays(nrDiaFinal - 1));
            } else {
                filter.setDtFinal(dtPesquisa.plusDays(22));
            }
            listAcumulado.addAll(fillDataRejectWeek(filter, dtLimite, DiarioAcumuladoEnum.REJEICAO_DEFINITIVO_16_23));
        }

        //Acumula o dia 24 até o limite final
        if (nrDiaFinal >= 24) {
            filter.setDtInicial(dtPesquisa.plusDays(23));
            // The last bucket ends on the final date when that falls before the month's last day,
            // and otherwise on the last day of the start date's month. fillDataRejectWeek still
            // limits it to dtLimite.
            if (nrDiaFinal < DateUtils.getUltimoDiaMes(dtPesquisa).getDayOfMonth()) {
                filter.setDtFinal(dtPesquisa.plusDays(nrDiaFinal - 1));
            } else {
                filter.setDtFinal(DateUtils.getUltimoDiaMes(dtPesquisa));
            }
            listAcumulado.addAll(fillDataRejectWeek(filter, dtLimite, DiarioAcumuladoEnum.REJEICAO_DEFINITIVO_24_31));
        }

        // Every weekly row gets sequence "2" and is labelled with its bucket's name, the name read
        // back through getNmDiarioAcumulado.
        for (ControleClassificacaoItemView view : listAcumulado) {
            view.setSqRejeicaoDefinitivo("2");
            view.setTxRejeicaoDefinitivo(view.getNmDiarioAcumulado());
        }

        return listAcumulado;
    }

    /**
     * Produces three rows per daily row, grouped by kind: first all rejection-primary rows
     * (qtClassificado), then all recovered rows (recovered pieces), then all definitive rows
     * (qtDefinitivo). Each measure goes into sumNrPontuacao. For example, two daily rows give six
     * rows. The "1-" prefix is what summarizeByGrupo looks for.
     */
    private List<ControleClassificacaoItemView> duplicateRejeicaoDefinitivo(List<ControleClassificacaoItemView> listDiario) {
        List<ControleClassificacaoItemView> listFinal = new ArrayList<>();
        List<ControleClassificacaoItemView> listDiarioRejeicaoPrimario = new ArrayList<>();

        for (ControleClassificacaoItemView view : listDiario) {
            ControleClassificacaoItemView viewNew = copyView(view);
            viewNew.setSumNrPontuacao(view.getQtClassificado());
            viewNew.setTxRejeicaoDefinitivo("1-" + DefaultMessages.get("REJEICAO_PRIMARIO"));
            listDiarioRejeicaoPrimario.add(viewNew);
        }

        List<ControleClassificacaoItemView> listDiarioRecuperadoPrimario = new ArrayList<>();
        for (ControleClassificacaoItemView view : listDiario) {
            ControleClassificacaoItemView viewNew = copyView(view);
            viewNew.setSumNrPontuacao(view.getSumQtPecasRecuperadas());
            viewNew.setTxRejeicaoDefinitivo("2-" + DefaultMessages.get("RECUPERADO_PRIMARIO"));
            listDiarioRecuperadoPrimario.add(viewNew);
        }

        List<ControleClassificacaoItemView> listDiarioDefinitivoPrimario = new ArrayList<>();
        for (ControleClassificacaoItemView view : listDiario) {
            ControleClassificacaoItemView viewNew = copyView(view);
            viewNew.setSumNrPontuacao(view.getQtDefinitivo());
            viewNew.setTxRejeicaoDefinitivo("3-" + DefaultMessages.get("REJEICAO_DEFINITIVO"));
            listDiarioDefinitivoPrimario.add(viewNew);
        }

        listFinal.addAll(listDiarioRejeicaoPrimario);
        listFinal.addAll(listDiarioRecuperadoPrimario);
        listFinal.addAll(listDiarioDefinitivoPrimario);

        return listFinal;
    }

    /**
     * The three sums are zeroed after the copy, so each duplicate shows only the measure the
     * caller assigns next, not the source row's values.
     */
    private ControleClassificacaoItemView copyView(ControleClassificacaoItemView view) {
        ControleClassificacaoItemView viewNew = new ControleClassificacaoItemView();
        BeanUtils.copy(view, viewNew);
        viewNew.setSumNrPontuacao(0);
        viewNew.setSumQtDefeitosTestes(0);
        viewNew.setSumQtPecasRecuperadas(0);

        return viewNew;
    }
}
