/*
 * Builds the romaneio listing as a JasperReports print and emails it. The static enviaMail gets an
 * instance from XMLBusinessFactory. mail then builds a fixed filter for yesterday from option "1",
 * "2" or "3", loads the user, and fills the report through montaReport. envia either exports a PDF
 * under user.home/enviamail and mails it, or mails a no-data notice when montaReport returned
 * null. montaReport also works with any caller-built filter: it builds the template parameters,
 * fetches rows from ListagemRomaneioReportService and picks the .jasper file from the filter's
 * analytic and break flags.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.industrial.custo.bo.TipoValorCusto;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class MailListagemRomaneio {
	@Resource(name="EmpresaBO")
	private EmpresaBO	empresaBO;
	@Resource
	private ParametroGeralBO parametroGeralBO;
	@Resource
	private UsuarioAntaraBO usuarioAntaraBO;
	@Resource
	private ReportServer server;
	@Resource
	private ListagemRomaneioReportService listagemRomaneioReportService;
		
	public MailListagemRomaneio(){}
	
	/**
	 * Returns null both for an empty row list and for a JRException during filling, so callers
	 * such as mail treat a fill error as "no data".
	 */
	public JasperPrint montaReport(ListagemRomaneioReportFilter filter) {
		
		// Parameters and rows are both fetched before the emptiness check, so an empty result
		// still pays for both.
		Map<String,Object> parameters = montaParameters(filter);
		
		
		List<ListagemRomaneioReportView> views = listagemRomaneioReportService.generateReportList(filter);
		String reportFile = getNmReport(filter);
		
		try {
			if(views.size()<=0){
				return null;
			}
			
			JasperPrint jasper=JasperFillManager.fillReport(server.getReport(reportFile), parameters, new 
					JRBeanCollectionDataSource(views));
			return jasper;
		} catch (JRException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	


	private Map<String, Object> montaParameters(ListagemRomaneioReportFilter filter) {
		ParametroGeral parametroGeral = parametroGeralBO
				.getParametroGeral(filter.getEmpresa());
		
		ReportContext context = ReportContext.createContext(filter.getEmpresa(), parametroGeral);
		Map<String,Object> parameters = new HashMap<String,Object>();
		parameters.put("PERIODO", DateTimeFormat.shortDate().print(filter.getDtInicial())
				+ " " + DefaultMessages.get("ATE") + " "
				+ DateTimeFormat.shortDate().print(filter.getDtFinal()));
		parameters.put("EMPRESA", filter.getEmpresa().toFormattedString());		
		parameters.put("PRODUTOS", StringUtils.isNotEmpty(filter.getCdsProdutos())?
				filter.getCdsProdutos():DefaultMessages.get("TODOS"));		
		parameters.put("ROMANEIOS", filter.possuiRomaneios()?
				filter.getFormatedRomaneios():DefaultMessages.get("TODOS"));		
		parameters.put("PEDIDOS", filter.possuiItensPedidos()?
				filter.getFormatedItensPedidos():DefaultMessages.get("TODOS"));		
		parameters.put("CLASSES", StringUtils.isNotEmpty(filter.getCdsProdutos())?
				filter.getCdsProdutos():DefaultMessages.get("TODOS"));
		parameters.put("ARTIGOS", StringUtils.isNotEmpty(filter.getCdsArtigos())?
				filter.getCdsArtigos():DefaultMessages.get("TODOS"));
		parameters.put("ANIMAIS_BASE", StringUtils.isNotEmpty(filter.getCdsAnimalBases())?
				filter.getCdsAnimalBases():DefaultMessages.get("TODOS"));
		parameters.put("CLIENTES", StringUtils.isNotEmpty(filter.getCdsClientes())?
				filter.getCdsClientes():DefaultMessages.get("TODOS"));
		parameters.put("TIPO_CUSTO", TipoValorCusto.getDomainToCustoIntegrado()
				.getDomainOption(filter.getTipoCusto()).getMeaning());
		parameters.put("TIPO_PEDIDO", StringUtils.isNotEmpty(filter.getCdsTiposPedidos())?
				filter.getCdsTiposPedidos():DefaultMessages.get("TODOS"));

			// getCouroOutros must be non-null here since toString is called on it directly;
			// createFilter sets COURO for every option it accepts.
			parameters.put("TIPO_ROMANEIO", filter.getCouroOutros().toString());
		
		
		
		// The compiled subreport is loaded from the report server and passed as a parameter value.
		parameters.put("SUB_REPORT_QUANTIDADE_UNIDADE",server.getReport("quantidadePrincipalGerencialUnidadeSubRep.jasper"));
		parameters.put("ANTARA_PROGRAMA", filter.getNrPrograma());
		
		
		parameters.put("DATE_FORMATTER", org.joda.time.format.DateTimeFormat.shortDate());
		parameters.put("AGRUPA_CLIENTE", filter.isQuebraCliente());
		parameters.put("AGRUPA_ROMANEIO", filter.isQuebraRomaneio());
		parameters.put("AGRUPA_CLASSE", filter.isQuebraClasse());
		// Uses NENHUM.equals rather than calling equals on the filter value, so a null
		// quebraSintetica does not throw and yields true, the same as PAIS.
		parameters.put("POSSUI_GRUPO", !QuebraSinteticaListagemRomaneio.NENHUM.equals(filter.getQuebraSintetica()));
		parameters.put("ANTARA_LOGO", context.getLogoAntara().getImage());
		parameters.put("SERVER_DATETIME", DateUtils.convertStringComHorario(Calendar.getInstance().getTime(),true,true)); 
		parameters.put("CLIENTE_LOGO", context.getLogoClienteSH());
		parameters.put("MESSAGES",DefaultMessages.getResource(context.getLocale()));
		parameters.put("REPORT_RESOURCE_BUNDLE", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara"));
		// True whenever any cost type is set; createFilter always sets CUSTO_MEDIO, so scheduled
		// mails always get true.
		parameters.put("COM_CUSTO", filter.getTipoCusto()!=null);
		
		return parameters;
	}

	private String getNmReport(ListagemRomaneioReportFilter filter) {
		if(filter.isAnalitico()){
			if(filter.isQuebraTodos()){
				return "listagemRomaneioAnaliticaRep.jasper";
			}else if(filter.isQuebraCliente()){
				return "listagemRomaneioAnaliticaClienteRep.jasper";	
			}else if(filter.isQuebraRomaneio()){
				return "listagemRomaneioAnaliticaRomaneioRep.jasper";	
			}else if(filter.isQuebraClasse()){
				return "listagemRomaneioAnaliticaClasseRep.jasper";	
			}
			return "listagemRomaneioAnaliticaRep.jasper";
		}else {
			 return  "listagemRomaneioSinteticaRep.jasper";	
		}	
	}

	

	public static void enviaMail (Integer cdEmpresa,
							 String opcaoRelatorio,
							 Integer idUsuarioAntara){
		MailListagemRomaneio mailListagemRomaneio = (MailListagemRomaneio) 
			XMLBusinessFactory.create("mailListagemRomaneio");
		
		mailListagemRomaneio.mail(cdEmpresa,opcaoRelatorio,idUsuarioAntara);
	}
	
	/**
	 * Gera o relatório, mas nao o exibe, apenas envia um e-mail com o PDF em anexo
	 * (ou um aviso sem anexo quando nao ha dados)
	 * @param cdEmpresa
	 * @param opcaoRelatorio
	 * @param idUsuarioAntara
	 */
	private void mail(Integer cdEmpresa,
							 String opcaoRelatorio,
							 Integer idUsuarioAntara){
		
		// opcaoRelatorio must be "1", "2" or "3"; for any other value createFilter returns null
		// and the calls below fail on it.
		ListagemRomaneioReportFilter filter = createFilter(opcaoRelatorio, cdEmpresa);
		UsuarioAntara usuario = usuarioAntaraBO.loadUsuarioAntara(idUsuarioAntara);
		JasperPrint jasper = montaReport(filter);
		try {
			// Both branches differ only in the comAnexo flag; a null print always takes the
			// no-attachment path.
			if(jasper!=null){
				envia(jasper,true,filter.getEmpresa(), usuario, filter, filter.getCdTipoMail() );
			}else{
				envia(jasper,false,filter.getEmpresa(), usuario, filter, filter.getCdTipoMail());
			}
		} catch (JRException e) {
			e.printStackTrace();
		}
	}


	private ListagemRomaneioReportFilter createFilter(String opcaoRelatorio,
			Integer cdEmpresa) {
		Empresa empresa = empresaBO.get(cdEmpresa);
		ListagemRomaneioReportFilter filter = new ListagemRomaneioReportFilter();
		// Start and end are both yesterday in the JVM's default time zone, a one-day window; a run
		// on the 10th covers the 9th to the 9th.
		filter.setDtInicial(new LocalDate().minusDays(1));
		filter.setDtFinal(new LocalDate().minusDays(1));
		filter.setEmpresa(empresa);
		filter.setTipoCusto(TipoValorCusto.CUSTO_MEDIO);
		filter.setNrPrograma("1136");
		// "1" is analytic by client, "2" is synthetic by country, and "3" is analytic by class;
		// each uses leather only and its own mail type.
		if ("1".equals(opcaoRelatorio)){
			filter.setAnaliticoSintetico(AnaliticoSintetico.ANALITICO);
			filter.setCouroOutros(CouroOutros.COURO);
			filter.setQuebraCliente(true);
			filter.setCdTipoMail(TipoMailEnum.A020_REPORT_ROMANEIO_OPCAO_1);
			
		}else if ("2".equals(opcaoRelatorio)){
			filter.setAnaliticoSintetico(AnaliticoSintetico.SINTETICO);
			filter.setCouroOutros(CouroOutros.COURO);
			filter.setQuebraSintetica(QuebraSinteticaListagemRomaneio.PAIS);
			filter.setCdTipoMail(TipoMailEnum.A021_REPORT_ROMANEIO_OPCAO_2);
		}else if ("3".equals(opcaoRelatorio))
		{
			filter.setAnaliticoSintetico(AnaliticoSintetico.ANALITICO);
			filter.setCouroOutros(CouroOutros.COURO);
			filter.setQuebraClasse(true);
			filter.setCdTipoMail(TipoMailEnum.A022_REPORT_ROMANEIO_OPCAO_3);
		}else{
			return null;
		}
		return filter;
	}
	
	
	
	private void envia(JasperPrint jasper, Boolean comAnexo,Empresa empresa, UsuarioAntara usuario,
			ListagemRomaneioReportFilter filter, TipoMailEnum cdTipoMail) throws JRException {
		Email eMail = (Email) XMLBusinessFactory.create("Email");
		String corpoMail = new String();
		// Pega informações referente ao cabeçalho da mensagem
		String tc = "1136";
		// Gera o assunto da mensagem
		String txAssunto = tc + "-" + DefaultMessages.get("ROMANEIO") + " - " + filter.getDtInicial()+" / "+filter.getDtFinal();
		String nomeCaminhoArq = new String();
		if(comAnexo){
			corpoMail=txAssunto;
			String homePath = System.getProperty("user.home");
			String fileSeparator = System.getProperty("file.separator");
			File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator);		
			// The file name is the company's trade name followed by today's ISO date, so a second
			// run for the same company on the same day writes to the same path.
			nomeCaminhoArq = file.getAbsolutePath () + fileSeparator + empresa.getNmFantasia()+
								new LocalDate() + ".pdf";
			// mkdir creates only the last directory and its result is not checked; a failed
			// creation shows up only when the export below cannot write.
			if (!file.exists()){
				file.mkdir();
			}
			JasperExportManager.exportReportToPdfFile(jasper, nomeCaminhoArq);
			// The body is just the subject line, and the PDF path is passed as the attachment.
			eMail.enviaMail(empresa, usuario, cdTipoMail, corpoMail, nomeCaminhoArq, txAssunto,null);
		}else{
			// The no-data notice joins two localized messages and is sent with a null attachment.
			corpoMail = DefaultMessages.get("ROMANEIO")
					+ " : "
					+ DefaultMessages
							.get("NAO_HA_DADOS_PARA_GERAR_RELATORIO_NESTE_DIA");
			eMail.enviaMail(empresa, usuario, cdTipoMail, corpoMail, null, txAssunto,null);
		}
		
	}
	
	
}
