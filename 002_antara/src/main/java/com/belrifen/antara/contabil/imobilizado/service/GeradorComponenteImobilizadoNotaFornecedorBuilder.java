/*
 * Adds component items to one existing asset rather than creating new assets. The asset named by
 * the template is loaded once, and every invoice line appends its items to it. For each line the
 * code picks a count, splits the line's value into per-sequence shares through the calculator, and
 * builds one ItemImobilizado per share. Each item's number comes from the asset's current item
 * count, so items appended earlier in the loop push later numbers up. The result is a list holding
 * just that asset.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.imobilizado.bo.ImobilizadoBO;
import com.belrifen.antara.contabil.imobilizado.domain.GeradorImobilizadoItemNotaFornecedor;
import com.belrifen.antara.contabil.imobilizado.domain.GeradorImobilizadoNotaFornecedor;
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
 * Keeps no state between calls beyond the two collaborators passed to the constructor.
 */
public class GeradorComponenteImobilizadoNotaFornecedorBuilder {

	private ImobilizadoBO imobilizadoBO;
	
	private CalculadorValorPorUnidadeService calculadorValorPorUnidadeService;
	
	public GeradorComponenteImobilizadoNotaFornecedorBuilder(CalculadorValorPorUnidadeService calculadorValorPorUnidadeService, ImobilizadoBO imobilizadoBO) {
		this.calculadorValorPorUnidadeService = calculadorValorPorUnidadeService;
		this.imobilizadoBO = imobilizadoBO;
	}
	
