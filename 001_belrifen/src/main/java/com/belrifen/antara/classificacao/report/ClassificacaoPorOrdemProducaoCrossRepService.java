package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

/**
 * Classe Service para {@link ClassificacaoDiariaReportFilter}. Essa classe deverá ter os métodos para dar suporte da tela de Classificação Por Ordem de
 * Produção.
 * 
 */
@AntaraService
public class ClassificacaoPorOrdemProducaoCrossRepService {
    @Resource
    private ClassificacaoDiariaReportDAO classificacaoDiariaReportDAO;

    public ClassificacaoPorOrdemProducaoCrossRepService() {
        // EMPTY CONSTRUCTOR.
    }

    /**
     * Popula a classificação por ordem de produção.
     * 
     * @param filter
     *            Filtro de pesquisa.
     * @return Filtro populado.
     */
    public ClassificacaoDiariaReportFilter getClassificacaoPorOrdemProducao(final ClassificacaoDiariaReportFilter filter) {

        // Order matters: grouping must come before the unit totals so totals sum merged rows, and
        // totals are appended before sorting so they fall into place by order "99".
        List<ClassificacaoDiariaReportView> classificacoes = this.classificacaoDiariaReportDAO.queryClassificacaoPorOrdemProducao(filter);
        classificacoes = this.agrupaClasse(classificacoes);
        classificacoes = this.geraListaComTotaisDiariosPorUnidadeMedida(classificacoes);
        // Runs after total rows are appended; the filter totals skip those total rows' quantities.
        this.calculaTotais(filter, classificacoes);
        this.order(classificacoes);
        filter.setjFreeChart(this.retornaGrafico(classificacoes));
        filter.setClassificacoesDiarias(classificacoes);

        return filter;
    }

    /**
     * Calcula totais.
     * 
     * @param filter
     *            Filtro.
     * @param classificacoesDiarias
     *            Lista de classificação diária.
     */
    private void calculaTotais(final ClassificacaoDiariaReportFilter filter, final List<ClassificacaoDiariaReportView> classificacoesDiarias) {
        Double totalQtde = 0D;
        Double totalQtdeGer = 0D;

        for (ClassificacaoDiariaReportView view : classificacoesDiarias) {
            // Plain addition unboxes, so a null quantity on any row throws here.
            if (!view.isTotalPorUnidadeDeMedida()) {
                totalQtde = totalQtde + view.getQuantidadePrincipal();
                totalQtdeGer = totalQtdeGer + view.getQuantidadeGerencial();
            }
            // Every row gets a reference to the same full list, total rows included.
            view.setList(classificacoesDiarias);
        }

        filter.setTotalQtde(totalQtde);
        filter.setTotalQtdeGer(totalQtdeGer);
    }

    /**
     * Retorna grafico.
     * 
     * @param views
     *            Lista de views.
     * @return Gráfico.
     */
    private JFreeChart retornaGrafico(final List<ClassificacaoDiariaReportView> views) {
        List<DetalheCaracteristicaRep> listClasses = new ArrayList<DetalheCaracteristicaRep>();
        Double somaPeles = 0D;

        for (ClassificacaoDiariaReportView view : views) {
            // Total rows are left out so the pie only reflects real classes.
            if (!view.isTotalPorUnidadeDeMedida()) {
                somaPeles = DecimalUtil.somar(somaPeles, view.getQtMovimento(), 0);

                boolean insereClasse = true;
                for (DetalheCaracteristicaRep classifClasse : listClasses) {
                    if (classifClasse.getNmDetalheCaracteristica().equals(view.getNmClasse())) {
                        classifClasse.setQtPeles(DecimalUtil.somar(view.getQtMovimento(), classifClasse.getQtPeles(), 0));
                        insereClasse = false;
                        break;
                    }
                }

                if (insereClasse) {
                    DetalheCaracteristicaRep classifClasse = new DetalheCaracteristicaRep();
                    classifClasse.setNmDetalheCaracteristica(view.getNmClasse());
                    classifClasse.setQtPeles(view.getQtMovimento().doubleValue());
                    listClasses.add(classifClasse);
                }
            }
        }

        DefaultPieDataset dataset = new DefaultPieDataset();

        for (DetalheCaracteristicaRep view : listClasses) {
            // Share in percent with two decimals, e.g. 30 of 120 pieces gives 25.0.
            Double percentual = DecimalUtil.dividir(DecimalUtil.multiplicar(view.getQtPeles().doubleValue(), 100D, 4), somaPeles, 2);
            String displayLabel = view.getNmDetalheCaracteristica() + " - " + percentual + " %";

            // The label carries the percentage, so two classes with equal name and percentage
            // would share one slice key.
            dataset.setValue(displayLabel, view.getQtPeles());
        }

        JFreeChart chart = ChartFactory.createPieChart(DefaultMessages.get("CLASSIFICACAO"), dataset, true, true, false);

        PiePlot plot = (PiePlot) chart.getPlot();

        plot.setSectionOutlinesVisible(false);
        plot.setLabelFont(new Font("SansSerif", Font.PLAIN, 10));
        plot.setNoDataMessage("No data available");
        plot.setSimpleLabels(true);

        return chart;
    }

