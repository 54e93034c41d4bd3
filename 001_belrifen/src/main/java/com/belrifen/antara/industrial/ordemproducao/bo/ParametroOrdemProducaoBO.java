package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class ParametroOrdemProducaoBO {

    @Resource
    private DaoManager dao;

    /**
     * Salva em parâmetro uma ordem de producao passada como 
     * argumento. 
     * @param parametroOrdemProducao Instância ParametroOrdemProducao
     */
    public void save(ParametroOrdemProducao parametroOrdemProducao) {
        // A missing flag is stored as NAO, so a saved parameter never has it null.
        if (parametroOrdemProducao.getDmValidaItemGrupoTamPrima() == null) {
            parametroOrdemProducao.setDmValidaItemGrupoTamPrima(SimNao.NAO);
        }
        dao.save(parametroOrdemProducao);
    }

    /**
     * Obtem uma instância de ParametroOrdemProducao determinada 
     * a partir da empresa passada como seu argumento.
     * @param empresa Instância Empresa.
     * @return Instância ParametroOrdemProducao
     */
    public ParametroOrdemProducao get(Empresa empresa) {
        DetachedCriteria criteria = DetachedCriteria
                .forClass(ParametroOrdemProducao.class);
        // The company is fetched in the same query so it is readable after the session closes.
        criteria.setFetchMode("empresa", FetchMode.JOIN);
        criteria.add(Restrictions.eq("empresa", empresa));
        // uniqueResult expects at most one parameter per company; no row gives null.
        return (ParametroOrdemProducao) dao
                .uniqueResultByDetachedCriteria(criteria);
    }

}
