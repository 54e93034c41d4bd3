/*
 * Builds new, unsaved assets from supplier invoice lines, one asset per generated unit. Each
 * line's count and value split follow the same rules as the component builder. Every unit gets a
 * fresh Imobilizado filled from the template and the line's generator, holding a single BEM item
 * built by criaItemImobilizado. That item's index entries receive the unit's value share. A
 * counter that spans all lines numbers the assets' patrimonies, and the assets are returned in
 * creation order.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.imobilizado.bo.ImobilizadoBO;
import com.belrifen.antara.contabil.imobilizado.domain.GeradorImobilizadoItemNotaFornecedor;
import com.belrifen.antara.contabil.imobilizado.domain.GeradorImobilizadoNotaFornecedor;
import com.belrifen.antara.contabil.imobilizado.domain.GeradorImobilizadoTemplate;
import com.belrifen.antara.contabil.imobilizado.domain.GeradorItemImobilizadoTemplate;
import com.belrifen.antara.contabil.imobilizado.domain.Imobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoIdx;
import com.belrifen.antara.enums.BemComponente;
import com.belrifen.antara.geral.bo.CalculadorValorPorUnidadeService;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.venda.exportacao.dto.ValorIndiceEconomicoDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps no state between calls apart from the injected collaborators.
 */
public class GeradorImobilizadoNotaFornecedorBuilder {
	
	private ImobilizadoBO imobilizadoBO;
	
	private CalculadorValorPorUnidadeService calculadorValorPorUnidadeService;
	
	public GeradorImobilizadoNotaFornecedorBuilder(CalculadorValorPorUnidadeService calculadorValorPorUnidadeService, ImobilizadoBO imobilizadoBO) {
		this.calculadorValorPorUnidadeService = calculadorValorPorUnidadeService;
		this.imobilizadoBO = imobilizadoBO;
	}
	
	/**
	 * An empty line list yields an empty result, and nothing here persists the assets.
	 */
	public List<Imobilizado> criaImobilizados(List<GeradorImobilizadoItemNotaFornecedor> itensNotasFornecedores, GeradorImobilizadoTemplate template) {		
		List<Imobilizado> imobilizados = new ArrayList<>();
		int seq = 0;
		
		for (GeradorImobilizadoItemNotaFornecedor geradorImobilizadoItemNotaFornecedor : itensNotasFornecedores) {
			
			// The generator, not the template, supplies the company and user stamp of each new
			// asset.
			GeradorImobilizadoNotaFornecedor gerador = geradorImobilizadoItemNotaFornecedor.getGerador();
			ItemNotaFornecedor itemNotaFornecedor = geradorImobilizadoItemNotaFornecedor.getItemNotaFornecedor();
			
			IndiceEconomico indiceEconomico = itemNotaFornecedor
				.getNotaFornecedor()
				.getIndiceEconomico();

			// The explicit quantity comes first, the generator count is the fallback, and grouping
			// forces 1.
			Integer quantidadeAGerar = geradorImobilizadoItemNotaFornecedor.getQuantidadeAGerar();

			if (quantidadeAGerar == null){
				quantidadeAGerar = geradorImobilizadoItemNotaFornecedor.getNrImobilizadosAGerar();
			}

			if (geradorImobilizadoItemNotaFornecedor.getGerarImobilizadoAgrupado()){
				quantidadeAGerar = 1;
			}

			// The base value is the line's value in the invoice's index, dated at the template
			// acquisition date.
			ValorIndiceEconomicoDTO valorBase = new ValorIndiceEconomicoDTO();
			valorBase.setEmpresa(gerador.getEmpresa());
			valorBase.setIndiceEconomico(indiceEconomico);
			valorBase.setDtIndice(template.getDtAquisicao());
			valorBase.setValor(itemNotaFornecedor
				.getItemNotaFornecedorIdx(indiceEconomico)
				.getVlItem());

			// The split uses the invoice quantity, or the quantity to generate when that is larger,
			// so each generated asset gets one unit's share of the item value.
			int quantidadeNota = Math.max(getQuantidadeNota(geradorImobilizadoItemNotaFornecedor), quantidadeAGerar);
				
			// pegamos valores de cada sequencia
			Map<Integer, Map<IndiceEconomico, ValorIndiceEconomicoDTO>> valoresPorSequencia = calculadorValorPorUnidadeService.calcularValorPorSequenciaAplicandoSobra(valorBase, quantidadeNota, 2);
			
			// seq starts at 0 and runs on across invoice lines, so patrimony numbers run "X - 0",
			// "X - 1" without repeating. The value map, in contrast, is read from 1.
			for (int i = 1; i <= quantidadeAGerar; i++) { 
				// One new asset per unit; the template fields are copied unchanged into every one.
				Imobilizado newImobilizado = new Imobilizado();
				newImobilizado.setNmImobilizado(template.getNmImobilizado());
				// A template patrimony "PAT" gives "PAT - 0" for the first asset of the whole
				// call.
				newImobilizado.setNrPatrimonio(geraNumeroPatrimonio(template.getNrPatrimonio(), seq));
				newImobilizado.setEstruturaGerencial(template.getEstruturaGerencial());
				newImobilizado.setDtAquisicao(template.getDtAquisicao());
				newImobilizado.setPessoaFornecedor(template.getFornecedor());
				newImobilizado.setDtAquisicaoNovo(template.getDtAquisicaoNovo());

				// These must be set before criaItemImobilizado, which reads the asset's company,
				// acquisition date and user stamp.
				newImobilizado.setEmpresa(gerador.getEmpresa());
				newImobilizado.setUsuarioStamp(gerador.getUsuarioStamp());

				newImobilizado.setDmLancamentoEfetivado("N");

				// This call also reads the asset patrimony set above when the item template has
				// none.
				ItemImobilizado itemImobilizado = criaItemImobilizado(itemNotaFornecedor, newImobilizado, template);
				
				// Sequence i picks this asset's share.
				insereValores(itemImobilizado, valoresPorSequencia.get(i));
				
				// Each asset holds exactly one item here.
				newImobilizado.add(itemImobilizado);
				
				imobilizados.add(newImobilizado);
				
				// Advanced only per created asset, so a line with a count of zero takes no
				// numbers.
				seq++;
			}
		}

		return imobilizados;
	}

