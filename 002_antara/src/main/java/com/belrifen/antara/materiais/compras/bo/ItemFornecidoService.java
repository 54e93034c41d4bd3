/*
 * Runs the supplier item query through ItemFornecidoDAO and sorts the returned list in place,
 * choosing one ordering from the report type and break options in the filter. The sorted list is
 * the same instance the DAO returned.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.enums.ItemFornecidoTipoRelatorio;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.compras.domain.ItemFornecido;
import com.belrifen.antara.materiais.compras.domain.ItemFornecidoFilter;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ItemFornecidoService {

	@Resource
	private ItemFornecidoDAO itemFornecidoDAO;

	/**
	 * Método responsável por fazer a ordenação do relatório
	 * escolhido pelo usuário. Se o tipo do relatório for VALOR_FRETE_ITENS_FORNECIDOS, o filtro não tem a possibilidade de realizar a quebra do relatório.
	 */
	public List<ItemFornecido> reportManager(ItemFornecidoFilter filter) {
		List<ItemFornecido> result = itemFornecidoDAO.query(filter);

		if (ItemFornecidoTipoRelatorio.VALOR_FRETE_ITENS_FORNECIDOS.equals(filter.getDmTipoRelatorio())) {
			/*
			 * 1 - Código do Fornecedor
			 * 2 - Unidade de Medida.
			 * 3 - Nota Fornecedor.
			 * 4 - ItemNotaFornecedor.
			 * 5 - Data de Recebimento.
			 */
			Collections.sort(result, new Comparator<ItemFornecido>() {
				
				@Override
				public int compare(ItemFornecido o1, ItemFornecido o2) {
					
					// Keys are compared in the listed order, and each is consulted only when the
					// previous one ties. Any null key throws NullPointerException from compareTo.
					int result = o1.getFornCdPessoa().compareTo(o2.getFornCdPessoa());
					
					if(result == 0) {
						result = o1.getCdUnidadeMedida().compareTo(o2.getCdUnidadeMedida());
						
						if(result == 0) {
							result = o1.getNofoIdNotaFornecedor().compareTo(o2.getNofoIdNotaFornecedor());
							
							if(result == 0) {
								result = o1.getItnfIdItemNotaFornecedor().compareTo(o2.getItnfIdItemNotaFornecedor());
								
								if(result == 0) {
									// Receipt dates are compared as their formatted text,
									// character by character.
									result = o1.getDtRecebimentoFormatted().compareTo(o2.getDtRecebimentoFormatted());
								}
							}
						}
					}
					
					return result;
				}
			});
		} else if(SimNao.SIM.equals(filter.getDmQuebraProduto())) {
			Collections.sort(result, new Comparator<ItemFornecido>() {

				@Override
				public int compare(ItemFornecido obj1, ItemFornecido obj2) {

					// Null product keys are replaced by a single space, then each key is passed
					// through StrUtil.lpad with width 18 and a space filler before a plain string
					// comparison. With left padding, "3" gets more leading spaces than "12" and
					// sorts first.
					return StrUtil.lpad(obj1.ordenacaoProduto() == null ? " " : obj1.ordenacaoProduto(), 18, " ").compareTo(StrUtil.lpad(obj2.ordenacaoProduto() == null ? " " : obj2.ordenacaoProduto(), 18, " "));
				}
			});
		} else if (SimNao.SIM.equals(filter.getDmQuebraGrupoFornecedor())) {
			// Both supplier-group orderings compare ItemFornecido key methods; this nested check
			// picks the key that also includes the note type.
			if (SimNao.SIM.equals(filter.getDmQuebraTipoNota())) {
				Collections.sort(result, new Comparator<ItemFornecido>() {
					@Override
					public int compare(ItemFornecido obj1, ItemFornecido obj2) {
						return obj1.ordenacaoComGrupoFornecedorComTipoNota().compareTo(obj2.ordenacaoComGrupoFornecedorComTipoNota());
					}
				});
			} else {
				Collections.sort(result, new Comparator<ItemFornecido>() {
					@Override
					public int compare(ItemFornecido obj1, ItemFornecido obj2) {
						return obj1.ordenacaoComGrupoFornecedorSemTipoNota().compareTo(obj2.ordenacaoComGrupoFornecedorSemTipoNota());
					}
				});
			}
		} else if (SimNao.SIM.equals(filter.getDmQuebraTipoNota())) {
			Collections.sort(result, new Comparator<ItemFornecido>() {
				@Override
				public int compare(ItemFornecido obj1, ItemFornecido obj2) {
					return obj1.ordenacaoSemGrupoFornecedorComTipoNota().compareTo(obj2.ordenacaoSemGrupoFornecedorComTipoNota());
				}
			});
		} else {
			// Default ordering when neither the freight report nor any break option is chosen.
			Collections.sort(result, new Comparator<ItemFornecido>() {
				@Override
				public int compare(ItemFornecido obj1, ItemFornecido obj2) {
					return obj1.ordenacaoSemGrupoFornecedorSemTipoNota().compareTo(obj2.ordenacaoSemGrupoFornecedorSemTipoNota());
				}
			});
		}
		
		return result;
	}

}
