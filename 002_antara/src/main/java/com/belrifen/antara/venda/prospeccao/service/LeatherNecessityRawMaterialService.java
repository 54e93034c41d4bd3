/*
 * Works out the raw-material need for one step. Each item of the step is expanded by the generator
 * into raw-material items, and these are merged so that one item remains per product code, with
 * the demand of matching periods added together. Finally the product and both of its units of
 * measure are loaded on each surviving item. Merging changes the first item seen for each product
 * in place. Later items for that product only contribute quantities and are then dropped.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.PeriodoSemanalMensalEnum;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityPeriod;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityStep;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class LeatherNecessityRawMaterialService {

    @Resource LeatherNecessityItemRawMaterialGenerator leatherNecessityItemRawMaterialGenertor;
    @Resource DaoManager dao;

    /**
     * Gera uma necessidade de materia prima no step
     * @param step
     */
    public List<LeatherNecessityItem> genereateRawMaterialNecessity(LeatherNecessityStep step) {

        List<LeatherNecessityItem> materiasPrimas = new ArrayList<>();
        for (LeatherNecessityItem leatherNecessityItem : step.getLeatherNecessityItems()) {
            // The generator can return any number of raw-material items for one step item, so all
            // of them are collected before any grouping takes place.
            materiasPrimas.addAll(leatherNecessityItemRawMaterialGenertor.generate(leatherNecessityItem));
        }

        List<LeatherNecessityItem> agrupados = agrupaPorProdutoEPeriodo(step, materiasPrimas);
        // Loading runs after grouping, so only the items that survive the merge have their product
        // and units fetched.
        initializeItens(agrupados);
        return agrupados;
    }

    private void initializeItens(List<LeatherNecessityItem> agrupados) {
        for (LeatherNecessityItem leatherNecessityItem : agrupados) {
            dao.initialize(leatherNecessityItem.getProduto());
            dao.initialize(leatherNecessityItem.getProduto().getUnidadeMedidaGerencial());
            dao.initialize(leatherNecessityItem.getProduto().getUnidadeMedida());
        }
    }

    private List<LeatherNecessityItem> agrupaPorProdutoEPeriodo(LeatherNecessityStep step, List<LeatherNecessityItem> materiasPrimas) {

        // The forecast's period type decides whether two reference dates count as the same period
        // when quantities are merged.
        PeriodoSemanalMensalEnum tipoPeriodo = step.getLeatherNecessity().getSaleForecastVersion().getSaleForecast().getTipoPeriodo();

        Map<GenericKey, LeatherNecessityItem> mapAgrupacao = new HashMap<>();
        for (LeatherNecessityItem leatherNecessityItem : materiasPrimas) {
            // The key is the product code alone, so items for the same product are merged even
            // when their other fields differ.
            GenericKey key = new GenericKey(leatherNecessityItem.getProduto().getCdProduto());
            if (mapAgrupacao.containsKey(key)) {
                LeatherNecessityItem itemMap = mapAgrupacao.get(key);
                // Neste caso agrupa os periodos
                for (LeatherNecessityPeriod periodMap : itemMap.getLeatherNecessityPeriods()) {
                    // Only periods already on the kept item receive quantity. A period that exists
                    // only on the later item is not added to the kept item.
                    LeatherNecessityPeriod periodComMesmaDtReferencia = buscaPeriodoIgual(periodMap, leatherNecessityItem.getLeatherNecessityPeriods(), tipoPeriodo);
                    if (periodComMesmaDtReferencia != null) {
                        // The sum is taken at scale 16. For example, a kept demand of 10.5 plus a
                        // matching demand of 4.25 leaves 14.75 on the kept period.
                        periodMap.setQtDemand(DecimalUtil.somar(16, periodMap.getQtDemand(), periodComMesmaDtReferencia.getQtDemand()));
                    }
                }
            } else {
                mapAgrupacao.put(key, leatherNecessityItem);
            }
        }
        // The result follows HashMap order, not the order in which the generator produced the
        // items.
        return new ArrayList<>(mapAgrupacao.values());
    }

    private LeatherNecessityPeriod buscaPeriodoIgual(LeatherNecessityPeriod periodMap, List<LeatherNecessityPeriod> leatherNecessityPeriods,
            PeriodoSemanalMensalEnum tipoPeriodo) {
        // Returns the first period in the list whose reference date LeatherNecessityPeriodEquals
        // judges to be in the same period as periodMap's date for the given period type. Returns
        // null when no period in the list matches.
        LeatherNecessityPeriodEquals periodEquals = new LeatherNecessityPeriodEquals(tipoPeriodo);
        for (LeatherNecessityPeriod leatherNecessityPeriod : leatherNecessityPeriods) {
            if (periodEquals.mesmoPeriodo(leatherNecessityPeriod.getDataReferenciaPeriodo(), periodMap.getDataReferenciaPeriodo())) {
                return leatherNecessityPeriod;
            }
        }
        return null;
    }

}
