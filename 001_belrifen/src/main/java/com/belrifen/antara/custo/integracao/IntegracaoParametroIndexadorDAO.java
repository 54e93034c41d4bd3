/*
 * Repository that finds the ParametroIndexador tied to an economic index by query by example.
 */
package com.belrifen.antara.custo.integracao;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.dao.IntegrationDAO;
import com.belrifen.dao.annotation.AntaraRepository;

import org.springframework.dao.support.DataAccessUtils;

@AntaraRepository
public class IntegracaoParametroIndexadorDAO extends IntegrationDAO<ParametroIndexador, Integer>{

	public IntegracaoParametroIndexadorDAO() {
		super(ParametroIndexador.class);
	}

	/**
	 * The example holds only the index. uniqueResult returns null when no parameter matches and
	 * throws IncorrectResultSizeDataAccessException when more than one matches.
	 */
	public ParametroIndexador loadParametroIndexador(IndiceEconomico indiceEconomico) {
		
		ParametroIndexador parametroIndexador = new ParametroIndexador();
		parametroIndexador.setIndiceEconomico(indiceEconomico);
		
		return DataAccessUtils.uniqueResult(findByExample(parametroIndexador));

	}

}
