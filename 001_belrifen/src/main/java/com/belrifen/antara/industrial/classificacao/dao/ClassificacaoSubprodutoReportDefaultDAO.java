/*
 * Loads the label report rows for subproduct classification, one distinct row per generated volume
 * and product, limited to the given volume ids. The HQL is built with HQLBuilder, the volume id
 * filter is produced by HQLRangeParser, and the rows are mapped onto the report view class through
 * the select aliases.
 */
package com.belrifen.antara.industrial.classificacao.dao;

import com.belrifen.antara.industrial.classificacao.report.ClassificacaoSubprodutoEtiquetaRepView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class ClassificacaoSubprodutoReportDefaultDAO {

	@Resource
	private DaoManager dao;

	
	public List<ClassificacaoSubprodutoEtiquetaRepView> findSaldoVolumeBatchLocalizacaoDTO(Set<Integer> idsVolumes) {
		HQLBuilder hql = new HQLBuilder();		
		// The aliases volume, produto, dtSaldo and quantidade must match the view's properties.
		// Distinct removes rows that repeat the same values.
		hql.append(" select distinct voge as volume ");
		hql.append("\t\t,prod as produto ");		
		hql.append(" \t\t,voge.dtVolume as dtSaldo ");		
		hql.append("\t \t,clsi.qtClassificado as quantidade ");
		hql.append(" from ClassificacaoSubprodutoItem clsi ");	
		hql.append(" inner join clsi.modeloClassificacaoSubprodutoItem as mcsi ");
		hql.append(" inner join mcsi.produto prod ");
		hql.append(" inner join clsi.volumeGerado voge ");

		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("voge.idVolume", idsVolumes, true);
		
		hql.append("where ").append(parser.hql());
		
		return dao.namedQuery(ClassificacaoSubprodutoEtiquetaRepView.class, hql.toString(),hql.toNamedParameters());
	}
}
