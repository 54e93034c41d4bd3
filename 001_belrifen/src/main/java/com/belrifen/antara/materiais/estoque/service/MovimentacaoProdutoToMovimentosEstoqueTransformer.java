/*
 * Builds unsaved stock movement objects from the items of a product movement. Each item can
 * produce an entry movement, an exit movement or both, filled from the item's entry or exit
 * fields. Fields common to both sides come from the parent product movement. Every movement also
 * receives one zero-valued currency record per indexing parameter of its company, carrying that
 * date's economic index value. The returned list is only built here, not saved.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProdutoItem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class MovimentacaoProdutoToMovimentosEstoqueTransformer {

	@Resource(name="IndiceEconomicoBO")
	protected IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource(name="ParametroIndexadorBO")
	protected ParametroIndexadorBO parametroIndexadorBO;	
	
	/**
	 * Returns a new list, never null, which is empty when there are no items. Order follows the
	 * items, and an item with both sides puts its entry before its exit. For example, items [A
	 * with entry and exit, B with exit only] give [A entry, A exit, B exit].
	 */
	public List<MovimentoEstoque> transformToMovimentosEstoque(MovimentacaoProduto movimentacaoProduto) {
		List<MovimentoEstoque> movimentos = new ArrayList<MovimentoEstoque>();
				
		List<MovimentacaoProdutoItem> itens = movimentacaoProduto.getMovimentacaoProdutoItems();
		if (CollectionsUtil.isEmpty(itens)) {
			return movimentos;
		}
		
		for (MovimentacaoProdutoItem item : itens) {
			if (item.possuiEntrada()) {
				movimentos.add(createMovimentoEstoqueEntrada(item));
			}
			
			if (item.possuiSaida()) {
				movimentos.add(createMovimentoEstoqueSaida(item));
			}
		}
		
		return movimentos;
	}
	
	/**
	 * Batch, location, operation, quantities and the quantity and value update flags all come from
	 * the item's entry fields. The product is read from the entry batch, so an item that reports
	 * an entry must carry a non-null entry batch and entry operation.
	 */
	private MovimentoEstoque createMovimentoEstoqueEntrada(MovimentacaoProdutoItem item) {
		MovimentoEstoque movimento = new MovimentoEstoque();
		
		movimento.setDmMovimento(EntradaSaida.ENTRADA.getValue());
		movimento.setBatch(item.getBatchEntrada());
		movimento.setDmAtualizaQtde(item.getOperacaoEstoqueEntrada().getDmAtualizaQtde());
		movimento.setDmAtualizaValor(item.getOperacaoEstoqueEntrada().getDmAtualizaValor());
		movimento.setLocalizacaoEstoque(item.getLocalizacaoEstoqueEntrada());
		movimento.setOperacaoEstoque(item.getOperacaoEstoqueEntrada());
		movimento.setProduto(item.getBatchEntrada().getProduto());
		movimento.setQtMovimento(item.getQuantidadeEntrada());
		movimento.setQtMovimentoGer(item.getQuantidadeEntradaGerencial());
		movimento.setUsuarioStamp(item.getUsuarioStamp());
		
		updateCommonValuesToMovimentoEstoque(item, movimento);
		return movimento;
	}

	/**
	 * Mirrors the entry builder using the item's exit fields, and needs a non-null exit batch and
	 * exit operation in the same way.
	 */
	private MovimentoEstoque createMovimentoEstoqueSaida(MovimentacaoProdutoItem item) {
		MovimentoEstoque movimento = new MovimentoEstoque();
		
		movimento.setDmMovimento(EntradaSaida.SAIDA.getValue());
		movimento.setBatch(item.getBatchSaida());
		movimento.setDmAtualizaQtde(item.getOperacaoEstoqueSaida().getDmAtualizaQtde());
		movimento.setDmAtualizaValor(item.getOperacaoEstoqueSaida().getDmAtualizaValor());
		movimento.setLocalizacaoEstoque(item.getLocalizacaoEstoqueSaida());
		movimento.setOperacaoEstoque(item.getOperacaoEstoqueSaida());
		movimento.setProduto(item.getBatchSaida().getProduto());
		movimento.setQtMovimento(item.getQuantidadeSaida());
		movimento.setQtMovimentoGer(item.getQuantidadeSaidaGerencial());
		movimento.setUsuarioStamp(item.getUsuarioStamp());
		
		updateCommonValuesToMovimentoEstoque(item, movimento);		
		return movimento;
	}
	
	/**
	 * Copies origin, situation, type, date, company and document number from the parent product
	 * movement, which is reached through the item rather than passed in, and stamps today as the
	 * processing date.
	 */
	private void updateCommonValuesToMovimentoEstoque(MovimentacaoProdutoItem item, MovimentoEstoque movimento) {
		MovimentacaoProduto movimentacaoProduto = item.getMovimentacaoProduto();
		
		movimento.setDmOrigemMovimento(movimentacaoProduto.getDmOrigemMovimentacao());
		movimento.setDmSituacao(movimentacaoProduto.getDmSituacao().getValue());
		movimento.setDmTipoMovimento(movimentacaoProduto.getDmTipoMovimento());
		movimento.setDtMovimento(movimentacaoProduto.getDtMovimentacao());
		movimento.setDtProcessamento(new LocalDate());
		movimento.setEmpresa(movimentacaoProduto.getEmpresa());
		movimento.setEstruturaGerencial(item.getEstruturaGerencial());
		movimento.setMovimentacaoProdutoItem(item);
		movimento.setNrDocumento(movimentacaoProduto.getNrDocumento());
		movimento.setUsuarioStamp(item.getUsuarioStamp());
		
		// Must run after the setters above, because the currency records are looked up by the
		// movement's company and dated by its movement date.
		updateMovimentosEstoquesMoedasZerados(movimento);
	}
	
	/**
	 * Each currency record starts with movement, replacement and last-purchase values at 0.0. Only
	 * the index value is filled in, and the record is attached to the movement through
	 * addMovimentoEstoqueMoeda.
	 */
	private void updateMovimentoEstoqueMoedaZerado(ParametroIndexador parametroIndexador, ValorIndiceEconomico valorIndiceEconomico, MovimentoEstoque movimentoEstoque) {
		
		MovimentoEstoqueMoeda movimentoIdx = new MovimentoEstoqueMoeda();
		
		movimentoIdx.setMovimentoEstoque(movimentoEstoque);
		movimentoIdx.setParametroIndexador(parametroIndexador);
		movimentoIdx.setUsuarioStamp(movimentoEstoque.getUsuarioStamp());
		movimentoIdx.setVlIndEconomico(valorIndiceEconomico.getVlIndEconomico());
		movimentoIdx.setVlMovimento(0.0);
		movimentoIdx.setVlReposicao(0.0);
		movimentoIdx.setVlUltimaCompra(0.0);
		movimentoEstoque.addMovimentoEstoqueMoeda(movimentoIdx);
	}
	
	/**
	 * A company with two indexing parameters gets two currency records on the movement, and one
	 * with none gets none. Being protected, this method can be overridden by a subclass.
	 */
	protected void updateMovimentosEstoquesMoedasZerados(MovimentoEstoque movimentoEstoque) {
		List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBO.getParametrosIndexadores(movimentoEstoque.getEmpresa());
		
		for (ParametroIndexador parametroIndexador : parametrosIndexadores) {
			ValorIndiceEconomico valorIndiceEconomico = indiceEconomicoBO.getCotacao(parametroIndexador.getIndiceEconomico()
					.getIdIndiceEconomico(), movimentoEstoque.getDtMovimento(), true);
			
			updateMovimentoEstoqueMoedaZerado(parametroIndexador, valorIndiceEconomico, movimentoEstoque);
		}
	}
}
