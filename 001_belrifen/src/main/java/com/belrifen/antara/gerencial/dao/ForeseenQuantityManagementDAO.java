/*
 * Service for foreseen quantity managements: records keyed by management report, company and date,
 * whose columns hold expected quantities and a goal direction (sentidoMeta). Every lookup by id,
 * by example, by report or by report, date and company calls dao.initialize on the record, its
 * company, its report and each column with its management and management column. save validates
 * before persisting; copy clones a record to another date; modificaColunasAlteradas and
 * removeColumnas keep stored records in line with a report's column list by adding missing
 * foreseen columns and deleting ones the report no longer has.
 */
package com.belrifen.antara.gerencial.dao;

import com.belrifen.antara.enums.FiltroAgrupamentoEnum;
import com.belrifen.antara.enums.SentidoMetaEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.gerencial.domain.ForeseenQuantityColumn;
import com.belrifen.antara.gerencial.domain.ForeseenQuantityManagement;
import com.belrifen.antara.gerencial.report.ManagementColumn;
import com.belrifen.antara.gerencial.report.ManagementReport;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class ForeseenQuantityManagementDAO {
	
	@Resource
	private DaoManager dao;

	@SuppressWarnings("unchecked")
	public List<ForeseenQuantityColumn> getColumns(ManagementReport managementReport) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select colu as column");
		hql.append(" from ManagementReport mare ");
		hql.append(" inner join mare.columns colu ");
		hql.append(" where colu.foreseenQuantity = 'S' ");
		hql.append(" and mare.idManagementReport = :idManagementReport ");
		
		parameters.put("idManagementReport", managementReport.getIdManagementReport());
	
		return dao.namedQuery(ForeseenQuantityColumn.class, hql.toString(), parameters);
	}

	@AntaraTransactional
	public void save(ForeseenQuantityManagement bean) {
		validateSave(bean);
		dao.save(bean);
	}

	/**
	 * Enforces two rules on the columns: any column with a quantity must have a direction, and
	 * grouped columns sharing a chart group name must all have the same direction.
	 */
	public void validateSave(ForeseenQuantityManagement bean) {

		List <ForeseenQuantityColumn> cols = bean.getColumns();
		List<VerificacaoSentidoMeta> checagem =  new ArrayList<ForeseenQuantityManagementDAO.VerificacaoSentidoMeta>();
		for(ForeseenQuantityColumn col: cols){
			// The error message includes the record's month and year from foreseenDate so the user
			// can tell which forecast failed.
			if(null == col.getSentidoMeta() && null != col.getForeseenQuantity()){
				throw new BusinessRuleException("1578 - "+DefaultMessages.get("MES_ANO") +": "+ bean.getForeseenDate().getMonthOfYear()+"/"+bean.getForeseenDate().getYear()+"\n"+DefaultMessages.get("SENTIDO_DA_META_E_OBRIGATORIO"));
			}
			// Only columns set to AGRUPAR_POR, with a non-blank chart group name and a quantity,
			// take part in the group check; all others are ignored.
			if(FiltroAgrupamentoEnum.AGRUPAR_POR.equals(col.getColumn().getFiltroAgrupamento()))
				if(StringUtils.isNotBlank(col.getColumn().getNmAgrupamentoGrafico())){
					if(null != col.getForeseenQuantity()){
					VerificacaoSentidoMeta ver = new VerificacaoSentidoMeta();
						ver.sentido = col.getSentidoMeta();
						ver.nmColuna = col.getColumn().getDescription();
						ver.nmGrupo = col.getColumn().getNmAgrupamentoGrafico();
						checagem.add(ver);
					}
				}
		}
		
		// Compares every collected entry with every other, itself included; the first pair with
		// the same group but different directions throws, naming both columns and the group.
		// Example: columns A and B in group G with opposite directions produce an error citing A,
		// B and G. again.sentido is never null here, because an entry is collected only when it
		// has a quantity and the first rule already rejected quantities without a direction.
		for(VerificacaoSentidoMeta rowCheck : checagem){
			for(VerificacaoSentidoMeta again : checagem){
				if(rowCheck.nmGrupo.equals(again.nmGrupo) && !again.sentido.equals(rowCheck.sentido)){
					String erro = DefaultMessages.formatMessage(DefaultMessages.get("AS_COLUNAS_X_E_Y_FAZEM_PARTE_DO_MESMO_GRUPO_Z_POR_ISSO_DEVEM_TER_O_MESMO_SENTIDO"), new String[] {rowCheck.nmColuna, again.nmColuna, rowCheck.nmGrupo});
					throw new BusinessRuleException(erro);	
				}
			}
		}
		
	}
	
	/**
	 * Temporary record of a column's description, chart group name and direction, used only by the
	 * group check in validateSave.
	 */
	class VerificacaoSentidoMeta {
		
		public String nmColuna;
		public String nmGrupo;
		public SentidoMetaEnum sentido;
		
	}

	/**
	 * Loads by id and initializes the result; returns null when no record has that id.
	 */
	public ForeseenQuantityManagement get(ForeseenQuantityManagement bean) {
		ForeseenQuantityManagement foreseenQuantityManagement = dao.get(ForeseenQuantityManagement.class, bean.getIdForeseenQuantityManagement());
		if(foreseenQuantityManagement != null){
			initialize(foreseenQuantityManagement);
		}
		return foreseenQuantityManagement;
	}

	public List<ForeseenQuantityManagement> query(ForeseenQuantityManagement bean) {
		// Uses the bean as a query-by-example template, then initializes each match.
		List<ForeseenQuantityManagement> queryByExample = dao.queryByExample(ForeseenQuantityManagement.class, bean);
		if(CollectionsUtil.isNotEmpty(queryByExample)){
			for(ForeseenQuantityManagement management : queryByExample){
				initialize(management);
			}
		}
		return queryByExample;
	}
	
	/**
	 * Shared by every lookup so that all returned records have the same associations initialized.
	 */
	private void initialize(ForeseenQuantityManagement management){
		dao.initialize(management);
		dao.initialize(management.getCompany());
		dao.initialize(management.getManagementReport());
		if(CollectionsUtil.isNotEmpty(management.getColumns())){
			for(ForeseenQuantityColumn column : management.getColumns()){
				dao.initialize(column);
				dao.initialize(column.getManagement());
				dao.initialize(column.getColumn());
			}
		}
	}

	public void delete(ForeseenQuantityManagement bean) {
		dao.delete(bean);
	}

	public ForeseenQuantityManagement get(ForeseenQuantityManagement management, LocalDate foreseenDate) {
		
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append( " select foqm ");
		hql.append( " from ForeseenQuantityManagement foqm ");
		hql.append( " inner join foqm.company comp ");
		hql.append( " inner join foqm.managementReport mare ");
		hql.append( " where mare.idManagementReport = ? ");
		params.add(management.getManagementReport().getIdManagementReport());
		
		hql.append( " and foqm.foreseenDate = ? ");
		params.add(foreseenDate);
		
		hql.append( " and comp.cdEmpresa = ? ");
		params.add(management.getCompany().getCdEmpresa());
		
		ForeseenQuantityManagement result = (ForeseenQuantityManagement) dao.uniqueResult(hql.toString(), params.toArray());
		if(result != null){
			initialize(result);
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	public List<ForeseenQuantityColumn> getReportColumns(ManagementReport managementReport, LocalDate foreseenDate, Empresa empresa) {
		
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append( " select foqc ");
		hql.append( " from ForeseenQuantityColumn foqc ");
		hql.append( " inner join foqc.column colu ");
		hql.append( " inner join colu.managementReport mare ");
		hql.append( " inner join foqc.management mana ");
		hql.append( " inner join mana.company comp ");
		hql.append( " where mare.idManagementReport = ? ");
		params.add(managementReport.getIdManagementReport());
		
		hql.append( " and mana.foreseenDate = ? ");
		params.add(foreseenDate);
		
		hql.append( " and comp.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		
		return (List<ForeseenQuantityColumn>) dao.query(hql.toString(), params.toArray());
	}

	/**
	 * For each stored record of the report, appends a new ForeseenQuantityColumn for every report
	 * column flagged foreseenQuantity that the record does not yet contain, stamped with the
	 * report's user. Each record is saved (and so validated), flushed and evicted one at a time.
	 */
	public void modificaColunasAlteradas(ManagementReport bean) {
		List<ManagementColumn> foreseenColumns = retornaColunasComQuantidadesPrevistas(bean.getColumns());
		
		List<ForeseenQuantityManagement> managements = get(bean);
		if(CollectionsUtil.isNotEmpty(managements)){
			for(ForeseenQuantityManagement management : managements){
				// Reloads the record by id, so it comes back through initialize with its columns
				// loaded before containsColumn is checked.
				management = get(management);
				for(ManagementColumn column : foreseenColumns) {
					if(!management.containsColumn(column)){
						ForeseenQuantityColumn foreseenQuantityColumn = new ForeseenQuantityColumn();
						foreseenQuantityColumn.setColumn(column);
						foreseenQuantityColumn.setManagement(management);
						foreseenQuantityColumn.setUsuarioStamp(bean.getUsuarioStamp());
						management.getColumns().add(foreseenQuantityColumn);
					}
				}
				save(management);
				// flush writes the added columns now, and evict then detaches the record from the
				// session before the next record is processed.
				dao.flush();
				dao.evict(management);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public List<ForeseenQuantityManagement> get(ManagementReport management) {
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append( " select foqm ");
		hql.append( " from ForeseenQuantityManagement foqm ");
		hql.append( " inner join foqm.company comp ");
		hql.append( " inner join foqm.managementReport mare ");
		hql.append( " where mare.idManagementReport = ? ");
		params.add(management.getIdManagementReport());
		
		List<ForeseenQuantityManagement> result = dao.query(hql.toString(), params.toArray());
		if(CollectionsUtil.isNotEmpty(result)){
			for (ForeseenQuantityManagement item : result) {
				initialize(item);
			}
		}
		
		return result;
	}

	/**
	 * Filters the report's columns down to those whose foreseenQuantity flag is true, keeping
	 * their order.
	 */
	private List<ManagementColumn> retornaColunasComQuantidadesPrevistas(List<ManagementColumn> columns) {
		List<ManagementColumn> foreseenColumns = new ArrayList<ManagementColumn>();
		for(ManagementColumn managementColumn: columns){
			if(managementColumn.getForeseenQuantity()){
				foreseenColumns.add(managementColumn);
			}
		}
		return foreseenColumns;
	}

	public void copy(ForeseenQuantityManagement source, LocalDate newForeseenDate) {
		// Refuses to copy when a record already exists for the same report and company on the new
		// date.
		if(get(source, newForeseenDate) != null){
			throw new BusinessRuleException(DefaultMessages.get("JA_EXISTE_PREVISAO_COM_ESTES_PARAMETROS"));
		}
		
		ForeseenQuantityManagement destination = new ForeseenQuantityManagement();
		BeanUtils.copy(source, destination);
		destination.setForeseenDate(newForeseenDate);
		// Clearing the id makes save insert a new record instead of updating the source.
		destination.setIdForeseenQuantityManagement(null);
		
		// A fresh list ensures the destination holds only new column objects, whatever
		// BeanUtils.copy put there; each copied column loses its id and points to the destination
		// so it is inserted along with it.
		destination.setColumns(new ArrayList<ForeseenQuantityColumn>());
		for (ForeseenQuantityColumn sourceColumn : source.getColumns()) {
			ForeseenQuantityColumn destinationColumn = new ForeseenQuantityColumn();
			BeanUtils.copy(sourceColumn, destinationColumn);
			destinationColumn.setIdForeseenQuantityColumn(null);
			destinationColumn.setManagement(destination);
			destination.getColumns().add(destinationColumn);
		}
		
		save(destination);
	}

	/**
	 * Deletes foreseen columns whose management column is no longer on the report. Example: stored
	 * ids {1, 2, 3} with the report now holding columns 1 and 3 leaves {2}, so foreseen columns
	 * referencing 2 are deleted. An unsaved report (null id) has nothing stored and returns at
	 * once.
	 */
	public void removeColumnas(ManagementReport bean) {
		if(bean.getIdManagementReport() == null){
			return;
		}
		List<Integer> idsColunasExistentes = getForeseenColumnsIds(bean);
		Iterator<Integer> iterator = idsColunasExistentes.iterator();
		while(iterator.hasNext()){
			Integer id = iterator.next();
			for(ManagementColumn column : bean.getColumns()) {
				if(column.getIdManagementColumn() != null && column.getIdManagementColumn().equals(id)){
					// Removing through the iterator drops ids the report still has without
					// breaking the ongoing iteration.
					iterator.remove();
				}
			}
		}
		
		if(CollectionsUtil.isNotEmpty(idsColunasExistentes)){
			deleteAllColumnsById(idsColunasExistentes);
		}
	}

	private void deleteAllColumnsById(List<Integer> idsColunasExistentes) {
		// Deletes each matching column, then flushes once so all deletions reach the database
		// together.
		List<ForeseenQuantityColumn> columns = getColumnsbyId(idsColunasExistentes);
		for(ForeseenQuantityColumn column : columns){
			dao.delete(column);
		}
		dao.flush();
	}

	@SuppressWarnings("unchecked")
	private List<ForeseenQuantityColumn> getColumnsbyId(List<Integer> idsColunasExistentes) {
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append( " select distinct foco ");
		hql.append( " from ForeseenQuantityManagement foqm ");
		hql.append( " inner join foqm.columns foco ");
		hql.append( " inner join foco.column colu ");
		hql.append( " inner join foqm.managementReport mare ");
		// The always-true condition lets the range condition be appended with a plain "and";
		// params stays empty because the filter comes entirely from parser.hql().
		hql.append( " where 1=1 ");
		
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("colu.idManagementColumn", idsColunasExistentes, true);
		hql.append(" and ").append(parser.hql());
		
		return dao.query(hql.toString(), params.toArray());
	}

	@SuppressWarnings("unchecked")
	private List<Integer> getForeseenColumnsIds(ManagementReport bean) {
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		
		// distinct returns each management column id once, even when several records reference it.
		hql.append( " select distinct colu.idManagementColumn ");
		hql.append( " from ForeseenQuantityManagement foqm ");
		hql.append( " inner join foqm.columns foco ");
		hql.append( " inner join foco.column colu ");
		hql.append( " inner join foqm.managementReport mare ");
		hql.append( " where mare.idManagementReport = ? ");
		params.add(bean.getIdManagementReport());
		
		return dao.query(hql.toString(), params.toArray());
	}

	public boolean existemPrevisoes(ManagementColumn bean) {
		StringBuffer hql = new StringBuffer();
		hql.append(" select count(colu) ");
		hql.append(" from ForeseenQuantityColumn c ");
		hql.append(" inner join c.column colu ");
		hql.append(" where colu.idManagementColumn = ? ");
		// Counts the foreseen columns referencing this management column; the count is read as a
		// Number and compared through doubleValue, and any non-zero count means forecasts exist.
		Number result = (Number) dao.uniqueResult(hql.toString(), bean.getIdManagementColumn());
		if(result != null && result.doubleValue() != 0){
			return true;
		}
		return false;
	}

}
