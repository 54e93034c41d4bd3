/*
 * Loads receipt report rows, one per title of a single client and company, each row holding the
 * sum of the title's indexed installment values in the presentation index. The query uses
 * positional ? parameters, so values are added to the list in the same order as the markers they
 * belong to.
 */
package com.belrifen.antara.financeiro.receber.dao;

import com.belrifen.antara.financeiro.receber.domain.ReciboPagamentoClienteFilter;
import com.belrifen.antara.financeiro.receber.domain.ReciboPagamentoClienteView;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.ArrayList;
import java.util.List;

@AntaraService
public class ReciboPagamentoClienteDAOImpl extends HibernateDaoManager implements ReciboPagamentoClienteDAO{

	@Override
	public List<ReciboPagamentoClienteView> reportManager(ReciboPagamentoClienteFilter bean) {
		
		// Wraps the query result in a new list before returning it.
		List<ReciboPagamentoClienteView> result = new ArrayList<>();
		
		result.addAll(buscaTitulos(bean));
		
		return result;
	}

	private List<ReciboPagamentoClienteView> buscaTitulos(ReciboPagamentoClienteFilter filter) {
		
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select clie.cdPessoa                  as cdCliente,    ");
		hql.append("        clie.nmRazaoSocial             as nmCliente,    ");
		hql.append("        tire.nrTituloReceber           as nrTitulo,     ");
		hql.append("        tire.nrSerieCliente            as nrSerie,      ");
		hql.append("        sum(iidx.vlTitulo)             as vlTitulo      ");
		hql.append(" from   TituloParcelaRecebIdx          as iidx          ");
		hql.append(" inner  join iidx.parametroIndexador   as pain          ");
		hql.append(" inner  join pain.indiceEconomico      as inec          ");
		hql.append(" inner  join iidx.tituloParcelaReceber as tpre          ");
		hql.append(" inner  join tpre.tituloReceber        as tire          ");
		hql.append(" inner  join tire.cliente              as clie          ");
		// Left join on the title's index keeps titles without their own index; for them inec2
		// is null.
		hql.append(" left   join tire.indiceEconomico      as inec2         ");
		hql.append(" inner  join tire.empresa              as empr          ");
		// The always-true start lets each following condition begin with and.
		hql.append(" where 1=1                                             ");

		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		
		if (indiceFiltro != null) {
			IndiceEconomico indiceEmpresa = filter.getIndiceEmpresa();
			
			// Index objects are compared with equals here, not by id; when they match, titles
			// without their own index are kept too.
			if(indiceFiltro.equals(indiceEmpresa)){
				hql.append(" and (inec2 is null or inec2.idIndiceEconomico = ?) ");
			} else {
				hql.append(" and inec2.idIndiceEconomico = ? ");
			}

			params.add(indiceFiltro.getIdIndiceEconomico());
		}
		
		// The indexed installment values must be in the title's own index, when it has one, and
		// also be the presentation index.
		hql.append(" and (inec2 is null or inec = inec2) ");
		// getIndiceApresentacao must not be null, since its id is read directly.
		hql.append(" and (inec.idIndiceEconomico = ?) ");
		params.add(filter.getIndiceApresentacao().getIdIndiceEconomico());
		
		
		// Company and client are required filters; a null getEmpresa or getCliente throws
		// NullPointerException.
		hql.append("and empr.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());
		hql.append(" and clie.cdPessoa = ? ");
		params.add(filter.getCliente().getCdPessoa());
		
		// Grouping by title sums its installments: installments of 100 and 250 give vlTitulo 350.
		hql.append("group by clie.cdPessoa, clie.nmRazaoSocial, tire.nrTituloReceber, tire.nrSerieCliente ");
		
		
		
		// Query through the inherited HibernateDaoManager, with the parameter list turned into an
		// array in marker order.
		return query(ReciboPagamentoClienteView.class, hql.toString(), params.toArray());
		
	}

}
