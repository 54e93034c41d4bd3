package com.belrifen.antara.venda.beneficiamento.dao;

import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

/**
 * @description Interface da classe de persistência/consultas
 *              de Beneficiamento
 */
public interface BeneficiamentoDAO {
    
    /**
     * Salva os movimentos para uma nota de Cliente.
     * 
     * @param notaCliente
     */
    void saveItemBeneficiamento( NotaCliente notaCliente );
    
    /**
     * Salva os movimentos para uma nota de Fornecedor.
     * 
     * @param notaFornecedor
     */
    void saveItemBeneficiamento( NotaFornecedor notaFornecedor );
    
    /**
     * Loads the persisted ItemBeneficiamento referenced by the given movement, using the id of the
     * item it already holds rather than the movement's own id.
     */
    ItemBeneficiamento load( MovimentoBeneficiamento movimentoBeneficiamento );  
    
  }
