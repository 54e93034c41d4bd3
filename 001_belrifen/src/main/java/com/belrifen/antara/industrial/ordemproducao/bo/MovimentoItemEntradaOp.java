/*
 * Report row for one item that entered a production order, pairing the item's quantities, codes
 * and names with two stock batches: batch, the item's own batch, and batchEntrada, the batch of
 * the order entry. Most members are plain accessors set from outside. The derived getters branch
 * on the runtime subtype of those batches (LoteExpedienteBatch, OrdemProducaoBatch, VolumeBatch)
 * to format origin text, find the supplier invoice number and resolve the supplier. They use
 * isOpFase1 on batchEntrada to decide whether an OrdemProducaoBatch item is traced back through
 * its rastreabilidade list. Set both batches before reading supplier data, since getNmFornecedor
 * caches its answer.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.report.OPReportView;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

/**
 *  Retorna os itens de uma OP e/ou o batch de onde estes itens vieram.
 *
 */
public class MovimentoItemEntradaOp implements OPReportView {

	// Movimento principal
	private Double qtPrincipal;
	private Double qtGerencial;
	private Double qtPrincipalOp;
	private Double qtGerencialOp;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private String cdProduto;
	private String nmProduto;
	// Informacoes do batch
	private Long nrBatch;
	private Integer idOrdemProducao;
	private Integer idOperacaoEstoque; // é a entrada da op
	private String nmOperacaoEstoque;
	private String cdCor;
	private String nmCor;
	// Informacoes do item da op
	private String cdProdutoItem;
	private String nmProdutoItem;
	private String unidadeMedidaItem;
	private String unidadeMedidaGerItem;
	private String cdClasseProdutoItem;
	private String nmClasseProdutoItem;
	private String cdArtigoProdutoItem;
	private String nmArtigoProdutoItem;
	private Double qtPrincipalItem;
	private Double qtGerencialItem;
	private Long nrPedidoCompraCouro;
	// batch do item ( a saida dos produtos que entraram na op na tabela de item op)
	private Batch batch;
	// Campos que vem do batch da entrada (resultado do processo que originou a entrada na op)
	private String cdCorEntrada;
	private String nmCorEntrada;
	private Integer idOperacaoEstoqueSaida;
	private String nmOperacaoEstoqueSaida;
	private Batch batchEntrada;
	private Long nrExpediente;
	// Produto final
	private String cdProdutoFinal;
	private String nmProdutoFinal;
	private String dmSituacao;	
	//Saldo
	private Double qtSaldoPrincipal;
	private Double qtSaldoGer;	
	/**
	 * Cache behind getNmFornecedor: null means not yet resolved, and setNmFornecedor can preset it
	 * so no batch lookup happens.
	 */
	private String nmFornecedor;
	
	//Fator
	private Double qtFator;
	private Double qtFatorMenosCorte;
	//Saldo Gerencial menos corte
	private Double qtSaldoGerMenosCorte;
	
	//dados fornecedor e marca
	private String cdMarcaFornecedor;	
	private String nmMarcaFornecedor;
	private String nrNotaFornecedor;
	private String nmFornecedorNota;
	
	/**
	 * Satisfies OPReportView by delegating to getIdOrdemProducao, so both return the same order
	 * id.
	 */
	@Override
	public Integer getOrprIdOrdemProducao(){
		return this.getIdOrdemProducao();
	}
	
	public Long getNrPedidoCompraCouro() {
		return nrPedidoCompraCouro;
	}

	public void setNrPedidoCompraCouro(Long nrPedidoCompraCouro) {
		this.nrPedidoCompraCouro = nrPedidoCompraCouro;
	}	
	
	/**
	 * Gives an empty string instead of null when no item batch is set, which keeps report cells
	 * printable.
	 */
	public String getBatchToString() {
		return batch == null ? "" : batch.toFormattedString();
	}	

	/**
	 * With no item batch this falls back to the item product code. Otherwise it formats the owning
	 * volume, production order or LoteExpediente, tested in that order, and gives an empty string
	 * for any other Batch subtype. getStrOrigem differs in the null case, where it yields an empty
	 * string.
	 */
	public String getOrigemBatchToString() {
		if(this.getBatch() == null) {
			return this.getCdProdutoItem();
		}
	
		if(batch instanceof VolumeBatch) {
			return ((VolumeBatch)batch).getVolume().toFormatedString();
		} else if(batch instanceof OrdemProducaoBatch) {
			return ((OrdemProducaoBatch)batch).getOrdemProducao().toFormatedString();
		} else if(batch instanceof LoteExpedienteBatch) {
			return ((LoteExpedienteBatch)batch).getLoteExpediente().toFormatedString();
		}
		return "";
	}	
	
