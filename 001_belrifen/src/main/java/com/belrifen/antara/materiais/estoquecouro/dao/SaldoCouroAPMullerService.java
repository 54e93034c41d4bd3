/*
 * Builds stock balance report rows: each row from the DAO gets its product's units and
 * characteristic names, its managerial quantity converted to the filter's presentation unit and a
 * per-row average. The converted quantities are summed in the same pass into one total row,
 * appended before the list is sorted by article, subtype, thickness, class and colour.
 */
package com.belrifen.antara.materiais.estoquecouro.dao;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoCouroAPMullerFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoCouroAPMullerView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class SaldoCouroAPMullerService {
    
	@Resource
	private SaldoCouroAPMullerDAO saldoCouroAPMullerDAO;
	@Resource(name="FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;
	
	
	
	public List<SaldoCouroAPMullerView> reportManager(SaldoCouroAPMullerFilter filter) {
		
		List<SaldoCouroAPMullerView> result = saldoCouroAPMullerDAO.buscalSaldos(filter);
		// With no rows the DAO list is returned as is, so an empty report has no total row.
		if (CollectionsUtil.isNotEmpty(result)) {
			atualizaDados(result, filter);
			// This sort runs after atualizaDados has appended the total row and prefixed the
			// article names, so the total row is ordered with the data rows.
			Collections.sort(result, new Comparator<SaldoCouroAPMullerView>() {
				public int compare(SaldoCouroAPMullerView o1, SaldoCouroAPMullerView o2) {
					GenericKey key = new GenericKey(o1.getNmArtigo(),o1.getNmSubTipo(),o1.getNmEspessura(),o1.getNmClasse(),o1.getNmCor());
					GenericKey key2 = new GenericKey(o2.getNmArtigo(),o2.getNmSubTipo(),o2.getNmEspessura(),o2.getNmClasse(),o2.getNmCor());
					return key.compareTo(key2);
				}
			});
		}
		return result;
	}
	/**
	 * Mutates each row in place and appends the total row to the same list; the filter must carry
	 * a presentation unit and every row must have a product.
	 */
	private void atualizaDados(List<SaldoCouroAPMullerView> result, SaldoCouroAPMullerFilter filter) {
		Double quantidadeTotal=0.0;
		for (SaldoCouroAPMullerView view : result) {
			
			Produto produto = view.getProduto();
			view.setUnidadeMedida(produto.getUnidadeMedida());
			view.setUnidadeMedidaGer(produto.getUnidadeMedidaGerencial());
			
			DetalheCaracteristica decaArtigo = buscaCaracteristica(produto, CaracteristicaEnum.ARTIGO);
			if(decaArtigo!=null) {				
			// Data rows get an 'aaa' article prefix and the total row a 'zzz' prefix, so a textual
			// ordering of the first key part puts the total after the data rows; the prefix stays
			// in the stored name.
			view.setNmArtigo("aaa"+decaArtigo.getNmDetalheCaracteristica());
			}else {
				view.setNmArtigo("aaa");
			}
			
			DetalheCaracteristica decaSubTipo = buscaCaracteristica(produto, CaracteristicaEnum.SUB_TIPO);
			if(decaSubTipo!=null) {				
			view.setNmSubTipo(decaSubTipo.getNmDetalheCaracteristica());
			}else {
				view.setNmSubTipo("");
			}
			
			DetalheCaracteristica decaEspessura = buscaCaracteristica(produto, CaracteristicaEnum.ESPESSURA);
			if(decaEspessura!=null) {				
			view.setNmEspessura(decaEspessura.getNmDetalheCaracteristica());
			}else {
				view.setNmEspessura("");
			}
			
			DetalheCaracteristica decaClasse = buscaCaracteristica(produto, CaracteristicaEnum.CLASSE);
			if(decaClasse!=null) {				
			view.setNmClasse(decaClasse.getNmDetalheCaracteristica());
			}else {
				view.setNmClasse("");
			}
			
			DetalheCaracteristica decaCor = buscaCaracteristica(produto, CaracteristicaEnum.COR);
			if(decaCor!=null) {			 
			view.setNmCor(decaCor.getNmDetalheCaracteristica());
			}else {
				view.setNmCor("");
			}
			
			DetalheCaracteristica decaCaraPele = buscaCaracteristica(produto, CaracteristicaEnum.CARACTERISTICA_PELE);
			if(decaCaraPele!=null) {			 
			view.setNmCaracteristicaPele(decaCaraPele.getNmDetalheCaracteristica());
			 	}else {
			view.setNmCaracteristicaPele("");
			 	}
			
			// Both the managerial quantity and the managerial unit are replaced, so the row
			// reports its quantity in the filter's unit.
			Double quantidadeGer =converteQuantidade(filter.getUnidadeApresentacao(), produto.getUnidadeMedidaGerencial(), view.getQuantidadeGer());
			view.setQuantidadeGer(quantidadeGer);
			view.setUnidadeMedidaGer(filter.getUnidadeApresentacao());
			quantidadeTotal = quantidadeTotal+quantidadeGer;
			//Caluclo Quantidade média
			Double quantidade = view.getQuantidade() == null ? 1d : view.getQuantidade().doubleValue()==0 ? 1d : view.getQuantidade().doubleValue();
			Double media =DecimalUtil.dividir(quantidadeGer,quantidade,4);
			view.setQtMedia(media);
		}
		// Only the article label and the summed quantity are set on the total row.
		SaldoCouroAPMullerView total = new SaldoCouroAPMullerView();
		total.setNmArtigo("zzz"+DefaultMessages.get("TOTAL"));
		total.setQuantidadeGer(quantidadeTotal);
		result.add(total);
	}
	/**
	 * Same unit code returns the quantity unchanged; otherwise FatorConversaoBO converts from the
	 * managerial to the presentation unit if a factor exists, else 0 is returned and the row adds
	 * nothing to the total.
	 */
	private Double converteQuantidade(UnidadeMedida unidadeApresentacao, UnidadeMedida unidadeMedidaGerencial,
			Double quantidade) {
		if (unidadeApresentacao.getCdUnidadeMedida().equals(unidadeMedidaGerencial.getCdUnidadeMedida())) {
			return quantidade;
		}
		if (fatorConversaoBO.existeFatorConversao(unidadeMedidaGerencial, unidadeApresentacao)) {
			return fatorConversaoBO.converteValor(unidadeMedidaGerencial, unidadeApresentacao, quantidade);
		}
		return 0D;
		
	}
	/**
	 * Returns the first detail, in the product's order, whose characteristic id matches the
	 * enum's, or null, which callers turn into an empty name ('aaa' for the article).
	 */
	private DetalheCaracteristica buscaCaracteristica(Produto produto, CaracteristicaEnum classe) {
	   for (ProdutoDetalhe produtoDetalhe : produto.getProdutosDetalhes()) {
		if(produtoDetalhe.getDetalheCaracteristica().getCaracteristica().getIdCaracteristica().equals(classe.getIdCaracteristica())) {
			return  produtoDetalhe.getDetalheCaracteristica();
		}	}
		return null;
	}
	
	
	
	
}
