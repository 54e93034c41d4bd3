/*
 * Recomputes the monetary values of supplier-note and note-item index records for a new date. From
 * the list, one record whose indexing parameter uses the given economic index is taken as the
 * source. IndiceEconomicoBO converts each of that record's values into every currency for the
 * company at newDate. Then every record receives the converted value whose indexing parameter
 * equals its own. Records are changed in place, and the same list is returned. Both public methods
 * follow this pattern and differ only in which value fields they convert.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class AlteracaoIndiceEconomicoNotaFornecedor {
	/**
	 * Injected by the container; every conversion goes through it.
	 */
	@Resource IndiceEconomicoBO indiceEconomicoBO;


	/**
	 * Precondition: the list must hold a record whose parameter uses indiceCorrente, otherwise
	 * example is null and the getters below throw NullPointerException.
	 */
	public List<NotaFornecedorIdx> alteraNotaFornecedorIdx(List<NotaFornecedorIdx> notaFornecedoresIdx, IndiceEconomico indiceCorrente, Empresa empresa, LocalDate newDate ) {
		NotaFornecedorIdx example = getNotaFornecedorIdx(notaFornecedoresIdx, indiceCorrente);

		// Each call yields one entry per indexing parameter; the loop below picks entries by
		// parameter. For example, with records for parameters A (source) and B, A's merchandise
		// value is converted, and record B receives B's entry.
		List<ValorIndiceConvertido> newVlMercadorias = indiceEconomicoBO.converteTodasMoedas(empresa, indiceCorrente, example.getVlMercadorias(), newDate);
		List<ValorIndiceConvertido> newVlSeguro = indiceEconomicoBO.converteTodasMoedas(empresa, indiceCorrente, example.getVlSeguro(), newDate);
		List<ValorIndiceConvertido> newVlFrete = indiceEconomicoBO.converteTodasMoedas(empresa, indiceCorrente, example.getVlFrete(), newDate);
		List<ValorIndiceConvertido> newVlDescontoAcrescimo = indiceEconomicoBO.converteTodasMoedas(empresa, indiceCorrente, example.getVlDescontoAcrescimo(), newDate);
		List<ValorIndiceConvertido> newVlNota = indiceEconomicoBO.converteTodasMoedas(empresa, indiceCorrente, example.getVlNota(), newDate);
		List<ValorIndiceConvertido> newVlCedular = indiceEconomicoBO.converteTodasMoedas(empresa, indiceCorrente, example.getVlCedular(), newDate);
		List<ValorIndiceConvertido> newVlIsr = indiceEconomicoBO.converteTodasMoedas(empresa, indiceCorrente, example.getVlIsr(), newDate);
		List<ValorIndiceConvertido> newVlIvaRetenido = indiceEconomicoBO.converteTodasMoedas(empresa, indiceCorrente, example.getVlIvaRetenido(), newDate);

		for (NotaFornecedorIdx idx : notaFornecedoresIdx) {
			ParametroIndexador parametroIndexador = idx.getParametroIndexador();

			// The index rate is taken from the merchandise conversion. Every record needs a
			// matching entry in each list, or the getter call on the null lookup result throws.
			idx.setVlIndEconomico(getValorIndiceConvertidoIndice(newVlMercadorias, parametroIndexador).getVlIndiceEconomico());
			idx.setVlMercadorias(getValorIndiceConvertidoIndice(newVlMercadorias, parametroIndexador).getValor());
			idx.setVlSeguro(getValorIndiceConvertidoIndice(newVlSeguro, parametroIndexador).getValor());
			idx.setVlFrete(getValorIndiceConvertidoIndice(newVlFrete, parametroIndexador).getValor());
			idx.setVlDescontoAcrescimo(getValorIndiceConvertidoIndice(newVlDescontoAcrescimo, parametroIndexador).getValor());
			idx.setVlNota(getValorIndiceConvertidoIndice(newVlNota, parametroIndexador).getValor());
			idx.setVlCedular(getValorIndiceConvertidoIndice(newVlCedular, parametroIndexador).getValor());
			idx.setVlIsr(getValorIndiceConvertidoIndice(newVlIsr, parametroIndexador).getValor());
			idx.setVlIvaRetenido(getValorIndiceConvertidoIndice(newVlIvaRetenido, parametroIndexador).getValor());
		}

		return notaFornecedoresIdx;
	}

	/**
	 * Same precondition as the note-level method: a record for indiceCorrente must be present.
	 */
	public List<ItemNotaFornecedorIdx> alteraItemNotaFornecedorIdx(List<ItemNotaFornecedorIdx> itensNotasFornecedoresIdx, IndiceEconomico indiceCorrente, Empresa empresa, LocalDate newDate ) {
		ItemNotaFornecedorIdx example = getItemNotaFornecedorIdx(itensNotasFornecedoresIdx, indiceCorrente);

		List<ValorIndiceConvertido> newVlPrecoUnitario = indiceEconomicoBO.converteTodasMoedas(empresa, indiceCorrente, example.getVlPrecoUnitario(), newDate);
		List<ValorIndiceConvertido> newVlSeguro = indiceEconomicoBO.converteTodasMoedas(empresa, indiceCorrente, example.getVlSeguro(), newDate);
		List<ValorIndiceConvertido> newVlFrete = indiceEconomicoBO.converteTodasMoedas(empresa, indiceCorrente, example.getVlFrete(), newDate);
		List<ValorIndiceConvertido> newVlDescontoAcrescimo = indiceEconomicoBO.converteTodasMoedas(empresa, indiceCorrente, example.getVlDescontoAcrescimo(), newDate);
		List<ValorIndiceConvertido> newVlItem = indiceEconomicoBO.converteTodasMoedas(empresa, indiceCorrente, example.getVlTotalItem(), newDate);
		// Despite its name, this list converts vlIpi and is written back to vlIpi below.
		List<ValorIndiceConvertido> newVlIva = indiceEconomicoBO.converteTodasMoedas(empresa, indiceCorrente, example.getVlIpi(), newDate);

		for (ItemNotaFornecedorIdx idx : itensNotasFornecedoresIdx) {
			ParametroIndexador parametroIndexador = idx.getParametroIndexador();

			// At item level, the index rate comes from the unit-price conversion.
			idx.setVlIndEconomico(getValorIndiceConvertidoIndice(newVlPrecoUnitario, parametroIndexador).getVlIndiceEconomico());
			idx.setVlPrecoUnitario(getValorIndiceConvertidoIndice(newVlPrecoUnitario, parametroIndexador).getValor());
			idx.setVlSeguro(getValorIndiceConvertidoIndice(newVlSeguro, parametroIndexador).getValor());
			idx.setVlFrete(getValorIndiceConvertidoIndice(newVlFrete, parametroIndexador).getValor());
			idx.setVlDescontoAcrescimo(getValorIndiceConvertidoIndice(newVlDescontoAcrescimo, parametroIndexador).getValor());
			idx.setVlTotalItem(getValorIndiceConvertidoIndice(newVlItem, parametroIndexador).getValor());
			idx.setVlIpi(getValorIndiceConvertidoIndice(newVlIva, parametroIndexador).getValor());
		}

		return itensNotasFornecedoresIdx;
	}

	/**
	 * Linear scan for the first entry whose indexing parameter equals the given one, or null if
	 * none. The argument must be non-null, since equals is called on it.
	 */
	private ValorIndiceConvertido getValorIndiceConvertidoIndice(List<ValorIndiceConvertido> list, ParametroIndexador parametroIndexador){
		for (ValorIndiceConvertido valorIndiceConvertido : list) {
			if(parametroIndexador.equals(valorIndiceConvertido.getParametroIndexador())){
				return valorIndiceConvertido;
			}
		}

		return null;
	}

	/**
	 * Returns the first record whose parameter's economic index equals the argument, or null; the
	 * argument must be non-null.
	 */
	private NotaFornecedorIdx getNotaFornecedorIdx(List<NotaFornecedorIdx> notaFornecedoresIdx, IndiceEconomico indiceEconomico){
		for (NotaFornecedorIdx idx : notaFornecedoresIdx) {
			if(indiceEconomico.equals(idx.getParametroIndexador().getIndiceEconomico())){
				return idx;
			}
		}

		return null;
	}

	/**
	 * Item-level counterpart of the lookup above, with the same first-match and null rules.
	 */
	private ItemNotaFornecedorIdx getItemNotaFornecedorIdx(List<ItemNotaFornecedorIdx> itensNotasFornecedoresIdx, IndiceEconomico indiceEconomico){
		for (ItemNotaFornecedorIdx idx : itensNotasFornecedoresIdx) {
			if(indiceEconomico.equals(idx.getParametroIndexador().getIndiceEconomico())){
				return idx;
			}
		}

		return null;	
	}
}