	/**
	 * Entry-batch counterpart of getBatchToString, also empty when batchEntrada is null.
	 */
	public String getBatchToStringEntrada() {
		return batchEntrada == null ? "" : batchEntrada.toFormattedString();
	}
	
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public String getCdProdutoItem() {
		return cdProdutoItem;
	}

	public void setCdProdutoItem(String cdProdutoItem) {
		this.cdProdutoItem = cdProdutoItem;
	}

	public String getNmProdutoItem() {
		return nmProdutoItem;
	}

	public void setNmProdutoItem(String nmProdutoItem) {
		this.nmProdutoItem = nmProdutoItem;
	}

	public String getUnidadeMedidaItem() {
		return unidadeMedidaItem;
	}

	public void setUnidadeMedidaItem(String unidadeMedidaItem) {
		this.unidadeMedidaItem = unidadeMedidaItem;
	}

	public String getUnidadeMedidaGerItem() {
		return unidadeMedidaGerItem;
	}

	public void setUnidadeMedidaGerItem(String unidadeMedidaGerItem) {
		this.unidadeMedidaGerItem = unidadeMedidaGerItem;
	}

	public String getCdClasseProdutoItem() {
		return cdClasseProdutoItem;
	}

	public void setCdClasseProdutoItem(String cdClasseProdutoItem) {
		this.cdClasseProdutoItem = cdClasseProdutoItem;
	}

	public String getNmClasseProdutoItem() {
		return nmClasseProdutoItem;
	}

	public void setNmClasseProdutoItem(String nmClasseProdutoItem) {
		this.nmClasseProdutoItem = nmClasseProdutoItem;
	}

	public String getCdArtigoProdutoItem() {
		return cdArtigoProdutoItem;
	}

	public void setCdArtigoProdutoItem(String cdArtigoProdutoItem) {
		this.cdArtigoProdutoItem = cdArtigoProdutoItem;
	}

	public String getNmArtigoProdutoItem() {
		return nmArtigoProdutoItem;
	}

	public void setNmArtigoProdutoItem(String nmArtigoProdutoItem) {
		this.nmArtigoProdutoItem = nmArtigoProdutoItem;
	}

	public Double getQtPrincipalItem() {
		return qtPrincipalItem;
	}

	public void setQtPrincipalItem(Double qtPrincipalItem) {
		this.qtPrincipalItem = qtPrincipalItem;
	}

	public Double getQtGerencialItem() {
		return qtGerencialItem;
	}

	public void setQtGerencialItem(Double qtGerencialItem) {
		this.qtGerencialItem = qtGerencialItem;
	}

	public String getCdCor() {
		return cdCor;
	}

	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public Long getNrBatch() {
		return nrBatch;
	}

	public void setNrBatch(Long nrBatch) {
		this.nrBatch = nrBatch;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public String getNmOperacaoEstoque() {
		return nmOperacaoEstoque;
	}

	public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
		this.nmOperacaoEstoque = nmOperacaoEstoque;
	}

	public Integer getIdOperacaoEstoque() {
		return idOperacaoEstoque;
	}

