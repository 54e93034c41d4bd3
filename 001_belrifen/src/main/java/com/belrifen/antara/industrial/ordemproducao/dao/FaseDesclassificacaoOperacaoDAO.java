package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.FaseDesclassificacaoOperacao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

/**
 * @see Fase de Desclassificacao da Operacao
 * 
 *
 */
@AntaraRepository
public class FaseDesclassificacaoOperacaoDAO{
	
	@Resource
	private DaoManager dao;
	
	/**
	 * Exclui uma Fase de Desclassificacao
	 * @param faseDesclassificacaoOperacao
	 */
	public void delete(FaseDesclassificacaoOperacao faseDesclassificacaoOperacao) {
		dao.delete(faseDesclassificacaoOperacao);
	}
	
	/**
	 * Consulta as Fases de Desclassicaos das Operacaos 
	 * @param example
	 * @return List<FaseDesclassificacaoOperacao>
	 */
	public List<FaseDesclassificacaoOperacao> query(FaseDesclassificacaoOperacao example) {
		List<FaseDesclassificacaoOperacao> result  = dao.queryByExample(FaseDesclassificacaoOperacao.class, example);
		for (FaseDesclassificacaoOperacao faseDesclassificacaoOperacao : result) {
			// Touches each association of every result so they stay readable after the session
			// that ran the query ends.
			dao.initialize(faseDesclassificacaoOperacao.getEmpresa());
			dao.initialize(faseDesclassificacaoOperacao.getFaseDesclassificacao());
			dao.initialize(faseDesclassificacaoOperacao.getOperacao());
		}
		return result;
	}
	

	/**
	 * Salva uma Fase de Desclassificacao da Operacao
	 * @param faseDesclassificacaoOperacao
	 */
	public void save(FaseDesclassificacaoOperacao faseDesclassificacaoOperacao) {
		dao.save(faseDesclassificacaoOperacao);
	}

	/**
	 * Find, onde a semelhanca e primeiro pela Empresa
	 * e depois pela Operacao. Achado um registro, não
	 * haverá mais nenhuma opcao igual a ela.
	 * @param faseDesclassificacaoOperacao
	 * @return FaseDesclassificacaoOperacao
	 */
	public FaseDesclassificacaoOperacao find(FaseDesclassificacaoOperacao faseDesclassificacaoOperacao) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select fado from FaseDesclassificacaoOperacao fado ");
		hql.append(" inner join fado.operacao oper ");
		hql.append(" inner join fado.faseDesclassificacao fade ");
		hql.append(" inner join fado.empresa empr ");
		// Both the company and the operation of the argument must be set; a null one throws before
		// any query runs.
		hql.append(" where empr.cdEmpresa = :cdEmpresa "	, faseDesclassificacaoOperacao.getEmpresa().getCdEmpresa());
		hql.append(" and oper.idOperacao = :idOPeracao "	, faseDesclassificacaoOperacao.getOperacao().getIdOperacao());	


		// On an edit the record itself is excluded, so a match means a different record with the
		// same company and operation; a new record with no id matches any existing one.
		if ( faseDesclassificacaoOperacao.getIdFaseDesclassificacaoOperacao() != null ) {
			hql.append(" and fado.idFaseDesclassificacaoOperacao <> :idFaseDesclassificacaoOperacao " , faseDesclassificacaoOperacao.getIdFaseDesclassificacaoOperacao());
		}
		
		// Returns null when nothing matches; expects at most one match, since a second record for
		// the same company and operation would make the unique query fail.
		return (FaseDesclassificacaoOperacao) dao.uniqueNamedQuery(hql.toString(),hql.toNamedParameters());
	} 

	
}
