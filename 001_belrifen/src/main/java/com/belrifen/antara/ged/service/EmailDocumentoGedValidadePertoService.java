/*
 * Builds and sends a company's warning email about GED documents whose validity is close to expiry
 * or already past it. send asks getEmailVencendo for a message; getEmailVencendo loads the latest
 * version of each active document through getDocumentosGed, keeps those inside their warning
 * window and renders them as an HTML table. A null result means nothing qualifies, and then no
 * email goes out. Query rows are mapped into DocumentosGedVencendoView, and the subject and body
 * travel together in A063Email.
 */
package com.belrifen.antara.ged.service;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class EmailDocumentoGedValidadePertoService {

	@Resource
	private Email email;

	@Resource
	private DaoManager dao;

	public void send(Integer cdEmpresa){
		EmailDocumentoGedValidadePertoService.A063Email em = getEmailVencendo(cdEmpresa);
		if(null != em) {
			System.out.println("There is about to expire docs, sending email");
			email.enviaMail(cdEmpresa, TipoMailEnum.A063_EMAIL_DOCUMENTOS_GED_A_EXPIRAR_VALIDADE, em.txCorpoEmail, em.txAssunto, null);
		} else {
			System.out.println("No docs, no email sent");
		}
	}

	private List<EmailDocumentoGedValidadePertoService.DocumentosGedVencendoView> getDocumentosGed(Integer cdEmpresa){

		HQLBuilder hql = new HQLBuilder();
		hql.append("select  ");
		hql.append("  docu.cdDocumento as cdDocumento " );
		hql.append(", docu.txDescricaoDocumento as txDescricaoDocumento " );
		hql.append(", dover.nrVersao as nrVersao " );
		hql.append(", dover.arquivo.fileName as fileName " );
		hql.append(", dover.avisarDiasAntesVencimento as nrDias " );
		hql.append(", dover.dtValidade as dtValidade " );
		hql.append("from DocumentoGedVersao as dover " );
		hql.append("inner join dover.documentoGed as docu ");
		hql.append("where  " );
		hql.append("docu.dmSituacao = 'A'  ");
		// The subquery keeps only the highest idDocumentoVersao per document of the company, so
		// each document contributes just its latest version; the outer query also drops documents
		// whose dmSituacao is not 'A'.
		hql.append("and dover.idDocumentoVersao in ( " );
		hql.append("select max(dove.idDocumentoVersao) " );
		hql.append("from DocumentoGedVersao as dove " );
		hql.append("inner join dove.documentoGed as docu " );
		hql.append("inner join docu.empresa as emp " );
		hql.append("where " );
		hql.append("emp.cdEmpresa = :cdEmpresaFilter ", cdEmpresa);
		hql.append("group by docu.idDocumento " );
		hql.append(") " );

		List<DocumentosGedVencendoView> found = dao.namedQuery(DocumentosGedVencendoView.class, hql.toString(), hql.toNamedParameters());
		return found;
	}

	private EmailDocumentoGedValidadePertoService.A063Email getEmailVencendo(Integer cdEmpresa){

		List<DocumentosGedVencendoView> documentosGed = getDocumentosGed(cdEmpresa);

		List<DocumentosGedVencendoView> vencendo = new ArrayList<>();
		for(DocumentosGedVencendoView docW: documentosGed)
		{
			// The cutoff is today plus the version's warning days, or today itself when nrDias is
			// null. For example, with nrDias 5 a validity four days ahead is listed but one five
			// days ahead is not, because isBefore is strict.
			LocalDate dtCorte = new LocalDate().plusDays(docW.nrDias != null ? docW.nrDias : 0);
			// Versions without a validity date are never listed. Versions that have already
			// expired are listed, since their date is also before the cutoff.
			if(docW.dtValidade != null && docW.dtValidade.isBefore(dtCorte))
			{
				vencendo.add(docW);
			}
		}

		if(vencendo.isEmpty()){
			return null;
		}

		A063Email email = new A063Email();
		email.txAssunto = "Antara - " + DefaultMessages.get("EMAIL_DOCUMENTOS_GED_A_EXPIRAR_VALIDADE");

		StringBuilder str = new StringBuilder();
		str.append("<table border='1'>");
		str.append("<tr>");
		str.append("<td>").append(DefaultMessages.get("CODIGO")).append("</td>");
		str.append("<td>").append(DefaultMessages.get("DESCRICAO")).append("</td>");
		str.append("<td>").append(DefaultMessages.get("ARQUIVO")).append("</td>");
		str.append("<td>").append(DefaultMessages.get("VERSAO")).append("</td>");
		str.append("<td>").append(DefaultMessages.get("VALIDADE")).append("</td>");
		str.append("</tr>");
		for(DocumentosGedVencendoView doc : vencendo){
			str.append("<tr>");
			str.append("<td>").append(doc.cdDocumento).append("</td>");
			str.append("<td>").append(doc.txDescricaoDocumento).append("</td>");
			// A missing file name prints as an empty cell instead of the text null.
			str.append("<td>").append(null != doc.fileName ? doc.fileName : "").append("</td>");
			str.append("<td>").append(doc.nrVersao).append("</td>");
			str.append("<td>").append(doc.dtValidade).append("</td>");
			str.append("</tr>");
		}
		str.append("</table>");
		email.txCorpoEmail = str.toString();
		System.out.println("\n\n");
		System.out.println(email.txCorpoEmail);
		System.out.println("\n\n");
		System.out.println("\n\n");

		return email;
	}

	/**
	 * Its field names mirror the select aliases in getDocumentosGed.
	 */
	public static class DocumentosGedVencendoView {
		public String cdDocumento;
		public String txDescricaoDocumento;
		public Integer nrVersao;
		public String fileName;
		public Integer nrDias;
		public LocalDate dtValidade;
	}

	public class A063Email {

		public String txCorpoEmail;
		public String txAssunto;

	}
}
