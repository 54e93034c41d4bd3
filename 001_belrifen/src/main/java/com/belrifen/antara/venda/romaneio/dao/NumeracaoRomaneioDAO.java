/*
 * Numbers romaneios per empresa. The next number is one above the empresa's highest existing
 * number, and a separate check tells whether a number is already taken.
 */
package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import javax.annotation.Resource;

@AntaraRepository
public class NumeracaoRomaneioDAO {

    @Resource
    private DaoManager dao;

    /**
     * Example: highest number 41 gives 42; an empresa with no romaneio gets 0 from coalesce and so
     * 1.
     */
    public Integer getNextNrRomaneio(Empresa empresa)
    throws AntaraException {

        StringBuffer hql = new StringBuffer();
        hql.append(" select coalesce(max(roma.nrRomaneio), 0) ");
            hql.append(" from Romaneio as roma ");
                hql.append(" where roma.empresa.cdEmpresa = ? ");

        Number nrRomaneio = (Number)
                this.dao.uniqueResult(hql.toString(), empresa.getCdEmpresa());

        return new Integer(nrRomaneio.intValue() + 1);
    }

   /**
    * True when at least one romaneio of the empresa already has this number.
    */
   public boolean existeRomaneio(Empresa empresa, Integer nrRomaneio) {
        HQLBuilder hql = new HQLBuilder()
        .append(      " SELECT COUNT(*) "   )
        .append(        " FROM Romaneio roma ")
        .append(       " WHERE roma.empresa = :empresa ", empresa)
        .append(		" AND roma.nrRomaneio = :nrRomaneio ", nrRomaneio );

        Number count = (Number)this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
    	return count.intValue()>0;
    }
}
