/*
 * Detaches a lote expediente from every load plan item that references it. An HQL query binds the
 * lot as a named parameter, and each matching item gets its lot set to null and is saved, all
 * inside one transactional call.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DesvinculaLoteExpedientePlanoCargaService {

    @Resource
    private DaoManager dao;

    @AntaraTransactional
    public void desvincula(LoteExpediente loteExpediente) {
        List<PlanoCargaItem> planos = findPlanosCargasItem(loteExpediente);

        // With no matching items the loop does nothing and no writes happen.
        for (PlanoCargaItem plano : planos) {
            plano.setLoteExpediente(null);
            dao.save(plano);
        }
    }

    private List<PlanoCargaItem> findPlanosCargasItem(LoteExpediente loteExpediente) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" SELECT plci ");
        hql.append(" FROM PlanoCargaItem plci ");
        hql.append(" WHERE plci.loteExpediente = :loteExpediente ", loteExpediente);
        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }
}
