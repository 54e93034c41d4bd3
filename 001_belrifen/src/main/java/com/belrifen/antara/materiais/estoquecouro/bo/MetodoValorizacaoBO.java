/*
 * Reads, saves and deletes MetodoValorizacao records. get and queryByExample initialize each
 * result's empresa and faseValorizacao. save first rejects a new record when the same empresa
 * already has one for the same faseValorizacao, and delete runs in its own transaction through
 * @AntaraTransactional.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.materiais.estoquecouro.domain.MetodoValorizacao;
import com.belrifen.antara.materiais.estoquecouro.domain.ParametroValorizacao;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

public class MetodoValorizacaoBO extends BOTemplate {

	public MetodoValorizacao get(Integer id) throws PersistenceMechanismException {
		MetodoValorizacao result = dao.load(MetodoValorizacao.class, id);
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getFaseValorizacao());
		return result;
	}

	public List<MetodoValorizacao> queryByExample(MetodoValorizacao example) throws PersistenceMechanismException {
		List<MetodoValorizacao> result = dao.queryByExample(MetodoValorizacao.class, example, new String[] {"idMetodoValorizacao", });

		for(MetodoValorizacao metodoValorizacao : result) {
			dao.initialize(metodoValorizacao.getEmpresa());
			dao.initialize(metodoValorizacao.getFaseValorizacao());
		}

		return result;
	}

	public void save(MetodoValorizacao metodoValorizacao) throws AntaraException {
		// The uniqueness check runs before saving; when it throws BusinessRuleException, dao.save
		// is never reached.
		verificaUnicidade(metodoValorizacao);
		dao.save(metodoValorizacao);
	}

	private void verificaUnicidade(MetodoValorizacao metodoValorizacao) throws BusinessRuleException, PersistenceMechanismException {
		// Only records without an id are checked, so updates to existing records skip the query.
		if(metodoValorizacao.getIdMetodoValorizacao() == null) {
			StringBuffer hql = new StringBuffer();
			ArrayList<Object> params = new ArrayList<>();

			hql.append("select meva from MetodoValorizacao as meva ");
			hql.append("where meva.empresa.cdEmpresa = ? ");
			hql.append("  and meva.faseValorizacao.idFaseValorizacao = ? ");
			params.add(metodoValorizacao.getEmpresa().getCdEmpresa());
			params.add(metodoValorizacao.getFaseValorizacao().getIdFaseValorizacao());

			List<ParametroValorizacao> result = dao.query(hql.toString(), params.toArray());

			// Any existing record for the same empresa and fase triggers the error, whatever its
			// other fields hold.
			if(result != null && result.size() > 0) {
				throw new BusinessRuleException("Sugestao com esta Fase e Empresa ja informada. Utilizar outra !");
			}
		}
	}

	@AntaraTransactional
	public void delete(MetodoValorizacao bean) {
		dao.delete(bean);
	}
}
