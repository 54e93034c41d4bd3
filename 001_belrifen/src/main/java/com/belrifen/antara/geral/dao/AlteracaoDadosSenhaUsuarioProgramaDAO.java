/*
 * Repository that persists AlteracaoDadoSenhaUsuarioPrograma records by handing each one to the
 * injected DaoManager's save. It offers no reads.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.AlteracaoDadoSenhaUsuarioPrograma;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import javax.annotation.Resource;

@AntaraRepository
public class AlteracaoDadosSenhaUsuarioProgramaDAO {

	@Resource
	private DaoManager dao;

	public void save(AlteracaoDadoSenhaUsuarioPrograma alteracaoDados) {
		dao.save(alteracaoDados);
	}
}
