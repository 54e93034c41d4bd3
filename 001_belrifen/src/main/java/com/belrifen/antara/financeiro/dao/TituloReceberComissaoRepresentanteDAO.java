/*
 * Returns the representative commissions of the receivable titles linked to a customer note given
 * by id, and returns an empty list without querying when the id is null.
 */
package com.belrifen.antara.financeiro.dao;

import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoRepresentante;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class TituloReceberComissaoRepresentanteDAO
{
    @Resource
    private DaoManager dao;

    @SuppressWarnings("unchecked")
	public List<TituloReceberComissaoRepresentante> queryComissoesFromTituloNotaCliente(Integer idNotaCliente)
    {
    	// A null id would otherwise bind null to :idNotaCliente; the empty list avoids running the
    	// query.
    	if (idNotaCliente == null)
    	{
    		return Collections.emptyList();
    	}
        HQLBuilder hql = new HQLBuilder();
        hql.append("select trcr ");
		hql.append("from TituloNotaCliente tncl ");
		hql.append("inner join tncl.tituloReceber tire ");
		// Every commission of each linked title is returned, so a note with two titles yields both
		// titles' commissions.
		hql.append("inner join tire.titulosReceberComissoesRepresentantes trcr ");
        hql.append("where tncl.notaCliente.id = :idNotaCliente ",idNotaCliente);
        
		List<TituloReceberComissaoRepresentante> queryResult = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		return queryResult;
	}
}
