/*
 * Builds the entrega (delivery place) XML group from a domain Endereco. Text fields become "" when
 * null and are trimmed otherwise. The municipality code, municipality name and UF come from the
 * address's MunicipioIbge and its EstadoIbge, so both must be non-null. toXML writes its own
 * opening and closing entrega tags around the fields.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.validation.LengthOrEmpty;

public class EntregaNFe implements NfeXML {

  @LengthOrEmpty(max = 14, min = 14)
  private String CNPJ;

  @LengthOrEmpty(max = 60, min = 2)
  private String xLgr;

  @LengthOrEmpty(max = 60, min = 1)
  private String nro;

  @LengthOrEmpty(max = 60, min = 1)
  private String xCpl;

  @LengthOrEmpty(max = 60, min = 1)
  private String xBairro;

  /**
   * 07 is an octal literal, equal to 7; likewise 02 below equals 2.
   */
  @LengthOrEmpty(max = 07, min = 1)
  private String cMun;

  @LengthOrEmpty(max = 60, min = 2)
  private String xMun;

  @LengthOrEmpty(max = 02, min = 2)
  private String UF;

  /**
   * Unlike the Endereco classes, this constructor has no null guard on getMunicipioIbge() and
   * throws no ApplicationException.
   */
  public EntregaNFe(com.belrifen.antara.geral.domain.Endereco localEntregaDestinatario) {
    this.CNPJ = (localEntregaDestinatario.getNrCnpj() == null) ? "" : localEntregaDestinatario.getNrCnpj().trim();
    this.xLgr = (localEntregaDestinatario.getTxLogradouro() == null) ? "" : localEntregaDestinatario.getTxLogradouro().trim();
    this.nro = (localEntregaDestinatario.getTxNumero() == null) ? "" : localEntregaDestinatario.getTxNumero().trim();
    this.xCpl = (localEntregaDestinatario.getTxComplemento() == null) ? "" : localEntregaDestinatario.getTxComplemento().trim();
    this.xBairro = (localEntregaDestinatario.getNmBairro() == null) ? "" : localEntregaDestinatario.getNmBairro().trim();
    this.cMun = localEntregaDestinatario.getMunicipioIbge().getCdMunicipioIbge();
    this.xMun = localEntregaDestinatario.getMunicipioIbge().getNmMunicipioIbge();
    // UF is taken from the IBGE state code rather than from a UnidadeFederativa.
    this.UF = localEntregaDestinatario.getMunicipioIbge().getEstadoIbge().getCdEstadoIbge();

  }

  @Override
  public String toXML() {
    XMLParser parser = new XMLParser();
    // xCpl is the only entry added with opt; CNPJ is added with tag even when the constructor set
    // it to "".
    parser.tag("<entrega>")
        .tag("<CNPJ>${CNPJ}</CNPJ>")
        .tag("<xLgr>${xLgr}</xLgr>")
        .tag("<nro>${nro}</nro>")
        .opt("<xCpl>${xCpl}</xCpl>")
        .tag("<xBairro>${xBairro}</xBairro>")
        .tag("<cMun>${cMun}</cMun>")
        .tag("<xMun>${xMun}</xMun>")
        .tag("<UF>${UF}</UF>")
        .tag("</entrega>");
    return parser.parse(this);
  }
}
