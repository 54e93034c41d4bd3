/*
 * Works out taxable quantities for an export note by first expressing every item in KG and then
 * converting each one to its taxable unit. Items whose principal unit is of the same measure type
 * as KG, and items that already have a quantity, get their KG value directly. The rest share the
 * remainder of the note's total net weight, split in proportion to their quantities in one common
 * apportionment unit. The KG unit and the conversion service are loaded lazily, and the three
 * steps in convert must run in order because each step reads what the previous one wrote.
 */
package com.belrifen.antara.fiscal.nota.util;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.fiscal.nota.domain.QuantidadeTributavelItem;
import com.belrifen.antara.fiscal.nota.domain.QuantidadeTributavelNota;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuantidadeTributavelExportacaoConversor implements QuantidadeTributavelConversor{
	
	protected FatorConversaoBO fatorConversaoBO;
	
	protected UnidadeMedida unidadeMedidaPesoLiquidoKG;
	
	private Empresa empresa;
	
	/**
	 * Total net weight of the note, taken to be in KG. It is the amount the apportionment has to
	 * add up to.
	 */
	private Double qtPesoLiquidoTotal;

	/**
	 * The common unit used to weigh the apportioned items against each other. It is chosen once,
	 * before any quantities are filled in.
	 */
	private UnidadeMedida unidadeMedidaRateio;
	
	private QuantidadeTributavelNota quantidadeTributavelNota;

	public QuantidadeTributavelExportacaoConversor(QuantidadeTributavelNota quantidadeTributavelNota) {
		this.quantidadeTributavelNota = quantidadeTributavelNota;
	}
	
	@Override
	public void convert() {
		qtPesoLiquidoTotal = quantidadeTributavelNota.getQuantidadeTotalPeso();
		// empresa has to be set before anything calls getUnidadeMedidaPesoLiquidoKG, which reads
		// it.
		empresa = quantidadeTributavelNota.getEmpresa();
		
		// Picking the unit before step one causes no problem, because step one only fills
		// quantities for items that are not apportioned, so the set of apportioned items stays the
		// same.
		unidadeMedidaRateio = getUnidadeMedidaRateio();
		
		atualizaItensUnidadeMedidaTributavel();
		
		rateiaPesoLiquidoEmKG();
		
		converteQtTributavelKgParaUnidadeMedidaTributavel();
	}

	

	private void atualizaItensUnidadeMedidaTributavel() {

		for(QuantidadeTributavelItem item : quantidadeTributavelNota.getItens()) {
			if(item.getUnidadeMedidaTributavel() == null) {
				if(item.getClassificacaoFiscal() != null 
						&& item.getClassificacaoFiscal().getUnidadeMedidaTributavel() != null) {
					item.setUnidadeMedidaTributavel(item.getClassificacaoFiscal().getUnidadeMedidaTributavel());
				}else {
					// With no classification unit, the item is taxed in KG.
					item.setUnidadeMedidaTributavel(getUnidadeMedidaPesoLiquidoKG());
				}
			}
			
			// Weight-type items are converted straight to KG. Items that are apportioned wait for
			// rateiaPesoLiquidoEmKG.
			if(item.getQuantidadeTributavel() == null && !deveRatear(item)) {
				Double qtTributavelKG = getFatorConversaoBO().converteValor(
						item.getUnidadeMedidaPrincipal(), 
						getUnidadeMedidaPesoLiquidoKG(), 
						item.getQuantidadePrincipal());
				item.setQuantidadeTributavel(qtTributavelKG);
			}
		}		
	}

	
	private void rateiaPesoLiquidoEmKG() {
		//Recalcula o total de kg ja tributado nos itens
		Double qtTributadaKGNosItens = 0d;
		for(QuantidadeTributavelItem item : quantidadeTributavelNota.getItens()) {
			if(!deveRatear(item)) {
				qtTributadaKGNosItens = DecimalUtil.somar(qtTributadaKGNosItens, item.getQuantidadeTributavel(), 2);	
			}
		}
		
		// Only what remains of the total is shared out. Example: a total of 100 kg with 40 kg
		// already on the items leaves 60.
		Double qtPesoLiquidoRateioRestante = DecimalUtil.subtrair(qtPesoLiquidoTotal, qtTributadaKGNosItens, 2);
		// This basis must be computed before the loop, because each item drops out of
		// getItensDevemRatear once its quantity is set.
		Double qtTotalParaRateio = getQuantidadeTotalParaRateio();
		for (Iterator<? extends QuantidadeTributavelItem> iterator = getItensDevemRatear().iterator(); iterator.hasNext();) {
			QuantidadeTributavelItem item = iterator.next();
			// The last item gets whatever is left instead of a computed share, so rounding in the
			// other shares still adds up to the total. Example: with 60 remaining and items of 3
			// and 1 in the apportionment unit, the first item gets 45, and the last gets 60 − 45 =
			// 15.
			if(!iterator.hasNext()) {
				item.setQuantidadeTributavel(qtPesoLiquidoRateioRestante);
			}else {
				Double qtTributavel = getQtTributavel(item, qtTotalParaRateio, qtTributadaKGNosItens);
				item.setQuantidadeTributavel(qtTributavel);
				qtPesoLiquidoRateioRestante = DecimalUtil.subtrair(qtPesoLiquidoRateioRestante, item.getQuantidadeTributavel(), 2);				
			}
		}
	}

	private void converteQtTributavelKgParaUnidadeMedidaTributavel() {
		for(QuantidadeTributavelItem item : quantidadeTributavelNota.getItens()) {
			// Every item's quantity, preset ones included, is read here as KG and converted to the
			// item's taxable unit.
			item.setQuantidadeTributavel(getFatorConversaoBO().converteValor(
					getUnidadeMedidaPesoLiquidoKG(), 
					item.getUnidadeMedidaTributavel(), 
					item.getQuantidadeTributavel()));
		}		
	}

	public Double getQtTributavel(QuantidadeTributavelItem item, 
			Double qtTotalParaRateio,
			Double qtTributadaKGNosItens) {
		//multiplica o percentual(de acordo com o principal ou gerencial) pelo total que ira ser rateado (em KG)
		Double qtRateioItem = getQuantidadeParaRateio(item);
		Double percentualRateioPeso = DecimalUtil.dividir(qtRateioItem, qtTotalParaRateio, 8);
		// The share is the item's fraction of the basis, times the total minus what the items
		// already carry in KG. Example: 3/4 × (100 − 40) = 45.
		return DecimalUtil.multiplicar(qtPesoLiquidoTotal-qtTributadaKGNosItens, percentualRateioPeso, 2);
	}
	
	private Double getQuantidadeTotalParaRateio() {
		Double quantidadeTotalRateio = 0d;
		for (QuantidadeTributavelItem item : getItensDevemRatear()) {
			Double quantidadeParaRateio = getQuantidadeParaRateio(item);
			quantidadeTotalRateio = DecimalUtil.somar(quantidadeTotalRateio, quantidadeParaRateio, 2);
		}
		return quantidadeTotalRateio;
	}

	private Double getQuantidadeParaRateio(QuantidadeTributavelItem item) {
		// An item is measured in the apportionment unit through its principal quantity when the
		// measure types match, and through its managerial quantity otherwise.
		if(item.getUnidadeMedidaPrincipal().getDmTipoMedida().equals(unidadeMedidaRateio.getDmTipoMedida())) {
			return convert(item.getUnidadeMedidaPrincipal(), 
					unidadeMedidaRateio, 
					item.getQuantidadePrincipal());
		}
		return convert(item.getUnidadeMedidaGerencial(), 
				unidadeMedidaRateio, 
				item.getQuantidadeGerencial());
	}

	private UnidadeMedida getUnidadeMedidaRateio() {
		List<QuantidadeTributavelItem> itensDevemRatear = getItensDevemRatear();
		// The candidates come from the first apportioned item. With none to apportion, KG is used.
		// By this point the deveRatear calls have already loaded the KG field.
		UnidadeMedida unmePrincipal = CollectionsUtil.isEmpty(itensDevemRatear) ? unidadeMedidaPesoLiquidoKG : itensDevemRatear.get(0).getUnidadeMedidaPrincipal();
		UnidadeMedida unmeGerencial = CollectionsUtil.isEmpty(itensDevemRatear) ? unidadeMedidaPesoLiquidoKG : itensDevemRatear.get(0).getUnidadeMedidaGerencial();
		// The first item's principal unit is used only if every apportioned item can convert to
		// it. Otherwise the first item's managerial unit is used without being checked.
		return getUnidadeCanConvert(unmePrincipal, unmeGerencial);
	}

	private UnidadeMedida getUnidadeCanConvert(UnidadeMedida unmePrincipal, UnidadeMedida unmeGerencial) {
		List<QuantidadeTributavelItem> itensDevemRatear = getItensDevemRatear();
		for(QuantidadeTributavelItem item : itensDevemRatear) {
			if(!canConvert(item, unmePrincipal))
				return unmeGerencial;
		}
		return unmePrincipal;
	}

	private List<QuantidadeTributavelItem> getItensDevemRatear(){
		List<QuantidadeTributavelItem> itensDeveRatear = new ArrayList<>();
		for(QuantidadeTributavelItem item : quantidadeTributavelNota.getItens()) {
			if(deveRatear(item)) {
				itensDeveRatear.add(item);
			}
		}
		return itensDeveRatear;
	}
	
	private boolean canConvert(QuantidadeTributavelItem item, UnidadeMedida unme) {
		// An item can convert when its principal or its managerial unit has the same measure type
		// as unme and is either that same unit or has a registered conversion factor to it.
		String dmTipoMedida = unme.getDmTipoMedida();
		
		boolean canConvertUnmePrincipal = dmTipoMedida.equals(item.getUnidadeMedidaPrincipal().getDmTipoMedida());
		if(canConvertUnmePrincipal && !unme.equals(item.getUnidadeMedidaPrincipal())) {
			canConvertUnmePrincipal = getFatorConversaoBO().existeFatorConversao(unme, item.getUnidadeMedidaPrincipal());
		}
		
		boolean canConvertUnmeGerencial = dmTipoMedida.equals(item.getUnidadeMedidaGerencial().getDmTipoMedida());
		if(canConvertUnmeGerencial && !unme.equals(item.getUnidadeMedidaGerencial())) {
			canConvertUnmeGerencial = getFatorConversaoBO().existeFatorConversao(unme, item.getUnidadeMedidaGerencial());			
		}
		
		return canConvertUnmePrincipal || canConvertUnmeGerencial;
	}
	
	private boolean deveRatear(QuantidadeTributavelItem item) {
		// Apportioned means the item has no quantity yet and its principal unit is not of the KG
		// measure type.
		return item.getQuantidadeTributavel() == null && !item.getUnidadeMedidaPrincipal().getDmTipoMedida().equals(getUnidadeMedidaPesoLiquidoKG().getDmTipoMedida());
	}
	
	private Double convert(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida, Double quantidade) {
		if(unidadeMedidaEntrada.equals(unidadeMedidaSaida))
			return quantidade;
		return getFatorConversaoBO().converteValor(unidadeMedidaEntrada, unidadeMedidaSaida, quantidade);
	}
	
	
	public FatorConversaoBO getFatorConversaoBO() {
		if(fatorConversaoBO == null) {
			fatorConversaoBO = (FatorConversaoBO)XMLBusinessFactory.create("FatorConversaoBO");
		}
		return fatorConversaoBO;
	}
	
	public UnidadeMedida getUnidadeMedidaPesoLiquidoKG() {
		if(unidadeMedidaPesoLiquidoKG == null) {
			ParametroIndustrialBO parametroIndustrialBO = (ParametroIndustrialBO)
					XMLBusinessFactory.create("ParametroIndustrialBO");
			ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa);
			// Fails with a business error when the company's industrial parameters have no KG
			// unit, since every step depends on it.
			if(parametroIndustrial.getUnidadeMedidaKg() == null) {
				throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
						.concatI18n("PARAMETRO_INDUSTRIAL_NAO_POSSUI_KG_CADASTRADO")
						.end());
			}
			unidadeMedidaPesoLiquidoKG = parametroIndustrial.getUnidadeMedidaKg();			
		}
		return unidadeMedidaPesoLiquidoKG;
	}
	
	

}