	/**
	 * Returns a one-element list even when itensNotasFornecedores is empty; in that case the
	 * loaded asset comes back without new items.
	 */
	public List<Imobilizado> criaComponentesImobilizados(List<GeradorImobilizadoItemNotaFornecedor> itensNotasFornecedores, GeradorItemImobilizadoTemplate componenteTemplate) {		
		List<Imobilizado> imobilizados = new ArrayList<>();
		// Loading outside the loop makes all lines share one asset, so sequence numbers keep
		// rising across lines.
		Imobilizado imobilizado = imobilizadoBO.get(componenteTemplate.getImobilizado().getIdImobilizado());
	
		for (GeradorImobilizadoItemNotaFornecedor geradorImobilizadoItemNotaFornecedor : itensNotasFornecedores) {

			GeradorImobilizadoNotaFornecedor gerador = geradorImobilizadoItemNotaFornecedor.getGerador();
			ItemNotaFornecedor itemNotaFornecedor = geradorImobilizadoItemNotaFornecedor.getItemNotaFornecedor();

			// The invoice's index selects which value of the line is read, and it is also set on
			// every generated item.
			IndiceEconomico indiceEconomico = itemNotaFornecedor
					.getNotaFornecedor()
					.getIndiceEconomico();

			// An explicit quantity takes precedence; nrImobilizadosAGerar is only the fallback
			// when it is null.
			Integer quantidadeAGerar = geradorImobilizadoItemNotaFornecedor.getQuantidadeAGerar();

			if (quantidadeAGerar == null){
				quantidadeAGerar = geradorImobilizadoItemNotaFornecedor.getNrImobilizadosAGerar();
			}

			// Grouping overrides both counts, so the whole line becomes one item, and
			// getQuantidadeNota also yields 1 for the split.
			if (geradorImobilizadoItemNotaFornecedor.getGerarImobilizadoAgrupado()){
			  quantidadeAGerar = 1;
			}

			// The base value is the line value in the invoice's index, dated at the template's
			// item acquisition date.
			ValorIndiceEconomicoDTO valorBase = new ValorIndiceEconomicoDTO();
			valorBase.setEmpresa(gerador.getEmpresa());
			valorBase.setIndiceEconomico(indiceEconomico);
			valorBase.setDtIndice(componenteTemplate.getDtAquisicaoItemImobilizado());
			valorBase.setValor(itemNotaFornecedor
					.getItemNotaFornecedorIdx(indiceEconomico)
					.getVlItem());


			// Values are split over the invoice quantity, or over quantidadeAGerar when that is larger,
			// so generating fewer items than the invoice holds leaves later shares unused.
			int quantidadeNota = Math.max(getQuantidadeNota(geradorImobilizadoItemNotaFornecedor), quantidadeAGerar);
			// The map is read below with keys 1 to quantidadeAGerar, one inner map per sequence
			// keyed by index.
			Map<Integer, Map<IndiceEconomico, ValorIndiceEconomicoDTO>> valoresPorSequencia = calculadorValorPorUnidadeService.calcularValorPorSequenciaAplicandoSobra(valorBase, quantidadeNota, 2);

			for (int i = 1; i <= quantidadeAGerar; i++) {
				ItemImobilizado itemImobilizado = new ItemImobilizado();
				itemImobilizado.setIndiceEconomico(indiceEconomico);
				// The sequence relies on imobilizado.add at the end of each iteration to grow this
				// list; for example, an asset with 3 items numbers its next items 4, 5 and so on.
				int sequencia = imobilizado.getItensImobilizados().size() + 1;
				itemImobilizado.setSqItemImobilizado(sequencia);
				itemImobilizado.setUsuarioStamp(imobilizado.getUsuarioStamp());
				itemImobilizado.setDmTipoMoeda("N");
				itemImobilizado.setPeDepreciacao(componenteTemplate.getPeDepreciacao());
				// COMPONENTE marks these items apart from the BEM item the asset builder creates.
				itemImobilizado.setBemComponente(BemComponente.COMPONENTE);
				itemImobilizado.setItemNotaFornecedor(itemNotaFornecedor);
				// Name and patrimony share the suffix, e.g. template "PAT" at sequence 4 gives
				// "PAT - 4".
				itemImobilizado.setNmItemImobilizado(componenteTemplate.getNmItemImobilizado() + " - " + sequencia);
				itemImobilizado.setNrPatrimonio(geraNumeroPatrimonio(componenteTemplate.getNrPatrimonio(), sequencia));
				// The supplier comes from the invoice emitter, not from the template.
				itemImobilizado.setPessoaFornecedorItemImobilizado(itemNotaFornecedor.getNotaFornecedor().getEmitente());
				itemImobilizado.setDtAquisicaoItemImobilizado(componenteTemplate.getDtAquisicaoItemImobilizado());
				itemImobilizado.setDtAquisicaoNovoItemImobilizado(componenteTemplate.getDtAquisicaoNovoItemImobilizado());
				itemImobilizado.setNrMesesDepreciacao(componenteTemplate.getNrMesesDepreciacao());
				itemImobilizado.setGrupoImobilizado(componenteTemplate.getGrupoImobilizado());

				// Index entries follow the asset's company and acquisition date; insereValores
				// fills their values afterwards.
				List<ItemImobilizadoIdx> itemImobilizadoIdxs = imobilizadoBO.createIdxItemImobilizado(imobilizado.getEmpresa(), imobilizado.getDtAquisicao());
				for (ItemImobilizadoIdx itemImobilizadoIdx : itemImobilizadoIdxs) {
					itemImobilizado.addItemImobilizadosIdx(itemImobilizadoIdx);
				}

				// quantidadeNota is never below quantidadeAGerar, so every sequence has an entry.
				insereValores(itemImobilizado, valoresPorSequencia.get(i));

				// The item is added only after its values are set, and the add also moves the next
				// sequence number on.
				imobilizado.add(itemImobilizado);
			}
		}

		imobilizados.add(imobilizado);

		return imobilizados;
	}

	/**
	 * Grouped lines count as 1; otherwise piece units use qtItem and other units use qtItemGer,
	 * cut to whole units by intValue, e.g. 2.7 becomes 2.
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
	 * Each index entry takes the value stored under its own index in this sequence's map.
	 */
	private void insereValores(ItemImobilizado itemImobilizado, Map<IndiceEconomico, ValorIndiceEconomicoDTO> valores) {

		for (ItemImobilizadoIdx idx : itemImobilizado.getItensImobilizadosIdx()) {
			IndiceEconomico indiceEconomico = idx.getParametroIndexador().getIndiceEconomico();
			ValorIndiceEconomicoDTO valorDTO = valores.get(indiceEconomico);
			idx.setVlAquisicao(valorDTO.getValor());
		}

	}
	
	/**
	 * Joins base and sequence, e.g. "PAT" and 3 give "PAT - 3".
	 */
	private String geraNumeroPatrimonio(String nrPatrimonio, int seq) {
		return nrPatrimonio + " - " + seq;
	}

}