    /**
     * Classe privada para agrupar as classes dentro de uma ordem de produção.
     */
    private static class DetalheCaracteristicaRep {
        /**
         * Descrição da classe.
         */
        private String nmDetalheCaracteristica;

        /**
         * Quantidade de peles.
         */
        private Double qtPeles;

        /**
         * Retorna o nome da classe.
         * 
         * @return String
         */
        public String getNmDetalheCaracteristica() {
            return nmDetalheCaracteristica;
        }

        /**
         * Seta o nome da classe.
         * 
         * @param nmDetalheCaracteristica
         *            Nm de Detalhe Característica.
         */
        public void setNmDetalheCaracteristica(final String nmDetalheCaracteristica) {
            this.nmDetalheCaracteristica = nmDetalheCaracteristica;
        }

        /**
         * Quantidade de peles.
         * 
         * @return Double
         */
        public Double getQtPeles() {
            return qtPeles;
        }

        /**
         * Seta a quantidade de peles.
         * 
         * @param qtPeles
         *            Quantidade de peles.
         */
        public void setQtPeles(final Double qtPeles) {
            this.qtPeles = qtPeles;
        }
    }

    /**
     * Método responsável para agrupar as classes que se repitam, somando os quantitativos.
     * 
     * @param listClassificacao
     *            Lista de classificação
     * @return lista de classes agrupadas.
     */
    private List<ClassificacaoDiariaReportView> agrupaClasse(final List<ClassificacaoDiariaReportView> listClassificacao) {

        // Rows with the same production order, class and unit are merged through addView; the map
        // gives no order, so sorting must follow.
        Function<ClassificacaoDiariaReportView, GenericKey> keyFunction = view -> new GenericKey(view.getTxOrdemProducao(), view.getCdClasse(),
                view.getCdUnidadeMedida());

        Map<GenericKey, ClassificacaoDiariaReportView> map = listClassificacao.stream().collect(
                Collectors.toMap(keyFunction, view -> view, ClassificacaoDiariaReportView::addView));

        return new ArrayList<>(map.values());
    }

    /**
     * Método responsável por ordenar a lista por nr. ordemProducao, order, unidade e classe.
     * 
     * @param listClassificacao
     *            Lista de classificação.
     */
    private void order(final List<ClassificacaoDiariaReportView> listClassificacao) {
        listClassificacao.sort(Comparator.comparing(ClassificacaoDiariaReportView::getTxOrdemProducao)
                .thenComparing(ClassificacaoDiariaReportView::getOrder).thenComparing(ClassificacaoDiariaReportView::getCdUnidadeMedida)
                .thenComparing(ClassificacaoDiariaReportView::getCdClasse));
    }

