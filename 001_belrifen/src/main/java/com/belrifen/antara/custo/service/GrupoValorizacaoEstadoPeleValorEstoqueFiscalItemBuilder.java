/*
 * Builds the fiscal stock value items for one valuation group. The DAO supplies per-product,
 * per-location balances. Each balance row loads its Produto and LocalizacaoEstoque and becomes a
 * new ValorEstoqueFiscalItem. Product attributes and quantities are copied onto the item. Its
 * price is the group's final-stock average cost, converted to the product's unit when that differs
 * from the configured unit. The total is price times principal quantity. Timestamps are printed to
 * standard output around the query and the loop.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoConfiguracao;
import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPeleParameters;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.ValorEstoqueFiscalItem;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

@AntaraService
public class GrupoValorizacaoEstadoPeleValorEstoqueFiscalItemBuilder implements ValorEstoqueFiscalItemBuilder {

    @Resource
    GrupoValorizaoEstadoPeleValorEstoqueFiscalDAO grupoValorizaoEstadoPeleValorEstoqueFiscalDAO;

    @Resource
    FatorConversaoBO fatorConversaoBO;

    @Resource
    HibernateDaoManager dao;

    /**
     * Constroi os items Valor Estoque Fiscal a partir dos saldos de produto por localizacao do grupo,
     * usando o custo medio do estoque final do grupo.
     */
	@Override
	public List<ValorEstoqueFiscalItem> createItem(GrupoValorizacaoEstadoPeleParameters parameters) {
       // Filled in the same order as the DAO's balances; an empty balance list yields an empty
       // result.
       List<ValorEstoqueFiscalItem> valoresEstoquesFiscaisItens = new ArrayList<>();

		GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele = parameters.getGrupoValorizacaoEstadoPele();

		System.out.println(String.format("A = %s", new LocalDateTime()));
        List<SaldoProdutoLocalDTO> saldosProdutos = grupoValorizaoEstadoPeleValorEstoqueFiscalDAO.buscaSaldoProdutoPorLocalizacao(grupoValorizacaoEstadoPele);
		System.out.println(String.format("B = %s", new LocalDateTime()));

		for(SaldoProdutoLocalDTO saldoProduto : saldosProdutos){
			Produto produto = dao.load(Produto.class, saldoProduto.getCdProduto());
			LocalizacaoEstoque localizacaoEstoque = dao.load(LocalizacaoEstoque.class, saldoProduto.getIdLocalizacaoEstoque());
			// Read from the group on every pass, so every item uses the same configuration and
			// configured unit.
			GrupoValorizacaoConfiguracao grupoValorizacaoConfiguracao = grupoValorizacaoEstadoPele.getGrupoValorizacaoEstadoPeleConfiguracao();

			ValorEstoqueFiscalItem valorEstoqueFiscalItem = new ValorEstoqueFiscalItem();

			valorEstoqueFiscalItem.setUsuarioStamp(parameters.getUsuarioStamp());
			valorEstoqueFiscalItem.setAnimalBase(produto.getAnimalBase());
			valorEstoqueFiscalItem.setArtigo(produto.getArtigo());
			valorEstoqueFiscalItem.setEstadoPele(produto.getEstadoPele());
			valorEstoqueFiscalItem.setLocalizacaoEstoque(localizacaoEstoque);
			valorEstoqueFiscalItem.setProduto(produto);
			// Only this principal quantity feeds the total below; the managerial quantity is
			// stored but not priced.
			valorEstoqueFiscalItem.setQtPrincipal(saldoProduto.getQtEstoque());
			valorEstoqueFiscalItem.setQtGerencial(saldoProduto.getQtEstoqueGer());

			// Rounded to 4 decimals before any unit conversion, so conversion starts from the
			// rounded value, e.g. 12.345678 becomes 12.3457.
			Double vlPrecoMedio =  DecimalUtil.roundDouble(grupoValorizacaoEstadoPele.getCustoMedioEstoqueFinal(), 4);

			// Units are compared with equals; the conversion runs from the configured unit to the
			// product's unit.
			if(!produto.getUnidadeMedida().equals(grupoValorizacaoConfiguracao.getUnidadeMedida())){
				vlPrecoMedio = fatorConversaoBO.converteValorUnitario(grupoValorizacaoConfiguracao.getUnidadeMedida(), produto.getUnidadeMedida(), vlPrecoMedio);
			}
			valorEstoqueFiscalItem.setVlPrecoMedio(vlPrecoMedio);

			// Multiplies the unit price by the principal balance, then rounds to 2 decimals, e.g.
			// 12.3457 × 10.0 = 123.457, stored as 123.46.
			Double valorTotal = DecimalUtil.multiplicar(16, vlPrecoMedio, saldoProduto.getQtEstoque());
			valorEstoqueFiscalItem.setVlTotal(DecimalUtil.roundDouble(valorTotal, 2));

			valoresEstoquesFiscaisItens.add(valorEstoqueFiscalItem);
		}

		System.out.println(String.format("C = %s", new LocalDateTime()));

		return valoresEstoquesFiscaisItens;
    }

}
