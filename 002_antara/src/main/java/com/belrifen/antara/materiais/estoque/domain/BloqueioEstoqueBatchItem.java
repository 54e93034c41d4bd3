/*
 * One blocked stock unit of a header, with its quantities in two units and the per-product
 * balances under it. It turns itself into BloqueadorEstoqueData requests: one per stock location
 * for blocking, and for release one carrying only the program code and the item id. Both requests
 * use idBloqueioEstoqueBatchItem, so it must be set before blocking and unchanged at release.
 * Blocking also reads company and user from the parent header, which must be set.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.MotivoBloqueioEstoque;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.dto.BloqueadorEstoqueData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One production order, volume or batch of a stock block, with the product balances it blocks.
 */
public class BloqueioEstoqueBatchItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Program code under which the location blocks of the items are registered and released. */
	public static final String CD_PROGRAMA = "BLOQESTBAT";

	private Integer idBloqueioEstoqueBatchItem;
	private BloqueioEstoqueBatch bloqueioEstoqueBatch;
	private OrdemProducao ordemProducao;
	private Volume volume;
	private Batch batch;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	private Double qtPrincipal;
	private Double qtGerencial;
	/**
	 * Starts empty; setProdutos can replace the list, with null too.
	 */
	private List<BloqueioEstoqueBatchProduto> produtos = new ArrayList<>();

	/**
	 * Production order, volume or batch, the first one set in that order.
	 */
	public String getEstoqueFormatted() {
		// With none of the three set the result is the empty string, not null.
		if (ordemProducao != null) {
			return ordemProducao.toFormatedString();
		} else if (volume != null) {
			return volume.toFormatedString();
		} else if (batch != null) {
			return batch.toFormattedString();
		}
		return "";
	}

	/**
	 * One block per stock location where the item has a balance.
	 */
	public List<BloqueadorEstoqueData> getBloqueadorEstoqueDataParaBloqueio(List<LocalizacaoEstoque> locaisComSaldo) {
		// An empty list of locations gives an empty result, so nothing gets blocked.
		List<BloqueadorEstoqueData> result = new ArrayList<>();
		for (LocalizacaoEstoque localizacaoEstoque : locaisComSaldo) {
			// Program code and item id tag every block built here, the same pair the release
			// request carries; user and company come from the parent header, which must not be
			// null here.
			BloqueadorEstoqueData data = BloqueadorEstoqueData.create()
					.apartirDoPrograma(CD_PROGRAMA)
					.paraIdDeRegistro(idBloqueioEstoqueBatchItem)
					.aoUsuario(bloqueioEstoqueBatch.getUsuarioAntara())
					.paraEmpresa(bloqueioEstoqueBatch.getEmpresa())
					.paraCouro()
					.eMotivoBloquio(MotivoBloqueioEstoque.BLOQUEIO_ESTOQUE_BATCH);
			// Order, volume and batch are copied as they stand, nulls included, so the entries
			// built in this loop differ only in their location.
			data.setLocalizacaoEstoque(localizacaoEstoque);
			data.setOrdemProducao(ordemProducao);
			data.setVolume(volume);
			data.setBatch(batch);
			result.add(data);
		}
		return result;
	}

	/**
	 * Carries only the program code and the item id, with no location, user or company, unlike the
	 * blocking entries above.
	 */
	public BloqueadorEstoqueData getBloqueadorEstoqueDataParaDesbloqueio() {
		return BloqueadorEstoqueData.create()
				.apartirDoPrograma(CD_PROGRAMA)
				.paraIdDeRegistro(idBloqueioEstoqueBatchItem);
	}

	public Integer getIdBloqueioEstoqueBatchItem() {
		return idBloqueioEstoqueBatchItem;
	}

	public void setIdBloqueioEstoqueBatchItem(Integer idBloqueioEstoqueBatchItem) {
		this.idBloqueioEstoqueBatchItem = idBloqueioEstoqueBatchItem;
	}

	public BloqueioEstoqueBatch getBloqueioEstoqueBatch() {
		return bloqueioEstoqueBatch;
	}

	public void setBloqueioEstoqueBatch(BloqueioEstoqueBatch bloqueioEstoqueBatch) {
		this.bloqueioEstoqueBatch = bloqueioEstoqueBatch;
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		this.volume = volume;
	}

	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		this.unidadeMedidaGer = unidadeMedidaGer;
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

	public List<BloqueioEstoqueBatchProduto> getProdutos() {
		return produtos;
	}

	public void setProdutos(List<BloqueioEstoqueBatchProduto> produtos) {
		this.produtos = produtos;
	}
}