    /**
     * Método responsável para gerar a lista final com os totais por unidade de medida.
     * 
     * @param listClassificacao
     *            Lista de classificação.
     * @return retorna lista de classificação acrescidas dos totais por unidade de medida.
     */
    private List<ClassificacaoDiariaReportView> geraListaComTotaisDiariosPorUnidadeMedida(final List<ClassificacaoDiariaReportView> listClassificacao) {

        // Keys concatenate order text and unit without a separator, so distinct pairs can collide,
        // e.g. "1"+"23" and "12"+"3".
        HashMap<String, ClassificacaoDiariaReportView> hash = new HashMap<>();

        for (ClassificacaoDiariaReportView view : listClassificacao) {

            String key = this.buildKeyClassificacaoPorOrdemProducao(view, true);
            if (hash.get(key) == null) {

                ClassificacaoDiariaReportView newView = new ClassificacaoDiariaReportView();
                newView.setTotalPorUnidadeDeMedida(true);
                newView.setCdClasse(view.getCdClasse());
                newView.setNmClasse(DefaultMessages.get("TOTAL") + " " + view.getCdUnidadeMedida());
                newView.setTxOrdemProducao(view.getTxOrdemProducao());
                newView.setQtMovimento(new Double(0));
                newView.setQtMovimentoGer(new Double(0));
                newView.setCdUnidadeMedida(view.getCdUnidadeMedida());
                newView.setCdUnidadeMedidaGer(view.getCdUnidadeMedida());
                // Order "99" places each total after its production order's normal rows when
                // sorted.
                newView.setOrder("99");
                hash.put(key, newView);
            }

            ClassificacaoDiariaReportView agrupado = hash.get(key);
            agrupado.setQtMovimento(DecimalUtil.somar(agrupado.getQtMovimento(), view.getQuantidadePrincipal(), 2));

            // The management quantity is only added when the row's management unit equals the
            // total's main unit.
            if (agrupado.getCdUnidadeMedida().equals(view.getCdUnidadeMedidaGer())) {
                agrupado.setQtMovimentoGer(DecimalUtil.somar(agrupado.getQtMovimentoGer(), view.getQuantidadeGerencial(), 2));
            }
        }

        for (ClassificacaoDiariaReportView view : listClassificacao) {
            // Adds management quantities whose unit differs from the row's main unit but is a main
            // unit total of that order.
            ClassificacaoDiariaReportView agrupado = hash.get(this.buildKeyClassificacaoPorOrdemProducao(view, false));
            if (agrupado != null && !view.getCdUnidadeMedida().equals(view.getCdUnidadeMedidaGer())) {
                agrupado.setQtMovimentoGer(DecimalUtil.somar(agrupado.getQtMovimentoGer(), view.getQuantidadeGerencial(), 2));
            }
        }

        // Second pass adds a total for each management unit not already keyed by a main unit,
        // summing management quantities over the whole order.
        for (ClassificacaoDiariaReportView view : listClassificacao) {

            String key = this.buildKeyClassificacaoPorOrdemProducao(view, false);
            if (hash.get(key) == null) {

                ClassificacaoDiariaReportView newView = new ClassificacaoDiariaReportView();
                newView.setTotalPorUnidadeDeMedida(true);
                newView.setCdClasse(view.getCdClasse());
                newView.setNmClasse(DefaultMessages.get("TOTAL") + " " + view.getCdUnidadeMedidaGer());
                newView.setTxOrdemProducao(view.getTxOrdemProducao());
                newView.setQtMovimento(new Double(0));
                newView.setCdUnidadeMedida(view.getCdUnidadeMedidaGer());
                newView.setCdUnidadeMedidaGer(view.getCdUnidadeMedidaGer());

                Double qtMovimentoGerencial = new Double(0);
                for (ClassificacaoDiariaReportView obj : listClassificacao) {
                    if (view.getCdUnidadeMedidaGer().equals(obj.getCdUnidadeMedidaGer()) && (view.getTxOrdemProducao()).equals(obj.getTxOrdemProducao())) {
                        qtMovimentoGerencial = DecimalUtil.somar(qtMovimentoGerencial, obj.getQuantidadeGerencial(), 2);
                    }
                }
                newView.setQtMovimentoGer(qtMovimentoGerencial);
                newView.setOrder("99");

                hash.put(key, newView);
            }
        }

        // Appends into the caller's list, so the input list is modified and returned.
        listClassificacao.addAll(hash.values());

        return listClassificacao;
    }

    /**
     * Método responável por gerar a chave para Map.
     * 
     * @param view
     *            ClassificacaoDiariaReportView.
     * @param isUndPrincipal
     *            boolean
     * @return String
     */
    private String buildKeyClassificacaoPorOrdemProducao(final ClassificacaoDiariaReportView view, final boolean isUndPrincipal) {
        return view.getTxOrdemProducao() + (isUndPrincipal ? view.getCdUnidadeMedida() : view.getCdUnidadeMedidaGer());
    }
}
