/*
 * A flat row that puts group values and one item's values side by side, with the unit given only
 * as its code string. It has plain getters and setters, with no change events and no custom
 * equality. It also turns the status code into readable text for display.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.enums.AtivoInativo;

import java.io.Serializable;

public class GrupoTamanhoPrimaRepView implements Serializable {
   
   private Integer cdGrupoTamanhoPrima;
   private String nmGrupoTamanhoPrima;
   private Double vlInicial;
   private Double vlFinal;
   private String dmSituacao;
   
   private Integer vlFator;
   /**
    * These fields hold per-item data: the item code and its own start and end values, kept apart
    * from the group's vlInicial and vlFinal.
    */
   private Integer cdItemGrupoTamPrima;
   private Double vlInicialItem;
   private Double vlFinalItem;
   private String cdUnidadeMedida;   

   public Integer getCdGrupoTamanhoPrima() {
      return this.cdGrupoTamanhoPrima;
   }

   public void setCdGrupoTamanhoPrima(Integer cdGrupoTamanhoPrima) {
      this.cdGrupoTamanhoPrima = cdGrupoTamanhoPrima;
   }

   public String getNmGrupoTamanhoPrima() {
      return this.nmGrupoTamanhoPrima;
   }

   public void setNmGrupoTamanhoPrima(String nmGrupoTamanhoPrima) {
      this.nmGrupoTamanhoPrima = nmGrupoTamanhoPrima;
   }

   public Double getVlInicial() {
      return this.vlInicial;
   }

   public void setVlInicial(Double vlInicial) {
      this.vlInicial = vlInicial;
   }
   
   public Double getVlFinal() {
      return this.vlFinal;
   }

   public void setVlFinal(Double vlFinal) {
      this.vlFinal = vlFinal;
   }
   
   public String getDmSituacao() {
      return this.dmSituacao;
   }

   public void setDmSituacao(String dmSituacao) {
      this.dmSituacao = dmSituacao;
   }
   
   public Integer getVlFator() {
      return vlFator;
   }

   public void setVlFator(Integer vlFator) {
      this.vlFator = vlFator;
   }
   
   public Integer getCdItemGrupoTamPrima() {
      return cdItemGrupoTamPrima;
   }

   public void setCdItemGrupoTamPrima(Integer cdItemGrupoTamPrima) {
      this.cdItemGrupoTamPrima = cdItemGrupoTamPrima;
   }

   public Double getVlInicialItem() {
      return vlInicialItem;
   }

   public void setVlInicialItem(Double vlInicialItem) {
      this.vlInicialItem = vlInicialItem;
   }

   public Double getVlFinalItem() {
      return vlFinalItem;
   }

   public void setVlFinalItem(Double vlFinalItem) {
      this.vlFinalItem = vlFinalItem;
   }
   
   public String getCdUnidadeMedida() {
      return cdUnidadeMedida;
   }

   public void setCdUnidadeMedida(String cdUnidadeMedida) {
      this.cdUnidadeMedida = cdUnidadeMedida;
   }
   
   /**
    * Returns an empty string when no status is set. Otherwise it finds the option for the code in
    * the AtivoInativo domain and returns the text of its meaning.
    */
   public String getTxDmSituacao() {
      return getDmSituacao() == null?"":AtivoInativo.ativoInativoDomain().getDomainOption(getDmSituacao()).getMeaning().toString();
   }
}
