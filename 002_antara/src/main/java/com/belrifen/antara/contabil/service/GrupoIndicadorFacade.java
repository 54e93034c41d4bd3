/*
 * Passes grouped indicator queries, saves and deletes straight to the DAO; validaCodigo reports
 * true when no group exists with the bean's code, so a new code can be accepted.
 */
package com.belrifen.antara.contabil.service;

import com.belrifen.antara.contabil.dao.GrupoIndicadorDAO;
import com.belrifen.antara.contabil.demonstrativo.domain.GrupoIndicador;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GrupoIndicadorFacade {

    @Resource
    private GrupoIndicadorDAO grupoIndicadorDAO;

    public List<GrupoIndicador> query(GrupoIndicador bean) {
        return grupoIndicadorDAO.query(bean);
    }

    public void save(GrupoIndicador bean) {
        grupoIndicadorDAO.save(bean);
    }

    public void delete(GrupoIndicador bean) {
        grupoIndicadorDAO.delete(bean);
    }

    public boolean validaCodigo(GrupoIndicador bean) {
        return grupoIndicadorDAO.getGrupoIndicador(bean.getCdGrupoIndicador()) == null;
    }
}
