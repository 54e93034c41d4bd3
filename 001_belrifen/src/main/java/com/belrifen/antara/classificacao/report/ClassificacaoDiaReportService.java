/*
 * Builds the daily classification report. Rows of classified quantity per day, class and unit come
 * from the DAO and may be combined with volume rows. They are sorted, then either collapsed per
 * class or extended with per-day unit totals, and finally summed into the filter together with a
 * chart. getClassificacaoDiaria produces a pie chart of quantity per class name, while
 * getClassificacaoAgrupadaPorClasse collapses rows per class and produces a stacked bar chart of
 * percentages per group. The filter carries the query parameters in and the rows, totals and chart
 * out. Several steps mutate the row objects they receive, so the same instances end up merged,
 * accumulated or linked to the final list.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.TextAnchor;
import org.joda.time.LocalDate;

@AntaraService
public class ClassificacaoDiaReportService {

    @Resource
    private ClassificacaoDiariaReportDAO classificacaoDiariaReportDAO;

    /**
     * Steps run in a fixed order: merging needs rows grouped by date, then the list shape depends
     * on the report type, and only that final list is summed and charted.
     */
    public ClassificacaoDiariaReportFilter getClassificacaoDiaria(ClassificacaoDiariaReportFilter filter) {
        List<ClassificacaoDiariaReportView> classificacoesDiarias = queryClassificacaoDiaria(filter);

        // Volume rows are added only for the non-lot report that asks for both kinds; the list
        // returned by queryClassificacaoDiaria must accept additions here.
        if (!filter.isPorLote() && ClassificacaoDiariaTipoReport.AMBOS.equals(filter.getTipoReport())) {
            List<ClassificacaoDiariaVolumeRepView> views = classificacaoDiariaReportDAO.queryClassificacaoVolume(filter);
            classificacoesDiarias.addAll(convert(views));
            // merge splits the list into runs of equal dtMovimento, so it needs this date-first
            // sort to see each day as a single run.
            order(classificacoesDiarias);
            // Rows of the same day that share a class name are combined into the first of them
            // through its add method.
            classificacoesDiarias = merge(classificacoesDiarias);
        }

        // Re-sorts by date, unit and class; this is needed after merge, whose output within each
        // day follows HashMap iteration order.
        order(classificacoesDiarias);

        // SINTETICO collapses all days into one row per class and unit pair; any other type keeps
        // the daily rows.
        if(ClassificacaoDiariaTipoReport.SINTETICO.equals(filter.getTipoReport())){
            classificacoesDiarias = agrupaClasse(classificacoesDiarias);
        }else{
            // The analytic report keeps the per-day rows and appends one total row per day and
            // unit; calculaTotais and the chart's percentage base skip those rows.
            classificacoesDiarias = geraListaComTotaisDiariosPorUnidadeMedida(classificacoesDiarias);
        }
        // Runs after grouping so that each remaining row, total rows included, is linked to the
        // final list.
        calculaTotais(filter, classificacoesDiarias);
        filter.setjFreeChart(this.retornaGrafico(classificacoesDiarias));
        filter.setClassificacoesDiarias(classificacoesDiarias);
        return filter;
    }

    /**
     * Collapses rows per class and unit pair, orders them by nrOrdemPai then nrOrdem, and charts
     * them as per-group percentages; unlike getClassificacaoDiaria it never adds volume rows or
     * daily total rows.
     */
    public ClassificacaoDiariaReportFilter getClassificacaoAgrupadaPorClasse(ClassificacaoDiariaReportFilter filter) {
        List<ClassificacaoDiariaReportView> classificacoesDiarias = queryClassificacaoDiaria(filter);
        classificacoesDiarias = agrupaClasse(classificacoesDiarias);
        Collections.sort(classificacoesDiarias, new Comparator<ClassificacaoDiariaReportView>() {
            @Override
            public int compare(ClassificacaoDiariaReportView o1, ClassificacaoDiariaReportView o2) {
                return new CompareToAntaraBuilder().append(o1.getNrOrdemPai(), o2.getNrOrdemPai())
                        .append(o1.getNrOrdem(), o2.getNrOrdem()).toComparison();
            }
        });
        calculaTotais(filter, classificacoesDiarias);
        filter.setjFreeChart(this.retornaGraficoAgrupaClasse(classificacoesDiarias));
        filter.setClassificacoesDiarias(classificacoesDiarias);
        return filter;
    }

    /**
     * Sums qtMovimento and qtMovimentoGer over detail rows only, so flagged total rows are not
     * counted twice: detail rows of 10 and 5 plus a total row of 15 give totalQtde 15. Both
     * quantities must be non-null on detail rows, since they are unboxed with doubleValue.
     */
    private void calculaTotais(ClassificacaoDiariaReportFilter filter, List<ClassificacaoDiariaReportView> classificacoesDiarias) {
        Double totalQtde = 0D;
        Double totalQtdeGer = 0D;
        for (ClassificacaoDiariaReportView view : classificacoesDiarias) {
            if (!view.isTotalPorUnidadeDeMedida()) {
                totalQtde += view.getQtMovimento().doubleValue();
                totalQtdeGer += view.getQtMovimentoGer().doubleValue();
            }
            // Every row, flagged or not, receives the same list reference, replacing any list set
            // earlier by agrupaClasse.
            view.setList(classificacoesDiarias);
        }
        filter.setTotalQtde(totalQtde);
        filter.setTotalQtdeGer(totalQtdeGer);
    }

    /**
     * Picks the row source. Pele-a-pele takes precedence over dmOrigemDados and returns volume
     * rows converted to report rows; otherwise the origin chooses between the CLASSIFICACAO_OP
     * query, the PALLET_MEDIDORA query and the default daily query.
     */
    private List<ClassificacaoDiariaReportView> queryClassificacaoDiaria(ClassificacaoDiariaReportFilter filter) {
        if (filter.peleAPele()) {
            // convert returns an ArrayList typed as a Collection, so the raw cast to List holds at
            // run time.
            return (List) convert(classificacaoDiariaReportDAO.queryClassificacaoVolume(filter));
        }
        List<ClassificacaoDiariaReportView> queryList = null;
        // Compared by reference; any origin that is neither constant, null included, falls through
        // to the default query.
        if (OrigemDadosClassificacaoDiariaReport.CLASSIFICACAO_OP == filter.getDmOrigemDados()){
            queryList = classificacaoDiariaReportDAO.queryClassificacaoDiariaFromClassificacoesOPs(filter);
        }else if (OrigemDadosClassificacaoDiariaReport.PALLET_MEDIDORA == filter.getDmOrigemDados()){
            queryList = classificacaoDiariaReportDAO.queryClassificacaoDiariaFromPalletMedidora(filter);
        }else{
            queryList = classificacaoDiariaReportDAO.queryClassificacaoDiaria(filter);
        }
        return queryList;
    }

    /**
     * Builds the pie chart from detail rows only. Quantities are summed per class name into
     * DetalheCaracteristicaRep entries in first-seen order, and each slice label shows the name
     * with its share of the overall sum.
     */
    private JFreeChart retornaGrafico(List<ClassificacaoDiariaReportView> views) {
        List<DetalheCaracteristicaRep> listClasses = new ArrayList<>();
        Double somaPeles = 0D;

        for (ClassificacaoDiariaReportView view : views) {
        	if (!view.isTotalPorUnidadeDeMedida()) {
        		somaPeles = DecimalUtil.somar(somaPeles, view.getQtMovimento(), 0);
        		boolean insereClasse = true;
        		// Linear search by class name, so rows with the same name but different codes or
        		// units land in one slice.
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
            // The share is the quantity times 100 divided by the overall sum, through DecimalUtil
            // with scales 4 and 2. Classes A with 30 and B with 10 give somaPeles 40, and A's
            // label becomes "A - 75.0 %" because the Double is concatenated as is.
            Double percentual = DecimalUtil.dividir(DecimalUtil.multiplicar(view.getQtPeles(), 100D, 4), somaPeles, 2);
            String displayLabel = view.getNmDetalheCaracteristica() + " - " + percentual + " %";
            // The slice value is the raw quantity, and JFreeChart derives each slice's size from
            // it; the percentage exists only inside the label key.
            dataset.setValue(displayLabel, view.getQtPeles());
        }

        // The three flags are legend, tooltips and URLs, in the parameter order of JFreeChart's
        // createPieChart.
        final JFreeChart chart = ChartFactory.createPieChart(
                DefaultMessages.get("CLASSIFICACAO_DIARIA"),  // chart title
                dataset,             // data
                true,               // include legend
                true,
                false
        );
        PiePlot plot = (PiePlot) chart.getPlot();
        plot.setSectionOutlinesVisible(false);
        plot.setLabelFont(new Font("SansSerif", Font.PLAIN, 10));
        plot.setNoDataMessage("No data available");
        plot.setSimpleLabels(true);

        return chart;
    }

    /**
     * Draws vertical stacked bars with one bar per group name and one stacked segment per class
     * code; each segment is already a percentage of the grand total.
     */
    private JFreeChart retornaGraficoAgrupaClasse(List<ClassificacaoDiariaReportView> classificacoesDiarias) {
        CategoryDataset dataSet = this.getCategoryDataset(classificacoesDiarias);
        JFreeChart chart = null;
        String title = DefaultMessages.get("RELATORIO")+" "+DefaultMessages.get("POR_GRUPO_CLASSE");
        chart = ChartFactory.createStackedBarChart(title, "", "", dataSet, PlotOrientation.VERTICAL, true, true, false);

        CategoryPlot categoryPlot = (CategoryPlot) chart.getPlot();
        CategoryAxis domainAxis   = categoryPlot.getDomainAxis();
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);

        StackedBarRenderer renderer = (StackedBarRenderer) categoryPlot.getRenderer();
        // Kept off because getCategoryDataset already supplies percentages, so the renderer must
        // show the values as given.
        renderer.setRenderAsPercentages(false);
        renderer.setDrawBarOutline(false);

        //ATIVA O LABEL PARA EXIBIR O VALOR NA CELULA
        renderer.setBaseItemLabelsVisible(true);
        // Item labels print each segment's value, placed at the segment's centre by the position
        // set below.
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
        renderer.setBaseItemLabelsVisible(true);
        Font font = new Font("SANS_SERIF",Font.PLAIN, 8);
        renderer.setBaseItemLabelFont(font);

        //POSICION O VALOR DA CELULAR DENTRO DO GRAFICO
        ItemLabelPosition itemLabelPosition = new ItemLabelPosition(ItemLabelAnchor.CENTER, TextAnchor.BOTTOM_CENTER, TextAnchor.CENTER, 0);
        renderer.setBasePositiveItemLabelPosition(itemLabelPosition);

        return chart;
    }


    /**
     * Works in two passes. First it sums getQuantidadePrincipal over all rows into somaTotal and
     * accumulates qtTotClasses per group-and-class key on the first row seen for that key; then it
     * turns each key's total into a percentage of somaTotal. For example, G1/A 20, G1/B 30 and
     * G2/A 50 give somaTotal 100, values A 20 and B 30 under G1, and A 50 under G2.
     */
    private CategoryDataset getCategoryDataset(List<ClassificacaoDiariaReportView> classificacoesDiarias) {
        Double somaTotal = 0D;
        DefaultCategoryDataset categoryDataSet = new DefaultCategoryDataset();
        Map<String, ClassificacaoDiariaReportView> hashMapGrupo = new HashMap<String, ClassificacaoDiariaReportView>();

        for (ClassificacaoDiariaReportView classificacaoDiaria : classificacoesDiarias) {
            somaTotal += classificacaoDiaria.getQuantidadePrincipal();
            ClassificacaoDiariaReportView hashViewGrupo = null;

            StringBuffer buffer = new StringBuffer();
            buffer.append(classificacaoDiaria.getCdGrupo()); //coringa "invisivel" para ter valores diferenciados na mesma classe
            buffer.append(classificacaoDiaria.getCdClasse());
            // Putting the group code before the class code keeps the same class in different
            // groups apart; trim removes blanks around the joined codes.
            String keyGrupo = buffer.toString().trim();
            hashViewGrupo = hashMapGrupo.get(keyGrupo);

            if (hashViewGrupo == null) {
                // The first row of each key becomes the accumulator and is mutated, so the
                // caller's row objects end up holding the group totals.
                classificacaoDiaria.setQtTotClasses(classificacaoDiaria.getQuantidadePrincipal());
                hashMapGrupo.put(keyGrupo, classificacaoDiaria);

                continue;
            }
            hashViewGrupo.setQtTotClasses(DecimalUtil.somar(hashViewGrupo.getQtTotClasses(), classificacaoDiaria.getQuantidadePrincipal(), 2)) ;
            hashMapGrupo.put(keyGrupo, hashViewGrupo);
        }
        List<ClassificacaoDiariaReportView> list = new ArrayList<>(hashMapGrupo.values());
        // Sorting by nrOrdemPai then nrOrdem fixes the order in which series and categories are
        // first added to the dataset, which sets the order of bars and legend entries.
        Collections.sort(list, new Comparator<ClassificacaoDiariaReportView>() {
			@Override
			public int compare(ClassificacaoDiariaReportView o1, ClassificacaoDiariaReportView o2) {
				return new CompareToAntaraBuilder().append(o1.getNrOrdemPai(), o2.getNrOrdemPai())
			            .append(o1.getNrOrdem(),o2.getNrOrdem()).toComparison();
			}
		});

        for (ClassificacaoDiariaReportView view : list) {
            double perc = DecimalUtil.dividir(DecimalUtil.multiplicar(view.getQtTotClasses(),100,2), somaTotal,2);
            // The row key is the class code, giving the stacked series, and the column key is the
            // group name, giving the bar; a repeated pair overwrites the earlier value in
            // DefaultCategoryDataset.
            categoryDataSet.addValue(perc, view.getCdClasse(), view.getNmGrupo());
        }

        return categoryDataSet;
    }

    /**
     * Accumulator for one pie slice: a class name and the quantity summed for it.
     */
    private static class DetalheCaracteristicaRep {
        private String nmDetalheCaracteristica;
        private Double qtPeles;

        public String getNmDetalheCaracteristica() {
            return nmDetalheCaracteristica;
        }

        public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
            this.nmDetalheCaracteristica = nmDetalheCaracteristica;
        }

        public Double getQtPeles() {
            return qtPeles;
        }

        public void setQtPeles(Double qtPeles) {
            this.qtPeles = qtPeles;
        }
    }

    /**
     * Collapses rows that share class code, main unit and managerial unit into the first such row,
     * regardless of date, folding the others into it through addView. The result is sorted by the
     * same concatenated key compared as strings, and each row is linked to the result list. A null
     * code becomes the text null in the key, so such rows still group together.
     */
    private List<ClassificacaoDiariaReportView> agrupaClasse(List<ClassificacaoDiariaReportView> listClassificacao) {
        Map<String, ClassificacaoDiariaReportView> map = new HashMap<>();

        for (ClassificacaoDiariaReportView view : listClassificacao) {
            String key = view.getCdClasse() + view.getCdUnidadeMedida() + view.getCdUnidadeMedidaGer();
            if (!map.containsKey(key)) {
                map.put(key, view);
            } else {
                map.get(key).addView(view);
            }
        }
        List<ClassificacaoDiariaReportView> views = new ArrayList<>(map.values());
        Collections.sort(views, new Comparator<ClassificacaoDiariaReportView>() {
            @Override
            public int compare(ClassificacaoDiariaReportView o1, ClassificacaoDiariaReportView o2) {
                return (o1.getCdClasse() + o1.getCdUnidadeMedida() + o1.getCdUnidadeMedidaGer()).compareTo(o2.getCdClasse() + o2.getCdUnidadeMedida() + o2.getCdUnidadeMedidaGer());
            }
        });
        for (ClassificacaoDiariaReportView view : views) {
            view.setList(views);
        }
        return views;
    }

    /**
     * Works day by day, and the input must be sorted by date, because a new bucket starts whenever
     * dtMovimento differs from the previous row. Within a day, rows with equal nmClasse are
     * combined into the first of them, so one day's rows A, A, B become two rows. An unsorted run
     * of days D1, D2, D1 would leave D1 split into two buckets. Each day's output follows HashMap
     * order.
     */
    private List<ClassificacaoDiariaReportView> merge(List<ClassificacaoDiariaReportView> listClassificacao) {
        List<List<ClassificacaoDiariaReportView>> views = new ArrayList<>();
        LocalDate dataAnterior = null;
        List<ClassificacaoDiariaReportView> tempList = null;
        for (ClassificacaoDiariaReportView view : listClassificacao) {
            LocalDate dtMovimento = view.getDtMovimento();
            if (dataAnterior == null || !dtMovimento.equals(dataAnterior)) {
                tempList = new ArrayList<>();
                views.add(tempList);
            }
            tempList.add(view);
            dataAnterior = dtMovimento;
        }

        List<ClassificacaoDiariaReportView> finalList = new ArrayList<>();
        for (List<ClassificacaoDiariaReportView> list : views) {
            Map<String, ClassificacaoDiariaReportView> map = new HashMap<>();
            for (ClassificacaoDiariaReportView view : list) {
                if (!map.containsKey(view.getNmClasse())) {
                    map.put(view.getNmClasse(), view);
                } else {
                    map.get(view.getNmClasse()).add(view);
                }
            }
            finalList.addAll(map.values());
        }
        return finalList;
    }

    /**
     * Maps a volume row onto a report row: the piece count becomes the main quantity, the summed
     * area becomes the managerial quantity, and the classification date becomes the movement date.
     * Other fields are left unset here.
     */
    private Collection<? extends ClassificacaoDiariaReportView> convert(List<ClassificacaoDiariaVolumeRepView> views) {
        List<ClassificacaoDiariaReportView> list = new ArrayList<>();
        for (ClassificacaoDiariaVolumeRepView oldView : views) {
            ClassificacaoDiariaReportView view = new ClassificacaoDiariaReportView();
            view.setCdClasse(oldView.getCdClasse());
            view.setNmClasse(oldView.getNmClasse());
            view.setCdUnidadeMedida(oldView.getCdUnidadePrincipal());
            view.setCdUnidadeMedidaGer(oldView.getCdUnidadeGerencial());
            view.setQtMovimento(oldView.getQtPecas());
            view.setQtMovimentoGer(oldView.getSomaArea());
            view.setDtMovimento(oldView.getDtClassificacao());
            view.setCdClassificador(oldView.getCdClassificador());
            view.setNmClassificador(oldView.getNmClassificador());
            list.add(view);
        }
        return list;
    }

    /**
     * Sorts by movement date, then main unit code, then class code. Units are compared only when
     * both rows have one; otherwise rows of the same date fall back to class order. Dates and
     * class codes must be non-null.
     */
    private void order(List<ClassificacaoDiariaReportView> listClassificacao) {
        Collections.sort(listClassificacao, new Comparator<ClassificacaoDiariaReportView>() {
            @Override
            public int compare(ClassificacaoDiariaReportView o1, ClassificacaoDiariaReportView o2) {
                if (o1.getDtMovimento().compareTo(o2.getDtMovimento()) != 0) {
                    return o1.getDtMovimento().compareTo(o2.getDtMovimento());
                } else {
                    if (o1.getCdUnidadeMedida() != null && o2.getCdUnidadeMedida() != null &&  o1.getCdUnidadeMedida().compareTo(o2.getCdUnidadeMedida()) != 0) {
                        return o1.getCdUnidadeMedida().compareTo(o2.getCdUnidadeMedida());
                    } else {
                        return o1.getCdClasse().compareTo(o2.getCdClasse());
                    }
                }
            }
        });
    }

    /**
     * Appends flagged total rows, with order 99, to the input list itself and returns that list.
     * Pass one creates one total per day and main unit, summing main quantities plus the
     * managerial quantities of rows whose managerial unit equals that unit. For example, one day
     * with rows PC 10 / M2 5 and M2 3 / M2 3 yields a PC total of 10 and 0 and an M2 total of 3
     * and 8.
     */
    private List<ClassificacaoDiariaReportView> geraListaComTotaisDiariosPorUnidadeMedida(List<ClassificacaoDiariaReportView> listClassificacao) {
        HashMap<String, ClassificacaoDiariaReportView> hash = new HashMap<>();
        for (ClassificacaoDiariaReportView view : listClassificacao) {
            String key = this.buildKeyClassificacaoDiaria(view, true);
            // The first row of each day and main unit supplies the total's date, class code and
            // classifier, and both unit fields of the total are set to the main unit.
            if (hash.get(key) == null) {
                ClassificacaoDiariaReportView newView = new ClassificacaoDiariaReportView();
                newView.setTotalPorUnidadeDeMedida(true);
                newView.setDtMovimento(view.getDtMovimento());
                newView.setNmClasse(DefaultMessages.get("TOTAL") + " " + view.getCdUnidadeMedida());
                newView.setCdClasse(view.getCdClasse());
                newView.setCdClassificador(view.getCdClassificador());
                newView.setNmClassificador(view.getNmClassificador());
                newView.setQtMovimento(new Double(0));
                newView.setQtMovimentoGer(new Double(0));
                newView.setCdUnidadeMedida(view.getCdUnidadeMedida());
                newView.setCdUnidadeMedidaGer(view.getCdUnidadeMedida());
                newView.setOrder("99");//para agrupar esse bloco ao final dos dados diarios
                hash.put(key, newView);
            }
            ClassificacaoDiariaReportView agrupado = hash.get(key);
            agrupado.setQtMovimento(DecimalUtil.somar(agrupado.getQtMovimento(), view.getQtMovimento(), 2));
            // Only managerial quantities already in this unit are added at this point; managerial
            // quantities in other units are handled by the next loop.
            if (agrupado.getCdUnidadeMedida().equals(view.getCdUnidadeMedidaGer())) {
            	agrupado.setQtMovimentoGer(DecimalUtil.somar(agrupado.getQtMovimentoGer(), view.getQtMovimentoGer(), 2));
            }
        }

        for (ClassificacaoDiariaReportView view : listClassificacao) {
            // Adds managerial quantities whose unit differs from the row's main unit but is a main
            // unit total of that day.
            ClassificacaoDiariaReportView agrupado = hash.get(this.buildKeyClassificacaoDiaria(view, false));
            if (agrupado != null && !view.getCdUnidadeMedida().equals(view.getCdUnidadeMedidaGer())) {
                agrupado.setQtMovimentoGer(DecimalUtil.somar(agrupado.getQtMovimentoGer(), view.getQtMovimentoGer(), 2));
            }
        }
        
        // Runs after the second loop, so it sees only keys from pass one plus those it creates
        // itself. A managerial unit with no main-unit total that day gets a total whose main
        // quantity is 0; a day whose only row is PC 10 / KG 4 gains a KG total of 0 and 4.
        for (ClassificacaoDiariaReportView view : listClassificacao) {
        	String key = this.buildKeyClassificacaoDiaria(view, false);
            if (hash.get(key) == null) {
                ClassificacaoDiariaReportView newView = new ClassificacaoDiariaReportView();
                newView.setTotalPorUnidadeDeMedida(true);
                newView.setDtMovimento(view.getDtMovimento());
                newView.setNmClasse(DefaultMessages.get("TOTAL") + " " + view.getCdUnidadeMedidaGer());
                newView.setCdClasse(view.getCdClasse());
                newView.setCdClassificador(view.getCdClassificador());
                newView.setNmClassificador(view.getNmClassificador());
                newView.setQtMovimento(new Double(0));
                newView.setCdUnidadeMedida(view.getCdUnidadeMedidaGer());
                newView.setCdUnidadeMedidaGer(view.getCdUnidadeMedidaGer());
                Double qtMovimentoGerencial = new Double(0);
                // Rescans the whole list for rows with the same day and managerial unit; once the
                // total is stored, later rows with that key skip this block, so each day and unit
                // pair is summed only once.
                for (ClassificacaoDiariaReportView obj : listClassificacao) {
                	if (view.getCdUnidadeMedidaGer().equals(obj.getCdUnidadeMedidaGer()) && view.getDtMovimento().equals(obj.getDtMovimento())) {
                		qtMovimentoGerencial = DecimalUtil.somar(qtMovimentoGerencial, obj.getQtMovimentoGer(), 2);
                	}
                }
            	newView.setQtMovimentoGer(qtMovimentoGerencial);
            	newView.setOrder("99");//para agrupar esse bloco ao final dos dados diarios
                hash.put(key, newView);
            }
        }
        // Totals follow all detail rows in HashMap order, and the input list must accept
        // additions.
        listClassificacao.addAll(hash.values());
        return listClassificacao;
    }

    /**
     * The key is the date's text followed by a main or managerial unit code. Joda's LocalDate
     * prints a fixed-width ISO date, so the date part and the unit part cannot run into each
     * other.
     */
    private String buildKeyClassificacaoDiaria(ClassificacaoDiariaReportView view, boolean isUndPrincipal) {
        return view.getDtMovimento() + (isUndPrincipal ? view.getCdUnidadeMedida() : view.getCdUnidadeMedidaGer());
    }
}
