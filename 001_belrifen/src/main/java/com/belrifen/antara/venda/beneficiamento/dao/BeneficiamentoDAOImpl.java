/*
 * Saves the beneficiamento items reached from a supplier note or a client note, and reloads an
 * item from a movement. Both save methods walk the note's items, then each item's return
 * movements, and pass the ItemBeneficiamento that each movement points to to the injected
 * DaoManager. Note items with a null or empty movement collection are skipped.
 */
package com.belrifen.antara.venda.beneficiamento.dao;

import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

/**
 * @description Implementação da classe de persistência/consultas
 *              de Beneficiamento
 */
@AntaraService
public class BeneficiamentoDAOImpl implements BeneficiamentoDAO {

    @Resource
    private DaoManager dao;
    
    /**
     * Salva os movimentos para uma nota de Fornecedor.
     * 
     * @param notaFornecedor
     */
    public void saveItemBeneficiamento( NotaFornecedor notaFornecedor ) {
        
        // The item list is iterated without a null check, so the note must carry a non-null list;
        // an empty list saves nothing.
        for( ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores() ) {
            
            if( CollectionsUtil.isNotEmpty(itemNota.getMovimentosBeneficiamentosRetornos()) ) {
                for (MovimentoBeneficiamento movimentoBeneficiamento : itemNota.getMovimentosBeneficiamentosRetornos()) {
                    // An item referenced by several movements is passed to save once per movement.
                    this.dao.save( movimentoBeneficiamento.getItemBeneficiamento() );
                }
            }           
        }
        
    }
    
    /**
     * Salva os movimentos para uma nota de Cliente.
     * 
     * @param notaCliente
     */
    public void saveItemBeneficiamento( NotaCliente notaCliente ) {
        
        for( ItemNotaCliente itemNota : notaCliente.getItensNotasClientes() ) {
            
            if( CollectionsUtil.isNotEmpty(itemNota.getMovimentosBeneficiamentosRetorno()) ) {
                for (MovimentoBeneficiamento movimentoBeneficiamento : itemNota.getMovimentosBeneficiamentosRetorno()) {
                    this.dao.save( movimentoBeneficiamento.getItemBeneficiamento() );
                    // Here clearSession runs after every single save, so each item is saved and
                    // the session cleared before the next movement is handled; the supplier path
                    // saves without it.
                    this.dao.clearSession();
                }
            }           
        }
        
    }
    
    public ItemBeneficiamento load( MovimentoBeneficiamento movimentoBeneficiamento ) {
        
        // Only the id of the movement's item is read, so the movement must point to a non-null
        // item.
        return this.dao.load( ItemBeneficiamento.class, movimentoBeneficiamento.getItemBeneficiamento().getIdItemBeneficiamento() );
    }
    
    
}
