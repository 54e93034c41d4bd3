/*
 * Hibernate-backed repository for TipoIndiceQualidade. The generic base handles CRUD for the
 * entity class passed to its constructor. A separate DaoManager serves the reload-with-items
 * method and the report query.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.industrial.qualidade.domain.TipoIndiceQualidade;
import com.belrifen.antara.industrial.qualidade.domain.TipoIndiceQualidadeItem;
import com.belrifen.antara.industrial.qualidade.reports.TipoIndiceQualidadeFilter;
import com.belrifen.antara.industrial.qualidade.reports.TipoIndiceQualidadeReportView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class TipoIndiceQualidadeDAOImpl extends GenericDAOHibernate<TipoIndiceQualidade, Long> implements TipoIndiceQualidadeDAO {
	
	@Resource
	private DaoManager dao;
	
	public TipoIndiceQualidadeDAOImpl() {
		super(TipoIndiceQualidade.class);
	}

	@Override
	public TipoIndiceQualidade initializeTipoIndiceQualidade(TipoIndiceQualidade tipoIndiceQualidade) {
		// The argument is used only for its id, and the returned object is a freshly loaded
		// instance, so callers must use the return value.
		tipoIndiceQualidade = dao.load(TipoIndiceQualidade.class, tipoIndiceQualidade.getIdTipoIndiceQualidade());
		
		if(tipoIndiceQualidade.getTiposIndicesItens() != null && tipoIndiceQualidade.getTiposIndicesItens().size() > 0){
			for (TipoIndiceQualidadeItem tiqi : tipoIndiceQualidade.getTiposIndicesItens()) {
				dao.initialize(tiqi);
			}
		}
		return tipoIndiceQualidade;
	}

	
	public List<TipoIndiceQualidadeReportView> findReportData(TipoIndiceQualidadeFilter filter) {
		Map<String, Object> params = new HashMap<String, Object>();

		StringBuilder hql = new StringBuilder();
		
		// Each row pairs an item's index value and date with its type's target value.
		hql.append( "select tiqi.vlIndice as vlIndice " );
		hql.append( "      ,tiqu.vlMeta as vlMeta " );
		hql.append( "      ,tiqi.dtIndice as dtIndice ");
		hql.append( " from TipoIndiceQualidadeItem as tiqi ");
		hql.append( " inner join tiqi.tipoIndiceQualidade as tiqu ");
		// The always-true condition lets each optional filter start with and.
		hql.append( " where 1 = 1 ");

		if (filter.getCdEmpresa() != null) {
			hql.append(" and tiqu.empresa.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", filter.getCdEmpresa());
		}
		
		if (filter.getTipoIndiceQualidade() != null) {
			hql.append(" and tiqu.idTipoIndiceQualidade = :idTipoIndiceQualidade ");
			params.put("idTipoIndiceQualidade", filter.getTipoIndiceQualidade().getIdTipoIndiceQualidade());
		}
		
		// The date filter applies only when both ends are set, and it includes both ends; a single
		// date is ignored.
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			hql.append(" and tiqi.dtIndice between :dtInicial and :dtFinal ");
			params.put("dtInicial", filter.getDtInicial());
			params.put("dtFinal", filter.getDtFinal());
		}

		// Rows come back with the oldest index date first.
		hql.append( " order by tiqi.dtIndice ASC " );		
		
		List<TipoIndiceQualidadeReportView> list =  dao.namedQuery(TipoIndiceQualidadeReportView.class, hql.toString(), params);
		
		return list;
	}
}
