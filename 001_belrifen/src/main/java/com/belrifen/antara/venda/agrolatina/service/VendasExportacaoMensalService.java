/*
 * Builds a monthly export-sales report from the rows the DAO loads. The rows are merged into one
 * row per key of date, note, client and item sequence. Each merged row gets its quantities
 * converted to the filter's unit and to the company's weight and area units, the day's index quote
 * applied, and report-wide totals copied onto it. The merged rows are then sorted in place and
 * grouped twice more, by class and by continent, and each group carries its own sums and ratios
 * plus the grand totals. reportManager wraps the three lists in a single view and returns it as a
 * one-element list.
 */
package com.belrifen.antara.venda.agrolatina.service;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.agrolatina.dao.VendasExportacaoMensalDAO;
import com.belrifen.antara.venda.agrolatina.report.VendasExportacaoMensalFilter;
import com.belrifen.antara.venda.agrolatina.report.VendasExportacaoMensalSubClasse;
import com.belrifen.antara.venda.agrolatina.report.VendasExportacaoMensalSubContinente;
import com.belrifen.antara.venda.agrolatina.report.VendasExportacaoMensalSubPrincipal;
import com.belrifen.antara.venda.agrolatina.report.VendasExportacaoMensalView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Holds no state besides the four injected collaborators; each call works only on local lists and
 * maps.
 */
@AntaraService
public class VendasExportacaoMensalService {

    /**
     * Source of the raw rows; every other step works on what query returns for the filter.
     */
    @Resource
    private VendasExportacaoMensalDAO vendasExportacaoMensalDAO;

    /**
     * Used both to test whether a pair of unit ids can be converted (see permiteConversao) and to
     * perform the conversion.
     */
    @Resource
    private FatorConversaoBO fatorConversao;

    /**
     * Gives, per company, the kg, m2 and P2 unit ids that weight and area are converted into.
     */
    @Resource
    private ParametroIndustrialBO parametroIndustrialBO;

    /**
     * Supplies the daily quotes of the filter's export index over the report's date range.
     */
    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    /**
     * The filter must carry a company, export index, start and end dates and a target unit, since
     * geraSubPrincipal reads all of them. Grouping runs first because the class and continent
     * summaries aggregate the merged rows, not the raw ones.
     */
    public List<VendasExportacaoMensalView> reportManager(VendasExportacaoMensalFilter filter){

        List<VendasExportacaoMensalSubPrincipal> query = vendasExportacaoMensalDAO.query(filter);

        List<VendasExportacaoMensalSubPrincipal> principal = geraSubPrincipal(query, filter);

        // ordenaPorDia sorts in place and returns the same list, so principal is already in this
        // order when the class and continent summaries read it.
        List<VendasExportacaoMensalSubPrincipal> principalOrdenado = ordenaPorDia(principal, filter);

        List<VendasExportacaoMensalSubClasse> classe = geraSubClasse(principal, filter);
        ordenarPorNmClasse(classe);

        // Only the class list is re-sorted; the continent list keeps HashMap iteration order,
        // which is unspecified.
        List<VendasExportacaoMensalSubContinente> continente = geraSubContinente(principal, filter);


        List<VendasExportacaoMensalView> views = new ArrayList<>();

        VendasExportacaoMensalView view = new VendasExportacaoMensalView();
        view.setSubPrincipal(principalOrdenado);
        view.setSubClasse(classe);
        view.setSubContinente(continente);

        views.add(view);

        return views;
    }


    /**
     * Sorts the list in place by the natural order of getClasse.
     */
    private void ordenarPorNmClasse(List<VendasExportacaoMensalSubClasse> classes) {
        Collections.sort(classes, new Comparator<VendasExportacaoMensalSubClasse>() {
            @Override
            public int compare(VendasExportacaoMensalSubClasse o1, VendasExportacaoMensalSubClasse o2) {
                return o1.getClasse().compareTo(o2.getClasse());
            }
        });
    }

