/*
 * Turns a label template into printer text by first running embedded script blocks against one
 * object, then filling ${name} placeholders from that object's fields.
 */
package com.belrifen.antara.report.parser;

/**
 * Parsear de etiqueta que será usada pela impressora
 */
final class PrinterParser {

    private final Object object;

    public PrinterParser(Object object) {
        this.object = object;
    }

    public String parse(String text) {
        String resultado = null;
        resultado = new PrinterScriptEvaluator(this.object).evaluate(text);
        resultado = new PrinterReplacer(this.object).parse(resultado);
        return resultado;
    }

}
