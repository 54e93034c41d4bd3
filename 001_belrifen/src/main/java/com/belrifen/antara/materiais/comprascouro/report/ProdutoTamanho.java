/*
 * Aggregates, for one product, three lists of quantity entries (sizes, classes and defects), each
 * entry exposing a principal and a managerial quantity. The getters fold these lists into totals
 * through DecimalUtil. Some totals are restricted to a given list of class codes. Derived figures
 * are an average and a percentage of a total held by the linked InformacaoCompra. Instances sort
 * by product code, and the lists and InformacaoCompra must be set before any total is asked for.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

public class ProdutoTamanho implements Serializable, Comparable<ProdutoTamanho> {
   /**
    * Supplies the overall managerial size total used by the no-argument getPercentualTamanho. If
    * it is left null, that getter throws.
    */
   private InformacaoCompra informacaoCompra;
   private Integer idLoteExpediente;
   private Integer idOrdemProducao;
   private List<Tamanho> tamanhos;
   private List<Classe> classes;
   private List<Defeito> defeitos;
   
   private String cdProduto;
   private String nmProduto;
   private String cdUnidadeMedidaPrincipal;
   private String cdUnidadeMedidaGerencial;
   /**
    * Stored and returned only. No total in this class reads it.
    */
   private Double saldoClassificacao;

   public ProdutoTamanho() {
   }

   public String getCdProduto() {
      return cdProduto;
   }

   public String getNmProduto() {
      return nmProduto;
   }
   
   /**
    * Starts at 0 and adds each size's principal quantity. An empty list returns 0, but a null list
    * throws NullPointerException in the for-each.
    */
   public Double getQtPrincipalTamanho() {
      Double qtPrincipal = 0d;
      for (Tamanho tamanho : tamanhos) {
         qtPrincipal = DecimalUtil.somar(3, qtPrincipal, tamanho.getQtPrincipal());
      }
      return qtPrincipal;
   }

   public Double getQtGerencialTamanho() {
      Double qtGerencial = 0d;
      for (Tamanho tamanho : tamanhos) {
         qtGerencial = DecimalUtil.somar(3, qtGerencial, tamanho.getQtGerencial());
      }
      return qtGerencial;
   }

   /**
    * The class totals call DecimalUtil.somar with the integer 2 as the last argument. The size and
    * defect totals pass 3 as the first argument instead.
    */
   public Double getQtPrincipalClasse() {
      Double qtPrincipal = 0d;
      for (Classe classe : classes) {
         qtPrincipal = DecimalUtil.somar(qtPrincipal, classe.getQtPrincipal(), 2);
      }
      return qtPrincipal;
   }
   
   /**
    * Adds only the classes whose code appears in cdsClassesFinais, using List.contains and
    * therefore equals. With classes A=10, B=5, C=2 and codes [A, C], the result is 12. A null code
    * list throws.
    */
   public Double getQtPrincipalClasse(List<String> cdsClassesFinais) {
      Double qtPrincipal = 0d;
      for (Classe classe : classes) {
         if(cdsClassesFinais.contains(classe.getCdClasse())) {
            qtPrincipal = DecimalUtil.somar(qtPrincipal, classe.getQtPrincipal(), 2);
         }
      }
      return qtPrincipal;
   }
   
   public Double getQtGerencialClasse(List<String> cdsClassesFinais) {
      Double qtGerencial = 0d;
      for (Classe classe : classes) {
         if(cdsClassesFinais.contains(classe.getCdClasse())) {
            qtGerencial = DecimalUtil.somar(qtGerencial, classe.getQtGerencial(), 2);
         }
      }
      return qtGerencial;
   }

   public Double getQtGerencialClasse() {
      Double qtGerencial = 0d;
      for (Classe classe : classes) {
         qtGerencial = DecimalUtil.somar(3, qtGerencial, classe.getQtGerencial());
      }
      return qtGerencial;
   }

   public Double getQtPrincipalDefeito() {
      Double qtPrincipal = 0d;
      for (Defeito defeito : defeitos) {
         qtPrincipal = DecimalUtil.somar(3, qtPrincipal, defeito.getQtPrincipal());
      }
      return qtPrincipal;
   }

   public Double getQtGerencialDefeito() {
      Double qtGerencial = 0d;
      for (Defeito defeito : defeitos) {
         qtGerencial = DecimalUtil.somar(3, qtGerencial, defeito.getQtGerencial());
      }
      return qtGerencial;
   }

   /**
    * Divides the managerial size total by the principal size total. For example 150 managerial
    * over 60 principal gives 2.5.
    */
   public Double getMediaTamanho() {
      return DecimalUtil.dividir(getQtGerencialTamanho(), getQtPrincipalTamanho(), 2);
   }


   /**
    * The local named qtPrincipalTamanho actually holds the managerial size total times 100. It is
    * divided by the purchase-wide managerial total, so 250 out of 1000 gives 25000 / 1000 = 25.
    */
   public Double getPercentualTamanho() {
      Double qtPrincipalTamanho = DecimalUtil.multiplicar(getQtGerencialTamanho(), 100, 2);
      Double totalQtGerencialTamanho = informacaoCompra.getTotalQtGerencialTamanho();
      return DecimalUtil.dividir(qtPrincipalTamanho, totalQtGerencialTamanho, 2);
   }
   
   /**
    * Same calculation, but the caller supplies the denominator, so informacaoCompra is not needed
    * here.
    */
   public Double getPercentualTamanho(Double totalQtGerencialTamanho) {
      Double qtPrincipalTamanho = DecimalUtil.multiplicar(getQtGerencialTamanho(), 100, 2);
      return DecimalUtil.dividir(qtPrincipalTamanho, totalQtGerencialTamanho, 2);
   }
   

   public List<Tamanho> getTamanhos() {
      return tamanhos;
   }

   public void setTamanhos(List<Tamanho> tamanhos) {
      this.tamanhos = tamanhos;
   }


   public List<Classe> getClasses() {
      return classes;
   }

   public void setClasses(List<Classe> classes) {
      this.classes = classes;
   }

   public List<Defeito> getDefeitos() {
      return defeitos;
   }

   public void setDefeitos(List<Defeito> defeitos) {
      this.defeitos = defeitos;
   }

   public InformacaoCompra getInformacaoCompra() {
      return informacaoCompra;
   }

   public void setInformacaoCompra(InformacaoCompra informacaoCompra) {
      this.informacaoCompra = informacaoCompra;
   }

   public void setCdProduto(String cdProduto) {
      this.cdProduto = cdProduto;
   }

   public void setNmProduto(String nmProduto) {
      this.nmProduto = nmProduto;
   }

   public String getCdUnidadeMedidaPrincipal() {
      return cdUnidadeMedidaPrincipal;
   }

   public void setCdUnidadeMedidaPrincipal(String cdUnidadeMedidaPrincipal) {
      this.cdUnidadeMedidaPrincipal = cdUnidadeMedidaPrincipal;
   }

   public String getCdUnidadeMedidaGerencial() {
      return cdUnidadeMedidaGerencial;
   }

   public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
      this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
   }

   public Integer getIdLoteExpediente() {
      return idLoteExpediente;
   }

   public void setIdLoteExpediente(Integer idLoteExpediente) {
      this.idLoteExpediente = idLoteExpediente;
   }
   
   /**
    * Uses natural String order of cdProduto. A null code on either object throws
    * NullPointerException, so every product must have a code before a list of them is sorted.
    */
   @Override
   public int compareTo(ProdutoTamanho o) {
      return getCdProduto().compareTo(o.getCdProduto());
   }

   /**
    * Adds, for each class whose code is in cdsClassesFinais, the percentage that
    * Classe.getPercentuaOfTotal computes against that same code list. Classes outside the list
    * contribute nothing.
    */
   public Double getTotalPercentualClassesPercentuais(List<String> cdsClassesFinais) {
      Double total = 0d;
      for (Classe classe : classes) {
         if(cdsClassesFinais.contains(classe.getCdClasse())) {
            total = DecimalUtil.somar(total, classe.getPercentuaOfTotal(cdsClassesFinais), 2);
         }
      }
      return total;
   }

   public Double getSaldoClassificacao() {
      return saldoClassificacao;
   }

   public void setSaldoClassificacao(Double saldoClassificacao) {
      this.saldoClassificacao = saldoClassificacao;
   }

   public Integer getIdOrdemProducao() {
      return idOrdemProducao;
   }

   public void setIdOrdemProducao(Integer idOrdemProducao) {
      this.idOrdemProducao = idOrdemProducao;
   }

}
