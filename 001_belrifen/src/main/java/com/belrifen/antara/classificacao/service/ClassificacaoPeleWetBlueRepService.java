/*
 * Builds the wet blue classification report. It loads the opening items that match the filter,
 * then the closing items of those production orders. It crosses the two lists into cells keyed by
 * article, opening class and closing class, then adds a percentage column and a TOTAL column to
 * each row. Row totals must be summed before both extra columns are built. geraColunaTotal also
 * removes keys from the shared map, so it must run last. The result is an empty list or a
 * one-element list wrapping every cell.
 */
package com.belrifen.antara.classificacao.service;

import com.belrifen.antara.classificacao.dao.ClassificacaoPeleWetBlueRepDAO;
import com.belrifen.antara.classificacao.report.ClassificacaoPeleWetBlue;
import com.belrifen.antara.classificacao.report.ClassificacaoPeleWetBlueFilter;
import com.belrifen.antara.classificacao.report.ClassificacaoPeleWetBlueItemDTO;
import com.belrifen.antara.classificacao.report.ClassificacaoPeleWetBlueRepView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ClassificacaoPeleWetBlueRepService {

    @Resource
    protected ClassificacaoPeleWetBlueRepDAO classificacaoPeleWetBlueRepDAO;

    @Resource
    protected ClassificacaoPeleWetBlueBuilder classificacaoPeleWetBlueBuilder;

    public List<ClassificacaoPeleWetBlueRepView> getClassificacaoPelesWetBlue(ClassificacaoPeleWetBlueFilter filter) {
        List<ClassificacaoPeleWetBlueRepView> result = new ArrayList<>();
        List<ClassificacaoPeleWetBlueItemDTO> itensAbertura = classificacaoPeleWetBlueRepDAO.buscaItensAberturaOP(filter);
        if (CollectionsUtil.isNotEmpty(itensAbertura)) {
            // Closing items are fetched only for the production orders that have opening items,
            // which keeps both sides of the cross on the same orders.
            Set<Integer> idsOps = itensAbertura.stream().map(o -> o.getIdOrdemProducao()).distinct().collect(Collectors.toSet());
            List<ClassificacaoPeleWetBlueItemDTO> itensEncerramento = classificacaoPeleWetBlueRepDAO.buscaItensEncerramentosOP(idsOps);
            // If either query returns nothing, the method returns the empty list created above.
            if (CollectionsUtil.isNotEmpty(itensEncerramento)) {
                Map<String, Double> mapTotalPorLinha = new HashMap<>();
                List<ClassificacaoPeleWetBlue> listaCross = criaListaParaCross(itensAbertura, itensEncerramento, filter);
                //monta o mapa de totalizadores por artigo/classe
                somaValoresPorArtigoEClasseMateriaPrima(listaCross, mapTotalPorLinha);
                // Percentages are built before totals because geraColunaTotal removes each row's
                // key from the map, and the percentages could not find their totals afterwards.
                // Built in this order, the TOTAL cells also get no percentage copy.
                geraColunaPercentual(listaCross, mapTotalPorLinha);
                geraColunaTotal(listaCross, mapTotalPorLinha);
                result = Arrays.asList(new ClassificacaoPeleWetBlueRepView(listaCross));
            }
        }
        return result;

    }

    private void somaValoresPorArtigoEClasseMateriaPrima(List<ClassificacaoPeleWetBlue> listaCross, Map<String, Double> mapTotalPorLinha) {
        for (ClassificacaoPeleWetBlue classificacaoPeleWetBlue : listaCross) {
            somaTotalPorArtigoEClasseMateriaPrima(mapTotalPorLinha, classificacaoPeleWetBlue);
        }
    }

    /**
     * Adds one TOTAL cell per row. The first cell found for a row key is copied, renamed TOTAL and
     * given the row sum. Removing the key then stops later cells of the same row, including
     * percentage copies, from adding a second TOTAL cell.
     */
    protected void geraColunaTotal(List<ClassificacaoPeleWetBlue> listaCross, Map<String, Double> mapTotalPorLinha) {
        List<ClassificacaoPeleWetBlue> listAAdicionar = new ArrayList<>();
        for (ClassificacaoPeleWetBlue classificacaoPeleWetBlue : listaCross) {
            ClassificacaoPeleWetBlue copy = new ClassificacaoPeleWetBlue();
            String key = montaChaveTotalizador(classificacaoPeleWetBlue);
            Double qtTotalLinha = mapTotalPorLinha.get(key);
            if (qtTotalLinha != null) {
                BeanUtils.copy(classificacaoPeleWetBlue, copy);
                copy.setNmColuna(DefaultMessages.get("TOTAL"));
                copy.setValorDouble(qtTotalLinha);
                listAAdicionar.add(copy);
                mapTotalPorLinha.remove(key);
            }
        }
        // New cells are added after the loop, because adding to the list while the for-each loop
        // runs over it would throw ConcurrentModificationException.
        listaCross.addAll(listAAdicionar);
    }

    /**
     * Each cell with a nonzero row total gets a copy named with a "%" suffix, holding its share of
     * the row. Example: a cell of 30 in a row totalling 120 gives 25. A row whose total is 0 gets
     * no percentage cells, which avoids dividing by zero.
     */
    protected void geraColunaPercentual(List<ClassificacaoPeleWetBlue> listaCross, Map<String, Double> mapTotalPorLinha) {
        List<ClassificacaoPeleWetBlue> listAAdicionar = new ArrayList<>();
        for (ClassificacaoPeleWetBlue classificacaoPeleWetBlue : listaCross) {
            ClassificacaoPeleWetBlue copy = new ClassificacaoPeleWetBlue();
            String key = montaChaveTotalizador(classificacaoPeleWetBlue);
            Double qtTotalLinha = mapTotalPorLinha.get(key);
            if (qtTotalLinha != null && !qtTotalLinha.equals(0d)) {
                BeanUtils.copy(classificacaoPeleWetBlue, copy);
                copy.setNmColuna(copy.getNmColuna() + "%");
                copy.setValorDouble(DecimalUtil.multiplicar(DecimalUtil.dividir(copy.getValorDouble(), qtTotalLinha, 8), 100d, 8));
                listAAdicionar.add(copy);
            }
        }
        listaCross.addAll(listAAdicionar);
    }

    /**
     * Every opening item is paired with every closing item of the same production order. Pairs
     * with the same key, even from different orders, add into one cell through the builder.
     * Putting the cell back after get keeps new cells in the map.
     */
    protected List<ClassificacaoPeleWetBlue> criaListaParaCross(List<ClassificacaoPeleWetBlueItemDTO> itensAbertura, List<ClassificacaoPeleWetBlueItemDTO> itensEncerramento, ClassificacaoPeleWetBlueFilter filter) {
        Map<String, ClassificacaoPeleWetBlue> mapCrossData = new HashMap<>();
        ClassificacaoPeleWetBlue repView = null;
        for (ClassificacaoPeleWetBlueItemDTO itemAbertura : itensAbertura) {
            for (ClassificacaoPeleWetBlueItemDTO itemEncerramento : itensEncerramento) {
                if (itemAbertura.getIdOrdemProducao().equals(itemEncerramento.getIdOrdemProducao())) {
                    String key = geraChave(itemAbertura, itemEncerramento);
                    if ((repView = mapCrossData.get(key)) == null)
                        repView = new ClassificacaoPeleWetBlue();
                    classificacaoPeleWetBlueBuilder.montaRepView(repView, itemAbertura, itemEncerramento, filter);
                    mapCrossData.put(key, repView);
                }
            }
        }
        if (!mapCrossData.isEmpty())
            return new ArrayList<>(mapCrossData.values());
        // Returns null, not an empty list, when no opening item shares an order with a closing
        // item.
        return null;
    }

    /**
     * A missing map entry or a null cell value counts as 0, so the first cell of a row starts that
     * row's sum.
     */
    private void somaTotalPorArtigoEClasseMateriaPrima(Map<String, Double> mapTotalPorLinha, ClassificacaoPeleWetBlue repView) {
        String key = montaChaveTotalizador(repView);
        Double qtTotal = mapTotalPorLinha.get(key);
        if (qtTotal == null)
            qtTotal = 0d;
        Double quantidadeEncerrada = repView.getValorDouble() == null ? 0d : repView.getValorDouble();
        qtTotal = DecimalUtil.somar(qtTotal, quantidadeEncerrada, 8);
        mapTotalPorLinha.put(key, qtTotal);
    }

    /**
     * Pads the article id and class id to five digits each, for example article 12 and class 3
     * give "0001200003". Every cell in the same row, whatever its column, therefore shares one
     * key.
     */
    protected String montaChaveTotalizador(ClassificacaoPeleWetBlueChaveTotalizadorInterface chaveTotalizadorInterface) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringUtils.leftPad(chaveTotalizadorInterface.getIdArtigo().toString(), 5, '0'));
        builder.append(StringUtils.leftPad(chaveTotalizadorInterface.getIdClasse().toString(), 5, '0'));
        return builder.toString();
    }

    /**
     * Adds the closing class to the row key, so each column of a row is its own cell. For example,
     * article 12, opening class 3 and closing class 7 give "000120000300007".
     */
    private String geraChave(ClassificacaoPeleWetBlueItemDTO itemAbertura, ClassificacaoPeleWetBlueItemDTO itemEncerramento) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringUtils.leftPad(itemAbertura.getIdArtigo().toString(), 5, '0'));
        builder.append(StringUtils.leftPad(itemAbertura.getIdClasse().toString(), 5, '0'));
        builder.append(StringUtils.leftPad(itemEncerramento.getIdClasse().toString(), 5, '0'));
        return builder.toString();
    }
}
