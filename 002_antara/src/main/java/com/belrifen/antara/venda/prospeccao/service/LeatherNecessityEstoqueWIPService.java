package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoSaldoLeatherNecessity;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.bo.ArtigoCompensacaoBO;
import com.belrifen.antara.materiais.comprascouro.bo.NomenclatorBO;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorItem;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorVersao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessity;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessitySaldoEstoqueProduto;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * Expands WIP balances into the components of their latest nomenclator version.
 */
@AntaraService
public class LeatherNecessityEstoqueWIPService {

	@Resource
	NomenclatorBO nomenclatorBO;

	@Resource
	ArtigoCompensacaoBO artigoCompensacaoBO;

	/**
	 * Monta toda a lista de WIP, verificando a existência de Nomenclator e seus componentes
	 * @param saldosWIPs saldos de estoque WIP
	 * @param leatherNecessity tabela de necessidade
	 * @return saldos WIP com positivo estoque, com os componentes de Nomenclator
	 */
	public List<LeatherNecessitySaldoEstoqueProduto> geraSaldoWIP(List<LeatherNecessitySaldoEstoqueProduto> saldosWIPs, LeatherNecessity leatherNecessity) {

		List<LeatherNecessitySaldoEstoqueProduto> result = new ArrayList<>();

		if (CollectionsUtil.isEmpty(saldosWIPs))
			return result;

		// Only balances with positive stock are kept; all others are dropped from the result.
		saldosWIPs
				.stream()
				.filter(saldo -> saldo.getQtEstoque() > 0)
				.forEach(saldo -> adicionaNomenclatorSeExisitir(saldo, result, leatherNecessity.getEmpresa()));

		return result;
	}

	/**
	 * Adiciona ao saldo o Componente Produto do NomenclatorItem, caso exista. Caso possua Nomenclator, cada componente é processado da mesma forma; ao final, o saldo é adicionado no resultado
	 * @param saldo saldo de estoque wip
	 * @param result resultado
	 * @param empresa empresa
	 */
	private void adicionaNomenclatorSeExisitir(LeatherNecessitySaldoEstoqueProduto saldo, List<LeatherNecessitySaldoEstoqueProduto> result, Empresa empresa) {

		// Only balances whose OP type allows a nomenclator are expanded; any other balance goes to
		// the result as it is.
		if (saldo.getTipoOPPermiteNomenclator() == SimNao.SIM) {

			NomenclatorVersao nomenclatorVersao = nomenclatorBO.getUltimaVersaoNomenclator(saldo.getCdProdutoAbertura(), empresa);

			if (nomenclatorVersao != null) {
				Double fatorArtigoCompensacao = buscaArtigoCompensacao(nomenclatorVersao);

				for (NomenclatorItem nomenclatorItem : nomenclatorVersao.getNomenclatorItens()) {
					LeatherNecessitySaldoEstoqueProduto newSaldo = criaSaldoProduto(saldo, nomenclatorItem, fatorArtigoCompensacao);

					// A component with the balance's own product replaces the balance instead of
					// recursing, which stops an endless loop on itself; the other components are
					// expanded recursively, down to any depth.
					if (saldo.getCdProduto().equals(newSaldo.getCdProduto())) {
						saldo = newSaldo;
					} else {
						adicionaNomenclatorSeExisitir(newSaldo, result, empresa);
					}
				}
			}
		}
		// The balance (possibly replaced by its same-product component) is always added after its
		// components.
		result.add(saldo);
	}

	/**
	 * Busca o fator de compensação baseado no artigo do produto.
	 * @param nomenclatorVersao nomenclator versão
	 * @return fator de compensação do artigo do produto - se não tiver defina como 1
	 */
	private Double buscaArtigoCompensacao(NomenclatorVersao nomenclatorVersao) {
		Produto produto = nomenclatorVersao.getNomenclator().getProduto();
		DetalheCaracteristica artigo = produto.getArtigo();
		Double peArtigoCompensacao = artigoCompensacaoBO.getPeArtigoCompensacao(artigo, null);
		// A missing factor, or one of 0 or below, becomes 1, so the stock keeps its quantity.
		return peArtigoCompensacao != null && peArtigoCompensacao > 0 ? peArtigoCompensacao : 1;
	}

	/**
	 * Cria novo item de saldo a partir do saldo referenciado e o nomenclatorItem procurado
	 * @param saldo saldo referenciado
	 * @param nomenclatorItem Nomeclator Item procurado
	 * @param fatorArtigoCompensacao fator artigo compensacao
	 * @return novo saldo produto baseado no nomenclator item
	 */
	private LeatherNecessitySaldoEstoqueProduto criaSaldoProduto(LeatherNecessitySaldoEstoqueProduto saldo, NomenclatorItem nomenclatorItem, Double fatorArtigoCompensacao) {
		// Stock is scaled by the factor, then by the item's percentage. Example: stock 10, factor
		// 1.2 and 50% give 10 × 1.2 = 12, then 12 × 50 / 100 = 6.
		Double qtEstoque = DecimalUtil.multiplicar(16, saldo.getQtEstoque(), fatorArtigoCompensacao);

		LeatherNecessitySaldoEstoqueProduto leatherNecessitySaldoEstoqueProduto = new LeatherNecessitySaldoEstoqueProduto();

		leatherNecessitySaldoEstoqueProduto.setCdProduto(nomenclatorItem.getProduto().getCdProduto());
		// Unit, forecast date, necessity and OP type come from the source balance, and the type is
		// always WIP.
		leatherNecessitySaldoEstoqueProduto.setLeatherNecessity(saldo.getLeatherNecessity());
		leatherNecessitySaldoEstoqueProduto.setQtEstoque(DecimalUtil.dividir(DecimalUtil.multiplicar(16, nomenclatorItem.getPeNomenclatorItem(), qtEstoque), 100D, 16));
		leatherNecessitySaldoEstoqueProduto.setTipoSaldo(TipoSaldoLeatherNecessity.WIP);
		leatherNecessitySaldoEstoqueProduto.setIdUnidadeMedida(saldo.getIdUnidadeMedida());
		leatherNecessitySaldoEstoqueProduto.setDtPrevisaoEstoque(saldo.getDtPrevisaoEstoque());
		leatherNecessitySaldoEstoqueProduto.setTipoOPPermiteNomenclator(saldo.getTipoOPPermiteNomenclator());

		return leatherNecessitySaldoEstoqueProduto;
	}

}
