/*
 * Builds a weighing-cost report as a JasperReports print and mails it, either as a PDF attachment
 * or as a no-data notice. The static enviaMail gets the service from XMLBusinessFactory and calls
 * mail. mail loads the company, economic index and user, fills a CustoProducaoFilter whose
 * emission window counts back from today, and calls montaReport. montaReport fetches costs from
 * CustoPesagemPorOPService, keeps the nested entries that pass the production-order filters, sorts
 * them by the break type and fills the template chosen by getReportName, using parameters from
 * montaParameters. envia then exports and sends the result through the Email component.
 */
package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.enums.TipoQuebraCustoPesagemPorArtigo;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.industrial.consumo.bo.CustoPesagemPorOPService;
import com.belrifen.antara.industrial.custo.domain.CustoPesagemOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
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
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class MailCustoPesagemService
{
	@Resource private CustoPesagemPorOPService custoPesagemPorOPService;
	@Resource(name = "EmpresaBO") private EmpresaBO empresaBO;
	@Resource(name="IndiceEconomicoBO") private IndiceEconomicoBO indiceEconomicoBO;
	@Resource private UsuarioAntaraBO usuarioAntaraBO;
	@Resource private ReportServer server;
	@Resource private ParametroGeralBO parametroGeralBO;
	
	/**
	 * Returns null in three cases: the service finds no costs, no nested entry survives the order
	 * filters, or filling the template throws JRException. Callers must treat null as "no report".
	 */
	public JasperPrint montaReport(CustoProducaoFilter filter)
	{
		Map<String, Object> parameters = montaParameters(filter);
		List<CustoPesagemOrdemProducao> custosPesagens = custoPesagemPorOPService.custoPesagemPorOp(filter);
		
		if (custosPesagens.size() > 0)
		{
			List<CustoPesagemOrdemProducao> custosPesagensOps = new ArrayList<CustoPesagemOrdemProducao>();
			// Only the nested entries from getCustosPesagensOrdensProducoes are collected. The
			// top-level objects returned by the service act as containers and are never added to
			// the report list themselves.
			for (CustoPesagemOrdemProducao custoPesagemOrdemProducao : custosPesagens)
			{
				for (CustoPesagemOrdemProducao custoPesagemOrdemProducao2 : custoPesagemOrdemProducao.getCustosPesagensOrdensProducoes())
				{
					// An explicit order id takes priority over the order-number range. The ids are
					// compared through toString, so they match on their printed value.
					if (filter.getIdOrdemProducao() != null)
					{
						if (filter.getIdOrdemProducao().toString().equals(custoPesagemOrdemProducao2.getIdOrdemProducao().toString()))
						{
							custosPesagensOps.add(custoPesagemOrdemProducao2);
						}
					}
					else
					{
						if (filter.getNrOrdemProducaoInicial() != null)
						{
							Integer nrOrdemProducao = custoPesagemOrdemProducao2.getNrOrdemProducao();
							int nrOrdemInicial = filter.getNrOrdemProducaoInicial();
							if (filter.getNrOrdemProducaoFinal() != null)
							{
								int nrOrdemFinal = filter.getNrOrdemProducaoFinal();
								
								// Steps nrOrdemInicial up to nrOrdemFinal looking for the entry's
								// number, which works as an inclusive range test. With range
								// 100..105, order 103 is added once and the break ends the scan,
								// while order 106 is skipped. nrOrdemInicial is a new local for
								// each entry, so the stepping does not carry over.
								for (; nrOrdemInicial <= nrOrdemFinal; nrOrdemInicial++)
								{
									if (nrOrdemProducao.intValue() == nrOrdemInicial)
									{										
										custosPesagensOps.add(custoPesagemOrdemProducao2);
										break;
									}
								}
							}
							else
							{
								if (nrOrdemProducao.intValue() == nrOrdemInicial)
								{
									custosPesagensOps.add(custoPesagemOrdemProducao2);
									break;
								}
							}							
						}
						else
						{
							if (filter.getNrOrdemProducaoFinal() != null)
							{
								Integer nrOrdemProducao = custoPesagemOrdemProducao2.getNrOrdemProducao();
								int nrOrdemFinal = filter.getNrOrdemProducaoFinal();
								
								if (nrOrdemProducao.intValue() == nrOrdemFinal)
								{										
									custosPesagensOps.add(custoPesagemOrdemProducao2);
								}
							}
							else
							{
								// With no id and no order numbers in the filter, every nested
								// entry is kept. Scheduled mails take this path, because
								// createFilter and mail set none of these fields.
								custosPesagensOps.add(custoPesagemOrdemProducao2);
							}				
						}
					}
				}
			}
			
			if(custosPesagensOps == null || custosPesagensOps.size() == 0)
				return null;
			
			// Sorting happens in place before the list reaches the table model, so
			// JRTableModelDataSource receives the rows already in break order.
			ordenaResult(custosPesagensOps, filter);
			MailCustoPesagemTableModel tableModel = new MailCustoPesagemTableModel();
			tableModel.setData(custosPesagensOps);
			JRTableModelDataSource tableModelDataSource = new JRTableModelDataSource(tableModel);
			
			JasperPrint jasper;
			try 
			{
				// The template is chosen from the same break type that drove the sort above.
				jasper = JasperFillManager.fillReport(server.getReport(getReportName(filter)), parameters, tableModelDataSource);
			} 
			catch (JRException e) 
			{
				e.printStackTrace();
				return null;
			}
			
			return jasper;
			}
		else
		{
			return null;
		}
	}
		
	/**
	 * The company, economic index and break type are dereferenced here without null checks, so
	 * they must be set before montaReport runs. mail sets the first two, and createFilter sets the
	 * break.
	 */
	private Map<String, Object> montaParameters(CustoProducaoFilter filter)
	{
		Map<String, Object> parameter = new HashMap<String, Object>();
		
		ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(filter.getEmpresa());
		ReportContext context = ReportContext.createContext(filter.getEmpresa(), parametroGeral);
		context.setLocale(filter.getLocale());
		
		// Optional filter values become null parameters when absent. The template therefore gets
		// null, not an empty string, for situation, composition, client, article, color, order and
		// order type.
		parameter.put("SITUACAO_OP", filter.getDmSituacaoOp() == null ? null : DomainFactory.situacaoOrdemProducao().getDomainOption(filter.getDmSituacaoOp()).getMeaning());
		// An empty program number falls back to the fixed code 468, the same code envia puts at
		// the start of the subject and the file name.
		parameter.put("ANTARA_PROGRAMA", StringUtils.isEmpty(filter.getNrProgramaAntara()) ? "468" : filter.getNrProgramaAntara());
		
		parameter.put("CD_EMPRESA_LOGADA", filter.getEmpresa().getCdEmpresa());
		parameter.put("NM_EMPRESA_LOGADA", filter.getEmpresa().getNmFantasia());
		// DateTimeFormat.shortDate() is not given the filter locale, so the emission dates print
		// in the formatter's default locale. The messages and bundle below use context.getLocale()
		// instead.
		parameter.put("EMISSAO_DE",  DateTimeFormat.shortDate().print(filter.getDtEmissaoDe()));
		parameter.put("EMISSAO_ATE", DateTimeFormat.shortDate().print(filter.getDtEmissaoAte()));
		
		parameter.put("COMPOSICAO", filter.getIdComposicao() == null ? null : filter.getIdComposicao().toString());
		parameter.put("CLIENTE", StringUtils.isEmpty(filter.getHqlCliente()) ? null : filter.getHqlCliente());
		parameter.put("ARTIGO", StringUtils.isEmpty(filter.getHqlArtigo()) ? null : filter.getHqlArtigo());
		parameter.put("COR", StringUtils.isEmpty(filter.getHqlCor()) ? null : filter.getHqlCor());
		parameter.put("ORDEM_PRODUCAO", filter.getOrdemProducao() == null ? null : filter.getOrdemProducao().toFormatedString());
		parameter.put("TIPO_ORDEM_PRODUCAO", StringUtils.isEmpty(filter.getHqlTipoOrdemProducao()) ? null : filter.getHqlTipoOrdemProducao());
		parameter.put("INDICE_ECONOMICO", filter.getIndiceEconomico().getNmMoedaPlural());
		parameter.put("CD_INDICE_ECONOMICO", filter.getIndiceEconomico().getNmSiglaIndiceEconomico());
		parameter.put("TIPO_VALOR_CUSTO", DomainFactory.tipoValorCustoDemonstrativo().getDomainOption(filter.getDmTipoValorCusto()).getMeaning().toString());
		parameter.put("TIPO_QUEBRA", filter.getDmQuebraRelatorio().getValue());
		parameter.put("TIPO_QUEBRA_DESCRICAO", filter.getNmQuebraRelatorio());
		
		// Locale-dependent resources come from the ReportContext, which received the filter locale
		// above. mail sets that locale from the company's language.
		parameter.put("MESSAGES", DefaultMessages.getResource(context.getLocale()));
		parameter.put("ANTARA_LOGO", context.getLogoAntara().getImage());
		parameter.put("SERVER_DATETIME", DateUtils.convertStringComHorario(Calendar.getInstance().getTime(), true, true));
		parameter.put("CLIENTE_LOGO", context.getLogoClienteSH());	 	
		parameter.put("REPORT_RESOURCE_BUNDLE", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", context.getLocale()));
		
		//só exibe a legenda para um cliente específico
		parameter.put("EXIBIR_LEGENDA", this.isArlei(filter) );
		
		return parameter;
	}
		
	/**
	 * Parameter order differs from mail: this method takes cdEmpresa before idIndiceEconomico and
	 * swaps them when it delegates. Callers of each method must follow that method's own order.
	 */
	public static void enviaMail(Integer cdEmpresa, Integer idIndiceEconomico, Integer idUsuario, String cdTipoOrdem, String tipoCusto, 
			Integer nrDiasRetInicial, Integer nrDiasRetFinal, String situacaoOp)
	{
		MailCustoPesagemService service = (MailCustoPesagemService) XMLBusinessFactory.create("mailCustoPesagemService");
		service.mail(idIndiceEconomico, cdEmpresa, idUsuario, cdTipoOrdem, tipoCusto, nrDiasRetInicial, nrDiasRetFinal, situacaoOp);
	}
	
	@OpenSessionInView
	public void mail(Integer idIndiceEconomico, Integer cdEmpresa, Integer idUsuario, String cdTipoOrdem, 
			String tipoCusto, Integer nrDiasRetInicial, Integer nrDiasRetFinal, String situacaoOp)
	{
		CustoProducaoFilter filter = createFilter();
		if (StringUtils.isNotBlank(situacaoOp))
		{
			filter.setDmSituacaoOp(situacaoOp);
		}
		
		
		// empresa and indice are dereferenced right after loading, so the company and index ids
		// must resolve.
		Empresa empresa = empresaBO.get(cdEmpresa);
		IndiceEconomico indice = indiceEconomicoBO.carregaIndice(idIndiceEconomico);
		UsuarioAntara usuario = usuarioAntaraBO.loadUsuarioAntara(idUsuario);
		
		filter.setEmpresa(empresa);
		filter.setIndiceEconomico(indice);
		filter.setIdIndiceEconomico(indice.getIdIndiceEconomico());
		filter.setCdEmpresaLogada(empresa.getCdEmpresa());
		filter.setLocale(empresa.getIdioma().getLocale());
		filter.setCdTipoOrdemProducao(cdTipoOrdem);
		filter.setDmTipoValorCusto(tipoCusto);
		// Offsets count back from today. With nrDiasRetInicial 7 and nrDiasRetFinal 1, the window
		// runs from seven days ago to yesterday, and a null offset means today.
		filter.setDtEmissaoDe(new LocalDate().minusDays(nrDiasRetInicial == null ? 0 : nrDiasRetInicial));
		filter.setDtEmissaoAte(new LocalDate().minusDays(nrDiasRetFinal == null ? 0 : nrDiasRetFinal));
				
		JasperPrint jasper = montaReport(filter);
		
		try 
		{
			// A null print, from either no data or a fill error, still sends a mail, but as the
			// no-data notice without an attachment. A JRException from PDF export is printed, and
			// no mail goes out for that run.
			if(jasper != null)
				envia(jasper, true, empresa, usuario, filter);
			else
				envia(jasper, false, empresa, usuario, filter);
		} 
		catch (JRException e) 
		{
			e.printStackTrace();
		}
	}

	private CustoProducaoFilter createFilter()
	{
		CustoProducaoFilter filter = new CustoProducaoFilter();
		
		// Fixing the break to ARTIGO means scheduled mails always sort by article and use the
		// default template.
		filter.setDmQuebraRelatorio(TipoQuebraCustoPesagemPorArtigo.ARTIGO);
		filter.setNmQuebraRelatorio(TipoQuebraCustoPesagemPorArtigo.ARTIGO.toString());
		
		return filter;
	}
	
	private void envia(JasperPrint jasper, Boolean comAnexo, Empresa empresa, UsuarioAntara usuario, CustoProducaoFilter filter) 
		throws JRException
	{
		Email eMail = (Email)XMLBusinessFactory.create("Email");
		String corpoMail = new String();
		String tc = "468";
		
		Locale localeEmpresa = empresa.getIdioma().getLocale();
		String txCustoPesagemPorArtigo = DefaultMessages.get("CUSTO_PESAGEM_POR_ARTIGO", localeEmpresa);
		// The subject is the fixed code, the localized title, and the two emission dates in
		// LocalDate's ISO form. The attachment case reuses it as the body.
		String txAssunto = tc + "-" + txCustoPesagemPorArtigo + " - " + filter.getDtEmissaoDe() + " / " + filter.getDtEmissaoAte();
		String nomeCaminhoArq = new String();
				
		if (comAnexo)
		{
			corpoMail = txAssunto;
			String homePath = System.getProperty("user.home");
			String fileSeparator = System.getProperty("file.separator");
			// The PDF is written under an enviamail folder in the user's home directory. Its name
			// is built from the fixed code, the company code, the localized title and a yyyyMMdd
			// HHmmss timestamp, so runs for the same company differ by the second they ran.
			File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator);
			String dateString = new LocalDateTime().toString("yyyyMMdd HHmmss");
		    nomeCaminhoArq = file.getAbsolutePath() + fileSeparator + tc + "-" + empresa.getCdEmpresa() + "-" + txCustoPesagemPorArtigo + " " + dateString + ".pdf";
			
			// mkdir creates only the last folder, so the home directory must already exist. The
			// folder must exist before exportReportToPdfFile writes into it.
			if(!file.exists())
			{
				file.mkdir();
			}
		    
			JasperExportManager.exportReportToPdfFile(jasper, nomeCaminhoArq);
			eMail.enviaMail(empresa, usuario, TipoMailEnum.A019_CUSTO_PESAGEM_POR_ARTIGO, corpoMail, nomeCaminhoArq, txAssunto, null);
		}
		else
		{
			corpoMail = DefaultMessages.get("CUSTO_PESAGEM_POR_ARTIGO", localeEmpresa) + " : " + DefaultMessages.get("NAO_HA_DADOS_PARA_GERAR_RELATORIO_NESTE_DIA", localeEmpresa);	
			eMail.enviaMail(empresa, usuario, TipoMailEnum.A019_CUSTO_PESAGEM_POR_ARTIGO, corpoMail, null, txAssunto, null);
		}
	}
	
	private String getReportName(CustoProducaoFilter filter)
    {
        // Only ARTIGO_COR and COMPOSICAO have their own templates. ARTIGO, ANIMAL_BASE, TIPO_OP
        // and any other break all use the article template.
        switch (filter.getDmQuebraRelatorio())
        {
            case ARTIGO_COR:
                return "custoPesagemPorArtigoCorRep.jasper";
            case COMPOSICAO:
                return "custoPesagemPorArtigoComposicaoRep.jasper";
            default:
                return "custoPesagemPorArtigoRep.jasper";
        }
    }
	
	private void ordenaResult(List<CustoPesagemOrdemProducao> result, CustoProducaoFilter filter)
	{
		// Collections.sort is stable, so entries with equal keys keep their post-filter order. A
		// break with no case here leaves that order unchanged.
		switch(filter.getDmQuebraRelatorio())
		{
		case ARTIGO_COR: ordenaPorArtigoCor(result); break;
		case COMPOSICAO: ordenaPorComposicao(result); break;
		case ANIMAL_BASE: ordenaPorAnimalBase(result); break;
		case ARTIGO: ordenaArtigo(result); break;
		case TIPO_OP: ordenaPorTipoOP(result); break;
		default: break;
		}
	}
	
	private void ordenaPorArtigoCor(List<CustoPesagemOrdemProducao> result)
	{
		Collections.sort(result, new Comparator<CustoPesagemOrdemProducao>(){
			@Override
			public int compare(final CustoPesagemOrdemProducao o1, final CustoPesagemOrdemProducao o2) {
				// Both codes are left-padded with '0' to 30 characters and joined, so the article
				// decides first and the color only breaks ties. Padding makes numeric codes order
				// by size: article "7" sorts before "12", whereas unpadded "7" would sort after
				// "12".
				String st1 = StringUtils.leftPad(o1.getCdArtigo(), 30, '0') + StringUtils.leftPad(o1.getCdCor(), 30, '0');
				String st2 = StringUtils.leftPad(o2.getCdArtigo(), 30, '0') + StringUtils.leftPad(o2.getCdCor(), 30, '0');
				
				return st1.compareTo(st2);
			}
		});
	}
	
	private void ordenaPorComposicao(List<CustoPesagemOrdemProducao> result)
	{
		Collections.sort(result, new Comparator<CustoPesagemOrdemProducao>(){
			@Override
			public int compare(final CustoPesagemOrdemProducao o1, final CustoPesagemOrdemProducao o2) {
				// Composition codes are padded to 10 characters, not 30. A code longer than the
				// width is returned unpadded by leftPad and compares by its raw characters.
				String st1 = StringUtils.leftPad(o1.getCdComposicao(), 10, '0');
				String st2 = StringUtils.leftPad(o2.getCdComposicao(), 10, '0');
				
				return st1.compareTo(st2);
			}
		});
	}
	
	private void ordenaPorAnimalBase(List<CustoPesagemOrdemProducao> result)
	{
		  Collections.sort(result, new Comparator<CustoPesagemOrdemProducao>(){
			@Override
			public int compare(final CustoPesagemOrdemProducao o1, final CustoPesagemOrdemProducao o2) {
				String st1 = StringUtils.leftPad(o1.getCdAnimalBase(), 30, '0');
				String st2 = StringUtils.leftPad(o2.getCdAnimalBase(), 30, '0');
				
				return st1.compareTo(st2);
			}
		});
	}
	
	private void ordenaArtigo(List<CustoPesagemOrdemProducao> result)
	{
		  Collections.sort(result, new Comparator<CustoPesagemOrdemProducao>(){
			@Override
			public int compare(final CustoPesagemOrdemProducao o1, final CustoPesagemOrdemProducao o2) {
				String st1 = StringUtils.leftPad(o1.getCdArtigo(), 30, '0');
				String st2 = StringUtils.leftPad(o2.getCdArtigo(), 30, '0');
				
				return st1.compareTo(st2);
			}
		});
	}
	
	private void ordenaPorTipoOP(List<CustoPesagemOrdemProducao> result)
	{
		  Collections.sort(result, new Comparator<CustoPesagemOrdemProducao>(){
			@Override
			public int compare(final CustoPesagemOrdemProducao o1, final CustoPesagemOrdemProducao o2) {
				String st1 = StringUtils.leftPad(o1.getCdTipoOrdemProducao(), 30, '0');
				String st2 = StringUtils.leftPad(o2.getCdTipoOrdemProducao(), 30, '0');
				
				return st1.compareTo(st2);
			}
		});
	}
		
	/**
	 * Returns true only when the company's SH client code equals the CD_ARLEI constant from
	 * ClienteSHConstants. The result feeds only the EXIBIR_LEGENDA parameter.
	 */
	private boolean isArlei(CustoProducaoFilter filter) {
		return ClienteSHConstants.CD_ARLEI == filter.getEmpresa().getCdClienteSh().intValue();
	}
}
