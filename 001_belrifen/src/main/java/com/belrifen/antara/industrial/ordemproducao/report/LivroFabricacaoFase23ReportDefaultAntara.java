/*
 * Produces the phase 3 manufacturing-book print with output quantities converted to a unit the
 * user chooses. print first checks that a conversion exists. It then loads rows through the DAO
 * using context parameters and adds each production order's stock balance to its row. Next it
 * converts managerial and principal quantities, sorts rows by order type code and fills the
 * default template. The helpers change and return the very list they receive, so the balance step,
 * the conversions and the sort all act on one list. That list feeds both the main data source and
 * the order-type summary.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.FaseLivroFabricacao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.LivroFabricacaoDAO;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoDAO;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoReportBO;
import com.belrifen.antara.industrial.ordemproducao.domain.LivroFabricacaoView;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchDTO;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.JNDIContext;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService(value = "LivroFabricacaoFase23ReportDefaultAntara")
public class LivroFabricacaoFase23ReportDefaultAntara implements GenericReport{

	@Resource
	OrdemProducaoReportBO ordemProducaoReportBO;

	@Resource
	private LivroFabricacaoDAO livroFabricacaoDAO;
	
	@Resource
	private ReportServer reportServer;
	
	@Resource
	private FatorConversaoBO fatorConversaoBO;
	@Resource
	private OrdemProducaoDAO ordemProducaoDAO;

	public LivroFabricacaoFase23ReportDefaultAntara() {
		super();
	}

	@Override
	public JasperPrint print(ReportContext context) throws AntaraException {
		JasperPrint jp = null;
		List<LivroFabricacaoReportView> listLivroFabricacao = new ArrayList();
		List<LivroFabricacaoReportView> reportList = new ArrayList();
		LocalDate dtInicio = null;
		LocalDate dtFim = null;
		LivroFabricacaoView bean = (LivroFabricacaoView)context.getParameterValue("bean");
		Empresa empresa = (Empresa)context.getParameterValue("empresa");
		
		
		// This check runs before the try block, so its exception reaches the caller directly
		// instead of being wrapped by the catch below; equal units need no factor.
		if(!bean.getUnidadeMedidaEmpresa().equals(bean.getUnidadeMedidaConversao()) 
				&& !fatorConversaoBO.existeFatorConversao(bean.getUnidadeMedidaEmpresa(), bean.getUnidadeMedidaConversao()))
			
			throw new RuntimeException(bean.getUnidadeMedidaConversao().getCdUnidadeMedida()+", "+bean.getUnidadeMedidaEmpresa().getCdUnidadeMedida()+" "+DefaultMessages.get("NAO_EXISTE_FATOR_CONVERSAO_PARA_AS_UNIDADES_SELECIONADAS"));
		
		try{
			
			JasperReport report = reportServer.getReport("livroFabricacaoFase23DefaultRep.jasper");
			context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));
			context.putParameter("REPORT_LOCALE", context.getLocale());
			context.putParameter("LIST_ANIMAL", listLivroFabricacao);
			context.putParameter("TITLE", DefaultMessages.get("LIVRO_FABRICACAO")+" "+FaseLivroFabricacao.FASE_III);
			context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));
			// A transfer start date switches the whole range to the transfer dates, even when the
			// transfer end is null; otherwise the production start and end are used.
			if( bean.getDtTransferenciaInicio() != null){
				dtInicio = bean.getDtTransferenciaInicio();
				dtFim = bean.getDtTransferenciaFim();
			}else{
				dtInicio = bean.getDtInicio();
				dtFim = bean.getDtFim();
				
			}

			context.putParameter("dtInicialHql", dtInicio);
			context.putParameter("dtFinalHql", dtFim);
			context.putParameter("dtInicial", dtInicio);
			context.putParameter("dtFinal", dtFim);
			context.putParameter("DT_INICIAL", dtInicio);
			context.putParameter("DT_FINAL", dtFim);
			context.putParameter("DT_INICIAL_CAB", DateTimeFormat.shortDate().print(dtInicio));
			// With no end date the header repeats the start date: when only the start is set, both
			// header fields show that same date.
			context.putParameter("DT_FINAL_CAB", DateTimeFormat.shortDate().print(dtFim != null ? dtFim : dtInicio));
			context.putParameter("ordemProducaoHql", bean.getNrOrdemProducao());
			context.putParameter("ordemProducao", bean.getNrOrdemProducao());
			context.putParameter("clienteHql", (bean.getCliente()!= null ? bean.getCliente().getCdPessoa() : null ));

			context.putParameter("tipoOrdemProducaoHql", (bean.getTipoOrdemProducao() != null ? bean.getTipoOrdemProducao().getIdTipoOrdemProducao() : null));
			context.putParameter("dmSituacaoHql", bean.getSituacaoOrdemProducao());

			context.putParameter("dmSituacao", (bean.getSituacaoOrdemProducao() != null ? bean.getSituacaoOrdemProducao().toString() : DefaultMessages.get("TODAS")));

			context.putParameter("empresaHql", empresa);
			context.putParameter("fase", bean.getFaseLivroFabricacao());
			
			context.putParameter("SUBREPORT_RESUMO_TIPO_ORDEM_PRODUCAO", JNDIContext.class.getResource("/relatorios/resumoTipoOrdemProducaoSubDefaultRep.jasper"));
			// Runs after the filters above are stored, because the DAO gets its criteria through
			// the context it is given.
			listLivroFabricacao = livroFabricacaoDAO.reportQueryLivroFabricacaoFase3Haas(context);
			List<Integer> idsOps = criaListIdsOps(listLivroFabricacao);
			// With no rows, no balance query is made and reportList stays the empty list created
			// above, so the main data source is empty.
			if(idsOps.size() > 0){
				List<SaldoProdutoBatchDTO> saldosSaidasOp = ordemProducaoDAO.getSaldoOps(idsOps);
				reportList = setSaldoOpListLivroFabricacaoReportView(listLivroFabricacao, saldosSaidasOp);
			}
			// Balances are already applied at this point. Conversion and sorting happen in place,
			// so when balances were loaded the main data source shares these converted, sorted
			// rows.
			context.putParameter("RESUMO_TIPO_ORDEM_PRODUCAO", converteUnidadesOps(listLivroFabricacao, bean));
			
			context.putParameter("ANTARA_PROGRAMA", context.getIdPrograma());
			context.putParameter("SERVER_DATETIME", new Date());
			
			jp = JasperFillManager.fillReport(report,context.getParameters(), new JRBeanCollectionDataSource(reportList));
			return jp;
		}catch (Exception e) {
			throw  new RuntimeException(e);
		}
	}

	private List<LivroFabricacaoReportView> converteUnidadesOps(List<LivroFabricacaoReportView> listLivroFabricacao,
			LivroFabricacaoView bean) throws AntaraException {
		for(LivroFabricacaoReportView livro: listLivroFabricacao){
			setGerencialConvertido(bean, livro);
			setPrincipalConvertido(livro);

		}
		
		// Sorts in place by order type code; each row needs a non-null code, since compareTo is
		// called on the first argument's code.
		Collections.sort(listLivroFabricacao, new Comparator<LivroFabricacaoReportView>(){
			@Override
			public int compare(LivroFabricacaoReportView o1,	LivroFabricacaoReportView o2) {
				return o1.getCdTipoOrdemProducao().compareTo(o2.getCdTipoOrdemProducao());
			}
		});
		
		return listLivroFabricacao;
	}

	/**
	 * Converts the principal quantity from the row's unit to the unit of its production order type
	 * and stores it beside the original.
	 */
	private void setPrincipalConvertido(LivroFabricacaoReportView livro)	throws AntaraException {
		Double qtPrincipal = fatorConversaoBO.converteValores(livro.getIdUnidadeMedida(), livro.getIdUnidadeMedidaTipoOp(), livro.getQtPrincipal());
		livro.setQtPrincipalConvertido(qtPrincipal);
	}

	/**
	 * Stores a ratio, not a total: the managerial quantity converted to the chosen unit, divided
	 * by the principal quantity. For example, 300 converted over 100 principal gives 3.0. The
	 * division is done in floating point, so a zero principal yields Infinity or NaN instead of an
	 * exception. The unit label becomes the chosen unit's code.
	 */
	private void setGerencialConvertido(LivroFabricacaoView bean,	LivroFabricacaoReportView livro)throws PersistenceMechanismException {
		Double qtGerencialConvertido = fatorConversaoBO.converteValores(livro.getIdUnidadeMedidaGer(), bean.getUnidadeMedidaConversao().getIdUnidadeMedida(), livro.getQtGerencial());
		Double areaPorPele = qtGerencialConvertido / livro.getQtPrincipal();
		livro.setQtGerencialConvertido(areaPorPele);
		livro.setUnidadeGerencial(bean.getUnidadeMedidaConversao().getCdUnidadeMedida());
	}

	/**
	 * Collects one id per row in row order; duplicate order ids are kept.
	 */
	private List<Integer> criaListIdsOps(List<LivroFabricacaoReportView> listLivroFabricacao) {
		List<Integer> idsOps = new ArrayList();
		for(LivroFabricacaoReportView livroFabricacaoReportView : listLivroFabricacao){
			idsOps.add(livroFabricacaoReportView.getIdOrdemProducao());
		}
		return idsOps;
		
	}

	/**
	 * Each row's balance grows by every balance record whose batch belongs to the same production
	 * order, converted from that order's unit to the row's unit. For example, records of 10 and 5
	 * with a factor of 1 add 15. Rows that share an order each receive the full sum. Every balance
	 * batch is cast to OrdemProducaoBatch.
	 */
	private List<LivroFabricacaoReportView> setSaldoOpListLivroFabricacaoReportView(List<LivroFabricacaoReportView> listLivroFabricacao,List<SaldoProdutoBatchDTO> saldosOp) throws AntaraException	 {
		fatorConversaoBO.pesquisaFatoresConversoes();
		for(LivroFabricacaoReportView livro : listLivroFabricacao){
			for (SaldoProdutoBatchDTO saldoProd : saldosOp){ 
				OrdemProducao opBatch = ((OrdemProducaoBatch)saldoProd.getBatch()).getOrdemProducao();
				// Comparing intValue avoids Integer reference equality, which fails for boxed
				// values outside the cached range.
				if(livro.getIdOrdemProducao().intValue() == opBatch.getIdOrdemProducao().intValue()){

					Double qtPelesConvertido = fatorConversaoBO.converteValores(opBatch.getUnidadeMedida().getIdUnidadeMedida(), livro.getIdUnidadeMedida(),saldoProd.getQtEstoque());
					livro.setSaldoOp(livro.getSaldoOp() + qtPelesConvertido);
				}
			}
		}
		return listLivroFabricacao;
	}
	
	@Override
	public String getName() {
		return "Livro Fabricacao Fase 23 Default Antara";
	}
}
