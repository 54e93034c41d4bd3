/*
 * Stores quotation lots and reads them back for screens, reports and mail. saveRetornos first
 * upserts supplier product codes through FornecedorProdutoBO, then saves each lot and each of its
 * quotations, and finally hands the lots to the winner mail service. selecionaLoteCotacao builds
 * its HQL and a matching parameter map from the filter, then walks each result's object graph with
 * dao.initialize so those associations are loaded on the returned lots. reportEmissaoLoteCotacao
 * projects lot, supplier and quotation data into flat LoteCotacaoReportView rows. geraMailPdf
 * reuses that query to fill Jasper reports, writes each to a PDF and mails it.
 */
package com.belrifen.antara.materiais.compras.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencao;
import com.belrifen.antara.materiais.compras.bo.FornecedorProdutoBO;
import com.belrifen.antara.materiais.compras.domain.Cotacao;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedorIdx;
import com.belrifen.antara.materiais.compras.domain.CotacaoItemRequisicao;
import com.belrifen.antara.materiais.compras.domain.EntregaCotacao;
import com.belrifen.antara.materiais.compras.domain.FornecedorProduto;
import com.belrifen.antara.materiais.compras.domain.LoteCotacao;
import com.belrifen.antara.materiais.compras.domain.LoteCotacaoForn;
import com.belrifen.antara.materiais.compras.domain.LoteCotacaoFornIdx;
import com.belrifen.antara.materiais.compras.domain.OutroFornecedor;
import com.belrifen.antara.materiais.compras.domain.services.CotacaoVencedoraUsuarioLiberacaoMailService;
import com.belrifen.antara.materiais.compras.dto.LoteCotacaoFilterDTO;
import com.belrifen.antara.materiais.compras.report.LoteCotacaoReportFilter;
import com.belrifen.antara.materiais.compras.report.LoteCotacaoReportView;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class LoteCotacaoDAO {
	
	/**
	 * Used for every persistence call here: saves, the two HQL queries, bean-based group by
	 * generation and association initialization.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Supplies the company's general parameters, which geraMailPdf needs to create the report
	 * context.
	 */
	@Resource
	private ParametroGeralBO parametroGeralBO;

	/**
	 * Resolves compiled report templates by file name for geraMailPdf.
	 */
	@Resource
	private ReportServer reportServer;
	
	/**
	 * Injected by explicit name; used both to upsert supplier product codes in saveRetornos and to
	 * look one up in findCodFornecedorProduto.
	 */
	@Resource(name="FornecedorProdutoBO")
	private FornecedorProdutoBO fornecedorProdutoBO;
	
	/**
	 * Receives the saved lots at the end of saveRetornos.
	 */
	@Resource
	private CotacaoVencedoraUsuarioLiberacaoMailService cotacaoVencedoraUsuarioLiberacaoMailService;
	
	/**
	 * Saves only the lot object itself; unlike saveRetornos it makes no separate save call for its
	 * quotations and runs no supplier product upsert.
	 */
	@AntaraTransactional
	public void save(LoteCotacao bean) {
		this.dao.save(bean);
	}
	
	/**
	 * The order matters: supplier product codes are upserted first, then each lot and its
	 * quotations are saved, and the mail service is called only after every save call in the loop
	 * has been made.
	 */
	@AntaraTransactional
	public void saveRetornos(List<LoteCotacao> lotesCotacoes, String usuarioStamp) {
		insertOrUpdateFornecedorProduto(lotesCotacoes, usuarioStamp);
		
		for (LoteCotacao loteCotacao : lotesCotacoes) {
			this.dao.save(loteCotacao);
			for (Cotacao cotacao : loteCotacao.getCotacao()) {
				this.dao.save(cotacao);
			}
		}
		cotacaoVencedoraUsuarioLiberacaoMailService.enviaEmailUsuarioAlcada(lotesCotacoes);
	}
	
	/**
	 * Flattens lots into lot suppliers and then into supplier quotes, and upserts each quote whose
	 * supplier product code is neither null nor empty. A whitespace-only code still passes this
	 * test. For example, a lot with two suppliers of three quotes each, one quote having an empty
	 * code, produces five upsert calls.
	 */
	private void insertOrUpdateFornecedorProduto(List<LoteCotacao> lotesCotacoes, String usuarioStamp) {
		lotesCotacoes.stream()
			         .flatMap(loco -> loco.getLoteCotacaoForn().stream())
			         .flatMap(locf -> locf.getCotacoesFornecedores().stream())
			         .filter(cofo -> StringUtils.isNotEmpty(cofo.getCodFornecedorProduto()))
			         .forEach(cofo -> fornecedorProdutoBO.insertOrUpdate(cofo, usuarioStamp));
	}

	/**
	 * The query starts from Cotacao and inner-joins its lot, so a lot with no quotation is never
	 * returned. A lot with several matching quotations would appear once per quotation, so the
	 * group by on all lot columns collapses those rows to one per lot.
	 */
	public List<LoteCotacao> selecionaLoteCotacao(LoteCotacaoFilterDTO loteCotacaoFilterDTO) {
		StringBuffer hql = new StringBuffer();
		Map<String,Object> parameters = new HashMap<>();
		
		hql.append("select loco "); 
		hql.append("from Cotacao as cota ");
		hql.append("inner join cota.loteCotacao as loco ");
		hql.append("inner join loco.empresa as empr ");
		
		// The company condition is always present, so the filter's logged-in company must be set.
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", loteCotacaoFilterDTO.getEmpresaLogada().getCdEmpresa());
		
		// Keeps only quotation rows for which no supplier quote is flagged 'S' as winner. A lot is
		// therefore returned if at least one of its quotations still has no winner.
		if (SimNao.SIM.equals(loteCotacaoFilterDTO.getSomenteNaoVencedoras())) {
			hql.append(" and not exists(select cota1 from CotacaoFornecedor as cofo1 ");
			hql.append("\t            join cofo1.cotacao as cota1 ");
			hql.append("\t\t        where cota1 = cota and cofo1.dmVencedora = 'S') ");
		}
		
		// The date range is applied only when both bounds are given; a single bound on its own is
		// ignored.
		if (loteCotacaoFilterDTO.getDtInicial() != null
				&& loteCotacaoFilterDTO.getDtFinal() != null) {
			hql.append("  and loco.dtGeracao between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", loteCotacaoFilterDTO.getDtInicial());
			parameters.put("dtFinal", loteCotacaoFilterDTO.getDtFinal());
		}
		if (loteCotacaoFilterDTO.getNrLoteCotacao() != null) {
			hql.append("  and loco.nrLoteCotacao = :nrLoteCotacao ");
			parameters.put("nrLoteCotacao", loteCotacaoFilterDTO.getNrLoteCotacao());
		}
		// isNotBlank skips null, empty and whitespace-only values, so those leave the send status
		// unfiltered.
		if (StringUtils.isNotBlank(loteCotacaoFilterDTO.getDmEnvio())) {
			hql.append("  and loco.dmEnvio = :dmEnvio ");
			parameters.put("dmEnvio", loteCotacaoFilterDTO.getDmEnvio());
		}
		// Filters on the quotation's situation, not the lot's, so a lot is returned when any one
		// of its quotations matches.
		if (StringUtils.isNotBlank(loteCotacaoFilterDTO.getDmSituacao())) {
			hql.append("  and cota.dmSituacao = :dmSituacao ");
			parameters.put("dmSituacao", loteCotacaoFilterDTO.getDmSituacao());
		}
		hql.append(" group by ");
		// Lists the lot's mapped columns under the loco alias, which the group by needs because
		// the select returns the whole lot entity.
		hql.append(dao.createGroupByForBean(LoteCotacao.class, "loco"));
		
		hql.append(" order by loco.nrLoteCotacao ");
		
		List<LoteCotacao> result = this.dao.namedQuery(hql.toString(), parameters);
		// Each result's company, quotations, lot suppliers and their nested associations are
		// passed to dao.initialize so they come back loaded with the lots.
		for (LoteCotacao loteCotacao : result) {
			this.dao.initialize(loteCotacao.getEmpresa());
			
			for (Cotacao cotacao : loteCotacao.getCotacao()) {
				for (CotacaoItemRequisicao cire : cotacao.getCotacoesItensRequisicoes()) {
					// Loads the requisition item's situation, its requisition and its maintenance
					// order for every item linked to the quotation.
					this.dao.initialize(cire.getItemRequisicaoMaterial().getDmSituacao());
					this.dao.initialize(cire.getItemRequisicaoMaterial().getRequisicaoMaterial());
					this.dao.initialize(cire.getItemRequisicaoMaterial().getOrdemServicoManut());
				}
				
				OrdemServicoManutencao ordemServicoManutencao = cotacao.getOrdemServicoManut();
				// The quotation's maintenance order is optional; its type, machine and mechanic
				// are loaded only when an order is present.
				if (ordemServicoManutencao != null) {
					this.dao.initialize(ordemServicoManutencao);
					this.dao.initialize(ordemServicoManutencao.getTipoOSManutencao());
					this.dao.initialize(ordemServicoManutencao.getMaquina());
					this.dao.initialize(ordemServicoManutencao.getMecanico());
				}
				
				this.dao.initialize(cotacao.getUnidadeMedida());
				this.dao.initialize(cotacao.getUnidadeMedidaGer());
				this.dao.initialize(cotacao.getCotacoesFornecedores());
			}
			
			for (LoteCotacaoForn loteCotacaoForn : loteCotacao.getLoteCotacaoForn()) {
				// The payment condition may be null; its installments are loaded one by one only
				// when a condition exists.
				if (loteCotacaoForn.getCondicaoPagamento() != null) {
					this.dao.initialize(loteCotacaoForn.getCondicaoPagamento());
					for (ParcelaCondicaoPagto parcela : loteCotacaoForn.getCondicaoPagamento().getParcelasCondicoesPagtos()) {
						this.dao.initialize(parcela);
					}
				}
				this.dao.initialize(loteCotacaoForn.getTipoFrete());
				this.dao.initialize(loteCotacaoForn.getTransportadora());
				this.dao.initialize(loteCotacaoForn.getTipoFrete());
				this.dao.initialize(loteCotacaoForn.getFornecedor());
				
				// Each index row is expected to carry an indexing parameter, since its economic
				// index is reached without a null check.
				for (LoteCotacaoFornIdx loteCotacaoFornIdx : loteCotacaoForn.getLotesCotacoesFornIdx()) {
					this.dao.initialize(loteCotacaoFornIdx.getParametroIndexador().getIndiceEconomico());
				}
				
				// For each supplier quote, loads its own terms and, through its quotation, the
				// product, unit, buyer, index and maintenance order, then its deliveries and index
				// rows.
				for (CotacaoFornecedor cotacaoFornecedor : loteCotacaoForn.getCotacoesFornecedores()) {
					this.dao.initialize(cotacaoFornecedor.getCondicaoPagamento());
					this.dao.initialize(cotacaoFornecedor.getFornecedor());
					this.dao.initialize(cotacaoFornecedor.getTipoFrete());
					this.dao.initialize(cotacaoFornecedor.getTransportadora());
					this.dao.initialize(cotacaoFornecedor.getCotacao().getProduto());
					this.dao.initialize(cotacaoFornecedor.getCotacao().getUnidadeMedida());
					this.dao.initialize(cotacaoFornecedor.getCotacao().getComprador());
					this.dao.initialize(cotacaoFornecedor.getCotacao().getIndiceEconomico());
					this.dao.initialize(cotacaoFornecedor.getCotacao().getOrdemServicoManut());
					
					for (EntregaCotacao entregaCotacao : cotacaoFornecedor.getEntregasCotacoes()) {
						this.dao.initialize(entregaCotacao);
						this.dao.initialize(entregaCotacao.getEmpresaPagadora());
						this.dao.initialize(entregaCotacao.getPessoaEntrega());
					}
					
					for (CotacaoFornecedorIdx cofoIdx : cotacaoFornecedor.getCotacoesFornecedoresIdx()) {
						this.dao.initialize(cofoIdx.getParametroIndexador().getIndiceEconomico());
					}
					
				}
			}
			
		}
		
		return result;
	}
	
	/**
	 * Returns one row per supplier quote, with aliases named after the properties of
	 * LoteCotacaoReportView that the projection fills. Only the company join is inner, so a lot
	 * without suppliers still yields a row whose supplier and quotation columns are null.
	 */
	public List<LoteCotacaoReportView> reportEmissaoLoteCotacao(LoteCotacaoReportFilter filter) throws AntaraException {
	    StringBuffer hql = new StringBuffer();
	    Map<String,Object> parameters = new HashMap<>();
	    hql.append("select empr.cdEmpresa as cdEmpresa ");
	    hql.append("      ,empr.nmRazaoSocial as nmEmpresa ");
	    hql.append("      ,loco.dtGeracao as dtGeracao ");
	    hql.append("      ,loco.nrLoteCotacao as nrLoteCotacao ");
	    hql.append("      ,locf.peDesconto as peDesconto ");
	    hql.append("      ,forn.cdPessoa as cdFornecedor ");
	    hql.append("      ,forn.nmFantasia as nmFornecedor ");
	    hql.append("      ,forn.nmEndereco as nmEndereco ");
	    hql.append("      ,forn.dmCnpjCpf as dmCnpjCpf ");
	    hql.append("      ,cofo.nmContato as nmContato ");
	    hql.append("      ,forn.txEmail as txEmail ");
	    hql.append("      ,copa.nmCondicaoPagamento as nmCondicaoPagamento ");
	    hql.append("      ,cota.nrCotacao as nrCotacao ");
	    hql.append("      ,cota.qtCotacao as qtCotacao ");
	    hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
	    hql.append("      ,prod.cdProduto as cdProduto ");
	    hql.append("      ,prod.nmProduto as nmProduto ");
	    hql.append("      ,cofo.vlUnitario as vlUnitario ");
	    hql.append("      ,comp.nmRazaoSocial as nmComprador ");
	    hql.append("      ,moed.nmMoeda as nmMoeda ");
	    hql.append("      ,inec.nmSiglaIndiceEconomico as nmSiglaIndiceEconomico ");
	    hql.append("\t  ,cofo.txObservacao as txObservacaoCotacaoFornecedor ");
	    hql.append("from LoteCotacao as loco ");
	    hql.append("inner join loco.empresa             as empr ");
	    hql.append("left join loco.loteCotacaoForn      as locf ");
	    hql.append("left join locf.cotacoesFornecedores as cofo ");
	    hql.append("left join cofo.cotacao              as cota ");
	    hql.append("left join cota.indiceEconomico      as inec ");
	    hql.append("left join inec.moeda                as moed ");
	    hql.append("left join cota.comprador\t\t    as comp ");
	    hql.append("left join cota.unidadeMedida\t \tas unme ");
	    hql.append("left join cota.produto              as prod ");
	    hql.append("left join locf.fornecedor           as forn ");
	    hql.append("left join locf.condicaoPagamento    as copa ");
	    hql.append("where empr.cdEmpresa = :cdEmpresa ");
	    parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
	    
	    // With only the initial date the lot must match that exact date, and with both dates it
	    // must fall between them. A final date given without an initial date is ignored. For
	    // example, dtInicial set and dtFinal null produces "loco.dtGeracao = :dtInicial".
	    if(filter.getDtInicial() != null) {
	        parameters.put("dtInicial", filter.getDtInicial());
	        if(filter.getDtFinal() != null) {
	            hql.append(" and loco.dtGeracao between :dtInicial and :dtFinal ");
	            parameters.put("dtFinal", filter.getDtFinal());
	        } else {
	            hql.append(" and loco.dtGeracao = :dtInicial ");
	        }
	    }
	    // The parser turns the selected lot numbers into a condition on loco.nrLoteCotacao, and
	    // its output is appended as is. Nothing is added to the parameter map for it.
	    if(filter.getNrLotesSelecionados() != null) {
	        HQLRangeParser parser = new HQLRangeParser();
	        parser.parse("loco.nrLoteCotacao", filter.getNrLotesSelecionados(), true);
	        hql.append(" and ").append(parser.hql());
	    }
	    // Compares the lot entity directly, which narrows the rows to that single lot.
	    if(filter.getLoteCotacao() != null) {
	        hql.append(" and loco = :loteCotacao ");
	        parameters.put("loteCotacao", filter.getLoteCotacao());
	    }
	    // Filters on the lot supplier's person code.
	    if(filter.getFornecedor() != null) {
	        hql.append(" and forn.cdPessoa = :cdFornecedor ");
	        parameters.put("cdFornecedor", filter.getFornecedor().getCdPessoa());
	    }
	    if(StringUtils.isNotBlank(filter.getDmEnvio())) {
	        hql.append(" and loco.dmEnvio = :dmEnvio ");
	        parameters.put("dmEnvio", filter.getDmEnvio());
	    }
	    
	    // Because cofo is left-joined, this condition also drops rows that have no supplier quote
	    // at all.
	    if(filter.isVencedora()) {
	    	hql.append(" and cofo.dmVencedora = 'S' ");
	    }
	    
	    // The ordering groups rows by lot, then supplier, then quotation number, which is the
	    // sequence the report rows arrive in.
	    hql.append(" order by loco.nrLoteCotacao, locf.fornecedor, cota.nrCotacao ");	    
	    
	    List<LoteCotacaoReportView> list = this.dao.namedQuery(LoteCotacaoReportView.class, hql.toString(), parameters);
	    
	    return list;
	}
	
	 /**
	  * Exports the lot report for one lot supplier to a PDF and mails it to mailCliente. It then
	  * does the same for each extra supplier listed on the lot supplier. A JRException is
	  * printed and then rethrown; other failures propagate to the caller.
	  */
	 public void geraMailPdf(LoteCotacao loteCotacao, LoteCotacaoForn loteCotacaoForn,
	            Empresa empresaLogada, IndiceEconomico indiceEconomico,
	            UsuarioAntara usuarioLogado, String mailCliente,
	            Locale locale) throws Exception {
	        // The attachment path depends only on the lot number, so lot 15 gives
	        // enviamail/lc15.pdf under the user's home. Every PDF this call produces is written to
	        // that same path. mkdir creates only the last directory level.
	        try {
	            // get user home path
	            String homePath = System.getProperty("user.home");

	            // get system separator
	            String fileSeparator = System.getProperty("file.separator");

	            // file directory
	            File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator);

	            // attachment file (absolute path + file name)
	            String nomeCaminhoArq = file.getAbsolutePath() + fileSeparator + "lc" + loteCotacao.getNrLoteCotacao() + ".pdf";

	            // verify if the directory exists, if not create it
	            if (!file.exists())
	                file.mkdir();

	            // get parameter
	            ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(empresaLogada);

	            // initialize Report Context
	            ReportContext context = ReportContext.createContext(empresaLogada, parametroGeral);

	            // These values become the Jasper report parameters, and both issue bounds hold the
	            // lot's generation date.
	            context.putParameter("empresa", empresaLogada);
	            context.putParameter("nrEmissaoDe", loteCotacao.getDtGeracao());
	            context.putParameter("nrEmissaoAte", loteCotacao.getDtGeracao());
	            context.putParameter("nrLoteCotacao", loteCotacaoForn.getLoteCotacao().getNrLoteCotacao());
	            context.putParameter("fornecedor", loteCotacaoForn.getFornecedor());
	            context.putParameter("indiceEmpresa", indiceEconomico);
	            context.putParameter("ANTARA_PROGRAMA", "352");
	            context.putParameter("MESSAGES",
	                    ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", context.getLocale()));
	            context.setLocale(locale);
	            
	            // The filter reuses reportEmissaoLoteCotacao, so this PDF's rows come from the
	            // same query the emission report uses.
	            LoteCotacaoReportFilter filter = new LoteCotacaoReportFilter();
	            filter.setEmpresa(empresaLogada);
	            // These filter values narrow the report to this lot, its generation date and this
	            // supplier.
	            filter.setDtInicial(loteCotacao.getDtGeracao());
	            // With both dates equal, the query takes the between branch, so dtGeracao between
	            // d and d matches only that day.
	            filter.setDtFinal(loteCotacao.getDtGeracao());
	            filter.setLoteCotacao(loteCotacaoForn.getLoteCotacao());
	            filter.setFornecedor(loteCotacaoForn.getFornecedor());
	            filter.setIndiceEmpresa(indiceEconomico);
	            // These rows feed the main template for this lot supplier.
	            List<LoteCotacaoReportView> list = this.reportEmissaoLoteCotacao(filter);
	            
	            JasperPrint jp =
	                JasperFillManager
	                    .fillReport(
	                            reportServer
	                                .getReport("loteCotacaoRep.jasper"),
	                        context.getParameters(), 
	                        new JRBeanCollectionDataSource(list));

	            // get the pdf file
	            JasperExportManager.exportReportToPdfFile(jp, nomeCaminhoArq);
	            
	            // get body text
	            StringBuffer corpoTexto = new StringBuffer();
	            
	            // add the most simple data to the body msg
	            // add the issuing company
	            corpoTexto.append(DefaultMessages.get("EMPRESA")+" : "+empresaLogada.getNmFantasia()+"\n");

	            // add the quotation batch number
	            corpoTexto.append(DefaultMessages.get("LOTE_COTACAO")+" : "+loteCotacao.getNrLoteCotacao()+"\n");
	            
	            // The mail sender is created by name through XMLBusinessFactory and cast to Email.
	            Email eMail = (Email)XMLBusinessFactory.create("Email");
	            
	            // Sends the PDF just written to mailCliente as an attachment. The subject is the
	            // lot-for-quotation message followed by the company's trade name.
	            eMail.enviaMail(empresaLogada, usuarioLogado,
	                    TipoMailEnum.A003_PEDIDO_COMPRA,
	                    corpoTexto.toString(), nomeCaminhoArq,
	                    DefaultMessages.get("LOTE_PARA_COTACAO")+" - "+empresaLogada.getNmFantasia(),
	                    mailCliente,new Boolean(true));
	            
	            // When the list of extra suppliers is empty, only the mail above is sent.
	            if (!loteCotacaoForn.getOutroFornecedor().isEmpty())
	            {
	            	for (OutroFornecedor outroFornecedor : loteCotacaoForn.getOutroFornecedor())
	            	{	            		 
	            		 // The same filter object carries over the lot, date and supplier
	            		 // conditions from the first report, and only its extra-supplier value
	            		 // changes on each pass.
	            		 filter.setOutroFornecedor(outroFornecedor);
	            		 
	  	                 // The extra supplier's name, contact, e-mail and observation are placed
	  	                 // on the shared context and overwritten on every pass, so each fill sees
	  	                 // only the current supplier's values.
	  	                 List<LoteCotacaoReportView> listOutro = this.reportEmissaoLoteCotacao(filter);
	            		
	  	                 context.putParameter("NOME_FORNECEDOR", (outroFornecedor.getNmFornecedor() == null) ? null : outroFornecedor.getNmFornecedor());
		            	 context.putParameter("NOME_CONTATO", (outroFornecedor.getNmContato() == null) ? null : outroFornecedor.getNmContato());
		            	 context.putParameter("E_MAIL", (outroFornecedor.getTxEmail() == null) ? null : outroFornecedor.getTxEmail());
		            	 context.putParameter("OBSERVACAO", (outroFornecedor.getTxObservacao() == null) ? null : outroFornecedor.getTxObservacao());
		            	 
	            		
		                 // Extra suppliers get a separate template, filled from the shared context
		                 // parameters and this pass's rows.
		                 JasperPrint jpOutro =
		                     JasperFillManager
		                         .fillReport(
		                                     reportServer
		                                         				 .getReport("loteCotacaoOutroFornecedorRep.jasper"),
		                                     context.getParameters(),
		                                     new JRBeanCollectionDataSource(listOutro));
		                 
		                 // get the pdf file
		                 JasperExportManager.exportReportToPdfFile(jpOutro, nomeCaminhoArq);
		                 
		                 // Mails the current PDF to the extra supplier's own address. Since every
		                 // pass writes to the same path, the file is replaced before each send;
		                 // two extra suppliers give three mails in total.
		                 eMail.enviaMail(empresaLogada, usuarioLogado,
 	                            TipoMailEnum.A003_PEDIDO_COMPRA,
 	                            corpoTexto.toString(), nomeCaminhoArq,
 	                            DefaultMessages.get("LOTE_PARA_COTACAO")+" - "+empresaLogada.getNmFantasia(),
 	                            outroFornecedor.getTxEmail(),new Boolean(true));
	            	}
	            }
	            
	        } catch (JRException e) {
	            e.printStackTrace();
	            throw e;
	        }
	    }
	 
	 /**
	  * Looks up the supplier-product record for the quote's supplier, its quotation's product and
	  * the given company. It returns that record's supplier product code, or null when no record
	  * exists.
	  */
	 public String findCodFornecedorProduto(CotacaoFornecedor cotacaoFornecedor, Empresa empresa) {
		 Pessoa fornecedor = cotacaoFornecedor.getFornecedor();
		 Produto produto = cotacaoFornecedor.getCotacao().getProduto();
		 
		 FornecedorProduto fornecedorProduto = fornecedorProdutoBO.getFornecedorProduto(produto, fornecedor, empresa);
		 
		 return fornecedorProduto != null ? fornecedorProduto.getCdProdutoFornecedor() : null;
	 }
}
