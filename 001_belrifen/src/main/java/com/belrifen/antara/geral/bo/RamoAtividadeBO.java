/*
 * Handles RamoAtividade and its GrupoAdiantamento children. It loads them by id and runs example
 * queries that initialize each group's ramo. Deleting a ramo is guarded by a check for linked
 * Pessoa rows.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.GrupoAdiantamento;
import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.antara.geral.domain.RamoAtividade;
import com.belrifen.dao.BOTemplate;

import java.util.List;

/**
 * Business Object para a entidade RamoAtividade
 * 
 *
 */
public class RamoAtividadeBO extends BOTemplate {
	
	public RamoAtividadeBO() {
		
	}
	
	public GrupoAdiantamento getGrupoAdiantamento(Integer id) throws AntaraException {
		GrupoAdiantamento result = dao.load(GrupoAdiantamento.class, id);
		dao.initialize(result.getRamoAtividade());
		return result;
	}
	public RamoAtividade getRamoAtividade(Integer id) {
		return dao.load(RamoAtividade.class, id);
	}
	
	public List<GrupoAdiantamento> queryByExampleGrupoAdiantamento(GrupoAdiantamento example) throws AntaraException {
		List<GrupoAdiantamento> result = dao.queryByExample(GrupoAdiantamento.class, example);
		// Every returned group has its ramoAtividade initialized before the list is handed back.
		for (GrupoAdiantamento element : result) {
			dao.initialize(element.getRamoAtividade());
		}
		return result;
	}
	
	public void delete(RamoAtividade ramoAtividade) throws AntaraException {
		// Deletion is refused with PESSOA_VINCULADA when at least one Pessoa references this ramo.
		if (verificaPessoaVinculada(ramoAtividade.getIdRamoAtividade())) {
			throw new ApplicationException("PESSOA_VINCULADA",true);
		}
		dao.delete(ramoAtividade);
	}

	public boolean verificaPessoaVinculada(Integer idRamoAtividade) throws PersistenceMechanismException{
		StringBuffer hql = new StringBuffer();
		hql.append("select pess ");
		hql.append("from Pessoa as pess ");
		// The inner join keeps only people whose ramoAtividade has the given id; a single such
		// person is enough to return true.
		hql.append("inner join pess.ramoAtividade as raat ");
		hql.append("where raat.idRamoAtividade = ? ");
		
		List<Moeda> list = dao.query(hql.toString(), idRamoAtividade);
		if (list != null && list.size() > 0) {
			return true;
		}
		return false;
	}	
}
