/*
 * Stores and reads batch changes of PIS and COFINS tax situations on entry-note items, and finds
 * the items such a batch selects or has changed. findItensEntradasEscritas picks candidates by the
 * filter's period, company and PIS/COFINS 'De' codes. findItensEntradasEscritasParaReversao
 * returns the items recorded in a saved batch's itensEntradasEscritasAlteradas collection. load
 * initializes the batch's empresa before handing it back.
 */
package com.belrifen.antara.fiscal.dao;

import com.belrifen.antara.fiscal.domain.AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLoteRepository {
	
	@Resource
	private DaoManager dao;

	public void save(AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote alteracaSituacaoTributariaPisCofinsItemNotaEscritaEmLote) {
		dao.save(alteracaSituacaoTributariaPisCofinsItemNotaEscritaEmLote);
	}

	public List<AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote> queryByExample(AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote example) {
		return dao.queryByExample(AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote.class, example);
	}

	public AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote load(Integer idAlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote) {
		AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote result = dao.load(AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote.class, idAlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote);
		initialize(result);
		return result;
	}

	private void initialize(AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote alteracaSituacaoTributariaPisCofinsItemNotaEscritaEmLote) {
		dao.initialize(alteracaSituacaoTributariaPisCofinsItemNotaEscritaEmLote.getEmpresa());
	}
	
	public List<ItemEntradaEscrita> findItensEntradasEscritas(AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote filtro) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select iees ");
		hql.append("from ItemEntradaEscrita iees ");
		hql.append("inner join iees.notaEntradaEscrita noee ");
		hql.append("inner join noee.empresa empr ");
		// BETWEEN is inclusive, so notes entered on dtInicio or on dtFim are both included.
		hql.append("where noee.dtEntrada between ? and ? ");
		hql.append("and empr.cdEmpresa = ? ");
		hql.append("and iees.situacaoTributariaPis = ? ");
		hql.append("and iees.situacaoTributariaCofins = ? ");
		// Only notes with dmSituacao '1' and dmNotaLiberada 'S' qualify; these literals are fixed
		// in the query and do not come from the filter.
		hql.append("and noee.dmSituacao = '1' ");
		hql.append("and noee.dmNotaLiberada = 'S' ");

		// Parameters are positional, so this add order must match the ? marks above: start date,
		// end date, company code, PIS code, COFINS code.
		params.add(filtro.getDtInicio());
		params.add(filtro.getDtFim());
		params.add(filtro.getEmpresa().getCdEmpresa());
		params.add(filtro.getSituacaoTributariaPisDe());
		params.add(filtro.getSituacaoTributariaCofinsDe());
		
		return dao.query(hql.toString(), params.toArray());
	}
	
	public List<ItemEntradaEscrita> findItensEntradasEscritasParaReversao(Integer idAlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote) {
		StringBuilder hql = new StringBuilder();
		hql.append("select iees ");
		hql.append("from ItemEntradaEscrita iees ");
		// The note, its pessoa and its empresa are fetched in the same query, so they arrive
		// loaded with each returned item.
		hql.append("inner join fetch iees.notaEntradaEscrita noee ");
		hql.append("inner join fetch noee.pessoa pess ");
		hql.append("inner join fetch noee.empresa empr ");
		// The EXISTS subquery filters by membership in the batch's collection without joining that
		// collection into the outer query, so each item comes back once.
		hql.append("where exists ( ");
		hql.append("\tselect 1 ");
		hql.append("\tfrom AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote allo ");
		hql.append("\tinner join allo.itensEntradasEscritasAlteradas ieea ");
		hql.append("\twhere ieea = iees ");
		hql.append("    and allo.idAlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote = ? ");
		hql.append(") ");
		return dao.query(hql.toString(), new Object[]{ idAlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote });
	}
}
