/*
 * Sends e-mail alerts of type A031_NOMENCLATOR_INEXISTENTE for a company when products have no
 * nomenclator. Each public method gets an Email from XMLBusinessFactory, builds the shared subject
 * and an HTML body, and sends them under the company code. One body covers a list of load plan
 * items, while the other covers a single product with an optional supplier. Every label comes from
 * DefaultMessages, so the text follows the configured messages.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;

import java.util.List;

/** 
 * E-mail notification for nomenclatur inexistente. 
 */ 
@AntaraService
public class MailNomenclatorInexistenteService
{ 
	/**
	 * Sends an e-mail notification listing the load plan items without nomenclator.
	 */ 
	public void geraEmail(final List<PlanoCargaItem> listPlanosCargasItens, final Empresa empresa)
	{
		// The cast relies on the factory returning an Email object for the name "Email".
		Email eMail = (Email) XMLBusinessFactory.create("Email"); 

		String subject = getTextSubject(); 
		String body = getTextBody(listPlanosCargasItens, empresa); 

		eMail.enviaMail(empresa.getCdEmpresa(), TipoMailEnum.A031_NOMENCLATOR_INEXISTENTE, body, subject, "");
	}

	/**
	 * Follows the same send path as geraEmail, but the body describes one product.
	 * pessoaFornecedor may be null, and it is then left out of the body.
	 */
	public void geraEmailProdutoSemNomenclator(final Produto produto, final Empresa empresa, final Pessoa pessoaFornecedor) {
		Email eMail = (Email) XMLBusinessFactory.create("Email"); 

		String subject = getTextSubject(); 
		String body = getTextBody(produto, empresa, pessoaFornecedor); 

		eMail.enviaMail(empresa.getCdEmpresa(), TipoMailEnum.A031_NOMENCLATOR_INEXISTENTE, body, subject, "");		
	}
	
	/**
	 * Returns the e-mail subject text.
	 */
	private String getTextSubject()
	{
		// This text is both the subject and part of the body heading, so a change here shows in
		// both places.
		return "*** " + DefaultMessages.get("ATENCAO") + " *** " + DefaultMessages.get("NOMENCLATOR") + " - " + DefaultMessages.get("NAO_ENCONTRADO");
	}

	/**
	 * Returns an HTML text built with items listed nomenclature inexistente.
	 */
	private String getTextBody(final List<PlanoCargaItem> listPlanosCargasItens, final Empresa empresa)
	{
		final StringBuilder html = new StringBuilder(); 

		// The header fields come only from the first item's load plan. An empty list fails here
		// with IndexOutOfBoundsException before any HTML is written.
		final PlanoCargaItem planoItem = listPlanosCargasItens.get(0);

		html.append("<font face='Arial'>"); 
		html
				.append("<p align='left'><a href='http://www.vendor.example/'><img src='http://static.vendor.example/logo/logo.png'></a><br>"); 
		html.append("<font size='4px'><p align='center'>" + DefaultMessages.get("NOMENCLATOR") + " - " + DefaultMessages.get("VERIFIQUE") + ": "
				+ getTextSubject() + "<br></font>"); 
		html.append("<p align='left'>"); 
		html.append("<b><br>"); 
		html.append("<br>"); 
		html.append("<b>" + DefaultMessages.get("EMPRESA") + ": </b> " + empresa.toFormattedString() + "<br>"); 
		html.append("<br>"); 
		html.append("<b>" + DefaultMessages.get("ITEM_PLANO_CARGA") + ": </b> " + "<br>"); 
		html.append("<br>"); 
		html.append("<b>" + DefaultMessages.get("MODULO") + ": </b> " + planoItem.getPlanoCarga().getModuloFormulario() + "<br>"); 
		html.append("<br>"); 
		html.append("<b>" + DefaultMessages.get("CODIGO") + ": </b> " + planoItem.getPlanoCarga().getCodigoFormulario() + "<br>"); 
		html.append("<br>"); 
		// toString() is called directly, so the load plan's number must not be null.
		html.append("<b>" + DefaultMessages.get("NUMERO") + ": </b> " + planoItem.getPlanoCarga().getNumeroFormulario().toString() + "<br>"); 
		html.append("<br>"); 

		// Each item adds its sequence, product and supplier. Product and supplier must be
		// non-null, since their formatted strings are read without checks.
		for (final PlanoCargaItem item : listPlanosCargasItens){
			html.append("<b>" + DefaultMessages.get("SEQUENCIA") + ": </b> " + item.getNumeroItem() + "<br>"); 
			html.append("<br>"); 
			html.append("<b>" + DefaultMessages.get("PRODUTO") + ": </b> " + item.getProduto().toFormattedString() + "<br>"); 
			html.append("<br>"); 
			html.append("<b>" + DefaultMessages.get("FORNECEDOR") + ": </b> " + item.getPessoaFornecedor().toFormattedString() + "<br>"); 
			html.append("<br>"); 			
		}
		
		html.append("</font></p>"); 
		final String body = html.toString();

		return body;
	}
	
	private String getTextBody(final Produto produto, final Empresa empresa, final Pessoa pessoa)
	{

		final StringBuilder html = new StringBuilder(); 

		html.append("<font face='Arial'>"); 
		html
				.append("<p align='left'><a href='http://www.vendor.example/'><img src='http://static.vendor.example/logo/logo.png'></a><br>"); 
		html.append("<font size='4px'><p align='center'>" + DefaultMessages.get("NOMENCLATOR") + " - " + DefaultMessages.get("VERIFIQUE") + ": "
				+ getTextSubject() + "<br></font>"); 
		html.append("<p align='left'>"); 
		html.append("<b><br>"); 
		html.append("<br>"); 
		html.append("<b>" + DefaultMessages.get("EMPRESA") + ": </b> " + empresa.toFormattedString() + "<br>"); 
		html.append("<br>"); 
		html.append("<b>" + DefaultMessages.get("PRODUTO") + ": </b> " + produto.toFormattedString() + "<br>");
		
		// The supplier line is optional here, unlike the list body, where every item's supplier is
		// read.
		if (pessoa != null) {
			html.append("<br>");
			html.append("<b>" + DefaultMessages.get("FORNECEDOR") + ": </b> " + pessoa.toFormattedString() + "<br>");
		}
		
		html.append("</font></p>"); 

		final String body = html.toString();

		return body;
	} 
}
