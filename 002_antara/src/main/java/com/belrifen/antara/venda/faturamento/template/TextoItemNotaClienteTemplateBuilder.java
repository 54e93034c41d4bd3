/*
 * Renders an item description by wrapping the given view in a fresh TextoItemNotaClienteTemplate
 * and applying the template object's text to it through TemplateTextEngine. No state is kept
 * between calls.
 */
package com.belrifen.antara.venda.faturamento.template;

import com.belrifen.antara.system.template.text.TemplateObject;
import com.belrifen.antara.system.template.text.TemplateTextEngine;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class TextoItemNotaClienteTemplateBuilder {

    public String createDescricao(TextoItemNotaClienteView textoItemNotaClienteView, TemplateObject templateObject) {
        TextoItemNotaClienteTemplate textoItemNotaClienteTemplate = new TextoItemNotaClienteTemplate(textoItemNotaClienteView);
        return TemplateTextEngine.applyTemplate(templateObject.getTxTemplate(), textoItemNotaClienteTemplate);
    }
}
