/*
 * Stores and reads TransferenciaPalete rows and RecebimentoPaleteTransferido receipts through the
 * injected DaoManager, building HQL text with named parameters held in a HashMap. Saves and
 * deletes mostly pass straight through; a receipt save persists its volume and every movement and
 * movement volume before the receipt itself. The two single-receipt lookups query MovimentoVolume
 * rows rather than receipts. inicializaMovimentosVolumes then forces loading of the lazy
 * associations of each row and its receipt. retornaRecebimentoPalete folds the rows into one new
 * receipt object, and both lookups return null when no row matches.
 */
package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.MovimentoVolume;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPaleteTransferido;
import com.belrifen.antara.venda.romaneio.domain.TransferenciaPalete;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TransferenciaPaleteDAOImpl implements TransferenciaPaleteDAO {
	
	@Resource
	private DaoManager dao;

	@Override
	public void save(TransferenciaPalete bean) {
		this.dao.save(bean);
	}
	@Override
	public void saveList(List<TransferenciaPalete> list) {
		// A null list is ignored. Elements are saved one call at a time, so when one fails, those
		// before it have already been handed to save.
		if(list!=null) {
			for(TransferenciaPalete transferenciaPalete : list) {
				this.dao.save(transferenciaPalete);
			}
		}
	}

	@Override
	public List<TransferenciaPalete> getListaTransferenciaPalete(Integer idRomaneio) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params =  new HashMap<String, Object>();
		hql.append(" select trpa ");
		hql.append(" from TransferenciaPalete as trpa ");
		hql.append(" where trpa.idRomaneio =:idRomaneio ");
		params.put("idRomaneio", idRomaneio);

		return this.dao.namedQuery(hql.toString(), params);
	}

	@Override
	public List<TransferenciaPalete> get(Integer nrRomaneio, Integer nrAno, Integer cdEmpresa) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params =  new HashMap<String, Object>();
		hql.append(" select trpa ");
		hql.append(" from TransferenciaPalete as trpa ");
		
		// All three conditions are always added, even for null arguments, and cdEmpresa is
		// compared with the destination company column.
		hql.append(" where trpa.nrRomaneio =:nrRomaneio ");
		params.put("nrRomaneio", nrRomaneio);
		
		hql.append(" and trpa.nrAno =:nrAno ");
		params.put("nrAno", nrAno);
		
		hql.append(" and trpa.cdEmpresaDestino =:cdEmpresa ");
		params.put("cdEmpresa", cdEmpresa);
		
		return this.dao.namedQuery(hql.toString(), params);
	}

	@Override
	public boolean paleteTransferidoEntreUnidades(Integer idRomaneio, Integer nrRomaneio, Integer nrAno) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params =  new HashMap<String, Object>();
		hql.append("select trpa ");
		hql.append("from TransferenciaPalete as trpa ");

		hql.append(" where 1=1 ");

		// Only transfers already flagged as received count. With all three arguments null, the
		// method answers true if any received transfer exists at all.
		hql.append(" and trpa.dmRecebido = 'S' ");

		if(idRomaneio!=null) {
			hql.append(" and trpa.idRomaneio =:idRomaneio ");
			params.put("idRomaneio", idRomaneio);
		}
		if(nrRomaneio!=null) {
			hql.append(" and trpa.nrRomaneio =:nrRomaneio ");
			params.put("nrRomaneio", nrRomaneio);
		}
		if(nrAno!=null) {
			hql.append(" and trpa.nrAno =:nrAno ");
			params.put("nrAno", nrAno);
		}
		
		List<TransferenciaPalete> result = this.dao.namedQuery(hql.toString(), params);
		// Whole entities are loaded only to test for existence; one or more rows gives true.
		if(result!=null && result.size()>0) {
			return true;
		}
		return false;
	}

	@Override
	public void delete(TransferenciaPalete bean) {
		this.dao.delete(bean);
	}
	
	@Override
	public void saveRecebimentoPalete(RecebimentoPaleteTransferido bean) {
		// The receipt's volume is saved first, each movement's volume before that movement, and
		// the receipt last. getMovimentoVolumes must not be null or the loop throws
		// NullPointerException.
		this.dao.save(bean.getVolume());
		for (MovimentoVolume movi : bean.getMovimentoVolumes()) {
			this.dao.save(movi.getVolume());
			this.dao.save(movi);
		}
		this.dao.save(bean);
	}
	
	@Override
	public void deleteRecebimentoPalete(RecebimentoPaleteTransferido bean) {
		// The session is cleared first, detaching whatever it holds, and only then is the given
		// receipt deleted.
		this.dao.clearSession();
		this.dao.delete(bean);
	}
	
	@Override
	public List<RecebimentoPaleteTransferido> getListaPaletesRecebidos(RecebimentoPaleteTransferido example) {
		// Each receipt's lazy associations are loaded here so they can be read outside the
		// session. The result list is iterated without a null check.
		List<RecebimentoPaleteTransferido> result = this.dao.queryByExample(RecebimentoPaleteTransferido.class, example);
		for(RecebimentoPaleteTransferido receTransferido : result) {
			this.dao.initialize(receTransferido.getEmpresa());
			this.dao.initialize(receTransferido.getLoteExpediente());
			this.dao.initialize(receTransferido.getLocalizacaoEstoqueOrigem());
			this.dao.initialize(receTransferido.getLocalizacaoEstoqueDestino());
			this.dao.initialize(receTransferido.getOperacaoEstoqueEntrada());
			this.dao.initialize(receTransferido.getOperacaoEstoqueSaida());
			this.dao.initialize(receTransferido.getMovimentoVolumes());
		}		
		return result;
	}
	
	@Override
	public RecebimentoPaleteTransferido getPaleteTransferido(Integer id) {

		HashMap<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select movi ");
		hql.append(" from MovimentoVolume as movi ");
		// Because these are inner joins, a receipt with no volume yields no rows, so the method
		// returns null even when movements exist.
		hql.append(" inner join movi.recebimentoPaleteTransferido as receb ");
		hql.append(" inner join receb.volume as volu ");
		hql.append(" where 1=1 ");
		hql.append(" and receb.idRecebimentoPaleteTransferido = :idRecebimento ");
		params.put("idRecebimento", id);
		
		List<MovimentoVolume> retorno = dao.namedQuery(hql.toString(), params);
		// Null means no movement row matched; the receipt row itself may still exist.
		if (retorno != null && retorno.size() > 0) {
			return inicializaMovimentosVolumes(retorno);
		}
		return null;
	}	

	/**
	 * Every row usually points to the same receipt, so that receipt's associations are initialized
	 * again for each row. The movement's volume is read without a check and must not be null.
	 */
	private RecebimentoPaleteTransferido inicializaMovimentosVolumes(List<MovimentoVolume> result) {
		
		for (MovimentoVolume movimentoVolume : result) {
			RecebimentoPaleteTransferido retorno = movimentoVolume.getRecebimentoPaleteTransferido();
			dao.initialize(retorno.getEmpresa());
			dao.initialize(retorno.getLoteExpediente());
			dao.initialize(retorno.getLocalizacaoEstoqueOrigem());
			dao.initialize(retorno.getLocalizacaoEstoqueDestino());
			dao.initialize(retorno.getOperacaoEstoqueEntrada());
			dao.initialize(retorno.getOperacaoEstoqueSaida());
			dao.initialize(retorno.getVolume());
			
			// When a lote is present, its expediente is dereferenced without a check, so a lote
			// with no expediente throws NullPointerException here.
			if (retorno.getLoteExpediente() != null) {
				dao.initialize(retorno.getLoteExpediente().getEmbalagem());
				dao.initialize(retorno.getLoteExpediente().getArtigo());
				dao.initialize(retorno.getLoteExpediente().getBatch());
				dao.initialize(retorno.getLoteExpediente().getExpediente());
				dao.initialize(retorno.getLoteExpediente().getExpediente().getOperacaoEstoqueRegEntrada());
				dao.initialize(retorno.getLoteExpediente().getExpediente().getOperacaoEstoqueRegSaida());
				dao.initialize(retorno.getLoteExpediente().getExpediente().getLocalizacaoEstoque());
				
				initializeLoteExpediente(retorno.getLoteExpediente());
				initializeDetalhe(retorno.getLoteExpediente().getCaracteristicaPele());
				initializeDetalhe(retorno.getLoteExpediente().getConservacaoPele());
				initializeDetalhe(retorno.getLoteExpediente().getEstadoPele());
				initializeDetalhe(retorno.getLoteExpediente().getProduto());
				if	(retorno.getLoteExpediente().getProduto() != null) {
					initializeProdutoDetalhe(retorno.getLoteExpediente().getProduto());
				}
			}

			// These are the per-movement associations; the lines above load data belonging to the
			// receipt.
			dao.initialize(retorno.getMovimentoVolumes());
			dao.initialize(movimentoVolume.getLocalizacaoEstoqueOrigem());
			dao.initialize(movimentoVolume.getLocalizacaoEstoqueDestino());
			dao.initialize(movimentoVolume.getOperacaoEstoqueEntrada());
			dao.initialize(movimentoVolume.getOperacaoEstoqueSaida());
			dao.initialize(movimentoVolume.getVolume());
			dao.initialize(movimentoVolume.getVolume().getEmbalagem());
			dao.initialize(movimentoVolume.getVolume().getEmpresa());
		}
		
		return retornaRecebimentoPalete(result);
	}
	
	private RecebimentoPaleteTransferido retornaRecebimentoPalete(List<MovimentoVolume> result) {
		RecebimentoPaleteTransferido paleteTransferido = new RecebimentoPaleteTransferido ();
		// Example: three rows belonging to receipt 7 give one new receipt with receipt 7's header
		// fields copied and a fresh list of those three movements. A null or empty list gives an
		// empty receipt, though both callers pass at least one row.
		if (result != null && result.size() > 0) {
			// Copia os dados do cabeçalho
			BeanUtils.copy(result.get(0).getRecebimentoPaleteTransferido(), paleteTransferido);
			// The list copied from the header is replaced, so the receipt's movements become
			// exactly the queried rows.
			paleteTransferido.setMovimentoVolumes(new ArrayList<MovimentoVolume>());
			
			// Copia os dados dos itens
			for (MovimentoVolume movimentoVolume : result) {
				paleteTransferido.getMovimentoVolumes().add(movimentoVolume);
			}
		}
		
		return paleteTransferido;
	}	
	
	/**
	 * Null and any object that is not a DetalheCaracteristica are ignored, so callers can pass
	 * values of mixed types. For a detail, this loads the company of each company-specific entry.
	 */
	public void initializeDetalhe(Object obj) throws AntaraException{
		if(obj!=null && obj instanceof DetalheCaracteristica){
			DetalheCaracteristica detalhe = (DetalheCaracteristica)obj;			
			if(detalhe.getDetalhesEmpresas()!=null){
				for(DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas()){
					dao.initialize(detalheEmpresa.getEmpresa());
				}							
			}
		}
	}	
	
	/**
	 * The lote's expediente is read without a check and must be present.
	 */
	public void initializeLoteExpediente(LoteExpediente loteExpediente) throws AntaraException{
		if (loteExpediente!=null){
			dao.initialize(loteExpediente.getExpediente().getEmpresa());
			initializeDetalhe(loteExpediente.getAnimalBase());
			initializeDetalhe(loteExpediente.getEstadoPele());
			dao.initialize(loteExpediente.getPais());
			dao.initialize(loteExpediente.getExpediente().getPais());
		}
	}
	
	public void initializeProdutoDetalhe(Produto produto) throws AntaraException {
		if(produto!=null) {
			// A product whose detail list is null is skipped entirely, including the initialize
			// call on the product itself.
			if (produto.getProdutosDetalhes()!=null){
				dao.initialize(produto);
				// Inicializa detalhes do Produto
				for(ProdutoDetalhe produtoDetalhe: produto.getProdutosDetalhes()){
					dao.initialize(produtoDetalhe.getCaracteristica());
					dao.initialize(produtoDetalhe.getProduto());
					initializeDetalhe(produtoDetalhe.getDetalheCaracteristica());
					// Each product detail must have a detalheCaracteristica, because its
					// caracteristica is read here without a check.
					dao.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
				} 
			}
		}
	}
	
	@Override
	public RecebimentoPaleteTransferido getPaleteByRomaneio(Integer nrRomaneio, Integer seqRomaneioItem,
			Empresa empresa) {

		HashMap<String, Object> param = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select movi "); 
		hql.append(" from MovimentoVolume as movi ");
		hql.append(" inner join movi.volume as voluM ");
		hql.append(" inner join movi.recebimentoPaleteTransferido as receb ");
		hql.append(" inner join receb.empresa as emp ");
		hql.append(" inner join receb.volume as voluR ");
		// Besides matching romaneio number, item sequence and company code, only movements whose
		// volume is the receipt's own volume are kept.
		hql.append(" where  voluR.idVolume = voluM.idVolume ");
		
		hql.append(" and receb.nrRomaneio = :nrRomaneio ");
		param.put("nrRomaneio", nrRomaneio);
		
		hql.append(" and receb.sqRomaneioItem = :seqRomaneio ");
		param.put("seqRomaneio", seqRomaneioItem);
		
		hql.append(" and emp.cdEmpresa = :cdEmpresa ");
		// empresa must not be null, since its code is read here.
		param.put("cdEmpresa", empresa.getCdEmpresa());
		
		List<MovimentoVolume> retorno = dao.namedQuery(hql.toString(), param);
		if (retorno != null && retorno.size() > 0) {
			return inicializaMovimentosVolumes(retorno);
		}
		return null;
	}

}
