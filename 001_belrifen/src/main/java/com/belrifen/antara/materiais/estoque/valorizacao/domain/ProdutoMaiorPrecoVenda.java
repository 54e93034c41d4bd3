package com.belrifen.antara.materiais.estoque.valorizacao.domain;

import com.belrifen.antara.enums.MaiorMenorIgual;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Objeto contexto para processamento de bens revalorizados de acordo com a unidade de valorização padrão do produto 
 */
public class ProdutoMaiorPrecoVenda {

	private final ProdutoMaiorPrecoVendaKey key;

	//atributos
	private Produto produto;
	private double vlUnitario;
	private UnidadeMedida unidadeMedida;

	private Set<ItemNotaCliente> itensNotasClientes;
	private LocalDate dtUltimoMpv;

	/**
	 * Construtor
	 * @param produto
	 * @param caracteristicas
	 */
	public ProdutoMaiorPrecoVenda(Produto produto, List<Caracteristica> caracteristicas) {
		super();
		key = ProdutoMaiorPrecoVendaKey.getInstance(produto, caracteristicas);
		// The unit is captured once at construction and is never reassigned afterwards.
		this.unidadeMedida = produto.getUnidadeMedidaValorizacao();
		this.produto = produto;
	}

	//métodos negociais
	/**
	 * Atualiza valor unitário com um novo valor quando este é maior que o valor atual
	 * Retorna a comparação do valor informado com o valor atual
	 * @param novoValor
	 * @param dtEmissao
	 */
	public MaiorMenorIgual atualizaValorUnitario(Double novoValor, LocalDate dtEmissao) {
		// Tolerance 0 means any difference at all counts as a change; equal values return IGUAL_A
		// without touching the date.
		if(DecimalUtil.isValorDiferente(getVlUnitario(), novoValor, 0D)) {
			// Unboxing novoValor here throws NullPointerException when it is null.
			double maiorValor = Math.max(getVlUnitario(), novoValor);

			// Only a higher novoValor is stored, together with its dtEmissao. E.g. current 10, new
			// 12 gives MAIOR_QUE and stores 12; new 8 gives MENOR_QUE and keeps 10.
			if(DecimalUtil.isValorDiferente(getVlUnitario(), maiorValor, 0D)){
				this.vlUnitario   = maiorValor;
				this.dtUltimoMpv  = dtEmissao;
				return MaiorMenorIgual.MAIOR_QUE;
			}else{
				return MaiorMenorIgual.MENOR_QUE;
			}
		}
		return MaiorMenorIgual.IGUAL_A;
	}

	//Gets e Sets
	public double getVlUnitario() {
		return vlUnitario;
	}

	public Set<ItemNotaCliente> getItensNotasClientes(){
		return itensNotasClientes;
	}

	/**
	 * Adiciona item nota cliente
	 * @param itemNotaCliente
	 * @param clearFlag
	 * 		Deve limpar outras notas concorrentes.
	 */
	public void addItemNotaCliente(ItemNotaCliente itemNotaCliente, boolean clearFlag){
		// The set is created lazily, so getItensNotasClientes returns null until the first add.
		if(itensNotasClientes == null) itensNotasClientes = new HashSet<ItemNotaCliente>();

		// With clearFlag, earlier items are dropped so only this item remains, e.g. after a new
		// higher price.
		if(clearFlag)
			itensNotasClientes.clear();

		itensNotasClientes.add(itemNotaCliente);
	}

	/**
	 * @return key
	 */
	public ProdutoMaiorPrecoVendaKey getKey() {
		return key;
	}

	/**
	 * @return produto
	 */
	public Produto getProduto() {
		return produto;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public LocalDate getDtUltimoMpv() {
		return dtUltimoMpv;
	}

}
