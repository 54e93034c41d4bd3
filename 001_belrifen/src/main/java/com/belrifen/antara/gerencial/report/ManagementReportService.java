package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.gerencial.dao.ForeseenQuantityManagementDAO;
import com.belrifen.antara.gerencial.domain.ForeseenQuantityColumn;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.util.compartilhado.FileUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.exporter.ExportManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.File;
import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

@AntaraService
public class ManagementReportService {
	
	@Resource
	private DaoManager dao;
	
	@Resource
	private ColumnQueryFactory columnQueryFactory;

	@Resource  
	private EmpresaBO empresaBO;
	
	@Resource  
	private UsuarioAntaraBO usuarioAntaraBO;
	
	@Resource 
	private Email mailService;
	
	@Resource
	private ForeseenQuantityManagementDAO foreseenQuantityManagementDAO;
	
	/**
	 * Cria o relatório gerencial (em objetos de domínio + dados), garregando a grade de dados
	 * em memória.
	 * @param mes do relatório gerencial
	 * @param ano do relatório gerencial
	 * @param empresa 
	 * @param idManagementReport
	 * @return objeto de domínio ManagementReport e dados
	 */
	public ManagementReport createReport(Integer mes, Integer ano, Empresa empresa, Integer idManagementReport) {
		// The month is 1-based as Joda expects; the report always covers exactly one calendar
		// month, from day 1 to its last day.
		final LocalDate dataInicial = new LocalDate(ano, mes, 1);
		// For February 2024 this yields the 29th, for April the 30th, so leap years and short
		// months need no special case.
		final LocalDate dataFinal = dataInicial.dayOfMonth().withMaximumValue();
		
		// cremos um período para as consultas = do primeiro dia até o último segundo (23:59:59) 
		final DateTime dataFinal2 = dataFinal.toDateTimeAtStartOfDay().plusDays(1).minusSeconds(1);
		// The end instant is 23:59:59 of the last day, so queries see the whole final day without
		// reaching the next month.
		final Interval periodo = new Interval(dataInicial.toDateTimeAtStartOfDay(), dataFinal2);

		// primeiro carregamos as colunas selecionadas, populando os dados
		final ManagementReport report = findReport(idManagementReport);

		// Columns must be filled before any row is added, because the rows read their values from
		// the already populated column data.
		for (ManagementColumn column : report.getColumns()) {
			ColumnQuery columnQuery = columnQueryFactory.createColumnQuery(column.getType());
			columnQuery.fillColumn(empresa, periodo, column);
		}

		// depois criamos as linhas
		LocalDate currentDate = dataInicial;
		// Inclusive loop: one DateRow per day, the last day included, so a 31-day month gets 31
		// date rows plus any totals.
		while (currentDate.isBefore(dataFinal) || currentDate.isEqual(dataFinal)) {
			report.addRow(new DateRow(currentDate));

			// se temos totais parciais agendados para a data, os adicionamos
			if (report.hasPredefinedRow(currentDate)) {
				PredefinedRow predefinedRow = report.getPredefinedRow(currentDate);
				// The row index passed is the count before insertion, i.e. the position this
				// partial total will take; it sums from the predefined first day of the month up
				// to the current date.
				report.addRow(new TotalRow(report.getRowCount(), dataInicial.withDayOfMonth(predefinedRow.firstDay()), currentDate, predefinedRow));
			}

			currentDate = currentDate.plusDays(1);
		}

		// e então acrescentamos o total, caso existam as duas seguintes linhas ao relatório
		if (report.hasFinalTotal()) {
			// The final total spans the whole month and is built only after all daily and partial
			// rows exist, so its index comes after them.
			TotalRow totalRow = new TotalRow(report.getRowCount(), dataInicial, dataFinal, report.getFinalTotal());
			report.addRow(totalRow);
			if (report.hasForeseenQuantity()) {
				// Forecasts and differences depend on the final total row; without a final total
				// none of these rows are added.
				List<ForeseenQuantityColumn> columns = foreseenQuantityManagementDAO.getReportColumns(report, dataInicial.dayOfMonth().withMaximumValue(),empresa);
				ForeseenRow foreseenRow = new ForeseenRow(totalRow, columns);
				foreseenRow.setManagementReport(report);
				report.addRow(foreseenRow);				
				DifferenceRow differenceRow = new DifferenceRow(totalRow, foreseenRow);
				report.addRow(differenceRow);
				if (report.hasFinalTotalLastDay()) {
					// Determinada Coluna tem a opçao de trazer o Tototal até o dia anterior e o total do dia de hoje;
					TotalLastDayRow totalLastDayRow = new TotalLastDayRow(report.getRowCount(), dataInicial, dataFinal, new LocalDate(),report.getFinalTotalLastDay());
					report.addRow(totalLastDayRow);
					DifferenceLastDayRow differenceLastDayRow = new DifferenceLastDayRow(totalLastDayRow, foreseenRow);
					report.addRow(differenceLastDayRow);
					
				}
			}
		}

		return report;
	}

