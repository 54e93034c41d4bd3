package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.materiais.comprascouro.report.InformacaoDefeitoCrossView;
import com.belrifen.antara.materiais.comprascouro.report.InformacaoDefeitosRepView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Responsável por monta um cross de INFORMACOES_DEFEITOS_REP_VIEW
 */
@AntaraService
public class DefeitosRegisterService {

    /**
     * The step order matters. Per-product percentages are written onto the input views first, and
     * only then are they copied into cross rows, so the cross rows carry those percentages.
     */
    public List<InformacaoDefeitoCrossView> ajustaInformacaoParaCross(List<InformacaoDefeitosRepView> list) {
        HashMap<String, List<InformacaoDefeitosRepView>> hashSeparadoPorProduto = criaHashSeparadoPorProduto(list);
        for (List<InformacaoDefeitosRepView> listPorProduto : hashSeparadoPorProduto.values()) {
            // Each product's percentages are relative to that product's own total pelt count, not
            // to the grand total.
            Double qtPrincipal = calculaQtdePrincipalTotal(listPorProduto);
            calculaPercentuais(listPorProduto, qtPrincipal);
        }
        // Totals per defect are taken across every product; these become the extra TOTAL rows.
        HashMap<String, Double> hashTotaisPorDefeito = criaHashTotaisPorDefeito(list);
        return criaListaRegistrosCross(list, hashTotaisPorDefeito);
    }

    /**
     * Constrói um hash que possui como chave o código do defeito e como valor o total de todas as peles que receberam esta classificação nos produtos.
     * @param infosFormatoRep lista com as informações no formato REP, [o código do defeito define o agrupamento]
     * @return hash[cdDefeito, totalPelesPorDefeito]
     */
    private HashMap<String, Double> criaHashTotaisPorDefeito(List<InformacaoDefeitosRepView> infosFormatoRep) {
        HashMap<String, Double> totaisPorDefeito = new HashMap<String,Double>();
        for(InformacaoDefeitosRepView view : infosFormatoRep) {
            String key = view.getCdDefeito();
            if(totaisPorDefeito.get(key) == null) {
                totaisPorDefeito.put(key, new Double(0));
            }
            // getQtPeles is unboxed here, so a view with a null count throws NullPointerException.
            totaisPorDefeito.put(key, totaisPorDefeito.get(key)+view.getQtPeles());
        }
        return totaisPorDefeito;
    }

    /**
     * Prepara uma estrutura de dados que separe as peles pelo produto.
     * @return hash contendo as peles de cada produto que receberam suas respectivas classificações
     */
    private HashMap<String, List<InformacaoDefeitosRepView>> criaHashSeparadoPorProduto(List<InformacaoDefeitosRepView> infosFormatoRep) {
        HashMap<String, List<InformacaoDefeitosRepView>> hash = new HashMap<String,List<InformacaoDefeitosRepView>>();
        for(InformacaoDefeitosRepView idr : infosFormatoRep) {
            if(hash.get(idr.getCdProduto()) == null) {
                hash.put(idr.getCdProduto(), new ArrayList<InformacaoDefeitosRepView>());
            }
            // Grouping keeps the input order within each product, and a null product code becomes
            // its own group.
            hash.get(idr.getCdProduto()).add(idr);
        }
        return hash;
    }

    /**
     * Cria a lista cross essa já contendo todos os elementos com seus respectivos totalizadores
     * @param infosFormatoRep informações em formato REP
     * @param hashTotaisPor hash com  quantidade total de peles para um dado defeito
     * @return lista [cross] contendo todos os registros juntamente com seus totalizadores
     */
    private List<InformacaoDefeitoCrossView> criaListaRegistrosCross(List<InformacaoDefeitosRepView> infosFormatoRep, HashMap<String, Double> hashTotaisPor) {
        List<InformacaoDefeitoCrossView> listCrossRecords = new ArrayList<InformacaoDefeitoCrossView>();
        for(InformacaoDefeitosRepView idr : infosFormatoRep) {
            listCrossRecords.add(new InformacaoDefeitoCrossView(idr));
        }
        // Totalizer rows are appended after all detail rows, and they come out in no set order
        // among themselves.
        List<InformacaoDefeitosRepView> listaTotalizadores = buildRegistrosTotalizadores(hashTotaisPor);
        for(InformacaoDefeitosRepView totalizador : listaTotalizadores) {
            listCrossRecords.add(new InformacaoDefeitoCrossView(totalizador));
        }
        return listCrossRecords;
    }

    /**
     * Cria os registros totalizadores que serão incluidos na listagem
     * @param hashTotaisPor defeitos juntamente com seus respectivos totais de peles classificadas pelo dado dafeito
     * @return lista com os registros totalizadores
     */
    private List<InformacaoDefeitosRepView> buildRegistrosTotalizadores(HashMap<String, Double> hashTotaisPor) {
        List<InformacaoDefeitosRepView> listaRegistros = new ArrayList<InformacaoDefeitosRepView>();
        Double qtPelesTotal = getQuantidadePelesTotal(hashTotaisPor);
        for(Map.Entry<String, Double> entry : hashTotaisPor.entrySet()) {
            InformacaoDefeitosRepView viewTotalizador = new InformacaoDefeitosRepView();
            viewTotalizador.setIsRegistroTotalizador(true);
            // The translated "TOTAL" label takes the place of the product code, so these rows
            // group as one extra product column in the cross.
            viewTotalizador.setCdProduto(DefaultMessages.get("TOTAL"));
            viewTotalizador.setCdDefeito(entry.getKey());
            viewTotalizador.setQtPeles(entry.getValue());
            // Each defect's share of all classified pelts. For example, 30 pelts with a defect out
            // of 120 classified in total.
            viewTotalizador.setPeClassificado(DecimalUtil.relacao(new Double(qtPelesTotal), new Double(entry.getValue())));
            listaRegistros.add(viewTotalizador);
        }
        return listaRegistros;
    }

    /**
     * soma a quantidade total de peles que receberam classificações
     * @param hashTotaisPorDefeito defeito em peles com suas quantidades totais
     * @return quantidade TOTAL de peles
     */
    private Double getQuantidadePelesTotal(HashMap<String, Double> hashTotaisPorDefeito) {
        Double qtPelesTotal = new Double(0);
        for(Double qtPeles : hashTotaisPorDefeito.values()) {
            qtPelesTotal += qtPeles;
        }
        return qtPelesTotal;
    }

    /**
     * Calcula o percentual de cada registro em relação à quantidade principal informada e o atribui ao campo peClassificado.
     * @param infosFormatoRep coleção de informações a serem reportadas em formato REP
     * @param qtPrincipal quantidade total de peles dos registros da coleção
     */
    private void calculaPercentuais(List<InformacaoDefeitosRepView> infosFormatoRep, Double qtPrincipal) {
        for(InformacaoDefeitosRepView idr : infosFormatoRep) {
            // relacao takes the total as its first argument and the part as its second.
            Double percentual = DecimalUtil.relacao(new Double(qtPrincipal), new Double(idr.getQtPeles()));
            idr.setPeClassificado(percentual);
        }
    }

    /**
     * @param infosFormatoRep coleção de informações a serem reportadas em formato REP
     * @return quantidade de peles TOTAIS entre todos os registros da coleção
     */
    private Double calculaQtdePrincipalTotal(List<InformacaoDefeitosRepView> infosFormatoRep) {
        Double qtPrincipal = new Double(0);
        for(InformacaoDefeitosRepView idr : infosFormatoRep) {
            qtPrincipal += idr.getQtPeles();
        }
        return qtPrincipal;
    }
}
