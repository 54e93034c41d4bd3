/*
 * Carries one row of data that joins a production order with an order item and a raw material,
 * plus supplier and customer names, quantities and units with their Ger counterparts,
 * closed-quantity sums and the order status. Most members only store and return a field.
 * setDtAberturaOp is the exception: it fills both the LocalDate field and a short-format display
 * string from one value. The closed-sum getters replace null with 0.0, and
 * getFatorSomaQtsEncerradas derives a ratio from the two stored sums.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SituacaoOrdemProducao;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class OpPedidoMateriaPrimaDTO implements Serializable {

    private String      ordemProducao;
    private String      dtAberturaOp;
    /**
     * Both setDtAberturaOp and setDtAberturaOpLocalDate write this field, but only setDtAberturaOp
     * also refreshes the dtAberturaOp string, so calling the other setter alone leaves the string
     * out of step.
     */
    private LocalDate   dtAberturaOpLocalDate;
    private Double      vlPesoRealOp;
    private String      itemPedido;
    private String      materiaPrima;
    private String      nomeFornecedor;
    private String      nomeCliente;
    /**
     * Quantities are typed as Number, so any boxed numeric type is accepted, and their getters
     * return whatever was stored, null included.
     */
    private Number      qtMateriaPrima;
    private String      unMateriaPrima;
    private Number      qtMateriaPrimaGer;
    private String      unMateriaPrimaGer;
    private Number      qtGerencialOp;
    /**
     * Both sums may stay null here. Their getters substitute 0.0, but getFatorSomaQtsEncerradas
     * reads these fields directly and applies its own null check.
     */
    private Number      somaQtsEncerradas;
    private Number      somaQtsEncerradasGer;
    private String      unQtsEncerradas;
    private String      unQtsEncerradasGer;
    private SituacaoOrdemProducao situacaoOrdemProducao;


    /**
     * Independent of itemPedido: neither setter writes the other field, so each must be filled on
     * its own.
     */
    private String itemPedidoFormatted;
 
    /**
     * Unlike the opening date, this date has no formatted string counterpart.
     */
    private LocalDate dtEstoque;


    public LocalDate getDtEstoque() {
        return dtEstoque;
    }

    public void setDtEstoque(LocalDate dtEstoque) {
        this.dtEstoque = dtEstoque;
    }

    public LocalDate getDtAberturaOpLocalDate() {
        return dtAberturaOpLocalDate;
    }

    /**
     * Changes only the LocalDate and leaves the dtAberturaOp display string as it was.
     */
    public void setDtAberturaOpLocalDate(LocalDate dtAberturaOpLocalDate) {
        this.dtAberturaOpLocalDate = dtAberturaOpLocalDate;
    }


    
    public void setOrdemProducao(String ordemProducao){
        this.ordemProducao = ordemProducao;
    }


    public String getOrdemProducao(){
        return this.ordemProducao;
    }


     public void setVlPesoRealOp(Double vlPesoRealOp){
        this.vlPesoRealOp = vlPesoRealOp;
    }


    public Double getVlPesoRealOp(){
        return vlPesoRealOp;
    }


    /**
     * Despite the parameter name, the value goes into itemPedido, not into itemPedidoFormatted.
     */
    public void setItemPedido(String formattedItemPedido){
        this.itemPedido = formattedItemPedido;
    }


    public String getItemPedido(){
        return itemPedido;
    }


    public void setMateriaPrima(String materiaPrima){
        this.materiaPrima =  materiaPrima;
    }


    public String getMateriaPrima(){
        return materiaPrima;
    }


    public void setNomeFornecedor(String nomeFornecedor){
        this.nomeFornecedor = nomeFornecedor;
    }


    public String getNomeFornecedor(){
        return this.nomeFornecedor;
    }


    public void setNomeCliente(String nomeCliente){
        this.nomeCliente = nomeCliente;
    }


    public String getNomeCliente(){
        return this.nomeCliente;
    }


    public void setQtMateriaPrima(Number qtMateriaPrima){
        this.qtMateriaPrima = qtMateriaPrima;
    }


    public Number getQtMateriaPrima(){
        return this.qtMateriaPrima;
    }


    public String getUnMateriaPrima(){
        return this.unMateriaPrima;
    }


    public void setUnMateriaPrima(String unMateriaPrima){
        this.unMateriaPrima = unMateriaPrima;
    }


    public Number getQtMateriaPrimaGer(){
        return this.qtMateriaPrimaGer;
    }


    public void setQtMateriaPrimaGer(Number qtMateriaPrimaGer){
        this.qtMateriaPrimaGer = qtMateriaPrimaGer;
    }


    public String getUnMateriaPrimaGer(){
        return this.unMateriaPrimaGer;
    }


    public void setUnMateriaPrimaGer(String unMateriaPrimaGer){
        this.unMateriaPrimaGer = unMateriaPrimaGer;
    }


    public String getUnQtsEncerradas(){
        return this.unQtsEncerradas;
    }


    public void setUnQtsEncerradas(String unQtsEncerradas){
        this.unQtsEncerradas = unQtsEncerradas;
    }


    public String getUnQtsEncerradasGer(){
        return this.unQtsEncerradasGer;
    }


    public void setUnQtsEncerradasGer(String unQtsEncerradasGer){
        this.unQtsEncerradasGer = unQtsEncerradasGer;
    }


   public void setDtAberturaOp(LocalDate dtAberturaOp){
       // Joda's short style pattern takes its locale from the JVM default unless one is set, so
       // the stored text can differ between machines.
       DateTimeFormatter formatter  =  DateTimeFormat.shortDate();

       // Keeps the raw date so callers can still sort or compare on it after the string is built.
       dtAberturaOpLocalDate = dtAberturaOp;
       // A null date is stored as null in both the LocalDate field and the display string.
       this.dtAberturaOp = dtAberturaOp != null ? formatter.print(dtAberturaOp) : null;
   }


   public String  getDtAberturaOp(){
     return this.dtAberturaOp;
   }


   public void setSomaQtsEncerradas(Number somaQtsEncerradas){
       this.somaQtsEncerradas = somaQtsEncerradas;
   }


   public Number   getQtGerencialOp(){
       return this.qtGerencialOp;
   }


   public void setQtGerencialOp(Number qtGerencialOp){
       this.qtGerencialOp = qtGerencialOp;
   }


   public Number   getSomaQtsEncerradas(){
      // A null sum comes back as a new Double 0.0, so callers can call doubleValue without a null
      // check. A stored zero of another Number type is returned unchanged.
      return somaQtsEncerradas != null ? somaQtsEncerradas :  new Double(0.0);
   }


   public void setSomaQtsEncerradasGer(Number somaQtsEncerradasGer){
    this.somaQtsEncerradasGer = somaQtsEncerradasGer;
   }


   public Number   getSomaQtsEncerradasGer(){
       return somaQtsEncerradasGer != null ? somaQtsEncerradasGer : new Double(0.0);
   }


   /**
    * Divides the Ger sum by the main sum. For example, 50 over 200 gives 0.25. If either sum is
    * null or zero the result is 0.0, which avoids the Infinity or NaN that double division by zero
    * would produce.
    */
   public Number   getFatorSomaQtsEncerradas(){
     if(somaQtsEncerradasGer != null && somaQtsEncerradas != null){
         if(somaQtsEncerradasGer.doubleValue() == 0.0 || somaQtsEncerradas.doubleValue() == 0.0){
             return new Double(0.0);
         }else{
             return somaQtsEncerradasGer.doubleValue()/ somaQtsEncerradas.doubleValue(); 
         }
     }else{
         return new Double(0.0);
     }
   }


   public void setSituacaoOrdemProducao(SituacaoOrdemProducao situacaoOrdemProducao) {
       this.situacaoOrdemProducao = situacaoOrdemProducao;
   }


   public SituacaoOrdemProducao getSituacaoOrdemProducao() {
       return situacaoOrdemProducao;
   }


    public String getItemPedidoFormatted() {
        return this.itemPedidoFormatted;
    }


    public void setItemPedidoFormatted(String itemPedidoFormatted){
        this.itemPedidoFormatted = itemPedidoFormatted;
    }
}
