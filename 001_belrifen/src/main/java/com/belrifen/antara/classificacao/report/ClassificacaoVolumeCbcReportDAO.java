/*
 * Fetches declassification items attached to one volume; the repository is handed to the CBC
 * grouper. The query joins each item to its parent declassification and to its batch. It keeps
 * only parents whose dmSituacao is 'N' and binds the volume id as a named parameter.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ClassificacaoVolumeCbcReportDAO {

	@Resource
	private DaoManager dao;
	
	public List<ItemDesclassificacaoOP> getDesclassificacoesVolume(Integer idVolume) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" SELECT idop ");
		hql.append(" FROM ItemDesclassificacaoOP idop ");
		hql.append(" INNER JOIN idop.desclassificacaoOP deop ");
		hql.append(" INNER JOIN idop.batch batc ");
		hql.append(" WHERE deop.dmSituacao = 'N' ");
		hql.append(" AND batc.volume.idVolume = :idVolume ", idVolume);
		
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}
	
}
