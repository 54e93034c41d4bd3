/*
 * Renders the detExport group of an exported item. nDraw is always added. The exportInd subgroup
 * appears only when the registration number, a non-blank NF-e key and the exported quantity are
 * all present.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.ExportacaoItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import org.apache.commons.lang.StringUtils;

public class ExportacaoItemFiscal implements NfeXML {
  private Long nrDrawback;

  private Double quantidadeExportado;

  private String nrChaveNFeExportacao;

  private Long nrRegistroExportacao;

  public ExportacaoItemFiscal(ExportacaoItemNotaFiscal exportacaoItemNotaFiscal) {
    this.nrDrawback = exportacaoItemNotaFiscal.getNrDrawback();
    this.nrRegistroExportacao = exportacaoItemNotaFiscal.getNrRegistroExportacao();
    this.nrChaveNFeExportacao = exportacaoItemNotaFiscal.getNrChaveNFeExportacao();
    this.quantidadeExportado = exportacaoItemNotaFiscal.getQuantidadeExportado();
  }

  @Override
  public String toXML() {
    XMLParser parser = new XMLParser();
    parser.tag("<detExport>");
    parser.tag("<nDraw>${nrDrawback}</nDraw>");

    // For example, a key of "   " counts as blank under StringUtils.isNotBlank, so the whole
    // exportInd subgroup is omitted even if the other two values are set.
    if ((this.nrRegistroExportacao != null) && (StringUtils.isNotBlank(this.nrChaveNFeExportacao)) && (this.quantidadeExportado != null)) {
      parser.tag("<exportInd>");
      parser.tag("<nRE>${nrRegistroExportacao}</nRE>");
      parser.tag("<chNFe>${nrChaveNFeExportacao}</chNFe>");
      parser.tag("<qExport>${quantidadeExportado}</qExport>");
      parser.tag("</exportInd>");
    }

    parser.tag("</detExport>");
    return parser.parse(this);
  }
}
