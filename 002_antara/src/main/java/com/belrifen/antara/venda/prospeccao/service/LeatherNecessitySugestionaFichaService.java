/*
 * Fills in the technical-sheet thickness item on need items from suggestions looked up by product
 * code and company. The items are changed in place and nothing is returned.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.prospeccao.dao.LeatherNecessitySugestionaFichaDAO;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityItem;
import com.belrifen.antara.venda.prospeccao.dto.LeatherNecessityFichaTecnicaSugestao;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class LeatherNecessitySugestionaFichaService {

    @Resource
    private LeatherNecessitySugestionaFichaDAO leatherNecessitySugestionaFichaDAO;

    public void sugestionaFichaTecnica(List<LeatherNecessityItem> leatherNecessityItens, Empresa empresa) {

        // A list that CollectionsUtil.isEmpty judges empty leaves the items untouched and makes no
        // lookup.
        if(CollectionsUtil.isEmpty(leatherNecessityItens)){
            return;
        }

        // Codes are made distinct, so a product repeated across items is looked up only once.
        List<String> cdsProdutos = extraiCdsProdutos(leatherNecessityItens);

        List<LeatherNecessityFichaTecnicaSugestao> sugestoes = leatherNecessitySugestionaFichaDAO.buscaFichaPeloProdutoFinal(cdsProdutos,empresa);

        for (LeatherNecessityFichaTecnicaSugestao sugestaoFichaTecnica : sugestoes) {
            for (LeatherNecessityItem leatherNecessityItem : leatherNecessityItens) {
                // Every item with the matching code receives the suggestion. When several
                // suggestions share a code, the last one in DAO order is the one kept. Items with
                // no suggestion keep their current value.
                if (sugestaoFichaTecnica.getCdProduto().equals(leatherNecessityItem.getProduto().getCdProduto())) {
                    leatherNecessityItem.setFtEspessuraItem(sugestaoFichaTecnica.getSugestaoFtEspessuraItem());
                }
            }
        }
    }

    private List<String> extraiCdsProdutos(List<LeatherNecessityItem> leatherNecessityItens) {
        Set<String> cdsProdutos = new HashSet<>();
        for (LeatherNecessityItem leatherNecessityItem : leatherNecessityItens) {
            cdsProdutos.add(leatherNecessityItem.getProduto().getCdProduto());
        }
        // The list of codes follows HashSet order, which is unspecified.
        return new ArrayList<>(cdsProdutos);
    }
}