	public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
		this.idOperacaoEstoque = idOperacaoEstoque;
	}
	
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public String getCdCorEntrada() {
		return cdCorEntrada;
	}

	public void setCdCorEntrada(String cdCorEntrada) {
		this.cdCorEntrada = cdCorEntrada;
	}

	public String getNmCorEntrada() {
		return nmCorEntrada;
	}

	public void setNmCorEntrada(String nmCorEntrada) {
		this.nmCorEntrada = nmCorEntrada;
	}

	public Integer getIdOperacaoEstoqueSaida() {
		return idOperacaoEstoqueSaida;
	}

	public void setIdOperacaoEstoqueSaida(Integer idOperacaoEstoqueSaida) {
		this.idOperacaoEstoqueSaida = idOperacaoEstoqueSaida;
	}

	public String getNmOperacaoEstoqueSaida() {
		return nmOperacaoEstoqueSaida;
	}

	public void setNmOperacaoEstoqueSaida(String nmOperacaoEstoqueSaida) {
		this.nmOperacaoEstoqueSaida = nmOperacaoEstoqueSaida;
	}

	public Batch getBatchEntrada() {
		return batchEntrada;
	}

	public void setBatchEntrada(Batch batchEntrada) {
		this.batchEntrada = batchEntrada;
	}

	public void setNrExpediente(Long nrExpediente) {
		this.nrExpediente = nrExpediente;
	}

	public Long getNrExpediente() {
		return nrExpediente;
	}
	
	/**
	 * Origin text of the item batch; a null batch fails every instanceof test in getFormatedValue
	 * and yields an empty string.
	 */
	public String getStrOrigem() {
		return this.getFormatedValue(batch);
	}

	/**
	 * Same formatting applied to the entry batch.
	 */
	public String getStrOrigemEntrada() {
		return this.getFormatedValue(batchEntrada);
	}
	
	/**
	 * The parameter shadows the batch field, so this formats whichever batch it is given; unknown
	 * subtypes give an empty string.
	 */
	private String getFormatedValue(Batch batch) {
		if(batch instanceof LoteExpedienteBatch) {
			return ((LoteExpedienteBatch)batch).getLoteExpediente().toFormatedString();
		} else if(batch instanceof OrdemProducaoBatch) {
			return ((OrdemProducaoBatch)batch).getOrdemProducao().toFormatedString();
		} else if(batch instanceof VolumeBatch) {
			return ((VolumeBatch)batch).getVolume().toFormatedString();
		}
		return "";
	}	
	
	/**
	 * Supplier invoice number behind the item batch. A LoteExpedienteBatch reads it from its
	 * expediente. An OrdemProducaoBatch, only when isOpFase1 holds, scans its rastreabilidade list
	 * and returns the common number, or an empty string when two non-null numbers differ: notes A,
	 * B give an empty string, while null, A, null give A. Other batch types, or an
	 * OrdemProducaoBatch outside phase 1, give an empty string.
	 */
	public String getNrNotaOrigem() {
		if(batch instanceof LoteExpedienteBatch) {
			return ((LoteExpedienteBatch)batch).getLoteExpediente().getExpediente().getNrNotaFornecedor();
		} else if(this.isOpFase1() && batch instanceof OrdemProducaoBatch) {
			String nrNotaFornecedor = null;
			for(BatchRastreabilidade batchRastreabilidade : batch.getRastreabilidade()) {
				String nrNotaFornecedorBatch = batchRastreabilidade.getLoteExpediente().getExpediente().getNrNotaFornecedor();
				// The reference is replaced while it is still null, so it becomes the first
				// non-null note seen.
				if(nrNotaFornecedor == null) {
					nrNotaFornecedor = nrNotaFornecedorBatch;
				}
				// Null notes are ignored; a second distinct note means no single invoice can be
				// reported.
				if(nrNotaFornecedorBatch != null && !nrNotaFornecedorBatch.equals(nrNotaFornecedor)) {
					return "";
				}
			}
			// Reached after the loop; null when the list was empty or held only null notes.
			return nrNotaFornecedor;
		}
		return "";
	}

	/**
	 * Only a LoteExpedienteBatch entry batch yields a note, which may itself be null; anything
	 * else gives an empty string.
	 */
	public String getNrNotaOrigemEntrada() {
		if(batchEntrada instanceof LoteExpedienteBatch) {
			return ((LoteExpedienteBatch)batchEntrada).getLoteExpediente().getExpediente().getNrNotaFornecedor();
		}
		return "";
	}
	
	/**
	 * LoteExpedienteBatch resolves its supplier directly. VolumeBatch, and OrdemProducaoBatch when
	 * isOpFase1 holds, take the supplier of the rastreabilidade entry with the largest share.
	 * Returns null for a null batch, other subtypes or an empty rastreabilidade list.
	 */
	private Pessoa getFornecedor() {	
		if(batch instanceof LoteExpedienteBatch) {
			return this.getFornecedorLoteExpediente(((LoteExpedienteBatch)batch).getLoteExpediente());
		} else if(batch instanceof VolumeBatch || (this.isOpFase1() && batch instanceof OrdemProducaoBatch)) {
			// VolumeBatch qualifies regardless of phase; OrdemProducaoBatch only in phase 1, since
			// && binds tighter than ||.
			BatchRastreabilidade rastreabilidadeComMaiorParticipacao = this.getRastreabilidadeComMaiorParticipacao(batch.getRastreabilidade());
			// Guards the empty rastreabilidade case, where no entry is chosen.
			if(rastreabilidadeComMaiorParticipacao != null) {
				return this.getFornecedorLoteExpediente(rastreabilidadeComMaiorParticipacao.getLoteExpediente());	
			}
		}
		return null;
	}

	/**
	 * Linear scan keeping the entry with the highest getPeLoteExpediente. The strict comparison
	 * keeps the earliest on ties, so shares 40, 60, 60 pick the second entry. Returns null for an
	 * empty list.
	 */
	private BatchRastreabilidade getRastreabilidadeComMaiorParticipacao(List<BatchRastreabilidade> rastreabilidades) {
		BatchRastreabilidade rastreabilidadeMaiorParticipacao = null;
		for(BatchRastreabilidade rastreabilidade : rastreabilidades) {
			// The null check seeds the scan with the first entry.
			if(rastreabilidadeMaiorParticipacao == null || (rastreabilidade.getPeLoteExpediente() > rastreabilidadeMaiorParticipacao.getPeLoteExpediente())) {
				rastreabilidadeMaiorParticipacao = rastreabilidade;
			}
		}
		return rastreabilidadeMaiorParticipacao;
	}	
	
	/**
	 * Mirrors the branching of getFornecedor but returns the formatted LoteExpediente. It returns
	 * null, not an empty string, when nothing applies, so callers must handle null.
	 */
	public String getNrExpedienteMaiorParticipacao() {
		if(batch instanceof LoteExpedienteBatch) {
			return ((LoteExpedienteBatch)batch).getLoteExpediente().toFormatedString();	
		} else if(batch instanceof VolumeBatch || (this.isOpFase1() && batch instanceof OrdemProducaoBatch)) {
			BatchRastreabilidade rastreabilidadeComMaiorParticipacao = this.getRastreabilidadeComMaiorParticipacao(batch.getRastreabilidade());
			if(rastreabilidadeComMaiorParticipacao != null) {
				return rastreabilidadeComMaiorParticipacao.getLoteExpediente().toFormatedString();
			}	
		}
		return null;
	}
	
	/**
	 * The supplier set on the lot wins; the expediente supplier is the fallback, which may also be
	 * null.
	 */
	private Pessoa getFornecedorLoteExpediente(LoteExpediente loteExpediente) {
		if(loteExpediente.getPessoaFornecedor() != null) {
			return loteExpediente.getPessoaFornecedor();
		} else {
			return loteExpediente.getExpediente().getPessoaFornecedor();
		}
	}

	/**
	 * Judged from the entry batch, not the item batch: true only when batchEntrada is an
	 * OrdemProducaoBatch whose order has dmTipoFaseOp "1" or "4". Calling equals on the literal
	 * makes a null phase type return false instead of throwing.
	 */
	private boolean isOpFase1() {
		if(batchEntrada instanceof OrdemProducaoBatch) {
			OrdemProducaoBatch ordemProducaoBatch = ((OrdemProducaoBatch)batchEntrada);
			String dmTipoFaseOp = ordemProducaoBatch.getOrdemProducao().getDmTipoFaseOp();
			return "1".equals(dmTipoFaseOp) || "4".equals(dmTipoFaseOp);
		}	
		return false;
	}

	/**
	 * Null when getFornecedor finds no supplier.
	 */
	public Integer getCdFornecedor() {
		Pessoa fornecedor = this.getFornecedor();
		return fornecedor == null ? null : fornecedor.getCdPessoa();
	}
	
	/**
	 * Resolved once and cached in nmFornecedor. A missing supplier caches an empty string, which
	 * is non-null, so later calls don't retry even if the batches are set afterwards.
	 */
	public String getNmFornecedor() {
		if(this.nmFornecedor == null) {
			Pessoa fornecedor = this.getFornecedor();
			// If a supplier is found but its fantasia name is null, null is stored and the lookup
			// runs again on the next call.
			final String nome = fornecedor == null ? "" : fornecedor.getNmFantasia();
			this.nmFornecedor = nome;
		}
		return this.nmFornecedor;
	}

	/**
	 * Reads only the lot-level supplier of a LoteExpedienteBatch entry batch, without the
	 * expediente fallback that the item-side lookup applies.
	 */
	public Pessoa getFornecedorEntrada() {	
		if(batchEntrada instanceof LoteExpedienteBatch) {
			return ((LoteExpedienteBatch)batchEntrada).getLoteExpediente().getPessoaFornecedor();
		} else {
			return null;
		}
	}
	
	public Integer getCdFornecedorEntrada() {
		Pessoa fornecedor = this.getFornecedorEntrada();
		return fornecedor == null ? null : fornecedor.getCdPessoa();
	}

	/**
	 * Recomputed on every call; unlike getNmFornecedor, nothing is cached.
	 */
	public String getNmFornecedorEntrada() {
		Pessoa fornecedor = this.getFornecedorEntrada();
		return fornecedor == null ? "" : fornecedor.getNmFantasia();
	}	

	public String getCdProdutoFinal() {
		return cdProdutoFinal;
	}

	public void setCdProdutoFinal(String cdProdutoFinal) {
		this.cdProdutoFinal = cdProdutoFinal;
	}

	public String getNmProdutoFinal() {
		return nmProdutoFinal;
	}

	public void setNmProdutoFinal(String nmProdutoFinal) {
		this.nmProdutoFinal = nmProdutoFinal;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
	
	public void setQtSaldoPrincipal(Double qtSaldoPrincipal) {
		this.qtSaldoPrincipal = qtSaldoPrincipal;
	}

	public Double getQtSaldoPrincipal() {
		return qtSaldoPrincipal;
	}

	public void setQtSaldoGer(Double qtSaldoGer) {
		this.qtSaldoGer = qtSaldoGer;
	}

	public Double getQtSaldoGer() {
		return qtSaldoGer;
	}
	
	/**
	 * A non-null value here bypasses the batch-based lookup in getNmFornecedor.
	 */
	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}
	
	public Double getQtPrincipalOp() {
		return qtPrincipalOp;
	}

	public void setQtPrincipalOp(Double qtPrincipalOp) {
		this.qtPrincipalOp = qtPrincipalOp;
	}

	public Double getQtGerencialOp() {
		return qtGerencialOp;
	}

	public void setQtGerencialOp(Double qtGerencialOp) {
		this.qtGerencialOp = qtGerencialOp;
	}	
	
	public Double getQtFator() {
		return qtFator;
	}

	public void setQtFator(Double qtFator) {
		this.qtFator = qtFator;
	}

	public Double getQtSaldoGerMenosCorte() {
		return qtSaldoGerMenosCorte;
	}

	public void setQtSaldoGerMenosCorte(Double qtSaldoGerMenosCorte) {
		this.qtSaldoGerMenosCorte = qtSaldoGerMenosCorte;
	}

	public Double getQtFatorMenosCorte() {
		return qtFatorMenosCorte;
	}

	public void setQtFatorMenosCorte(Double qtFatorMenosCorte) {
		this.qtFatorMenosCorte = qtFatorMenosCorte;
	}

	public String getCdMarcaFornecedor() {
		return cdMarcaFornecedor;
	}

	public void setCdMarcaFornecedor(String cdMarcaFornecedor) {
		this.cdMarcaFornecedor = cdMarcaFornecedor;
	}

	public String getNmMarcaFornecedor() {
		return nmMarcaFornecedor;
	}

	public void setNmMarcaFornecedor(String nmMarcaFornecedor) {
		this.nmMarcaFornecedor = nmMarcaFornecedor;
	}


	public String getNrNotaFornecedor() {
		return nrNotaFornecedor;
	}

	public void setNrNotaFornecedor(String nrNotaFornecedor) {
		this.nrNotaFornecedor = nrNotaFornecedor;
	}


	public String getNmFornecedorNota() {
		return nmFornecedorNota;
	}

	public void setNmFornecedorNota(String nmFornecedorNota) {
		this.nmFornecedorNota = nmFornecedorNota;
	}

	/**
	 * Adds the other row's item quantities into this row through DecimalUtil.somar with 4 as its
	 * first argument. Only qtPrincipalItem and qtGerencialItem change; every other field keeps
	 * this row's value.
	 */
	public void somarQuantidadesItem(MovimentoItemEntradaOp other) {
		this.setQtPrincipalItem(DecimalUtil.somar(4, this.getQtPrincipalItem(), other.getQtPrincipalItem()));
		this.setQtGerencialItem(DecimalUtil.somar(4, this.getQtGerencialItem(), other.getQtGerencialItem()));
	}

}
