/*
 * Builds the address block of an NF-e XML, either from a company (Empresa) or from a person
 * (Pessoa). The constructors copy the values once into the fields. Along the way they trim text,
 * remove dashes from the CEP and strip punctuation from phone numbers. toXML then renders those
 * fields through XMLParser templates whose ${...} placeholders carry the field names. The
 * constructors throw ApplicationException when the city lacks a linked country IBGE record, and
 * the Pessoa path also throws when the municipality IBGE record is missing. Subclasses reuse this
 * output and wrap it in their own element.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.TipoDescMunicipio;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.MunicipioIbge;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TelefonePessoa;

import java.util.HashMap;

public class Endereco implements NfeXML {
  @LengthNotEmpty(min = 2, max = 60, message = "existe logradouro nao preenchido. ")
  protected String logradouro;
  @LengthNotEmpty(min = 1, max = 60, message = "existe Numero do endereco nao preenchido.")
  protected String numero;
  protected String complemento;
  @LengthNotEmpty(min = 2, max = 60, message = "existe bairro nao preenchido.")
  protected String bairro;
  @LengthNotEmpty(min = 1, max = 7, message = "existe codigo do municipio nao preenchido.")
  protected String codigoMunicipio;
  @LengthNotEmpty(min = 2, max = 60, message = "existe municipio nao preenchido.")
  protected String municipio;
  @LengthNotEmpty(min = 2, max = 2, message = "Existe UF nao preenchido ou tamanho da UF diferente de 2.")
  protected String siglaUF;
  @LengthNotEmpty(min = 8, max = 8, message = "CEP obrigatório e deve possuir 8 caracteres.")
  protected String codigoCEP;
  protected Integer codigoPais;
  @LengthNotEmpty(min = 1, max = 60, message = "Pais IBGE deve estar preenchido.")
  protected String pais;
  /**
   * Holds only digits and other characters left after removing parentheses, dashes and spaces; for
   * example, "(11) 3456-7890" becomes "1134567890".
   */
  protected String telefone;

  /**
   * Text fields are trimmed, and a null source value stays null. getCidade() and its
   * UnidadeFederativa must be non-null, because they are read before the country check further
   * down.
   */
  public Endereco(Empresa empresa) {
    this.logradouro = empresa.getTxEndereco() == null ? null : empresa.getTxEndereco().trim();
    this.numero = empresa.getNrEndereco() == null ? null : empresa.getNrEndereco().trim();
    this.complemento = empresa.getTxComplemento() == null ? null : empresa.getTxComplemento().trim();
    this.bairro = empresa.getNmBairro() == null ? null : empresa.getNmBairro().trim();
    // A missing MunicipioIbge leaves both municipality code and name null here instead of
    // throwing, unlike the Pessoa constructor.
    this.codigoMunicipio = empresa.getCidade().getMunicipioIbge() == null ? null : empresa.getCidade().getMunicipioIbge().getCdMunicipioIbge().trim();
    this.municipio = empresa.getCidade().getMunicipioIbge() == null ? null : empresa.getCidade().getMunicipioIbge().getNmMunicipioIbge().trim();
    this.siglaUF = empresa.getCidade().getUnidadeFederativa().getCdUnidadeFederativa();

    // For example, "12345-678" becomes "12345678", the eight characters the codigoCEP constraint
    // requires.
    this.codigoCEP = empresa.getDmCep() == null ? null : empresa.getDmCep().replace("-", "").trim();

    if (empresa.getCidade() != null && empresa.getCidade().getUnidadeFederativa() != null &&
        empresa.getCidade().getUnidadeFederativa().getPais() != null &&
        empresa.getCidade().getUnidadeFederativa().getPais().getPaisIbge() != null) {
      this.codigoPais = empresa.getCidade().getUnidadeFederativa().getPais().getPaisIbge().getCdPaisIbge();
      this.pais = empresa.getCidade().getUnidadeFederativa().getPais().getPaisIbge().getNmPaisIbge() == null ? null : empresa.getCidade().getUnidadeFederativa().getPais().getPaisIbge().getNmPaisIbge().trim();
      // The phone is set only in the branch where the country exists; the other branch throws, so
      // a built object always has passed the country check.
      this.telefone = empresa.getNrTelefone() == null ? null : empresa.getNrTelefone().replace("(", "").replace(")", "").replace("-", "").replace(" ", "").trim();
    } else {
      throw new ApplicationException("Cidade " + empresa.getCidade().getNmCidade() + " (" + empresa.getCidade().getIdCidade() + ") deve possuir Pa\ufffds IBGE vinculado.");
    }
  }

  /**
   * Runs the full Pessoa constructor, then recomputes municipio. If the parameter's
   * municipality-description type is MUN_IBGE, the IBGE name is always used. Otherwise the base
   * rule applies again: code 9999999 takes the city's own name, and any other code takes the IBGE
   * name.
   */
  public Endereco(Pessoa pessoa, ParametroNFe parametroNFe) {
    this(pessoa);
    MunicipioIbge municipioIbge = pessoa.getCidade().getMunicipioIbge();
    this.municipio = TipoDescMunicipio.MUN_IBGE.equals(parametroNFe.getDmTipoXmun()) ?
        municipioIbge.getNmMunicipioIbge() :
        "9999999".equals(municipioIbge.getCdMunicipioIbge()) ?
            pessoa.getCidade().getNmCidade() :
            municipioIbge.getNmMunicipioIbge();
  }

  /**
   * numero and complemento default to "" when null, while logradouro and bairro stay null.
   * municipioIbge is read before the getCidade() null check, so the city must already be present.
   * The constructor throws if the municipality IBGE record or the country IBGE record is missing.
   */
  public Endereco(Pessoa pessoa) {
    MunicipioIbge municipioIbge = pessoa.getCidade().getMunicipioIbge();
    this.logradouro = pessoa.getNmEndereco() == null ? null : pessoa.getNmEndereco().trim();
    this.numero = pessoa.getNrEndereco() == null ? "" : pessoa.getNrEndereco().trim();
    this.complemento = pessoa.getTxComplemento() == null ? "" : pessoa.getTxComplemento().trim();
    this.bairro = pessoa.getNmBairro() == null ? null : pessoa.getNmBairro().trim();
    if (pessoa.getCidade() != null && municipioIbge != null) {
      this.codigoMunicipio = municipioIbge.getCdMunicipioIbge();
      // When the IBGE code is 9999999, the city's own registered name replaces the IBGE
      // municipality name.
      this.municipio = "9999999".equals(municipioIbge.getCdMunicipioIbge()) ?
          pessoa.getCidade().getNmCidade() :
          municipioIbge.getNmMunicipioIbge();
      this.siglaUF = pessoa.getCidade().getUnidadeFederativa().getCdUnidadeFederativa();

      // Only dashes are removed here; unlike the Empresa path, the result is not trimmed.
      this.codigoCEP = pessoa.getDmCep() != null ? pessoa.getDmCep().replace("-", "") : null;
      if (pessoa.getCidade() != null && pessoa.getCidade().getUnidadeFederativa() != null &&
          pessoa.getCidade().getUnidadeFederativa().getPais() != null &&
          pessoa.getCidade().getUnidadeFederativa().getPais().getPaisIbge() != null) {

        this.codigoPais = pessoa.getCidade().getUnidadeFederativa().getPais().getPaisIbge().getCdPaisIbge();
        this.pais = pessoa.getCidade().getUnidadeFederativa().getPais().getPaisIbge().getNmPaisIbge();
        // getTelefone returns "" when no number is found, so trim here never meets null.
        this.telefone = getTelefone(pessoa).trim();
      } else {
        throw new ApplicationException("Cidade " + pessoa.getCidade().getNmCidade() + " (" + pessoa.getCidade().getCdCidade() + ") deve possuir Pa\ufffds IBGE vinculado.");
      }
    } else {
      throw new ApplicationException("Cidade " + pessoa.getCidade().getNmCidade() + " (" + pessoa.getCidade().getIdCidade() + ") deve possuir Munic\ufffdpio IBGE vinculado.");
    }
  }

  /**
   * Indexes the person's phones by type, so for a repeated type the last one in the list wins. It
   * then picks type T first, then C, then F. For example, phones of types C and F give the C
   * number. The chosen number has parentheses, dashes and spaces removed, and the method returns
   * "" when none of the three types is present.
   */
  private String getTelefone(Pessoa pessoa) {
    HashMap<String, String> tiposTelefone = new HashMap<String, String>();
    for (TelefonePessoa telefonePessoa : pessoa.getTelefonesPessoas()) {
      tiposTelefone.put(telefonePessoa.getDmTipoTelefone(), telefonePessoa.getTxTelefone());
    }
    String telefone = tiposTelefone.get("T");
    if (telefone == null) {
      telefone = tiposTelefone.get("C");
      telefone = (telefone == null) ? tiposTelefone.get("F") : telefone;
    }

    return telefone != null ? telefone.replace("(", "").replace(")", "").replace("-", "").replace(" ", "") : "";
  }

  /**
   * Emits the elements in a fixed order with no enclosing element. Each placeholder must match a
   * field name, so renaming a field requires editing its template here.
   */
  @Override
  public String toXML() {
    XMLParser builder = new XMLParser();
    builder
        .tag("<xLgr>${logradouro}</xLgr>")
        .tag("<nro>${numero}</nro>")
        .opt("<xCpl>${complemento}</xCpl>")
        .tag("<xBairro>${bairro}</xBairro>")
        .tag("<cMun>${codigoMunicipio}</cMun>")
        .tag("<xMun>${municipio}</xMun>")
        .tag("<UF>${siglaUF}</UF>")
        .opt("<CEP>${codigoCEP}</CEP>")
        .opt("<cPais>${codigoPais}</cPais>")
        .opt("<xPais>${pais}</xPais>")
        .opt("<fone>${telefone}</fone>");
    return builder.parse(this);
  }
}
