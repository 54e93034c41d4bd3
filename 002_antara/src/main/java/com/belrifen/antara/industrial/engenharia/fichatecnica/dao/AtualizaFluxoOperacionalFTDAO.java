/*
 * Runs a single query for one company, one sheet and a set of operational-flow ids. It returns the
 * tonality ids of the sheet's newest version together with a count of its production orders whose
 * situation is not '2'. HQLBuilder collects each named value as its clause is appended, and
 * toNamedParameters hands them to the query.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.dao;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.AtualizaFluxoOperacionalFT;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.AtualizaFluxoOperacionalFTDTO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class AtualizaFluxoOperacionalFTDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * There is one row per thickness item, so a tonality id repeats when it has several items. The
	 * countOPs subquery is matched on the sheet rather than the tonality, so every row carries the
	 * same count. Rows are ordered by sheet, procedencia and tonality.
	 */
	public List<AtualizaFluxoOperacionalFTDTO> pesquisaTonalidades(AtualizaFluxoOperacionalFT filter, Set<Integer> idsFluxos){
		
		HQLBuilder hql = new HQLBuilder();
		hql.append("select ftton.idFtTonalidade as idFtTonalidade ");
		hql.append(  ", ( select count(orpr) from OrdemProducao orpr ");
		hql.append("\tinner join orpr.ftEspessuraItem opftei ");
		hql.append("\tinner join opftei.ftEspessura opftes "); 
		hql.append("\tinner join opftes.ftCor opftcor ");
		hql.append("\tinner join opftcor.ftTonalidade opftton ");
		hql.append("\tinner join opftton.ftProcedencia opftproc ");
		hql.append("\tinner join opftproc.ftFase opftfa ");
		hql.append(" \twhere opftfa.fichaTecnica.idFichaTecnica = fite.idFichaTecnica ");
		hql.append("\tand orpr.dmSituacao <> '2') as countOPs ");
		hql.append("from FtEspessuraItem feit ");
		hql.append("inner join feit.ftEspessura ftesp ");
		hql.append("inner join ftesp.ftCor ftcor ");
		hql.append("inner join ftcor.ftTonalidade ftton ");
		hql.append("inner join ftton.tonalidade tona ");
		hql.append("inner join ftton.fluxoOperacional fluxo ");
		hql.append("inner join ftton.ftProcedencia ftproc ");
		hql.append("inner join ftproc.procedencia proce ");
		hql.append("inner join ftproc.ftFase ftfa ");
		hql.append("inner join ftfa.fichaTecnica fite ");
		// Each append with a value binds that value to the named parameter in the text.
		hql.append("where fite.empresa.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		hql.append("and fite.idFichaTecnica = :idFichaTecnica ", filter.getFichaTecnica().getIdFichaTecnica());		
		hql.append("and fluxo.idFluxoOperacional in ( :idsFluxos )", idsFluxos);
		hql.append("and fite.dmSituacao = 'A' ");
		// The newest version is matched by number, company, customer and article. The max covers
		// every situation while the outer row must be 'A', so a sheet whose newest version is not
		// 'A' returns no rows.
		hql.append("and fite.nrVersao = ( ");
		hql.append("\tselect max( fite2.nrVersao ) from FichaTecnica fite2 ");
		hql.append("\twhere fite2.nrFichaTecnica = fite.nrFichaTecnica ");
		hql.append("\tand fite2.empresa.cdEmpresa = fite.empresa.cdEmpresa ");
		hql.append("\tand fite2.pessoa.cdPessoa = fite.pessoa.cdPessoa ");
		hql.append("\tand fite2.artigo.idDetalheCaracteristica = fite.artigo.idDetalheCaracteristica ");
		hql.append(") ");
		hql.append("order by fite.idFichaTecnica, proce.idProcedencia, tona.idDetalheCaracteristica ");

		return this.dao.namedQuery(AtualizaFluxoOperacionalFTDTO.class, hql.toString(), hql.toNamedParameters());
	}
	
}
