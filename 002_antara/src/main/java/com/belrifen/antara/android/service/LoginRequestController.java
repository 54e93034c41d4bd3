/*
 * REST controller with two endpoints. The first is a JSON login check that reports the user's
 * active companies. The second is a GET handler that fills a Jasper city report, writes it to a
 * PDF file on disk and streams that file back. checkLogin verifies credentials through
 * LoginServiceImpl, then requires that the program exists and that the user may open it, reporting
 * failures as RequestResult error results rather than exceptions. getFile runs company,
 * parameters, report context, city query, fill, export and copy in that order, each step feeding
 * the next.
 */
package com.belrifen.antara.android.service;

import com.belrifen.antara.android.domain.EmpresaResultDTO;
import com.belrifen.antara.android.domain.LoginRequestResult;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.CidadeBO;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.system.request.RequestResult;
import com.belrifen.antara.usuario.bo.LoginServiceImpl;
import com.belrifen.antara.usuario.bo.ProgramaBO;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.UserRequestDTO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.system.report.ReportContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.io.IOUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AntaraService
public class LoginRequestController {

	@Resource
	private EmpresaBO empresaBO;

	@Resource
	ParametroGeralBO parametroGeralBO;

	@Resource
	private ReportServer reportServer;

	@Resource(name = "CidadeBO")
	private CidadeBO cidadeBO;

	@Resource
	private LoginServiceImpl loginServiceImpl;

	@Resource(name = "ProgramaBO")
	private ProgramaBO programaBO;

	@OpenSessionInView
	@RequestMapping(value = "/loginController/checkLogin", method = RequestMethod.POST, consumes = "application/json")
	public @ResponseBody RequestResult checkLogin(@RequestBody UserRequestDTO userDTO) {

		// A false result skips the whole block, so the reply carries only checkLogin=false, with
		// no user name or companies.
		Boolean checkLogin = loginServiceImpl.checkLogin(userDTO.getUser(), userDTO.getPassword());

		LoginRequestResult loginResult = new LoginRequestResult();

		if (checkLogin) {
			UsuarioAntara usuarioAntara = this.loginServiceImpl.get(userDTO.getUser());

			loginResult.setNmUsuario(usuarioAntara.getNmUsuario());

			Programa programa = programaBO.findByCode(userDTO.getCdPrograma());

			// An unknown program code gives an error result whose message is the translated key
			// followed by ":" and the code that was sent.
			if (null == programa) {
				I18nMessage message = I18nMessage.create().concatI18n("PROGRAMA_NAO_ENCONTRADO").concat(":").concat(userDTO.getCdPrograma()).end();
				return RequestResult.createErrorResult(message.getResult());
			}

			// Access uses the three-argument lookup by name, code and user id. Null means no
			// permission, and an error result returns before any company is listed.
			Programa temAcessoPrograma = programaBO.getPrograma(programa.getNmPrograma(), programa.getCdPrograma(), usuarioAntara.getIdUsuario());
			if (null == temAcessoPrograma) {
				I18nMessage message = I18nMessage.create().concatI18n("USUARIO_SEM_PERMISSAO_PARA_ABRIR_PROGRAMA").end();
				return RequestResult.createErrorResult(message.getResult());
			}

			// Only companies with situation "A" are kept; each becomes a DTO with its code, and
			// its trade name serves as the display name.
			List<Empresa> listEmpresas = usuarioAntara.getUsuariosEmpresas().stream()
					.filter(empr -> "A".equals(empr.getDmSituacao())).collect(Collectors.toList());
			List<EmpresaResultDTO> empresasResult = new ArrayList<EmpresaResultDTO>();
			for (Empresa empresa : listEmpresas) {
				EmpresaResultDTO result = new EmpresaResultDTO();
				result.setCdEmpresa(empresa.getCdEmpresa());
				result.setNmEmpresa(empresa.getNmFantasia());
				empresasResult.add(result);
			}
			loginResult.setEmpresas(empresasResult);
		}
		// Set on both paths, so callers always get the flag even when the user name and company
		// list are absent.
		loginResult.setCheckLogin(checkLogin);
		return RequestResult.createResult(loginResult);
	}

	@OpenSessionInView
	@RequestMapping(value = "/loginController/testeFile", method = RequestMethod.GET)
	public void getFile(HttpServletResponse response) {

		// Company 1 is fixed here; its locale and time zone drive the message bundle and the
		// server timestamp below.
		Empresa empresa = empresaBO.get(1);
		
		Locale locale = empresa.getIdioma().getLocale();
				
		ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(empresa);
		
		// The current time is formatted as a string in the company's time zone, then converted
		// back through DateUtils.convertData for the SERVER_DATETIME parameter.
		String dtHrServidor = DateUtils.convertString(
				Calendar.getInstance().getTime(), 
				false, 
				TimeZone.getTimeZone(empresa.getTimeZone()));
		
		Map<String, Object> reportParams = new HashMap<String, Object>();

		// The context built from the company and its general parameters supplies both logos.
		ReportContext context = ReportContext.createContext(empresa, parametroGeral);

		reportParams.put("ANTARA_LOGO", context.getLogoAntara().getImage());
		reportParams.put("SERVER_DATETIME", DateUtils.convertData(dtHrServidor));
		reportParams.put("CLIENTE_LOGO", context.getLogoClienteSH());
		// The same bundle goes in under two keys, MESSAGES and the Jasper-reserved
		// REPORT_RESOURCE_BUNDLE, so the template can reach it either way.
		reportParams.put("MESSAGES", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale));
		reportParams.put("REPORT_RESOURCE_BUNDLE", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale));
		reportParams.put("ANTARA_PROGRAMA", "841");
		reportParams.put("NM_CIDADE", "teste");
		reportParams.put("UNIDADE_FEDERATIVA", "teste");
		reportParams.put("REGIAO", "teste");
		
		Cidade cidade = new Cidade();
		cidade.setIdCidade(2);
		// Query by example with only the id set; the matching cities become the report's bean data
		// source.
		List<Cidade> result = cidadeBO.queryByExample(cidade);

		JasperPrint jasperPrint = null;
		
		try {
			// On JRException the stack trace is printed and execution continues with jasperPrint
			// still null.
			jasperPrint = JasperFillManager.fillReport(
					reportServer.getReport("cidadeRep.jasper"), 
					reportParams,
					new JRBeanCollectionDataSource(result));
		} catch (JRException e) {
			e.printStackTrace();
		}
		
		System.getProperty("user.home");
		String fileSeparator = System.getProperty("file.separator");
		// The PDF path is a fixed directory joined with the platform separator, so every call
		// writes to the same cidades.pdf.
		File file = new File("/antara/nfe/template" + fileSeparator + "cidades.pdf");
		
		try {
			JasperExportManager.exportReportToPdfFile(jasperPrint, file.getAbsolutePath());
		} catch (JRException e) {
			e.printStackTrace();
		}


		// The written file is read back and copied to the servlet response, with
		// try-with-resources closing the stream. An IOException becomes a RuntimeException with a
		// fixed message.
		try (InputStream is = new FileInputStream(file)) {
			IOUtils.copy(is, response.getOutputStream());
			response.flushBuffer();
		} catch (IOException ex) {
			throw new RuntimeException("IOError writing file to output stream");
		}

	}

}
