/*
 * Apportions note-level amounts over the items and their index layers, and checks and sums the
 * items' discount/surcharge values. Both apportioning methods first read the amount and the goods
 * total for the chosen index from the note. Each item other than the one for which eUltimoItem()
 * is true gets its share, rounded to 2 places, and that share is added to a running sum; the last
 * item gets the remainder. Each item's share is then converted into every other index by
 * multiplying by the chosen index's rate and dividing by the other rate. The static methods keep
 * no state between calls.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class NotaFornecedorBusinessRules {

    /**
     * Responsavel por rateia os valores de desconto/acrescimo para o itens e sua camada de indexadores.
     *
     * @param nota
     * @param indice
     */
    public static void calculaRateioDesconto(NotaFornecedor nota, IndiceEconomico indice) {
        // valorDescAcres stays null and the total stays zero when no note index matches indice, so
        // every item factor then becomes zero.
        BigDecimal valorDescAcres = null;
        BigDecimal storedDescAcres = new BigDecimal("0");
        BigDecimal valorTotalItens = new BigDecimal("0");

        //Obtendo Valores da Nota Fiscal.
        for (NotaFornecedorIdx notaIdx : nota.getNotasFornecedoresIdx()) {
            if (!notaIdx.getParametroIndexador().getIndiceEconomico().equals(indice)) {
                continue;
            }
            valorDescAcres = new BigDecimal(notaIdx.getVlDescontoAcrescimo().toString());
            // Unboxing here needs a non-null getVlMercadorias(); when it is zero, the total is
            // rebuilt from the item values of the same index instead.
            if (notaIdx.getVlMercadorias() != 0) {
                valorTotalItens = new BigDecimal(notaIdx.getVlMercadorias().toString());
            } else {
                for (ItemNotaFornecedor itemNota : nota.getItensNotasFornecedores()) {
                    valorTotalItens = new BigDecimal(itemNota.getItemNotaFornecedorIdx(indice).getVlItem()).add(valorTotalItens);
                }
            }
            break;
        }

        //Rateando os Valores da Nota Fiscal para os itens. A ultima proporcao sera resto da divisao com os demais itens.
        for (ItemNotaFornecedor item : nota.getItensNotasFornecedores()) {
            ItemNotaFornecedorIdx idx = item.getItemNotaFornecedorIdx(indice);
            BigDecimal descAcresRateado = null;
            // Example with three items of 100.00 each, a total of 300.00 and a discount of 10.00:
            // the first two get about 3.33 each, so the last gets 10.00 - 6.66 = 3.34 and the
            // shares add up exactly.
            if (!item.eUltimoItem()) {
                BigDecimal fatorItemXProduto = null;
                if (valorTotalItens.doubleValue() > 0) {
                    Double vlItem = DecimalUtil.multiplicar(item.getQtItem(), idx.getVlUnitario(), 4);
                    // The item value is qtItem * vlUnitario at 4 places, truncated to 2, then
                    // divided by the total at 6 places half up: 100.00 / 300.00 gives 0.333333.
                    fatorItemXProduto = new BigDecimal(DecimalUtil.truncate(vlItem, 2)).divide(valorTotalItens, 6, BigDecimal.ROUND_HALF_UP);
                } else {
                    fatorItemXProduto = new BigDecimal("0");
                }

                // The note's rateio flag must be SIM for anything to be written; otherwise
                // descAcresRateado stays null and the value already stored on idx is kept.
                if (SimNao.SIM.equals(nota.getRateioVlDescAcresc())) {
                    descAcresRateado = DecimalUtil.multiplicar(valorDescAcres, fatorItemXProduto, 2);
                    idx.setVlDescontoAcrescimo(new Double(descAcresRateado.doubleValue()));
                    storedDescAcres = storedDescAcres.add(descAcresRateado);
                }
            } else {
                if (SimNao.SIM.equals(nota.getRateioVlDescAcresc())) {
                    // The last item gets the note amount minus everything already handed out,
                    // which absorbs the rounding left by the earlier shares.
                    descAcresRateado = DecimalUtil.subtrair(valorDescAcres, storedDescAcres, 2);
                    idx.setVlDescontoAcrescimo(new Double(descAcresRateado.doubleValue()));
                }
            }

            // vlIndEconomico must be non-null here even when the rateio flag is off, because the
            // conversion below always runs.
            BigDecimal vlIndiceDefault = new BigDecimal(idx.getVlIndEconomico().toString());

            BigDecimal descontoAcrescimo = new BigDecimal("0");
            if (descAcresRateado != null) {
                // Moves the share into the base unit. For example, 3.33 * 1.0 (from
                // Double.toString) gives 3.330, with scale 3.
                descontoAcrescimo = descAcresRateado.multiply(vlIndiceDefault);
            } else {
                // When no share was computed, the stored value of idx is used as it is, without
                // multiplying it by the rate.
                descontoAcrescimo = new BigDecimal(idx.getVlDescontoAcrescimo().toString());
            }

            // Only the index layers other than the chosen one are rewritten. Continuing the
            // example, with another rate of 5.0: 3.330 / 5.0 at scale 3 gives 0.666.
            for (ItemNotaFornecedorIdx itemIdx : item.getItensNotasFornecedoresIdx()) {
                if (!itemIdx.getParametroIndexador().getIndiceEconomico().equals(indice)) {
                    BigDecimal vlIndice = new BigDecimal(itemIdx.getVlIndEconomico().toString());
                    // The divide uses the scale of the dividend, at least 2 places, rounded half up,
                    // and throws if vlIndice is zero.
                    itemIdx.setVlDescontoAcrescimo(new Double(descontoAcrescimo.divide(vlIndice, Math.max(descontoAcrescimo.scale(), 2), BigDecimal.ROUND_HALF_UP).doubleValue()));
                }
            }
        }
    }

    /**
     * Responsavel por rateia os valores de frete/seguro/despesas acessorias para o intes e sua camada de indexadores.
     *
     * @param nota
     * @param indice
     */
    public static void calculaRateioItens(NotaFornecedor nota, IndiceEconomico indice) {
        // Works like calculaRateioDesconto, but for freight, insurance and other expenses, and
        // with no rateio flag: all three are always apportioned and written.
        BigDecimal valorFrete = null;
        BigDecimal valorSeguro = null;
        BigDecimal valorDespesasAcessorias = null;
        BigDecimal storedFrete = new BigDecimal("0");
        BigDecimal storedSeguro = new BigDecimal("0");
        BigDecimal storedDespesasAcessorias = new BigDecimal("0");
        BigDecimal valorTotalItens = new BigDecimal("0");

        //Obtendo Valores da Nota Fiscal.
        for (NotaFornecedorIdx notaIdx : nota.getNotasFornecedoresIdx()) {
            if (!notaIdx.getParametroIndexador().getIndiceEconomico().equals(indice)) {
                continue;
            }
            // The note index that matches must have non-null freight, insurance and other-expense
            // values; if none matches, these stay null and the total stays zero.
            valorFrete = new BigDecimal(notaIdx.getVlFrete().toString());
            valorSeguro = new BigDecimal(notaIdx.getVlSeguro().toString());
            valorDespesasAcessorias = new BigDecimal(notaIdx.getVlOutrasDespesas().toString());
            if (notaIdx.getVlMercadorias() != 0) {
                valorTotalItens = new BigDecimal(notaIdx.getVlMercadorias().toString());
            } else {
                for (ItemNotaFornecedor itemNota : nota.getItensNotasFornecedores()) {
                    valorTotalItens = new BigDecimal(itemNota.getItemNotaFornecedorIdx(indice).getVlItem()).add(valorTotalItens);
                }
            }
            break;
        }

        //Rateando os Valores da Nota Fiscal para os itens. A ultima proporcao sera resto da divisao com os demais itens.
        for (ItemNotaFornecedor item : nota.getItensNotasFornecedores()) {
            ItemNotaFornecedorIdx idx = item.getItemNotaFornecedorIdx(indice);
            BigDecimal freteRateado = null;
            BigDecimal seguroRateado = null;
            BigDecimal despesasAcessoriasRateado = null;
            // Every branch assigns all three shares, so the multiplications after the if/else
            // always get non-null values.
            if (!item.eUltimoItem()) {
                BigDecimal fatorItemXProduto = null;
                if (valorTotalItens.doubleValue() > 0) {
                    Double vlItem = DecimalUtil.multiplicar(item.getQtItem(), idx.getVlUnitario(), 4);
                    fatorItemXProduto = new BigDecimal(DecimalUtil.truncate(vlItem, 2)).divide(valorTotalItens, 6, BigDecimal.ROUND_HALF_UP);
                } else {
                    fatorItemXProduto = new BigDecimal("0");
                }

                //Rateando Frete

                freteRateado = DecimalUtil.multiplicar(valorFrete, fatorItemXProduto, 2);
                idx.setVlFrete(new Double(freteRateado.doubleValue()));
                storedFrete = storedFrete.add(freteRateado);
                //Rateando Seguro
                seguroRateado = DecimalUtil.multiplicar(valorSeguro, fatorItemXProduto, 2);
                idx.setVlSeguro(new Double(seguroRateado.doubleValue()));
                storedSeguro = storedSeguro.add(seguroRateado);
                //Rateando Despesas Acessorias
                despesasAcessoriasRateado = DecimalUtil.multiplicar(valorDespesasAcessorias, fatorItemXProduto, 2);
                idx.setVlOutrasDespesas(new Double(despesasAcessoriasRateado.doubleValue()));
                storedDespesasAcessorias = storedDespesasAcessorias.add(despesasAcessoriasRateado);

            } else {
                //Rateando Frete
                freteRateado = DecimalUtil.subtrair(valorFrete, storedFrete.setScale(2, BigDecimal.ROUND_FLOOR), 2);
                // Before the subtraction, the running sums are floored to 2 places; each of them
                // was built from 2-place shares.
                idx.setVlFrete(new Double(freteRateado.doubleValue()));
                //Rateando Seguro
                seguroRateado = DecimalUtil.subtrair(valorSeguro, storedSeguro.setScale(2, BigDecimal.ROUND_FLOOR), 2);
                idx.setVlSeguro(new Double(seguroRateado.doubleValue()));
                //Rateando Despesas Acessorias
                despesasAcessoriasRateado = DecimalUtil.subtrair(valorDespesasAcessorias, storedDespesasAcessorias.setScale(2, BigDecimal.ROUND_FLOOR), 2);
                idx.setVlOutrasDespesas(new Double(despesasAcessoriasRateado.doubleValue()));
            }
            // Converts each share into the base unit through the chosen index's rate, to be
            // divided below by each other layer's rate.
            BigDecimal vlIndiceDefault = new BigDecimal(idx.getVlIndEconomico().toString());
            BigDecimal frete = freteRateado.multiply(vlIndiceDefault);
            BigDecimal seguro = seguroRateado.multiply(vlIndiceDefault);
            BigDecimal despesasAcessorias = despesasAcessoriasRateado.multiply(vlIndiceDefault);
            for (ItemNotaFornecedorIdx itemIdx : item.getItensNotasFornecedoresIdx()) {
                if (!itemIdx.getParametroIndexador().getIndiceEconomico().equals(indice)) {
                    BigDecimal vlIndice = new BigDecimal(itemIdx.getVlIndEconomico().toString());
                    // This divide keeps the dividend's scale, rounding half up; unlike the
                    // discount path, it sets no minimum of 2 places. A zero rate throws
                    // ArithmeticException.
                    itemIdx.setVlFrete(new Double(frete.divide(vlIndice, BigDecimal.ROUND_HALF_UP).doubleValue()));
                    itemIdx.setVlSeguro(new Double(seguro.divide(vlIndice, BigDecimal.ROUND_HALF_UP).doubleValue()));
                    itemIdx.setVlOutrasDespesas(new Double(despesasAcessorias.divide(vlIndice, BigDecimal.ROUND_HALF_UP).doubleValue()));
                }
            }
        }
    }

    /**
     * Constroi/Carrega  o item de estoque de acordo com os pedidos compras associados.
     *
     * @param itemNotaFornecedor
     * @param operacaoEstoque
     * @param itensPedidosComprasAgrupados
     */
    public EstoqueItemNotaFornecedor buildMovimentosApartirDePedidos(ItemNotaFornecedor itemNotaFornecedor, OperacaoEstoque operacaoEstoque, ItensPedidosAgrupados itensPedidosComprasAgrupados) {

        // Builds a new stock entry for the note item, sized from the grouped purchase-order
        // quantities that are already expressed in the product's unit of measure.
        EstoqueItemNotaFornecedor itemEstoque = new EstoqueItemNotaFornecedor();

        itemEstoque.setQtEstoque(itensPedidosComprasAgrupados.getSomaQuantidadesItensPedidosComprasNaUnidadeMedidaProduto());
        itemEstoque.setQtEstoqueGerencial(itensPedidosComprasAgrupados.getSomaQuantidadesGerItensPedidosComprasNaUnidadeMedidaProduto());

        itemEstoque.setOperacaoEstoque(operacaoEstoque);
        // Origin and destination are taken from the stock operation, but a location that is not
        // analytical is stored as null.
        itemEstoque.setLocalizacaoOrigem(configuraLocalizacao(operacaoEstoque.getLocalizacaoOrigem()));
        itemEstoque.setLocalizacaoDestino(configuraLocalizacao(operacaoEstoque.getLocalizacaoDestino()));
        itemEstoque.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());
        itemEstoque.setItemNotaFornecedor(itemNotaFornecedor);
        itemEstoque.setProduto(itensPedidosComprasAgrupados.getProduto());
        // The entry starts with an empty list of indexers; nothing here fills it.
        itemEstoque.setIndexadores(new ArrayList<>());


        // Writes the quantities back onto the note item, so the item and its stock entry stay in
        // agreement.
        itemNotaFornecedor.setQtEstoque(itemEstoque.getQtEstoque());
        itemNotaFornecedor.setQtEstoqueGer(itemEstoque.getQtEstoqueGerencial());

        return itemEstoque;

    }

    /**
     * Returns the location only when it is present and analytical; for null or a non-analytical
     * location it returns null.
     */
    private LocalizacaoEstoque configuraLocalizacao(LocalizacaoEstoque localizacaoEstoque) {
        if (localizacaoEstoque != null && localizacaoEstoque.isAnalitica()) {
            return localizacaoEstoque;
        } else {
            return null;
        }
    }
    
    /**
     * Valida se a soma do valor de desconto/acrescimo dos itens da nota fiscal é igual ao valor de desconto/acrescimo total da nota
     * fiscal.
     * 
     * @param nota
     */
    public static boolean somaItensDivergeValorTotalDesconto(NotaFornecedor nota){
    	IndiceEconomico indice = nota.getIndiceEconomico();
    	// Every amount is read in the note's own economic index.
    	Double totalDescAcresNota = nota.getVlDescontoAcrescimo(indice).doubleValue();
    	Double somaValorDescAcres = new Double(0.0);
    	
    	for(ItemNotaFornecedor item : nota.getItensNotasFornecedores()){
    		Double vlDescontoAcrescimoItem = item.getVlDescontoAcrescimoIndexador(indice);
    		
    		// Exits early: if the note has a non-zero total and any item has zero, they diverge.
    		// Unboxing a null item value would throw here.
    		if (totalDescAcresNota != 0 && vlDescontoAcrescimoItem == 0){
    			return true;
    		}
    		
    		// Sums at 2 places, so 3.33 + 3.33 + 3.34 gives 10.00, which matches a total of 10.00.
    		somaValorDescAcres = DecimalUtil.somar(somaValorDescAcres, vlDescontoAcrescimoItem, 2);
    	}
    	// Compares the two doubles exactly; any difference counts as a divergence.
    	return (somaValorDescAcres.doubleValue() != totalDescAcresNota.doubleValue());
    }
    
	/**
	 * Sums the items' discount/surcharge values in the note's own index at 2 places; a note with
	 * no items gives 0.0.
	 */
	public static Double getSomaValorTotalDescontoItens(NotaFornecedor nota){
		Double somaValorDesconto = new Double(0.0);
		IndiceEconomico indice = nota.getIndiceEconomico();
		
    	for(ItemNotaFornecedor item : nota.getItensNotasFornecedores()){
    		somaValorDesconto = DecimalUtil.somar(somaValorDesconto, item.getVlDescontoAcrescimoIndexador(indice), 2);
    	}
		
		return somaValorDesconto;
	}
}
