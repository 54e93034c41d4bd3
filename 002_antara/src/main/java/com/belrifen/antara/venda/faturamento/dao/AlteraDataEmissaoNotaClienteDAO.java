/*
 * Lists client invoices that have no fiscal invoice number yet and whose dmSituacao is not '9',
 * optionally narrowed by invoice id, client code and issue date, and saves an edited invoice back.
 * query assembles HQL with HQLBuilder, binding a named parameter only for each filter field that
 * is set. It then runs the query through the injected DaoManager into AlteraDataNotaCliente rows
 * and passes each row's client through dao.initialize before returning.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.venda.faturamento.domain.AlteraDataNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class AlteraDataEmissaoNotaClienteDAO {
	@Resource
	private DaoManager dao;

	/**
	 * A null filter field adds no condition, so an empty filter returns every eligible invoice,
	 * ordered by issue date and then by client fantasy name.
	 */
	public List<AlteraDataNotaCliente> query(AlteraDataNotaCliente filter) {

		HQLBuilder hql = new HQLBuilder();
		// The select aliases are the names under which namedQuery receives each value for the
		// AlteraDataNotaCliente result.
		hql.append("select nocl as notaCliente ");
		hql.append(", nocl.idNotaCliente as idNotaCliente ");
		hql.append(", nocl.dtEmissao as dtEmissao ");
		hql.append(", clie as cliente ");
		hql.append("from NotaCliente nocl ");
		hql.append("inner join nocl.pessoa clie ");
		hql.append("where nocl.dmSituacao <> '9' ");

		hql.append("and nocl.nrNotaFiscalCliente is null  ");

		if (filter.getIdNotaCliente() != null)
			hql.append("and nocl.idNotaCliente = :idNotaCliente ", filter.getIdNotaCliente());

		if (filter.getCliente() != null)
			hql.append("and clie.cdPessoa = :cdCliente ", filter.getCliente().getCdPessoa());

		if (filter.getDtEmissao() != null)
			hql.append("and nocl.dtEmissao = :dtEmissao ", filter.getDtEmissao());

		hql.append("order by nocl.dtEmissao, clie.nmFantasia ");

		List<AlteraDataNotaCliente> result = dao.namedQuery(AlteraDataNotaCliente.class, hql.toString(),
				hql.toNamedParameters());
		// The inner join gives every row a client, so getCliente() is not null here.
		for (AlteraDataNotaCliente bean : result)
			dao.initialize(bean.getCliente().toFormattedString());
		return result;
	}

	public void salvarNota(NotaCliente notaCliente) {
		dao.save(notaCliente);
	}
}
