/*
 * Reads, for one tipo de demonstrativo code, the lines of a demonstrativo and the contas linked to
 * them, using HQL run through the injected DaoManager, and returns raw Object[] rows.
 * reportDemonstrativoResultado gives the lines with their type and plan data.
 * searchDemonstrativosContas gives the line-to-conta links and ends each row with idDemonstrativo,
 * so a caller can match it to column 0 of the first result.
 */
package com.belrifen.antara.contabil.demonstrativo.dao;

import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoContabilFilter;
import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class DemonstrativoResultadoReportDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * The filter and its getTipoDemonstrativo() must be non-null; otherwise the params step throws
	 * NullPointerException.
	 */
	public List<Object[]> reportDemonstrativoResultado(DemonstrativoContabilFilter filter) throws AntaraException {
		  Map<String, Object> params = new HashMap<String, Object>();
		  StringBuffer hql = new StringBuffer();
		  hql.append("select demo.idDemonstrativo ");
		  hql.append("      ,demo.cdDemonstrativo ");
		  hql.append("      ,demo.nmDemonstrativo ");
		  hql.append("      ,demo.txFormula ");	
		  hql.append("      ,demo.cdEstruturaEditado ");
		  hql.append("      ,demo.dmTipoDemonstrativo ");
		  hql.append("      ,demo.dmImprime ");
		  hql.append("      ,demo.dmSubTotal ");	
		  hql.append("      ,demo.nrNivel ");
		  hql.append("      ,tide.cdTipoDemonstrativo ");
		  hql.append("      ,tide.dsTipoDemonstrativo ");
		  hql.append("      ,tipl.cdTipoPlano ");
		  hql.append("      ,tipl.dsTipoPlano ");
		  // Selected as a whole entity, so column 13 holds a Demonstrativo object, or null through
		  // the left join when the line has no origin.
		  hql.append("      ,demoOrig ");
		  hql.append("from Demonstrativo demo ");
		  // Inner joins leave out lines with no tipoDemonstrativo, or whose type has no tipoPlano.
		  hql.append("inner join demo.tipoDemonstrativo tide ");
		  hql.append("inner join tide.tipoPlano tipl ");
		  hql.append("left join demo.demonstrativoOrigem demoOrig ");
		  hql.append("where tide.cdTipoDemonstrativo = :cdTipoDemonstrativo ");
		  params.put("cdTipoDemonstrativo", filter.getTipoDemonstrativo().getCdTipoDemonstrativo());
		  // cdEstruturaEditado is a String, so rows are ordered as text.
		  hql.append("order by demo.cdEstruturaEditado ");
		
		  List<Object[]> listDemonstrativos = dao.namedQuery(hql.toString(), params);
		  return listDemonstrativos;
	}

	/**
	 * No order by, so the row order is not fixed; inner joins leave out lines that have no linked
	 * conta.
	 */
	public List<Object[]> searchDemonstrativosContas(TipoDemonstrativo tipoDemonstrativo) throws PersistenceMechanismException {
		  Map<String, Object> params = new HashMap<String, Object>();
		  StringBuffer hql = new StringBuffer();
		  hql.append("select deco.dmTipoSaldo ");	
		  hql.append("      ,deco.sqFormula ");	
		  hql.append("      ,coco.idContaContabil ");	
          hql.append("      ,coco.cdConta ");
          hql.append("      ,coco.dsConta ");
		  hql.append("      ,demo.idDemonstrativo ");
		  hql.append("from DemonstrativoConta deco ");
		  hql.append("inner join deco.demonstrativo demo ");
		  hql.append("inner join demo.tipoDemonstrativo tide ");
		  hql.append("inner join deco.contaContabil coco ");
		  hql.append("where tide.cdTipoDemonstrativo = :cdTipoDemonstrativo ");
		  params.put("cdTipoDemonstrativo", tipoDemonstrativo.getCdTipoDemonstrativo());
		  
		  List<Object[]> listDemonstrativos = dao.namedQuery(hql.toString(), params);
		  return listDemonstrativos;
	}
	
}
