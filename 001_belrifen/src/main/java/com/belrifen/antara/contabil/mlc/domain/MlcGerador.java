/*
 * Turns management posting rows, primary cost columns, allocation rules and operational cost data
 * into one flat list of MapaLocalizacaoCusto rows that make up a cost location map. Callers fill
 * the inputs through the setters and then call createMapaLocalizacaoCusto. It converts postings
 * into A rows, nets them per primary column into B rows, and walks the rules in order to build
 * subtotal and allocation rows (C), produced-quantity rows (E) and unit cost rows (F). It then
 * adds grouping, total and percentage columns plus the direct (X), indirect (Y) and combined (Z)
 * blocks. Each step reads instance lists filled by earlier steps, and since no output list is ever
 * cleared, a second call on the same instance starts from the rows of the first.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static com.belrifen.antara.util.compartilhado.DecimalUtil.dividir;
import static com.belrifen.antara.util.compartilhado.DecimalUtil.multiplicar;
import static com.belrifen.antara.util.compartilhado.DecimalUtil.somar;
import static com.belrifen.antara.util.compartilhado.DecimalUtil.subtrair;

public class MlcGerador implements Serializable{

    /**
     * Raw posting arrays, read by fixed position 0 to 11 in createMlcFromLancamentosGerenciais, so
     * every array needs at least twelve slots holding the types cast there.
     */
    private List<Object[]> lancamentosGerenciais = new ArrayList<>();
    /**
     * Primary column definitions: entries marked NAO are single columns that get B rows, entries
     * marked SIM are grouping columns spanning an initial and a final structure in
     * criaColunaTotais.
     */
    private List<MlcCustoPrimario> mlcCustosPrimarios = new ArrayList<>();
    /**
     * Allocation rules, processed strictly in list order and dispatched on dmTipoLinha and, for
     * type 2, on dmTipoColuna.
     */
    private List<MlcRateio> mlcRateios = new ArrayList<>();
    /**
     * Accumulated operational costs; each one yields an E row carrying its quantity and capacities
     * for every type 3, 5, 6 or 7 rule.
     */
    private List<MlcCustoOperacionalAcumulado> mlcCustosOperacionais = new ArrayList<>();
    /**
     * Percentage items, read only by column-mode type 2 rules in createMlcRateioCentroCusto.
     */
    private List<MlcItemPercRateio> mlcItensPercRateios = new ArrayList<>();

    /**
     * B rows, one per single primary column, built before the rule loop because almost every later
     * step looks rows up here.
     */
    private List<MapaLocalizacaoCusto> mapasLocalizacoesCustosPrimarios = new ArrayList<>();
    /**
     * Per-row copies in the total column "0" for the A, B and C blocks, appended last to the
     * result.
     */
    private List<MapaLocalizacaoCusto> mapasLocalizacoesCustosColunaTotal = new ArrayList<>();
    /**
     * C rows; it grows while the rules run, and later rules read what earlier ones put here.
     */
    private List<MapaLocalizacaoCusto> mapasLocalizacoesCustosRateios = new ArrayList<>();
    /**
     * E rows with produced quantities, gathered across all type 3, 5, 6 and 7 rules.
     */
    private List<MapaLocalizacaoCusto> mapasLocalizacoesCustosUTC = new ArrayList<>();
    /**
     * F rows with unit costs from type 4 rules.
     */
    private List<MapaLocalizacaoCusto> mapasLocalizacoesCustosOperacionais = new ArrayList<>();
    /**
     * Separate direct and indirect totals per E row, filled by createMlcCustoOperacional and
     * expanded later into the X and Y blocks.
     */
    private List<MapaLocalizacaoCusto> mapasDiretosIndiretos  = new ArrayList<>();
    private List<MapaLocalizacaoCusto> mapasDiretos  = new ArrayList<>();
    private List<MapaLocalizacaoCusto> mapasIndiretos = new ArrayList<>();
    /**
     * Holds the heading row that createMlcLinhasFGH copies for the X, Y and Z headings.
     */
    private List<MapaLocalizacaoCusto> mapasAuxiliares = new ArrayList<>();

    // parametros
    private MlcParametroGeral mlcParametroGeral;


    public MlcGerador() {

    }

    /**
     * Stores the given list itself, not a copy; a null list would make the first loop over it
     * throw NullPointerException.
     */
    public void setLancamentosGerenciais(List<Object[]> lancamentosGerenciais) {
        this.lancamentosGerenciais = lancamentosGerenciais;
    }

    public void setMlcCustosPrimarios(List<MlcCustoPrimario> mlcCustosPrimarios) {
        this.mlcCustosPrimarios = mlcCustosPrimarios;
    }

    public void setMlcRateios(List<MlcRateio> mlcRateios) {
        this.mlcRateios = mlcRateios;
    }

    public void setMlcCustosOperacionais(List<MlcCustoOperacionalAcumulado> mlcCustosOperacionais) {
        this.mlcCustosOperacionais = mlcCustosOperacionais;
    }

    public void setMlcItensPercRateios(List<MlcItemPercRateio> mlcItensPercRateios) {
        this.mlcItensPercRateios = mlcItensPercRateios;
    }

    /**
     * Runs the whole generation and returns the posting-based list, which by the end holds every
     * other block as well. The setters must be called first; with all inputs empty the only rows
     * that can appear come from createMlcLinhasFGH.
     */
    public List<MapaLocalizacaoCusto> createMapaLocalizacaoCusto(MlcParametroGeral mlcParametroGeral){

        // Kept in a field because searchQtdProduzida reads it while type 5, 6 and 7 rules are
        // processed.
        this.mlcParametroGeral = mlcParametroGeral;
        List<MapaLocalizacaoCusto> mapasLocalizacoesCustos;
        // The A rows become the result list itself; every later block is appended to this same
        // list rather than to a copy.
        mapasLocalizacoesCustos = createMlcFromLancamentosGerenciais(lancamentosGerenciais );
        // B rows must exist before the rule loop, since subtotal, allocation, quantity and unit
        // cost steps all look up rows in mapasLocalizacoesCustosPrimarios.
        mapasLocalizacoesCustosPrimarios = createMlcFromCustosPrimarios(mapasLocalizacoesCustos);

        // Rules run in list order and each kind reads what earlier ones appended: a subtotal adds
        // the C rows already made, an allocation spreads amounts that include earlier allocations,
        // and a type 4 rule only sees E rows from rules placed before it. Reordering the rules
        // therefore changes the figures. A dmTipoLinha outside 1 to 7, or a type 2 rule whose
        // column mode is neither C nor T, adds nothing.
        for(MlcRateio mlcRateio : mlcRateios){
            // Subtotal rows are appended to the C list so they travel with that block.
            if("1".equals(mlcRateio.getDmTipoLinha().getValue())) { // sub total do centro de custo
                mapasLocalizacoesCustosRateios.addAll(createMlcSomatorio(mlcRateio));
            }
            else if ("2".equals(mlcRateio.getDmTipoLinha().getValue())) { // total
                // Column mode spreads one structure's cost over the target structures of its
                // percentage items; the method appends to mapasLocalizacoesCustosRateios itself,
                // so nothing is added here.
                if("C".equals(mlcRateio.getDmTipoColuna().getValue())) {// para coluna
                    createMlcRateioCentroCusto( mlcItensPercRateios, mlcRateio);
                }
                else if("T".equals(mlcRateio.getDmTipoColuna().getValue())){ // bsc e balance
                    // Total mode spreads the amounts of one column range over the B rows of
                    // another range in proportion to their posting totals, also writing straight
                    // into mapasLocalizacoesCustosRateios.
                    createMlcRateioTotal(mlcRateio);
                }
            }
            else if(checkTipoLinhaProducao(mlcRateio)) {
                // Types 3, 5, 6 and 7 all build one E row per operational cost; they differ only
                // in where searchQtdProduzida takes the quantity.
                mapasLocalizacoesCustosUTC.addAll( createMlcUtc( mlcCustosOperacionais, mlcRateio));
            }
            else if ("4".equals(mlcRateio.getDmTipoLinha().getValue())) {
                // Type 4 turns the E rows gathered so far into unit cost rows and, as a side
                // effect, fills mapasDiretosIndiretos for the X and Y blocks.
                mapasLocalizacoesCustosOperacionais.addAll(createMlcCustoOperacional( mlcRateio));
            }
        }
        // The call appends the B, percentage, C, E and F blocks to the list itself and returns the
        // grouping-column copies, which therefore land after those blocks.
        mapasLocalizacoesCustos.addAll( createMlcLinhaABCDE(mapasLocalizacoesCustos));
        // createMlcLinhasFGH fills mapasDiretos with the detail rows during the call, so the three
        // returned heading copies end up after them.
        mapasDiretos.addAll(createMlcLinhasFGH() ) ;
        // Must follow the line above, because the Z rows pair type 7 and 9 rows that already sit
        // in mapasDiretos and mapasIndiretos.
        mapasIndiretos.addAll (createMlcFromMapasDiretos()) ;
        // Final order: A, B, percentages, C, E, F, grouping copies, X block, Y and Z rows, then
        // the per-row total copies.
        mapasLocalizacoesCustos.addAll(mapasDiretos );
        mapasLocalizacoesCustos.addAll(mapasIndiretos);
        mapasLocalizacoesCustos.addAll(mapasLocalizacoesCustosColunaTotal);
        return mapasLocalizacoesCustos;
    }

    /**
     * Groups the rule types whose rows carry a produced quantity; a null getDmTipoLinha() throws
     * here before any comparison.
     */
    private boolean checkTipoLinhaProducao( MlcRateio mlcRateio) {

        return ("3".equals(mlcRateio.getDmTipoLinha().getValue() ) ||
                "5".equals( mlcRateio.getDmTipoLinha().getValue()) ||
                "6".equals( mlcRateio.getDmTipoLinha().getValue()) ||
                "7".equals( mlcRateio.getDmTipoLinha().getValue()));

    }

    /**
     * Maps each posting array by position into an A row with dmTipoLinha "0" and zero capacities.
     * obj[10] does double duty: "D" sends obj[8] to vlDireto, "I" sends it to vlIndireto, and any
     * other value, null included, leaves both at 0; the same value is also stored as
     * tpDebitoCredito. A slot of another type throws ClassCastException, and obj[5] must be a
     * non-null Integer because toString is called on it.
     */
    private List<MapaLocalizacaoCusto> createMlcFromLancamentosGerenciais(List<Object[]> lancamentosGerenciais ){
        List<MapaLocalizacaoCusto> mapasLocalizacoesCustos = new ArrayList<>();

        for ( Object obj[] : lancamentosGerenciais  ){
            mapasLocalizacoesCustos.add(new MapaLocalizacaoCusto(
                    (Integer) obj[0],// cdEspecieGerencial
                    (String)  obj[1],//noEspecieGerencial
                    (Integer) obj[2],//cdEstruturaGerencial
                    (String)  obj[3],//dsEstruturaGerencial
                    (SimNao)  obj[4],//dmSomaCustoOperacional
                    ((Integer)obj[5]).toString(),//nrColuna
                    (String)  obj[6], // nmDescricao1
                    (String)  obj[7], //nmDescricao2
                    "D".equals((String)obj[10]) ? (Double) obj[8] : 0d, // vlDireto
                    "I".equals((String)obj[10]) ? (Double) obj[8] : 0d, //vlIndireto
                    (Integer) obj[9],//idestruturaGerencial
                    "0", //dmTipoLinha
                    (String)  obj[10],//tpDebitoCredito
                    0.0,//qtCapacidadeDireto
                    0.0,//qtCapacidadeIndireto
                    (String)  obj[11]//strIndice
            ));
        }
        return mapasLocalizacoesCustos;
    }

    /**
     * Builds one B row per single primary column by netting the A rows whose indice() equals the
     * text of the column's initial structure id. A row with a nonzero vlDireto adds that value
     * when its tpDebitoCredito is "D" and subtracts it otherwise; any other row does the same with
     * vlIndireto. Sums are rounded to 2 decimals at each step.
     */
    private List<MapaLocalizacaoCusto> createMlcFromCustosPrimarios(List<MapaLocalizacaoCusto> mapasLocalizacoesCustos){

        List<MapaLocalizacaoCusto> mapasLocalizacoesCustosPrimariosAux = new ArrayList<>();

        for (MlcCustoPrimario mlcCustoPrimario : mlcCustosPrimarios){

            // Grouping columns marked SIM get no B row; criaColunaTotais handles them instead.
            if (SimNao.NAO.equals(mlcCustoPrimario.getDmSomaCustoOperacional())){

                Double vlTotalDireto = 0D;
                Double vlTotalIndireto = 0D;

                for(MapaLocalizacaoCusto mapaLocalizacaoCusto : mapasLocalizacoesCustos){
                    // The id is turned into text for the comparison, so indice() must return it in
                    // the same textual form or the row is missed.
                    if ( mapaLocalizacaoCusto.indice().equals(mlcCustoPrimario.getEstruturaGerencialInicial().getIdEstruturaGerencial().toString()) ) {
                        if (isValorMaiorQueZero(mapaLocalizacaoCusto.getVlDireto()))
                            vlTotalDireto = isValorDebito(mapaLocalizacaoCusto.getTpDebitoCredito()) ?
                                    somar(vlTotalDireto,mapaLocalizacaoCusto.getVlDireto(),2) :
                                    subtrair(vlTotalDireto,mapaLocalizacaoCusto.getVlDireto(),2);
                        else
                            vlTotalIndireto = isValorDebito(mapaLocalizacaoCusto.getTpDebitoCredito()) ?
                                    somar(vlTotalIndireto,mapaLocalizacaoCusto.getVlIndireto(),2) :
                                    subtrair(vlTotalIndireto,mapaLocalizacaoCusto.getVlIndireto(),2);
                    }
                }

                // The B row keeps the primary column's unpadded number, its descriptions and the
                // initial structure id, with an empty debit flag and no strIndice.
                mapasLocalizacoesCustosPrimariosAux.add(
                   new MapaLocalizacaoCusto(
                           null,//especie gerencial
                           "00 - " + DefaultMessages.get("TOTAL").toUpperCase() + "-" + DefaultMessages.get("MLC_CUSTO_PRIMARIO").toUpperCase(), //nome da especie gerencial
                           mlcCustoPrimario.getEstruturaGerencialInicial().getCdEstruturaGerencial(), // cdEstruturaGerencial
                           mlcCustoPrimario.getEstruturaGerencialInicial().getDsEstruturaGerencial(), // dsEstruturaGerencial
                           mlcCustoPrimario.getDmSomaCustoOperacional(),// dmSomaCustoOperacional
                           mlcCustoPrimario.getNrColuna().toString() ,// nrColuna
                           mlcCustoPrimario.getNmDescricao1(),//nmDescricao1
                           mlcCustoPrimario.getNmDescricao2(),//nmDescricao2
                           vlTotalDireto,//vlDireto
                           vlTotalIndireto, //vlIndireto
                           mlcCustoPrimario.getEstruturaGerencialInicial().getIdEstruturaGerencial(),//idestruturaGerencial
                           "0",//dmTipoLinha
                           "",//tpDebitoCredito
                           0D,//qtCapacidadeDireto
                           0D,//qtCapacidadeIndireto
                           null //strIndice
                   )
                );
            }
        }
        return mapasLocalizacoesCustosPrimariosAux;
    }

    /**
     * True only for a non-null flag other than "D" with a strictly positive value, so a zero or
     * negative value is never treated as credit. Example: flag "C" with 30 counts as credit, while
     * flag "C" with -30 does not and is therefore added by retornaVlTotal.
     */
    private boolean isValorCredito(MapaLocalizacaoCusto mapaLocalizacaoCusto, Double valor){
        return (mapaLocalizacaoCusto.getTpDebitoCredito() != null &&
                !isValorDebito(mapaLocalizacaoCusto.getTpDebitoCredito()) &&
                valor > 0d);
    }

    /**
     * Exact, case-sensitive match; null gives false.
     */
    private boolean isValorDebito(String tpDebitoCredito){
        return "D".equals(tpDebitoCredito);
    }

    /**
     * Builds subtotal rows for one type 1 rule. For each single primary column whose number lies
     * in the rule's inclusive range, it nets the B rows of that column's structure plus the C rows
     * made by earlier rules. Columns outside the range get no row: a range of 3 to 5 with columns
     * 2, 4 and 6 yields one row, for column 4.
     */
    private List<MapaLocalizacaoCusto> createMlcSomatorio(MlcRateio mlcRateio){

        Double vlTotalDireto = 0D;
        Double vlTotalIndireto = 0D;


        List<MapaLocalizacaoCusto> mapasSomatorios = new ArrayList<>();

        for (MlcCustoPrimario mlcCustoPrimario : mlcCustosPrimarios){
            if (SimNao.NAO.equals(mlcCustoPrimario.getDmSomaCustoOperacional())){

                int nrColunaAtual = mlcCustoPrimario.getNrColuna();
                vlTotalDireto = 0D;
                vlTotalIndireto = 0D;

                // Both filters below run before the range check, so out-of-range columns are
                // filtered and then discarded.
                String strIdEstruturaGerencial = mlcCustoPrimario.getEstruturaGerencialInicial().getIdEstruturaGerencial().toString();

                List<MapaLocalizacaoCusto> mapasLocalizacoesCustosPrimariosAux = new ArrayList<>();

                for (MapaLocalizacaoCusto mapaLocalizacaoCusto : mapasLocalizacoesCustosPrimarios){

                    if(strIdEstruturaGerencial.equals(mapaLocalizacaoCusto.indice()))
                        mapasLocalizacoesCustosPrimariosAux.add(mapaLocalizacaoCusto);
                }
                List<MapaLocalizacaoCusto> mapasLocalizacoesCustosRateiosAux = new ArrayList<>();

                for (MapaLocalizacaoCusto mapaLocalizacaoCusto : mapasLocalizacoesCustosRateios){

                    if(strIdEstruturaGerencial.equals(mapaLocalizacaoCusto.indice()))
                        mapasLocalizacoesCustosRateiosAux.add(mapaLocalizacaoCusto);
                }

                // Both ends of the range are inclusive.
                if( nrColunaAtual >= mlcRateio.getNrColunaInicial() &&
                        nrColunaAtual <= mlcRateio.getNrColunaFinal()) {

                        // retornaVlTotal skips type 1 rows, so subtotals from earlier rules that
                        // sit in the C list are not counted again.
                        vlTotalDireto = somar(vlTotalDireto, retornaVlTotal(mapasLocalizacoesCustosPrimariosAux,"D"),2);
                        vlTotalDireto = somar(vlTotalDireto, retornaVlTotal(mapasLocalizacoesCustosRateiosAux,"D"),2);
                        vlTotalIndireto = somar(vlTotalIndireto, retornaVlTotal(mapasLocalizacoesCustosPrimariosAux,"I"),2);
                        vlTotalIndireto = somar(vlTotalIndireto, retornaVlTotal(mapasLocalizacoesCustosRateiosAux,"I"),2);

                        // The column number is left-padded to three digits, for example 4 becomes
                        // "004", unlike B and C rows. createMlcRateioTotal and criaColunaTotais
                        // still read it as 4 because they parse it as an integer.
                        mapasSomatorios.add(
                                new MapaLocalizacaoCusto(
                                        mlcRateio.getNrLinha(), // linha
                                        mlcRateio.getNmDescricao(),
                                        mlcCustoPrimario.getEstruturaGerencialInicial().getCdEstruturaGerencial(), // cdEstruturaGerencial
                                        mlcCustoPrimario.getEstruturaGerencialInicial().getDsEstruturaGerencial(), // dsEstruturaGerencial
                                        SimNao.NAO,// dmSomaCustoOperacional
                                        StrUtil.lpad(mlcCustoPrimario.getNrColuna().toString(),3,"0"),// nrColuna
                                        mlcCustoPrimario.getNmDescricao1(),//nmDescricao1
                                        mlcCustoPrimario.getNmDescricao2(),//nmDescricao2
                                        vlTotalDireto,//vlDireto
                                        vlTotalIndireto, //vlIndireto
                                        mlcCustoPrimario.getEstruturaGerencialInicial().getIdEstruturaGerencial(),//idestruturaGerencial
                                        mlcRateio.getDmTipoLinha().getValue(),//dmTipoLinha
                                        "",//tpDebitoCredito
                                        0D,//qtCapacidadeDireto
                                        0D,//qtCapacidadeIndireto
                                        null //strIndice
                                )
                        );
                }
            }
        }
        return mapasSomatorios;
    }

    /**
     * Handles a type 2 rule in column mode: the net cost of the rule's structure, from its B rows
     * and earlier C rows, is spread over the target structures of that structure's percentage
     * items in proportion to each item's peBase. Each share becomes a C row in
     * mapasLocalizacoesCustosRateios, where later rules see it.
     */
    private void createMlcRateioCentroCusto( List<MlcItemPercRateio> mlcItensPercRateios, MlcRateio mlcRateio ){


        Double vlBaseTotal = 0D;

        String strIdEstruturaGerencial = mlcRateio.getEstruturaGerencial().getIdEstruturaGerencial().toString();

        List<MlcItemPercRateio> mlcItensPercRateiosAux = new ArrayList<>();

        for (MlcItemPercRateio mlcItemPercRateio : mlcItensPercRateios){

            // An item belongs to the rule when the structure of its parent percentage definition
            // matches the rule's structure; the item's own structure is the one that receives the
            // share.
            if(mlcItemPercRateio.getMlcPercentualRateio().getEstruturaGerencial().getIdEstruturaGerencial().toString().equals(strIdEstruturaGerencial)){
                mlcItensPercRateiosAux.add(mlcItemPercRateio);
                // Bases are summed at 4 decimals; only their proportions affect the result.
                vlBaseTotal = somar(vlBaseTotal, mlcItemPercRateio.getPeBase(),4);
            }
        }

        List<MapaLocalizacaoCusto> mapasLocalizacoesCustosPrimariosAux = new ArrayList<>();

        for (MapaLocalizacaoCusto mapaLocalizacaoCusto : mapasLocalizacoesCustosPrimarios){
            if(strIdEstruturaGerencial.equals(mapaLocalizacaoCusto.indice())){
                mapasLocalizacoesCustosPrimariosAux.add(mapaLocalizacaoCusto);
            }
        }
        List<MapaLocalizacaoCusto> mapasLocalizacoesCustosRateiosAux = new ArrayList<>();

        for (MapaLocalizacaoCusto mapaLocalizacaoCusto : mapasLocalizacoesCustosRateios){
            if(strIdEstruturaGerencial.equals(mapaLocalizacaoCusto.indice())){
                mapasLocalizacoesCustosRateiosAux.add(mapaLocalizacaoCusto);
            }
        }
        // Net direct and indirect amounts to spread, each at 2 decimals.
        Double vlTotalDireto = retornaVlTotal(mapasLocalizacoesCustosPrimariosAux,"D");
        vlTotalDireto =  somar(vlTotalDireto, retornaVlTotal(mapasLocalizacoesCustosRateiosAux,"D"),2);
        Double vlTotalIndireto = retornaVlTotal(mapasLocalizacoesCustosPrimariosAux,"I");
        vlTotalIndireto =  somar(vlTotalIndireto, retornaVlTotal(mapasLocalizacoesCustosRateiosAux,"I"),2);

        Double vlTotalDiretoUnit = 0D;
        Double vlTotalIndiretoUnit = 0D;

        // With a zero base both unit values stay 0, so every item but the last receives 0 and the
        // last receives the whole amount.
        if(isValorMaiorQueZero(vlBaseTotal)){

            if(isValorMaiorQueZero(vlTotalDireto))
                vlTotalDiretoUnit = dividir(vlTotalDireto,vlBaseTotal,10);

            if(isValorMaiorQueZero(vlTotalIndireto))
                vlTotalIndiretoUnit = dividir(vlTotalIndireto,vlBaseTotal,10);
        }
        Double vlTotalDiretoRateado = 0D;
        Double vlTotalIndiretoRateado = 0D;

        // When both amounts are zero no rows are produced, not even zero-valued ones.
        if(isValorMaiorQueZero(vlTotalDireto) || isValorMaiorQueZero(vlTotalIndireto)){

            // An explicit iterator is used so hasNext() can single out the last item.
            for(Iterator<MlcItemPercRateio> it = mlcItensPercRateiosAux.iterator() ; it.hasNext();  ){
                MlcItemPercRateio mlcItemPercRateio = it.next();


                String nrColuna = "";
                String nmDescricao1 = "";
                String nmDescricao2 = "";

                // Column and descriptions come from the first single primary column with no final
                // structure whose initial structure is the item's target. If none matches they
                // stay empty strings, and later parsing of nrColuna in createMlcRateioTotal and
                // criaColunaTotais with new Integer would throw NumberFormatException.
                for (MlcCustoPrimario mlcCustoPrimario : mlcCustosPrimarios){

                    if ( mlcCustoPrimario.getEstruturaGerencialFinal() == null
                            && mlcItemPercRateio.getEstruturaGerencial().getIdEstruturaGerencial().toString().equals(mlcCustoPrimario.getEstruturaGerencialInicial().getIdEstruturaGerencial().toString()) ){
                        nrColuna = mlcCustoPrimario.getNrColuna().toString();
                        nmDescricao1 = mlcCustoPrimario.getNmDescricao1();
                        nmDescricao2 = mlcCustoPrimario.getNmDescricao2();
                        break;
                    }
                }

                Double vlRateioDireto = 0D;
                Double vlRateioIndireto = 0D;

                // All items but the last get unit × peBase at 2 decimals; the last gets the
                // remainder, so the shares always add up to the amount. Example: 100 over bases 1,
                // 1 and 1 gives a unit of 33.3333333333, then shares of 33.33 and 33.33, and a
                // last share of 100 − 66.66 = 33.34.
                if(it.hasNext()) {
                    vlRateioDireto = multiplicar(vlTotalDiretoUnit, mlcItemPercRateio.getPeBase(),2);
                    vlRateioIndireto = multiplicar(vlTotalIndiretoUnit, mlcItemPercRateio.getPeBase(),2);
                    vlTotalDiretoRateado = somar(vlTotalDiretoRateado,vlRateioDireto,2);
                    vlTotalIndiretoRateado = somar(vlTotalIndiretoRateado,vlRateioIndireto,2);
                }else{
                    vlRateioDireto = subtrair(vlTotalDireto,vlTotalDiretoRateado,2);
                    vlRateioIndireto = subtrair(vlTotalIndireto,vlTotalIndiretoRateado,2);
                }

                // The row takes the rule's line number, name and dmTipoLinha "2", but the code,
                // description and id of the target structure.
                MapaLocalizacaoCusto mlc = new MapaLocalizacaoCusto( mlcRateio.getNrLinha(), // linha
                        mlcRateio.getNmDescricao(), //nomme descricao
                        mlcItemPercRateio.getEstruturaGerencial().getCdEstruturaGerencial(), // cdEstruturaGerencial
                        mlcItemPercRateio.getEstruturaGerencial().getDsEstruturaGerencial(), // dsEstruturaGerencial
                        SimNao.NAO,// dmSomaCustoOperacional
                        nrColuna,// nrColuna
                        nmDescricao1,//nmDescricao1
                        nmDescricao2,//nmDescricao2
                        vlRateioDireto,//vlDireto
                        vlRateioIndireto, //vlIndireto
                        mlcItemPercRateio.getEstruturaGerencial().getIdEstruturaGerencial(),//idestruturaGerencial
                        mlcRateio.getDmTipoLinha().getValue(),//dmTipoLinha
                        "",//tpDebitoCredito
                        0d,//qtCapacidadeDireto
                        0d,//qtCapacidadeIndireto
                        null //strIndice
                );

                // atualizar as duas listas
                mapasLocalizacoesCustosRateios.add(mlc);
                mapasLocalizacoesCustosRateiosAux.add(mlc);
            }
        }
    }

    /**
     * Handles a type 2 rule in total mode. The rule supplies two inclusive column ranges: the base
     * range, whose getVlLancamentoTotal() values set the proportions, and the rateio range, whose
     * direct and indirect values are the amounts to spread. B rows and existing C rows are both
     * scanned, skipping rows not marked NAO and type 1 subtotals. Only B rows in the base range
     * receive shares, each appended as a C row to mapasLocalizacoesCustosRateios.
     */
    private void createMlcRateioTotal( MlcRateio mlcRateio){

        Double vlBaseTotal = 0D;
        Double vlTotalDireto = 0D;
        Double vlTotalIndireto = 0D;

        int nrColunaInicial = mlcRateio.getNrColunaInicial();
        int nrColunaFinal = mlcRateio.getNrColunaFinal();
        int nrColunaRateioInicial = mlcRateio.getNrColunaRateioInicial();
        int nrColunaRateioFinal = mlcRateio.getNrColunaRateioFinal();
        int nrColunaAtual = 0;

        // The first list gathers B and C rows in the base range for the lookup of columns and
        // totals; the second holds only the B rows, which are the ones that receive shares.
        List<MapaLocalizacaoCusto> mlcSelecionadosTodos = new ArrayList<>();
        List<MapaLocalizacaoCusto> mlcSelecionadosProdutivos = new ArrayList<>();

        //bases (coluna) do total (bsc e balance)
        for (MapaLocalizacaoCusto mapaLocalizacaoCusto : mapasLocalizacoesCustosPrimarios){
            // nrColuna is parsed, so padded text such as "004" reads as 4, and any non-numeric
            // text throws NumberFormatException.
            nrColunaAtual = new Integer(mapaLocalizacaoCusto.getNrColuna());

            if(SimNao.NAO.equals(mapaLocalizacaoCusto.getDmSomaCustoOperacional()) &&
               !"1".equals(mapaLocalizacaoCusto.getDmTipoLinha())){//diferente de linha sub total

                // A column may fall in both ranges; it then adds to the base and to the amount
                // spread.
                if( nrColunaAtual >= nrColunaInicial &&
                        nrColunaAtual <= nrColunaFinal){
                        vlBaseTotal = somar( vlBaseTotal,mapaLocalizacaoCusto.getVlLancamentoTotal() ,2);
                        mlcSelecionadosTodos.add(mapaLocalizacaoCusto);
                        mlcSelecionadosProdutivos.add(mapaLocalizacaoCusto);
                }

                if( nrColunaAtual >= nrColunaRateioInicial &&
                        nrColunaAtual <= nrColunaRateioFinal){
                    vlTotalDireto = somar( vlTotalDireto,mapaLocalizacaoCusto.getVlDireto() ,2);
                    vlTotalIndireto = somar( vlTotalIndireto,mapaLocalizacaoCusto.getVlIndireto() ,2);
                }
            }
        }

        //bases (colunas) do total (bsc e balance)
        for (MapaLocalizacaoCusto mapaLocalizacaoCusto : mapasLocalizacoesCustosRateios){

            nrColunaAtual = new Integer(mapaLocalizacaoCusto.getNrColuna());
            if(SimNao.NAO.equals(mapaLocalizacaoCusto.getDmSomaCustoOperacional()) &&
               !"1".equals(mapaLocalizacaoCusto.getDmTipoLinha())){//diferente de linha sub total
                if( nrColunaAtual >= nrColunaInicial &&
                        nrColunaAtual <= nrColunaFinal){
                        vlBaseTotal = somar(vlBaseTotal,mapaLocalizacaoCusto.getVlLancamentoTotal(),2);
                        // C rows only widen the base and the lookup list; they never receive a
                        // share themselves.
                        mlcSelecionadosTodos.add(mapaLocalizacaoCusto);
                }
                if( nrColunaAtual >= nrColunaRateioInicial &&
                        nrColunaAtual <= nrColunaRateioFinal) {

                    vlTotalDireto = somar(vlTotalDireto, mapaLocalizacaoCusto.getVlDireto(), 2);
                    vlTotalIndireto = somar(vlTotalIndireto, mapaLocalizacaoCusto.getVlIndireto(), 2);
                }
            }
        }
        // Nothing is produced when both amounts to spread are zero.
        if( isValorMaiorQueZero(vlTotalDireto) || isValorMaiorQueZero(vlTotalIndireto) ){

               // A zero base forces both units to 0, so every productive row but the last gets 0
               // and the last gets the full amount.
               Double vlTotalDiretoUnit = vlBaseTotal.doubleValue() == 0d ? 0d : dividir(vlTotalDireto ,vlBaseTotal,10).doubleValue();
               Double vlTotalIndiretoUnit = vlBaseTotal.doubleValue() == 0d ? 0d : dividir(vlTotalIndireto ,vlBaseTotal,10).doubleValue();

                Double vlTotalDiretoRateado = 0D;
                Double vlTotalIndiretoRateado = 0D;

                // Example: base rows with 600 and 400 give a base of 1000, and spreading 50 gives
                // a unit of 0.05. The first row receives 30.00 and the last receives 50 − 30 =
                // 20.00.
                for( Iterator<MapaLocalizacaoCusto> it = mlcSelecionadosProdutivos.iterator() ; it.hasNext(); ){

                        MapaLocalizacaoCusto mlc = it.next();

                        Double vlRateioDireto = 0D;
                        Double vlRateioIndireto = 0D;
                        Double vlColuna = 0D;
                        String nrColuna = "";
                        String nmDescricao1 = "";
                        String nmDescricao2 = "";

                        // vlColuna sums every selected B or C row that shares this row's indice(),
                        // so earlier allocations to a structure raise its share; column and
                        // descriptions come from the last such row found.
                        for(MapaLocalizacaoCusto mlc1 : mlcSelecionadosTodos) {

                            if (mlc1.indice().equals(mlc.indice())) {
                                nrColuna = mlc1.getNrColuna();
                                nmDescricao1 = mlc1.getNmDescricao1();
                                nmDescricao2 = mlc1.getNmDescricao2();
                                vlColuna = somar( vlColuna,mlc1.getVlLancamentoTotal() ,2);
                            }
                        }
                    // Same last-row remainder rule as in createMlcRateioCentroCusto, so the shares
                    // add up exactly to the amounts.
                    if ( it.hasNext() ){
                        vlRateioDireto= multiplicar(vlTotalDiretoUnit,vlColuna,2);
                        vlRateioIndireto = multiplicar(vlTotalIndiretoUnit,vlColuna,2);
                        vlTotalDiretoRateado = somar(vlTotalDiretoRateado,vlRateioDireto,2);
                        vlTotalIndiretoRateado = somar(vlTotalIndiretoRateado,vlRateioIndireto,2);
                    }else{
                        vlRateioDireto = subtrair(vlTotalDireto,vlTotalDiretoRateado,2);
                        vlRateioIndireto = subtrair(vlTotalIndireto,vlTotalIndiretoRateado,2);
                    }

                    // The share row keeps the B row's structure but takes the column and
                    // descriptions found in the lookup above.
                    mapasLocalizacoesCustosRateios.add(
                            new MapaLocalizacaoCusto( mlcRateio.getNrLinha(), // linha
                                    mlcRateio.getNmDescricao(),
                                    mlc.getCdEstruturaGerencial(), // cdEstruturaGerencial
                                    mlc.getDsEstruturaGerencial(), // dsEstruturaGerencial
                                    SimNao.NAO,// dmSomaCustoOperacional
                                    nrColuna,// nrColuna
                                    nmDescricao1,//nmDescricao1
                                    nmDescricao2,//nmDescricao2
                                    vlRateioDireto,//vlDireto
                                    vlRateioIndireto, //vlIndireto
                                    mlc.getIdEstruturaGerencial(),//idestruturaGerencial
                                    mlcRateio.getDmTipoLinha().getValue(),//dmTipoLinha
                                    "",//tpDebitoCredito
                                    0D,//qtCapacidadeDireto
                                    0D,//qtCapacidadeIndireto
                                    null //strIndice
                    ));
                }
            }
    }

    /**
     * Builds one E row per accumulated operational cost for a type 3, 5, 6 or 7 rule. vlDireto
     * holds the quantity chosen by searchQtdProduzida, and both capacities are copied from the
     * operational cost. The local list shadows the field of the same name; the caller appends the
     * result to the field.
     */
    private List<MapaLocalizacaoCusto> createMlcUtc( List<MlcCustoOperacionalAcumulado> mlcCustosOperacionais, MlcRateio mlcRateio){
        List<MapaLocalizacaoCusto> mapasLocalizacoesCustosUTC = new ArrayList<>();
        for (MlcCustoOperacionalAcumulado mlcCustoOperacional : mlcCustosOperacionais ){
            String nrColuna = "";
            String nmDescricao1 = "";
            String nmDescricao2 = "";

            // Column and descriptions are first taken from the first single B row of the same
            // structure.
            for (MapaLocalizacaoCusto mapaLocalizacaoCusto : mapasLocalizacoesCustosPrimarios){
                if (SimNao.NAO.equals(mapaLocalizacaoCusto.getDmSomaCustoOperacional()) &&
                        mapaLocalizacaoCusto.indice().equals(mlcCustoOperacional.getEstruturaGerencial().getIdEstruturaGerencial().toString())) {
                    nrColuna = mapaLocalizacaoCusto.getNrColuna();
                    nmDescricao1 = mapaLocalizacaoCusto.getNmDescricao1();
                    nmDescricao2 = mapaLocalizacaoCusto.getNmDescricao2();
                    break;
                }
            }

            // A primary column without a final structure for the same structure then overwrites
            // them, so this second lookup wins whenever it matches.
            for (MlcCustoPrimario mlcCustoPrimario : mlcCustosPrimarios){
                if ( mlcCustoPrimario.getEstruturaGerencialFinal() == null &&
                        mlcCustoOperacional.getEstruturaGerencial().getIdEstruturaGerencial().toString().equals(mlcCustoPrimario.getEstruturaGerencialInicial().getIdEstruturaGerencial().toString())){
                    nrColuna = mlcCustoPrimario.getNrColuna().toString();
                    nmDescricao1 = mlcCustoPrimario.getNmDescricao1();
                    nmDescricao2 = mlcCustoPrimario.getNmDescricao2();
                    break;
                }
            }
            // Line number 0 plus the rule's dmTipoLinha mark the row; createMlcCustoOperacional
            // and createMlcFromMapasDiretosIndiretos read vlDireto back as the quantity.
            mapasLocalizacoesCustosUTC.add(
                    new MapaLocalizacaoCusto( new Integer(0), // linha
                            mlcRateio.getNmDescricao(), //nomme descricao
                            mlcCustoOperacional.getEstruturaGerencial().getCdEstruturaGerencial(), // cdEstruturaGerencial
                            mlcCustoOperacional.getEstruturaGerencial().getDsEstruturaGerencial(), // dsEstruturaGerencial
                            SimNao.NAO,// dmSomaCustoOperacional
                            nrColuna,// nrColuna
                            nmDescricao1,//nmDescricao1
                            nmDescricao2,//nmDescricao2
                            searchQtdProduzida(mlcRateio, mlcCustoOperacional),//vlDireto
                            0D, //vlIndireto
                            mlcCustoOperacional.getEstruturaGerencial().getIdEstruturaGerencial(),//idestruturaGerencial
                            mlcRateio.getDmTipoLinha().getValue(),//dmTipoLinha
                            "",//tpDebitoCredito
                            mlcCustoOperacional.getQtCapacidadeDireto(),//qtCapacidadeDireto
                            mlcCustoOperacional.getQtCapacidadeIndireto(),//qtCapacidadeIndireto
                            null //strIndice
                    ));
        }
        return mapasLocalizacoesCustosUTC;
    }

    /**
     * Picks the produced quantity by rule type. Type 3 takes the operational cost's own
     * getQtUtc(), while 5, 6 and 7 take getQtMetros(), getQtMeios() or getNrHoraTrabalhada() from
     * the general parameters, the same value for every operational cost. A missing parameter
     * object or value yields 0.
     */
    private Double searchQtdProduzida(MlcRateio mlcRateio, MlcCustoOperacionalAcumulado mlcCustoOperacional ){
        Double qtdProduzida = 0D;
        if( "3".equals(mlcRateio.getDmTipoLinha().getValue() ) ){
            qtdProduzida = mlcCustoOperacional.getQtUtc();
        }else if (mlcParametroGeral != null) {
            if ("5".equals(mlcRateio.getDmTipoLinha().getValue()) &&
                    mlcParametroGeral.getQtMetros() != null) {
                qtdProduzida = mlcParametroGeral.getQtMetros();
            }else if ("6".equals(mlcRateio.getDmTipoLinha().getValue()) &&
                    mlcParametroGeral.getQtMeios() != null) {
                // getQtMeios() is converted with doubleValue() to fit the Double result.
                qtdProduzida = mlcParametroGeral.getQtMeios().doubleValue();
            }else if ("7".equals(mlcRateio.getDmTipoLinha().getValue()) &&
                    mlcParametroGeral.getNrHoraTrabalhada() != null) {
                qtdProduzida = mlcParametroGeral.getNrHoraTrabalhada();
            }
        }
        return qtdProduzida;
    }

    /**
     * Builds one F row per E row gathered so far for a type 4 rule. For each E row it sums the
     * direct and indirect costs of the same structure from type 0 B rows and type 2 C rows,
     * leaving out subtotals. It then divides that sum by the E row's quantity. Besides the
     * returned unit cost rows, it appends a row with the separate direct and indirect totals to
     * mapasDiretosIndiretos.
     */
    private List<MapaLocalizacaoCusto> createMlcCustoOperacional(MlcRateio mlcRateio){
        List<MapaLocalizacaoCusto> mapasLocalizacoesCustosOperacionaisAux = new ArrayList<>();
       // vlDireto tem a coluna quantidade produzida da UTC(direto ou indireto)
        Double qtUtc = 0D;

        for (MapaLocalizacaoCusto mapaLocalizacaoCusto : mapasLocalizacoesCustosUTC) {
            qtUtc = mapaLocalizacaoCusto.getVlDireto();
            Double vlTotalDireto = 0D;
            Double vlTotalIndireto = 0D;

            String nrColuna = "";
            String nmDescricao1 = "";
            String nmDescricao2 = "";

            // Column and descriptions come from the first primary column without a final structure
            // for this structure, or stay empty strings if none matches.
            for (MlcCustoPrimario mlcCustoPrimario : mlcCustosPrimarios){
                if ( mlcCustoPrimario.getEstruturaGerencialFinal() == null &&
                     mapaLocalizacaoCusto.indice().equals(mlcCustoPrimario.getEstruturaGerencialInicial().getIdEstruturaGerencial().toString())){
                    nrColuna = mlcCustoPrimario.getNrColuna().toString();
                    nmDescricao1 = mlcCustoPrimario.getNmDescricao1();
                    nmDescricao2 = mlcCustoPrimario.getNmDescricao2();
                    break;
                }
            }

            for (MapaLocalizacaoCusto mlcCustoSubTotal : mapasLocalizacoesCustosPrimarios) {
                if ( SimNao.NAO.equals(mlcCustoSubTotal.getDmSomaCustoOperacional()) &&
                     "0".equals(mlcCustoSubTotal.getDmTipoLinha()) &&
                     mlcCustoSubTotal.indice().equals(mapaLocalizacaoCusto.indice())){
                    vlTotalDireto = somar(vlTotalDireto ,mlcCustoSubTotal.getVlDireto(),2);
                    vlTotalIndireto = somar(vlTotalIndireto ,mlcCustoSubTotal.getVlIndireto(),2);
                }
             }
            for (MapaLocalizacaoCusto mlcCustoSubTotal : mapasLocalizacoesCustosRateios) {
                if ( SimNao.NAO.equals(mlcCustoSubTotal.getDmSomaCustoOperacional()) &&
                     "2".equals(mlcCustoSubTotal.getDmTipoLinha()) &&
                   mlcCustoSubTotal.indice().equals(mapaLocalizacaoCusto.indice())){
                   vlTotalDireto = somar(vlTotalDireto ,mlcCustoSubTotal.getVlDireto(),2);
                   vlTotalIndireto = somar(vlTotalIndireto ,mlcCustoSubTotal.getVlIndireto(),2);
                }
            }
            Double vlUnitario = 0D;
            Double vlTotal =  somar(vlTotalDireto ,vlTotalIndireto,2);
            // Total and quantity must both be nonzero, otherwise the unit cost is 0. Example:
            // direct 800 plus indirect 200 over a quantity of 250 gives 4.0000, kept at 4
            // decimals.
            if( isValorMaiorQueZero(vlTotal) && isValorMaiorQueZero(qtUtc))
                vlUnitario = dividir(vlTotal ,qtUtc,4);

            // The unit cost goes into vlDireto with vlIndireto 0, and the line number is 0 rather
            // than the rule's.
            mapasLocalizacoesCustosOperacionaisAux.add(
                    new MapaLocalizacaoCusto( new Integer(0), // linha
                            mlcRateio.getNmDescricao(), //nomme descricao
                            mapaLocalizacaoCusto.getCdEstruturaGerencial(), // cdEstruturaGerencial
                            mapaLocalizacaoCusto.getDsEstruturaGerencial(), // dsEstruturaGerencial
                            SimNao.NAO,// dmSomaCustoOperacional
                            nrColuna,// nrColuna
                            nmDescricao1,//nmDescricao1
                            nmDescricao2,//nmDescricao2
                            vlUnitario,//vlDireto
                            0D, //vlIndireto
                            mapaLocalizacaoCusto.getIdEstruturaGerencial(),//idestruturaGerencial
                            mlcRateio.getDmTipoLinha().getValue(),//dmTipoLinha
                            "",//tpDebitoCredito
                            0D,//qtCapacidadeDireto
                            0D,//qtCapacidadeIndireto
                            null //strIndice
                    )
            );
            mapasDiretosIndiretos.add(
                    new MapaLocalizacaoCusto( mlcRateio.getNrLinha(), // linha
                            mlcRateio.getNmDescricao(),
                            mapaLocalizacaoCusto.getCdEstruturaGerencial(), // cdEstruturaGerencial
                            mapaLocalizacaoCusto.getDsEstruturaGerencial(), // dsEstruturaGerencial
                            SimNao.NAO,// dmSomaCustoOperacional
                            nrColuna,// nrColuna
                            nmDescricao1,//nmDescricao1
                            nmDescricao2,//nmDescricao2
                            vlTotalDireto,//vlDireto
                            vlTotalIndireto, //vlIndireto
                            mapaLocalizacaoCusto.getIdEstruturaGerencial(),//idestruturaGerencial
                            mlcRateio.getDmTipoLinha().getValue(),//dmTipoLinha
                            "",//tpDebitoCredito
                            0D,//qtCapacidadeDireto
                            0D,//qtCapacidadeIndireto
                            null //strIndice
                    )
            );
        }
        return mapasLocalizacoesCustosOperacionaisAux;
    }

    /**
     * Labels each block with a letter prefix and derives its extra columns in a fixed order that
     * both the letters and the result order depend on. Prefixing changes the row objects in place,
     * so the same objects held in the instance lists carry the letter too, and a second run would
     * stack prefixes. The passed list receives the B, percentage, C, E and F rows; the returned
     * list holds the grouping copies of all five blocks.
     */
    private List<MapaLocalizacaoCusto> createMlcLinhaABCDE(List<MapaLocalizacaoCusto> mapasLocalizacoesCustos){
        List<MapaLocalizacaoCusto> mapasLocalizacoesCustosColunaTotalAux = new ArrayList<>();
        List<MapaLocalizacaoCusto> mapasLocalizacoesCustosColunaPercentualAux = new ArrayList<>();

        String nmLinha = "A";
        for(MapaLocalizacaoCusto mlcA : mapasLocalizacoesCustos){
            mlcA.setNmLinha(nmLinha +mlcA.getNmLinha());
        }
        // The A copies are taken before any other block joins the list, so they cover A rows only.
        mapasLocalizacoesCustosColunaTotalAux.addAll(criaColunaTotais( mapasLocalizacoesCustos, nmLinha));
        mapasLocalizacoesCustosColunaTotal.addAll(criaColunaTotaisPercentuais(mapasLocalizacoesCustos, nmLinha));
        // A percentages are held back and appended after the B rows, together with the B
        // percentages.
        mapasLocalizacoesCustosColunaPercentualAux.addAll(criaColunaPercentuais( mapasLocalizacoesCustos, nmLinha));

        nmLinha = "B";
        for(MapaLocalizacaoCusto mlcB : mapasLocalizacoesCustosPrimarios){
            mlcB.setNmLinha(nmLinha +mlcB.getNmLinha());
        }
        // B rows join the result only now, after the A copies were made from the list.
        mapasLocalizacoesCustos.addAll(mapasLocalizacoesCustosPrimarios);
        mapasLocalizacoesCustosColunaTotalAux.addAll(criaColunaTotais(mapasLocalizacoesCustosPrimarios, nmLinha));
        mapasLocalizacoesCustosColunaPercentualAux.addAll(criaColunaPercentuais(mapasLocalizacoesCustosPrimarios,nmLinha));
        mapasLocalizacoesCustosColunaTotal.addAll(criaColunaTotaisPercentuais(mapasLocalizacoesCustosPrimarios,nmLinha));
        // Each percentage list sums to 100 within its own block, because A and B percentages are
        // computed separately.
        mapasLocalizacoesCustos.addAll(mapasLocalizacoesCustosColunaPercentualAux);


        nmLinha = "C";
        for(MapaLocalizacaoCusto mlcC : mapasLocalizacoesCustosRateios){
            mlcC.setNmLinha(nmLinha +mlcC.getNmLinha());
        }
        // C rows get grouping and total copies but no percentage column.
        mapasLocalizacoesCustos.addAll(mapasLocalizacoesCustosRateios);
        mapasLocalizacoesCustosColunaTotalAux.addAll(criaColunaTotais(mapasLocalizacoesCustosRateios, nmLinha));
        mapasLocalizacoesCustosColunaTotal.addAll(criaColunaTotaisPercentuais(mapasLocalizacoesCustosRateios, nmLinha));

        // E and F blocks get grouping copies only, with no per-row total or percentage copies.
        nmLinha = "E";
        for(MapaLocalizacaoCusto mlcD : mapasLocalizacoesCustosUTC){
            mlcD.setNmLinha(nmLinha +mlcD.getNmLinha());
        }
        mapasLocalizacoesCustos.addAll(mapasLocalizacoesCustosUTC);
        mapasLocalizacoesCustosColunaTotalAux.addAll(criaColunaTotais(mapasLocalizacoesCustosUTC,nmLinha));

        nmLinha = "F";
        for(MapaLocalizacaoCusto mlcE : mapasLocalizacoesCustosOperacionais){
            mlcE.setNmLinha(nmLinha + mlcE.getNmLinha());
        }
        mapasLocalizacoesCustos.addAll(mapasLocalizacoesCustosOperacionais);
        mapasLocalizacoesCustosColunaTotalAux.addAll(criaColunaTotais(mapasLocalizacoesCustosOperacionais, nmLinha));

        // Returned rather than appended, so the caller places all grouping copies after the F
        // block.
        return  mapasLocalizacoesCustosColunaTotalAux;
    }

    /**
     * Builds the headings of the X, Y and Z blocks from a single row object. The row is copied
     * three times through criaColunaTotaisPercentuais with prefixes X00-, Y00- and Z00-, and its
     * name is changed between copies, so each copy carries the name the row had when it was
     * copied. The detail rows are produced by createMlcFromMapasDiretosIndiretos, which writes to
     * mapasDiretos and mapasIndiretos directly; only the heading copies are returned.
     */
    private List<MapaLocalizacaoCusto>createMlcLinhasFGH(){
        List<MapaLocalizacaoCusto> mapasLocalizacoesCustosFGH = new ArrayList<>();

        MapaLocalizacaoCusto mlcNovoX = new MapaLocalizacaoCusto(
                null,// cdEspecieGerencial
                DefaultMessages.get("CUSTO_DIRETO").toUpperCase(),//noEspecieGerencial
                null,//cdEstruturaGerencial
                " ",//dsEstruturaGerencial
                SimNao.NAO,//dmSomaCustoOperacional
                " ",//nrColuna
                " ", // nmDescricao1
                " ", //nmDescricao2
                0D, // vlDireto
                0D, //vlIndireto
                null,//idestruturaGerencial
                "0", //dmTipoLinha
                "",//tpDebitoCredito
                null,//qtCapacidadeDireto
                null,//qtCapacidadeIndireto
                null
        );
        mlcNovoX.setNmLinha("X" + mlcNovoX.getNmLinha());

        mapasAuxiliares.add(mlcNovoX);

        mapasLocalizacoesCustosFGH.addAll(criaColunaTotaisPercentuais(mapasAuxiliares, "X00-"));

        // Renaming is harmless for the first copy because criaColunaTotaisPercentuais already
        // placed the old name in a new row.
        mlcNovoX.setNoEspecieGerencial(DefaultMessages.get("CUSTO_INDIRETO").toUpperCase());
        mapasLocalizacoesCustosFGH.addAll(criaColunaTotaisPercentuais(mapasAuxiliares, "Y00-"));

        mlcNovoX.setNoEspecieGerencial(DefaultMessages.get("CUSTO_OPERACIONAL_TOTAL").toUpperCase());
        mapasLocalizacoesCustosFGH.addAll(criaColunaTotaisPercentuais(mapasAuxiliares, "Z00-"));

        // Must run after the heading copies: it adds detail rows to mapasAuxiliares, which would
        // otherwise be copied as headings too.
        createMlcFromMapasDiretosIndiretos();

        return mapasLocalizacoesCustosFGH;
    }

    private void createMlcFromMapasDiretosIndiretos(){
        for(MapaLocalizacaoCusto mlc : mapasDiretosIndiretos){
            String strQuantidadeProduzida = "02-" + DefaultMessages.get("QUANTIDADE_PRODUZIDA").toUpperCase() + "-" +  DefaultMessages.get("REAL").toUpperCase();
            String nrColuna = "";
            String nmDescricao1 = "";
            String nmDescricao2 = "";
            for (MlcCustoPrimario mlcCustoPrimario : mlcCustosPrimarios){
                if ( mlcCustoPrimario.getEstruturaGerencialFinal() == null &&
                        mlc.indice().equals(mlcCustoPrimario.getEstruturaGerencialInicial().getIdEstruturaGerencial().toString())){
                    nrColuna = mlcCustoPrimario.getNrColuna().toString();
                    nmDescricao1 = mlcCustoPrimario.getNmDescricao1();
                    nmDescricao2 = mlcCustoPrimario.getNmDescricao2();
                    break;
                }
            }
            String strTotalCusto = "01-" + DefaultMessages.get("TOTAL_CUSTO").toUpperCase();

            String strCapacidadeProdutiva = "04-" + DefaultMessages.get("CAPACIDADE_PRODUTIVA").toUpperCase();

            // linha 01
            MapaLocalizacaoCusto mlcNovo1D = new MapaLocalizacaoCusto(
                    null,// cdEspecieGerencial
                    strTotalCusto,//noEspecieGerencial
                    mlc.getCdEstruturaGerencial(),//cdEstruturaGerencial
                    mlc.getDsEstruturaGerencial(),//dsEstruturaGerencial
                    SimNao.NAO,//dmSomaCustoOperacional
                    nrColuna,//nrColuna
                    nmDescricao1, // nmDescricao1
                    nmDescricao2, //nmDescricao2
                    mlc.getVlDireto(), // vlDireto
                    0D, //vlIndireto
                    mlc.getIdEstruturaGerencial(),//idestruturaGerencial
                    "5", //dmTipoLinha
                    "",//tpDebitoCredito
                    0D,//qtCapacidadeDireto
                    0D,//qtCapacidadeIndireto
                    null
            );
            // Each X row keeps only the direct value and each Y row only the indirect one, with
            // the other side set to 0.
            mlcNovo1D.setNmLinha("X" + mlcNovo1D.getNmLinha());

            mapasDiretos.add(mlcNovo1D);
            mapasAuxiliares.add(mlcNovo1D);

            MapaLocalizacaoCusto mlcNovo1I = new MapaLocalizacaoCusto(
                    null,// cdEspecieGerencial
                    strTotalCusto,//noEspecieGerencial
                    mlc.getCdEstruturaGerencial(),//cdEstruturaGerencial
                    mlc.getDsEstruturaGerencial(),//dsEstruturaGerencial
                    SimNao.NAO,//dmSomaCustoOperacional
                    nrColuna,//nrColuna
                    nmDescricao1, // nmDescricao1
                    nmDescricao2, //nmDescricao2
                    0D, // vlDireto
                    mlc.getVlIndireto(), //vlIndireto
                    mlc.getIdEstruturaGerencial(),//idestruturaGerencial
                    "5", //dmTipoLinha
                    "",//tpDebitoCredito
                    0D,//qtCapacidadeDireto
                    0D,//qtCapacidadeIndireto
                    null
            );
            mlcNovo1I.setNmLinha("Y" + mlcNovo1I.getNmLinha());

            mapasIndiretos.add(mlcNovo1I);
            mapasAuxiliares.add(mlcNovo1I);

            // linha 02
            MapaLocalizacaoCusto mlcNovo2D = null;
            MapaLocalizacaoCusto mlcNovo2I = null;
            MapaLocalizacaoCusto mlcNovo4D = null;
            MapaLocalizacaoCusto mlcNovo4I = null;

            // Only the first matching E row is used, because the block ends with a break.
            for (MapaLocalizacaoCusto mlcUTCFor : mapasLocalizacoesCustosUTC){
                if(mlcUTCFor.indice().equals(mlc.indice())){
                    // The quantity goes into vlDireto for X and into vlIndireto for Y, so each
                    // side later divides its own total by the same quantity.
                    mlcNovo2D = new MapaLocalizacaoCusto(
                            null,// cdEspecieGerencial
                            strQuantidadeProduzida,//noEspecieGerencial
                            mlcUTCFor.getCdEstruturaGerencial(), //cdEstruturaGerencial
                            mlcUTCFor.getDsEstruturaGerencial(), // dsEstruturaGerencial
                            SimNao.NAO,//dmSomaCustoOperacional
                            mlcUTCFor.getNrColuna(), //nrColuna
                            mlcUTCFor.getNmDescricao1(), // nmDescricao1
                            mlcUTCFor.getNmDescricao2(),//nmDescricao2
                            mlcUTCFor.getVlDireto(),// vlDireto
                            0D, //vlIndireto
                            mlcUTCFor.getIdEstruturaGerencial(),//idestruturaGerencial
                            "6",//dmTipoLinha
                            "", //tpDebitoCredito
                            mlcUTCFor.getQtCapacidadeDireto(),//qtCapacidadeDireto
                            mlcUTCFor.getQtCapacidadeIndireto(),//qtCapacidadeIndireto
                            null
                    );

                    mlcNovo2D.setNmLinha("X" + mlcNovo2D.getNmLinha());
                    mapasDiretos.add(mlcNovo2D);

                    mlcNovo2I = new MapaLocalizacaoCusto(
                            null,// cdEspecieGerencial
                            strQuantidadeProduzida,//noEspecieGerencial
                            mlcUTCFor.getCdEstruturaGerencial(), //cdEstruturaGerencial
                            mlcUTCFor.getDsEstruturaGerencial(), // dsEstruturaGerencial
                            SimNao.NAO,//dmSomaCustoOperacional
                            mlcUTCFor.getNrColuna(), //nrColuna
                            mlcUTCFor.getNmDescricao1(), // nmDescricao1
                            mlcUTCFor.getNmDescricao2(),//nmDescricao2
                            0D,// vlDireto
                            mlcUTCFor.getVlDireto(), //vlIndireto
                            mlcUTCFor.getIdEstruturaGerencial(),//idestruturaGerencial
                            "6",//dmTipoLinha
                            "", //tpDebitoCredito
                            mlcUTCFor.getQtCapacidadeDireto(),//qtCapacidadeDireto
                            mlcUTCFor.getQtCapacidadeIndireto(),//qtCapacidadeIndireto
                            null
                    );
                    mlcNovo2I.setNmLinha("Y" + mlcNovo2I.getNmLinha());
                    mapasIndiretos.add(mlcNovo2I);

                    // linha 04
                    mlcNovo4D= new MapaLocalizacaoCusto(
                            null,// cdEspecieGerencial
                            strCapacidadeProdutiva,//noEspecieGerencial
                            mlcUTCFor.getCdEstruturaGerencial(), //cdEstruturaGerencial
                            mlcUTCFor.getDsEstruturaGerencial(), // dsEstruturaGerencial
                            SimNao.NAO,//dmSomaCustoOperacional
                            mlcUTCFor.getNrColuna(), //nrColuna
                            mlcUTCFor.getNmDescricao1(), // nmDescricao1
                            mlcUTCFor.getNmDescricao2(),//nmDescricao2
                            mlcUTCFor.getQtCapacidadeDireto(),// vlDireto
                            0D, //vlIndireto
                            mlcUTCFor.getIdEstruturaGerencial(),//idestruturaGerencial
                            "8",//dmTipoLinha
                            "", //tpDebitoCredito
                            mlcUTCFor.getQtCapacidadeDireto(),//qtCapacidadeDireto
                            mlcUTCFor.getQtCapacidadeIndireto(),//qtCapacidadeIndireto
                            null
                    );

                    // The X capacity row carries the direct capacity as its value, and the Y row
                    // below carries the indirect capacity; both keep the two capacity fields.
                    mlcNovo4D.setNmLinha("X" + mlcNovo4D.getNmLinha());
                    mapasDiretos.add(mlcNovo4D);

                    mlcNovo4I= new MapaLocalizacaoCusto(
                            null,// cdEspecieGerencial
                            strCapacidadeProdutiva,//noEspecieGerencial
                            mlcUTCFor.getCdEstruturaGerencial(), //cdEstruturaGerencial
                            mlcUTCFor.getDsEstruturaGerencial(), // dsEstruturaGerencial
                            SimNao.NAO,//dmSomaCustoOperacional
                            mlcUTCFor.getNrColuna(), //nrColuna
                            mlcUTCFor.getNmDescricao1(), // nmDescricao1
                            mlcUTCFor.getNmDescricao2(),//nmDescricao2
                            0D,// vlDireto
                            mlcUTCFor.getQtCapacidadeIndireto(), //vlIndireto
                            mlcUTCFor.getIdEstruturaGerencial(),//idestruturaGerencial
                            "8",//dmTipoLinha
                            "", //tpDebitoCredito
                            mlcUTCFor.getQtCapacidadeDireto(),//qtCapacidadeDireto
                            mlcUTCFor.getQtCapacidadeIndireto() ,//qtCapacidadeIndireto
                            null//strIndice
                    );

                    mlcNovo4I.setNmLinha("Y" + mlcNovo4I.getNmLinha());
                    mapasIndiretos.add(mlcNovo4I);

                    // linha 03 calculo é (custo total /quantidade produzida)
                    MapaLocalizacaoCusto mlcNovo3D = new MapaLocalizacaoCusto(
                            null,// cdEspecieGerencial
                            "03-" + DefaultMessages.get("CUSTO_DIRETO").toUpperCase() +"-" + DefaultMessages.get("REAL").toUpperCase(),//noEspecieGerencial
                            mlcNovo2D.getCdEstruturaGerencial(), //cdEstruturaGerencial
                            mlcNovo2D.getDsEstruturaGerencial(), // dsEstruturaGerencial
                            SimNao.NAO,//dmSomaCustoOperacional
                            mlcNovo2D.getNrColuna(), //nrColuna
                            mlcNovo2D.getNmDescricao1(), // nmDescricao1
                            mlcNovo2D.getNmDescricao2(),//nmDescricao2
                            (Double) (isValorMaiorQueZero(mlcNovo1D.getVlDireto()) && isValorMaiorQueZero(mlcNovo2D.getVlDireto()) ?
                                        dividir(mlcNovo1D.getVlDireto(),mlcNovo2D.getVlDireto(),2) : 0D), // vlDireto
                            0D, //vlIndireto
                            mlcNovo2D.getIdEstruturaGerencial(),//idestruturaGerencial
                            "7", //dmTipoLinha
                            "",//tpDebitoCredito
                            0D,//qtCapacidadeDireto
                            0D,//qtCapacidadeIndireto
                            null
                    );

                    // Both operands must be nonzero or the value is 0. Example: a direct total of
                    // 1200 over a quantity of 300 gives 4.00, rounded to 2 decimals.
                    mlcNovo3D.setNmLinha("X" + mlcNovo3D.getNmLinha());
                    mapasDiretos.add(mlcNovo3D);

                    MapaLocalizacaoCusto mlcNovo3I = new MapaLocalizacaoCusto(
                            null,// cdEspecieGerencial
                            "03-" + DefaultMessages.get("CUSTO_INDIRETO").toUpperCase() +"-" + DefaultMessages.get("REAL").toUpperCase(),//noEspecieGerencial
                            mlcNovo2I.getCdEstruturaGerencial(), //cdEstruturaGerencial
                            mlcNovo2I.getDsEstruturaGerencial(), // dsEstruturaGerencial
                            SimNao.NAO,//dmSomaCustoOperacional
                            mlcNovo2I.getNrColuna(), //nrColuna
                            mlcNovo2I.getNmDescricao1(), // nmDescricao1
                            mlcNovo2I.getNmDescricao2(),//nmDescricao2
                            0D, // vlDireto
                            (Double) (isValorMaiorQueZero(mlcNovo1I.getVlIndireto()) && isValorMaiorQueZero(mlcNovo2I.getVlIndireto()) ?
                                      dividir(mlcNovo1I.getVlIndireto(),mlcNovo2I.getVlIndireto(),2): 0D), //vlIndireto
                            mlcNovo2I.getIdEstruturaGerencial(),//idestruturaGerencial
                            "7", //dmTipoLinha
                            "",//tpDebitoCredito
                            0D,//qtCapacidadeDireto
                            0D,//qtCapacidadeIndireto
                            null
                    );
                    mlcNovo3I.setNmLinha("Y" + mlcNovo3I.getNmLinha());
                    mapasIndiretos.add(mlcNovo3I);


                    // linha 05 calculo é (custo total / capacidade produtiva)
                    Double vlLancUtcD = dividir(mlcNovo1D.getVlDireto(),(mlcNovo2D.getQtCapacidadeDireto() == 0d ?  1d :mlcNovo2D.getQtCapacidadeDireto()), 2);
                    Double vlLancUtcI = dividir(mlcNovo1I.getVlIndireto(),(mlcNovo2I.getQtCapacidadeIndireto() == 0d ?  1d :mlcNovo2I.getQtCapacidadeIndireto()), 2);

                    MapaLocalizacaoCusto mlcNovo5D = new MapaLocalizacaoCusto(
                            null,// cdEspecieGerencial
                            "05-" + DefaultMessages.get("CUSTO_DIRETO").toUpperCase() +"-" + DefaultMessages.get("IDEAL").toUpperCase(),//noEspecieGerencial
                            mlcNovo2D.getCdEstruturaGerencial(), //cdEstruturaGerencial
                            mlcNovo2D.getDsEstruturaGerencial(), // dsEstruturaGerencial
                            SimNao.NAO,//dmSomaCustoOperacional
                            mlcNovo2D.getNrColuna(), //nrColuna
                            mlcNovo2D.getNmDescricao1(), // nmDescricao1
                            mlcNovo2D.getNmDescricao2(),//nmDescricao2
                            vlLancUtcD, // vlDireto
                            0D, //vlIndireto
                            mlcNovo2D.getIdEstruturaGerencial(),//idestruturaGerencial
                            "9", //dmTipoLinha
                            "",//tpDebitoCredito
                            0D,//qtCapacidadeDireto
                            0D,//qtCapacidadeIndireto
                            null
                    );
                    mlcNovo5D.setNmLinha("X" + mlcNovo5D.getNmLinha());
                    mapasDiretos.add(mlcNovo5D);

                    MapaLocalizacaoCusto mlcNovo5I = new MapaLocalizacaoCusto(
                            null,// cdEspecieGerencial
                            "05-" + DefaultMessages.get("CUSTO_INDIRETO").toUpperCase() +"-" + DefaultMessages.get("IDEAL").toUpperCase(),//noEspecieGerencial
                            mlcNovo2I.getCdEstruturaGerencial(), //cdEstruturaGerencial
                            mlcNovo2I.getDsEstruturaGerencial(), // dsEstruturaGerencial
                            SimNao.NAO,//dmSomaCustoOperacional
                            mlcNovo2I.getNrColuna(), //nrColuna
                            mlcNovo2I.getNmDescricao1(), // nmDescricao1
                            mlcNovo2I.getNmDescricao2(),//nmDescricao2
                            0D,// vlDireto
                            vlLancUtcI, //vlIndireto
                            mlcNovo2I.getIdEstruturaGerencial(),//idestruturaGerencial
                            "9", //dmTipoLinha
                            "",//tpDebitoCredito
                            0D,//qtCapacidadeDireto
                            0D,//qtCapacidadeIndireto
                            null
                    );
                    mlcNovo5I.setNmLinha("Y" + mlcNovo5I.getNmLinha());
                    mapasIndiretos.add(mlcNovo5I);

                    break;
                }
            }
        }
    }

    /**
     * Pairs each X row of type 7 (real) or 9 (ideal) with the first Y row of the same type and
     * indice(), producing a Z row that holds both values. X rows carry only vlDireto and Y rows
     * only vlIndireto, so the sums place the two unit costs side by side: 4.00 and 1.50 give a Z
     * row with 4.00 and 1.50. The caller appends the returned rows to mapasIndiretos.
     */
    private List<MapaLocalizacaoCusto> createMlcFromMapasDiretos(){
        List<MapaLocalizacaoCusto> mapasIndiretosAux = new ArrayList<>();

        for(MapaLocalizacaoCusto mlc : mapasDiretos){
            String dmTipoLinha = mlc.getDmTipoLinha();

            if ( ("7".equals(dmTipoLinha)) ||
                 ("9".equals(dmTipoLinha))) {
                String strNmLinha = "01-" + DefaultMessages.get("REAL").toUpperCase();

                if ("9".equals(dmTipoLinha))
                    strNmLinha = "02-" + DefaultMessages.get("IDEAL").toUpperCase();

               for (MapaLocalizacaoCusto mlc1 : mapasIndiretos) {

                   // Both type and indice() must match, so a type 7 row is never paired with a
                   // type 9 row of the same structure.
                   if (dmTipoLinha.equals(mlc1.getDmTipoLinha()) &&
                       mlc.indice().equals(mlc1.indice())) {

                       MapaLocalizacaoCusto mlcNovoY = new MapaLocalizacaoCusto(
                               null,// cdEspecieGerencial
                               strNmLinha,//noEspecieGerencial
                               mlc.getCdEstruturaGerencial(), //cdEstruturaGerencial
                               mlc.getDsEstruturaGerencial(), // dsEstruturaGerencial
                               SimNao.NAO,//dmSomaCustoOperacional
                               mlc.getNrColuna(), //nrColuna
                               mlc.getNmDescricao1(), // nmDescricao1
                               mlc.getNmDescricao2(),//nmDescricao2
                               somar(mlc.getVlDireto(), mlc1.getVlDireto(), 2), // vlDireto
                               somar(mlc.getVlIndireto(), mlc1.getVlIndireto(), 2), //vlIndireto
                               mlc.getIdEstruturaGerencial(),//idestruturaGerencial
                               dmTipoLinha, //dmTipoLinha
                               "",//tpDebitoCredito
                               0D,//qtCapacidadeDireto
                               0D,//qtCapacidadeIndireto
                               null
                       );
                       mlcNovoY.setNmLinha("Z" + mlcNovoY.getNmLinha());
                       mapasIndiretosAux.add(mlcNovoY);

                       break;
                   }
               }
            }
        }
        return mapasIndiretosAux;
    }

    /**
     * True for any nonzero value, negatives included: -5 gives true and 0 gives false. NaN gives
     * false, and a null argument throws NullPointerException on unboxing.
     */
    private boolean isValorMaiorQueZero(Double vlTotal){
        return  (vlTotal > 0 || vlTotal < 0);
    }

    // valores a credito sao subtraidos, os demais somados
    private Double retornaVlTotal( List<MapaLocalizacaoCusto> mapasLocalizacoesCustos, String dmTipoTrabalho){
        Double vlTotal = 0D;
        for( MapaLocalizacaoCusto mapaLocalizacaoCusto : mapasLocalizacoesCustos ){
           if( SimNao.NAO.equals(mapaLocalizacaoCusto.getDmSomaCustoOperacional()) &&
           !"1".equals(mapaLocalizacaoCusto.getDmTipoLinha())){
            if("D".equals(dmTipoTrabalho)){
                    vlTotal = !isValorCredito(mapaLocalizacaoCusto,mapaLocalizacaoCusto.getVlDireto()) ?
                            somar(vlTotal, mapaLocalizacaoCusto.getVlDireto(),2) : subtrair(vlTotal, mapaLocalizacaoCusto.getVlDireto(),2);
            }else{
                    vlTotal = !isValorCredito(mapaLocalizacaoCusto,mapaLocalizacaoCusto.getVlIndireto()) ?
                            somar(vlTotal, mapaLocalizacaoCusto.getVlIndireto(),2) : subtrair(vlTotal, mapaLocalizacaoCusto.getVlIndireto(),2);
                }
           }
       }
       return vlTotal;
    }

    /**
     * Builds the grouping columns. For each primary column marked SIM, it finds the column numbers
     * of its initial and final structures and copies every row whose column lies in that inclusive
     * range under the grouping column's number and descriptions, with values unchanged. Example:
     * grouping column 10 spanning structures in columns 3 and 5 copies the rows of columns 3, 4
     * and 5 into column 10. A SIM entry needs a non-null final structure.
     */
    private List<MapaLocalizacaoCusto> criaColunaTotais( List<MapaLocalizacaoCusto> mapasLocalizacoesCustos,String nmLinha){

        List<MapaLocalizacaoCusto> mapasLocalizacoesCustosTotais = new ArrayList<>();
        for(MlcCustoPrimario mlcCustoPrimario : this.mlcCustosPrimarios){

            if(SimNao.SIM.equals(mlcCustoPrimario.getDmSomaCustoOperacional())){

                // A structure that matches no single column resolves to 0 through retornaNrColuna,
                // which moves that end of the range to 0.
                int nrColunaInicial = retornaNrColuna(mlcCustoPrimario.getEstruturaGerencialInicial().getIdEstruturaGerencial().toString());
                int nrColunaFinal = retornaNrColuna(mlcCustoPrimario.getEstruturaGerencialFinal().getIdEstruturaGerencial().toString());
                int nrColunaAtual = 0;

                for (MapaLocalizacaoCusto mlc2 : mapasLocalizacoesCustos) {
                    nrColunaAtual = new Integer(mlc2.getNrColuna());

                    if (nrColunaAtual >= nrColunaInicial && nrColunaAtual <= nrColunaFinal) {

                        MapaLocalizacaoCusto mlc1 = new MapaLocalizacaoCusto(mlc2.getCdEspecieGerencial(),
                                mlc2.getNoEspecieGerencial(),
                                mlc2.getCdEstruturaGerencial(),
                                mlc2.getDsEstruturaGerencial(),
                                mlc2.getDmSomaCustoOperacional(),
                                mlcCustoPrimario.getNrColuna().toString(),
                                mlcCustoPrimario.getNmDescricao1(),
                                mlcCustoPrimario.getNmDescricao2(),
                                mlc2.getVlDireto(),
                                mlc2.getVlIndireto(),
                                mlc2.getIdEstruturaGerencial(),
                                mlc2.getDmTipoLinha(),
                                "",
                                0D,
                                0D,
                                mlc2.getTpDebitoCredito()
                        );
                        // Each copy gets the block letter passed in as a further prefix.
                        mlc1.setNmLinha(nmLinha + mlc1.getNmLinha());
                        mapasLocalizacoesCustosTotais.add(mlc1);
                    }
                }
            }
        }
        return mapasLocalizacoesCustosTotais;
    }

    /**
     * Makes the per-row total column: each row whose dmSomaCustoOperacional value is "N" is copied
     * with its values unchanged into column "0", with the TOTAL message as first description and
     * an empty second one. Rows with any other value are skipped. It serves the A, B and C blocks
     * and the X, Y and Z headings.
     */
    private List<MapaLocalizacaoCusto> criaColunaTotaisPercentuais(List<MapaLocalizacaoCusto> mapasLocalizacoesCustos,String nmLinha){

        List<MapaLocalizacaoCusto> mapasTotaisPercentuaisAux = new ArrayList<>();

        for (MapaLocalizacaoCusto mlc2 : mapasLocalizacoesCustos) {
            if ("N".equals(mlc2.getDmSomaCustoOperacional().getValue())){
                MapaLocalizacaoCusto mlc1 = new MapaLocalizacaoCusto( mlc2.getCdEspecieGerencial(),
                                                                      mlc2.getNoEspecieGerencial(), // strLinha
                                                                      mlc2.getCdEstruturaGerencial(),
                                                                      mlc2.getDsEstruturaGerencial(),
                                                                      mlc2.getDmSomaCustoOperacional(),
                                                                      "0",// nrColuna total
                                                                      DefaultMessages.get("TOTAL"),
                                                                      "", // total vertical soma as linha indepedete do tipo linha
                                                                      mlc2.getVlDireto(),
                                                                      mlc2.getVlIndireto(),
                                                                      mlc2.getIdEstruturaGerencial(),
                                                                      mlc2.getDmTipoLinha(),
                                                                      "",
                                                                      0D,
                                                                      0D,
                                                                      mlc2.getTpDebitoCredito()
                );
                mlc1.setNmLinha(nmLinha + mlc1.getNmLinha());
                mapasTotaisPercentuaisAux.add(mlc1);
            }
        }
        return mapasTotaisPercentuaisAux;
    }

    /**
     * Builds a percentage column: each row's getVlLancamentoTotal() as a share of the list's sum,
     * stored in vlDireto of a copy in column "0" with description "%". The last row takes 100
     * minus the others, so the column always sums to exactly 100.00. Example: 1, 1 and 1 give
     * 33.33, 33.33 and 33.34. An empty list yields no rows.
     */
    private List<MapaLocalizacaoCusto> criaColunaPercentuais(List<MapaLocalizacaoCusto> mapasLocalizacoesCustos,String nmLinha){

        List<MapaLocalizacaoCusto> mapasLocalizacoesCustosPercentuaisAux = new ArrayList<>();

        Double vlTotal = 0D;
        Double vlPercentualTotal = 0D;

        for (MapaLocalizacaoCusto mlc2 : mapasLocalizacoesCustos) {
            vlTotal = somar(vlTotal,mlc2.getVlLancamentoTotal() ,2);
        }

        for (Iterator<MapaLocalizacaoCusto> it = mapasLocalizacoesCustos.iterator() ; it.hasNext();){
            MapaLocalizacaoCusto mlc2 = it.next();

            Double percentual = 0D;

            // A zero sum is replaced by 1 as divisor, so earlier rows get value × 100 and the last
            // gets the rest of 100; with all values 0 the rows read 0.00 except the last, which
            // reads 100.00.
            if(it.hasNext()) {
                // Multiplying by 100 at 10 decimals before dividing keeps precision until the
                // final rounding to 2.
                percentual = dividir(
                        multiplicar(
                                mlc2.getVlLancamentoTotal(),
                                new Double(100), 10
                        ),
                        new Double(0).equals(vlTotal) ? 1 : vlTotal, 2);

                vlPercentualTotal = somar(percentual, vlPercentualTotal, 2);
            }else{
                percentual = subtrair(new Double(100), vlPercentualTotal,2);
            }

            MapaLocalizacaoCusto mlc1 = new MapaLocalizacaoCusto( mlc2.getCdEspecieGerencial(),
                                                                  mlc2.getNoEspecieGerencial(), // strLinha
                                                                  mlc2.getCdEstruturaGerencial(),
                                                                  mlc2.getDsEstruturaGerencial(),
                                                                  mlc2.getDmSomaCustoOperacional(),
                                                                  "0",
                                                                  "%",
                                                                  "",
                                                                  new Double(percentual),
                                                                  0D,
                                                                  mlc2.getIdEstruturaGerencial(),
                                                                  mlc2.getDmTipoLinha(),
                                                                  "",
                                                                  0D,
                                                                  0D,
                                                                  null
            );

            mlc1.setNmLinha(nmLinha + mlc1.getNmLinha());
            mapasLocalizacoesCustosPercentuaisAux.add(mlc1);
        }

        return mapasLocalizacoesCustosPercentuaisAux;

    }

    /**
     * Finds the column number of a single ("N") primary column from its initial structure id. The
     * loop has no break, so with duplicates the last match wins, and an unknown id gives 0.
     */
    private Integer retornaNrColuna(String strIdEstruturaGerencial){
        Integer nrColuna = new Integer(0);
        for (MlcCustoPrimario mlcCustoPrimario1 : mlcCustosPrimarios){
            if( "N".equals(mlcCustoPrimario1.getDmSomaCustoOperacional().getValue()) &&
                strIdEstruturaGerencial.equals(mlcCustoPrimario1.getEstruturaGerencialInicial().getIdEstruturaGerencial().toString())){
                nrColuna = mlcCustoPrimario1.getNrColuna();
            }
        }
        return nrColuna;
    }
}
