/*
 * Serves location balances from a per-thread map keyed by BalanceDiscriminator: getSaldoLocal
 * reads a missing balance from the DAO and stores it, while updateCache fills many entries for a
 * whole stock document in advance. The same SaldoLocal instance is handed out for a key until
 * clearCache drops the thread's map, so movements applied to it are seen by later lookups on that
 * thread; entries stay until clearCache is called, even across requests served by the same thread.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo;

import com.belrifen.antara.geral.domain.EstoqueItf;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoRepositoryFilter;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoRepositoryFilterDiscriminator;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoPorIndiceEconomicoDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Location balances of the stock movements of the current request. Each balance is read once per
 * thread and then kept up to date by the movements applied to it; clearCache starts over.
 */
@AntaraService
public class SaldoService {

	@Resource(name = "saldoProdutoDAOImpl")
	private SaldoProdutoDAO saldoProdutoDAO;

	@Resource
	private ItemEstoqueItfTransformer itemEstoqueItfTransformer;

	/**
	 * One map per thread, created empty on first access and again after clearCache.
	 */
	private final ThreadLocal<Map<BalanceDiscriminator, SaldoLocal>> cache = ThreadLocal.withInitial(HashMap::new);

	public void setSaldoProdutoDAO(SaldoProdutoDAO saldoProdutoDAO) {
		this.saldoProdutoDAO = saldoProdutoDAO;
	}

	public void setItemEstoqueItfTransformer(ItemEstoqueItfTransformer itemEstoqueItfTransformer) {
		this.itemEstoqueItfTransformer = itemEstoqueItfTransformer;
	}

	/**
	 * Balance of the movement's product (and batch) at the location at the end of the given day.
	 */
	public SaldoLocal getSaldoLocal(MovimentoEstoque movimentoEstoque, LocalizacaoEstoque localizacaoEstoque, LocalDate data) {
		BalanceDiscriminator discriminator = new BalanceDiscriminator(movimentoEstoque, localizacaoEstoque, data);
		// A hit returns the cached object as it is, including every movement applied to it since
		// it was read.
		SaldoLocal saldoLocal = cache.get().get(discriminator);
		if (saldoLocal == null) {
			SaldoProdutoRepositoryFilter filter = new SaldoProdutoRepositoryFilterDiscriminator(discriminator);
			// Both reads use the same filter; the value balance is built first because the
			// location balance wraps it.
			Saldo saldoTotal = Saldo.fromSaldoProdutoPorIndice(saldoProdutoDAO.pesquisaSaldoValorPorIndice(filter));
			saldoLocal = SaldoLocal.fromSaldoProdutoLocalDTO(saldoProdutoDAO.pesquisaSaldoProdutoLocal(filter), saldoTotal);
			cache.get().put(discriminator, saldoLocal);
		}
		return saldoLocal;
	}

	/**
	 * Reads in one pass the balances of all products of a stock document (per location) and keeps
	 * them for the movements that follow. Items with a batch are read one by one later.
	 */
	public void updateCache(EstoqueItf estoque) {
		LocalDate data = estoque.getDtMovimento();
		for (ProdutosAgrupadosItensEstoques grupo : itemEstoqueItfTransformer.transform(estoque)) {
			List<SaldoProdutoPorIndiceEconomicoDTO> saldosPorIndice = saldoProdutoDAO.getSaldosProdutosPorIndice(estoque.getEmpresa(), grupo, data);
			List<SaldoProdutoLocalDTO> saldosLocais = saldoProdutoDAO.getSaldoProdutoLocal(data, grupo);
			for (SaldoLocal saldoLocal : itemEstoqueItfTransformer.transformTolistSaldoLocal(saldosPorIndice, saldosLocais)) {
				for (ItemEstoqueItf item : estoque.getList()) {
					// Only items with a product and no batch or chemical batch match, since the
					// key below has null batch parts; a matching item must have an operation to
					// give its status.
					if (item.getProduto() != null && item.getBatch() == null
							&& item.getChemicalBatchOrigem() == null && item.getChemicalBatchDestino() == null
							&& item.getProduto().getCdProduto().equals(saldoLocal.getMaterialCode())
							&& grupo.getLocalizacaoEstoque().equals(saldoLocal.getLocalizacaoEstoque())) {
						BalanceDiscriminator discriminator = new BalanceDiscriminator(item.getProduto(), grupo.getLocalizacaoEstoque(), null, null,
								item.getOperacaoEstoque().getDmStatusMovimentoEstoque(), data);
						// putIfAbsent keeps an entry already cached, so a balance that movements
						// have already changed is not replaced by the fresh read.
						cache.get().putIfAbsent(discriminator, saldoLocal);
					}
				}
			}
		}
	}

	public void clearCache() {
		cache.remove();
	}

	public List<MovimentoQuantidadeDiaria> getMovimentacaoQuantidadeDiaria(MovimentoEstoque movimentoEstoque, LocalDate dataInicial, LocalDate dataFinal) {
		return saldoProdutoDAO.getMovimentacaoQuantidadeDiaria(movimentoEstoque, dataInicial, dataFinal);
	}

	public List<MovimentoValorDiario> getMovimentacaoValorDiario(MovimentoEstoque movimentoEstoque, LocalDate dataInicial, LocalDate dataFinal,
			IndiceEconomico indiceEconomico) {
		// The DAO takes the index before the dates.
		return saldoProdutoDAO.getMovimentacaoValorDiario(movimentoEstoque, indiceEconomico, dataInicial, dataFinal);
	}
}
