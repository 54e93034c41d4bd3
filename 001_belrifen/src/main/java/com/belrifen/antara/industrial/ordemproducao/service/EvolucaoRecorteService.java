/*
 * Builds a month-long cross-tab report as a flat list of positioned cells, each with a column
 * index, row index, labels and value. Each article gets a five-row block: a header, cut quantity,
 * real weight, cut as a percentage of weight, and the article's share of the day's cut. A grand
 * total block follows, with day columns, weekly subtotal columns and a month total column. DAO
 * rows are merged per characteristic code and day, padded with empty entries for every day of the
 * filter month, and totalled per day. Cells are then created and sorted by column, and later
 * passes fill subtotals, then total sums, then total percentages that read those sums.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.ordemproducao.dao.EvolucaoRecorteDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.EvolucaoRecorteFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.EvolucaoRecorteRepCross;
import com.belrifen.antara.industrial.ordemproducao.domain.EvolucaoRecorteRepView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class EvolucaoRecorteService {

    @Resource(name = "evolucaoRecorteDAOImpl")
    private EvolucaoRecorteDAO evolucaoRecorteDAO;
    
    /**
     * Returns an empty list when the DAO yields no rows, so the cell-building passes never run on
     * an empty map.
     */
    public List<EvolucaoRecorteRepCross> getReportList(EvolucaoRecorteFilter filter) {
        Map<String, EvolucaoRecorteRepView> mapEvolucaoRecorteRep = getEvolucaoRecorteRepView(filter);
        if (mapEvolucaoRecorteRep.isEmpty()) { return new ArrayList<EvolucaoRecorteRepCross>(); }
        List<EvolucaoRecorteRepCross> listCross = getEvolucaoRecorteRepCross(mapEvolucaoRecorteRep, filter);
        return listCross;
    }

    /**
     * Orders cells by column index only; Collections.sort is stable, so cells in the same column
     * keep insertion order. The subtotal and total passes walk the list left to right within a row
     * and need day cells to come before their subtotal and total cells.
     */
    private void ordena(List<EvolucaoRecorteRepCross> evolucaoRecorteRepCross) {
        Collections.sort(evolucaoRecorteRepCross, new Comparator<EvolucaoRecorteRepCross>() {
            @Override
            public int compare(EvolucaoRecorteRepCross evolucaoRecorteRepCross1, EvolucaoRecorteRepCross evolucaoRecorteRepCross2) {
                return evolucaoRecorteRepCross1.getIndexColuna().compareTo(evolucaoRecorteRepCross2.getIndexColuna());
            }
        });
        
    }

    /**
     * The order of the steps matters. Day totals and each view's share of its day must exist
     * before cells are created, because createLinhas reads that share. The sort must precede the
     * passes. The total recorte pass reads the sums the peso pass writes into the total column.
     */
    private List<EvolucaoRecorteRepCross> getEvolucaoRecorteRepCross(Map<String, EvolucaoRecorteRepView> mapEvolucaoRecorteRep, EvolucaoRecorteFilter filter) {
        SomaQuantidadesRecorte somador = new SomaQuantidadesRecorte(filter);
        Map<LocalDate, EvolucaoRecorteRepView> mapLinhaTotal = populaPeRecorteTotal(mapEvolucaoRecorteRep, somador);
        List<EvolucaoRecorteRepCross> listCross = createLinhasColunas(mapEvolucaoRecorteRep, filter, mapLinhaTotal, somador);
        ordena(listCross);
        populaColunaSubtotal(listCross);
        populaColunaTotalPesoReal(listCross);
        populaColunaTotalRecorte(listCross, mapLinhaTotal, somador);
        return listCross;
    }

    /**
     * Creates one five-row block per article name, with rows base, base+1 to base+4 and bases 0,
     * 5, 10 and so on. Header cells are made the first time a name is seen. Blocks follow HashMap
     * iteration order, so their vertical order is not fixed by this code.
     */
    private List<EvolucaoRecorteRepCross> createLinhasColunas(Map<String, EvolucaoRecorteRepView> mapEvolucaoRecorteRep, EvolucaoRecorteFilter filter,
            Map<LocalDate, EvolucaoRecorteRepView> mapLinhaTotal, SomaQuantidadesRecorte somador) {
        Map<String, EvolucaoRecorteRepCross> mapEvolucaoRecorteRepCross = new HashMap<String, EvolucaoRecorteRepCross>();
        List<EvolucaoRecorteRepCross> listCross = new ArrayList<EvolucaoRecorteRepCross>();
        int indexLinha = 0;
        for (EvolucaoRecorteRepView view : mapEvolucaoRecorteRep.values()) {
            // Matches the keys createColunas registers for every day of the month. Later views of
            // the same article therefore find their day's header cell instead of creating a new
            // block.
            String keyLinha = DefaultMessages.get("ARTIGO") + ": " + view.getNmDetalheCaracteristica() + view.getDtMovimento().toString();
            if (mapEvolucaoRecorteRepCross.containsKey(keyLinha)) {
                createLinhas(mapEvolucaoRecorteRepCross, listCross, view, keyLinha, somador);
            } else {
                createColunas(filter, mapEvolucaoRecorteRepCross, listCross, indexLinha, view);
                createLinhas(mapEvolucaoRecorteRepCross, listCross, view, keyLinha, somador);
                indexLinha += 5;
            }
        }
        // The grand total block starts at the next free base. For example, with three articles
        // occupying rows 0 to 14, it starts at row 15.
        createLinhasTotalGeral(mapEvolucaoRecorteRep, filter, listCross, indexLinha, mapLinhaTotal, somador);
        return listCross;
    }

    /**
     * Sums cut quantities and real weight per date across all articles into new views, then stores
     * in each input view its share of its day's cut.
     */
    private Map<LocalDate, EvolucaoRecorteRepView> populaPeRecorteTotal(Map<String, EvolucaoRecorteRepView> mapEvolucaoRecorteRep,
            SomaQuantidadesRecorte somador) {
        Map<LocalDate, EvolucaoRecorteRepView> mapLinhaTotal = new HashMap<LocalDate, EvolucaoRecorteRepView>();
        for (EvolucaoRecorteRepView view : mapEvolucaoRecorteRep.values()) {
            if (mapLinhaTotal.containsKey(view.getDtMovimento())) {
                EvolucaoRecorteRepView cached = mapLinhaTotal.get(view.getDtMovimento());
                Double qtRecorteIni = DecimalUtil.somar(cached.getQtRecorteIni(), view.getQtRecorteIni());
                cached.setQtRecorteIni(qtRecorteIni);
                Double qtRecorteSemi = DecimalUtil.somar(cached.getQtRecorteSemi(), view.getQtRecorteSemi());
                cached.setQtRecorteSemi(qtRecorteSemi);
                Double qtRecorteExp = DecimalUtil.somar(cached.getQtRecorteExp(), view.getQtRecorteExp());
                cached.setQtRecorteExp(qtRecorteExp);
                Double vlPesoReal = DecimalUtil.somar(cached.getVlPesoReal(), view.getVlPesoReal());
                cached.setVlPesoReal(vlPesoReal);
            } else {
                // A new view is stored instead of the input view, so later sums for the same date
                // do not change that article's own figures.
                EvolucaoRecorteRepView totalView = new EvolucaoRecorteRepView();
                totalView.setQtRecorteIni(view.getQtRecorteIni());
                totalView.setQtRecorteSemi(view.getQtRecorteSemi());
                totalView.setQtRecorteExp(view.getQtRecorteExp());
                totalView.setVlPesoReal(view.getVlPesoReal());
                mapLinhaTotal.put(view.getDtMovimento(), totalView);
            }
        }
        calculaPeRecorteTotal(mapEvolucaoRecorteRep, mapLinhaTotal, somador);
        return mapLinhaTotal;
    }

    /**
     * Adds the grand total block: a header cell, then for each day the summed cut, weight and cut
     * percentage in rows base+1 to base+3. It creates no %_TOTAL row and no subtotal cells, and
     * ends with month totals in the last column.
     */
    private void createLinhasTotalGeral(Map<String, EvolucaoRecorteRepView> mapEvolucaoRecorteRep, EvolucaoRecorteFilter filter,
            List<EvolucaoRecorteRepCross> listCross, int indexLinha, Map<LocalDate, EvolucaoRecorteRepView> mapLinhaTotal,
            SomaQuantidadesRecorte somador) {
        // Total Geral        
        LocalDate auxDate = DateUtils.primeiroDiaMesLocalDate(filter.getDtMesAno());
        LocalDate ultimoDiaMes = DateUtils.ultimoDiaMesLocalDate(filter.getDtMesAno());
        int indexColuna = 0;
        // The header cell has a null value; the later passes skip rows that are multiples of 5 and
        // ignore null values when summing weeks.
        EvolucaoRecorteRepCross newCross = createEvolucaoRecorteRepCross(formatMes(auxDate), DefaultMessages.get("TOTAL_GERAL"), null, indexColuna, indexLinha);
        listCross.add(newCross);
        // Steps columns the same way createColunas does, skipping one index after days 7, 14 and
        // 21. This keeps grand total day cells aligned with the article day columns.
        while (!ultimoDiaMes.isBefore(auxDate)) {
            if (mapLinhaTotal.containsKey(auxDate)) {
                EvolucaoRecorteRepView cached = mapLinhaTotal.get(auxDate);
                EvolucaoRecorteRepCross newCross2 = createEvolucaoRecorteRepCross(formatMes(auxDate), DefaultMessages.get("KG_RECORTE"), somador.getTotalRecorte(cached),
                        indexColuna, indexLinha + 1);
                listCross.add(newCross2);
                EvolucaoRecorteRepCross newCross3 = createEvolucaoRecorteRepCross(formatMes(auxDate), DefaultMessages.get("KG_COURO"), cached.getVlPesoReal(), indexColuna,
                        indexLinha + 2);
                listCross.add(newCross3);
                // Cut as a percentage of weight, or 0 when the weight is not positive. For
                // example, 12 kg of cut over 400 kg of weight gives 3.0.
                Double peRecorte = cached.getVlPesoReal().doubleValue() > 0 ? DecimalUtil.dividir(DecimalUtil.multiplicar(somador.getTotalRecorte(cached), 100),
                        cached.getVlPesoReal(), 6).doubleValue() : Double.valueOf(0);
                EvolucaoRecorteRepCross newCross4 = createEvolucaoRecorteRepCross(formatMes(auxDate), DefaultMessages.get("%_RECORTE"), peRecorte, indexColuna,
                        indexLinha + 3);
                listCross.add(newCross4);
            }
            if (isDiaSemanaFinalSubtotal(auxDate)) {
                indexColuna++;
            }
            indexColuna++;
            auxDate = new LocalDate(auxDate).plusDays(1);
        }
        // Total
        double vlPesoRealTotal = 0;
        double qtRecorteTotal = 0;
        for (EvolucaoRecorteRepView view : mapLinhaTotal.values()) {
            vlPesoRealTotal += view.getVlPesoReal();
            qtRecorteTotal += somador.getTotalRecorte(view);
        }
        // At this point the highest row is base+3 and the highest column is the article total
        // column. The three total cells therefore land in rows base+1 to base+3 of that column.
        EvolucaoRecorteRepCross newCross5 = createEvolucaoRecorteRepCross(DefaultMessages.get("TOTAL"), DefaultMessages.get("KG_RECORTE"), qtRecorteTotal, getMaxColuna(listCross), getMaxLinha(listCross) - 2);
        listCross.add(newCross5);
        EvolucaoRecorteRepCross newCross6 = createEvolucaoRecorteRepCross(DefaultMessages.get("TOTAL"), DefaultMessages.get("KG_COURO"), vlPesoRealTotal, getMaxColuna(listCross), getMaxLinha(listCross) - 1);
        listCross.add(newCross6);
        // Recomputed later by populaColunaTotalRecorte, which overwrites this cell with a
        // 2-decimal value built from the cut and weight totals above it.
        double peRecorteTotal = vlPesoRealTotal > 0 ? DecimalUtil.dividir(DecimalUtil.multiplicar(qtRecorteTotal, 100), vlPesoRealTotal, 6).doubleValue() : 0;
        EvolucaoRecorteRepCross newCross7 = createEvolucaoRecorteRepCross(DefaultMessages.get("TOTAL"), DefaultMessages.get("%_RECORTE"), peRecorteTotal, getMaxColuna(listCross), getMaxLinha(listCross));
        listCross.add(newCross7);
    }

    /**
     * Writes into each article view its cut as a percentage of the summed cut of all articles that
     * day. For example, 30 out of a day total of 120 gives 25.0; the result is 0 when the day
     * total is not positive.
     */
    private void calculaPeRecorteTotal(Map<String, EvolucaoRecorteRepView> mapEvolucaoRecorteRep, Map<LocalDate, EvolucaoRecorteRepView> mapLinhaTotal,
            SomaQuantidadesRecorte somador) {
        for (EvolucaoRecorteRepView view : mapEvolucaoRecorteRep.values()) {
            if (mapLinhaTotal.containsKey(view.getDtMovimento())) {
                EvolucaoRecorteRepView viewTotal = mapLinhaTotal.get(view.getDtMovimento());
                Double qtRecorte = somador.getTotalRecorte(viewTotal);
                Double peRecorteTotal = qtRecorte > 0 ? DecimalUtil.dividir(DecimalUtil.multiplicar(somador.getTotalRecorte(view), 100), qtRecorte, 6).doubleValue() : 0;
                view.setPeRecorteTotal(peRecorteTotal);
            }
        }
    }

    /**
     * For each value row (row numbers that are not multiples of 5), this sums cells left to right
     * and writes the running sum into each subtotal column, then restarts. That relies on the list
     * already being sorted by column. The placeholder 0 in a subtotal cell is added before it is
     * overwritten, so it does not change the sum. Percentage rows get the percentage of the week's
     * sums instead.
     */
    private void populaColunaSubtotal(List<EvolucaoRecorteRepCross> listCross) {
        Double x = 0d;
        int maxLinha = getMaxLinha(listCross);
        int maxColuna = getMaxColuna(listCross);        
        // Weekly cut totals come from the grand total cut row, so createLinhasTotalGeral must
        // already have run.
        Map<Integer, Double> totalRecorteSemana = getTotalRecorteSemana(listCross, maxLinha, maxColuna);
        Map<Integer, Double> subtotalRecorte = new HashMap<Integer, Double>();
        Map<Integer, Double> subtotalPeso = new HashMap<Integer, Double>();
        for (int i = 0; i<maxLinha;){
            i = i+1;
            // Rows that are multiples of 5 hold only header cells and are skipped.
            if ((i > 0) && (i % 5 != 0)) {
                for (EvolucaoRecorteRepCross coluna : listCross) {
                    if (coluna.getIndexLinha() == i) {
                        x = x + ((coluna.getValor() == null) ? 0 : coluna.getValor());
                        if (isIndexColunaSubTotal(coluna, maxColuna)) {
                            Integer col = coluna.getIndexColuna();
                            // Because rows are visited in ascending order, rows 1 and 2 of a block
                            // are stored before rows 3 and 4 of the same block read them. The maps
                            // are keyed by column only, so each block overwrites the previous
                            // block's entries.
                            if (i % 5 == 1) {
                                subtotalRecorte.put(col, x);
                            } else if (i % 5 == 2) {
                                subtotalPeso.put(col, x);
                            } else {
                                double qtRecorte = subtotalRecorte.containsKey(col) ? subtotalRecorte.get(col) : 0;
                                // Row 3 divides the week's cut by the week's weight. Row 4 divides
                                // the article's week cut by all articles' cut that week; for
                                // example, 50 against a weekly total of 200 gives 25.0.
                                Double base = (i % 5 == 3) ? subtotalPeso.get(col) : totalRecorteSemana.get(col);
                                x = (base != null && base > 0) ? DecimalUtil.dividir(DecimalUtil.multiplicar(qtRecorte, 100), base, 6).doubleValue() : 0d;
                            }
                            coluna.setValor(x);
                            x = 0d;
                        }
                    }
                }
                x = 0d;
            }
        }
    }

    /**
     * Reads the grand total cut row, which sits two rows above the last row, and sums its day
     * cells into their week's subtotal column. For example, column 10 goes to 15 and column 24
     * goes to maxColuna-1. The total column is excluded by the less-than test.
     */
    private Map<Integer, Double> getTotalRecorteSemana(List<EvolucaoRecorteRepCross> listCross, int maxLinha, int maxColuna) {
        Map<Integer, Double> totalRecorteSemana = new HashMap<Integer, Double>();
        for (EvolucaoRecorteRepCross coluna : listCross) {
            if ((coluna.getIndexLinha() == maxLinha - 2) && (coluna.getIndexColuna() < maxColuna) && (coluna.getValor() != null)) {
                int c = coluna.getIndexColuna();
                Integer colunaSubtotal = c <= 7 ? 7 : c <= 15 ? 15 : c <= 23 ? 23 : maxColuna - 1;
                Double atual = totalRecorteSemana.containsKey(colunaSubtotal) ? totalRecorteSemana.get(colunaSubtotal) : 0d;
                totalRecorteSemana.put(colunaSubtotal, atual + coluna.getValor());
            }
        }
        return totalRecorteSemana;
    }

    /**
     * Returns 0 for an empty list.
     */
    private int getMaxLinha(List<EvolucaoRecorteRepCross> listCross) {
        int maxLinha = 0;
        for (EvolucaoRecorteRepCross linha : listCross) {
            if (linha.getIndexLinha() > maxLinha) {
                maxLinha = linha.getIndexLinha();
            }
        }
        return maxLinha;
    }

    /**
     * The fixed columns 7, 15 and 23 follow from the layout createColunas builds. The last week's
     * subtotal always sits just before the total column, so its index depends on month length.
     */
    private boolean isIndexColunaSubTotal(EvolucaoRecorteRepCross coluna, int maxColuna) {
        return ((coluna.getIndexColuna() == 7) || (coluna.getIndexColuna() == 15) || (coluna.getIndexColuna() == 23) || (coluna.getIndexColuna() == maxColuna - 1));
    }

    /**
     * Writes into the total column of article rows 1 and 2 the sum of their day cells. Subtotal
     * cells are excluded so weeks are not counted twice. The bound maxLinha-3 stops before the
     * grand total rows, whose totals are already set.
     */
    private void populaColunaTotalPesoReal(List<EvolucaoRecorteRepCross> listCross) {
        Double x = 0d;
        int maxLinha = getMaxLinha(listCross);
        int maxColuna = getMaxColuna(listCross);
        for (int i = 0; i<maxLinha - 3;){
            i = i+1;
            if ((i > 0) && (i % 5 != 0)) {
                for (EvolucaoRecorteRepCross coluna : listCross) {
                    if (coluna.getIndexLinha() == i) {
                        // Rows 3 and 4 add nothing, so their total cell is set to 0 here and
                        // filled by populaColunaTotalRecorte.
                        if (!isIndexColunaSubTotal(coluna, maxColuna) && ((i - 3) % 5 != 0) && ((i - 4) % 5 != 0)) {
                            x = x + ((coluna.getValor() == null) ? 0 : coluna.getValor());
                        }
                        // The total cell's own placeholder 0 was added just above, so the sum is
                        // unchanged when it is overwritten.
                        if (coluna.getIndexColuna() == maxColuna) {
                            coluna.setValor(x);
                            x = 0d;
                        }
                    }
                }
                x = 0d;
            }
        }
    }

    /**
     * Walks the total column in row order, remembering the row 1 cut total and row 2 weight total
     * of the current block. Row 3 becomes cut over weight in percent, and row 4 becomes the
     * article's cut as a share of the grand total cut, both with 2 decimals. For example, cut 40
     * and weight 800 give 5.00, and 40 against a grand total of 160 gives 25.00.
     */
    private void populaColunaTotalRecorte(List<EvolucaoRecorteRepCross> listCross, Map<LocalDate, EvolucaoRecorteRepView> mapLinhaTotal,
            SomaQuantidadesRecorte somador) {
        int maxLinha = getMaxLinha(listCross);
        int maxColuna = getMaxColuna(listCross);
        int mod = 0;
        double mod1 = 0;
        double mod2 = 0;
        double qtRecorteTotalGeral = getQtRecorteTotalGeral(mapLinhaTotal, somador);
        for (int i = 0; i<maxLinha;){
            i = i+1;
            if ((i > 0) && ((mod = (i % 5)) != 0)) {
                for (EvolucaoRecorteRepCross coluna : listCross) {
                    if ((i == coluna.getIndexLinha()) && (coluna.getIndexColuna() == maxColuna)) {
                        if (mod == 1) {
                            mod1 = coluna.getValor();
                        } else if (mod == 2) {
                            mod2 = coluna.getValor();
                        } else if (mod == 3) {
                            // When the weight total is not positive, the cell keeps the 0 written
                            // by the previous pass.
                            if (mod2 > 0) {
                                coluna.setValor(DecimalUtil.dividir(DecimalUtil.multiplicar(mod1, 100), mod2, 2));
                            }
                        } else if (mod == 4) {
                            if (qtRecorteTotalGeral > 0) {
                                coluna.setValor(DecimalUtil.dividir(DecimalUtil.multiplicar(mod1, 100), qtRecorteTotalGeral, 2));
                            }
                            // The values are cleared at each block's last row; the grand total
                            // block has no row 4, so nothing clears after it, which ends the walk
                            // harmlessly.
                            mod1 = 0d;
                            mod2 = 0d;
                        }
                    }
                }
            }
        }        
    }

    /**
     * Sums each day's cut as selected by the filter flags; used as the denominator for the article
     * share in the total column.
     */
    private double getQtRecorteTotalGeral(Map<LocalDate, EvolucaoRecorteRepView> mapLinhaTotal, SomaQuantidadesRecorte somador) {
        double totalGeralRecorte = 0;
        for (EvolucaoRecorteRepView view : mapLinhaTotal.values()) {
            totalGeralRecorte += somador.getTotalRecorte(view);
        }
        return totalGeralRecorte;
    }

    /**
     * Returns 0 for an empty list. Once every day is present, this is the month total column.
     */
    private int getMaxColuna(List<EvolucaoRecorteRepCross> listCross) {
        int maxColuna = 0;
        for (EvolucaoRecorteRepCross coluna : listCross) {
            if (coluna.getIndexColuna() > maxColuna) {
                maxColuna = coluna.getIndexColuna();
            }
        }
        return maxColuna;
    }

    /**
     * Creates an article's header cells for each day of the filter month and registers each under
     * the article label plus the ISO date. Days 1 to 7 go to columns 0 to 6, 8 to 14 to columns 8
     * to 14, 15 to 21 to columns 16 to 22, and 22 onward from column 24. For a 31-day month, day
     * 31 is column 33, the subtotal is 34 and the total is 35.
     */
    private void createColunas(EvolucaoRecorteFilter filter, Map<String, EvolucaoRecorteRepCross> mapEvolucaoRecorteRepCross,
            List<EvolucaoRecorteRepCross> listCross, int indexLinha, EvolucaoRecorteRepView view) {
        LocalDate auxDate = DateUtils.primeiroDiaMesLocalDate(filter.getDtMesAno());
        LocalDate ultimoDiaMes = DateUtils.ultimoDiaMesLocalDate(filter.getDtMesAno());
        int indexColuna = 0;
        while (!ultimoDiaMes.isBefore(auxDate)) {
            EvolucaoRecorteRepCross newCross = new EvolucaoRecorteRepCross();
            newCross.setColuna(formatMes(auxDate));
            newCross.setIndexColuna(indexColuna);
            newCross.setIndexLinha(indexLinha);
            newCross.setLinha(DefaultMessages.get("ARTIGO") + ": " + view.getNmDetalheCaracteristica());
            String newKeyLinha = newCross.getLinha() + auxDate.toString();
            mapEvolucaoRecorteRepCross.put(newKeyLinha, newCross);
            listCross.add(newCross);
            // Reserves the subtotal column after each week's last day.
            if (isDiaSemanaFinalSubtotal(auxDate) || (ultimoDiaMes.equals(auxDate))) {
                indexColuna++;
            }
            // Reserves the total column after the last day, matching the +1 and +2 offsets
            // createLinhas uses.
            if (ultimoDiaMes.equals(auxDate)) {
                indexColuna++;
            }
            indexColuna++;
            auxDate = new LocalDate(auxDate).plusDays(1);
        }
    }

    /**
     * Weeks here are fixed day ranges (1 to 7, 8 to 14, 15 to 21, 22 to month end), not calendar
     * weeks.
     */
    private boolean isDiaSemanaFinalSubtotal(LocalDate auxDate) {
        return (auxDate.getDayOfMonth() == 7) || (auxDate.getDayOfMonth() == 14) || (auxDate.getDayOfMonth() == 21);
    }

    /**
     * Places the four value rows under the day's header cell, at the same column and rows +1 to
     * +4. On days 7, 14, 21 and the last day it adds subtotal cells one column to the right. On
     * the last day it also adds total cells two columns to the right; these hold 0 until the later
     * passes fill them.
     */
    private void createLinhas(Map<String, EvolucaoRecorteRepCross> mapEvolucaoRecorteRepCross, List<EvolucaoRecorteRepCross> listCross, EvolucaoRecorteRepView view,
            String keyLinha, SomaQuantidadesRecorte somador) {
        EvolucaoRecorteRepCross cached = mapEvolucaoRecorteRepCross.get(keyLinha);
        EvolucaoRecorteRepCross cross2 = createEvolucaoRecorteRepCross(formatMes(view.getDtMovimento()), DefaultMessages.get("KG_RECORTE"), somador.getTotalRecorte(view),
                cached.getIndexColuna(), cached.getIndexLinha() + 1);
        listCross.add(cross2);
        EvolucaoRecorteRepCross cross3 = createEvolucaoRecorteRepCross(formatMes(view.getDtMovimento()), DefaultMessages.get("KG_COURO"), view.getVlPesoReal(),
                cached.getIndexColuna(), cached.getIndexLinha() + 2);
        listCross.add(cross3);
        EvolucaoRecorteRepCross cross4 = createEvolucaoRecorteRepCross(formatMes(view.getDtMovimento()), DefaultMessages.get("%_RECORTE"), somador.getPeRecorte(view),
                cached.getIndexColuna(), cached.getIndexLinha() + 3);
        listCross.add(cross4);
        EvolucaoRecorteRepCross cross5 = createEvolucaoRecorteRepCross(formatMes(view.getDtMovimento()), DefaultMessages.get("%_TOTAL"), view.getPeRecorteTotal(),
                cached.getIndexColuna(), cached.getIndexLinha() + 4);
        listCross.add(cross5);
        if (isDiaSemanaFinalSubtotal(view.getDtMovimento()) || isUltimoDiaMes(view.getDtMovimento())) {
            // Sub Total
            EvolucaoRecorteRepCross newSubTotal2 = createEvolucaoRecorteRepCross(DefaultMessages.get("SUB_TOTAL"), cross2.getLinha(), (double) 0,
                    cached.getIndexColuna() + 1, cached.getIndexLinha() + 1);
            listCross.add(newSubTotal2);
            EvolucaoRecorteRepCross newSubTotal3 = createEvolucaoRecorteRepCross(DefaultMessages.get("SUB_TOTAL"), cross3.getLinha(), (double) 0,
                    cached.getIndexColuna() + 1, cached.getIndexLinha() + 2);
            listCross.add(newSubTotal3);
            EvolucaoRecorteRepCross newSubTotal4 = createEvolucaoRecorteRepCross(DefaultMessages.get("SUB_TOTAL"), cross4.getLinha(), (double) 0,
                    cached.getIndexColuna() + 1, cached.getIndexLinha() + 3);
            listCross.add(newSubTotal4);
            EvolucaoRecorteRepCross newSubTotal5 = createEvolucaoRecorteRepCross(DefaultMessages.get("SUB_TOTAL"), cross5.getLinha(), (double) 0,
                    cached.getIndexColuna() + 1, cached.getIndexLinha() + 4);
            listCross.add(newSubTotal5);
        }

        if (isUltimoDiaMes(view.getDtMovimento())) {
            // Total
            EvolucaoRecorteRepCross total2 = createEvolucaoRecorteRepCross(DefaultMessages.get("TOTAL"), cross2.getLinha(), (double) 0, cached.getIndexColuna() + 2, cached.getIndexLinha() + 1);
            listCross.add(total2);
            EvolucaoRecorteRepCross total3 = createEvolucaoRecorteRepCross(DefaultMessages.get("TOTAL"), cross3.getLinha(), (double) 0, cached.getIndexColuna() + 2, cached.getIndexLinha() + 2);
            listCross.add(total3);
            EvolucaoRecorteRepCross total4 = createEvolucaoRecorteRepCross(DefaultMessages.get("TOTAL"), cross4.getLinha(), (double) 0, cached.getIndexColuna() + 2, cached.getIndexLinha() + 3);
            listCross.add(total4);
            EvolucaoRecorteRepCross total5 = createEvolucaoRecorteRepCross(DefaultMessages.get("TOTAL"), cross5.getLinha(), (double) 0, cached.getIndexColuna() + 2, cached.getIndexLinha() + 4);
            listCross.add(total5);
        }
    }

    /**
     * The value may be null, as for the grand total header.
     */
    private EvolucaoRecorteRepCross createEvolucaoRecorteRepCross(String coluna, String linha, Double valor, int indexColuna, int indexLinha) {
        EvolucaoRecorteRepCross cross = new EvolucaoRecorteRepCross();
        cross.setColuna(coluna);
        cross.setLinha(linha);
        cross.setValor(valor);
        cross.setIndexColuna(indexColuna);
        cross.setIndexLinha(indexLinha);
        return cross;
    }

    /**
     * Uses the date's own month, not the filter month.
     */
    private boolean isUltimoDiaMes(LocalDate dtMovimento) {
        LocalDate ultimoDiaMes = DateUtils.ultimoDiaMesLocalDate(dtMovimento);
        return ultimoDiaMes.equals(dtMovimento);
    }

    /**
     * Gives the day number, a slash and the short month name; for example, day 5 gives "5/"
     * followed by the month abbreviation. Joda formats the month using the default locale.
     */
    private String formatMes(LocalDate date) {
        return date.getDayOfMonth() + "/" + date.toString(DateTimeFormat.forPattern("MMM"));
    }

    /**
     * Merges DAO rows sharing a characteristic code and day. When a characteristic first appears,
     * placeholders are created for every day of the filter month, and the DAO view then replaces
     * its own day's placeholder. Later rows for other days find a placeholder and are summed into
     * it.
     */
    private Map<String, EvolucaoRecorteRepView> getEvolucaoRecorteRepView(EvolucaoRecorteFilter filter) {
        List<EvolucaoRecorteRepView> result = evolucaoRecorteDAO.queryEvolucaoRecorte(filter);
        Map<String, EvolucaoRecorteRepView> mapEvolucaoRecorteRep = new HashMap<String, EvolucaoRecorteRepView>();
        if (CollectionsUtil.isNotEmpty(result)) {
            for (EvolucaoRecorteRepView view : result) {
                // The code is left-padded with zeros to 30 characters. The ISO date is already 10
                // characters for four-digit years.
                String key = StrUtil.lpad(view.getCdDetalheCaracteristica(),30,"0") + StrUtil.lpad(view.getDtMovimento().toString(),10,"0");
                if (mapEvolucaoRecorteRep.containsKey(key)) {
                    EvolucaoRecorteRepView cached = mapEvolucaoRecorteRep.get(key);
                    // Sums are kept at 6 decimal places.
                    Double vlPesoReal = DecimalUtil.somar(cached.getVlPesoReal(), view.getVlPesoReal(), 6);
                    cached.setVlPesoReal(vlPesoReal);
                    Double qtRecorteIni = DecimalUtil.somar(cached.getQtRecorteIni(), view.getQtRecorteIni(), 6);
                    cached.setQtRecorteIni(qtRecorteIni);
                    Double qtRecorteSemi = DecimalUtil.somar(cached.getQtRecorteSemi(), view.getQtRecorteSemi(), 6);
                    cached.setQtRecorteSemi(qtRecorteSemi);
                    Double qtRecorteExp = DecimalUtil.somar(cached.getQtRecorteExp(), view.getQtRecorteExp(), 6);
                    cached.setQtRecorteExp(qtRecorteExp);
                } else {
                    createEvolucaoRecorteRepParaTodosDias(filter, mapEvolucaoRecorteRep, view);
                    mapEvolucaoRecorteRep.put(key, view);
                }
            }
        }
        return mapEvolucaoRecorteRep;
    }

    /**
     * Placeholder views carry only the code, name and date; their quantities and weight are left
     * unset.
     */
    private void createEvolucaoRecorteRepParaTodosDias(EvolucaoRecorteFilter filter, Map<String, EvolucaoRecorteRepView> mapEvolucaoRecorteRep, EvolucaoRecorteRepView view) {
        LocalDate auxDate = DateUtils.primeiroDiaMesLocalDate(filter.getDtMesAno());
        LocalDate ultimoDiaMes = DateUtils.ultimoDiaMesLocalDate(filter.getDtMesAno());
        while (!ultimoDiaMes.isBefore(auxDate)) {
            String newKey = StrUtil.lpad(view.getCdDetalheCaracteristica(),30,"0") + StrUtil.lpad(auxDate.toString(),10,"0");
            EvolucaoRecorteRepView newView = new EvolucaoRecorteRepView();
            newView.setCdDetalheCaracteristica(view.getCdDetalheCaracteristica());
            newView.setNmDetalheCaracteristica(view.getNmDetalheCaracteristica());
            newView.setDtMovimento(new LocalDate(auxDate));
            mapEvolucaoRecorteRep.put(newKey, newView);
            auxDate = new LocalDate(auxDate).plusDays(1);
        }
    }

    /**
     * Holds the filter whose three yes/no flags pick which cut quantities count toward a row's cut
     * total.
     */
    private static class SomaQuantidadesRecorte {
        
        private EvolucaoRecorteFilter filter;
        
        public SomaQuantidadesRecorte(EvolucaoRecorteFilter filter) {
            this.filter = filter;
        }        
        
        public Double getTotalRecorte(EvolucaoRecorteRepView view) {
            Double qtRecorteIni = Double.valueOf(0);
            Double qtRecorteSemi = Double.valueOf(0);
            Double qtRecorteExp = Double.valueOf(0);
            // Each quantity is counted only when its flag is SIM; otherwise it contributes 0.
            if (this.filter.getDmSomaPesoInicial() == SimNao.SIM) {
                qtRecorteIni = view.getQtRecorteIni();
            }
            if (this.filter.getDmSomaPesoIntermediario() == SimNao.SIM) {
                qtRecorteSemi = view.getQtRecorteSemi();
            }
            if (this.filter.getDmSomaPesoFinal() == SimNao.SIM) {
                qtRecorteExp = view.getQtRecorteExp();
            }
            // For example, flags SIM, NAO, SIM with quantities 2, 5 and 3 give 5.
            return DecimalUtil.somar(6,qtRecorteIni, qtRecorteSemi, qtRecorteExp);
        }
        
        /**
         * Cut as a percentage of the row's own real weight, or 0 when the weight is not positive.
         */
        public Double getPeRecorte(EvolucaoRecorteRepView view) {
            return view.getVlPesoReal() > 0 ? DecimalUtil.dividir(DecimalUtil.multiplicar(getTotalRecorte(view), 100), view.getVlPesoReal(), 6).doubleValue() : Double.valueOf(0);
        }
        
    };
    
}