    private List<VendasExportacaoMensalSubPrincipal> geraSubPrincipal(List<VendasExportacaoMensalSubPrincipal> query,
                                                                      VendasExportacaoMensalFilter filter) {

        // Loaded once per call; its kg, m2 and P2 unit ids are the conversion targets used below.
        ParametroIndustrial pi = parametroIndustrialBO.get(filter.getEmpresa());

        // Quotes are fetched once for the whole range and searched per row by getCotacaoDia.
        List<ValorIndiceEconomico> valoresCotacoescotacoes =
                indiceEconomicoBO.getCotacoes(filter.getIndiceExportacao().getIdIndiceEconomico(), filter.getDtInicial(), filter.getDtFinal());

        Map<String, VendasExportacaoMensalSubPrincipal> hashMap = new HashMap<>();

        VendasExportacaoMensalSubPrincipal hash=null;

        Integer size = query.size();
        Integer[] nota = new Integer[size];

        for(int i = 0, j = 1; i< size; i = i +j ){
            nota[i]=0;
        }

        for(VendasExportacaoMensalSubPrincipal item : query){
            // Rows with the same date, note, client and item sequence share one merged row;
            // getSqItem must be non-null because toString is called on it.
            String concat = item.getData() + item.getNrNota() + item.getNmCliente() + item.getSqItem().toString();

            // Only the first row of a key creates the merged row and copies its descriptive
            // fields; later rows only update the numeric fields.
            if (hashMap.containsKey(concat) == false) {
                hash = new VendasExportacaoMensalSubPrincipal();
                hash.setData(item.getDt());
                hash.setNrNota(item.getNrNF());
                hash.setNrInvoice(item.getNrInvoice());
                hash.setNmCliente(item.getNmCliente());
                hash.setNmClasse(item.getNmClasse());
                hash.setSqItem(item.getSqItem());
                hash.setNmPais(item.getNmPais());
                hash.setNmContinente(item.getNmContinente());
                item.setNrContainer(item.getNrContainer());
                item.setNrPallet(item.getNrPallet());

                hashMap.put(concat, hash);
            }

            hash = hashMap.get(concat);

            // The day's quote is stored on each row of the group, and the setTxIndexUs below copies
            // it into the group row. If no quote matches the date, the value from the query is kept.
            Double vlCotacaoDia = getCotacaoDia(item.getDt(), valoresCotacoescotacoes);

            if(vlCotacaoDia != null) item.setTxIndexUs(vlCotacaoDia);

            // Pallets and containers accumulate over all rows of the key with scale 1, so rows
            // with 2 and 3 pallets give 5.
            hash.setNrPallet(DecimalUtil.somar(hash.getNrPallet(), item.getNrPallet(), 1));
            hash.setNrContainer(DecimalUtil.somar(hash.getNrContainer(), item.getNrContainer(), 1));

            // Each target quantity is converted from the row's qtCouros in its general unit and
            // set from the current row rather than added, and only when permiteConversao allows
            // the pair.
            if(permiteConversao(item.getUniMedGer(), filter.getUniMedGer().getIdUnidadeMedida())){
                hash.setQtCouros(DecimalUtil.roundDouble(fatorConversao.converteValores(
                        item.getUniMedGer(),filter.getUniMedGer().getIdUnidadeMedida(),item.getQtCouros()),4));
            }

            if(permiteConversao(item.getUniMedGer(), pi.getUnidadeMedidaKg().getIdUnidadeMedida())) {
                hash.setQtPeso(DecimalUtil.roundDouble(fatorConversao.converteValores(
                        item.getUniMedGer(), pi.getUnidadeMedidaKg().getIdUnidadeMedida(), item.getQtCouros()), 4));
            }

            // Reaching either area unit is enough to compute both M2 and P2, each through its own
            // conversion call.
            if(permiteConversao(item.getUniMedGer(), pi.getUnidadeMedidaP2().getIdUnidadeMedida()) || permiteConversao(item.getUniMedGer(), pi.getUnidadeMedidaM2().getIdUnidadeMedida())){
                hash.setQtM2(DecimalUtil.roundDouble(fatorConversao.converteValores(
                        item.getUniMedGer(), pi.getUnidadeMedidaM2().getIdUnidadeMedida(), item.getQtCouros()),4));

                hash.setQtP2(DecimalUtil.roundDouble(fatorConversao.converteValores(
                        item.getUniMedGer(), pi.getUnidadeMedidaP2().getIdUnidadeMedida(), item.getQtCouros()),4));
            }

            // When the primary unit differs, qtArea is converted from the primary unit, and every
            // target reachable from it replaces the value set from the general unit above.
            if(!item.getUniMedGer().equals(item.getUniMedPri())){

                if(permiteConversao(item.getUniMedPri(), filter.getUniMedGer().getIdUnidadeMedida())) {
                    hash.setQtCouros(DecimalUtil.roundDouble(fatorConversao.converteValores(
                            item.getUniMedPri(), filter.getUniMedGer().getIdUnidadeMedida(), item.getQtArea()), 4));
                }

                if(permiteConversao(item.getUniMedPri(), pi.getUnidadeMedidaKg().getIdUnidadeMedida())) {
                    hash.setQtPeso(DecimalUtil.roundDouble(fatorConversao.converteValores(
                            item.getUniMedPri(), pi.getUnidadeMedidaKg().getIdUnidadeMedida(), item.getQtArea()), 4));
                }

                if(permiteConversao(item.getUniMedPri(), pi.getUnidadeMedidaP2().getIdUnidadeMedida()) || permiteConversao(item.getUniMedPri(), pi.getUnidadeMedidaM2().getIdUnidadeMedida())) {
                    hash.setQtM2(DecimalUtil.roundDouble(fatorConversao.converteValores(
                            item.getUniMedPri(), pi.getUnidadeMedidaM2().getIdUnidadeMedida(), item.getQtArea()), 4));

                    hash.setQtP2(DecimalUtil.roundDouble(fatorConversao.converteValores(
                            item.getUniMedPri(), pi.getUnidadeMedidaP2().getIdUnidadeMedida(), item.getQtArea()), 4));
                }


            }

            // Average P2 per piece, computed only when both are positive so there is no division
            // by zero; for example 1200 P2 over 60 pieces gives 20.
            if(hash.getQtP2() != null && hash.getQtCouros() != null && hash.getQtP2() > 0 && hash.getQtCouros() > 0) {
                hash.setMediaPecas(DecimalUtil.dividir(hash.getQtP2(), hash.getQtCouros(), 4));
            }

            // These rates and values come from the current row, so the merged row keeps those of
            // the last row seen for its key.
            hash.setTxExportacao(DecimalUtil.roundDouble(item.getTxExportacao(),4));
            hash.setTxIndexBr(DecimalUtil.roundDouble(item.getTxIndexBr(), 4));
            hash.setVlTotal(DecimalUtil.roundDouble(item.getVlTotal(), 4));
            hash.setTxIndexUs(DecimalUtil.roundDouble(item.getTxIndexUs(), 4));
            hash.setVlFrete(DecimalUtil.roundDouble(item.getVlFrete(), 4));

            // The stored value is the sum built by calculaVlNotaFiscal, not the row's own
            // vlNotaFiscal alone.
            hash.setVlNotaFiscal(DecimalUtil.roundDouble(calculaVlNotaFiscal(item), 4));
        }

        List<VendasExportacaoMensalSubPrincipal> total = new ArrayList<>();

        double totalNrPallet = new Double(0);
        double totalQtCouros = new Double(0);
        double totalQtQuilos = new Double(0);
        double totalQtMetros = new Double(0);
        double totalQtPes = new Double(0);
        double mediaPecas = new Double(0);
        double totalTxExport = new Double(0);
        double mediaTxExport = new Double(0);
        double totalUnitario = new Double(0);
        double totalVlFretes = new Double(0);
        double totalNtFiscal = new Double(0);


        // Number of merged rows, used as the divisor of the average export rate.
        double nrRegistro = hashMap.size();

        // HashMap iteration order is unspecified, so the returned list has no order until
        // ordenaPorDia sorts it.
        for(String key : hashMap.keySet()) {
            hash = hashMap.get(key);

            totalNrPallet = DecimalUtil.somar(totalNrPallet, hash.getNrPallet(), 1);
            totalQtCouros = DecimalUtil.somar(totalQtCouros, hash.getQtCouros(), 4);
            // Weight and area totals skip merged rows where no conversion set a value.
            if(hash.getQtPeso() != null) totalQtQuilos = DecimalUtil.somar(totalQtQuilos, hash.getQtPeso(), 4);
            if(hash.getQtM2() != null) totalQtMetros = DecimalUtil.somar(totalQtMetros, hash.getQtM2(), 4);
            if(hash.getQtP2() != null) totalQtPes = DecimalUtil.somar(totalQtPes, hash.getQtP2(), 4);


            // mediaPecas is recomputed from the running totals each time a row has both areas, so
            // it ends as totalQtPes over totalQtCouros as of the last such row; e.g. 150 P2 over
            // 15 pieces gives 10.
            if(hash.getQtM2() != null && hash.getQtP2() != null) {

                mediaPecas = totalQtCouros <= 0 ? 0 : DecimalUtil.dividir(totalQtPes, totalQtCouros,
                        4).doubleValue();
            }

            totalTxExport = DecimalUtil.somar(totalTxExport, hash.getTxExportacao(), 4);

            // Dividing the running sum by the full row count each time leaves the true mean after
            // the loop: rates 5.0, 5.2 and 5.4 over 3 rows give 15.6 / 3 = 5.2.
            mediaTxExport = nrRegistro <= 0 ? 0 : DecimalUtil.dividir(totalTxExport, nrRegistro, 4)
                    .doubleValue();

            totalUnitario = DecimalUtil.somar(totalUnitario, hash.getVlTotal(),  4);
            totalVlFretes = DecimalUtil.somar(totalVlFretes, hash.getVlFrete(),  4);
            totalNtFiscal = DecimalUtil.somar(totalNtFiscal, hash.getVlNotaFiscal(),  4);
            total.add(hash);
        }

        // Every merged row carries the same grand totals and index sigla, so any row can supply
        // the report's total line.
        for(VendasExportacaoMensalSubPrincipal view : total){
            view.setSgInvoice(filter.getNmSiglaIndiceEconomico());
            view.setTotalNrPallet(totalNrPallet);
            view.setTotalQtCouros(totalQtCouros);
            view.setTotalQtQuilos(totalQtQuilos);
            view.setTotalQtMetros(totalQtMetros);
            view.setTotalQtPes(totalQtPes);
            view.setTotMediaPecas(mediaPecas);
            view.setMediaTxExport(mediaTxExport);
            view.setTotalUnitario(totalUnitario);
            view.setTotalVlFretes(totalVlFretes);
            view.setTotalNtFiscal(totalNtFiscal);
        }

        return total;
    }

