/*
 * Default builder registered as a service. It creates one opening item for each batch in the
 * parameters. Each item's quantities are that batch's current stock balance at the origin
 * location, read through SaldoProdutoDAO.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchDTO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class AberturaOPBuilderDefault extends AberturaOPBuilder {

	@Resource
	SaldoProdutoDAO saldoProdutoDAO;
	
	
    private ItemAberturaOP createItemAberturaOP(Batch batch, AberturaOPBuilderParameters parameters){
		// The balance is queried for today's date, not for the opening date, at the origin
		// location.
		SaldoProdutoBatchDTO saldoProdutoBatchDTO = this.saldoProdutoDAO.getSaldoBatchLocal(batch, new LocalDate(), parameters.getLocalizacaoEstoqueOrigem());
    	ItemAberturaOP itemAberturaOP = new ItemAberturaOP();
    	itemAberturaOP.setBatch(batch);
    	itemAberturaOP.setUsuarioStamp(parameters.getUsuarioStamp());
    	// The item takes the whole principal and managerial balance of the batch, so the full
    	// stock at the origin is moved.
    	itemAberturaOP.setQuantidade(saldoProdutoBatchDTO.getQtEstoque());
    	itemAberturaOP.setQuantidadeGer(saldoProdutoBatchDTO.getQtEstoqueGer());
    	itemAberturaOP.setProduto(batch.getProduto());
    	// Items use the exit operation and the origin location, while the header uses the entry
    	// operation and the destination location.
    	itemAberturaOP.setOperacaoEstoque(parameters.getOperacaoEstoqueSaida());
    	itemAberturaOP.setLocalizacaoEstoque(parameters.getLocalizacaoEstoqueOrigem());
		return itemAberturaOP;
	}

	@Override
	void createItensAbertura(AberturaOP aberturaOP, AberturaOPBuilderParameters parameters) {
		// Items are added in list order. An empty list gives an opening with no items.
		for (Batch batch : parameters.getBatches()){
			ItemAberturaOP itemAberturaOP = createItemAberturaOP(batch, parameters);
			aberturaOP.addItemAberturaOP(itemAberturaOP);
		}
	}
	
	

}
