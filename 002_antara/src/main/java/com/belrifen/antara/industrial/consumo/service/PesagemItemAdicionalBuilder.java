/*
 * Creates an additional weighing item for a weighing that already has items, without saving it. It
 * reloads the weighing by id and places the new item after the current ones, so 4 existing items
 * give sequence 5. All quantities are zeroed, the item is marked non-original and executed, and it
 * copies the formula version of the last existing item, reloaded by id.
 */
package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.consumo.domain.PesagemItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class PesagemItemAdicionalBuilder {

    @Resource
    private DaoManager dao;

    public PesagemItem build(Pesagem pesagem) {
        Pesagem pesagemLoad = dao.load(Pesagem.class, pesagem.getIdPesagem());

        PesagemItem pesagemItem = new PesagemItem();

        pesagemItem.setPesagem(pesagemLoad);
        pesagemItem.setSqPesagemItem(new Integer(pesagemLoad.getPesagensItens().size() + 1));
        pesagemItem.setNrTemperatura(0d);
        pesagemItem.setDmOriginal("N");
        pesagemItem.setDmPesagemManual("N");
        pesagemItem.setQtMinutos(0);
        pesagemItem.setQtExplosao(0d);
        pesagemItem.setQtExplosaoGer(0d);
        pesagemItem.setQtItem(0d);
        pesagemItem.setQtItemGer(0d);
        pesagemItem.setPeMaterial(0d);
        pesagemItem.setQtDecimaisQuantidade(3);
        pesagemItem.setDmExecutado("S");

        // A weighing with no items makes get(size - 1) throw an index-out-of-bounds exception, so
        // at least one existing item is required.
        FormulaVersao formulaVersao = pesagemLoad.getPesagensItens().get(pesagemLoad.getPesagensItens().size() - 1).getFormulaVersao();
        if(formulaVersao != null)
            pesagemItem.setFormulaVersao(dao.load(FormulaVersao.class, formulaVersao.getIdFormulaVersao()));

        return pesagemItem;
    }
}
