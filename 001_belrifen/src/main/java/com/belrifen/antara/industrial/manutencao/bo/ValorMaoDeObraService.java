/*
 * Reads, reports, copies and stores monthly labour-rate records (ValorMaoDeObra) for a company and
 * economic index, each holding per-employee hourly values (ValorMaoDeObraItem). All data access
 * goes through the injected DaoManager. The entity loaders call dao.initialize on the company, the
 * index and each item's employee so these associations are loaded before the objects are returned.
 * Each query builds HQL with positional ? markers, so the order of the arguments passed to
 * dao.query must match the order of the markers. duplicarValorMaoDeObra copies one period's
 * records into a new year and month inside a single @AntaraTransactional call.
 */
package com.belrifen.antara.industrial.manutencao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.manutencao.domain.ValorMaoDeObra;
import com.belrifen.antara.industrial.manutencao.domain.ValorMaoDeObraItem;
import com.belrifen.antara.industrial.manutencao.domain.ValorMaoDeObraViewReport;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValorMaoDeObraService {
	@Resource private DaoManager dao;
	
	/**
	 * A null list from the DAO is returned unchanged; otherwise every record's item collection is
	 * iterated, so each record must return a non-null getValorMaoDeObraItem().
	 */
	public List<ValorMaoDeObra> queryByExample(ValorMaoDeObra example) {
		
		List<ValorMaoDeObra> result = dao.queryByExample(ValorMaoDeObra.class, example);
		if(result != null) {
			for (ValorMaoDeObra valorMaoDeObra : result) {
				dao.initialize(valorMaoDeObra.getEmpresa());
				dao.initialize(valorMaoDeObra.getIndiceEconomico());
				
				for (ValorMaoDeObraItem valorMaoDeObraItem : valorMaoDeObra.getValorMaoDeObraItem()) {
					dao.initialize(valorMaoDeObraItem.getFuncionario());
				}
			}
		}
		return result;
	}
	
	
	/**
	 * Returns null when no record has this id, and skips the association loading in that case.
	 */
	public ValorMaoDeObra get(Integer idValorMaoDeObra) throws AntaraException {
		ValorMaoDeObra valorMaoDeObra = dao.get(ValorMaoDeObra.class, idValorMaoDeObra);
		
		if(valorMaoDeObra != null) {
			dao.initialize(valorMaoDeObra.getEmpresa());
			dao.initialize(valorMaoDeObra.getIndiceEconomico());
			
			for (ValorMaoDeObraItem valorMaoDeObraItem : valorMaoDeObra.getValorMaoDeObraItem()) {
				dao.initialize(valorMaoDeObraItem.getFuncionario());
			}
		}
		
		return valorMaoDeObra;
	}
	
	/**
	 * Builds the report query from whichever fields of the example are non-null; the argument
	 * itself must not be null. Inner joins leave out items that lack an employee, index or
	 * company.
	 */
	public List<ValorMaoDeObraViewReport> reportQueryValorMaoDeObra(ValorMaoDeObra valorMaoDeObra) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select empr.nmRazaoSocial as nmEmpresa ");
		hql.append("       ,vlmoi.vlHora as vlHora ");
		hql.append("       ,vlmo.nrAno as nrAno ");
		hql.append("       ,vlmo.nrMes as nrMes ");
		hql.append("       ,vlmo.txObservacao as txObservacao ");
		hql.append("       ,indi.nmIndiceEconomico as nmIndiceEconomico ");
		hql.append("       ,func.nmRazaoSocial as nmFuncionario ");
		hql.append("       ,vlmoi.txObservacao as txObservacaoItem ");
		hql.append(" from ValorMaoDeObraItem as vlmoi ");
		hql.append(" inner join vlmoi.funcionario as func ");
		hql.append(" inner join vlmoi.valorMaoDeObra as vlmo ");
		hql.append(" inner join vlmo.indiceEconomico as indi");
		hql.append(" inner join vlmo.empresa as empr");
		// "1 = 1" lets every optional filter below start with "and". Each filter appends its value
		// to params in the same order as its marker, e.g. company and nrAno set gives params
		// [cdEmpresa, nrAno].
		hql.append(" where 1 = 1 ");
		
		if(valorMaoDeObra.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = ? ");
			params.add(valorMaoDeObra.getEmpresa().getCdEmpresa());
		}
		
		if(valorMaoDeObra.getIndiceEconomico() != null) {
			hql.append(" and indi.idIndiceEconomico = ? ");
			params.add(valorMaoDeObra.getIndiceEconomico().getIdIndiceEconomico());
		}
		
		if(valorMaoDeObra.getNrAno() != null) {
			hql.append(" and vlmo.nrAno = ? ");
			params.add(valorMaoDeObra.getNrAno());
		}
		
		if(valorMaoDeObra.getNrMes() != null) {
			hql.append(" and vlmo.nrMes = ? ");
			params.add(valorMaoDeObra.getNrMes());
		}
		
		if(valorMaoDeObra.getTxObservacao() != null) {
			hql.append(" and vlmo.txObservacao = ? ");
			params.add(valorMaoDeObra.getTxObservacao());
		}
		
		// Newest period first: year descending, then month descending within the year.
		hql.append(" order by vlmo.nrAno desc , vlmo.nrMes desc ");
		
		return dao.query(ValorMaoDeObraViewReport.class, hql.toString(), params.toArray());	
	}
	
	
	/**
	 * Returns the first record for this company, year and month, or null. With no order by clause,
	 * this query does not fix which match comes first when there are several.
	 */
	public ValorMaoDeObra existeValorMaoDeObra(Empresa empresa, Integer nrAnoNovo, Integer nrMesNovo) throws AntaraException {
		List<ValorMaoDeObra> result;
		StringBuffer hql = new StringBuffer();
		hql.append(" select valorMaoDeObra ");
		hql.append(" from ValorMaoDeObra as valorMaoDeObra ");
		hql.append(" where 1 = 1 ");
		hql.append(" and valorMaoDeObra.nrAno = ? ");
		hql.append(" and valorMaoDeObra.nrMes = ? ");
		hql.append(" and valorMaoDeObra.empresa.cdEmpresa = ?");
		
		result = dao.query(hql.toString(), nrAnoNovo, nrMesNovo, empresa.getCdEmpresa());
		
		if(result!= null && !result.isEmpty()){
			return result.get(0);
		}
		
		
		return null;
	}
	
	/**
	 * Overload that searches one employee's item in the given period and company. It loads the
	 * item's parent record before returning it, and returns null when nothing matches.
	 */
	public ValorMaoDeObraItem existeValorMaoDeObra(Pessoa funcionario, Empresa empresa, Integer nrAnoNovo, Integer nrMesNovo) throws AntaraException {
		List<ValorMaoDeObraItem> result;
		ValorMaoDeObraItem item = null;
		StringBuffer hql = new StringBuffer();
		hql.append(" select vmoi ");
		hql.append(" from ValorMaoDeObraItem as vmoi ");
		hql.append(" where 1 = 1 ");
		hql.append(" and vmoi.valorMaoDeObra.nrAno = ? ");
		hql.append(" and vmoi.valorMaoDeObra.nrMes = ? ");
		hql.append(" and vmoi.funcionario.cdPessoa = ? ");
		hql.append(" and vmoi.valorMaoDeObra.empresa.cdEmpresa = ?");
		
		result = dao.query(hql.toString(), nrAnoNovo, nrMesNovo, funcionario.getCdPessoa(), empresa.getCdEmpresa());
		
		if(result!= null && !result.isEmpty()){
			item = result.get(0);
			dao.initialize(item.getValorMaoDeObra());
		}
		
		return item;
	}
	
	/**
	 * Copies every record that matches source year, month, index and company into
	 * nrAnoNovo/nrMesNovo. It throws BusinessRuleException when no source record exists, so an
	 * empty source period is reported rather than silently skipped.
	 */
	@AntaraTransactional
	public void duplicarValorMaoDeObra(Empresa empresa, Integer nrAno, Integer nrMes, 
			Integer nrAnoNovo, Integer nrMesNovo, String usuario, IndiceEconomico indiceEconomico) throws AntaraException {
		List<ValorMaoDeObra> result;
		String hql = " select valorMaoDeObra "+
					" from ValorMaoDeObra as valorMaoDeObra " +
					" where 1 = 1 " +
					" and valorMaoDeObra.nrAno = ? " +
					" and valorMaoDeObra.nrMes = ? " + 
					" and valorMaoDeObra.indiceEconomico.idIndiceEconomico = ? "+
					" and valorMaoDeObra.empresa.cdEmpresa = ?";
				
		result = dao.query(hql, nrAno, nrMes, indiceEconomico.getIdIndiceEconomico(), empresa.getCdEmpresa());
		if(result!= null && !result.isEmpty()) {
			for (ValorMaoDeObra valorMaoDeObra : result) {
				// A fresh parent and item list are built for each source record. Employee,
				// observation and hourly value are copied, and both levels receive the given user
				// stamp.
				ValorMaoDeObra valorMaoDeObraNew = new ValorMaoDeObra();
				List<ValorMaoDeObraItem> itensNew = new ArrayList<ValorMaoDeObraItem>();
				for (ValorMaoDeObraItem valorMaoDeObraItem : valorMaoDeObra.getValorMaoDeObraItem()) {
					ValorMaoDeObraItem valorMaoDeObraItemNew = new ValorMaoDeObraItem();
					valorMaoDeObraItemNew.setFuncionario(valorMaoDeObraItem.getFuncionario());
					valorMaoDeObraItemNew.setTxObservacao(valorMaoDeObraItem.getTxObservacao());
					valorMaoDeObraItemNew.setUsuarioStamp(usuario);
					valorMaoDeObraItemNew.setVlHora(valorMaoDeObraItem.getVlHora());
					// Each new item points back to the new parent, not the source, so the copy is
					// linked to the new period.
					valorMaoDeObraItemNew.setValorMaoDeObra(valorMaoDeObraNew);
					itensNew.add(valorMaoDeObraItemNew);
				}
				valorMaoDeObraNew.setEmpresa(valorMaoDeObra.getEmpresa());
				valorMaoDeObraNew.setIndiceEconomico(valorMaoDeObra.getIndiceEconomico());
				valorMaoDeObraNew.setNrAno(nrAnoNovo);
				valorMaoDeObraNew.setNrMes(nrMesNovo);
				valorMaoDeObraNew.setTxObservacao(valorMaoDeObra.getTxObservacao());
				valorMaoDeObraNew.setUsuarioStamp(usuario);
				valorMaoDeObraNew.setValorMaoDeObraItem(itensNew);
				
				// One save per copied parent record; the source records are left unchanged.
				this.dao.save(valorMaoDeObraNew);
			}
		}else{
			throw new BusinessRuleException("NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS", true);
		}
	}
	
	public void saveValorMaoDeObra(ValorMaoDeObra valorMaoDeObra) {
		dao.save(valorMaoDeObra);
	}
	
	public void deleteValorMaoDeObra(ValorMaoDeObra valorMaoDeObra) {
		dao.delete(valorMaoDeObra);
	}
	
	/**
	 * Returns the hourly value of the first matching item for employee, company and period. If
	 * there is none it returns 0.0, where getVlMaoDeObraFuncionarioMaisAtual returns null.
	 */
	public Double getVlMaoDeObraFuncionario(Integer nrAno, Integer nrMes, Integer cdPessoa, Integer cdEmpresa) {
		List<ValorMaoDeObraItem> result;
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select vmoi ");
		hql.append(" from ValorMaoDeObraItem as vmoi ");
		hql.append(" inner join vmoi.funcionario as func ");
		hql.append(" inner join vmoi.valorMaoDeObra as vamo ");
		hql.append(" inner join vamo.empresa as empr ");
		hql.append(" where 1 = 1 ");
		hql.append(" and vamo.nrAno = ? ");
		hql.append(" and vamo.nrMes = ? ");
		hql.append(" and func.cdPessoa = ? ");
		hql.append(" and empr.cdEmpresa = ?");
		
		result = dao.query(hql.toString(), nrAno, nrMes, cdPessoa, cdEmpresa);
		
		if(result!= null && !result.isEmpty()){
			return result.get(0).getVlHora();
		}
		
		return 0.0;
		
	}
	
	/**
	 * Selects only vlHora across all periods for the employee and company, ordered newest first.
	 * It returns null when the employee has no item at all.
	 */
	public Double getVlMaoDeObraFuncionarioMaisAtual(Integer cdPessoa, Integer cdEmpresa) {
		List<Double> result;
		StringBuffer hql = new StringBuffer();
		hql.append(" select vmoi.vlHora ");
		hql.append(" from ValorMaoDeObraItem as vmoi ");
		hql.append(" inner join vmoi.funcionario as func ");
		hql.append(" inner join vmoi.valorMaoDeObra as vamo ");
		hql.append(" inner join vamo.empresa as empr ");
		hql.append(" where 1 = 1 ");
		hql.append(" and func.cdPessoa = ? ");
		hql.append(" and empr.cdEmpresa = ?");
		hql.append(" order by vamo.nrAno desc , vamo.nrMes desc ");
		
		// only the first row (the most recent period) is fetched
		result = dao.query(hql.toString(), new Object[] {cdPessoa, cdEmpresa }, 0, 1);
		
		if(result!= null && !result.isEmpty()){
			return result.get(0);
		}
		
		return null;
		
	}
}
