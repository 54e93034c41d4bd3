package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.recebimento.domain.GeradorNotaConfig;
import com.belrifen.antara.materiais.recebimento.domain.GeradorNotaConfigItem;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.ObjectUtils;
import org.hibernate.Hibernate;

/**
 * Data Access Object de {@link GeradorNotaConfig}.
 */
@AntaraRepository
public class GeradorNotaConfigDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Faz a query de gerador-nota-config por exemplo.
	 * 
	 * @param example
	 * @return lista de configurações encontradas
	 */
	public List<GeradorNotaConfig> queryByExample(GeradorNotaConfig example) {
		return this.dao.queryByExample(GeradorNotaConfig.class, example);
	}

	/**
	 * Exclui a configuração de gerador de nota.
	 * 
	 * @param gerador
	 */
	public void delete(GeradorNotaConfig gerador) {
		this.dao.delete(gerador);
	}

	/**
	 * Salva a configuração de gerador de nota.
	 * 
	 * @param gerador
	 */
	public void save(GeradorNotaConfig gerador) {
		this.dao.save(gerador);
	}

	/**
	 * Carrega a configuração de gerador de nota com lista de {@link GeradorNotaConfigItem} inicializado.
	 * 
	 * @param id
	 * @return configuração carregada
	 * @throws AntaraException 
	 */
	public GeradorNotaConfig load(Integer id) throws AntaraException {
		GeradorNotaConfig bean = this.dao.load(GeradorNotaConfig.class, id);
		Hibernate.initialize(bean.getItens());
		bean.getItens().forEach(item -> Hibernate.initialize(item.getImposto()));
		return bean;
	}

	/**
	 * Verifica se existe outro gerador com o mesmo nome.
	 * 
	 * @param geradorNotaConfig 
	 * @return true se outro gerador já usa o nome
	 */
	public boolean existeOutroComMesmoNome(GeradorNotaConfig geradorNotaConfig) {
		StringBuilder hql = new StringBuilder();
		Map<String, Object> parameters = new HashMap<>();
		hql.append(" select gera ");
		hql.append(" from GeradorNotaConfig gera ");
		hql.append(" where gera.nmGeradorNotaConfig = :nome ");
		parameters.put("nome", geradorNotaConfig.getNmGeradorNotaConfig());
		if (geradorNotaConfig.getIdGeradorNotaConfig() != null) {
			hql.append(" and gera.idGeradorNotaConfig <> :id ");
			parameters.put("id", geradorNotaConfig.getIdGeradorNotaConfig());
		}
		// A unique result is expected. If there are already several records with the same name,
		// this call can fail.
		GeradorNotaConfig result = (GeradorNotaConfig) this.dao.uniqueNamedQuery(hql.toString(), parameters);
		if (result != null) {
			// Compares ids again as a second check. Because of the id filter above, a result found
			// here is always another record.
			return ObjectUtils.notEqual(geradorNotaConfig.getIdGeradorNotaConfig(), result.getIdGeradorNotaConfig());
		}
		return false;
	}
	
}
