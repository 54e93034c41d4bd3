/*
 * Builds fixed-width S32 Reintegra lines, one per ItemNotaGeracaoReintegra, when the
 * configuration's isGerarNotasVendaEmpresaComercialExportadora flag is set, and stores the joined
 * text with setNotasVendaEmpresaComercialExportadora. It overrides three hooks of
 * DefaultGeradorReintegra: the flag check, the per-item line and the setter for the finished
 * content.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.domain.leiaute.v66;

import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ConfiguracaoGeracaoReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.DefaultGeradorReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.GeracaoReintegraResult;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ItemNotaGeracaoReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ReintegraFormatter;

import org.joda.time.format.DateTimeFormat;

public class GeradorReintegraNotasFiscaisEmpresaComercialExportadoraV66 extends DefaultGeradorReintegra {

  @Override
  protected boolean deveGerarReintegra(ConfiguracaoGeracaoReintegra configuracao) {
      return configuracao.isGerarNotasVendaEmpresaComercialExportadora();
  }

  /**
   * The fields run in this order: "S32", declarant CNPJ (14), succeeded CNPJ (14), the digit 0
   * from append(int), NFe key (44), issuer CNPJ (14), series (3), number (9), emission date as
   * two-digit year plus two-digit month (4), eight zeros, exporting company CNPJ (14), total
   * value, base value, then CRLF. It matches the S29 line except for the record type and that
   * 14-character slot.
   */
  @Override
  protected String gerarReintegraItem(ConfiguracaoGeracaoReintegra configuracao, ItemNotaGeracaoReintegra item) {
    StringBuilder result = new StringBuilder();
    result.append("S32");
    result.append(ReintegraFormatter.rightPad(item.getNrCNPJDeclarante(), 14));
    result.append(ReintegraFormatter.rightPad(item.getNrCNPJSucedida(), 14));
    result.append(0);
    result.append(ReintegraFormatter.rightPad(item.getChaveNFe(), 44));
    result.append(ReintegraFormatter.rightPad(item.getNrCNPJEmitente(), 14));
    result.append(ReintegraFormatter.formatInteger(item.getNrSerieNotaFiscal(), 3));
    result.append(ReintegraFormatter.formatInteger(item.getNrNotaFiscal(), 9));
    result.append(DateTimeFormat.forPattern("yyMM").print(item.getDtEmissao()));
    result.append("00000000");
    result.append(ReintegraFormatter.rightPad(item.getNrCNPJEmpresaComercialExportadora(), 14));
    result.append(ReintegraFormatter.formatDouble(item.getVlTotal()));
    result.append(ReintegraFormatter.formatDouble(item.getVlBaseCalculoReintegra()));
    result.append("\r\n");
    return result.toString();
  }

  @Override
  protected void configurarReintegraGerado(String conteudo, GeracaoReintegraResult result) {
    result.setNotasVendaEmpresaComercialExportadora(conteudo);
  }
}
