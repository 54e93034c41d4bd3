/*
 * Carries the values of a single report row: identifiers, year and number, descriptive names,
 * weight and quantity figures, version data and free texts. Apart from plain getters and setters,
 * three derived getters turn stored values into display text. The release date is formatted in the
 * default locale's short style. Two code fields are translated to their meanings through domain
 * lookups. Each derived getter returns an empty string when its source value is null, so callers
 * need not check for null.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Unlike the filter beans, this row fires no property change events. Its setters only assign.
 */
public class NomenclatorItemRepView implements Serializable {
   private Integer idNomenclator;
   /**
    * Holds a code rather than a label. getTxDmTipoNomenclator maps it through the domain returned
    * by DomainFactory.tipoNomenclator.
    */
   private String dmTipoNomenclator;
   private Integer nrAno;
   private Integer nrNomenclator;
   private String nmEmpresa;
   private String nmAnimalBase;
   private String nmPais;
   private String nmEstadoPele;
   private String nmAgenciador;
   private String nmConservacaoPele;
   private String nmCaracteristicaPele;
   private String nmCaracteristicaMedida;
   private String nmArtigo;
   private String nmSubCaracteristicaPele;
   private String nmUnidadeMedida;
   private String nmNomenclator;
   private Double pesoPele;
   private Double quantidadePele;
   /**
    * Typed Long, while idNomenclator above is an Integer, so the two identifiers cannot be
    * compared without conversion.
    */
   private Long idNomenclatorVersao;
   /**
    * Kept as a Joda LocalDate with no time part. getTxDtLiberacao gives its printable form.
    */
   private LocalDate dtLiberacao;
   /**
    * Holds a code that getTxDmLiberado translates through the SimNao domain.
    */
   private String dmLiberado;
   /**
    * Typed Long here, whereas ListaPrecoCouroRepFilter keeps its version number as an Integer.
    */
   private Long nrVersao;
   private Long idNomenclatorItem;
   private String nmClasse;
   private String nmTamanho;
   private Integer nrOrdem;
   private Double peNomenclatorItem;
   private String txFornecedor;
   private String txProduto;
   private String txProdutoFinal;

   /**
    * The no-argument constructor leaves every field null. Each numeric wrapper stays null until
    * set, not zero.
    */
   public NomenclatorItemRepView() {
   }

   public Integer getIdNomenclator() {
      return idNomenclator;
   }

   public void setIdNomenclator(Integer idNomenclator) {
      this.idNomenclator = idNomenclator;
   }

   public String getDmTipoNomenclator() {
      return dmTipoNomenclator;
   }

   public void setDmTipoNomenclator(String dmTipoNomenclator) {
      this.dmTipoNomenclator = dmTipoNomenclator;
   }

   public Integer getNrAno() {
      return nrAno;
   }

   public void setNrAno(Integer nrAno) {
      this.nrAno = nrAno;
   }

   public Integer getNrNomenclator() {
      return nrNomenclator;
   }

   public void setNrNomenclator(Integer nrNomenclator) {
      this.nrNomenclator = nrNomenclator;
   }

   public String getNmEmpresa() {
      return nmEmpresa;
   }

   public void setNmEmpresa(String nmEmpresa) {
      this.nmEmpresa = nmEmpresa;
   }

   public String getNmAnimalBase() {
      return nmAnimalBase;
   }

   public void setNmAnimalBase(String nmAnimalBase) {
      this.nmAnimalBase = nmAnimalBase;
   }

   public String getNmPais() {
      return nmPais;
   }

   public void setNmPais(String nmPais) {
      this.nmPais = nmPais;
   }

   public String getNmEstadoPele() {
      return nmEstadoPele;
   }

   public void setNmEstadoPele(String nmEstadoPele) {
      this.nmEstadoPele = nmEstadoPele;
   }

   public String getNmAgenciador() {
      return nmAgenciador;
   }

   public void setNmAgenciador(String nmAgenciador) {
      this.nmAgenciador = nmAgenciador;
   }

   public String getNmConservacaoPele() {
      return nmConservacaoPele;
   }

   public void setNmConservacaoPele(String nmConservacaoPele) {
      this.nmConservacaoPele = nmConservacaoPele;
   }

   public String getNmCaracteristicaPele() {
      return nmCaracteristicaPele;
   }

   public void setNmCaracteristicaPele(String nmCaracteristicaPele) {
      this.nmCaracteristicaPele = nmCaracteristicaPele;
   }

   public String getNmCaracteristicaMedida() {
      return nmCaracteristicaMedida;
   }

   public void setNmCaracteristicaMedida(String nmCaracteristicaMedida) {
      this.nmCaracteristicaMedida = nmCaracteristicaMedida;
   }

