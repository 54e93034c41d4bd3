/*
 * Reads and saves ConfiguracaoTipoInspecaoQualidade rows through the DaoManager. The two filtered
 * queries split the table by dmTipoInspecaoCore: rows with it set are returned whole, and for rows
 * without it only nmClasseInspecao is returned.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.industrial.qualidade.domain.ConfiguracaoTipoInspecaoQualidade;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ConfiguracaoTipoInspecaoQualidadeDAO {
	@Resource
	private DaoManager dao;
	
	public List<ConfiguracaoTipoInspecaoQualidade> list(){
		return this.dao.findAll(ConfiguracaoTipoInspecaoQualidade.class);
	}
	
	public List<ConfiguracaoTipoInspecaoQualidade> listaConfiguracoesCore(){
		HQLBuilder hql = new HQLBuilder()
					.append(" SELECT ctiq ")
					.append(" FROM ConfiguracaoTipoInspecaoQualidade ctiq ")
					.append(" WHERE ctiq.dmTipoInspecaoCore IS NOT NULL ");
		return this.dao.find(hql.toString());
	}

	/**
	 * Returns only the class names, not whole entities, of the configurations whose
	 * dmTipoInspecaoCore is null.
	 */
	public List<String> listaClassesConfiguradas(){
		HQLBuilder hql = new HQLBuilder()
					.append(" SELECT ctiq.nmClasseInspecao ")
					.append(" FROM ConfiguracaoTipoInspecaoQualidade ctiq ")
					.append(" WHERE ctiq.dmTipoInspecaoCore IS NULL ");
		return this.dao.find(hql.toString());		
	}
	
	public void save(ConfiguracaoTipoInspecaoQualidade configuracao){
		this.dao.save(configuracao);
	}
	
}
