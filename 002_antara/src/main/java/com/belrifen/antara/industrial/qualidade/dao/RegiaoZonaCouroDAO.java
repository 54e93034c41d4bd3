/*
 * Saves, deletes, loads and queries RegiaoZonaCouro records, each tied to a company and optionally
 * to a region group and a list of defects. load and query initialize the associations callers
 * read. getNextCdRegiaoZonaCouro and verificaUnicidade work on the numeric code within one
 * company. reportQuery flattens regions and their defects into report rows.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouro;
import com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouroDefeito;
import com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouroDefeitoView;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class RegiaoZonaCouroDAO{
	
	@Resource
	private DaoManager dao;
	
	public void save(RegiaoZonaCouro regiaoZonaCouro) {
		dao.save(regiaoZonaCouro);
	}

	public void delete(RegiaoZonaCouro regiaoZonaCouro) {
		dao.delete(regiaoZonaCouro);
	}

	/**
	 * Loads by id, then initializes the company, the group and the defect list, and for each
	 * defect its company entries along with their detail and parent detail.
	 */
	public RegiaoZonaCouro load(Integer id) throws AntaraException {
		RegiaoZonaCouro regiaoZonaCouro = dao.load(RegiaoZonaCouro.class, id);
		dao.initialize(regiaoZonaCouro.getEmpresa());
		dao.initialize(regiaoZonaCouro.getGrupoRegiaoZona());
		dao.initialize(regiaoZonaCouro.getRegioesZonasCourosDefeitos());
		for (RegiaoZonaCouroDefeito regiaoZonaCouroDefeito : regiaoZonaCouro.getRegioesZonasCourosDefeitos()) {
			initializeDetalhe(regiaoZonaCouroDefeito.getDefeito());
		}
		return regiaoZonaCouro;
	}
	
	/**
	 * Null or empty company lists are skipped; the parent detail is initialized only when the
	 * entry's detail is present and has one.
	 */
	private void initializeDetalhe(DetalheCaracteristica obj){
		if (obj != null && CollectionsUtil.isNotEmpty(obj.getDetalhesEmpresas())){
			for (DetalheCaracteristicaEmpresa detalheEmpresa : obj.getDetalhesEmpresas()) {
				dao.initialize(detalheEmpresa.getEmpresa());
				if (detalheEmpresa.getDetalheCaracteristica() != null){
					dao.initialize(detalheEmpresa.getDetalheCaracteristica());
					if (detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null){
						dao.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());
					}
				}				
			}
		}
	}

	/**
	 * Each matched region gets its company and group initialized; defects are left as loaded.
	 */
	public List<RegiaoZonaCouro> query(RegiaoZonaCouro example) throws AntaraException {
		List<RegiaoZonaCouro> result = dao.queryByExample(RegiaoZonaCouro.class, example);		
		for (RegiaoZonaCouro regiaoZonaCouro : result) {
			dao.initialize(regiaoZonaCouro.getEmpresa());
			dao.initialize(regiaoZonaCouro.getGrupoRegiaoZona());
		}		
		return result;
	}

	/**
	 * Returns the company's highest code plus one, or 1 when the company has none because max
	 * yields null: codes 1, 4 and 7 give 8.
	 */
	public Integer getNextCdRegiaoZonaCouro(Integer cdEmpresa) {
		StringBuffer hql = new StringBuffer();
		hql.append("select max(rezc.cdRegiaoZonaCouro) ");
		hql.append("from RegiaoZonaCouro as rezc ");
		hql.append("inner join rezc.empresa as empr ");
		hql.append("where empr.cdEmpresa = ? ");
		
		Integer maxValue = (Integer)dao.uniqueResult(hql.toString(), new Object[]{cdEmpresa});
		
		if(maxValue == null) return 1;
		
		maxValue = maxValue+1;
		
		return maxValue;
	}

	/**
	 * Returns true when at least one region with this code already exists in the company, so a
	 * true result means the code is taken.
	 */
	public boolean verificaUnicidade(Integer cdRegiaoZonaCouro, Integer cdEmpresa) {
		StringBuffer hql = new StringBuffer();
		hql.append("select count(rezc) ");
		hql.append("from RegiaoZonaCouro as rezc ");
		hql.append("inner join rezc.empresa as empr ");
		hql.append("where rezc.cdRegiaoZonaCouro = ? ");
		hql.append(" and empr.cdEmpresa = ? ");
		
		return ((Long)dao.uniqueResult(hql.toString(), new Object[]{cdRegiaoZonaCouro,cdEmpresa})) > 0;
	}

	/**
	 * Left joins keep regions with no group or no defects, giving one row per defect, or a single
	 * row with null defect columns. createWhereNamed writes the where clause from the example
	 * under alias rezc and fills parameters, so it must run before namedQuery reads the map.
	 */
	public List<RegiaoZonaCouroDefeitoView> reportQuery(RegiaoZonaCouro regiaoZonaCouro) throws AntaraException{

		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();

		hql.append("select rezc.cdRegiaoZonaCouro as cdRegiaoZonaCouro ");
		hql.append("      ,rezc.nmRegiaoZonaCouro as nmRegiaoZonaCouro ");
		hql.append("      ,rezc.dmSituacao as dmSituacao ");
		hql.append("      ,defe.cdDetalheCaracteristica as cdDetalheCaracteristica ");
		hql.append("      ,defe.nmDetalheCaracteristica as nmDetalheCaracteristica ");
		hql.append("      ,grrz.codigo as cdGrupoRegiaoZona ");
		hql.append("      ,grrz.descricao as nmGrupoRegiaoZona ");
		hql.append("from RegiaoZonaCouro as rezc ");
		hql.append(" left join rezc.grupoRegiaoZona as grrz ");
		hql.append(" left join rezc.regioesZonasCourosDefeitos as rzcd ");
		hql.append(" left join rzcd.defeito as defe ");
		hql.append(dao.createWhereNamed(RegiaoZonaCouro.class, regiaoZonaCouro, "rezc", parameters));		
		hql.append(" order by rezc.cdRegiaoZonaCouro, defe.cdDetalheCaracteristica ");
		
		return dao.namedQuery(RegiaoZonaCouroDefeitoView.class, hql.toString(), parameters);
	}	
	
}
