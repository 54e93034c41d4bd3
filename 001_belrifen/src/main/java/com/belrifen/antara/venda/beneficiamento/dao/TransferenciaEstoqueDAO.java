/*
 * Saves, deletes, queries by example and loads stock transfers through the injected DaoManager.
 * load fetches the transfer by the id of the given selection. It then initializes the transfer,
 * each of its items, each item's stock operation with that operation's origin and destination
 * locations, and the item's own origin and destination locations, and returns the transfer.
 */
package com.belrifen.antara.venda.beneficiamento.dao;

import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.venda.beneficiamento.domain.TransferenciaEstoque;
import com.belrifen.antara.venda.beneficiamento.domain.TransferenciaEstoqueItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TransferenciaEstoqueDAO {
    
    @Resource
    private DaoManager dao;

    public void save(TransferenciaEstoque bean) {

        this.dao.save(bean);
    }

    public List<TransferenciaEstoque> query(TransferenciaEstoque bean) {

        return this.dao.queryByExample(TransferenciaEstoque.class, bean);
    }

    public TransferenciaEstoque load(TransferenciaEstoque selection) {

        final TransferenciaEstoque load = this.dao.load(TransferenciaEstoque.class, selection.getIdTransferenciaEstoque());

        this.dao.initialize(load);

        // There are no null checks: the item collection and each item's stock operation must be
        // non-null, or a NullPointerException is thrown.
        for (final TransferenciaEstoqueItem item : load.getTransferenciaEstoqueItens()) {

            this.dao.initialize(item);
            
            OperacaoEstoque operacaoEstoque = item.getOperacaoEstoque();
            
            this.dao.initialize( operacaoEstoque );
            this.dao.initialize( operacaoEstoque.getLocalizacaoDestino() );
            this.dao.initialize( operacaoEstoque.getLocalizacaoOrigem() );
            this.dao.initialize( item.getLocalizacaoDestino() );
            this.dao.initialize( item.getLocalizacaoOrigem() );
        }

        return load;
    }
    
    public void delete(TransferenciaEstoque bean) {

        this.dao.delete(bean);
    }

}
