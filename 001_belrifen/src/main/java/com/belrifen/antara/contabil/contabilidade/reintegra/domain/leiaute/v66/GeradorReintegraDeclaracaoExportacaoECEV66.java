/*
 * Supplies DefaultGeradorReintegra with the S33 layout for export declarations. The configuration
 * flag decides whether anything is generated, each note item turns into one CRLF-terminated
 * fixed-width line, and the content passed to configurarReintegraGerado is stored as the result's
 * ECE declarations.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.domain.leiaute.v66;

import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ConfiguracaoGeracaoReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.DefaultGeradorReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.GeracaoReintegraResult;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ItemNotaGeracaoReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ReintegraFormatter;

import org.joda.time.format.DateTimeFormat;

public class GeradorReintegraDeclaracaoExportacaoECEV66 extends DefaultGeradorReintegra {
    @Override
    protected boolean deveGerarReintegra(ConfiguracaoGeracaoReintegra configuracao) {
        return configuracao.isGerarDeclaracoesExportacaoECE();
    }

    @Override
    protected String gerarReintegraItem(ConfiguracaoGeracaoReintegra configuracao, ItemNotaGeracaoReintegra item) {
        StringBuilder result = new StringBuilder();

        result.append("S33");
        // The CNPJs and the issuer CNPJ are right-padded to 14 characters and the NF-e key to 44,
        // while series and note number are zero-formatted to 3 and 9 digits.
        result.append(ReintegraFormatter.rightPad(item.getNrCNPJDeclarante(),14));
        result.append(ReintegraFormatter.rightPad(item.getNrCNPJSucedida(),14));
        // A literal single character "0" sits between the succeeded CNPJ and the NF-e key.
        result.append(0);
        result.append(ReintegraFormatter.rightPad(item.getChaveNFe(),44));
        result.append(ReintegraFormatter.rightPad(item.getNrCNPJEmitente(),14));
        result.append(ReintegraFormatter.formatInteger(item.getNrSerieNotaFiscal(), 3));
        result.append(ReintegraFormatter.formatInteger(item.getNrNotaFiscal(), 9));
        // The emission date is printed as four digits, a two-digit year followed by a two-digit
        // month.
        result.append(DateTimeFormat.forPattern("yyMM").print(item.getDtEmissao()));
        result.append("00000000"); // dtDeclaracaoEntregue
        // A null registration number is written as 12 blanks from leftPad instead of digits, which
        // keeps the line width fixed. The declaration number below gets the same treatment with
        // 11.
        if (item.getNrRegistroExportacao() == null){
            result.append(ReintegraFormatter.leftPad("",12));
        } else {
            result.append(ReintegraFormatter.formatInteger(item.getNrRegistroExportacao(),12));
        }

        if (item.getNrDeclaracaoExportacao() == null){
            result.append(ReintegraFormatter.leftPad("",11));
        } else {
            result.append(ReintegraFormatter.formatInteger(item.getNrDeclaracaoExportacao(),11));
        }


        result.append("\r\n");

        return result.toString();
    }

    @Override
    protected void configurarReintegraGerado(String conteudo, GeracaoReintegraResult result) {
        result.setDeclaracoesExportacaoECE(conteudo);
    }
}
