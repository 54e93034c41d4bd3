/*
 * Persists and removes MovimentoComissaoRepresentante records by passing each one straight to the
 * injected DaoManager, adding no logic of its own.
 */
package com.belrifen.antara.financeiro.receber.dao;

import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoRepresentante;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import javax.annotation.Resource;

@AntaraRepository
public class MovimentoComissaoRepresentanteDAO {
    @Resource
    private DaoManager dao;

    public void delete(MovimentoComissaoRepresentante movimento) {
        dao.delete(movimento);
    }

    public void save(MovimentoComissaoRepresentante movimento) {
        dao.save(movimento);
    }
}
