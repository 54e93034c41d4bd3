/*
 * Flat, serializable report row that combines group-level fields (codigo, descricao, observacao
 * and three SimNao bloqueia flags) with the fields of one teste fisico: identifiers, texts, type
 * enums and value limits. Plain getters and setters carry the raw values. Each getTx method turns
 * one enum or domain code into display text and gives an empty string rather than null when the
 * value is unset.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoBaseTesteFisicoEnum;
import com.belrifen.antara.enums.TipoTesteFisicoEnum;
import com.belrifen.antara.enums.ValorTesteFisico;

import java.io.Serializable;

public class GrupoTesteRepView implements Serializable {

   private String codigo;
   private String descricao;
   private String observacao;
   /**
    * Each flag is rendered by its own getTxBloqueia method through the constant's toString.
    */
   private SimNao bloqueiaApontamento;
   private SimNao bloqueiaEncerramento;
   private SimNao bloqueiaLiberacaoMatPrima;
   /**
    * Fields from here on describe the teste fisico rather than the group.
    */
   private Integer cdTesteFisico;
   private String nmTesteFisico;
   private String txObservacao;
   private String txUnidade;
   private String txReferencia;
   private String txNorma;
   private String txTamanhoAmostra;
   private String txNumeroAmostras;
   /**
    * Kept as a raw code string, unlike the enum fields; getTxSituacao resolves it through the
    * AtivoInativo domain.
    */
   private String dmSituacao;
   /**
    * Type and base-type enums, rendered by getTxDmTipoTeste and getTxDmTipoBaseTeste.
    */
   private TipoTesteFisicoEnum dmTipoTeste;
   private TipoBaseTesteFisicoEnum dmTipoBaseTeste;
   /**
    * Limits are boxed Doubles, so an absent bound stays null instead of reading as zero.
    */
   private Double vlMinimo;
   private Double vlMaximo;
   /**
    * Rendered by getTxTipoValorTesteFisico with the same null-to-empty rule.
    */
   private ValorTesteFisico tipoValorTesteFisico;

   /**
    * Leaves every field null; rows are filled through the setters, and until then every getTx
    * method returns an empty string.
    */
   public GrupoTesteRepView() {
   }

   public String getCodigo() {
      return codigo;
   }

   public void setCodigo(String codigo) {
      this.codigo = codigo;
   }

   public String getDescricao() {
      return descricao;
   }

   public void setDescricao(String descricao) {
      this.descricao = descricao;
   }

   public String getObservacao() {
      return observacao;
   }

   public void setObservacao(String observacao) {
      this.observacao = observacao;
   }

   public SimNao getBloqueiaApontamento() {
      return bloqueiaApontamento;
   }

   public void setBloqueiaApontamento(SimNao bloqueiaApontamento) {
      this.bloqueiaApontamento = bloqueiaApontamento;
   }

   public SimNao getBloqueiaEncerramento() {
      return bloqueiaEncerramento;
   }

   public void setBloqueiaEncerramento(SimNao bloqueiaEncerramento) {
      this.bloqueiaEncerramento = bloqueiaEncerramento;
   }

   public SimNao getBloqueiaLiberacaoMatPrima() {
      return bloqueiaLiberacaoMatPrima;
   }

   public void setBloqueiaLiberacaoMatPrima(SimNao bloqueiaLiberacaoMatPrima) {
      this.bloqueiaLiberacaoMatPrima = bloqueiaLiberacaoMatPrima;
   }

   public Integer getCdTesteFisico() {
      return cdTesteFisico;
   }

   public void setCdTesteFisico(Integer cdTesteFisico) {
      this.cdTesteFisico = cdTesteFisico;
   }

   public String getNmTesteFisico() {
      return nmTesteFisico;
   }

   public void setNmTesteFisico(String nmTesteFisico) {
      this.nmTesteFisico = nmTesteFisico;
   }

   public String getTxObservacao() {
      return txObservacao;
   }

   public void setTxObservacao(String txObservacao) {
      this.txObservacao = txObservacao;
   }

   public String getTxUnidade() {
      return txUnidade;
   }

   public void setTxUnidade(String txUnidade) {
      this.txUnidade = txUnidade;
   }

   public String getTxNorma() {
      return txNorma;
   }

   public void setTxNorma(String txNorma) {
      this.txNorma = txNorma;
   }

   public String getTxReferencia() {
      return txReferencia;
   }

   public void setTxReferencia(String txReferencia) {
      this.txReferencia = txReferencia;
   }

   public String getTxTamanhoAmostra() {
      return txTamanhoAmostra;
   }

   public void setTxTamanhoAmostra(String txTamanhoAmostra) {
      this.txTamanhoAmostra = txTamanhoAmostra;
   }

   public String getTxNumeroAmostras() {
      return txNumeroAmostras;
   }

   public void setTxNumeroAmostras(String txNumeroAmostras) {
      this.txNumeroAmostras = txNumeroAmostras;
   }

   public String getDmSituacao() {
      return dmSituacao;
   }

   public void setDmSituacao(String dmSituacao) {
      this.dmSituacao = dmSituacao;
   }

   public TipoTesteFisicoEnum getDmTipoTeste() {
      return dmTipoTeste;
   }

   public void setDmTipoTeste(TipoTesteFisicoEnum dmTipoTeste) {
      this.dmTipoTeste = dmTipoTeste;
   }

   public TipoBaseTesteFisicoEnum getDmTipoBaseTeste() {
      return dmTipoBaseTeste;
   }

   public void setDmTipoBaseTeste(TipoBaseTesteFisicoEnum dmTipoBaseTeste) {
      this.dmTipoBaseTeste = dmTipoBaseTeste;
   }

   public Double getVlMinimo() {
      return vlMinimo;
   }

   public void setVlMinimo(Double vlMinimo) {
      this.vlMinimo = vlMinimo;
   }

   public Double getVlMaximo() {
      return vlMaximo;
   }

   public void setVlMaximo(Double vlMaximo) {
      this.vlMaximo = vlMaximo;
   }

   public ValorTesteFisico getTipoValorTesteFisico() {
      return tipoValorTesteFisico;
   }

   public void setTipoValorTesteFisico(ValorTesteFisico tipoValorTesteFisico) {
      this.tipoValorTesteFisico = tipoValorTesteFisico;
   }

   /**
    * Null-safe display text: empty string while the flag is unset, otherwise the SimNao constant's
    * toString.
    */
   public String getTxBloqueiaApontamento() {
      return (bloqueiaApontamento == null) ? "" : bloqueiaApontamento.toString();
   }

   /**
    * Same rule as getTxBloqueiaApontamento, applied to the encerramento flag.
    */
   public String getTxBloqueiaEncerramento() {
      return (bloqueiaEncerramento == null) ? "" : bloqueiaEncerramento.toString();
   }

   /**
    * Same rule again for the liberacao mat prima flag.
    */
   public String getTxBloqueiaLiberacaoMatPrima() {
      return (bloqueiaLiberacaoMatPrima == null) ? "" : bloqueiaLiberacaoMatPrima.toString();
   }

   /**
    * Looks the stored code up in the AtivoInativo domain and prints the matching option's meaning,
    * so the display text comes from the domain definition rather than from the raw code. A null
    * code yields an empty string.
    */
   public String getTxSituacao() {
      return (dmSituacao == null) ? "" : AtivoInativo.ativoInativoDomain().getDomainOption(getDmSituacao()).getMeaning().toString();
   }

   /**
    * Null gives an empty string, otherwise the enum's toString, as for the flags.
    */
   public String getTxDmTipoTeste() {
      return (dmTipoTeste == null) ? "" : dmTipoTeste.toString();
   }

   /**
    * Same pattern for the base-type enum.
    */
   public String getTxDmTipoBaseTeste() {
      return (dmTipoBaseTeste == null) ? "" : dmTipoBaseTeste.toString();
   }

   /**
    * Same pattern for the value-type enum, the last of the display getters.
    */
   public String getTxTipoValorTesteFisico() {
      return (tipoValorTesteFisico == null) ? "" : tipoValorTesteFisico.toString();
   }
}
