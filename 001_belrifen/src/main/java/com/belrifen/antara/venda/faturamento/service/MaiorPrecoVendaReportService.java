/*
 * Builds the highest-sale-price report, keeping one row per grouping with the largest price. The
 * filter picks the grouping: by article characteristic, by animal base, skin state and class, or
 * by product as the default. The article and product paths first convert unit prices to the
 * filter's presentation unit through FatorConversaoBO, leaving rows without a conversion factor in
 * their own unit. The animal base path compares the stored per-unit value without conversion. Each
 * path runs its own DAO query and yields an empty list when the query finds nothing.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.dao.MaiorPrecoVendaReportDAO;
import com.belrifen.antara.venda.faturamento.report.MaiorPrecoVendaFilter;
import com.belrifen.antara.venda.faturamento.report.MaiorPrecoVendaReportViewer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class MaiorPrecoVendaReportService {
    @Resource
    protected MaiorPrecoVendaReportDAO maiorPrecoVendaReportDAO;

    @Resource(name = "FatorConversaoBO")
    protected FatorConversaoBO fatorConversaoBO;

    /**
     * The article check comes before the animal base check, so a filter answering true to both
     * takes the article path.
     */
    public List<MaiorPrecoVendaReportViewer> retornaListaMaiorValor(MaiorPrecoVendaFilter maiorPrecoVendaFilter) {
        if (maiorPrecoVendaFilter.isArtigo()) {
            return criaListaMaiorPrecoVendaArtigo(maiorPrecoVendaFilter);

        } else if (maiorPrecoVendaFilter.isAnimalBaseEstadoClasse()) {
            return criaListaMaiorPrecoVendaAnimalBaseEstadoClasse(maiorPrecoVendaFilter);
        }

        // On the default path, converted rows are reduced to one per product in a single pass that
        // relies on rows of the same product being consecutive. With rows A 10, A 15, B 8, the
        // running maximum becomes A 15 and is appended when B arrives. B 8 is then appended on the
        // last row, giving [A 15, B 8]. Rows of one product that are not consecutive would yield
        // one entry per run.
        List<MaiorPrecoVendaReportViewer> queryResult = maiorPrecoVendaReportDAO.queryMaiorPrecoVenda(maiorPrecoVendaFilter);

        converterParaUnidadeMedidaApresentacao(maiorPrecoVendaFilter, queryResult, false);

        List<MaiorPrecoVendaReportViewer> maioresValoresPrecoVenda = new ArrayList<>();
        // Holds the highest-priced row seen so far for the current product, starting with the
        // first row.
        MaiorPrecoVendaReportViewer maiorPrecoVendaComparator = null;
        for (MaiorPrecoVendaReportViewer maiorPrecoVendaReportViewer : queryResult) {
            if (maiorPrecoVendaComparator == null) {
                maiorPrecoVendaComparator = maiorPrecoVendaReportViewer;
            }
            if (!maiorPrecoVendaComparator.getCdProduto().equals(maiorPrecoVendaReportViewer.getCdProduto())) {
                maioresValoresPrecoVenda.add(maiorPrecoVendaComparator);
                maiorPrecoVendaComparator = maiorPrecoVendaReportViewer;
            }
            // The strict less-than keeps the earlier row when prices are equal.
            if (maiorPrecoVendaComparator.getVlUnitario() < maiorPrecoVendaReportViewer.getVlUnitario()) {
                maiorPrecoVendaComparator = maiorPrecoVendaReportViewer;
            }
            // The final running maximum is written only here, when the current row equals the
            // list's last element.
            if (maiorPrecoVendaReportViewer.equals(queryResult.get(queryResult.size() - 1))) {
                maioresValoresPrecoVenda.add(maiorPrecoVendaComparator);
            }
        }

        return maioresValoresPrecoVenda;
    }

    /**
     * Converte o valor unitário do Maior Preço de Venda para a Unidade de Medida de Apresentação
     *
     * @param maiorPrecoVendaFilter            parametros de pesquisa
     * @param maioresValoresPrecoVenda         lista com os valores de maior preço de venda para cada produto
     * @param throwExceptionFatorConversaoNull exibe ou não a mensagem de que não existe fator de conversão
     */
    protected void converterParaUnidadeMedidaApresentacao(MaiorPrecoVendaFilter maiorPrecoVendaFilter,
                                                          List<MaiorPrecoVendaReportViewer> maioresValoresPrecoVenda,
                                                          boolean throwExceptionFatorConversaoNull) {
        // Nothing happens when there is no presentation unit or no rows. Rows already in that unit
        // are left as they are, and the rest are converted one by one in place.
        UnidadeMedida unidadeMedidaApresentacao = maiorPrecoVendaFilter.getUnidadeMedidaApresentacao();

        if (unidadeMedidaApresentacao == null || CollectionsUtil.isEmpty(maioresValoresPrecoVenda)) {
            return;
        }

        for (MaiorPrecoVendaReportViewer maiorPrecoVenda : maioresValoresPrecoVenda) {
            UnidadeMedida unidadeMedida = maiorPrecoVenda.getUnidadeMedida();
            if (!unidadeMedidaApresentacao.equals(unidadeMedida)) {
                converterValorUnitarioParaUnidadeMedidaApresentacao(unidadeMedidaApresentacao, maiorPrecoVenda, throwExceptionFatorConversaoNull);
            }
        }
    }

    /**
     * Converte o valor unitário do Maior Preço de Venda para a Unidade de Medida de Apresentação
     *
     * @param unidadeMedidaApresentacao UM de apresentação
     * @param maiorPrecoVenda           objeto a ser calculado e, no final do cálculo, alterado o valor unitário
     * @param throwExceptionFatorConversaoNull exibe ou não a mensagem de que não existe fator de conversão
     */
    private void converterValorUnitarioParaUnidadeMedidaApresentacao(UnidadeMedida unidadeMedidaApresentacao,
                                                                     MaiorPrecoVendaReportViewer maiorPrecoVenda,
                                                                     boolean throwExceptionFatorConversaoNull) {
        UnidadeMedida unidadeMedida = maiorPrecoVenda.getUnidadeMedida();
        // On success both the value and the unit change, so the row then reads in the presentation
        // unit. Without a factor the row keeps its original unit and value, unless the flag asks
        // for an exception.
        if (fatorConversaoBO.existeFatorConversao(unidadeMedida, unidadeMedidaApresentacao)) {
            Double novoValor = fatorConversaoBO.converteValorUnitario(unidadeMedida, unidadeMedidaApresentacao, maiorPrecoVenda.getVlUnitario());
            maiorPrecoVenda.setVlUnitario(novoValor);
            maiorPrecoVenda.setUnidadeMedida(unidadeMedidaApresentacao);

        } else if (throwExceptionFatorConversaoNull) {
            String msg = DefaultMessages.formatMessage(DefaultMessages.get("NAO_EXISTE_FATOR_CONVERSAO_DA_UNIDADE_DE_MEDIDA"),
                    new String[]{unidadeMedida.toFormattedString(), unidadeMedidaApresentacao.toFormattedString()});
            throw new BusinessRuleException(msg);
        }
    }

    /**
     * Filtra os resultados para montar somente uma "linha" do relatório por caracteristica do artigo
     */
    public List<MaiorPrecoVendaReportViewer> filtraResultadosPorArtigos(List<MaiorPrecoVendaReportViewer> list) {
        // Keys rows by characteristic detail code; because of <=, a later row with an equal price
        // replaces the one already kept. The result follows HashMap value order, which is
        // unspecified.
        Map<String, MaiorPrecoVendaReportViewer> mapPorMaiorPrecoVendaPorArtigo = new HashMap<>();
        for (MaiorPrecoVendaReportViewer viewer : list) {
            String key = viewer.getCdDetalheCaracteristica();
            if (mapPorMaiorPrecoVendaPorArtigo.containsKey(key)) {
                MaiorPrecoVendaReportViewer mapped = mapPorMaiorPrecoVendaPorArtigo.get(key);
                if (mapped.getVlUnitario() <= viewer.getVlUnitario()) {
                    mapPorMaiorPrecoVendaPorArtigo.put(key, viewer);
                }
            } else {
                mapPorMaiorPrecoVendaPorArtigo.put(key, viewer);
            }
        }

        return new ArrayList<>(mapPorMaiorPrecoVendaPorArtigo.values());
    }

    private List<MaiorPrecoVendaReportViewer> criaListaMaiorPrecoVendaArtigo(MaiorPrecoVendaFilter filter) {
        // An empty query result skips conversion and yields a new empty list.
        List<MaiorPrecoVendaReportViewer> queryList = maiorPrecoVendaReportDAO.queryMaiorPrecoVendaPorArtigo(filter);
        if (CollectionsUtil.isNotEmpty(queryList)) {
            converterParaUnidadeMedidaApresentacao(filter, queryList, false);

            return filtraResultadosPorArtigos(queryList);
        }

        return new ArrayList<>();
    }

    private List<MaiorPrecoVendaReportViewer> criaListaMaiorPrecoVendaAnimalBaseEstadoClasse(MaiorPrecoVendaFilter filter) {
        // Unlike the article path, no unit conversion is applied before grouping.
        List<MaiorPrecoVendaReportViewer> queryList = maiorPrecoVendaReportDAO.queryMaiorPrecoVendaPorAnimalBaseEstadoClasse(filter);
        if (CollectionsUtil.isNotEmpty(queryList)) {
            return filtraResultadosPorAnimalBaseEstadoClasse(queryList);
        }

        return new ArrayList<>();
    }

    /**
     * Filtra os resultados para montar somente uma "linha" do relatório por significado
     * do Animal de Base, Estado da Pele e Classe
     */
    private List<MaiorPrecoVendaReportViewer> filtraResultadosPorAnimalBaseEstadoClasse(List<MaiorPrecoVendaReportViewer> list) {
        // Groups rows by a GenericKey of animal base, skin state and class codes. It compares
        // getVlPorUnme rather than the unit price, and ties again go to the later row.
        Map<GenericKey, MaiorPrecoVendaReportViewer> mapPorMaiorPrecoVendaPorArtigo = new HashMap<>();
        for (MaiorPrecoVendaReportViewer viewer : list) {
            GenericKey key = new GenericKey(viewer.getCdAnimalBase(), viewer.getCdEstadoPele(), viewer.getCdClasse());
            if (mapPorMaiorPrecoVendaPorArtigo.containsKey(key)) {
                MaiorPrecoVendaReportViewer mapped = mapPorMaiorPrecoVendaPorArtigo.get(key);
                if (mapped.getVlPorUnme() <= viewer.getVlPorUnme()) {
                    mapPorMaiorPrecoVendaPorArtigo.put(key, viewer);
                }
            } else {
                mapPorMaiorPrecoVendaPorArtigo.put(key, viewer);
            }
        }

        return new ArrayList<>(mapPorMaiorPrecoVendaPorArtigo.values());
    }

}
