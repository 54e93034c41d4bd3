/*
 * Assembles an unsaved-looking production-order opening (AberturaOP) from the mobile DTO: it loads
 * the company, classifier, order, destination operation and location, then stamps the order with
 * the leather stock date and the merged notes. A new batch record for the order is built and
 * attached to the opening. Each selected volume contributes one opening item per batch balance,
 * and the item values are calculated only once the full item list exists. Nothing in this class
 * saves the result; the caller receives the built object.
 */
package com.belrifen.antara.android.aberturaop;

import com.belrifen.antara.android.aberturaop.domain.AberturaOpDTO;
import com.belrifen.antara.android.aberturaop.domain.CalculadorProdutoElaboracaoService;
import com.belrifen.antara.android.aberturaop.domain.SaldoVolumeBatchView;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.bo.EstoqueCouroBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class AberturaOpBuilder {
	@Resource
	private EstoqueCouroBO estoqueCouroBO;
	@Resource
	private EmpresaBO empresaBO;
	@Resource
	private DaoManager dao;
	@Resource
	private CalculadorProdutoElaboracaoService calculadorProdutoElaboracaoService;

	public AberturaOP build(AberturaOpDTO dto) {
		// propriedades básicas
		Empresa empresa = empresaBO.get(dto.getCdEmpresa());
		// Throws if the DTO carries no classifier view, since its code is read directly.
		Pessoa classificador = dao.load(Pessoa.class, dto.getClassificadorView().getCdPessoa());
		
		OrdemProducao ordemProducao = dao.load(OrdemProducao.class, dto.getOrdemProducaoView().getIdOrdemProducao());
		// The stock date set here is read back later as the opening date, so this must run before
		// the opening is dated.
		ordemProducao.setDtEstoque(this.estoqueCouroBO.getDtEstoqueCouro(empresa));
		ordemProducao.setClassificador(classificador);
		
		// append da descrição
		ordemProducao.setTxObservacao(this.concatObservacoes(ordemProducao.getTxObservacao(), dto.getTxObservacao()));
		
		OrdemProducaoBatch ordemProducaoBatch = new OrdemProducaoBatch();
		ordemProducaoBatch.setOrdemProducao(ordemProducao);
		ordemProducaoBatch.setDtCriacao(new LocalDate());
		// Year and creation date both come from the server's current date, not from the stock
		// date.
		ordemProducaoBatch.setNrAno(new LocalDate().getYear());
		ordemProducaoBatch.setEmpresa(empresa);
		ordemProducaoBatch.setUsuarioStamp(dto.getUsuarioStamp());
		ordemProducaoBatch.setProduto(ordemProducao.getProduto());

		AberturaOP abop = new AberturaOP();
		abop.setOrdemProducao(ordemProducao);
		abop.setUsuarioStamp(dto.getUsuarioStamp());
		abop.setDtAberturaOp(new LocalDate());
		abop.setOrdemProducaoBatch(ordemProducaoBatch);
		// Replaces the product set on the batch a few lines above, so the batch ends up carrying
		// the order's in-process product.
		abop.getOrdemProducaoBatch().setProduto(ordemProducao.getProdutoEmElaboracao());
		abop.setDmSituacao(NormalCancelado.NORMAL);

		abop.setOperacaoEstoque(dao.load(OperacaoEstoque.class, dto.getIdOperacaoEstoqueDestino()));
		abop.setLocalizacaoEstoque(dao.load(LocalizacaoEstoque.class, dto.getIdLocalizacaoEstoqueDestino()));

		// The opening date becomes the order's stock date set above, replacing today's date.
		abop.setDtAberturaOp(abop.getOrdemProducaoBatch().getOrdemProducao().getDtEstoque());

		//Populando itens de abertura.
		dto.getVolumesSelecionados().forEach(volume -> {
			// Location, operation and product are loaded once per volume and shared by every item
			// created for that volume's batches.
			LocalizacaoEstoque localizacaoEstoque = dao.load(LocalizacaoEstoque.class, volume.getIdLocalizacaoEstoque());
			OperacaoEstoque operacaoEstoque = dao.load(OperacaoEstoque.class, volume.getIdOperacaoEstoque());
			Produto produto = dao.load(Produto.class, volume.getCdProduto());

			// One item per batch balance: a volume with three batch balances adds three items,
			// each with its own quantities and batch.
			for (SaldoVolumeBatchView batchView : volume.getSaldosVolumesBatch()) {
				ItemAberturaOP item = new ItemAberturaOP();
				item.setAberturaOP(abop);
				item.setQuantidade(batchView.getQtPrincipal());
				item.setQuantidadeGer(batchView.getQtGerencial());
				item.setLocalizacaoEstoque(localizacaoEstoque);
				item.setOperacaoEstoque(operacaoEstoque);
				item.setProduto(produto);
				item.setBatch(dao.load(Batch.class, batchView.getIdBatch()));
				item.setUsuarioStamp(dto.getUsuarioStamp());
				abop.addItemAberturaOP(item);
			}
		});

		// Runs after all items are added so the calculation sees the complete item list.
		calculadorProdutoElaboracaoService.calculaValores(abop, abop.getItensAbertura());
		return abop;
	}

	/**
	 * Example: existing "A" and device "B" give "A B"; an empty device note keeps the existing
	 * value as is (even null); an empty existing note gives just the device note.
	 */
	private String concatObservacoes(String txObservacao, String observacaoDTO) {
		if (StringUtils.isEmpty(observacaoDTO)) {
			return txObservacao;
		}
		if (StringUtils.isNotEmpty(txObservacao)) {
			return txObservacao.concat(" ").concat(observacaoDTO);
		} else {
			return observacaoDTO;
		}
	}
}