    /**
     * Linear search returning the first quote whose date equals dt, or null when the list has no
     * quote for that day.
     */
    private Double getCotacaoDia(LocalDate dt, List<ValorIndiceEconomico> valoresCotacoescotacoes) {
        for (ValorIndiceEconomico valorIndiceEconomico : valoresCotacoescotacoes) {
            if(valorIndiceEconomico.getDtValorIndEconomico().equals(dt))
                return valorIndiceEconomico.getVlIndEconomico();
        }
        return null;
    }

    /**
     * Adds freight, insurance, accessory expenses, discount or surcharge and the note value,
     * skipping nulls; all nulls gives 0, and freight 100, insurance 20 and note 1000 give 1120.
     */
    private double calculaVlNotaFiscal(VendasExportacaoMensalSubPrincipal item){
        Double total =  new Double(0);

        if(item.getVlFrete() != null) total = DecimalUtil.somar(total, item.getVlFrete(), 2);
        if(item.getVlSeguro() != null) total = DecimalUtil.somar(total, item.getVlSeguro(), 2);
        if(item.getVlDespesasAcessorias() != null) total = DecimalUtil.somar(total, item.getVlDespesasAcessorias(), 2);
        if(item.getVlDescontoAcrescimo() != null) total = DecimalUtil.somar(total, item.getVlDescontoAcrescimo(), 2);
        if(item.getVlNotaFiscal() != null) total = DecimalUtil.somar(total, item.getVlNotaFiscal(), 2);

        return total;
    }

