/*
 * Makes processing items shared across a supplier note's items. The only items looked at are those
 * whose nature has getDmBenefProprio() equal to "S" and that have return movements. The first item
 * instance seen for an id in the local map becomes the canonical one. A later movement whose item
 * has the same id but is a different object is pointed at that canonical instance and added to its
 * movement list. The note is changed in place and nothing is returned.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;

import java.util.HashMap;
import java.util.Map;

public class NotaFornecedorAssembler {


    public static void assembleNotaFornecedor(NotaFornecedor me){
        Map<Integer, ItemBeneficiamento> itensBene = new HashMap<>();
        for(ItemNotaFornecedor itemNota : me.getItensNotasFornecedores()){
            if(itemNota.getItemNatureza() != null && "S".equals(itemNota.getItemNatureza().getDmBenefProprio())
                    && CollectionsUtil.isNotEmpty(itemNota.getMovimentosBeneficiamentosRetornos())){
                // Only the first return movement of each note item is inspected; any others in the
                // list are left untouched.
                MovimentoBeneficiamento mov = itemNota.getMovimentosBeneficiamentosRetornos().get(0);
                ItemBeneficiamento itemBene = mov.getItemBeneficiamento();
                if(itemBene != null){
                    if(itensBene.get(itemBene.getIdItemBeneficiamento()) == null){
                        itensBene.put(itemBene.getIdItemBeneficiamento(), itemBene);
                    }else{
                        ItemBeneficiamento itemAnterior = itensBene.get(itemBene.getIdItemBeneficiamento());
                        // This is a reference comparison: it relinks only distinct objects that
                        // carry the same id, so the canonical instance never gets its own movement
                        // added a second time.
                        if(itemAnterior != itemBene){
                            mov.setItemBeneficiamento(itemAnterior);
                            itemAnterior.getMovimentosBeneficiamentos().add(mov);
                        }
                    }
                }
            }
        }
    }

}
