package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoIdx;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizado;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.math.BigDecimal;

import javax.annotation.Resource;

@AntaraService
public class AtualizaValoresIdxMovimentoImobilizadoService {
	
	@Resource 
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Recomputes the residual, accumulated and monthly depreciation of every indexed value of the
	 * item from the acquisition balance. The residual and monthly values are converted from the
	 * base index into the indexer of that entry; the accumulated value is the entry's acquisition
	 * value minus that residual.
	 */
	public void atualizaValoresIdx(
			MovimentoImobilizado movimentoImobilizado,
			IndiceEconomico indiceEconomico,
			ItemImobilizado itemImobilizado) {
		
		BigDecimal saldoValue = getSaldoVlAquisicao(itemImobilizado, indiceEconomico, movimentoImobilizado.getDmMetodoDepreciacaoImobilizado());
		for(ItemImobilizadoIdx imobilizadoIdx:itemImobilizado.getItensImobilizadosIdx()){
			//calcula valor residual
			double vlResidualValueReferencia = DecimalUtil.roundDouble(saldoValue.doubleValue(),2);
			// Residual value is the acquisition balance rounded to 2 places before conversion.
			double vlResidual = converteValor(itemImobilizado,indiceEconomico,imobilizadoIdx,vlResidualValueReferencia);
					
			//calcula valor depreciação  
			// Accumulated depreciation is the indexed acquisition value minus the converted
			// residual, e.g. 1000.00 - 750.00 gives 250.00 in the entry's indexer.
			double vlDepreciacao = DecimalUtil.subtrair(imobilizadoIdx.getVlAquisicao(), vlResidual, 2);
			
			//calcula valor depreciação mensal
			double vlDepreciacaoMensalValueReferencia = DecimalUtil.roundDouble(movimentoImobilizado.getMovimentoImobilizadoIdx(indiceEconomico).getVlMovimento(),2);
			double vlDepreciacaoMensal = converteValor(itemImobilizado, indiceEconomico, imobilizadoIdx,vlDepreciacaoMensalValueReferencia);

			
			//conforme tipo set valores
			if(movimentoImobilizado.isMovimentoDepreciacaoSocietaria()){
				imobilizadoIdx.setVlResidual(vlResidual);
				imobilizadoIdx.setVlDepreciacao(vlDepreciacao);
				imobilizadoIdx.setVlDepreciacaoMensal(vlDepreciacaoMensal);
			}else{
				imobilizadoIdx.setVlResidualFiscal(vlResidual);
				imobilizadoIdx.setVlDepreciacaoFiscal(vlDepreciacao);
				imobilizadoIdx.setVlDepreciacaoMensalFiscal(vlDepreciacaoMensal);
			}
		}
	}
	
	/**
	 * Converts from the base index into the entry's own indexer, using the item's acquisition date
	 * as reference; the base index is passed as both source arguments.
	 */
	public Double converteValor(ItemImobilizado itemImobilizado,IndiceEconomico indiceEconomico,ItemImobilizadoIdx imobilizadoIdx,Double vlDepreciacaoMensalValueReferencia) {
		return 
				this.indiceEconomicoBO.converteValor(itemImobilizado.getDtAquisicaoItemImobilizado(), 
						indiceEconomico,
						indiceEconomico, 
						imobilizadoIdx.getParametroIndexador().getIndiceEconomico(), 
						vlDepreciacaoMensalValueReferencia);
	}
	
	public BigDecimal getSaldoVlAquisicao(ItemImobilizado itemImobilizado,IndiceEconomico indiceEconomico, MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		return itemImobilizado.getSaldoVlAquisicao(indiceEconomico, metodoDepreciacaoImobilizado);
	}
	 
}
