/*
 * Exports a filled Jasper purchase-order report to a PDF in the user's home directory and emails
 * it as an attachment. send builds the file name from localized labels plus the order number and
 * company code, creates the file if absent and exports the PDF into it. It then builds the body
 * text and hands everything to an Email object obtained from XMLBusinessFactory. The mail service
 * and the mail-parameter BO are injected through @Resource. getFrom picks the sender address: the
 * user's own e-mail first, then the company mail parameter, and otherwise it throws.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.compras.report.EmissaoPedidoCompra;
import com.belrifen.antara.usuario.bo.ParametroMailBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.util.mail.AntaraMailServiceFacade;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class PedidoCompraMailSender {

  @Resource
  private AntaraMailServiceFacade mailService;
  @Resource
  private ParametroMailBO parametroMailBO;

  private final String fileSeparator = System.getProperty("file.separator");
  private final String userPath = System.getProperty("user.home");
  private final String brTag = "<br/>";

public void send(JasperPrint jasper, EmissaoPedidoCompra compra, Empresa empresa, UsuarioAntara usuario, String mailTo, Locale locale) throws Exception{
    File file = null;
	// The path depends only on order and company, so a repeated send for the same pair writes to
	// the same file.
	file = createTempFile(compra.getNrPedidoCompra(), empresa.getCdEmpresa(), locale);
    JasperExportManager.exportReportToPdfFile(jasper, file.toString());
	String message = createMessage(compra,locale);
	Email eMail = (Email) XMLBusinessFactory.create("Email");
	String nomeCaminhoArq = file.getAbsolutePath();
	// The subject is built inline: the "PEDIDO_COMPRA" label looked up without the locale, " - ",
	// and the company trade name.
	eMail.enviaMail(empresa, usuario, TipoMailEnum.A003_PEDIDO_COMPRA, message, nomeCaminhoArq, DefaultMessages.get("PEDIDO_COMPRA") + " - " + empresa.getNmFantasia(), mailTo, new Boolean(true));		
  }

  private File createTempFile(Integer nrPedidoCompra, Integer cdEmpresa,
	  Locale locale) throws IOException {
  
	StringBuilder builder = new StringBuilder();
	// Spaces are stripped from the localized label. With labels "Pedido Compra" and "Empresa",
	// order 15 and company 3 give "PedidoCompra15Empresa3.pdf".
	builder.append(DefaultMessages.get("PEDIDO_COMPRA", locale).replace(" ", "")).append(nrPedidoCompra);
	builder.append(DefaultMessages.get("EMPRESA", locale)).append(cdEmpresa);
  
	File file = new File(userPath.concat(fileSeparator).concat(builder.toString()).concat(".pdf"));
	// An existing file is kept as is; the PDF export that follows overwrites its contents.
	if(!file.exists())
		file.createNewFile();
	return file;
  }

  private String getFrom(UsuarioAntara usuario, Empresa empresa) {
	String from = usuario.getTxEmail();

	// A blank user address, including whitespace only, falls back to the company mail parameter.
	if(StringUtils.isBlank(from))
		from = parametroMailBO.getParametroMail(empresa, true).getTxMailFrom();

	if(StringUtils.isBlank(from)){
		// The error names the user and mentions both missing sources: the user e-mail and the mail
		// parameter.
		Message message = I18nMessage.create().concatI18n("EMAIL_NAO_CADASTRADO_PARA")
				.concat(" " + usuario.getNmUsuario());
		message.concat(" ").concatI18n("E").concat(" ").concatI18n("PARAMETRO_MAIL");
		throw new BusinessRuntimeInternationalizedException(message.end());
	}
	return from;
  }
  
  /**
   * Produces "<order label> - <company legal name>", using the legal name rather than the trade
   * name used in send.
   */
  protected String createSubject(Empresa empresa, Locale locale) {
	StringBuilder builder = new StringBuilder();
	builder.append(DefaultMessages.get("PEDIDO_COMPRA", locale));
	builder.append(" - ");
	builder.append(empresa.getNmRazaoSocial());
	return builder.toString();
  }

  /**
   * Produces the attachment notice, for example "<attached label> <order label> N. 123" for order
   * 123.
   */
  protected String createMessage(EmissaoPedidoCompra compra,Locale locale){
  	StringBuilder builder = new StringBuilder();
	builder.append(DefaultMessages.get("SEGUE_ANEXO", locale));
	builder.append(" ");
	builder.append(DefaultMessages.get("PEDIDO_COMPRA", locale));
	builder.append(" N. ").append(compra.getNrPedidoCompra()) ;
	return builder.toString();
  }
}
