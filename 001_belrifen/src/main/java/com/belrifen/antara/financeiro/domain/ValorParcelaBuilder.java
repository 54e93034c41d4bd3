/*
 * Splits an amount across the installments of a payment condition, once for each currency the
 * amount converts into. The constructor does all the work: it asks IndiceEconomicoBO for the
 * amount converted into every currency, then walks the installments and stores one value per
 * currency in a map keyed by installment, which getValor later reads.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ValorParcelaBuilder implements Serializable {

  private  IndiceEconomicoBO indiceEconomicoBO;

  private ValorParcelaBuilderParameter parameter;
  
  /**
   * Each list holds one entry per converted currency, in the order converteTodasMoedas returned
   * them; lookups depend on the equals and hashCode of ParcelaCondicaoPagto.
   */
  private Map<ParcelaCondicaoPagto, List<ValorIndiceConvertido>> mapValorPorParcela;
  
  
  public ValorParcelaBuilder(ValorParcelaBuilderParameter parameter, IndiceEconomicoBO indiceEconomicoBO) {
    this.parameter = parameter;
    this.indiceEconomicoBO = indiceEconomicoBO;
    this.mapValorPorParcela = new HashMap<ParcelaCondicaoPagto, List<ValorIndiceConvertido>>();
    gerarValorPorParcela();
  }
  
  private void gerarValorPorParcela() {
      
      // A null amount is passed to the conversion as zero instead of failing.
      Double valorParameter = this.parameter.getValor() != null ? this.parameter.getValor().doubleValue() : 0D;
      
      List<ValorIndiceConvertido> valores = indiceEconomicoBO.converteTodasMoedas(
        parameter.getEmpresa(), 
        parameter.getIndiceEconomico(), 
        valorParameter, 
        this.parameter.getData());

        CondicaoPagamento condicaoPagamento = this.parameter.getCondicaoPagamento();

        for (ValorIndiceConvertido valorIndiceConvertido : valores) {
            
             // The remainder restarts from the full converted value for each currency and shrinks
             // as each non-last installment takes its share.
             Double sobra = valorIndiceConvertido.getValor();
           
            Iterator<ParcelaCondicaoPagto> iterator = condicaoPagamento.getParcelasCondicoesPagtos().iterator();
            while(iterator.hasNext()) {
                ParcelaCondicaoPagto parcela = iterator.next();

                ValorIndiceConvertido valorParcela = new ValorIndiceConvertido();
                valorParcela.setIndiceEconomico(valorIndiceConvertido.getIndiceEconomico());
                valorParcela.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
                valorParcela.setVlIndiceEconomico(valorIndiceConvertido.getVlIndiceEconomico());

                // Each installment except the last gets value times peParcela/100; e.g. 100.00
                // over three installments of 33.33% gives 33.33 and 33.33, and the last takes
                // 100.00 - 66.66 = 33.34, whatever its own peParcela says.
                if (iterator.hasNext()) {
                    Double percentual = DecimalUtil.dividir(parcela.getPeParcela(), 100d, 8);
                    Double valor = DecimalUtil.multiplicar(2, valorIndiceConvertido.getValor(), percentual);
                    valorParcela.setValor(valor);
                    sobra = DecimalUtil.subtrair(2, sobra, valor);
                    
                } else {
                    // a ultima parcela recebe o restante, absorvendo diferencas de arredondamento
                    valorParcela.setValor(sobra);
                }
                if (!mapValorPorParcela.containsKey(parcela)) {
                    mapValorPorParcela.put(parcela, new ArrayList<ValorIndiceConvertido>());
                }
                mapValorPorParcela.get(parcela).add(valorParcela);               
            }
        }  
  }
  
  /**
   * Returns null for an installment not in the payment condition; otherwise it returns the list
   * the builder filled, so changes made by a caller show up in later calls.
   */
  public List<ValorIndiceConvertido> getValor(ParcelaCondicaoPagto parcelaCondicaoPagamento) {
      return this.mapValorPorParcela.get(parcelaCondicaoPagamento);
  }
  
}
