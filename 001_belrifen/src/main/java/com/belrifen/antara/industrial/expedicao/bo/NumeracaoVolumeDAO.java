/*
 * Runs HQL queries over stored volumes to find the next volume number. getMaxNumber builds its
 * filter only from the fields that are set on the parameter object, so each calling strategy sets
 * the scope by clearing fields beforehand. getNextNrVolume searches a plain numeric interval
 * across all volumes, with no other filter. Both queries go through the injected DaoManager.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class NumeracaoVolumeDAO {

	@Resource
	private DaoManager dao;	

	/**
	 * Returns one above the highest matching number, or null when no volume matches, because max
	 * over no rows is null and null + 1 stays null. Example: a packaging range of 1000 to 1999
	 * with stored volumes up to 1500 yields 1501.
	 */
	public Long getMaxNumber(NumeracaoVolumeParameter numeracaoVolumeParameter){
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		hql.append(" select max( volu.nrVolume ) + 1 "); 
		hql.append("from Volume as volu  ");
		hql.append("inner join volu.empresa as empr  ");
		hql.append("left join volu.embalagem as emba ");
		// The constant true condition lets every optional filter below start with "and".
		hql.append("where 1 = 1 ");
		
		if(numeracaoVolumeParameter.getAnoSequencial() == SimNao.SIM){
			hql.append("and volu.nrAno = :nrAno ");
			// A missing year falls back to the current year from Joda's LocalDate.
			Integer nrAno = numeracaoVolumeParameter.getNrAno() == null ? new LocalDate().getYear() : numeracaoVolumeParameter.getNrAno().intValue();
			parameters.put("nrAno", nrAno);
		}
		if( numeracaoVolumeParameter.getEmpresa() != null){
			hql.append("and empr.cdEmpresa = :empresa ");
			parameters.put("empresa", numeracaoVolumeParameter.getEmpresa().getCdEmpresa());			
		}
		if( numeracaoVolumeParameter.getEmbalagem() != null){
			hql.append("and emba = :embalagem ");
			parameters.put("embalagem", numeracaoVolumeParameter.getEmbalagem());						
		}
		// A numbering line takes precedence: its own range and identity restrict the search, and
		// the packaging range in the else branch is then not applied.
		if( numeracaoVolumeParameter.getLinhaNumeracaoVolume() != null ){
			hql.append(" and volu.nrVolume between :nrInicial and :nrFinal ");
			parameters.put("nrInicial", numeracaoVolumeParameter.getLinhaNumeracaoVolume().getNrInicial() );
			parameters.put("nrFinal", numeracaoVolumeParameter.getLinhaNumeracaoVolume().getNrFinal() );			
			
			hql.append(" and volu.linhaNumeracaoVolume = :linhaNumeracaoVolume ");
			parameters.put("linhaNumeracaoVolume", numeracaoVolumeParameter.getLinhaNumeracaoVolume() );			
		}
		else if( numeracaoVolumeParameter.getEmbalagem() != null && numeracaoVolumeParameter.getEmbalagem().possuiRangeNumeracao() ){
			hql.append(" and volu.nrVolume between :nrInicial and :nrFinal ");
			parameters.put("nrInicial", numeracaoVolumeParameter.getEmbalagem().getNrInicialVolume() );
			parameters.put("nrFinal", numeracaoVolumeParameter.getEmbalagem().getNrFinalVolume() );
		}
		return (Long)dao.uniqueNamedQuery(hql.toString(), parameters);
	}

	/**
	 * Example: with bounds 1 and 50 and stored volumes up to 10 in that interval, the result is
	 * 11; with none in range, or a maximum of zero or less, minValue itself is returned.
	 */
	public Long getNextNrVolume(Long minValue,Long maxValue){		
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select max(volu.nrVolume) ");
		hql.append(" from Volume volu ");
		hql.append(" where volu.nrVolume >= :minValue ", minValue );
		hql.append(" and   volu.nrVolume <= :maxValue ", maxValue );
		
		Number maxNrVolume = (Number)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		if(maxNrVolume != null && maxNrVolume.longValue() > 0)
			return maxNrVolume.longValue() + 1l;
		return minValue;
	}
}
