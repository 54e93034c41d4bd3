/*
 * Supplies DefaultGeradorReintegra with the S34 layout for simplified export declarations. A
 * configuration flag gates generation, each note item becomes one CRLF-terminated fixed-width
 * line, and the content handed to configurarReintegraGerado is stored as the result's simplified
 * ECE declarations.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.domain.leiaute.v66;

import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ConfiguracaoGeracaoReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.DefaultGeradorReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.GeracaoReintegraResult;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ItemNotaGeracaoReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ReintegraFormatter;

import org.joda.time.format.DateTimeFormat;

public class GeradorReintegraDeclaracaoSimplificadaExportacaoECEV66 extends DefaultGeradorReintegra {
    @Override
    protected boolean deveGerarReintegra(ConfiguracaoGeracaoReintegra configuracao) {
        return configuracao.isGerarDeclaracoesSimplificadasExportacaoECE();
    }

    @Override
    protected String gerarReintegraItem(ConfiguracaoGeracaoReintegra configuracao, ItemNotaGeracaoReintegra item) {
        StringBuilder result = new StringBuilder();

        result.append("S34");
        result.append(ReintegraFormatter.rightPad(item.getNrCNPJDeclarante(),14));
        result.append(ReintegraFormatter.rightPad(item.getNrCNPJSucedida(),14));
        // A single literal "0" follows the succeeded CNPJ, as in the other declaration layouts.
        result.append(0);
        result.append(ReintegraFormatter.rightPad(item.getChaveNFe(),44));
        result.append(ReintegraFormatter.rightPad(item.getNrCNPJEmitente(),14));
        result.append(ReintegraFormatter.formatInteger(item.getNrSerieNotaFiscal(), 3));
        result.append(ReintegraFormatter.formatInteger(item.getNrNotaFiscal(), 9));
        result.append(DateTimeFormat.forPattern("yyMM").print(item.getDtEmissao()));
        result.append("00000000"); // dtDeclaracaoEntregue

        // The 12-character registration field is always blank for simplified declarations, since
        // leftPad receives an empty string. Only the 11-digit declaration number is filled.
        result.append(ReintegraFormatter.leftPad("",12));
        // There is no null check here, unlike the blank fallback S33 uses for a missing
        // declaration number.
        result.append(ReintegraFormatter.formatInteger(item.getNrDeclaracaoExportacao(), 11));

        result.append("\r\n");

        return result.toString();
    }

    @Override
    protected void configurarReintegraGerado(String conteudo, GeracaoReintegraResult result) {
        result.setDeclaracoesSimplificadasExportacaoECE(conteudo);
    }
}
