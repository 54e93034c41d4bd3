/*
 * Produces the S29 Reintegra records for direct-export invoices when the configuration's
 * isGerarNotasExportacaoDireta flag is set. Unlike the S32 generator it implements
 * BaseGeradorReintegra itself. updateReintegra merges the configuration's item list into one
 * object per invoice key, sorts those objects, renders one line for each and passes the
 * concatenated text to setNotasExportacaoDireta. Nothing is kept between calls, since all input
 * comes from the configuration argument.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.domain.leiaute.v66;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.ReflectionGenericKeyFactory;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.BaseGeradorReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ConfiguracaoGeracaoReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.GeracaoReintegraResult;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.NotaFiscalExportacaoDiretaReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ReintegraFormatter;
import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.util.BeanUtils;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.format.DateTimeFormat;

public class GeradorReintegraNotasFiscaisExportacaoDiretaV66 implements BaseGeradorReintegra {

  protected boolean deveGerarReintegra(ConfiguracaoGeracaoReintegra configuracao) {
    return configuracao.isGerarNotasExportacaoDireta();
  }

  /**
   * Uses the same fixed-width layout as the S32 line, but the 14-character slot after the eight
   * zeros is written from an empty string instead of an exporting company's CNPJ.
   */
  protected String gerarReintegraItem(ConfiguracaoGeracaoReintegra configuracao, NotaFiscalExportacaoDiretaReintegra nota) {
    StringBuilder result = new StringBuilder();
    result.append("S29");
    result.append(ReintegraFormatter.rightPad(nota.getNrCNPJDeclarante(), 14));
    result.append(ReintegraFormatter.rightPad(nota.getNrCNPJSucedida(), 14));
    result.append(0);
    result.append(ReintegraFormatter.rightPad(nota.getChaveNFe(), 44));
    result.append(ReintegraFormatter.rightPad(nota.getNrCNPJEmitente(), 14));
    result.append(ReintegraFormatter.formatInteger(nota.getNrSerieNotaFiscal(), 3));
    result.append(ReintegraFormatter.formatInteger(nota.getNrNotaFiscal(), 9));
    result.append(DateTimeFormat.forPattern("yyMM").print(nota.getDtEmissao()));
    result.append("00000000");
    result.append(ReintegraFormatter.rightPad("", 14));
    result.append(ReintegraFormatter.formatDouble(nota.getVlTotal()));
    result.append(ReintegraFormatter.formatDouble(nota.getVlBaseCalculoReintegra()));
    result.append("\r\n");
    return result.toString();
  }

  protected void configurarReintegraGerado(String conteudo, GeracaoReintegraResult result) {
    result.setNotasExportacaoDireta(conteudo);
  }

  @Override
  public void updateReintegra(ConfiguracaoGeracaoReintegra configuracao, GeracaoReintegraResult result) {
    // When the flag is off, the result's direct-export field is left untouched. When the flag is
    // on but there are no items, an empty string is still stored.
    if( !deveGerarReintegra(configuracao) ) {
      return;
    }

    List<NotaFiscalExportacaoDiretaReintegra> notas = agrupaItensPorNota(configuracao);
    StringBuilder reintegra = new StringBuilder();

    for( NotaFiscalExportacaoDiretaReintegra nota : notas ) {
        reintegra.append(gerarReintegraItem(configuracao, nota));
    }

    configurarReintegraGerado(reintegra.toString(), result);
  }

  /**
   * Each item is wrapped in a NotaFiscalExportacaoDiretaReintegra and grouped by declarant CNPJ,
   * NFe key, issuer CNPJ, series and number. Within a group, elements are cloned and folded in
   * encounter order as clone.combine(accumulator). For items a and b the result is
   * clone(b).combine(clone(a).combine(identity)). The single identity instance created here is the
   * first accumulator passed in every group.
   */
  public List<NotaFiscalExportacaoDiretaReintegra> agrupaItensPorNota(ConfiguracaoGeracaoReintegra configuracao) {

    List<NotaFiscalExportacaoDiretaReintegra> result = configuracao.getItensNotas().stream()
            .map(NotaFiscalExportacaoDiretaReintegra::new)
            .collect(Collectors.groupingBy(nota -> {
              return new ReflectionGenericKeyFactory("nrCNPJDeclarante", "chaveNFe", "nrCNPJEmitente", "nrSerieNotaFiscal", "nrNotaFiscal")
                .forType(NotaFiscalExportacaoDiretaReintegra.class).getKey(nota);
            }, Collectors.reducing(
              new NotaFiscalExportacaoDiretaReintegra(),
              nota -> {
                  return BeanUtils.cloneBean(nota);
              },
              (acumulado, proximo) -> proximo.combine(acumulado)
            )))
            .values()
            .stream()
            .sorted(new Comparator<NotaFiscalExportacaoDiretaReintegra>() {
              @Override
              public int compare(NotaFiscalExportacaoDiretaReintegra o1, NotaFiscalExportacaoDiretaReintegra o2) {
                BasicComparator bc1 = new BasicComparator().addValue(o1.getNrCNPJDeclarante())
                  .addValue(o1.getNrNotaFiscal());

                BasicComparator bc2 = new BasicComparator().addValue(o2.getNrCNPJDeclarante())
                  .addValue(o2.getNrNotaFiscal());

                return bc1.compareTo(bc2);
              }
            })
            .collect(Collectors.toList());

    return result;
  }
}
