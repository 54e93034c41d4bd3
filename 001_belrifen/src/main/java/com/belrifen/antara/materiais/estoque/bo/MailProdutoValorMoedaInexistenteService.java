/*
 * Sends a mail saying that no product value was found for a currency index, under the A035 mail
 * type and the production order's company code. Subject and body use the locale of the company's
 * language. The body lists, in bold, the company, the product, the product's client code when it
 * has one, the economic index, the unit of measure and the order.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class MailProdutoValorMoedaInexistenteService {

    @Resource(name = "Email")
    private Email eMail;

    public void geraEmail(OrdemProducao ordemProducao, Produto produto, IndiceEconomico indiceEconomico, UnidadeMedida unidadeMedida) {
        Locale locale = ordemProducao.getEmpresa().getIdioma().getLocale();
        // enviaMail receives the body before the subject, the same argument order used in
        // MailProdutoFornecedorSemPrecoDefinidoService.
        eMail.enviaMail(ordemProducao.getEmpresa().getCdEmpresa(),TipoMailEnum.A035_PRODUTO_VALOR_MOEDA_INEXISTENTE, getCorpoTexto(ordemProducao, produto, indiceEconomico, unidadeMedida, locale), getAssunto(locale), "");
    }

    /**
     * Produces "*** " + ATENCAO + " *** " + PRODUTO_VALOR_MOEDA + " " + NAO_ENCONTRADO, with each
     * message resolved for the locale.
     */
    private String getAssunto(Locale locale){
        StringBuilder assunto = new StringBuilder();
        assunto.append("*** ")
                .append(DefaultMessages.get("ATENCAO", locale))
                .append(" *** ")
                .append(DefaultMessages.get("PRODUTO_VALOR_MOEDA", locale))
                .append(" ")
                .append(DefaultMessages.get("NAO_ENCONTRADO", locale));
        return assunto.toString();
    }

    private String getCorpoTexto(OrdemProducao ordemProducao, Produto produto, IndiceEconomico indiceEconomico, UnidadeMedida unidadeMedida, Locale locale) {
        StringBuilder html = new StringBuilder();

        // The subject is repeated as the heading of the body, so both come from the same builder.
        html.append("<h3>")
                .append(getAssunto(locale))
                .append("</h3>");
        html.append(DefaultMessages.get("VERIFIQUE", locale))
                .append(":<br/><br/>");
        html.append(DefaultMessages.get("EMPRESA", locale))
                .append(": <b>")
                .append(ordemProducao.getEmpresa().toFormattedString())
                .append("</b><br>");
        html.append(DefaultMessages.get("PRODUTO", locale))
                .append(": <b>")
                .append(produto.toFormattedString())
                .append("</b><br>");
        // isNotBlank skips a null, empty or whitespace-only client code, so this line appears only
        // when the product has an actual code.
        if(StringUtils.isNotBlank(produto.getCdProdutoZim())){
            html.append(DefaultMessages.get("CODIGO_PRODUTO_CLIENTE", locale))
                    .append(": <b>")
                    .append(produto.getCdProdutoZim())
                    .append("</b><br>");
        }
        html.append(DefaultMessages.get("INDICE_ECONOMICO", locale))
                .append(": <b>")
                .append(indiceEconomico.toFormattedString())
                .append("</b><br>");
        html.append(DefaultMessages.get("UNIDADE_MEDIDA", locale))
                .append(": <b>")
                .append(unidadeMedida.toFormattedString())
                .append("</b><br>");
        html.append(DefaultMessages.get("ORDEM_PRODUCAO", locale))
                .append(": <b>")
                .append(ordemProducao.toFormatedString())
                .append("</b><br>");

        return html.toString();
    }

}