    /**
     * Groups the merged rows by continent name, summing pieces, P2, dollar value (vlTotal) and
     * note value per continent, plus grand totals over all rows.
     */
    private List<VendasExportacaoMensalSubContinente> geraSubContinente(List<VendasExportacaoMensalSubPrincipal> query, VendasExportacaoMensalFilter filter) {

        Double totalQtCouro = new Double(0);
        Double totalP2 = new Double(0);
        Double totalVlDolar = new Double(0);
        Double totalVlReais = new Double(0);

        Map<String, VendasExportacaoMensalSubContinente> hashMap = new HashMap<>();

        VendasExportacaoMensalSubContinente hash=null;

        for(VendasExportacaoMensalSubPrincipal item : query){
            String concat = item.getNmContinente();
            if (hashMap.containsKey(concat) == false) {
                hash = new VendasExportacaoMensalSubContinente();
                hash.setContinente(item.getNmContinente());
                hashMap.put(concat, hash);
            }

            hash = hashMap.get(concat);

            // Each measure is added only when the row has it, to both the continent's sum and the
            // grand total.
            if(item.getQtCouros() != null) {
                hash.setQtCouros(DecimalUtil.somar(4, hash.getQtCouros(), item.getQtCouros()));
                totalQtCouro = DecimalUtil.somar(totalQtCouro, item.getQtCouros(), 2);
            }
            if(item.getQtP2() != null) {
                hash.setQtP2(DecimalUtil.somar(4, hash.getQtP2(), item.getQtP2()));
                totalP2 = DecimalUtil.somar(totalP2, item.getQtP2(), 2);
            }

            if(item.getVlTotal() != null){
                hash.setValorDolar(DecimalUtil.somar(4, hash.getValorDolar(), item.getVlTotal()));
                // The dollar grand total uses the two-argument somar, unlike the other totals,
                // which pass scale 2.
                totalVlDolar = DecimalUtil.somar(totalVlDolar, item.getVlTotal());
            }

            if(item.getVlNotaFiscal() != null){
                hash.setValorReal(DecimalUtil.somar(4, hash.getValorReal(), item.getVlNotaFiscal()));
                totalVlReais = DecimalUtil.somar(totalVlReais, item.getVlNotaFiscal(), 2);
            }

        }
        List<VendasExportacaoMensalSubContinente> total = new ArrayList<>();

        // Each continent row gets the same grand totals and the filter's index sigla.
        for(String key : hashMap.keySet()) {
            hash = hashMap.get(key);
            hash.setSgInvoice(filter.getNmSiglaIndiceEconomico());
            hash.setTotalQtCouro(totalQtCouro);
            hash.setTotalP2(totalP2);
            hash.setTotalVlDolar(totalVlDolar);
            hash.setTotalVlReais(totalVlReais);
            total.add(hash);
        }

        return total;
    }

