/*
 * Builds the rows of a chart of declassified quantity per reason for the production orders a
 * filter selects. getData runs a fixed pipeline: it loads declassification rows and each order's
 * production reports through the DAO, converts every quantity into the filter's unit, merges rows
 * per order and reason, then regroups them per reason. From the per-reason list it details at most
 * five rows, folds the rest into an "others" row, and appends a total row and a goal row. The
 * filter is shared state: the loading step writes the convertible units and the current order id
 * into it before querying.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.industrial.ordemproducao.domain.PrincipalMotivoDescartePrincipalChartFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.PrincipalMotivoDescartePrincipalChartView;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PrincipalMotivoDescartePrincipalChartService {
    
    @Resource
    private DaoManager dao;
    /**
     * Supplies the units convertible from a given unit and the conversion used to bring every
     * quantity into the requested unit.
     */
    @Resource
    private FatorConversaoBO fatorConversaoBO;
    /**
     * Runs both queries: declassification rows for the filter, and report rows for one production
     * order.
     */
    @Resource(name = "principalMotivoDescartePrincipalChartDAO")
    private PrincipalMotivoDescartePrincipalChartDAO principalDAO;
    
    /**
     * Loads declassification rows and attaches to each one the production-report rows of its
     * order.
     */
    private List<DesclassificacaoMotivoView> getDadosBrutosDesclassificacao(PrincipalMotivoDescartePrincipalChartFilter filter){
        List<UnidadeMedida> unidadesConversiveis = fatorConversaoBO.getUnmePossivelConverter(filter.getUnidadeMedida().getIdUnidadeMedida());
        // The requested unit is appended to its own convertible units, so the filter carries the
        // full set; the list returned by fatorConversaoBO is mutated here and must accept
        // additions.
        unidadesConversiveis.add(filter.getUnidadeMedida());
        filter.setUnidadesConversiveis(unidadesConversiveis);
        
        List<DesclassificacaoMotivoView> desclassificacao = principalDAO.getDadosDesclassificacao(filter);
        
        // Caches report rows per order id so the report query runs once per distinct order; e.g.
        // three rows for order 7 and one for order 9 cause two queries.
        HashMap<Integer,List<DesclassificacaoMotivoInformeView>> dadosOpHash = new HashMap<>();
        for(DesclassificacaoMotivoView rowDesclassificacao: desclassificacao){
            if(null == dadosOpHash.get(rowDesclassificacao.getIdOrdemProducao())){
                // The filter's order id is overwritten before each query and is left holding the
                // last order queried.
                filter.setIdOrdemProducao(rowDesclassificacao.getIdOrdemProducao());
                List<DesclassificacaoMotivoInformeView> dadosInforme = principalDAO.getDadosInforme(filter);
                dadosOpHash.put(rowDesclassificacao.getIdOrdemProducao(), dadosInforme);
            }
        }
        
        // Rows of the same order receive the same list instance, so converting it through one row
        // converts it for all of them.
        for(DesclassificacaoMotivoView rowDesclassificacao: desclassificacao){
            List<DesclassificacaoMotivoInformeView> list = dadosOpHash.get(rowDesclassificacao.getIdOrdemProducao());
            rowDesclassificacao.setDadosInforme(list);
        }
        
        return desclassificacao;
    }
    
    /**
     * Converts declassified and reported quantities into unMeResult in place; entries already in
     * that unit are left untouched.
     */
    private void normalizaUnidadeMedida(
            List<DesclassificacaoMotivoView> desclassificacao,
            UnidadeMedida unMeResult
    ){
        Integer idUnMeResult = unMeResult.getIdUnidadeMedida();
        for(DesclassificacaoMotivoView row: desclassificacao){
            // 1. Normaliza declasssificação 
            if(!row.getIdUnidadeMedida().equals(idUnMeResult)){
                Double convertido = fatorConversaoBO.converteValores(
                        row.getIdUnidadeMedida(),
                        idUnMeResult,
                        row.getQtDesclassificao());
                row.setIdUnidadeMedida(idUnMeResult);
                row.setQtDesclassificao(convertido);
            }
            
            
            // 2. Normaliza informes de produção
            List<DesclassificacaoMotivoInformeView> dadosInforme = row.getDadosInforme();
            for(DesclassificacaoMotivoInformeView rowInforme: dadosInforme){
                if(!rowInforme.getIdUnidadeMedida().equals(idUnMeResult)){
                    Double convertido = fatorConversaoBO.converteValores(
                            rowInforme.getIdUnidadeMedida(),
                            idUnMeResult,
                            rowInforme.getQtInforme());
                    rowInforme.setQtInforme(convertido);
                    // Report lists are shared by rows of the same order, so setting the unit here
                    // makes later rows of that order skip these entries instead of converting them
                    // a second time.
                    rowInforme.setIdUnidadeMedida(idUnMeResult);
                }
            }
        }
    }
    
    /**
     * Merges rows with the same order and reason into the first row seen for that pair, summing
     * declassified quantities; e.g. order 7, reason 3 with 4.0 and 6.0 becomes one row with 10.0.
     * The result comes from a HashMap, so its order is unspecified.
     */
    private List<DesclassificacaoMotivoView> getUnidadesMedidaSomadas(
            List<DesclassificacaoMotivoView> desclassificacao
    ){
        HashMap<GenericKey,DesclassificacaoMotivoView> dadosDesclassHash = new HashMap<>();
        
        for(DesclassificacaoMotivoView rowDes: desclassificacao){
            GenericKey key = new GenericKey(rowDes.getIdOrdemProducao(), rowDes.getIdMotivoDesclassificacao());
            DesclassificacaoMotivoView found = dadosDesclassHash.get(key);
            
            if(null == found){
                // The report total is taken once per key from the kept row's list; rows merged
                // into it belong to the same order and carry the same list.
                rowDes.setQtInformeParaEstaOP(getQtInforme(rowDes.getDadosInforme()));
                dadosDesclassHash.put(key,rowDes);
            }else{
                // Only the kept row is updated; the matching row is dropped from the result.
                Number somado = found.getQtDesclassificao().doubleValue()+rowDes.getQtDesclassificao().doubleValue();
                found.setQtDesclassificao(somado);
            }
            
        }
        
        Collection<DesclassificacaoMotivoView> collection = dadosDesclassHash.values();
        return new ArrayList(collection);
    }
    
    /**
     * Sums report quantities; an empty list yields 0.
     */
    private Double getQtInforme(List<DesclassificacaoMotivoInformeView> dadosInforme) {
        Double qt = 0d;
        
        for(DesclassificacaoMotivoInformeView row: dadosInforme){
            qt = qt + row.getQtInforme().doubleValue();
        }
        
        return qt;
    }

    /**
     * Expects the filter to carry a unit of measure and a goal value, and modifies the filter
     * during the call.
     */
    public List<PrincipalMotivoDescartePrincipalChartView> getData(PrincipalMotivoDescartePrincipalChartFilter filter) {
        
        List<DesclassificacaoMotivoView> desclassificacao = getDadosBrutosDesclassificacao(filter);
        normalizaUnidadeMedida(desclassificacao, filter.getUnidadeMedida());
        List<DesclassificacaoMotivoView> desclaSomadas = getUnidadesMedidaSomadas(desclassificacao);
        
        // Runs on the merged, normalized rows, so every quantity is already in the filter's unit.
        Double qtTotalInforme = getQtTotalInforme(desclaSomadas);
        Double qtTotalDeclassificacao = getQtTotalDeclassificacao(desclaSomadas);
        // DecimalUtil.relacao gets the report total first and the declassified amount second, the
        // same argument order used for each reason row and the others row.
        Double peDesclassificadoFrenteAoInfome = DecimalUtil.relacao(qtTotalInforme, qtTotalDeclassificacao);
        
        
        List<PrincipalMotivoDescartePrincipalChartView> listPorMotivo = getListPorMotivo(desclaSomadas,qtTotalInforme);
        
        
        // The loop below reads from the end of this sorted list and criaLinhaOutros reads from its
        // start, so both depend on this ordering.
        CollectionsUtil.sortByFields(listPorMotivo,"qtDescartado");
        
        List<PrincipalMotivoDescartePrincipalChartView> motivosOrdenados = new ArrayList();
        
        Integer size = listPorMotivo.size();
        
        Integer maxIndividualColumns = 5;
        Integer qtColunasJaDetalhadas = 0;
        
        // Takes at most five rows starting from the last element; the counter stops right after
        // the fifth add, so with 8 reasons indexes 7 to 3 are detailed, and with 3 reasons all
        // three are.
        for(Integer i = size-1; i >= 0; i--){
            PrincipalMotivoDescartePrincipalChartView row = listPorMotivo.get(i);
            motivosOrdenados.add(row);
            qtColunasJaDetalhadas++;
            
            maxIndividualColumns--;
            if(maxIndividualColumns == 0){
                break;
            }
        }
        
        
        // Folds the rows not taken above into one row, or yields null when every reason is already
        // detailed.
        PrincipalMotivoDescartePrincipalChartView rowOutrosMotivos = criaLinhaOutros(
                listPorMotivo,
                qtColunasJaDetalhadas,
                qtTotalInforme);
        if(null != rowOutrosMotivos){
            motivosOrdenados.add(rowOutrosMotivos);
        }
        
        
        // Total and goal rows are always appended, so the result has at least two rows even when
        // no declassification is found.
        PrincipalMotivoDescartePrincipalChartView rowTotal = criaLinhaTotal(
                    qtTotalDeclassificacao,
                    peDesclassificadoFrenteAoInfome);
        motivosOrdenados.add(rowTotal);
        
        
        PrincipalMotivoDescartePrincipalChartView rowMeta = criaLinhaMeta(filter.getQtMaxDescarteMeta());
        motivosOrdenados.add(rowMeta);
        
        return motivosOrdenados;
    }

    /**
     * The goal is unboxed here, so it must be non-null.
     */
    private PrincipalMotivoDescartePrincipalChartView criaLinhaMeta(Integer qtMaxDescarteMeta) {
        PrincipalMotivoDescartePrincipalChartView meta = new PrincipalMotivoDescartePrincipalChartView();
        meta.setQtDescartado(qtMaxDescarteMeta.doubleValue());
        meta.setNmMotivoDescarte(DefaultMessages.get("META_MAX_DESCLASSSIFICACAO"));
        return meta;
    }

    private PrincipalMotivoDescartePrincipalChartView criaLinhaTotal(
            Double qtTotalDeclassificacao,
            Double peDesclassificadoFrenteAoInfome
    ){
        PrincipalMotivoDescartePrincipalChartView total = new PrincipalMotivoDescartePrincipalChartView();
        total.setNmMotivoDescarte(DefaultMessages.get("TOTAL"));
        total.setQtDescartado(qtTotalDeclassificacao);
        total.setPeInformeProducao(peDesclassificadoFrenteAoInfome);
        return total;
    }

    private PrincipalMotivoDescartePrincipalChartView criaLinhaOutros(
            List<PrincipalMotivoDescartePrincipalChartView> listPorMotivo,
            Integer qtColunasJaDetalhadas,
            Double qtTotalInforme
    ) {
        Integer size = listPorMotivo.size();
        // Counts the rows at the start of the sorted list that the detail loop did not reach; with
        // 8 rows and 5 detailed, 3 remain.
        Integer restanteSomarEmOutros = size-qtColunasJaDetalhadas;
        if(restanteSomarEmOutros <= 0) return null;
        
        Double qtDescarte = 0d;
        
        // Sums indexes restanteSomarEmOutros-1 down to 0, exactly the leading rows left out of the
        // detailed set.
        for(Integer i = restanteSomarEmOutros-1; i >= 0; i--){
            qtDescarte += listPorMotivo.get(i).getQtDescartado();
        }
        
        PrincipalMotivoDescartePrincipalChartView outros = new PrincipalMotivoDescartePrincipalChartView();
        outros.setNmMotivoDescarte(DefaultMessages.get("OUTROS"));
        outros.setQtDescartado(qtDescarte);
        Double peInfomeOutros = DecimalUtil.relacao(qtTotalInforme, qtDescarte);
        outros.setPeInformeProducao(peInfomeOutros);
        return outros;
    }

    /**
     * Regroups the per-order rows by reason alone, summing across orders; e.g. reason 3 with 10.0
     * in order 7 and 5.0 in order 9 yields one row with 15.0.
     */
    private List<PrincipalMotivoDescartePrincipalChartView> getListPorMotivo(
            List<DesclassificacaoMotivoView> desclaSomadas,
            Double qtTotalInforme
    ) {
        HashMap<Integer,PrincipalMotivoDescartePrincipalChartView> dados = new HashMap();
        
        for(DesclassificacaoMotivoView row: desclaSomadas){
            PrincipalMotivoDescartePrincipalChartView found = dados.get(row.getIdMotivoDesclassificacao());
            if(null == found){
                PrincipalMotivoDescartePrincipalChartView add = new PrincipalMotivoDescartePrincipalChartView();
                
                add.setIdMotivoDescarte(row.getIdMotivoDesclassificacao());
                add.setNmMotivoDescarte(row.getNmMotivoDesclassificacao());
                add.setQtDescartado(row.getQtDesclassificao().doubleValue());
                
                Double peInforme = DecimalUtil.relacao(qtTotalInforme, add.getQtDescartado());
                add.setPeInformeProducao(peInforme);
                
                dados.put(row.getIdMotivoDesclassificacao(), add);
            }else{
                Double qtSomada = found.getQtDescartado() + row.getQtDesclassificao().doubleValue();
                found.setQtDescartado(qtSomada);
                
                // The relation is recomputed after every addition, so the stored value matches the
                // final summed quantity.
                Double peInforme = DecimalUtil.relacao(qtTotalInforme, found.getQtDescartado());
                found.setPeInformeProducao(peInforme);
            }
        }
        
        
        
        // Values come out of a HashMap in no defined order; getData sorts this list before using
        // it.
        return new ArrayList(dados.values());
    }

    /**
     * Sums declassified quantities over the merged rows; zero for an empty list.
     */
    private Double getQtTotalDeclassificacao(List<DesclassificacaoMotivoView> desclaSomadas) {
        Double qtTotal = 0d;
        for(DesclassificacaoMotivoView row: desclaSomadas){
            qtTotal = qtTotal + row.getQtDesclassificao().doubleValue();
        }
        return qtTotal;
    }

    /**
     * Adds each order's reported quantity once, even when the order has rows for several reasons;
     * e.g. order 7 with reasons 1 and 2 and 100 reported, plus order 9 with 50, gives 150, not
     * 250.
     */
    private Double getQtTotalInforme(List<DesclassificacaoMotivoView> desclaSomadas) {
        HashMap<Integer,Double> dados = new HashMap();
        Double qtAcumulado = 0d;
        
        for(DesclassificacaoMotivoView row: desclaSomadas){
            // The map serves only to record which order ids were seen; the running total stored in
            // it is never read back.
            Double found = dados.get(row.getIdOrdemProducao());
            if(null == found){
                qtAcumulado += row.getQtInformeParaEstaOP();
                dados.put(row.getIdOrdemProducao(), qtAcumulado);
            }
        }
        return qtAcumulado;
    }
    
    /**
     * Builds a fixed list in the shape of getData's result, with five reason rows, an others row,
     * a total row and a goal row, using hard-coded values and labels instead of DefaultMessages
     * lookups.
     */
    private List<PrincipalMotivoDescartePrincipalChartView> createFakeData() {
        List<PrincipalMotivoDescartePrincipalChartView> list = new ArrayList();
        
        PrincipalMotivoDescartePrincipalChartView item1 = new PrincipalMotivoDescartePrincipalChartView();
        item1.setIdMotivoDescarte(1);
        item1.setNmMotivoDescarte("FURRADO");
        item1.setPeInformeProducao(10d);
        item1.setQtDescartado(90d);
        list.add(item1);
        
        
        PrincipalMotivoDescartePrincipalChartView item2 = new PrincipalMotivoDescartePrincipalChartView();
        item2.setIdMotivoDescarte(2);
        item2.setNmMotivoDescarte("RASGADO");
        item2.setPeInformeProducao(11d);
        item2.setQtDescartado(51d);
        list.add(item2);
        
        
        PrincipalMotivoDescartePrincipalChartView item3 = new PrincipalMotivoDescartePrincipalChartView();
        item3.setIdMotivoDescarte(3);
        item3.setNmMotivoDescarte("PELOS IRREGULARES");
        item3.setPeInformeProducao(13d);
        item3.setQtDescartado(33d);
        list.add(item3);
        
        
        PrincipalMotivoDescartePrincipalChartView item4 = new PrincipalMotivoDescartePrincipalChartView();
        item4.setIdMotivoDescarte(4);
        item4.setNmMotivoDescarte("MANCHAS IRREGULARES DEMAIS");
        item4.setPeInformeProducao(14d);
        item4.setQtDescartado(51d);
        list.add(item4);
        
        
        PrincipalMotivoDescartePrincipalChartView item5 = new PrincipalMotivoDescartePrincipalChartView();
        item5.setIdMotivoDescarte(5);
        item5.setNmMotivoDescarte("ERRO PROCESSO QUIMICO");
        item5.setPeInformeProducao(3.16d);
        item5.setQtDescartado(12d);
        list.add(item5);
        
        
        PrincipalMotivoDescartePrincipalChartView itemOutros = new PrincipalMotivoDescartePrincipalChartView();
        itemOutros.setNmMotivoDescarte("OUTROS");
        itemOutros.setPeInformeProducao(4.21d);
        itemOutros.setQtDescartado(10.5d);
        list.add(itemOutros);
        
        
        PrincipalMotivoDescartePrincipalChartView itemTotal = new PrincipalMotivoDescartePrincipalChartView();
        itemTotal.setNmMotivoDescarte("TOTAL");
        itemTotal.setPeInformeProducao(95d);
        itemTotal.setQtDescartado(100d);
        list.add(itemTotal);

        
        
        PrincipalMotivoDescartePrincipalChartView itemMeta = new PrincipalMotivoDescartePrincipalChartView();
        itemMeta.setNmMotivoDescarte("META_MAXIMO_DESCARTE");
        itemMeta.setQtDescartado(5d);
        list.add(itemMeta);
        
        
        return list;
    }
    
}
