/*
 * Reads and writes TipoRateio records through the inherited dao and builds their report rows. get
 * and queryByExample both pass through the private initialize, which loads a type's structure type
 * and its criterion; get also loads the structure of every BaseRateio of that type. reportQuery
 * joins each type with its bases and their structures and returns one BaseRateioRepView row per
 * base.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.TipoRateio;
import com.belrifen.antara.contabil.contabilidade.report.BaseRateioRepView;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.dao.BOTemplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TipoRateioBO extends BOTemplate {

		
	public TipoRateio get(Integer id) throws AntaraException {
		TipoRateio result = dao.load(TipoRateio.class, id);
		// Base structures are loaded only here, so types listed by queryByExample do not have them
		// initialized.
		initialize(result);
		for (BaseRateio baseRateio : result.getBasesRateios()) {
			dao.initialize(baseRateio.getEstruturaGerencial());
		}
		return result;		
	}
	
	public List<TipoRateio> queryByExample(TipoRateio example) throws AntaraException {
		// Results are sorted by cdRateio; a null list is returned as null without initializing
		// anything.
		List<TipoRateio> result = dao.queryByExample(TipoRateio.class, example, "cdRateio");
		if (result != null) {
			for (TipoRateio tipoRateio : result) {
				initialize(tipoRateio);
			}
		}
		return result;
	}
	
	private void initialize(TipoRateio tipoRateio) {
		dao.initialize(tipoRateio.getTipoEstrutura());
		dao.initialize(tipoRateio.getMlcCriterioRateio());
	}
	
	public List<BaseRateioRepView> reportQuery (TipoRateio example) throws AntaraException{
	    Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select tira.cdRateio as cdRateio ");
		hql.append("      ,tira.dsRateio as dsRateio ");
		hql.append("      ,ties.dsTipoEstrutura as dsTipoEstrutura ");
		hql.append("      ,tira.tpRateio as tpRateio ");
		hql.append("      ,bara.seqBaseRateio as seqBaseRateio ");
		hql.append("      ,esge.dsEstruturaGerencial as dsEstruturaGerencial ");
		hql.append("      ,bara.vlBase as vlBase ");
		hql.append("      ,bara.vlVariavel as vlVariavel ");
		hql.append("from TipoRateio as tira ");
		hql.append("inner join tira.tipoEstrutura as ties ");
		hql.append("inner join tira.basesRateios as bara ");
		hql.append("inner join bara.estruturaGerencial as esge ");
		// createWhereNamed turns the example's fields into conditions on alias tira and puts their
		// values into parameters, which go to namedQuery with the text; the inner joins leave out
		// types that have no bases.
		hql.append(dao.createWhereNamed(TipoRateio.class,example,"tira",parameters));
		// Sorted by rate code, then by base sequence, so each type's bases are listed in order.
		hql.append("order by tira.cdRateio, bara.seqBaseRateio");

		return dao.namedQuery(BaseRateioRepView.class,hql.toString(),parameters);
	}
	
	public void save(TipoRateio bean) {
		dao.save(bean);
	}
	
	public void delete(TipoRateio bean) throws AntaraException {
		dao.delete(bean);
	}
}
