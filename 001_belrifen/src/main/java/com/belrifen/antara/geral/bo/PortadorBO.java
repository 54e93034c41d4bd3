/*
 * Reads, saves and deletes Portador records. Lookups by cdPortador use positional HQL.
 * getPortadorByCd fetches the supplier person in the same query, while get initializes it after
 * load. delete first asks PessoaBO for people linked to the portador and refuses, listing them,
 * when any exist.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

/**
 * Business Object para a entidade Portador
 * 
 *
 */
@AntaraService("PortadorBO")
public class PortadorBO {
	
	@Resource
	private PessoaBO pessoaBO;
	
	@Resource	
	private DaoManager dao;

	public PortadorBO() {	
		
	}
	
	public Portador get(Integer id) throws AntaraException {
		Portador result = dao.load(Portador.class, id);
		dao.initialize(result.getPessoaFornecedor());
		return result;
	}
	
	public List<Portador> queryByExample(Portador example) throws AntaraException {
		return dao.queryByExample(Portador.class, example);
	}
	
	/**
	 * Verifica se já existe um portador com o número informado
	 * @param numero
	 * @return
	 * @throws PersistenceMechanismException
	 */
	public boolean codigoPortadorJaCadastrado(Integer numero) throws PersistenceMechanismException {
		StringBuffer hql = new StringBuffer();
		hql.append("select port ");
		hql.append("from Portador as port ");
		hql.append("where port.cdPortador = ? ");
		
		// Any row with this number counts, so true means the code is already taken.
		List<Portador> result = dao.query(hql.toString(), numero);
		if (result != null && result.size() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Retorna o portador pelo número
	 * @param numero
	 * @return
	 */
	public Portador getPortadorByCd(Integer numero) {
		StringBuffer hql = new StringBuffer();
		hql.append("select port ");
		hql.append("from Portador as port ");
		// A left join keeps portadores that have no pessoaFornecedor in the result.
		hql.append("left join fetch port.pessoaFornecedor pess ");
		hql.append("where port.cdPortador = ? ");
		
		return (Portador) dao.uniqueResult(hql.toString(), numero);
	}

	public void save(Portador portador) {
		dao.save(portador);
	}

	public void delete(Portador portador) {
		// validaExclusao must run first: it throws when linked people exist, so dao.delete is
		// reached only when none are found.
		validaExclusao(portador);
		dao.delete(portador);
	}
	
	private void validaExclusao(Portador portador){
		
		Pessoa example = new Pessoa();
		// The example Pessoa carries only the portador, so the query returns people linked to it.
		example.setPortador(portador);

		List<Pessoa> pessoas = pessoaBO.queryByExampleSemInitialize(example);
	    
		if (CollectionsUtil.isNotEmpty(pessoas)) {
			
			// The message is the two keys, then ":\n", then one formatted line per linked person,
			// each ending in a newline. Two linked people give the header plus two lines.
			I18nMessage message = I18nMessage.create()
					.concatI18n("PORTADOR_NAO_PODE_SER_EXLUIDO").concat(" ")
					.concatI18n("EXISTE_PESSOA_VINCULADA").concat(":\n").end();
			
			for (Pessoa pessoa : pessoas) {
				message.concat(pessoa.toFormattedString()).concat("\n");
			}
			
			throw new BusinessRuntimeInternationalizedException(message);
		}
		
	}
}
