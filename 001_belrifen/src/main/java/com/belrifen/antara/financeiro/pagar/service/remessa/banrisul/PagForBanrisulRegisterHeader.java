/*
 * Writes the file header line of a remittance, driven by either a payment parameter
 * (ParametroPagamentoEscritural) or a collection parameter (ParametroCobrancaEscritural). Each
 * constructor copies the contract number, remittance sequence and account from its parameter. It
 * then calls init to derive the agency and portador from that account, which toString() needs. The
 * collection path also keeps the boleto contract data and the carteira; when isBoletoComRegistro
 * is set, toString() builds the contract column from those instead of the plain contract number.
 * The account columns change layout according to the portador code.
 */
package com.belrifen.antara.financeiro.pagar.service.remessa.banrisul;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.pagar.domain.ParametroPagamentoEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.CarteiraCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.util.compartilhado.StrUtil;

import org.joda.time.LocalDate;

import static com.belrifen.antara.util.financeiro.EscrituralHelper.*;

public class PagForBanrisulRegisterHeader extends RegistroPagCobEscritural {

  private Empresa empresa;
  private Agencia agencia;
  private Portador portador;
  private ContaCorrente contaCorrente;
  private CarteiraCobranca carteiraCobranca;
  private Integer nrSequencial;
  private String nrConvenioBanco;
  private String nrConvenioBoleto;
  private String nrConvenioDetalheBoleto;
  private String nrCarteira;
  private Boolean isBoletoComRegistro = false;

  public PagForBanrisulRegisterHeader(Empresa empresa, ParametroPagamentoEscritural parametro) {
    // This path leaves carteiraCobranca, nrCarteira and the boleto numbers null and
    // isBoletoComRegistro false, so toString() writes nrConvenioBanco in the contract column.
    this.nrConvenioBanco = parametro.getNrContratoBanco();
    this.nrSequencial = parametro.getNrRemessa();
    this.contaCorrente = parametro.getContaCorrente();
    init(empresa, contaCorrente, null);
  }

  public PagForBanrisulRegisterHeader(Empresa empresa, ParametroCobrancaEscritural parametro, Boolean isBoletoComRegistro) {
    // Runs the collection constructor first, so every field is filled before the flag changes.
    this(empresa, parametro);
    this.isBoletoComRegistro = isBoletoComRegistro;
  }

  public PagForBanrisulRegisterHeader(Empresa empresa, ParametroCobrancaEscritural parametro) {
    this.nrConvenioBanco = parametro.getNrConvenio();
    this.nrSequencial = parametro.getNrRemessa();
    this.nrConvenioBoleto = parametro.getNrConvenioBoleto();
    this.nrConvenioDetalheBoleto = parametro.getNrConvenioDetalheBoleto();
    this.carteiraCobranca = parametro.getCarteiraCobranca();
    this.contaCorrente = parametro.getContaCorrente();
    init(empresa, contaCorrente, carteiraCobranca);
    // Read after init; a parameter without a carteira throws a NullPointerException here.
    this.nrCarteira = carteiraCobranca.getCdCarteiraCobranca();
  }

  @Override
  public String toString() {
    LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(contaCorrente.getAgencia().getPortador().getCdPortador());
    writer.appendColumn(formatNumeric(portador.getCdPortador(), 3), ""); // banco
    writer.appendColumn(formatNumeric("0000", 4), "0000");
    writer.appendColumn(formatNumeric("0", 1), "0");
    writer.appendColumn(formatText("", 9), "");
    writer.appendColumn(formatNumeric("2", 1), "");
    writer.appendColumn(formatNumeric(empresa.getNrCnpjCpf(), 14), "");

    //informação de boleto com registro
    if (isBoletoComRegistro) {
      // The parts are the convenio left-padded to 9, then "0014", the carteira padded to 2, the
      // detail padded to 3 and two spaces, giving 9+4+2+3+2 = 20 characters, the column width. For
      // example, convenio 12345, carteira 7 and detail 1 give "000012345001407001" plus two
      // spaces.
      String cdConvenio = "";
      cdConvenio += StrUtil.lpad(nrConvenioBoleto, 9, "0");
      cdConvenio += "0014";
      cdConvenio += StrUtil.lpad(nrCarteira, 2, "0");
      cdConvenio += StrUtil.lpad(nrConvenioDetalheBoleto, 3, "0");
      cdConvenio += "  ";
      writer.appendColumn(formatText(cdConvenio, 20), "");
    } else {
      writer.appendColumn(formatText(nrConvenioBanco, 20), "");
    }

    // Both branches fill 20 positions: 5+1+3+10+1 for code 41, and 5+1+12+1+1 otherwise, where the
    // agency and account check digits are written.
    if (portador.getCdPortador() == 41) {
      writer.appendColumn(formatNumeric(agencia.getCodigoAgenciaFormatado(), 5), "");
      writer.appendColumn(formatNumeric("0", 1), "0");
      writer.appendColumn(formatNumeric("000", 3), "0");
      writer.appendColumn(formatNumeric(contaCorrente.getNrContaCorrenteFormatado(), 10), "");
      writer.appendColumn(formatNumeric("0", 1), "0");
    } else {
      writer.appendColumn(formatNumeric(agencia.getCodigoAgenciaFormatado(), 5), "");
      writer.appendColumn(formatText(agencia.getDigitoVerificadorAgencia(), 1), "");
      writer.appendColumn(formatNumeric(contaCorrente.getNrContaCorrenteFormatado(), 12), "");
      writer.appendColumn(formatText(contaCorrente.getDigitoVerificadorContaCorrente(), 1), "");
      writer.appendColumn(" ", "");
    }

    writer.appendColumn(formatText(empresa.getNmRazaoSocial(), 30), "");
    writer.appendColumn(formatText(portador.getNmRazaoSocial(), 30), "");
    writer.appendColumn(formatText("", 10), "");
    writer.appendColumn(formatNumeric(1, 1), "");
    // The generation date is the current local date from Joda-Time at the moment toString() runs,
    // so calls made on different days produce different lines.
    writer.appendColumn(formatLocalDate(new LocalDate(), 8), "");
    writer.appendColumn(formatText(getTimeFormatted(), 6), "");
    // Remittance sequence from the parameter, padded to six digits.
    writer.appendColumn(formatNumeric(nrSequencial, 6), "");
    writer.appendColumn(formatNumeric("040", 3), "040");
    writer.appendColumn(formatNumeric("1", 5), "");
    writer.appendColumn(formatText("", 20), "");
    writer.appendColumn(formatText("", 20), "");
    writer.appendColumn(formatText("", 29), "");

    return writer.toString();
  }

  @Override
  public String getIdentificador() {
    return "HA";
  }

  /**
   * Sets carteiraCobranca again, to null on the payment path. Portador and agencia both come from
   * the account's agency, so the account must not be null.
   */
  private void init(Empresa empresa, ContaCorrente contaCorrente, CarteiraCobranca carteiraCobranca) {
    this.empresa = empresa;
    this.portador = contaCorrente.getAgencia().getPortador();
    this.agencia = contaCorrente.getAgencia();
    this.carteiraCobranca = carteiraCobranca;
  }

}
