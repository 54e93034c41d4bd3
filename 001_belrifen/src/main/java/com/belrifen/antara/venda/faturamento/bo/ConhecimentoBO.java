/*
 * Loads and stores Conhecimento records through the inherited dao. The HQL fetch-joins the linked
 * NotaCliente and its customer, plus the customer's optional address, representative and
 * complement data. get returns one record by id. queryByExample filters by the example's filled
 * fields and by an emission-date range. Both reads then force lazy associations of the note and
 * its items to load before returning. save and delete carry AntaraTransactional, while the reads
 * do not.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.venda.faturamento.domain.Conhecimento;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ConhecimentoBO extends BOTemplate {

	public Conhecimento get(Integer id) throws PersistenceMechanismException {

		StringBuilder hql = new StringBuilder();

		hql.append("select conh ");
		hql.append("from Conhecimento as conh ");
		hql.append("inner join fetch conh.notaCliente as nocl ");
		hql.append("inner join fetch nocl.serieNotaFiscal as senf ");
		hql.append("inner join fetch nocl.pessoa as clie ");
		hql.append("inner join fetch nocl.pessoa as clie ");
		// Left joins keep the Conhecimento in the result even when the customer has no delivery
		// address, billing address, representative data or complement.
		hql.append("left join fetch clie.enderecoEntrega ");
		hql.append("left join fetch clie.enderecoCobranca ");
		hql.append("left join fetch clie.dadoRepresentante ");
		hql.append("left join fetch clie.complementoPessoa ");
		hql.append("where conh.idConhecimento = ? ");

		// The single positional parameter in the where clause is bound to id. The initialize calls
		// below dereference the result directly, so a row for this id is expected.
		Conhecimento conhecimento = (Conhecimento) dao.uniqueResult(hql.toString(), id);

		// The note and its series are already fetch-joined. Initializing the items collection and
		// then each item's unit of measure loads what the query left lazy.
		dao.initialize(conhecimento.getNotaCliente());
		dao.initialize(conhecimento.getNotaCliente().getSerieNotaFiscal());
		dao.initialize(conhecimento.getNotaCliente().getItensNotasClientes());

		for(ItemNotaCliente itemNotaCliente : conhecimento.getNotaCliente().getItensNotasClientes())
			dao.initialize(itemNotaCliente.getUnidadeMedida());

		return conhecimento;
	}

	public List<Conhecimento> queryByExample(Conhecimento example, LocalDate dtInicial, LocalDate dtFinal, Boolean initializeItensNotas) throws PersistenceMechanismException {

		List<Object> params = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();

		hql.append("select conh ");
		hql.append("from Conhecimento as conh ");
		hql.append("inner join fetch conh.notaCliente as nocl ");
		hql.append("inner join fetch nocl.pessoa as clie ");
		hql.append("inner join fetch nocl.pessoa as clie ");
		hql.append("left join fetch clie.enderecoEntrega ");
		hql.append("left join fetch clie.enderecoCobranca ");
		hql.append("left join fetch clie.dadoRepresentante ");
		hql.append("left join fetch clie.complementoPessoa ");

		// The date conditions below begin with and, and their values go into params after this
		// call. So they follow whatever clause text and parameters createWhere produced for the
		// example.
		hql.append(dao.createWhere(Conhecimento.class, example, "conh", params));

		// With both dates the range is inclusive, as HQL between is. With only one date given,
		// emission must equal that date exactly, so setting only dtFinal returns notes issued on
		// that single day.
		if(dtInicial != null && dtFinal != null) {
			hql.append("and nocl.dtEmissao between ? and ? ");
			params.add(dtInicial);
			params.add(dtFinal);
		} else if(dtInicial != null && dtFinal == null) {
			hql.append("and nocl.dtEmissao = ? ");
			params.add(dtInicial);
		} else if(dtInicial == null && dtFinal != null) {
			hql.append("and nocl.dtEmissao = ? ");
			params.add(dtFinal);
		}

		// Newest notes come first, and notes with the same emission date are ordered by
		// conhecimento number ascending.
		hql.append("order by nocl.dtEmissao DESC, conh.nrConhecimento ");

		List<Conhecimento> result = dao.query(hql.toString(), params.toArray());

		for(Conhecimento conhecimento : result) {
			dao.initialize(conhecimento.getNotaCliente().getPessoa());
			dao.initialize(conhecimento.getNotaCliente().getSerieNotaFiscal());
			// initializeItensNotas is unboxed here, so it must not be null. When true, each item's
			// unit of measure is loaded, which also loads the items collection.
			if(initializeItensNotas)
				for(ItemNotaCliente itemNotaCliente : conhecimento.getNotaCliente().getItensNotasClientes())
					dao.initialize(itemNotaCliente.getUnidadeMedida());
		}

		return result;
	}

	@AntaraTransactional
	public void save(Conhecimento bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(Conhecimento bean) {
		dao.delete(bean);
	}
}
