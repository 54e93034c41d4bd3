/*
 * Turns one multi-OP opening request into one AberturaOP per production order. Each opening copies
 * the request's date, stock operation, location and users and starts as NORMAL. Every order
 * receives a copy of every item from every necessity, with quantities scaled by that order's share
 * of the combined managerial quantity. getFatorPorIdOP computes those shares once before the loop,
 * and createOrdemProducaoBatch gives each opening its own new batch.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaMultiOP;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaMultiOPItem;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaMultiOPNecessidade;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaMultiOPOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class GeradorAberturaOP {
	
	@Resource
	protected FatorConversaoBO fatorConversaoBO;

	public List<AberturaOP> gerar(AberturaMultiOP abertura) {
		List<AberturaOP> result = new ArrayList<>();
		// Shares are keyed by OP id. If two entries carry the same id, the later quantity wins in
		// the map while both quantities were added to the total.
		Map<Integer,Double> fatorPorIdOP = getFatorPorIdOP(abertura);
		
		for (AberturaMultiOPOrdemProducao aberturaMultiOPOrdemProducao : abertura.getOrdensProducao()) {
			OrdemProducao ordemProducao = aberturaMultiOPOrdemProducao.getOrdemProducao();
			Double fator = fatorPorIdOP.get(ordemProducao.getIdOrdemProducao());
			AberturaOP aberturaOP = new AberturaOP();
			
			aberturaOP.setDtAberturaOp(abertura.getDtAbertura());
			aberturaOP.setDmSituacao(NormalCancelado.NORMAL);
			aberturaOP.setOperacaoEstoque(abertura.getOperacaoEstoque());
			aberturaOP.setLocalizacaoEstoque(abertura.getLocalizacaoEstoque());
			aberturaOP.setUsuarioStamp(abertura.getUsuarioStamp());
			aberturaOP.setOrdemProducao(ordemProducao);
			aberturaOP.setOrdemProducaoBatch(createOrdemProducaoBatch(aberturaMultiOPOrdemProducao));
			aberturaOP.setNmUsuarioAutorizou(abertura.getNmUsuarioAutorizou());
			aberturaOP.setQtPrincipal(ordemProducao.getQtPrincipal());
			aberturaOP.setQtGerencial(ordemProducao.getQtGerencial());
			
			// There is no filtering by order: each opening gets all items of all necessities, so
			// its item count is the sum over the necessities.
			for (AberturaMultiOPNecessidade necessidade : abertura.getNecessidades()) {				
				for (AberturaMultiOPItem aberturaMultiOPItem : necessidade.getItens()) {
					ItemAberturaOP itemAberturaOP = new ItemAberturaOP();
					
					Produto produto = aberturaMultiOPItem.getProduto();
					itemAberturaOP.setProduto(produto);
					itemAberturaOP.setBatch(aberturaMultiOPItem.getBatch());
					itemAberturaOP.setOperacaoEstoque(aberturaMultiOPItem.getOperacaoEstoque());
					itemAberturaOP.setLocalizacaoEstoque(aberturaMultiOPItem.getLocalizacaoEstoque());
					
					// For example, orders of 300 and 100 give factors 0.75 and 0.25, so an item of
					// 40 becomes 30 on the first opening and 10 on the second. The managerial
					// quantity is split the same way.
					Double qtItem = DecimalUtil.multiplicar(3, fator, aberturaMultiOPItem.getQuantidade());
					itemAberturaOP.setQuantidade(qtItem);
					Double qtItemGer = DecimalUtil.multiplicar(3, fator, aberturaMultiOPItem.getQuantidadeGer());
					itemAberturaOP.setQuantidadeGer(qtItemGer);
					
					aberturaOP.addItemAberturaOP(itemAberturaOP);
				}
			}
			
			result.add(aberturaOP);
		}
		
		return result;
	}
	
	/**
	 * Creates a fresh batch for the order, dated today and set to the current year, with the
	 * order's company and product and the request entry's user.
	 */
	private OrdemProducaoBatch createOrdemProducaoBatch(AberturaMultiOPOrdemProducao aberturaMultiOPOrdemProducao) {
		OrdemProducao ordemProducao = aberturaMultiOPOrdemProducao.getOrdemProducao();
		OrdemProducaoBatch ordemProducaoBatch = new OrdemProducaoBatch();
		ordemProducaoBatch.setOrdemProducao(ordemProducao);
		ordemProducaoBatch.setDtCriacao(new LocalDate());
		ordemProducaoBatch.setNrAno(new LocalDate().getYear());
		ordemProducaoBatch.setEmpresa(ordemProducao.getEmpresa());
		ordemProducaoBatch.setUsuarioStamp(aberturaMultiOPOrdemProducao.getUsuarioStamp());
		ordemProducaoBatch.setProduto(ordemProducao.getProduto());
		return ordemProducaoBatch;
	}

	
	private Map<Integer,Double> getFatorPorIdOP(AberturaMultiOP abertura) {
		Map<Integer,Double> result = new HashMap<>();
		Map<Integer,Double> quantidadePorOP = new HashMap<>();
		// The first order's managerial unit is the common unit for summing, so the request needs
		// at least one order; get(0) fails on an empty list.
		UnidadeMedida unidade = abertura.getOrdensProducao().get(0).getOrdemProducao().getUnidadeMedidaGer();
		Double total = 0D;
		
		for (AberturaMultiOPOrdemProducao aberturaMultiOPOrdemProducao : abertura.getOrdensProducao()) {
			OrdemProducao ordemProducao = aberturaMultiOPOrdemProducao.getOrdemProducao();
			// Converting to the common unit first lets orders recorded in different units be added
			// into one total.
			Double quantidadeOP = fatorConversaoBO.converteValor(ordemProducao.getUnidadeMedidaGer(), unidade, ordemProducao.getQtGerencial());
			
			quantidadePorOP.put(ordemProducao.getIdOrdemProducao(), quantidadeOP);
			
			total = DecimalUtil.somar(3, total, quantidadeOP);
		}
		
		for (AberturaMultiOPOrdemProducao aberturaMultiOPOrdemProducao : abertura.getOrdensProducao()) {
			OrdemProducao ordemProducao = aberturaMultiOPOrdemProducao.getOrdemProducao();
			Double quantidadeOP = quantidadePorOP.get(ordemProducao.getIdOrdemProducao());
			
			// Each factor is the order's converted quantity divided by the total, so the factors
			// of distinct orders add up to about 1.
			result.put(ordemProducao.getIdOrdemProducao(), DecimalUtil.dividir(quantidadeOP, total, 10));
		}
		
		return result;
	}
			
}
