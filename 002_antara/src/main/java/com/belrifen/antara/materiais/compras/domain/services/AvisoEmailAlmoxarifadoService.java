/*
 * Builds and posts an HTML notice telling a requisition's responsible user that the stock room has
 * separated the requested product. It reloads the item by id, finds the first responsible user
 * through ControleAlmoxarifadoDAO, and localizes subject and body to the company's language. The
 * finished mail goes to AntaraMailService together with the company.
 * AtendimentoAlmoxarifadoService calls it from a separate thread, which is why it works from the
 * id and opens its own session.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.mail.Mail;
import com.belrifen.antara.materiais.compras.dao.ControleAlmoxarifadoDAO;
import com.belrifen.antara.materiais.compras.domain.ItemRequisicaoMaterial;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.mail.AntaraMailService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class AvisoEmailAlmoxarifadoService {
	@Resource
	protected DaoManager dao;
	@Resource
	protected ControleAlmoxarifadoDAO controleAlmoxarifadoDAO;
	@Resource
	private AntaraMailService antaraMailService;

	@OpenSessionInView
	public void enviarEmailAtendimento(ItemRequisicaoMaterial item) {

		// reload the item instead of using the one received

		item = dao.get(ItemRequisicaoMaterial.class, item.getIdItemRequisicaoMat());
		
		// get the main user for this item
		List<Integer> idItems = Arrays.asList(item.getIdItemRequisicaoMat());
		// The DAO takes a list of ids; here it always holds the single reloaded item's id.
		UsuarioAntara usuario = controleAlmoxarifadoDAO.getFirstResponsavelRequisicao(idItems);

		// With no user or a blank e-mail address the method ends quietly without sending anything.
		if (usuario == null || StringUtils.isBlank(usuario.getTxEmail()))
			return;

		Empresa empresa = item.getRequisicaoMaterial().getEmpresa();
		// All texts follow the company's language, not the recipient's.
		Locale locale = empresa.getIdioma().getLocale();
		// The localized notice title doubles as subject and as the banner inside the body.
		String assunto = String.format("Antara - %s", DefaultMessages.get("AVISO_ALMOXARIFADO", locale));

		StringBuilder corpoTexto = new StringBuilder();

		corpoTexto.append("<html>");
		corpoTexto.append("======================<br/>");
		corpoTexto.append(assunto).append("<br/>");
		corpoTexto.append("======================<br/>");
		corpoTexto.append(DefaultMessages.get("CONFORME_SOLICITACAO_OS_PRODUTOS_ABAIXO_FORAM_SEPARADOS_PELO_ALMOXARIFADO", locale)).append("<br/>");
		corpoTexto.append(DefaultMessages.get("PRODUTO", locale)).append(": ").append(item.getProduto().toFormattedString()).append("<br/>");
		// Shows the item's requested quantity as read back from the database, followed by its unit
		// code.
		corpoTexto.append(DefaultMessages.get("QUANTIDADE", locale)).append(": ").append(item.getQtRequisitada()).append(" ").append(item.getUnidadeMedida().getCdUnidadeMedida())
				.append("<br/><br/>");
		corpoTexto.append(DefaultMessages.get("FAVOR_FAZER_A_RETIRADA_O_MAIS_BREVE_POSSIVEL", locale)).append("<br/>");
		corpoTexto.append("</html>");

		Mail mail = Mail.createExternal().from("noreply@almoxarifado.example").to(usuario.getTxEmail()).withSubject(assunto).withBody(corpoTexto.toString());
		// The company goes along with the mail; what AntaraMailService does with it is decided
		// there.
		antaraMailService.post(mail, empresa);
	}
}
