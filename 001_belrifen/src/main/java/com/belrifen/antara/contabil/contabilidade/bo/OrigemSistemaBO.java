/*
 * Manages source system records through the DAO inherited from BOTemplate. get and queryByExample
 * initialize each record's accounting origin before returning it. save accepts a record only when
 * no other record already has the same name, and throws otherwise.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

public class OrigemSistemaBO extends BOTemplate
{
    public OrigemSistema get(Integer id) throws AntaraException
    {
        OrigemSistema result = this.dao.load(OrigemSistema.class, id);

        dao.initialize(result.getOrigemContabil());

        return result;
    }

    public List<OrigemSistema> queryByExample(OrigemSistema example) throws AntaraException
    {
        List<OrigemSistema> result = this.dao.queryByExample(OrigemSistema.class, example,
                new String[]{"cdOrigemSistema"});

        for (OrigemSistema origem : result)
        {
            dao.initialize(origem.getOrigemContabil());
        }

        return result;
    }

    public void save(OrigemSistema origemSistema) throws Exception
    {
        // A duplicate name throws BusinessRuleException and nothing is saved.
        if (verificaUnicidade(origemSistema))
        {
            this.dao.save(origemSistema);
        }
        else
        {
            throw new BusinessRuleException("REGISTRO_COM_ESTA_DESCRICAO_JA_EXISTENTE", true);
        }
    }

    /**
     * Returns true when the name is free. For a new record, meaning one with no code, any record
     * with the same name makes it false. For an existing record with code 10, only same-name
     * records whose code is not 10 count, so resaving it unchanged passes.
     */
    private boolean verificaUnicidade(OrigemSistema origemSistema)
    {
        List<Object> params = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer("");

        hql.append("select orsi ");
        hql.append("from OrigemSistema as orsi ");
        // "1 = 1" lets every condition start with "and", so the optional code exclusion can be
        // appended without tracking whether a where clause already exists.
        hql.append("where 1 = 1 ");
        hql.append("and orsi.nmOrigemSistema = ? ");

        // Each value is added right after its own placeholder, keeping params in the same order as
        // the positional ? markers.
        params.add(origemSistema.getNmOrigemSistema());
        if (origemSistema.getCdOrigemSistema() != null)
        {
            hql.append("and orsi.cdOrigemSistema <> ? ");
            params.add(origemSistema.getCdOrigemSistema());
        }

        List<OrigemSistema> result = this.dao.query(hql.toString(), params.toArray());
        // A null result and an empty result both count as no duplicate.
        if (result != null && result.size() > 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    public void delete(OrigemSistema bean) throws AntaraException
    {
        this.dao.delete(bean);
    }

}
