/*
 * Works out the tax value of a customer invoice item. With IVA enabled and tax index rows present,
 * it takes IVA minus retained IVA; otherwise it takes IPI. Each value is read for the given
 * economic index and rounded to two decimals.
 */
package com.belrifen.antara.venda.faturamento;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;

public class ItemNotaClienteImpostoUtil {

    /**
     * De acordo com as definicoes contidas no Parametro, traz o valor do IPI ou IVA. Se não encontrado, traz zero.
     */
    public static Double getVlImposto(IndiceEconomico indiceEconomico,
    		ItemNotaCliente itemNotaCliente,
            ParametroGeral parametroGeral) {
    	
        Double vlImposto = 0d;
        
        // A null parameter, IVA switched off or an item with no index rows sends the item to the
        // IPI check; when this branch is taken, IPI is never added.
        if ( (parametroGeral!=null)
             && (SimNao.SIM == parametroGeral.getDmUsaIVA())
             && (itemNotaCliente.getItensNotasClientesImpostosIdx().size() > 0) ) {
            
            // IVA is added only when the nature's ICMS flag is "1" and its ICMS rate is positive;
            // a missing index row adds nothing.
            if (itemNotaCliente.getItemNatureza().getDmIcms().equals("1") &&  itemNotaCliente.getItemNatureza().getPeIcms() > 0 ) {
            	ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx = itemNotaCliente.getItemNotaClienteImpostoIdx(indiceEconomico, TipoImpostoEnum.IVA);
            	if(itemNotaClienteImpostoIdx!=null)
            		vlImposto += DecimalUtil.roundDouble(itemNotaClienteImpostoIdx.getVlImposto(),2);
            }
            
            
            // subtrair imposto retido
            if ( itemNotaCliente.getItemNatureza().getPeIVARetenido() > 0) {
            	// Example: IVA 100.00 and retained IVA 15.00 give 85.00; retained IVA alone can
            	// leave a negative value.
            	ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx = itemNotaCliente.getItemNotaClienteImpostoIdx(indiceEconomico, TipoImpostoEnum.IVA_RETIDO);
            	if(itemNotaClienteImpostoIdx!=null)
            		vlImposto -= DecimalUtil.roundDouble(itemNotaClienteImpostoIdx.getVlImposto(),2);
            }
        } 
        
        else if (itemNotaCliente.getClassificacaoFiscal() != null && itemNotaCliente.getItemNatureza() != null && itemNotaCliente.getItemNatureza().geraIPI() && itemNotaCliente.getClassificacaoFiscal().getPeIpi() > 0 ){
            
        	ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx = itemNotaCliente.getItemNotaClienteImpostoIdx(indiceEconomico,TipoImpostoEnum.IPI);
        	if(itemNotaClienteImpostoIdx!=null)
        		vlImposto += DecimalUtil.roundDouble(itemNotaClienteImpostoIdx.getVlImposto(),2);
            
        }
        // Zero when no branch applies or no index row is found.
        return vlImposto;
    }
}
