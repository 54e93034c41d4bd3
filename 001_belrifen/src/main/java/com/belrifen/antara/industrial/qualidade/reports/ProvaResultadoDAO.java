/*
 * Loads quality-test records (Prova) for a report, restricted to the test types linked to the
 * requesting user. searchProvaResultado builds one HQL query from a ProvaResultadoFilter. The
 * query either fetches a single test by id, or searches a company and period with optional code,
 * status, result, employee, test type, OP and detail-code conditions. After running it, the method
 * removes repeated Prova references, and initializeResult initializes the remaining associations
 * of each test, including those of every linked OP.
 */
package com.belrifen.antara.industrial.qualidade.reports;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.qualidade.domain.Prova;
import com.belrifen.antara.industrial.qualidade.domain.ProvaDetalhe;
import com.belrifen.antara.industrial.qualidade.domain.ProvaOp;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class ProvaResultadoDAO {

	@Resource
	private DaoManager dao;
	
	@SuppressWarnings("unchecked")
	public List<Prova> searchProvaResultado (ProvaResultadoFilter filter) throws AntaraException {
		HQLRangeParser parser = new HQLRangeParser ();
		Map<String, Object> params = new HashMap<String, Object> ();
		StringBuffer hql = new StringBuffer ();
		
		hql
		.append("select prov ")
		.append("from Prova as prov ")
		.append("    ,UsuarioTipoTeste as ustt ")
		.append("inner join prov.empresa as empr ")
		.append("inner join fetch prov.funcionario as func ")
		.append("inner join fetch prov.tipoTeste as tite ")
		.append("inner join fetch prov.provasDetalhes as prde ")
		.append("inner join fetch prde.tipoTesteDetalhe as titd ");
		// The OP joins are added under exactly the condition that later adds the OP id filter, the
		// only place that uses orpr. A change to one condition must be matched in the other.
		if (filter.getIdProva() == null && CollectionsUtil.isNotEmpty(filter.getIdsOrdensProducoes())) {
			hql.append("left join prov.provasOps as prop ")
			   .append("left join prop.ordemProducao as orpr ");
		}
		
		hql
		.append("where ustt.tipoTeste = tite ")
		.append("  and ustt.usuarioAntara.idUsuario = :idUsuario ");
		// getUsuarioAntara() must be non-null, since the user restriction is bound on both paths.
		params.put("idUsuario", filter.getUsuarioAntara().getIdUsuario());

		// A search by id ignores every other criterion, including company and period.
		if (filter.getIdProva() != null) {
			hql.append(" and prov.idProva = :idProva ");
			params.put("idProva", filter.getIdProva());
		} else {
			hql.append("  and empr.cdEmpresa = :cdEmpresa ");
			// getEmpresa() must be non-null on the period path.
			params.put("cdEmpresa", filter.getEmpresa ().getCdEmpresa());
			hql.append("  and prov.dtProva between :dtInicial and :dtFinal ");
			params.put("dtInicial", filter.getDtInicial ());
			params.put("dtFinal", filter.getDtFinal ());
			
			if (filter.getCdProva() != null) {
				hql.append(" and prov.cdProva = :cdProva ");
				params.put("cdProva", filter.getCdProva ());
			}
			if (filter.getDmSituacao() != null) {
				hql.append(" and prov.dmSituacao = :dmSituacao ");
				params.put("dmSituacao", filter.getDmSituacao ());
			}
			if (filter.getDmResultado() != null) {
				hql.append(" and prov.dmResultado = :dmResultado ");
				params.put("dmResultado", filter.getDmResultado ());
			}
			if (filter.getFuncionario () != null) {
				hql.append(" and func.cdPessoa = :cdFuncionario ");
				params.put("cdFuncionario", filter.getFuncionario ().getCdPessoa ());
			}
			if (filter.getTipoTeste () != null) {
				hql.append(" and tite.idTipoTeste = :idTipoTeste ");
				params.put("idTipoTeste", filter.getTipoTeste ().getIdTipoTeste());
			}
			if (CollectionsUtil.isNotEmpty(filter.getIdsOrdensProducoes())) {
				HQLUtil.hugeInHQL(filter.getIdsOrdensProducoes(), "orpr.idOrdemProducao", hql, params);
			}
			
			// The detail codes are combined with OR and are skipped when the text is null or
			// empty.
			if (filter.getCdsTiposTestesDetalhes () != null && !"".equals(filter.getCdsTiposTestesDetalhes ())) {
				parser.parse("titd.cdTipoTesteDetalhe", filter.getCdsTiposTestesDetalhes(), false, HQLRangeParser.Operator.OR);
				hql.append(" and ").append(parser.hql()).append(" ");
			}
			
		}
		
		hql.append(" order by empr.cdEmpresa, prov.dtProva, prov.cdProva ");
		
		List<Prova> result = (List<Prova>) dao.namedQuery(hql.toString (), params);
		// A test with three details comes back three times. LinkedHashSet keeps only the first
		// occurrence, so the order from the order by clause is preserved.
		result = new ArrayList<Prova> (new LinkedHashSet<Prova> (result));
		initializeResult (result);

		return result;
	}

	/**
	 * Walks each test and passes to dao.initialize every association read from the results:
	 * company, test type, employee, each detail's type, and the lookups of each linked OP.
	 */
	private void initializeResult(List<Prova> result) {
		if (CollectionsUtil.isNotEmpty(result)) {
			for (Prova prova : result) {
				dao.initialize(prova.getEmpresa());
				dao.initialize(prova.getTipoTeste());
				dao.initialize(prova.getFuncionario());
				if (CollectionsUtil.isNotEmpty(prova.getProvasDetalhes())) {
					for (ProvaDetalhe provaDetalhe : prova.getProvasDetalhes()) {
						dao.initialize(provaDetalhe.getTipoTesteDetalhe());
					}
				}
				if (CollectionsUtil.isNotEmpty(prova.getProvasOps())) {
					for (ProvaOp provaOp : prova.getProvasOps()) {
						// The linked OPs are reached through getProvasOps, which the query does
						// not fetch-join, and each OP's eight lookups are initialized one by one.
						dao.initialize(provaOp.getOrdemProducao().getEmpresa());
						dao.initialize(provaOp.getOrdemProducao().getTipoOrdemProducao());
						dao.initialize(provaOp.getOrdemProducao().getLetraAno());
						dao.initialize(provaOp.getOrdemProducao().getArtigo());
						dao.initialize(provaOp.getOrdemProducao().getCor());
						dao.initialize(provaOp.getOrdemProducao().getEspessuraFinal());
						dao.initialize(provaOp.getOrdemProducao().getUnidadeMedida());
						dao.initialize(provaOp.getOrdemProducao().getUnidadeMedidaGer());
					}
				}
				
			}
		}
	}
	
}
