/*
 * Persists and numbers pre-entry origins (OrigemPreLancamento) together with their
 * PreLancamentoContabil children. Saving writes the origin before its children, and deleting
 * removes the children before the origin. The two numbering methods return one above the current
 * maximum for a company and system origin, taken per day or per year-month.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import javax.annotation.Resource;

@AntaraRepository
public class OrigemPreLancamentoDAO {

	@Resource private DaoManager dao;

	
	public void deleteOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
		// Children go first so that none is left pointing at an origin that has already been
		// deleted.
		for (PreLancamentoContabil prlc :  origemPreLancamento.getPreLancamentosContabeis()) {
			dao.delete(prlc);
		}
		dao.delete(origemPreLancamento);
	}

	public void save(OrigemPreLancamento origemPreLancamento){
		// The origin is saved before its children, which refer to it.
		dao.save(origemPreLancamento);

		for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
			dao.save(preLancamentoContabil);
		}
	}
	
	public void save(PreLancamentoContabil preLancamentoContabil) {
		dao.save(preLancamentoContabil);
	}

	public OrigemPreLancamento load(Integer idOrigemPreLancamento){
		OrigemPreLancamento opl = dao.load(OrigemPreLancamento.class, idOrigemPreLancamento);
		
		return opl;
	}
	
	public Integer getNextNumber(OrigemPreLancamento origemPreLancamento) throws AntaraException{
		StringBuffer hql	= new StringBuffer();
		hql.append("select max(orpl.nrOrigPreLanc) from OrigemPreLancamento as orpl ");
		hql.append("where orpl.empresa.cdEmpresa = ? ");
		hql.append("and orpl.dtOrigPreLanc = ? ");
		hql.append("and orpl.origemSistema = ? ");
		
		// max over no matching rows yields null, so the first origin for that company, day and
		// system origin gets 1; with a current maximum of 7 the next number is 8.
		Object result = dao.uniqueResult(hql.toString(),
                                 new Object[]{origemPreLancamento.getEmpresa().getCdEmpresa(),
											  origemPreLancamento.getDtOrigPreLanc(),
											  origemPreLancamento.getOrigemSistema()});
		if(result != null)
			return ((Integer) result).intValue()+1;
		
		return new Integer(1);
	}

	/**
	 * Same scheme as getNextNumber, but the sequence restarts per nrAnoMes instead of per
	 * dtOrigPreLanc.
	 */
	public Integer getNextNumberLancamento(OrigemPreLancamento origemPreLancamento) throws AntaraException{
		StringBuffer hql	= new StringBuffer();
		hql.append("select max(orpl.nrLancamentoMes) from OrigemPreLancamento as orpl ");
		hql.append("where orpl.empresa.cdEmpresa = ? ");
		hql.append("and orpl.nrAnoMes = ? ");
		hql.append("and orpl.origemSistema = ? ");
		
		Object result = dao.uniqueResult(hql.toString(),
                                 new Object[]{origemPreLancamento.getEmpresa().getCdEmpresa(),
											  origemPreLancamento.getNrAnoMes(),
											  origemPreLancamento.getOrigemSistema()});
		if(result != null)
			return ((Integer) result).intValue()+1;
		
		return new Integer(1);
	}

}
