/*
 * Implements the pallet transfer and receipt persistence on top of an injected DaoManager,
 * building HQL with named parameters held in HashMaps. Reads that return entities call initialize
 * on the associations their callers use, walking from a receipt to its items, volumes and
 * packaging. Writes save dependent rows before the row that refers to them: the volume before the
 * received volume, and each item's received volume before the receipt, which is then flushed.
 * Cancelling changes a received volume's status instead of deleting it. The searches only consider
 * rows whose status is 'A'.
 */
package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.enums.RecebimentoPaleteVolumeStatusEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPalete;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPaleteItem;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPaleteVolume;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPaleteVolumeQueryView;
import com.belrifen.antara.venda.romaneio.domain.TransferenciaPalete;
import com.belrifen.antara.venda.romaneio.dto.PesquisaRecebimentoPalete;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class RecebimentoPaleteDAOImpl implements RecebimentoPaleteDAO {
	
	@Resource
	private DaoManager dao;
	
	@Override
	public void save(TransferenciaPalete bean) {
		dao.save(bean);
	}
	
	@Override
	public void saveList(List<TransferenciaPalete> list) {
		// A null list is ignored, and each transfer is saved in list order with its own save call.
		if(list != null) {
			for(TransferenciaPalete transferenciaPalete : list) {
				dao.save(transferenciaPalete);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<TransferenciaPalete> getListaTransferenciaPalete(Integer idRomaneio) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		hql.append(" select trpa ");
		hql.append(" from TransferenciaPalete as trpa ");
		hql.append(" where trpa.idRomaneio =:idRomaneio ");
		params.put("idRomaneio", idRomaneio);
		return dao.namedQuery(hql.toString(), params);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<TransferenciaPalete> get(Integer nrRomaneio, Integer nrAno, Integer cdEmpresa) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		hql.append(" select trpa ");
		hql.append(" from TransferenciaPalete as trpa ");
		hql.append(" where trpa.nrRomaneio =:nrRomaneio ");
		params.put("nrRomaneio", nrRomaneio);
		hql.append(" and trpa.nrAno =:nrAno ");
		params.put("nrAno", nrAno);
		hql.append(" and trpa.cdEmpresaDestino =:cdEmpresa ");
		params.put("cdEmpresa", cdEmpresa);
		return dao.namedQuery(hql.toString(), params);
	}
	
	@Override
	public boolean paleteTransferidoEntreUnidades(Integer idRomaneio, Integer nrRomaneio, Integer nrAno) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append("select trpa ");
		hql.append("from TransferenciaPalete as trpa ");
		hql.append(" where 1=1 ");
		hql.append(" and trpa.dmRecebido = 'S' ");
		
		if (idRomaneio != null) {
			hql.append(" and trpa.idRomaneio =:idRomaneio ");
			params.put("idRomaneio", idRomaneio);
		}
		
		if (nrRomaneio != null) {
			hql.append(" and trpa.nrRomaneio =:nrRomaneio ");
			params.put("nrRomaneio", nrRomaneio);
		}
		
		if (nrAno != null) {
			hql.append(" and trpa.nrAno =:nrAno ");
			params.put("nrAno", nrAno);
		}
		
		@SuppressWarnings("unchecked")
		List<TransferenciaPalete> result = dao.namedQuery(hql.toString(), params);

		if(result != null && result.size() > 0) {
			return true; 
		}
		return false;
	}
	
	@Override
	public void delete(TransferenciaPalete bean) {
		dao.delete(bean);
	}

	@Override
	public void saveRecebimentoPaleteVolume(RecebimentoPaleteVolume bean) {
		// The volume is saved before the received volume that references it.
		dao.save(bean.getVolume());
		dao.save(bean);
	}
	
	@AntaraTransactional
	@Override
	public void cancelaRecebimentoPaleteVolume(RecebimentoPaleteVolume bean) {
		bean.setDmStatus(RecebimentoPaleteVolumeStatusEnum.CANCELADO);
		dao.save(bean);
	}
	
	@Override
	public List<RecebimentoPalete> getListaPaletesRecebidos(RecebimentoPalete example) {
		List<RecebimentoPalete> result = dao.queryByExample(RecebimentoPalete.class, example);
		
		for (RecebimentoPalete receTransferido :  result) {
			dao.initialize(receTransferido.getEmpresa());
			dao.initialize(receTransferido.getLoteExpedienteBatch());
			dao.initialize(receTransferido.getLoteExpedienteBatch().getLoteExpediente());
			dao.initialize(receTransferido.getLocalizacaoEstoqueOrigem());
			dao.initialize(receTransferido.getLocalizacaoEstoqueDestino());
			dao.initialize(receTransferido.getOperacaoEstoqueEntrada());
			dao.initialize(receTransferido.getOperacaoEstoqueSaida());
		}
		return result;
	}
	
	@Override
	public RecebimentoPaleteVolume getPaleteTransferido(Integer id) {
		RecebimentoPaleteVolume bean = dao.get(RecebimentoPaleteVolume.class, id);
		dao.initialize(bean);
		dao.initialize(bean.getUnidadeMedidaOriginal());
		dao.initialize(bean.getUnidadeMedidaGerOriginal());
		dao.initialize(bean.getEmpresa());
		dao.initialize(bean.getVolume());
		dao.initialize(bean.getVolume().getEmpresa());
		dao.initialize(bean.getVolume().getEmbalagem());
		return bean;
	}
	
	/**
	 * Accepts any object and acts only on DetalheCaracteristica instances, initializing the
	 * company of each company entry. Null and other types are ignored, so callers can pass fields
	 * without checking them first.
	 */
	public void initializeDetalhe(Object obj) throws AntaraException {
		if (obj != null && obj instanceof DetalheCaracteristica)  {
			DetalheCaracteristica detalhe = (DetalheCaracteristica) obj;
			if (detalhe.getDetalhesEmpresas() != null) {
				for (DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas()) {
					dao.initialize(detalheEmpresa.getEmpresa());
				}
			}
		}
	}
	
	/**
	 * Does nothing for a null lote. Otherwise its expediente must be present, because the
	 * expediente's company and country are read through it. The animal base and skin state go
	 * through initializeDetalhe so that their per-company entries are initialized too.
	 */
	public void initializeLoteExpediente(LoteExpediente loteExpediente) throws AntaraException {
		if (loteExpediente != null) {
			dao.initialize(loteExpediente.getExpediente().getEmpresa());
			initializeDetalhe(loteExpediente.getAnimalBase());
			initializeDetalhe(loteExpediente.getEstadoPele());
			dao.initialize(loteExpediente.getPais());
			dao.initialize(loteExpediente.getExpediente().getPais());
		}
	}
	
	/**
	 * Skips products that are null or whose detail collection is null. For each detail,
	 * getDetalheCaracteristica is dereferenced after initializeDetalhe, so every detail needs a
	 * characteristic detail.
	 */
	public void initializeProdutoDetalhe(Produto produto) throws AntaraException {
		if(produto != null && produto.getProdutosDetalhes() != null) {
			dao.initialize(produto);
			for(ProdutoDetalhe produtoDetalhe : produto.getProdutosDetalhes()) {
				dao.initialize(produtoDetalhe.getCaracteristica());
				dao.initialize(produtoDetalhe.getProduto());
				initializeDetalhe(produtoDetalhe.getDetalheCaracteristica());
				dao.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
			}
		}
	}
	
	@Override
	public RecebimentoPaleteVolume getPaleteByRomaneio(Integer nrRomaneio, Integer seqRomaneioItem, Empresa empresa) {
		HashMap<String, Object> param = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		// Joins each volume movement to its transferred pallet receipt and keeps the pairs in
		// which the receipt's volume is the movement's volume. The pairs are filtered by romaneio
		// number, item sequence and company code, and empresa must be non-null.
		hql.append(" select movi ");
		hql.append(" from MovimentoVolume as movi ");
		hql.append(" inner join movi.volume as voluM ");
		hql.append(" inner join movi.recebimentoPaleteTransferido as receb ");
		hql.append(" inner join receb.empresa as emp ");
		hql.append(" inner join receb.volume as voluR ");
		hql.append(" where  voluR.idVolume = voluM.idVolume ");
		hql.append(" and receb.nrRomaneio = :nrRomaneio ");
		param.put("nrRomaneio", nrRomaneio);
		hql.append(" and receb.sqRomaneioItem = :seqRomaneio ");
		param.put("seqRomaneio", seqRomaneioItem);
		hql.append(" and emp.cdEmpresa = :cdEmpresa ");
		param.put("cdEmpresa", empresa.getCdEmpresa());
		
		dao.namedQuery(hql.toString(), param);
		
		return null;
	}

	@Override
	public RecebimentoPalete carregaRecebimentoPalete(Integer idRecebimentoPalete) {
		RecebimentoPalete bean = dao.get(RecebimentoPalete.class, idRecebimentoPalete);
		dao.initialize(bean);
		dao.initialize(bean.getLoteExpedienteBatch());
		dao.initialize(bean.getLocalizacaoEstoqueDestino());
		dao.initialize(bean.getLocalizacaoEstoqueOrigem());
		dao.initialize(bean.getOperacaoEstoqueEntrada());
		dao.initialize(bean.getOperacaoEstoqueSaida());
		dao.initialize(bean.getEmpresa());
		dao.initialize(bean.getRecebimentoPaletesItens());
		
		for (RecebimentoPaleteItem paleteItem : bean.getRecebimentoPaletesItens()) {
			dao.initialize(paleteItem);
			dao.initialize(paleteItem.getVolumeBatch());
			dao.initialize(paleteItem.getRecebimentoPaleteVolume());
			dao.initialize(paleteItem.getRecebimentoPaleteVolume().getVolume());
			dao.initialize(paleteItem.getRecebimentoPaleteVolume().getVolume().getEmbalagem());
		}
		
		return bean;
	}

	@Override
	public List<RecebimentoPaleteVolumeQueryView> getPesquisaRecebimentoPaleteVolume(PesquisaRecebimentoPalete filter) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select repv.idRecebimentoPaleteVolume as idRecebimentoPaleteVolume ");
		hql.append("     , repv.nrRomaneio as nrRomaneio ");
		hql.append("     , repv.sqRomaneioItem as sqRomaneioItem ");
		hql.append("     , volu.nrVolume as nrVolume ");
		hql.append("     , repv.qtPrincipalOriginal as qtPrincipalOriginal ");
		hql.append("     , unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("     , repv.qtGerencialOriginal as qtGerencialOriginal ");
		hql.append("     , unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("from RecebimentoPaleteVolume repv ");
		hql.append("inner join repv.volume volu ");
		hql.append("inner join repv.unidadeMedidaOriginal unme ");
		hql.append("inner join repv.unidadeMedidaGerOriginal unmg ");
		hql.append("inner join repv.empresa empr ");
		hql.append("where repv.dmStatus = 'A' ");
		
		hql.append("and repv.dtRecebimento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		
		if(filter.getEmpresa() != null) {
			hql.append("and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		
		if(filter.getNrRomaneio() != null) {
			hql.append("and repv.nrRomaneio = :nrRomaneio ");
			parameters.put("nrRomaneio", filter.getNrRomaneio());
		}
		
		if(filter.getSqRomaneioItem() != null) {
			hql.append("and repv.sqRomaneioItem = :sqRomaneioItem ");
			parameters.put("sqRomaneioItem", filter.getSqRomaneioItem());
		}
		
		if(filter.getVolume() != null) {
			hql.append("and volu.idVolume = :idVolume ");
			parameters.put("idVolume", filter.getVolume().getIdVolume());
		}
		
		return dao.namedQuery(RecebimentoPaleteVolumeQueryView.class, hql.toString(), parameters);
	}

	@AntaraTransactional
	@Override
	public void saveRecebimentoPalete(RecebimentoPalete bean) {
		
		for (RecebimentoPaleteItem recebimentoPaleteItem : bean.getRecebimentoPaletesItens()) {
			dao.save(recebimentoPaleteItem.getRecebimentoPaleteVolume());		
		}
		dao.save(bean);
		dao.flush();
		
	}

	@Override
	public RecebimentoPaleteVolume carregaRecebimentoPaleteVolumeParaCancelar(RecebimentoPaleteVolume recebimentoPaleteVolume) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select repv ");
		hql.append("from RecebimentoPaleteVolume repv ");
		hql.append("inner join repv.volume volu ");
		hql.append("where 1=1 ");
		hql.append("and repv.dmStatus = 'A' ");
		
		hql.append("and repv.nrRomaneio = :nrRomaneio ");
		parameters.put("nrRomaneio", recebimentoPaleteVolume.getNrRomaneio());
		
		hql.append("and repv.sqRomaneioItem = :sqRomaneioItem ");
		parameters.put("sqRomaneioItem", recebimentoPaleteVolume.getSqRomaneioItem());
		
		if(recebimentoPaleteVolume.getVolume() != null)	{
			hql.append("and volu.nrVolume = :nrVolume ");
			parameters.put("nrVolume", recebimentoPaleteVolume.getVolume().getNrVolume());
		}
		
		if(recebimentoPaleteVolume.getVolume() != null 
			&& recebimentoPaleteVolume.getVolume().getNrAno() != null) {
			hql.append("and volu.nrAno = :nrAno ");
			parameters.put("nrAno", recebimentoPaleteVolume.getVolume().getNrAno());
		}
		
		RecebimentoPaleteVolume bean = (RecebimentoPaleteVolume) dao.uniqueNamedQuery(hql.toString(), parameters);
		if (bean != null) {
			dao.initialize(bean);
			dao.initialize(bean.getVolume());
		}
		return bean;
	}
	
}
