/*
 * Builds the fixed-width header line that opens a payment lot and leaves the payment-form code to
 * subclasses through getFormaLancamento(). The constructor gathers company, account, agency and
 * contract data, and resolves the municipality name and state code from the company's city.
 * toString() then only formats these stored values into columns. The lot number comes from
 * getNextIndexLote() on the PagForRemessaBanrisulUtil, whereas the lot's J segments and trailer
 * read getIndexLote() from the util they receive.
 */
package com.belrifen.antara.financeiro.pagar.service.remessa.banrisul;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.pagar.domain.ParametroPagamentoEscritural;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.MunicipioIbge;

import static com.belrifen.antara.util.financeiro.EscrituralHelper.*;

public abstract class PagForBanrisulRegisterDetalheSuperHeader extends RegistroPagCobEscritural {

  private Empresa empresa;
  private ContaCorrente contaCorrente;
  private Agencia agencia;
  private RemessaPagamento remessaPagamento;
  private String nmMunicipio;
  private String uf;
  private String nrConvenioBanco;
  private PagForRemessaBanrisulUtil banrisulUtil;


  public PagForBanrisulRegisterDetalheSuperHeader(Empresa empresa, RemessaPagamento remessaPagamento,
                                                  ParametroPagamentoEscritural parametro, PagForRemessaBanrisulUtil banrisulUtil) {
    this.empresa = empresa;
    this.banrisulUtil = banrisulUtil;
    // The account comes from the remittance, not from the parameter; the parameter supplies only
    // the bank contract number.
    this.contaCorrente =remessaPagamento.getContaCorrente();
    this.agencia = contaCorrente.getAgencia();

    this.nrConvenioBanco = parametro.getNrContratoBanco();

    Cidade cidade = empresa.getCidade();

    MunicipioIbge municipio = cidade != null ? empresa.getCidade().getMunicipioIbge() : null;
    // Name priority is the IBGE municipality name, then the city's own name, then "". A city
    // linked to an IBGE municipality writes the IBGE name even if its own name differs.
    this.nmMunicipio = municipio != null ? municipio.getNmMunicipioIbge() : (cidade != null ? cidade.getNmCidade() : "");

    // The state code follows the same fallback. It uses the IBGE state code when both municipality
    // and state are linked, else the unidade federativa code, else "" when neither exists or the
    // company has no city.
    if (cidade != null) {
      if (cidade.getMunicipioIbge() != null && cidade.getMunicipioIbge().getEstadoIbge() != null) {
        this.uf = cidade.getMunicipioIbge().getEstadoIbge().getCdEstadoIbge();
      } else if (cidade.getUnidadeFederativa() != null) {
        this.uf = cidade.getUnidadeFederativa().getCdUnidadeFederativa();
      } else {
        this.uf = "";
      }
    } else {
      this.uf = "";
    }
    this.remessaPagamento = remessaPagamento;
  }

  @Override
  public String toString() {
    LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(contaCorrente.getAgencia().getPortador().getCdPortador());
    writer.appendColumn(formatNumeric(contaCorrente.getAgencia().getPortador().getCdPortador(), 3), "");
    writer.appendColumn(formatNumeric(banrisulUtil.getNextIndexLote(), 4), "");
    writer.appendColumn(formatNumeric("1", 1), "1");
    writer.appendColumn(formatText("C", 1), "C");
    writer.appendColumn(formatNumeric(remessaPagamento.getTxComando1(), 2), "");
    // Subclass-supplied code, "30" or "31" in the two shown subclasses.
    writer.appendColumn(formatNumeric(getFormaLancamento(), 2), "");
    writer.appendColumn(formatNumeric("040", 3), "");
    writer.appendColumn(formatText(" ", 1), " ");
    writer.appendColumn(formatNumeric("2", 1), "");
    writer.appendColumn(formatNumeric(empresa.getNrCnpjCpf(), 14), "");
    writer.appendColumn(formatText(nrConvenioBanco, 20), "");
    // Agency, zero, "000", account and zero together take 5+1+3+10+1 = 20 positions.
    writer.appendColumn(formatNumeric(agencia.getCodigoAgenciaFormatado(), 5), "");
    writer.appendColumn(formatNumeric("0", 1), "0");
    writer.appendColumn(formatNumeric("000", 3), "0");
    writer.appendColumn(formatNumeric(contaCorrente.getNrContaCorrenteFormatado(), 10), "");
    writer.appendColumn(formatNumeric("0", 1), "0");
    writer.appendColumn(formatText(empresa.getNmRazaoSocial(), 30), "");
    // Forty blank positions come before the company address.
    writer.appendColumn(formatText("", 40), "");
    writer.appendColumn(formatText(empresa.getTxEndereco(), 30), "");
    writer.appendColumn(formatNumeric(empresa.getNrEndereco(), 5), "");
    writer.appendColumn(formatText(empresa.getTxComplemento(), 15), "");
    writer.appendColumn(formatText(nmMunicipio, 20), "");
    // The CEP takes two columns: five numeric positions from getDmCepFormatado(), then three text
    // positions from getComplementoCep().
    writer.appendColumn(formatNumeric(empresa.getDmCepFormatado(), 5), "");
    writer.appendColumn(formatText(empresa.getComplementoCep(), 3), "");
    writer.appendColumn(formatText(uf, 2), "");
    writer.appendColumn(formatText(" ", 8), "");
    writer.appendColumn(formatText(" ", 10), "");

    return writer.toString();
  }

  @Override
  public String getIdentificador() {
    return "HL";
  }

  abstract public String getFormaLancamento();

}