   public String getNmArtigo() {
      return nmArtigo;
   }

   public void setNmArtigo(String nmArtigo) {
      this.nmArtigo = nmArtigo;
   }

   public String getNmSubCaracteristicaPele() {
      return nmSubCaracteristicaPele;
   }

   public void setNmSubCaracteristicaPele(String nmSubCaracteristicaPele) {
      this.nmSubCaracteristicaPele = nmSubCaracteristicaPele;
   }

   public String getNmUnidadeMedida() {
      return nmUnidadeMedida;
   }

   public void setNmUnidadeMedida(String nmUnidadeMedida) {
      this.nmUnidadeMedida = nmUnidadeMedida;
   }

   public String getNmNomenclator() {
      return nmNomenclator;
   }

   public void setNmNomenclator(String nmNomenclator) {
      this.nmNomenclator = nmNomenclator;
   }

   public Double getPesoPele() {
      return pesoPele;
   }

   public void setPesoPele(Double pesoPele) {
      this.pesoPele = pesoPele;
   }

   public Double getQuantidadePele() {
      return quantidadePele;
   }

   public void setQuantidadePele(Double quantidadePele) {
      this.quantidadePele = quantidadePele;
   }

   public Long getIdNomenclatorVersao() {
      return idNomenclatorVersao;
   }

   public void setIdNomenclatorVersao(Long idNomenclatorVersao) {
      this.idNomenclatorVersao = idNomenclatorVersao;
   }

   public LocalDate getDtLiberacao() {
      return dtLiberacao;
   }

   public void setDtLiberacao(LocalDate dtLiberacao) {
      this.dtLiberacao = dtLiberacao;
   }

   public String getDmLiberado() {
      return dmLiberado;
   }

   public void setDmLiberado(String dmLiberado) {
      this.dmLiberado = dmLiberado;
   }

   public Long getNrVersao() {
      return nrVersao;
   }

   public void setNrVersao(Long nrVersao) {
      this.nrVersao = nrVersao;
   }

   public Long getIdNomenclatorItem() {
      return idNomenclatorItem;
   }

   public void setIdNomenclatorItem(Long idNomenclatorItem) {
      this.idNomenclatorItem = idNomenclatorItem;
   }

   public String getNmClasse() {
      return nmClasse;
   }

   public void setNmClasse(String nmClasse) {
      this.nmClasse = nmClasse;
   }

   public String getNmTamanho() {
      return nmTamanho;
   }

   public void setNmTamanho(String nmTamanho) {
      this.nmTamanho = nmTamanho;
   }

   public Integer getNrOrdem() {
      return nrOrdem;
   }

   public void setNrOrdem(Integer nrOrdem) {
      this.nrOrdem = nrOrdem;
   }

   public Double getPeNomenclatorItem() {
      return peNomenclatorItem;
   }

   public void setPeNomenclatorItem(Double peNomenclatorItem) {
      this.peNomenclatorItem = peNomenclatorItem;
   }

   public String getTxFornecedor() {
      return txFornecedor;
   }

   public void setTxFornecedor(String txFornecedor) {
      this.txFornecedor = txFornecedor;
   }

   public String getTxProduto() {
      return txProduto;
   }

   public void setTxProduto(String txProduto) {
      this.txProduto = txProduto;
   }

   public String getTxProdutoFinal() {
      return txProdutoFinal;
   }

   public void setTxProdutoFinal(String txProdutoFinal) {
      this.txProdutoFinal = txProdutoFinal;
   }
   
   /**
    * DateTimeFormat.shortDate() uses the short style of the JVM's default locale. The same date
    * can therefore print with a different order of day, month and year on different machines. A
    * null date yields an empty string instead of an exception.
    */
   public String getTxDtLiberacao() {
      return getDtLiberacao() == null ? "" : DateTimeFormat.shortDate().print(getDtLiberacao());
   }
   
   /**
    * A null code gives an empty string. Otherwise the code is looked up among the options of the
    * tipoNomenclator domain, and the option's meaning is returned through toString. The row
    * therefore shows the meaning instead of the raw code.
    */
   public String getTxDmTipoNomenclator() {
      return getDmTipoNomenclator() == null ? "" : DomainFactory.tipoNomenclator().getDomainOption(getDmTipoNomenclator()).getMeaning().toString();
   }
   
   /**
    * Same pattern as the type lookup, but against the SimNao domain. A null dmLiberado gives an
    * empty string, and any other code is turned into its meaning text.
    */
   public String getTxDmLiberado() {
      return getDmLiberado() == null ? "" : SimNao.simNaoDomain().getDomainOption(getDmLiberado()).getMeaning().toString();
   }
}