    /**
     * Runs two passes over the merged rows: the first builds grand totals and overall ratios, the
     * second groups by class name with per-class sums and ratios, and then the grand totals are
     * copied onto every class.
     */
    private List<VendasExportacaoMensalSubClasse> geraSubClasse(List<VendasExportacaoMensalSubPrincipal> prin, VendasExportacaoMensalFilter filter) {

        Double totalQtCouro = new Double(0);
        Double totalQtPeso = new Double(0);
        Double totalP2 = new Double(0);
        Double totalM2 = new Double(0);

        Double mediaP2Couro = new Double(0);
        Double mediaM2Couro = new Double(0);

        Double totalVlDolar = new Double(0);
        Double totalVlReais = new Double(0);

        Double valorP2 = new Double(0);
        Double valorM2 = new Double(0);
        Double totalVlCouro = new Double(0);

        Double totalPeCouro = new Double(0);
        Double totalPeValor = new Double(0);

        Double totalMediaPeso = new Double(0);

        // The ratios here are recomputed from the running totals on every row, so after the last
        // row they reflect the full totals.
        for(VendasExportacaoMensalSubPrincipal tot : prin){


            if(tot.getQtCouros() != null) totalQtCouro = DecimalUtil.somar(totalQtCouro, tot.getQtCouros(), 2);
            if(tot.getQtPeso() != null) totalQtPeso = DecimalUtil.somar(totalQtPeso, tot.getQtPeso(), 2);

             // For example, rows with 10 and 30 pieces weighing 200 and 500 give 700 / 40 = 17.5
             // average weight per piece.
             if(totalQtPeso > 0 && totalQtCouro > 0) {
                 totalMediaPeso = DecimalUtil.dividir(totalQtPeso, totalQtCouro, 2);
             }

            if(tot.getQtP2() != null) totalP2 = DecimalUtil.somar(totalP2, tot.getQtP2(), 2);
            if(tot.getQtM2() != null) totalM2 = DecimalUtil.somar(totalM2, tot.getQtM2(), 2);

            if(totalQtCouro > 0 && totalP2 > 0)  mediaP2Couro = DecimalUtil.dividir(totalP2, totalQtCouro, 2);
            if(totalQtCouro > 0 && totalM2 > 0)  mediaM2Couro = DecimalUtil.dividir(totalM2, totalQtCouro, 2);

            if(tot.getVlTotal() != null) totalVlDolar = DecimalUtil.somar(totalVlDolar, tot.getVlTotal(), 2);
            if(tot.getVlNotaFiscal() != null) totalVlReais = DecimalUtil.somar(totalVlReais, tot.getVlNotaFiscal(), 2);

            // The total is related to itself, giving the value a class holding the whole total
            // would get from the same relacao call used per class below.
            if (totalQtCouro > 0) {
                totalPeCouro = DecimalUtil.relacao(totalQtCouro, totalQtCouro);
            }

            if (totalVlReais > 0) {
                totalPeValor = DecimalUtil.relacao(totalVlReais, totalVlReais);
            }

            // Value per P2, per M2 and per piece use the note value in reais, each only when both
            // sides are positive.
            if(totalVlReais > 0 && totalP2 > 0) valorP2 = DecimalUtil.dividir(totalVlReais, totalP2, 2);
            if(totalVlReais > 0 && totalM2 > 0) valorM2 = DecimalUtil.dividir(totalVlReais, totalM2, 2);
            if(totalVlReais > 0 && totalQtCouro > 0) totalVlCouro = DecimalUtil.dividir(totalVlReais, totalQtCouro, 2);

        }


        Map<String, VendasExportacaoMensalSubClasse> hashMap = new HashMap<>();

        VendasExportacaoMensalSubClasse hash=null;

        // Rows without a class name still group together under the null key.
        for(VendasExportacaoMensalSubPrincipal item : prin){
            String concat = item.getNmClasse();
            if (hashMap.containsKey(concat) == false) {
                hash = new VendasExportacaoMensalSubClasse();
                hash.setClasse(item.getNmClasse());
                hashMap.put(concat, hash);
            }

            hash = hashMap.get(concat);

            if(item.getQtCouros() != null) hash.setQtCouros(DecimalUtil.somar(hash.getQtCouros(), item.getQtCouros(), 4));
            if(item.getQtPeso() != null) hash.setQtPeso(DecimalUtil.somar(hash.getQtPeso(), item.getQtPeso(), 4));

            if(hash.getQtCouros() != null && hash.getQtCouros() > 0 && hash.getQtPeso() != null)
                hash.setMediaQtPeso(DecimalUtil.dividir(hash.getQtPeso(), hash.getQtCouros(), 2));

            // Each class's share of pieces is relacao of the grand total to the class's running
            // piece count, and is refreshed after every row added to it.
            if(hash.getQtCouros() != null && totalQtCouro > 0)
                hash.setPeCouros(DecimalUtil.relacao(totalQtCouro, hash.getQtCouros()));

            if(item.getQtM2() != null) hash.setQtM2(DecimalUtil.somar(hash.getQtM2(), item.getQtM2(), 2));
            if(item.getQtP2() != null) hash.setQtP2(DecimalUtil.somar(hash.getQtP2(), item.getQtP2(), 2));

            // Per-class averages and unit values are recomputed after each row, so the last row of
            // a class leaves them based on the class's full sums.
            if(hash.getQtCouros() != null && hash.getQtM2() != null)
                hash.setMediaMtsCouro(DecimalUtil.dividir(hash.getQtM2(), hash.getQtCouros(), 2));

            if(hash.getQtCouros() != null && hash.getQtP2() != null)
                hash.setMediaPesCouro(DecimalUtil.dividir(hash.getQtP2(), hash.getQtCouros(), 2));

            if(item.getVlTotal() != null) hash.setValorDolar(DecimalUtil.somar(hash.getValorDolar(), item.getVlTotal(), 2));
            if(item.getVlNotaFiscal() != null) hash.setValorReal(DecimalUtil.somar(hash.getValorReal(), item.getVlNotaFiscal(), 2));

            // Share of value uses the reais grand total from the first pass, which already covers
            // every row.
            if(hash.getValorReal() != null && totalVlReais > 0)
                hash.setPeValor(DecimalUtil.relacao(totalVlReais, hash.getValorReal()));

            if(hash.getValorReal() != null && hash.getQtM2() != null)
                hash.setVlM2(DecimalUtil.dividir(hash.getValorReal(), hash.getQtM2(), 2));

            if(hash.getValorReal() != null && hash.getQtP2() != null)
                hash.setVlP2(DecimalUtil.dividir(hash.getValorReal(), hash.getQtP2(), 2));

            if(hash.getValorReal() != null && hash.getQtCouros() != null) hash.setValorCouro(DecimalUtil.dividir(hash.getValorReal(), hash.getQtCouros(), 2));
        }


        List<VendasExportacaoMensalSubClasse> total = new ArrayList<>();

        // Each class row gets the same grand totals and overall ratios plus the filter's index
        // sigla.
        for(String key : hashMap.keySet()) {
            hash = hashMap.get(key);
            hash.setSgInvoice(filter.getNmSiglaIndiceEconomico());
            hash.setTotalQtCouro(totalQtCouro);
            hash.setTotalQtPeso(totalQtPeso);
            hash.setTotalMediaQtPeso(totalMediaPeso);
            hash.setTotalPeCouro(totalPeCouro);
            hash.setTotalP2(totalP2);
            hash.setTotalM2(totalM2);
            hash.setMediaP2Couro(mediaP2Couro);
            hash.setMediaM2Couro(mediaM2Couro);
            hash.setTotalVlDolar(totalVlDolar);
            hash.setTotalVlReais(totalVlReais);
            hash.setTotalPeValor(totalPeValor);
            hash.setTotalVlP2(valorP2);
            hash.setTotalVlM2(valorM2);
            hash.setTotalVlCouro(totalVlCouro);
            total.add(hash);
        }

        return total;
    }

    /**
     * Sorts in place by combining getData, getNrNota and getStItem with + and comparing the
     * results; the returned list is the same object as tab, and filter is not used.
     */
    private List<VendasExportacaoMensalSubPrincipal> ordenaPorDia(List<VendasExportacaoMensalSubPrincipal> tab,
                                                                  VendasExportacaoMensalFilter filter) {
        Collections.sort(tab, new Comparator<VendasExportacaoMensalSubPrincipal>() {
            @Override
            public int compare(VendasExportacaoMensalSubPrincipal o1, VendasExportacaoMensalSubPrincipal o2) {
                return (o1.getData() + o1.getNrNota() + o1.getStItem()).compareTo( o2.getData() + o2.getNrNota() + o2.getStItem());
            }
        });
        return tab;
    }

    /**
     * entrada must be non-null because equals is called on it; an identical unit pair passes
     * without looking up a conversion factor.
     */
    private boolean permiteConversao(Integer entrada, Integer saida) {
        if (entrada.equals(saida)) return true;

        if (fatorConversao.existeFatorConversao(entrada, saida)) return true;

        return false;
    }
}
