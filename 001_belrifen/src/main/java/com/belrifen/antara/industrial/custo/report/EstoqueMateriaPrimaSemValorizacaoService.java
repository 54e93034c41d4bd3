/*
 * Produces the raw-material stock report as a JasperReports print and, through the static mail
 * entry, emails it. montaReport loads rows with EstoqueMateriaPrimaDAO.reportQuery, builds header
 * parameters in createMap from the same filter, and fills
 * estoqueMateriaPrimaSemValorizacaoRep.jasper; it returns null when there are no rows or filling
 * fails. mail gets an instance from XMLBusinessFactory and runs geraMail, which builds a filter
 * for the previous day, generates the report and has envia send either a PDF attachment or a
 * no-data notice. Several injected fields are overwritten with factory instances at call time, and
 * montaReport must set server before createMap reads it.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.enums.OpcaoQuebraEstoqueMateriaPrima;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.industrial.custo.report.domain.EstoqueMateriaPrimaValorizadoFilter;
import com.belrifen.antara.industrial.custo.report.domain.EstoqueMateriaPrimaValorizadoRepView;
import com.belrifen.antara.materiais.estoque.dao.EstoqueMateriaPrimaDAO;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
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
public class EstoqueMateriaPrimaSemValorizacaoService {

	/**
	 * geraMail replaces this and usuarioAntaraBO with XMLBusinessFactory instances before reading
	 * them.
	 */
	@Resource(name = "EmpresaBO")
	private EmpresaBO empresaBO;

	@Resource private UsuarioAntaraBO usuarioAntaraBO;

	@Resource private ReportServer server;

	/**
	 * montaReport replaces this and server with XMLBusinessFactory instances on each call;
	 * parametroGeralBO is never reassigned, so createMap depends on it being injected.
	 */
	@Resource(name = "estoqueMateriaPrimaImpl")
	private EstoqueMateriaPrimaDAO estoqueMateriaPrimaDAO;

	@Resource private ParametroGeralBO parametroGeralBO;

	public JasperPrint montaReportCliente(EstoqueMateriaPrimaValorizadoFilter filter) {		
		return montaReport(filter);		
	}
	
	/**
	 * A null return means either that the query produced no rows or that filling threw
	 * JRException; geraMail reads null as no data.
	 */
	@OpenSessionInView
	public JasperPrint montaReport(EstoqueMateriaPrimaValorizadoFilter filter){
		
		// These assignments come before createMap because createMap reads server to load the
		// subreport.
		estoqueMateriaPrimaDAO = (EstoqueMateriaPrimaDAO) XMLBusinessFactory.create("estoqueMateriaPrimaImpl");
		server = (ReportServer) XMLBusinessFactory.create("reportServer");

		Map<String, Object> parameters = createMap(filter);
		List<EstoqueMateriaPrimaValorizadoRepView> list = estoqueMateriaPrimaDAO.reportQuery(filter);

		// Every row gets a reference to the same full list, so with three rows each one holds that
		// same three-element list.
		for(EstoqueMateriaPrimaValorizadoRepView estoqueMateriaPrimaValorizadoRepView: list){
			estoqueMateriaPrimaValorizadoRepView.setReportList(list);
		}
		
		try{
			
			if(list.size()<=0 ){
				
				return null;
		
			}else{
			
				JasperPrint jasper = JasperFillManager.fillReport(server
						.getReport("estoqueMateriaPrimaSemValorizacaoRep.jasper"), parameters,
						new JRBeanCollectionDataSource(list));
				
				return jasper;
			}
			
		}catch (JRException e) {
			// The failure is only printed; returning null makes it look the same as an empty
			// result to callers.
			e.printStackTrace();
			return null;			
		}
	}

	private Map<String, Object> createMap(EstoqueMateriaPrimaValorizadoFilter filter){
		
		ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(filter.getEmpresa());
		ReportContext context = ReportContext.createContext(filter.getEmpresa(), parametroGeral);
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("ANTARA_PROGRAMA", filter.getNrPrograma());
		parameter.put("DATA", DateTimeFormat.shortDate().print(filter.getDtSaldo()));
		parameter.put("EMPRESA", filter.getEmpresa().toFormattedString());
		parameter.put("LOTES_EXPEDIENTES", filter.possuiLotesExpedientes() ? filter.getFormatedLotesExpedientes() : DefaultMessages.get("TODOS"));
		parameter.put("ORDENS_PRODUCOES", filter.possuiOrdensProducoes() ? filter.getFormatedOrdensProducoes() : DefaultMessages.get("TODOS"));
		parameter.put("VOLUMES", filter.possuiVolumes() ? filter.getFormatedVolumes() : DefaultMessages.get("TODOS"));
		parameter.put("PRODUTOS", StringUtils.isEmpty(filter.getCdProduto()) ? DefaultMessages.get("TODOS") : filter.getCdProduto());
		parameter.put("LOCALIZACOES_ESTOQUES", StringUtils.isEmpty(filter.getCdLocalizacao()) ? DefaultMessages.get("TODOS") : filter.getCdLocalizacao());
		parameter.put("ARTIGOS", StringUtils.isEmpty(filter.getCdArtigo()) ? DefaultMessages.get("TODOS") : filter.getCdArtigo());
		parameter.put("ANIMAIS_BASE", StringUtils.isEmpty(filter.getCdAnimalBase()) ? DefaultMessages.get("TODOS") : filter.getCdAnimalBase());
		parameter.put("ESPESSURAS", StringUtils.isEmpty(filter.getCdEspessura()) ? DefaultMessages.get("TODOS") : filter.getCdEspessura());
		parameter.put("ESTADOS_PELE", StringUtils.isEmpty(filter.getCdEstadoPele()) ? DefaultMessages.get("TODOS") : filter.getCdEstadoPele());
		parameter.put("CLASSES", StringUtils.isEmpty(filter.getCdClasse()) ? DefaultMessages.get("TODOS") : filter.getCdClasse());
		// Shows the meaning text of the enum option matching the filter's break type; the mail
		// path always sets ESTADO_PELE.
		parameter.put("TIPO_QUEBRA", OpcaoQuebraEstoqueMateriaPrima.opcaoQuebraEnum().getDomainOption(filter.getTipoQuebra()).getMeaning());
		parameter.put("SUBREPORT", server.getReport("estoqueMateriaPrimaSemValorizacaoSubRep.jasper"));
		parameter.put("ANTARA_LOGO", context.getLogoAntara().getImage());
		parameter.put("SERVER_DATETIME", DateUtils.convertData(DateUtils.convertString(Calendar.getInstance().getTime(), false, true)));
		parameter.put("CLIENTE_LOGO",context.getLogoClienteSH());
		parameter.put("MESSAGES", DefaultMessages.getResource(context.getLocale()));
		parameter.put("REPORT_RESOURCE_BUNDLE", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara"));
		
		return parameter;
	}

	
	public static void mail(Integer idEmpresa, Integer idUsuario){
		
			EstoqueMateriaPrimaSemValorizacaoService service = (EstoqueMateriaPrimaSemValorizacaoService) XMLBusinessFactory.create("estoqueMateriaPrimaSemValorizacaoService");
			service.geraMail(idEmpresa, idUsuario);
	}
	
	private void geraMail(Integer idEmpresa, Integer idUsuario)  {
		 empresaBO = (EmpresaBO) XMLBusinessFactory.create("EmpresaBO");
		 usuarioAntaraBO = (UsuarioAntaraBO) XMLBusinessFactory.create("UsuarioBO");

		 // The filter is built first, then given the loaded company and its code, which both the
		 // DAO query and createMap read.
		 EstoqueMateriaPrimaValorizadoFilter filter = createFilter();

		Empresa empresa = empresaBO.get(idEmpresa);
		UsuarioAntara usuario = usuarioAntaraBO.loadUsuarioAntara(idUsuario);
		
		filter.setEmpresa(empresa);
		filter.setCdEmpresa(empresa.getCdEmpresa());
		
		JasperPrint jasper = montaReport(filter);

		try {
			if (jasper != null) {
				envia(jasper,true,  empresa, usuario, filter);
			} else {
				envia(jasper, false, empresa, usuario, filter);
			}

		} catch (JRException e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Fixed defaults for the mailed report: break by ESTADO_PELE and a balance date one day before
	 * the current local date.
	 */
	private EstoqueMateriaPrimaValorizadoFilter createFilter(){
		
			EstoqueMateriaPrimaValorizadoFilter filter = new EstoqueMateriaPrimaValorizadoFilter();
				
			filter.setTipoQuebra(OpcaoQuebraEstoqueMateriaPrima.ESTADO_PELE);
			filter.setDtSaldo(new LocalDate().minusDays(1));	
			
			return filter;
	}

	
private void envia(JasperPrint jasper, Boolean comAnexo, Empresa empresa,UsuarioAntara usuario, EstoqueMateriaPrimaValorizadoFilter filter) throws JRException{
		
		Email eMail = (Email) XMLBusinessFactory.create("Email");
		
		String corpoMail = new String();
		
		// This fixed code prefixes both the mail subject and the PDF file name.
		String tc = "1929";
		// dtSaldo is appended through LocalDate.toString, giving ISO year-month-day text.
		String txAssunto = tc+ "-"+ DefaultMessages.get("SALDO_ESTOQUE") +  " - " + filter.getDtSaldo();
		String nomeCaminhoArq = new String();
		
		if(comAnexo){
			
			corpoMail = txAssunto;
			
			String homePath = System.getProperty("user.home");
			String fileSeparator = System.getProperty("file.separator");
			// PDFs are written to an enviamail folder under the user's home directory, created if
			// absent.
			File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator);
			
			// The name is tc, a dash, the company's trade name and today's date with no separator,
			// then .pdf; it uses the run date, not dtSaldo, so two runs for one company on the
			// same day produce the same path.
			nomeCaminhoArq = file.getAbsolutePath() + fileSeparator +tc+"-"+empresa.getNmFantasia()+ new LocalDate()  + ".pdf";
			if (!file.exists()) file.mkdir();
			
			JasperExportManager.exportReportToPdfFile(jasper, nomeCaminhoArq);
			
			eMail.enviaMail(empresa, usuario, TipoMailEnum.A025_ESTOQUE_MATERIA_PRIMA_SEM_VALORIZ, corpoMail, nomeCaminhoArq, txAssunto,null);
		}else{
			
			// Without a report, the body combines two message texts and no attachment path is
			// passed.
			corpoMail = DefaultMessages.get("SALDO_ESTOQUE") +" : "+ DefaultMessages.get("NAO_HA_DADOS_PARA_GERAR_RELATORIO_NESTE_DIA");
			eMail.enviaMail(empresa, usuario,TipoMailEnum.A025_ESTOQUE_MATERIA_PRIMA_SEM_VALORIZ, corpoMail, null,txAssunto, null);
		}

	}
	
 }