	/**
	 * Grouped lines count as 1; piece units use qtItem, others qtItemGer, each cut to whole units
	 * by intValue.
	 */
	private int getQuantidadeNota(GeradorImobilizadoItemNotaFornecedor geradorImobilizadoItemNotaFornecedor) {
		if (geradorImobilizadoItemNotaFornecedor.getGerarImobilizadoAgrupado()){
			return 1;
		}

		ItemNotaFornecedor itemNotaFornecedor = geradorImobilizadoItemNotaFornecedor.getItemNotaFornecedor();

		int quantidadeNota = 0;

		if (itemNotaFornecedor.getUnidadeMedida().isPeca()){
			quantidadeNota = itemNotaFornecedor.getQtItem().intValue();
		} else {
			quantidadeNota = itemNotaFornecedor.getQtItemGer().intValue();
		}
		return quantidadeNota;
	}
	
	/**
	 * Each index entry receives the value of its own index from this unit's map.
	 */
	private void insereValores(ItemImobilizado itemImobilizado, Map<IndiceEconomico, ValorIndiceEconomicoDTO> valores) {
		
		for (ItemImobilizadoIdx idx : itemImobilizado.getItensImobilizadosIdx()) {
			IndiceEconomico indiceEconomico = idx.getParametroIndexador().getIndiceEconomico();
			ValorIndiceEconomicoDTO valorDTO = valores.get(indiceEconomico);
			
			idx.setVlAquisicao(valorDTO.getValor());
		}
		
	}

	
	/**
	 * Builds the single BEM item for a new asset, so its sequence is always 1 and its name ends in
	 * " - 1".
	 */
	private ItemImobilizado criaItemImobilizado(ItemNotaFornecedor itemNotaFornecedor, Imobilizado imobilizado, GeradorImobilizadoTemplate template) {
		
		IndiceEconomico indiceEconomico = itemNotaFornecedor
				.getNotaFornecedor()
				.getIndiceEconomico();
		// The item template provides depreciation rate, months, group, name and an optional
		// patrimony.
		GeradorItemImobilizadoTemplate itemImobilizadoTemplate = template.getItemImobilizado();
		
		ItemImobilizado itemImobilizado = new ItemImobilizado();
		
		itemImobilizado.setIndiceEconomico(indiceEconomico);
		itemImobilizado.setSqItemImobilizado(1);
		itemImobilizado.setUsuarioStamp(imobilizado.getUsuarioStamp());
		itemImobilizado.setDmTipoMoeda("N");
		itemImobilizado.setPeDepreciacao(itemImobilizadoTemplate.getPeDepreciacao());
		itemImobilizado.setBemComponente(BemComponente.BEM);
		itemImobilizado.setItemNotaFornecedor(itemNotaFornecedor);	
		itemImobilizado.setNmItemImobilizado(itemImobilizadoTemplate.getNmItemImobilizado() + " - " + itemImobilizado.getSqItemImobilizado());
		String nrPatrimonio = itemImobilizadoTemplate.getNrPatrimonio();
		// Without an item patrimony the asset's patrimony is used, e.g. asset "PAT - 0" gives item
		// "PAT - 0 - 1".
		if (nrPatrimonio == null) {
			nrPatrimonio = imobilizado.getNrPatrimonio();
		}
		String patrimonio = nrPatrimonio +" - " + itemImobilizado.getSqItemImobilizado();

		itemImobilizado.setNrPatrimonio(patrimonio);

		// The supplier and dates come from the template here, unlike the component builder, which
		// uses the invoice emitter.
		itemImobilizado.setPessoaFornecedorItemImobilizado(template.getFornecedor());
		itemImobilizado.setDtAquisicaoItemImobilizado(template.getDtAquisicao());
		itemImobilizado.setDtAquisicaoNovoItemImobilizado(template.getDtAquisicaoNovo());
		itemImobilizado.setNrMesesDepreciacao(itemImobilizadoTemplate.getNrMesesDepreciacao());
		itemImobilizado.setGrupoImobilizado(itemImobilizadoTemplate.getGrupoImobilizado());
		
		// Index entries are created without values; the caller fills them through insereValores.
		List<ItemImobilizadoIdx> itemImobilizadoIdxs = imobilizadoBO.createIdxItemImobilizado(imobilizado.getEmpresa(), imobilizado.getDtAquisicao());	
		for (ItemImobilizadoIdx itemImobilizadoIdx : itemImobilizadoIdxs) {
			itemImobilizado.addItemImobilizadosIdx(itemImobilizadoIdx);
		}
		
		return itemImobilizado;
	}
	
	/**
	 * Joins base and counter, e.g. "PAT" and 0 give "PAT - 0".
	 */
	private String geraNumeroPatrimonio(String nrPatrimonio, int seq) {
		return nrPatrimonio + " - " + seq;
	}

}
