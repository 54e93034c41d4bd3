/*
 * Reads and writes the records used to split a volume into new volumes, all through the injected
 * DaoManager. queryByVolume adds up stock movements to get each product's positive balance in a
 * volume at a stock location. load fetches a split record and loads its associations before
 * returning it. The PedidoVolume methods count, fetch, delete and save the order links of the
 * original volume's batches. pesquisaSaldoVolumeOrigem returns the volume's balance per batch up
 * to the split date.
 */
package com.belrifen.antara.classificacao.dao;

import com.belrifen.antara.classificacao.domain.DesmembradorVolume;
import com.belrifen.antara.classificacao.domain.DesmembradorVolumeItem;
import com.belrifen.antara.classificacao.domain.DesmembradorVolumeOrigem;
import com.belrifen.antara.classificacao.domain.DesmembradorVolumeSaldoVolumeBatchDTO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class DesmembradorVolumeDAO {
    
    /**
     * Every method in the class delegates to this one injected DaoManager.
     */
    @Resource
    private DaoManager dao;

    /**
     * Returns one row per product held in the volume at the given location, with both quantities
     * taken from the movements of the volume's batches.
     */
    @SuppressWarnings("unchecked")
    public List<DesmembradorVolumeOrigem> queryByVolume( Volume volume, LocalizacaoEstoque localizacaoEstoque ) {
        
        // A volume and its id are checked first because the id is bound to the first query
        // parameter.
        if (volume == null || volume.getIdVolume() == null) {
            throw new IllegalArgumentException( DefaultMessages.get("NUMERO_DO_VOLUME_DEVE_ESTAR_PREENCHIDO"));
        }

        if (localizacaoEstoque == null) {
            throw new IllegalArgumentException(ValidationHelper.requiredMessage(DefaultMessages.get("LOCALIZACAO_ESTOQUE")));
        }

        // Values are added in the order of the "?" placeholders: the volume id, then the location
        // id twice.
        List<Object> params = new ArrayList<Object>();
        StringBuilder hql = new StringBuilder();
        hql.append("select prod as produto, " );
        // A movement counts only when dmAtualizaQtde is 'S'. An 'E' movement adds its quantity and
        // any other type subtracts it. Example: E 10, then a non-E 4, then an E 7 flagged 'N'
        // gives 10 - 4 + 0 = 6.
        hql.append("sum( case when moes.dmAtualizaQtde = 'S' then  " );
        hql.append("	( case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) " );
        hql.append("   else 0 end ) as qtPrincipalOriginal, " );
        hql.append("sum( case when moes.dmAtualizaQtde = 'S' then  " );
        hql.append("	( case when moes.dmMovimento = 'E' then moes.qtMovimentoGer else -moes.qtMovimentoGer end) " );
        hql.append("   else 0 end ) as qtGerencialOriginal " );
        hql.append("from  " );
        hql.append("VolumeBatch as voba  " );
        hql.append("inner join voba.volume as volu " );
        hql.append("inner join voba.produto as prod " );
        // MovimentoEstoque is joined in the where clause on the batch id, because the query
        // navigates to it from VolumeBatch without a mapped association.
        hql.append(",MovimentoEstoque as moes " );
        hql.append(" inner join moes.localizacaoEstoque as loes " );
        hql.append("where 1=1  " );
        hql.append("and moes.batch.idBatch = voba.idBatch " );
        // Only movements whose dmSituacao is 'N' are counted.
        hql.append("and moes.dmSituacao = 'N' " );
        hql.append("and volu.idVolume = ? ");
        params.add(volume.getIdVolume());
        // A movement matches when it is at the given location or at a location whose
        // localizacaoOrigem is the given one.
        hql.append("and ( loes.idLocalizacaoEstoque = ? or loes.localizacaoOrigem.idLocalizacaoEstoque = ? ) ");
        params.add(localizacaoEstoque.getIdLocalizacaoEstoque());
        params.add(localizacaoEstoque.getIdLocalizacaoEstoque());
        hql.append("group by ");
        // The group by lists every Produto property under alias prod, which lets the whole entity
        // be selected next to the sums.
        hql.append(dao.createGroupByForBean(Produto.class, "prod"));
        // The having clause repeats the select sums, and both must be strictly positive. A product
        // with principal balance 5 and managerial balance 0 is dropped.
        hql.append("having sum( case when moes.dmAtualizaQtde = 'S' then  " );
        hql.append("	      ( case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) " );
        hql.append("         else 0 end ) > 0 " );
        hql.append("   and sum( case when moes.dmAtualizaQtde = 'S' then  " );
        hql.append("	      ( case when moes.dmMovimento = 'E' then moes.qtMovimentoGer else -moes.qtMovimentoGer end) " );
        hql.append("         else 0 end ) > 0 ");
        List<DesmembradorVolumeOrigem> result = dao.query(DesmembradorVolumeOrigem.class, hql.toString(), params.toArray());
        // Each row's product, its units and its details' characteristics are loaded before
        // resetQuantidades runs on the row.
        for(DesmembradorVolumeOrigem desmembradorVolume : result){
        	dao.initialize(desmembradorVolume.getProduto());
        	dao.initialize(desmembradorVolume.getProduto().getUnidadeMedida());
        	dao.initialize(desmembradorVolume.getProduto().getUnidadeMedidaGerencial());
        	for(ProdutoDetalhe produtoDetalhe : desmembradorVolume.getProduto().getProdutosDetalhes()){
        		dao.initialize(produtoDetalhe.getDetalheCaracteristica());
        		dao.initialize(produtoDetalhe.getCaracteristica());
        	}
        	desmembradorVolume.resetQuantidades();
        }
        return result;
    }
    
    /**
     * Loads the split by id and then loads its items, origins, company, both stock locations and
     * the original volume.
     */
    public DesmembradorVolume load(Long idDesmembradorVolume){
        DesmembradorVolume found = dao.load(DesmembradorVolume.class, idDesmembradorVolume);
        dao.initialize(found.getDesmembradoresVolumesItens());
        dao.initialize(found.getDesmembradorVolumeOrigens());
        dao.initialize(found.getEmpresa());
        dao.initialize(found.getLocalizacaoEstoqueFinal());
        dao.initialize(found.getLocalizacaoEstoqueInicial());
        dao.initialize(found.getVolumeOriginal());
        
        List<DesmembradorVolumeItem> desmembradoresVolumesItens = found.getDesmembradoresVolumesItens();
        // For each item, the volume, the product, the units, the size and class when present, and
        // the detail characteristics are loaded.
        for(DesmembradorVolumeItem item : desmembradoresVolumesItens){
        	dao.initialize(item.getVolume());
        	dao.initialize(item.getProduto());
        	dao.initialize(item.getProduto().getUnidadeMedida());
            dao.initialize(item.getProduto().getUnidadeMedidaGerencial());
            if(null != item.getProduto().getTamanho()){
               dao.initialize(item.getProduto().getTamanho());
            }
            if(null != item.getProduto().getClasse()){
               dao.initialize(item.getProduto().getClasse());
            }
            if(null != item.getProduto().getProdutosDetalhes()){
               List<ProdutoDetalhe> detalhes = item.getProduto().getProdutosDetalhes();
               for(ProdutoDetalhe rowDetalhes : detalhes){
            	   dao.initialize(rowDetalhes.getCaracteristica());
            	   dao.initialize(rowDetalhes.getDetalheCaracteristica());
            	   dao.initialize(rowDetalhes.getDetalheCaracteristica().toFormattedString());
               }
            }
            // The packaging and numbering line are loaded before toVolumeDTO builds the item's
            // volume DTO.
            dao.initialize(item.getVolume().getEmbalagem());
            dao.initialize(item.getVolume().getLinhaNumeracaoVolume());
            
            dao.initialize(item.getVolumeBatchOrigem());
            dao.initialize(item.getVolumeBatchDestino());
            // The origin batch may be null, so its volume is loaded only when the batch exists.
            if(null != item.getVolumeBatchOrigem()){
            	dao.initialize(item.getVolumeBatchOrigem().getVolume());
            }
            item.setVolumeDTO(item.getVolume().toVolumeDTO());
        }
        if(null != found.getVolumeOriginal()){
        	dao.initialize(found.getVolumeOriginal().getEmbalagem());
        	dao.initialize(found.getVolumeOriginal().getEmpresa());
        }
        
        dao.initialize(found.getOperacaoEstoqueEntrada());
        dao.initialize(found.getOperacaoEstoqueRegularizacaoEntrada());
        dao.initialize(found.getOperacaoEstoqueRegularizacaoSaida());
        dao.initialize(found.getOperacaoEstoqueSaida());
        // Each of the four stock operations may be null, so its origin and destination locations
        // are loaded only when it exists.
        if(null != found.getOperacaoEstoqueSaida()){
        	dao.initialize(found.getOperacaoEstoqueSaida().getLocalizacaoDestino());
        	dao.initialize(found.getOperacaoEstoqueSaida().getLocalizacaoOrigem());
        }
        if(null != found.getOperacaoEstoqueEntrada()){
        	dao.initialize(found.getOperacaoEstoqueEntrada().getLocalizacaoDestino());
        	dao.initialize(found.getOperacaoEstoqueEntrada().getLocalizacaoOrigem());
        }
        if(null != found.getOperacaoEstoqueRegularizacaoEntrada()){
        	dao.initialize(found.getOperacaoEstoqueRegularizacaoEntrada().getLocalizacaoDestino());
        	dao.initialize(found.getOperacaoEstoqueRegularizacaoEntrada().getLocalizacaoOrigem());
        }
        if(null != found.getOperacaoEstoqueRegularizacaoSaida()){
        	dao.initialize(found.getOperacaoEstoqueRegularizacaoSaida().getLocalizacaoDestino());
        	dao.initialize(found.getOperacaoEstoqueRegularizacaoSaida().getLocalizacaoOrigem());
        }
        dao.initialize(found.getPesoVolumeOriginal());
        dao.initialize(found.getVolumeOriginal());
        
        return found;
    }
    
    /**
     * Persists the split through DaoManager.save with no extra steps.
     */
    public void save(DesmembradorVolume desmembradorVolume){
        dao.save(desmembradorVolume);
    }
    
	/**
	 * Counts the distinct roteiroItemPedido rows linked through PedidoVolume to any batch of the
	 * volume. The method returns true only when the count is exactly 1, so 0 and 2 or more both
	 * give false.
	 */
	public boolean volumePossuiApenasUmRoteiroPedidoVinculado(Volume volumeOriginal) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select count(distinct roit.idRoteiroItemPedido) ");
		hql.append("from PedidoVolume pevo ");
		hql.append("inner join pevo.roteiroItemPedido roit ");
		hql.append("inner join pevo.volumeBatch voba ");
		hql.append("inner join voba.volume volu ");
		// The two-argument append binds the volume id to the named parameter :idVolume.
		hql.append("where volu.idVolume = :idVolume ", volumeOriginal.getIdVolume() );
		
		// The count is read as a Number and compared as a long.
		Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return count.longValue() == 1L;
	}

	/**
	 * Returns every PedidoVolume attached to any batch of the given volume, with no other filter.
	 */
	public List<PedidoVolume> buscaPedidosVolumes(Volume volumeOriginal) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select pevo ");
		hql.append("from PedidoVolume pevo ");
		hql.append("inner join pevo.volumeBatch voba ");
		hql.append("inner join voba.volume volu ");
		hql.append("where volu.idVolume = :idVolume ", volumeOriginal.getIdVolume() );
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Deletes the links one at a time in list order; an empty list does nothing.
	 */
	public void deletarPedidosVolumes(List<PedidoVolume> pedidosVolumes) {
		for(PedidoVolume pedidoVolume : pedidosVolumes){
			dao.delete(pedidoVolume);
		}
	}

	/**
	 * Saves the links one at a time in list order; an empty list does nothing.
	 */
	public void savePedidosVolumes(List<PedidoVolume> pedidosVolumes) {
		for(PedidoVolume pedidoVolume : pedidosVolumes){
			dao.save(pedidoVolume);
		}
	}

	/**
	 * Returns one balance per batch of the split's original volume. Only movements with situation
	 * 'N', flag 'S', a date on or before the split date and a location of the split's company are
	 * counted. There is no having clause, so zero and negative balances are returned too. Example:
	 * E 8 and a non-E 8 give saldoPrincipal 0.
	 */
	public List<DesmembradorVolumeSaldoVolumeBatchDTO> pesquisaSaldoVolumeOrigem(DesmembradorVolume desmembradorVolume) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select voba.idBatch as idVolumeBatch ");
		hql.append(", sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) as saldoPrincipal ");
		hql.append(", sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE -moes.qtMovimentoGer END) as saldoGerencial ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join moes.batch as voba ");
		hql.append("inner join voba.volume as volu ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		hql.append("and moes.dtMovimento  <= :dtMovimento ", desmembradorVolume.getDtDesmembramento() );
		hql.append("and empr.cdEmpresa = :cdEmpresa ", desmembradorVolume.getEmpresa().getCdEmpresa() );
		hql.append("and volu.idVolume = :idVolume ", desmembradorVolume.getVolumeOriginal().getIdVolume() );
		// Grouping by batch id gives one DTO per batch, filled by the aliases idVolumeBatch,
		// saldoPrincipal and saldoGerencial.
		hql.append("group by voba.idBatch ");
		
		return dao.namedQuery(DesmembradorVolumeSaldoVolumeBatchDTO.class, hql.toString(), hql.toNamedParameters());
	}

}
