/*
 * Reads and writes synchronized records through the injected DaoManager. getRegisters lists the
 * rows of an entity class, optionally only those stamped after a given date. synchronizeRegisters
 * applies a batch of deletes and then a batch of saves, and collects per-record save failures into
 * the result it returns. The merge helper overlays incoming operational and scheduling order data
 * onto the stored beans before saving them.
 */
package com.belrifen.antara.industrial.formulacao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.controleproducao.bo.remote.SynchronizationResult;
import com.belrifen.antara.industrial.ordemproducao.bo.OpOperacionalMerger;
import com.belrifen.antara.industrial.ordemproducao.bo.OpProgramacaoMerger;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ApontamentoBO {

	@Resource
	protected DaoManager dao;
	
	public List getRegisters(Class clazz, Date dataStamp) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select alias ");
		hql.append(" from "+clazz.getName()+" as alias ");
		// The always-true condition lets each optional filter start with 'and'.
		hql.append(" where 1=1 ");
		
		buildDataFilter(dataStamp, "alias", hql, params);
		
		return this.dao.query(hql.toString(), params.toArray());
	}

	protected void buildDataFilter(Date dataStamp, String alias, StringBuilder hql, List params) {
		if (dataStamp != null){
			// Only strictly later stamps match, so a record stamped exactly at dataStamp is not
			// returned again.
			hql.append(" and "+alias+".dataStamp > ? ");
			params.add(dataStamp);
		}
	}

	protected void updateOpOperacionalOpProgramacao(OpOperacional opOperacional, OpProgramacao opProgramacao) throws AntaraException {
		if (opOperacional != null) {
			// The incoming bean is merged onto the stored bean with the same id, and the merged
			// result is what gets saved.
			OpOperacional localBean = this.dao.get(OpOperacional.class, opOperacional.getIdOpOperacional());
			OpOperacional mergedOpOperacional = OpOperacionalMerger.mergeFromMtToServer(opOperacional, localBean);
			this.dao.save(mergedOpOperacional);
		}
		
		if (opProgramacao != null) {
			OpProgramacao localBean = this.dao.get(OpProgramacao.class, opProgramacao.getIdOpProgramacao());
			OpProgramacao mergedOpProgramacao = OpProgramacaoMerger.mergeFromMtToServer(opProgramacao, localBean);
			this.dao.save(mergedOpProgramacao);
		}
	}

	protected void updateRegisters(List<Object> registers, SynchronizationResult result) throws AntaraException {
		for (Object object : registers) {
			try {
				this.dao.save(object);
			} catch (Exception e) {
				e.printStackTrace();
				result.postFailedResult(object, e.getMessage());
			}
		}
		
	}

	protected void deleteRegisters(List<Object> registers) throws AntaraException {
		for (Object object : registers) {
			// Unlike saves, a failing delete is not caught here, so it ends the loop and leaves
			// the method.
			this.dao.delete(object);
		}
		
	}

	public SynchronizationResult synchronizeRegisters(List<Object> updates, List<Object> deletes) throws AntaraException {
		SynchronizationResult result = new SynchronizationResult();
		
		// Deletes run before updates, and null or empty lists are skipped.
		if (deletes != null && deletes.size() > 0){
			deleteRegisters(deletes);
		}
		
		if (updates != null && updates.size() > 0){
			updateRegisters(updates, result);
		}
		
		return result;
	}

}
