/*
 * Answers stock balance questions by delegating to the injected balance DAO. The two
 * movement-based methods first wrap the movement and date in a
 * SaldoProdutoRepositoryFilterMovimento, so the DAO reads only the filter getters. The two list
 * methods pass their arguments through to the DAO.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.saldo.ProdutosAgrupadosItensEstoques;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoPorIndiceEconomicoDTO;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class SaldoProdutoRepositoryImpl implements SaldoProdutoRepository
{
	/**
	 * Injected by bean name, so a DAO bean named saldoProdutoDAOImpl must be registered.
	 */
	@Resource(name="saldoProdutoDAOImpl")
	private SaldoProdutoDAO saldoProdutoDAO;

	
	@Override
	public SaldoProdutoDTO getSaldoProdutoLocalBatchOrProduct(MovimentoEstoque movimentoEstoque, LocalDate dtLimite) 
	{
		// A fresh filter is built on every call, and dtLimite becomes the value of the filter's
		// getDtEstoque.
		SaldoProdutoRepositoryFilter filter = new SaldoProdutoRepositoryFilterMovimento(movimentoEstoque, dtLimite); 
		return saldoProdutoDAO.pesquisaSaldoProdutoLocal(filter);
	}

	@Override
	public SaldoProdutoPorIndiceEconomicoDTO getSaldosPorIndicesBatchOrProduct(MovimentoEstoque movimentoEstoque, LocalDate data) 
	{
		// The date given here is used as the filter's limit date, in the same way as in the method
		// above.
		SaldoProdutoRepositoryFilter filter = new SaldoProdutoRepositoryFilterMovimento(movimentoEstoque, data); 
		return saldoProdutoDAO.pesquisaSaldoValorPorIndice(filter);
	}

  @Override
  public List<SaldoProdutoPorIndiceEconomicoDTO> getSaldosPorIndicesProduct(Empresa empresa, ProdutosAgrupadosItensEstoques produtosAgrupados, LocalDate data){
		return saldoProdutoDAO.getSaldosProdutosPorIndice(empresa, produtosAgrupados, data);
	}

  @Override
  public List<SaldoProdutoLocalDTO> getSaldoProdutoLocal(Empresa empresa, ProdutosAgrupadosItensEstoques produtosAgrupados,
      LocalDate data) {
    return saldoProdutoDAO.getSaldoProdutoLocal(data, produtosAgrupados);
  }

}
