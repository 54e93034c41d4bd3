/*
 * Builds the opening and closing lines of the 0000 block from a SpedFiscalFilter. The constructor
 * captures the company and period, then resolves each layout parameter from ParametroSped, using a
 * default when the parameter is null. abertura writes the identification columns in a fixed order
 * through a LineWriter from SpedHelper. encerramento writes the closing identifier followed by the
 * count returned by the inherited getSize.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.AbstractBloco;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.FinalidadeArquivo;
import com.belrifen.antara.enums.IndicadorTipoAtividadeArquivo;
import com.belrifen.antara.enums.PerfilApresentacaoArquivo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.LineWriter;

import org.joda.time.LocalDate;

/**
 * REGISTRO 0000: ABERTURA DO ARQUIVO DIGITAL E IDENTIFICAÇÃO DO EMPRESÁRIO OU
 * DA SOCIEDADE EMPRESÁRIA
 *
 */
public class ArquivoDigitalFiscal extends AbstractBloco {

   private final Empresa empresa;
   private final LocalDate dtInicial;
   private final LocalDate dtFinal;
   /**
    * After construction each of these four fields holds a non-null value, because the constructor
    * substitutes a default for any missing parameter.
    */
   private Integer codigoVersao;
   private FinalidadeArquivo finalidade;
   private PerfilApresentacaoArquivo perfil;
   private IndicadorTipoAtividadeArquivo indicadorAtividade;

   public ArquivoDigitalFiscal(SpedFiscalFilter spedFiscalFilter) {
      this.empresa = spedFiscalFilter.getEmpresa();
      this.dtInicial = spedFiscalFilter.getDtInicioPeriodo();
      this.dtFinal = spedFiscalFilter.getDtFimPeriodo();
      ParametroSped parametroSped = spedFiscalFilter.getParametroSped();
      // Example: with no leiaute version configured, codigoVersao becomes 4. The filter's
      // ParametroSped must itself be non-null, or these getter calls throw NullPointerException.
      this.codigoVersao = (parametroSped.getVersaoLeiauteFiscal() == null ? 4 : parametroSped.getVersaoLeiauteFiscal().intValue());
      this.finalidade = (parametroSped.getFinalidadeArquivoFiscal() == null ? FinalidadeArquivo.ORIGINAL : parametroSped.getFinalidadeArquivoFiscal());
      this.perfil = (parametroSped.getPerfilArquivoFiscal() == null ? PerfilApresentacaoArquivo.PERFIL_A : parametroSped.getPerfilArquivoFiscal());
      this.indicadorAtividade = (parametroSped.getTipoAtividadeFiscal() == null ? IndicadorTipoAtividadeArquivo.OUTROS : parametroSped.getTipoAtividadeFiscal());
   }

   /**
    * The closing line holds the 9999 identifier and the getSize count, converted with
    * String.valueOf.
    */
   @Override
   public String encerramento() {
      final LineWriter writer = SpedHelper.createWriter();
      writer.appendColumn(this.getIdentificadorEncerramento())
              .appendColumn(String.valueOf(this.getSize()));
      return writer.toString();
   }

   @Override
   public String abertura() {
      final LineWriter writer = SpedHelper.createWriter();
      // Column order is fixed, so reordering or dropping an appendColumn shifts every later field.
      // The CNPJ/CPF must hold digits only, because Long.parseLong throws NumberFormatException on
      // punctuation, empty or null text; parsing also drops leading zeros before SpedHelper.format
      // receives width 14. The company's city must have its federative unit and IBGE municipality
      // set, or the chained getters throw.
      writer.appendColumn(this.getIdentificadorAbertura())
              .appendColumn(SpedHelper.format(codigoVersao, 3))
              .appendColumn(this.finalidade.getValue())
              .appendColumn(SpedHelper.format(dtInicial))
              .appendColumn(SpedHelper.format(dtFinal))
              .appendColumn(this.empresa.getNmRazaoSocial())
              .appendColumn(SpedHelper.format(Long.valueOf(Long.parseLong(this.empresa.getNrCnpjCpf())), 14))
              .appendColumn(REGISTRO_FACULTATIVO)
              .appendColumn(empresa.getCidade().getUnidadeFederativa().getCdUnidadeFederativa())
              .appendColumn(this.empresa.getNrInscricaoEstadual())
              .appendColumn(this.empresa.getCidade().getMunicipioIbge().getCdMunicipioIbge())
              .appendColumn(this.empresa.getNrInscricaoMunicipal())
              .appendColumn(REGISTRO_FACULTATIVO)
              .appendColumn(this.perfil.getValue())
              .appendColumn(this.indicadorAtividade.getValue());
      return writer.toString();
   }

   @Override
   public String getIdentificadorAbertura() {
      return "0000";
   }

   @Override
   public String getIdentificadorEncerramento() {
      return "9999";
   }
}
