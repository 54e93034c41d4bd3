/*
 * Reads, saves, queries and deletes explanatory notes through the injected DaoManager, calling
 * dao.initialize on associated entities before returning them. get initializes more associations
 * than queryByExample does, while save and delete pass the note straight to the DAO.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.NotaExplicativa;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class NotaExplicativaFacadeImpl implements NotaExplicativaFacade
{
    @Resource
    private DaoManager dao;

    @Override
    public NotaExplicativa get(Long id) throws AntaraException
    {
        NotaExplicativa result = this.dao.get(NotaExplicativa.class, id);

        dao.initialize(result.getTipoNota());
        dao.initialize(result.getDemonstrativo());
        dao.initialize(result.getContaContabil());
        // The plan type is reached through the ledger account, so it is only initialized when the
        // note has an account; the other three associations are passed to initialize without a
        // check.
        if (result.getContaContabil() != null)
        {
            dao.initialize(result.getContaContabil().getTipoPlano());
        }

        return result;
    }

    @Override
    public void save(NotaExplicativa notaExplicativa)
    {
        this.dao.save(notaExplicativa);
    }

    @Override
    public List<NotaExplicativa> queryByExample(NotaExplicativa example) throws AntaraException
    {
        List<NotaExplicativa> result = this.dao.queryByExample(NotaExplicativa.class, example,
                new String[]{"idNotaExplicativa"});

        // Each listed note gets only its ledger account and statement initialized, so the note
        // type and the account's plan type are not touched here as they are in get.
        for (NotaExplicativa notaExplicativa : result)
        {
            dao.initialize(notaExplicativa.getContaContabil());
            dao.initialize(notaExplicativa.getDemonstrativo());
        }

        return result;
    }

    @Override
    public void delete(NotaExplicativa notaExplicativa)
    {
        this.dao.delete(notaExplicativa);
    }
}