	private ManagementReport findReport(Integer idManagementReport) {
		return dao.get(ManagementReport.class, idManagementReport);
	}

	public void setDao(DaoManager dao) {
		this.dao = dao;
	}

	public void setColumnQueryFactory(ColumnQueryFactory columnQueryFactory) {
		this.columnQueryFactory = columnQueryFactory;
	}

	@AntaraTransactional
	public void save(ManagementReport bean) {
		// Forecast columns are removed before saving and re-applied afterwards; this order inside
		// one transaction keeps the report and its forecast columns consistent.
		foreseenQuantityManagementDAO.removeColumnas(bean);
		dao.save(bean);
		foreseenQuantityManagementDAO.modificaColunasAlteradas(bean);		
	}

	public List<ManagementReport> queryByExample(ManagementReport bean) {
		return (List<ManagementReport>) dao.queryByExample(ManagementReport.class, bean, new String[] { "idManagementReport" });
	}

	public void delete(ManagementReport bean) {
		dao.delete(bean);
	}

	public ManagementReport get(Integer idManagementReport) {
		ManagementReport managementReport = dao.get(ManagementReport.class, idManagementReport);

		// Forces loading of each column's data so callers can read it after the session closes.
		if (managementReport.getColumnCount() > 0) {
			for (ManagementColumn column : managementReport.getColumns()) {
				dao.initialize(column.getData());
			}
		}

		return managementReport;
	}

	@OpenSessionInView
	public void sendMail(Integer cdEmpresa, Integer idUsuario, Integer idManagementReport) {
		// Opens a session for the lookups and the report build, since createReport reads lazy
		// associations.
		sendMail(empresaBO.get(cdEmpresa) , usuarioAntaraBO.loadUsuarioAntara(idUsuario), idManagementReport);
	}
	
	public void sendMail(Empresa empresa, UsuarioAntara usuario, Integer idManagementReport) {
        LocalDate date = new LocalDate(); // Data de hoje
        // The mailed report is always for the current month up to today.
        ManagementReport report = createReport(date.getMonthOfYear(), date.getYear() ,empresa, idManagementReport);

		String tc = "1334"; // tipo consulta do relatorioGerencial
		String subject = tc + "-" + report.getReportDescription();  

		try {
			// Cria um arquivo em branco, apenas para ter um File para a rotina de enviaMail.
			File tempFile = FileUtils.createTempFile("-", "pdf", empresa.getNmFantasia(), subject);
			
			Locale locale = empresa.getIdioma().getLocale();

			// Gera o PDF correspondente ao relatório gerencial
			new ExportManager().exportToFile(new ManagementReportToPDF(report, locale), tempFile);
			
			// Envia o arquivo como anexo de e-mail.
			mailService.enviaMail(empresa, usuario, TipoMailEnum.A033_INFORME_PRODUCAO_DIARIO, subject, tempFile.toString(), subject, null);

		} catch (Exception e) {
			// Em caso de erro, altera o assunto do e-mail a ser enviado, e loga o erro no assunto...
			subject = subject + ": " + e.getLocalizedMessage();
			// On failure a mail is still sent, without attachment, carrying the error text in the
			// subject so the recipient learns that the report failed.
			mailService.enviaMail(empresa, usuario, TipoMailEnum.A033_INFORME_PRODUCAO_DIARIO, subject, null, subject, null);

			// Relança a exceção
			throw e instanceof RuntimeException ? (RuntimeException) e : new BusinessRuleException(e.getLocalizedMessage(), e.getCause());
		}
	}

	public boolean existemPrevisoes(ManagementColumn bean) {
		return foreseenQuantityManagementDAO.existemPrevisoes(bean);
	}
	/**
	 * Recupera os relatórios gerencias com colunas que geram gráfico.
	 */
	public List<ManagementReport> getManegementReportsComGraficos() {
        
	        StringBuilder hql = new StringBuilder();
	        // distinct avoids one copy of a report per chart-generating column produced by the
	        // join.
	        hql.append("select distinct mare from ManagementReport mare ");
	        hql.append(" inner join mare.columns maco ");
	        hql.append(" where maco.geraGrafico = 'S' ");
	        hql.append(" order by mare.reportDescription ");
	        
	        List<ManagementReport> result = (List<ManagementReport>) dao.query(hql.toString());
	        
	        return result;
	 }

}
