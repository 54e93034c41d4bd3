/*
 * Sends a notification mail saying that a product has no price for an economic index with a
 * supplier, in the context of a production order. Subject and body are localized with the locale
 * of the order's company language. The mail goes out under that company's code with the A068 mail
 * type.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

import javax.annotation.Resource;

@AntaraService
public class MailProdutoFornecedorSemPrecoDefinidoService {

    @Resource(name = "Email")
    private Email eMail;

    public void enviaEmail(OrdemProducao ordemProducao, Pessoa fornecedor, Produto produto, IndiceEconomico indiceEconomico) {
        // The same locale is passed to both builders, so subject and body share one language.
        Locale locale = ordemProducao.getEmpresa().getIdioma().getLocale();
        String assunto = getAssunto(ordemProducao, fornecedor, produto, indiceEconomico, locale);
        String corpoTexto = getCorpoTexto(ordemProducao, fornecedor, produto, indiceEconomico, locale);
        eMail.enviaMail(ordemProducao.getEmpresa().getCdEmpresa(), TipoMailEnum.A068_FORNECEDOR_PRODUTO_SEM_PRECO, corpoTexto, assunto, "");
    }

    /**
     * Fills the key's W, X and Y placeholders with the formatted product, index and supplier, in
     * that order, then resolves the text for the given locale.
     */
    private String getAssunto(OrdemProducao ordemProducao, Pessoa fornecedor, Produto produto, IndiceEconomico indiceEconomico, Locale locale) {
        return I18nMessage
                .create()
                .concatI18n("PRODUTO_W_SEM_VALOR_PARA_INDICE_ECONOMICO_X_FORNECEDOR_Y")
                .with(produto.toFormattedString())
                .with(indiceEconomico.toFormattedString())
                .with(fornecedor.toFormattedString())
                .end()
                .getResult(locale);
    }

    /**
     * Builds an HTML body with the subject as a heading and a localized prompt. Then come bold
     * label-value lines for company, supplier, product, index and production order. The subject
     * text is built again here rather than passed in.
     */
    private String getCorpoTexto(OrdemProducao ordemProducao, Pessoa fornecedor, Produto produto, IndiceEconomico indiceEconomico, Locale locale) {
        StringBuilder html = new StringBuilder();

        html.append("<h3>").append(getAssunto(ordemProducao, fornecedor, produto, indiceEconomico, locale)).append("</h3><br/>");
        html.append(DefaultMessages.get("VERIFIQUE", locale)).append(":<br/><br/>");
        html.append(DefaultMessages.get("EMPRESA", locale)).append(": <b>").append(ordemProducao.getEmpresa().toFormattedString()).append("</b><br/>");
        html.append(DefaultMessages.get("FORNECEDOR", locale)).append(": <b>").append(fornecedor.toFormattedString()).append("</b><br/>");
        html.append(DefaultMessages.get("PRODUTO", locale)).append(": <b>").append(produto.toFormattedString()).append("</b><br/>");
        html.append(DefaultMessages.get("INDICE_ECONOMICO", locale)).append(": <b>").append(indiceEconomico.toFormattedString()).append("</b><br/>");
        html.append(DefaultMessages.get("ORDEM_PRODUCAO", locale)).append(": <b>").append(ordemProducao.toFormatedString()).append("</b><br/>");

        return html.toString();
    }
}
