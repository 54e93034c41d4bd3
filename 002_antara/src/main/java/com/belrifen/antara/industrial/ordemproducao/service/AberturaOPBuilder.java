/*
 * Template method for building the opening record of a production order. createAberturaOP fills
 * the header from the parameters and attaches a new batch built from the order. It then calls the
 * subclass hook createItensAbertura to add items, runs the value calculation, and links the record
 * back to the order. The items must exist before calculaValores runs, because the calculation
 * works on the record that now contains them.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

public abstract class AberturaOPBuilder {
	
	@Resource
	CalculadorProdutoElaboracaoOPService calculadorProdutoElaboracaoOPService;
	
	public AberturaOP createAberturaOP(AberturaOPBuilderParameters parameters, OrdemProducao ordemProducao){
    	AberturaOP aberturaOP = new AberturaOP();
    	aberturaOP.setOrdemProducao(ordemProducao);
    	// When the parameters give no opening date, today's date is used.
    	aberturaOP.setDtAberturaOp( parameters.getDtAberturaOp()  == null ? new LocalDate() : parameters.getDtAberturaOp());
    	aberturaOP.setDmSituacao(NormalCancelado.NORMAL);
    	aberturaOP.setUsuarioStamp(parameters.getUsuarioStamp());
    	aberturaOP.setOperacaoEstoque(parameters.getOperacaoEstoqueEntrada());
    	aberturaOP.setLocalizacaoEstoque(parameters.getLocalizacaoEstoqueDestino());
    	
    	aberturaOP.setOrdemProducaoBatch(createOrdemProducaoBatch(ordemProducao));
    	
    	// The subclass hook fills the record's items from the parameters; the rest of this method
    	// is shared by every builder.
    	createItensAbertura(aberturaOP, parameters);
    	
    	// Runs after the items are added; moving it earlier would calculate over an empty record.
    	calculadorProdutoElaboracaoOPService.calculaValores(aberturaOP);
    	
    	// Sets the back-reference so the order carries its opening record.
    	ordemProducao.setAberturaOP(aberturaOP);
    	return aberturaOP;
    }
	
	private OrdemProducaoBatch createOrdemProducaoBatch(OrdemProducao ordemProducao){
    	OrdemProducaoBatch ordemProducaoBatch = new OrdemProducaoBatch();
    	ordemProducaoBatch.setOrdemProducao(ordemProducao);
    	ordemProducaoBatch.setDtCriacao(new LocalDate());
    	// The year comes from the current date, not from dtAberturaOp. An opening dated in an
    	// earlier year still gets the current year here.
    	ordemProducaoBatch.setNrAno(new LocalDate().getYear());
    	ordemProducaoBatch.setEmpresa(ordemProducao.getEmpresa());
    	ordemProducaoBatch.setUsuarioStamp(ordemProducao.getUsuarioStamp());
    	ordemProducaoBatch.setProduto(ordemProducao.getProdutoEmElaboracao());
    	return ordemProducaoBatch;
    }
	
    /**
     * Package-private hook. Subclasses must add every item to aberturaOP before the calculation in
     * createAberturaOP runs.
     */
    abstract void createItensAbertura(AberturaOP aberturaOP, AberturaOPBuilderParameters parameters);
}
