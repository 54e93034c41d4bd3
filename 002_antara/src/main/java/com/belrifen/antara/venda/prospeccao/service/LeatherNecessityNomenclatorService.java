/*
 * Expands stock balances through nomenclator versions. Each positive balance whose product has a
 * latest nomenclator version is split into one balance per nomenclator item, and each part is
 * expanded again, until a product has no version or an item names the same product. Subclasses
 * only choose the balance type stamped on the generated balances through getTipoSaldo.
 * geraSaldoComNomenclator is the entry point, and the private methods run beneath it recursively.
 */
package com.belrifen.antara.venda.prospeccao.service;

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
import com.belrifen.antara.venda.prospeccao.dao.LeatherNecessitySaldoEstoqueDAO;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessity;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessitySaldoEstoqueProduto;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

public abstract class LeatherNecessityNomenclatorService {

    @Resource
    LeatherNecessitySaldoEstoqueDAO leatherNecessitySaldoEstoqueDAO;
    @Resource
    NomenclatorBO nomenclatorBO;
    @Resource
    ArtigoCompensacaoBO artigoCompensacaoBO;

    /**
     * Returns a fresh list, which is empty when CollectionsUtil reports the input empty. Balances
     * with a quantity of zero or less are dropped and never expanded. Only the company of the
     * leather necessity is used, to pick nomenclator versions. The method is synchronized on the
     * service instance.
     */
    public synchronized List<LeatherNecessitySaldoEstoqueProduto> geraSaldoComNomenclator(List<LeatherNecessitySaldoEstoqueProduto> saldos, LeatherNecessity leatherNecessity) {
        List<LeatherNecessitySaldoEstoqueProduto> result = new ArrayList<LeatherNecessitySaldoEstoqueProduto>();

        if (CollectionsUtil.isEmpty(saldos)) {
            return result;
        }

        saldos.stream()
                .filter(saldo -> saldo.getQtEstoque() > 0.0)
                .forEach(saldo -> adicionaNomenclatorSeExisitir(saldo, result, leatherNecessity.getEmpresa()));

        return result;
    }

    /**
     * Recursive step: a balance with no nomenclator version is added unchanged and keeps its
     * original balance type. Otherwise each item yields a derived balance, which is expanded again
     * unless the item points back to the same product.
     */
    private void adicionaNomenclatorSeExisitir(LeatherNecessitySaldoEstoqueProduto saldo,
            List<LeatherNecessitySaldoEstoqueProduto> result, Empresa empresa) {

        NomenclatorVersao nomenclatorVersao = nomenclatorBO.getUltimaVersaoNomenclator(saldo.getCdProduto(), empresa);

        if (nomenclatorVersao != null) {

            // The compensation factor is computed once per version and applied to every item of
            // that version.
            Double fatorArtigoCompensacao = buscaArtigoCompensacao(nomenclatorVersao);

            for (NomenclatorItem nomenclatorItem : nomenclatorVersao.getNomenclatorItens()) {

                LeatherNecessitySaldoEstoqueProduto newSaldo = criaSaldoProduto(saldo, nomenclatorItem, fatorArtigoCompensacao);
                // An item for the same product ends the recursion here; without this check the
                // same version would be looked up again for that product.
                if (saldo.getCdProduto().equals(newSaldo.getCdProduto())) {
                    result.add(newSaldo);
                    continue;
                }
                adicionaNomenclatorSeExisitir(newSaldo, result, empresa);
            }
        } else {
            result.add(saldo);
        }

    }

    /**
     * Takes the compensation percentage for the article of the nomenclator's own product, and
     * falls back to 1 when it is null or not positive, so a missing value leaves quantities
     * unscaled.
     */
    private Double buscaArtigoCompensacao(NomenclatorVersao nomenclatorVersao) {
        Produto produto = nomenclatorVersao.getNomenclator().getProduto();
        DetalheCaracteristica artigo = produto.getArtigo();

        Double peArtigoCompensacao = artigoCompensacaoBO.getPeArtigoCompensacao(artigo, null);

        return peArtigoCompensacao != null && peArtigoCompensacao > 0 ? peArtigoCompensacao : 1;
    }

    private LeatherNecessitySaldoEstoqueProduto criaSaldoProduto(LeatherNecessitySaldoEstoqueProduto saldo, NomenclatorItem nomenclatorItem, Double fatorArtigoCompensacao) {

        // The quantity is first scaled by the compensation factor and then by the item's
        // percentage over 100; for example, a balance of 200 with factor 1.1 gives 220, and an
        // item at 25 gives 220 × 25 / 100 = 55.
        Double qtEstoque = DecimalUtil.multiplicar(16, saldo.getQtEstoque(), fatorArtigoCompensacao);

        LeatherNecessitySaldoEstoqueProduto leatherNecessitySaldoEstoqueProduto = new LeatherNecessitySaldoEstoqueProduto();
        // The new balance takes the item's product, but copies the leather necessity, the unit and
        // the forecast date from its source, with no unit conversion.
        leatherNecessitySaldoEstoqueProduto.setCdProduto(nomenclatorItem.getProduto().getCdProduto());
        leatherNecessitySaldoEstoqueProduto.setLeatherNecessity(saldo.getLeatherNecessity());
        leatherNecessitySaldoEstoqueProduto.setQtEstoque(

                DecimalUtil.dividir(

                        DecimalUtil.multiplicar(16,
                                nomenclatorItem.getPeNomenclatorItem(),
                                qtEstoque),

                        100d, 16));
        // The type comes from the subclass, so the same expansion is labelled INCOMING,
        // NOMENCLATOR or WIP depending on which service instance ran it.
        leatherNecessitySaldoEstoqueProduto.setTipoSaldo(getTipoSaldo());
        leatherNecessitySaldoEstoqueProduto.setIdUnidadeMedida(saldo.getIdUnidadeMedida());
        leatherNecessitySaldoEstoqueProduto.setDtPrevisaoEstoque(saldo.getDtPrevisaoEstoque());
        return leatherNecessitySaldoEstoqueProduto;
    }

    protected abstract TipoSaldoLeatherNecessity getTipoSaldo();

}
