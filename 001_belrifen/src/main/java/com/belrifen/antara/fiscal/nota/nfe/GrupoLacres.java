/*
 * Emits a lacres group holding a single seal number, the constant "1". Every instance therefore
 * produces identical XML, independent of any note data.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

public class GrupoLacres implements NfeXML {

  @NotEmpty
  @Length(min = 1, max = 60)
  private final String nrLacre = "1";

  @Override
  public String toXML() {
    XMLParser builder = new XMLParser();
    builder
        .tag("<lacres>")
        .tag("<nrLacre>${nrLacre}</nrLacre>")
        .tag("</lacres>");
    return builder.parse(this);
  }
}
