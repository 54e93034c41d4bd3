/*
 * Generator that the factory falls back to when an order has neither pedidos nor a technical-sheet
 * item. It removes the order's existing raw-material indicators through the DAO and creates none.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.dao.IndicadorMateriaPrimaDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrima;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class IndicadorMateriaPrimaDeleteGenerator implements IndicadorMateriaPrimaGenerator {

    @Resource(name="indicadorMateriaPrimaDAOImpl")
    protected IndicadorMateriaPrimaDAO indicadorMateriaPrimaDAO;

    @Override
    public IndicadorMateriaPrima generate(OrdemProducao ordemProducao){
        indicadorMateriaPrimaDAO.deleteFromOp(ordemProducao);
        // The method returns null even though the delete has already run, so callers receive no
        // indicator object.
        return null;
    }
}
