/*
 * Builds the per-invoice classification report. It loads flat rows from one of three DAO queries
 * chosen by the filter's data origin and groups them by expedient id and batch sequence into
 * ClassificacaoPorNotaFiscalView objects. On the way it fills each row's two quantity ratios and
 * the group's quality, skin sub-characteristic and class breakdowns. The groups and their inner
 * lists are then sorted, a class-percentage bar chart is attached to each group, and each row gets
 * its group's list so the row's unit totals cover the whole group.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.chart.Chart;
import com.belrifen.antara.util.compartilhado.chart.ValoresChart;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ClassificacaoPorNotaFiscalReportService {

    @Resource
    private ClassificacaoDiariaReportDAO reportDAO;

    /**
     * Any origin other than CLASSIFICACAO_OP or PALLET_MEDIDORA, null included, falls through to
     * the closed-production-order query. The enum values are compared by identity.
     */
    public List<ClassificacaoPorNotaFiscalView> getClassificacaoPorNotaFiscal(ClassificacaoDiariaReportFilter filter) {
        final List<ClassificacaoPorNotaFiscalEncerramentoView> queryList = new ArrayList<ClassificacaoPorNotaFiscalEncerramentoView>();
        if (OrigemDadosClassificacaoDiariaReport.CLASSIFICACAO_OP == filter.getDmOrigemDados()) {
            queryList.addAll(reportDAO.queryClassificacaoPorNotaFiscalFromClassificacoesOPs(filter));
        } else if (OrigemDadosClassificacaoDiariaReport.PALLET_MEDIDORA == filter.getDmOrigemDados()) {
            queryList.addAll(reportDAO.queryClassificacaoPorNotaFiscalFromPalletMedidora(filter));
        } else {
            queryList.addAll(reportDAO.queryClassificacaoPorNotaFiscalFromEncerramentosOPs(filter));
        }

        // createResult returns groups in hash-map order, so the sort that follows is what gives
        // the report its order.
        final List<ClassificacaoPorNotaFiscalView> result = createResult(queryList);

        // Sorting comes before the charts, so each chart's bars follow the class lists in name
        // order.
        sort(result);

        for (final ClassificacaoPorNotaFiscalView classificacaoPorNotaFiscalView : result) {
            classificacaoPorNotaFiscalView.setChartClasse(criaChartClasse(classificacaoPorNotaFiscalView));
            final List<ClassificacaoPorNotaFiscalEncerramentoView> rowsEncerramentos = classificacaoPorNotaFiscalView.getEncerramentos();
            // Links each row to its group's encerramentos list. Their getTotalUnidadesMedidas then
            // totals every row of that invoice and batch.
            for (final ClassificacaoPorNotaFiscalEncerramentoView row : rowsEncerramentos) {
                row.setReportList(rowsEncerramentos);
            }
        }

        return result;
    }

    /**
     * Groups rows by the pair (idExpediente, sqLoteExpediente). The first row seen for a key
     * supplies the group's header fields, and later rows with the same key only add their own
     * data. Every quantity getter called here must return non-null because doubleValue is called
     * on it.
     */
    private List<ClassificacaoPorNotaFiscalView> createResult(final List<ClassificacaoPorNotaFiscalEncerramentoView> queryList) {
        final Map<GenericKey, ClassificacaoPorNotaFiscalView> map = new HashMap<GenericKey, ClassificacaoPorNotaFiscalView>();
        for (final ClassificacaoPorNotaFiscalEncerramentoView encerramento : queryList) {
            final GenericKey key = new GenericKey(encerramento.getIdExpediente(), encerramento.getSqLoteExpediente());
            ClassificacaoPorNotaFiscalView classificacaoPorNotaFiscalView = map.get(key);
            if (classificacaoPorNotaFiscalView == null) {
                classificacaoPorNotaFiscalView = createClassificacaoPorNotaFiscalView(encerramento);
            }

            // A guard against dividing by zero: a non-positive quantity gives 0. For example, 1200
            // managerial over 400 invoiced gives 3.0.
            final Double vlMediaPcNF = encerramento.getQuantidadeExpediente().doubleValue() > 0 ? DecimalUtil.dividir(encerramento.getQuantidadeGerencialExpediente(), encerramento.getQuantidadeExpediente(), 2).doubleValue() : 0d;
            encerramento.setVlMediaPcNF(vlMediaPcNF);

            // Closed quantities get the same ratio and guard: 90 managerial over 30 closed gives
            // 3.0, and 0 closed gives 0.
            final Double media = encerramento.getQuantidadeEncerrada().doubleValue() > 0 ? DecimalUtil.dividir(encerramento.getQuantidadeGerencialEncerrada(), encerramento.getQuantidadeEncerrada(), 2).doubleValue() : 0d;
            encerramento.setMedia(media);

            classificacaoPorNotaFiscalView.addEncerramento(encerramento);
            // The observation is added for every row, so a group holds one entry per row,
            // including repeats and nulls.
            classificacaoPorNotaFiscalView.getObservacoes().add(encerramento.getTxObservacao());

            classificacaoPorNotaFiscalView.addQualidade(encerramento.getNmQualidadeProduto(), encerramento.getQuantidadeEncerrada(), encerramento.getQuantidadeGerencialEncerrada());
            classificacaoPorNotaFiscalView.addSubCaracteristicaPele(encerramento.getNmSubCaracteristicaPeleProduto(), encerramento.getQuantidadeEncerrada(), encerramento.getQuantidadeGerencialEncerrada());
            classificacaoPorNotaFiscalView.addClass(encerramento.getNmClasseProduto(), encerramento.getQuantidadeEncerrada(), encerramento.getQuantidadeGerencialEncerrada());

            // Stores the group so later rows with the same key find it. Putting an existing group
            // again only replaces it with itself.
            map.put(key, classificacaoPorNotaFiscalView);
        }
        return new ArrayList<ClassificacaoPorNotaFiscalView>(map.values());
    }

    /**
     * Attaches a flat, vertical bar chart titled with the message for "CLASSE". Its values are
     * each class's percentage of the group's closed quantity.
     */
    private Chart criaChartClasse(ClassificacaoPorNotaFiscalView classificacaoPorNotaFiscalView) {
        final ValoresChart valoresChartClasse = retornaPercentualValoresChart(classificacaoPorNotaFiscalView);

        final Chart chartClasse = new Chart(valoresChartClasse);

        chartClasse.setTipo(Chart.TIPO_BAR);
        chartClasse.setOrientacao(Chart.ORIENTACAO_VERTICAL);
        chartClasse.setThreeDimension(false);
        chartClasse.setAlpha(0f);
        chartClasse.setFont(new Font("Tahoma", Font.PLAIN, 20));
        chartClasse.setTitulo(DefaultMessages.get("CLASSE"));
        return chartClasse;
    }

    private ValoresChart retornaPercentualValoresChart(final ClassificacaoPorNotaFiscalView classificacaoPorNotaFiscalView) {
        final ValoresChart valoresChart = new ValoresChart();

        for (final QuantidadeDetalheCaracteristicaView object : classificacaoPorNotaFiscalView.getClasses()) {
            // Computes class quantity × 100 divided by the group's closed quantity, using 4 and 2
            // as the last arguments. For example, 30 of 120 gives 25.0. A non-positive group total
            // gives 0 for every bar.
            final Double percentual = classificacaoPorNotaFiscalView.getQuantidadeEncerrada().doubleValue() > 0 ? DecimalUtil.dividir(DecimalUtil.multiplicar(object.getQuantidade(), 100d, 4), classificacaoPorNotaFiscalView.getQuantidadeEncerrada(), 2).doubleValue() : 0d;
            final String detalhe = object.getNmDetalheCaracteristica();

            valoresChart.add(detalhe, percentual);
        }
        return valoresChart;
    }

    /**
     * Copies only the header fields from the first row of a group. Product, quality, unit totals
     * and ratios stay on the rows.
     */
    private ClassificacaoPorNotaFiscalView createClassificacaoPorNotaFiscalView(final ClassificacaoPorNotaFiscalEncerramentoView encerramento) {
        final ClassificacaoPorNotaFiscalView classificacaoPorNotaFiscalView = new ClassificacaoPorNotaFiscalView();
        classificacaoPorNotaFiscalView.setNrExpediente(encerramento.getNrExpediente());
        classificacaoPorNotaFiscalView.setIdExpediente(encerramento.getIdExpediente());
        classificacaoPorNotaFiscalView.setNrNotaFiscal(encerramento.getNrNotaFiscal());
        classificacaoPorNotaFiscalView.setDtExpediente(encerramento.getDtExpediente());
        classificacaoPorNotaFiscalView.setCdFornecedor(encerramento.getCdFornecedor());
        classificacaoPorNotaFiscalView.setNmFornecedor(encerramento.getNmFornecedor());

        classificacaoPorNotaFiscalView.setSqLoteExpediente(encerramento.getSqLoteExpediente());
        classificacaoPorNotaFiscalView.setVlUnitario(encerramento.getVlUnitario());
        classificacaoPorNotaFiscalView.setCdClasse(encerramento.getCdClasse());
        classificacaoPorNotaFiscalView.setNmClasse(encerramento.getNmClasse());

        classificacaoPorNotaFiscalView.setNrOrdemProducao(encerramento.getNrOrdemProducao());
        classificacaoPorNotaFiscalView.setCdTipoOrdemProducao(encerramento.getCdTipoOrdemProducao());
        classificacaoPorNotaFiscalView.setTxLetraAno(encerramento.getTxLetraAno());
        classificacaoPorNotaFiscalView.setCdLetraEmpresa(encerramento.getCdLetraEmpresa());

        classificacaoPorNotaFiscalView.setQuantidadeExpediente(encerramento.getQuantidadeExpediente());
        classificacaoPorNotaFiscalView.setQuantidadeGerencialExpediente(encerramento.getQuantidadeGerencialExpediente());
        classificacaoPorNotaFiscalView.setCdUnidadeMedidaExpediente(encerramento.getCdUnidadeMedidaExpediente());
        classificacaoPorNotaFiscalView.setCdUnidadeMedidaGerExpediente(encerramento.getCdUnidadeMedidaGerExpediente());
        return classificacaoPorNotaFiscalView;
    }

    /**
     * Groups are ordered by expedient number and then batch sequence. Within each group, rows are
     * ordered by product code and the three breakdowns by detail name. The fields are named as
     * strings, so renaming those properties must update these names.
     */
    private void sort(final List<ClassificacaoPorNotaFiscalView> result) {
        CollectionsUtil.sortByFields(result, "nrExpediente", "sqLoteExpediente");

        for (final ClassificacaoPorNotaFiscalView view : result) {
            CollectionsUtil.sortByFields(view.getEncerramentos(), "cdProduto");
            CollectionsUtil.sortByFields(view.getQualidades(), "nmDetalheCaracteristica");
            CollectionsUtil.sortByFields(view.getSubCaracteristicaPeles(), "nmDetalheCaracteristica");
            CollectionsUtil.sortByFields(view.getClasses(), "nmDetalheCaracteristica");
        }
    }

}
