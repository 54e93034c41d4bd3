/*
 * Looks up Enquadramento records through the dao inherited from BOTemplate, either one record by
 * id or a list of records matching a populated example object.
 */
package com.belrifen.antara.venda.exportacao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.exportacao.domain.Enquadramento;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class EnquadramentoBO extends BOTemplate
{
    public EnquadramentoBO()
    {
        super();
    }

    /**
     * Delegates straight to the inherited dao and returns its result unchanged; any
     * AntaraException from the lookup propagates to the caller.
     */
    public Enquadramento get(Integer id) throws AntaraException
    {
        Enquadramento result = dao.load(Enquadramento.class, id);
        return result;
    }
    
    public List<Enquadramento> queryByExample(Enquadramento example) throws AntaraException
    {
        return dao.queryByExample(
                Enquadramento.class, 
                example, 
                new String [] {"cdEnquadramento"});
    }
}
