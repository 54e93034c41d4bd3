/*
 * Carries one requisition item row as flat values: identifiers, product code and name, quantity,
 * dates and display texts, with no references to other entities. Each setter only stores its
 * argument and each getter returns it. Nothing is validated, derived or announced to listeners, so
 * anything holding this object must re-read it to see changes. Every field is a boxed or reference
 * type and starts null.
 */
package com.belrifen.antara.materiais.compras.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

@SuppressWarnings("PMD")
public class PesquisaItemRequisicaoMaterialView implements Serializable
{
   /**
    * Keys and sequence numbers are Integer, not int, so a missing value can stay null; unboxing a
    * null one into an int throws NullPointerException.
    */
   private Integer idItemRequisicaoMat;
   private Integer idRequisicaoMaterial;
   private Integer nrRequisicaoMaterial;
   private Integer sqItemRequisicao;
   /**
    * The product is kept as code and name strings rather than a Produto reference, so this row
    * does not follow later edits to that product.
    */
   private String cdProduto;
   private String nmProduto;
   /**
    * A Double allows null, so arithmetic on an unset quantity fails on unboxing.
    */
   private Double qtRequisitada;
   /**
    * Joda LocalDate values carry no time or zone and are immutable, so storing the caller's
    * instance directly cannot be changed from outside.
    */
   private LocalDate dtLiberacao;
   private LocalDate dtNecessidade;
   private String txRequisitante;
   private String dsEstruturaGerencial;
   private LocalDate dtRequisicaoMaterial;
   /**
    * Type and status are free strings; this class enforces no set of allowed codes.
    */
   private String dmTipoRequisicao;
   private String dmSituacao;

   public Integer getIdItemRequisicaoMat()
   {
      return idItemRequisicaoMat;
   }

   public void setIdItemRequisicaoMat(final Integer idItemRequisicaoMat)
   {
      this.idItemRequisicaoMat = idItemRequisicaoMat;
   }

   public Integer getIdRequisicaoMaterial()
   {
      return idRequisicaoMaterial;
   }

   public void setIdRequisicaoMaterial(final Integer idRequisicaoMaterial)
   {
      this.idRequisicaoMaterial = idRequisicaoMaterial;
   }

   public Integer getNrRequisicaoMaterial()
   {
      return nrRequisicaoMaterial;
   }

   public void setNrRequisicaoMaterial(final Integer nrRequisicaoMaterial)
   {
      this.nrRequisicaoMaterial = nrRequisicaoMaterial;
   }

   public Integer getSqItemRequisicao()
   {
      return sqItemRequisicao;
   }

   public void setSqItemRequisicao(final Integer sqItemRequisicao)
   {
      this.sqItemRequisicao = sqItemRequisicao;
   }

   public String getCdProduto()
   {
      return cdProduto;
   }

   public void setCdProduto(final String cdProduto)
   {
      this.cdProduto = cdProduto;
   }

   public String getNmProduto()
   {
      return nmProduto;
   }

   public void setNmProduto(final String nmProduto)
   {
      this.nmProduto = nmProduto;
   }

   public Double getQtRequisitada()
   {
      return qtRequisitada;
   }

   public void setQtRequisitada(final Double qtRequisitada)
   {
      this.qtRequisitada = qtRequisitada;
   }

   public LocalDate getDtLiberacao()
   {
      return dtLiberacao;
   }

   public void setDtLiberacao(final LocalDate dtLiberacao)
   {
      this.dtLiberacao = dtLiberacao;
   }

   public LocalDate getDtNecessidade()
   {
      return dtNecessidade;
   }

   public void setDtNecessidade(final LocalDate dtNecessidade)
   {
      this.dtNecessidade = dtNecessidade;
   }

   public String getTxRequisitante ()
   {
      return txRequisitante;
   }

   public void setTxRequisitante(final String txRequisitante)
   {
      this.txRequisitante = txRequisitante;
   }

   public String getDsEstruturaGerencial ()
   {
      return dsEstruturaGerencial;
   }

   public void setDsEstruturaGerencial(final String dsEstruturaGerencial)
   {
      this.dsEstruturaGerencial = dsEstruturaGerencial;
   }

   public LocalDate getDtRequisicaoMaterial ()
   {
      return dtRequisicaoMaterial;
   }

   public void setDtRequisicaoMaterial(final LocalDate dtRequisicaoMaterial)
   {
      this.dtRequisicaoMaterial = dtRequisicaoMaterial;
   }

   public String getDmTipoRequisicao ()
   {
      return dmTipoRequisicao;
   }

   public void setDmTipoRequisicao(final String dmTipoRequisicao)
   {
      this.dmTipoRequisicao = dmTipoRequisicao;
   }

   public String getDmSituacao ()
   {
      return dmSituacao;
   }

   public void setDmSituacao(final String dmSituacao)
   {
      this.dmSituacao = dmSituacao;
   }
}
