/*
 * Decides which stock movement, if any, a LoteExpediente needs and builds it by passing a builder
 * from MovimentoBuilderFactory to MovimentoEstoqueBuilderCommand. buildMovimentoEstoque checks its
 * cases in a fixed order. A lot with no linked movements gets a new expediente movement. A lot for
 * which the DAO finds a normal exit movement gets a regularization movement. A lot whose
 * quantities differ from the stored holder has its normal movements cancelled and rebuilt.
 * Otherwise it returns null, meaning no movement is needed.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.materiais.comprascouro.dao.ExpedienteDAO;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.dto.ManutencaoExpedienteHolder;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderExpediente;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueLoteExpediente;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;

import javax.annotation.Resource;

@AntaraService
public class ManutencaoExpedienteMovimentoEstoqueBuilder {
    @Resource(name = "regularizacaoExpedienteService")
    protected RegularizacaoExpedienteService regularizacaoExpedienteService;

    @Resource(name = "expedienteDAOImpl")
    protected ExpedienteDAO expedienteDAO;

    @Resource(name = "movimentoEstoqueBuilderCommand")
    protected MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;

    @Resource(name = "movimentoBuilderFactory")
    protected MovimentoBuilderFactory movimentoBuilderFactory;

    @Resource(name = "movimentoEstoqueService")
    protected MovimentoEstoqueService movimentoEstoqueService;
    
    /**
     * The order of the checks matters. Because regularization is tested first, a lot with a normal
     * exit movement never has its movements cancelled, even when its quantities changed.
     */
    public MovimentoEstoque buildMovimentoEstoque(LoteExpediente lote){
        if (ehNovoLote(lote)){
            MovimentoBuilderExpediente builder = movimentoBuilderFactory.createExpedienteBuilder(lote);
            MovimentoEstoque movimentoEstoque = movimentoEstoqueBuilderCommand.execute(builder);
            return movimentoEstoque;
        } 
        
        
        if(deveGerarRegularizacao(lote)){
            MovimentoEstoqueBuilder builder = movimentoBuilderFactory.createRegularizacaoExpedienteBuilder(lote);
            MovimentoEstoque movimentoEstoque = movimentoEstoqueBuilderCommand.execute(builder);   
            return movimentoEstoque;
        }
        
        if (precisaRecriarMovimento(lote)) {
            cancelaMovimentosLoteExpediente(lote);
            MovimentoBuilderExpediente builder = movimentoBuilderFactory.createExpedienteBuilder(lote);
            MovimentoEstoque movimentoEstoque = movimentoEstoqueBuilderCommand.execute(builder);
            return movimentoEstoque;
        }
        
        return null;
    }

    /**
     * Compares the holder kept by regularizacaoExpedienteService for this lot id against the lot's
     * current principal and managerial quantities, using DecimalUtil.isValorDiferente with 0.001.
     * A difference in either one triggers a rebuild.
     */
    private boolean precisaRecriarMovimento (LoteExpediente lote){
        ManutencaoExpedienteHolder holder = this.regularizacaoExpedienteService.getHolder(lote.getIdLoteExpediente());
        if (DecimalUtil.isValorDiferente(holder.getQuantidade(), lote.getQtPrincipal(), 0.001 )){
            return true;
        }
        if (DecimalUtil.isValorDiferente(holder.getQuantidadeGer(), lote.getQtGerencial(), 0.001 )){
            return true;
        }
        return false;
    }

    private boolean ehNovoLote(LoteExpediente lote){
        // A null list and an empty list both count as a new lot.
        return (lote.getMovimentosEstoquesLotesExpedientes() == null || lote.getMovimentosEstoquesLotesExpedientes().size() == 0);
    }
    
    private boolean deveGerarRegularizacao(LoteExpediente lote){
        return this.expedienteDAO.existeMovimentoNormalDeSaidaDoLote(lote);
    }  
    
  
    
    /**
     * Sorts the lot's own collection in place, so its order stays changed after this call.
     * dmTipoMovimento must be non-null for compareTo.
     */
    private void cancelaMovimentosLoteExpediente (LoteExpediente lote){
        //Ordena os movimentos pelo tipo antes de cancelar os normais.
        
        Collections.sort(lote.getMovimentosEstoquesLotesExpedientes(), new Comparator<MovimentoEstoqueLoteExpediente>(){
            @Override
            public int compare(MovimentoEstoqueLoteExpediente o1, MovimentoEstoqueLoteExpediente o2) {
                return o1.getMovimentoEstoque().getDmTipoMovimento().compareTo(o2.getMovimentoEstoque().getDmTipoMovimento());
            }
        });
        
        
        // Only normal movements are cancelled, in the sorted order; other types stay linked to the
        // lot.
        for (MovimentoEstoqueLoteExpediente movimentoEstoqueLoteExpediente : lote.getMovimentosEstoquesLotesExpedientes()){
            if (movimentoEstoqueLoteExpediente.getMovimentoEstoque().isNormal()){
                movimentoEstoqueService.cancelarMovimentoEstoque(movimentoEstoqueLoteExpediente.getMovimentoEstoque());
            }
        }
    }
}
