/*
 * Evaluates script blocks in a template against the given object, then passes the result to
 * PrinterParser, which runs that step again and fills placeholders.
 */
package com.belrifen.antara.report.parser;

import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class PrinterParserService {

    public String parse(Object object, String text) {
        PrinterScriptEvaluator scriptEval = new PrinterScriptEvaluator(object);
        text = scriptEval.evaluate(text);

        PrinterParser parser = new PrinterParser(object);
        text = parser.parse(text);
        return text;
    }

}
