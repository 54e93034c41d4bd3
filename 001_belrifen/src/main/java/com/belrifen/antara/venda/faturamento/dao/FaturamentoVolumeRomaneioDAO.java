/*
 * Builds two HQL reports of invoiced production-order items (ItemNotaOrdemProducao) for one
 * company, limited to notes whose dmSituacao is '1'. Each report method appends fetch joins and
 * optional filter clauses to a buffer. At the same time it adds the matching positional values to
 * a parallel list. It then runs the query through DaoManager and walks every result, loading lazy
 * associations with dao.initialize and initializeDetalhe. This way the returned object graph
 * already carries its characteristics, units, indexers and client data.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.report.FaturamentoVolumeRomaneioReportFilter;
import com.belrifen.antara.venda.romaneio.domain.RomaneioNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class FaturamentoVolumeRomaneioDAO {
	@Resource
	private DaoManager dao;

	@Resource
	protected VolumeBO volumeBO;

	/**
	 * Keeps items that either point to a volume directly or whose batch id matches a VolumeBatch.
	 * Optional filters are volume, emission date range, note and client.
	 */
	public List<ItemNotaOrdemProducao> reportVolumesFaturados(FaturamentoVolumeRomaneioReportFilter filter) throws AntaraException {
		// Values are added right after their clause, so the list order always matches the order of
		// the '?' placeholders in the query text.
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select inop ");
		hql.append("from ItemNotaOrdemProducao as inop ");
		hql.append("inner join fetch inop.itemNotaCliente as itnc ");
		hql.append("left join fetch itnc.classe as clas ");
		hql.append("left join fetch itnc.estadoPele as espe ");
		hql.append("left join fetch itnc.cor as cor ");
		hql.append("left join fetch itnc.animalBase as anba ");
		hql.append("left join fetch itnc.tamanho as tama ");
		hql.append("left join fetch itnc.subTipo as suti ");
		hql.append("left join fetch itnc.tipoPelo as tipe ");
		hql.append("left join fetch itnc.unidadeMedida as unme ");
		hql.append("left join fetch itnc.unidadeMedidaGer as unmg ");
		hql.append("left join fetch itnc.classificacaoFiscal as clfi ");
		hql.append("inner join fetch itnc.notaCliente as nocl ");
		hql.append("inner join fetch nocl.pessoa as clie ");
		hql.append("left join fetch clie.enderecoEntrega ");
		hql.append("left join fetch clie.enderecoCobranca ");
		hql.append("left join fetch clie.dadoRepresentante ");
		hql.append("left join fetch clie.complementoPessoa ");
		hql.append("where nocl.empresa.cdEmpresa = ? ");
		// The company filter is mandatory: filter.getEmpresa() is dereferenced without a null
		// check.
		param.add(filter.getEmpresa().getCdEmpresa());
		// The exists subquery admits items with no direct volume, as long as their batch is stored
		// as a VolumeBatch.
		hql.append(" and (inop.volume is not null or exists (select voba from VolumeBatch voba where voba.idBatch = inop.batch.idBatch)) ");
		hql.append(" and nocl.dmSituacao = '1' ");

		if (filter.getVolume() != null) {
			hql.append("and inop.volume.idVolume = ? ");
			param.add(filter.getVolume().getIdVolume());
		}

		if (filter.getDtInicial() != null) {
			// Only dtInicial decides whether the range applies, but the between needs two values,
			// so getDtFinal() is bound as the second placeholder.
			hql.append("and nocl.dtEmissao between ? and ? ");
			param.add(filter.getDtInicial());
			param.add(filter.getDtFinal());
		}

		if (filter.getItemNotaCliente() != null) {
			hql.append("and nocl.idNotaCliente = ? ");
			// Matches on the note of the given item, not the item itself, so every item of that
			// note is returned.
			param.add(filter.getItemNotaCliente().getNotaCliente().getIdNotaCliente());
		}
		
		if(filter.getCliente() != null){
			hql.append("and clie.cdPessoa = ? ");
			param.add(filter.getCliente().getCdPessoa());
		}

		List<ItemNotaOrdemProducao> result = dao.query(hql.toString(), param.toArray());

		if (CollectionsUtil.isNotEmpty(result)) {
			for (ItemNotaOrdemProducao itemNotaOrdemProducao : result) {
				if (itemNotaOrdemProducao.getVolume() != null) {
					// Replaces the loaded volume with the instance returned by volumeBO.get for
					// the same id.
					itemNotaOrdemProducao.setVolume(volumeBO.get(itemNotaOrdemProducao.getVolume().getIdVolume()));
				}
				dao.initialize(itemNotaOrdemProducao.getUnidadeMedida());
				dao.initialize(itemNotaOrdemProducao.getUnidadeMedidaGer());

				// Only a VolumeBatch that has a volume gets that volume's packaging (embalagem)
				// loaded.
				if (itemNotaOrdemProducao.getBatch() != null && itemNotaOrdemProducao.getBatch() instanceof VolumeBatch && ((VolumeBatch) itemNotaOrdemProducao.getBatch()).getVolume() != null) {
					dao.initialize(((VolumeBatch) itemNotaOrdemProducao.getBatch()).getVolume().getEmbalagem());
				}

				ItemNotaCliente itemNotaCliente = itemNotaOrdemProducao.getItemNotaCliente();
				if (itemNotaCliente.getArtigo() != null) {
					// The article itself is not walked; only its parent characteristic detail goes
					// through initializeDetalhe.
					initializeDetalhe(itemNotaCliente.getArtigo().getDetalheCaracteristicaPai());
				}
				// Characteristic details go through initializeDetalhe so their per-company entries
				// load too, while plain associations only need dao.initialize.
				initializeDetalhe(itemNotaCliente.getClasse());
				dao.initialize(itemNotaCliente.getClassificacaoFiscal());
				initializeDetalhe(itemNotaCliente.getEstadoPele());
				initializeDetalhe(itemNotaCliente.getCor());
				initializeDetalhe(itemNotaCliente.getAnimalBase());
				dao.initialize(itemNotaCliente.getUnidadeMedida());
				dao.initialize(itemNotaCliente.getUnidadeMedidaGer());
				initializeDetalhe(itemNotaCliente.getTamanho());
				initializeDetalhe(itemNotaCliente.getSubTipo());
				initializeDetalhe(itemNotaCliente.getTipoPelo());

				// Each indexer on the item and on its note has its economic index loaded.
				for (ItemNotaClienteIdx itemNotaClienteIdx : itemNotaCliente.getItensNotasClientesIdx()) {
					dao.initialize(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico());
				}

				dao.initialize(itemNotaCliente.getNotaCliente().getPessoa());
				for (NotaClienteIdx notaClienteIdx : itemNotaCliente.getNotaCliente().getNotasClientesIdx()) {
					dao.initialize(notaClienteIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
		}
		return result;
	}
	
	/**
	 * Same shape as reportVolumesFaturados, but without the volume conditions. Inner joins keep
	 * only notes linked to a romaneio, and an optional filter narrows the result to one romaneio.
	 */
	public List<ItemNotaOrdemProducao> reportRomaneiosFaturados(FaturamentoVolumeRomaneioReportFilter filter) throws AntaraException {
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select distinct inop ");
		hql.append("from ItemNotaOrdemProducao as inop ");
		hql.append("inner join fetch inop.itemNotaCliente as itnc ");
		hql.append("left join fetch itnc.classe as clas ");
		hql.append("left join fetch itnc.estadoPele as espe ");
		hql.append("left join fetch itnc.cor as cor ");
		hql.append("left join fetch itnc.animalBase as anba ");
		hql.append("left join fetch itnc.tamanho as tama ");
		hql.append("left join fetch itnc.subTipo as suti ");
		hql.append("left join fetch itnc.tipoPelo as tipe ");
		hql.append("left join fetch itnc.unidadeMedida as unme ");
		hql.append("left join fetch itnc.unidadeMedidaGer as unmg ");
		hql.append("left join fetch itnc.classificacaoFiscal as clfi ");
		hql.append("inner join fetch itnc.notaCliente as nocl ");
		hql.append("inner join fetch nocl.pessoa as clie ");
		hql.append("left join fetch clie.enderecoEntrega ");
		hql.append("left join fetch clie.enderecoCobranca ");
		hql.append("left join fetch clie.dadoRepresentante ");
		hql.append("left join fetch clie.complementoPessoa ");
		// The inner joins to romaneios keep only notes that have at least one romaneio. Because
		// they are fetch joins on a collection, the select is distinct so each ItemNotaOrdemProducao
		// appears only once even when its note has several romaneios.
		hql.append("inner join fetch nocl.romaneiosNotasClientes as ronc ");
		hql.append("inner join fetch ronc.romaneio as roma ");
		hql.append("where nocl.empresa.cdEmpresa = ? ");
		param.add(filter.getEmpresa().getCdEmpresa());
		
		// Unlike the volume report, there is no requirement here that the item has a volume or a
		// volume batch.
		hql.append("and nocl.dmSituacao = '1' ");
		
		if (filter.getDtInicial() != null) {
			hql.append("and nocl.dtEmissao between ? and ? ");
			param.add(filter.getDtInicial());
			param.add(filter.getDtFinal());
		}

		if (filter.getItemNotaCliente() != null) {
			hql.append("and nocl.idNotaCliente = ? ");
			param.add(filter.getItemNotaCliente().getNotaCliente().getIdNotaCliente());
		}
		
		if(filter.getCliente() != null){
			hql.append("and clie.cdPessoa = ? ");
			param.add(filter.getCliente().getCdPessoa());
		}
		
		// roma is the alias of the fetched romaneio join, so this filter narrows the rows to notes
		// linked to the given romaneio.
		if(filter.getRomaneio() != null){
			hql.append("and roma.idRomaneio = ? ");
			param.add(filter.getRomaneio().getIdRomaneio());
		}
		

		List<ItemNotaOrdemProducao> result = dao.query(hql.toString(), param.toArray());

		if (CollectionsUtil.isNotEmpty(result)) {
			for (ItemNotaOrdemProducao itemNotaOrdemProducao : result) {
				ItemNotaCliente itemNotaCliente = itemNotaOrdemProducao.getItemNotaCliente();
				if (itemNotaOrdemProducao.getVolume() != null) {
					itemNotaOrdemProducao.setVolume(volumeBO.get(itemNotaOrdemProducao.getVolume().getIdVolume()));
				}
				if (itemNotaCliente.getArtigo() != null) {
					initializeDetalhe(itemNotaCliente.getArtigo().getDetalheCaracteristicaPai());
				}
				if (itemNotaOrdemProducao.getBatch() != null) {
					// Here the batch itself is initialized before its subtype is checked, so a
					// non-volume batch is loaded as well.
					dao.initialize(itemNotaOrdemProducao.getBatch());
					if (itemNotaOrdemProducao.getBatch() instanceof VolumeBatch && ((VolumeBatch)itemNotaOrdemProducao.getBatch()).getVolume() != null) {
						dao.initialize(((VolumeBatch) itemNotaOrdemProducao.getBatch()).getVolume().getEmbalagem());
					}
				}
				initializeDetalhe(itemNotaCliente.getClasse());
				dao.initialize(itemNotaCliente.getClassificacaoFiscal());
				initializeDetalhe(itemNotaCliente.getEstadoPele());
				initializeDetalhe(itemNotaCliente.getCor());
				initializeDetalhe(itemNotaCliente.getAnimalBase());
				dao.initialize(itemNotaCliente.getUnidadeMedida());
				dao.initialize(itemNotaCliente.getUnidadeMedidaGer());
				initializeDetalhe(itemNotaCliente.getTamanho());
				initializeDetalhe(itemNotaCliente.getSubTipo());
				initializeDetalhe(itemNotaCliente.getTipoPelo());

				for (ItemNotaClienteIdx itemNotaClienteIdx : itemNotaCliente.getItensNotasClientesIdx()) {
					dao.initialize(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico());
				}

				dao.initialize(itemNotaCliente.getNotaCliente().getPessoa());
				for (NotaClienteIdx notaClienteIdx : itemNotaCliente.getNotaCliente().getNotasClientesIdx()) {
					dao.initialize(notaClienteIdx.getParametroIndexador().getIndiceEconomico());
				}
				
				// Each romaneio linked to the note has its client loaded.
				for (RomaneioNotaCliente romaneioNotaCliente : itemNotaCliente.getNotaCliente().getRomaneiosNotasClientes()) {
					dao.initialize(romaneioNotaCliente.getRomaneio().getCliente());
				}
			}
		}
		return result;
	}

	/**
	 * Does nothing for null. Otherwise it loads the per-company detail collection, then each
	 * entry's company, its characteristic detail, and that detail's parent. The collection is
	 * initialized before the isNotEmpty check so the check sees the loaded contents.
	 */
	private void initializeDetalhe(DetalheCaracteristica detalhe) throws AntaraException {
		if (detalhe != null) {
			dao.initialize(detalhe.getDetalhesEmpresas());
			if (CollectionsUtil.isNotEmpty(detalhe.getDetalhesEmpresas())) {
				for (DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas()) {
					dao.initialize(detalheEmpresa.getEmpresa());
					if (detalheEmpresa.getDetalheCaracteristica() != null) {
						dao.initialize(detalheEmpresa.getDetalheCaracteristica());
						if (detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null) {
							dao.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());
						}
					}
				}
			}
		}
	}
}
