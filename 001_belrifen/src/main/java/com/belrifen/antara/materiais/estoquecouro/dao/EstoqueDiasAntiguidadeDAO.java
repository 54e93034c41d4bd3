/*
 * Builds and runs one HQL aggregate query that returns stock balances for products of category
 * 'C', grouped by the batch's stock-entry date, product, stock location and unit of measure. Each
 * selected movement adds its quantity when dmMovimento is 'E', subtracts it when 'S', and adds
 * nothing unless dmAtualizaQtde is 'S'. Every optional filter field that is set appends one
 * condition to the shared hql buffer and puts its value into the shared parameters map under the
 * name that condition uses. The query then runs through DaoManager and returns the results as
 * EstoqueDiasAntiguidadeDTO objects.
 */
package com.belrifen.antara.materiais.estoquecouro.dao;

import com.belrifen.antara.enums.DataFiltroEnum;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.EstoqueDiasAntiguidadeDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.EstoquePorDiasAntiguidadeFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

@AntaraService
public class EstoqueDiasAntiguidadeDAO {

	@Resource
	private DaoManager dao;
	
	@Resource
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	
	/**
	 * The data argument is the cut-off date, and the date filter chosen in filter decides which
	 * column it is compared against.
	 */
	public List<EstoqueDiasAntiguidadeDTO> consultaSaldo(EstoquePorDiasAntiguidadeFilter filter, LocalDate data) {
		HQLRangeParser parser = new HQLRangeParser();
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select  ");
		// The principal mode sums qtMovimento in the product's main unit, and the other mode sums
		// qtMovimentoGer in its gerencial unit. For example, entries of 10 and 4 and an exit of 3,
		// all flagged 'S', give a balance of 11.
		if(PrincipalGerencial.PRINCIPAL.equals(filter.getPrincipalGerencial())){
			hql.append("	sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
	        hql.append("	THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
	        hql.append("		WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
	        hql.append("			END) ");
	        hql.append("		ELSE 0 ");
	        hql.append("	END) as  quantidade ");
	        hql.append("	,unme as unidadeMedida ");
		}else{
			hql.append("	sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
			hql.append("			WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
			hql.append(" 		END) ");
			hql.append(" 	ELSE 0 ");
			hql.append(" 	END) as quantidade ");
			hql.append(" 	,unge as unidadeMedida ");
		}
		hql.append("	,batc.dtEntradaEstoque as data ");
		hql.append("	,prod as produto ");
		hql.append("	,loes as localizacaoEstoque ");
		hql.append(" from MovimentoEstoque as moes  ");
		hql.append(" 	inner join moes.localizacaoEstoque as loes  ");
		hql.append(" 	inner join moes.empresa as empr ");
		hql.append(" 	left join moes.batch as batc ");
		hql.append(" 	left join batc.loteExpediente as loex ");
		hql.append(" 	left join loex.expediente as expe ");
		hql.append(" 	left join expe.pessoaFornecedor as pefo ");
		hql.append("    left join batc.volume as volu ");
		hql.append("    left join volu.posicaoDeposito as pode ");
		hql.append("    left join loes.deposito as depo ");
		hql.append(" 	inner join loes.empresa as loesEmpr ");
		hql.append(" 	inner join moes.produto as prod  ");
		hql.append(" 	inner join prod.unidadeMedida as unme ");
		hql.append(" 	inner join prod.unidadeMedidaGerencial as unge ");
		hql.append("    left join batc.batchOrigem as batchOrigem ");
		hql.append("    left join batchOrigem.ordemProducao as opOrigem ");
		hql.append(" 	left join batc.ordemProducao as orpr ");
		hql.append(" 	left join orpr.tipoOrdemProducao as tiop ");
		hql.append(" 	left join orpr.letraAno as lean ");
		// The empresa, internoExterno and proprioTerceiro conditions are always added, so these
		// three values go into the map on every call.
		hql.append(" where prod.dmCategoriaProduto = 'C' and empr = :empresa ");
		parameters.put("empresa", filter.getEmpresa());

		// Requires the location to belong to the same company as the movement.
		hql.append(" 	and loesEmpr = empr ");
		hql.append(" 	and loes.internoExterno = :internoExterno ");
		parameters.put("internoExterno", filter.getInternoExterno());
		
		hql.append(" 	and loes.proprioTerceiro = :proprioTerceiro ");
		parameters.put("proprioTerceiro", filter.getProprioTerceiro());
		
		
		if(PrincipalGerencial.PRINCIPAL.equals(filter.getPrincipalGerencial())){
			hql.append(" 	and unme.dmTipoMedida = :dmTipoMedida ");
		}else{
			hql.append(" 	and unge.dmTipoMedida = :dmTipoMedida ");
		}
		// filter.getUnMedConversao() is dereferenced here without a check, so it must not be null.
		parameters.put("dmTipoMedida", filter.getUnMedConversao().getDmTipoMedida());
		
		if(null!= filter.getLocalizacaoEstoque()){
			// The chosen location is expanded into its analytic locations, and HQLUtil.hugeInHQL
			// appends a condition on loes over that list, adding its values to parameters.
			List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = this.localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticas(filter.getLocalizacaoEstoque());
			HQLUtil.hugeInHQL(localizacoesEstoquesAnaliticas, "loes", hql, parameters, "localizacoesEstoque");
		}
		
		if (filter.getCdsProdutos() != null) {
			// The product-code text is handed to HQLRangeParser, which builds the condition on
			// prod.cdProduto.
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if(null != filter.getVolume()){
			hql.append(" 	and volu = :volume ");
			parameters.put("volume", filter.getVolume());
		}
		
		if(null != filter.getOrdemProducao()){
			// A movement matches when its batch was produced by the order, or when the batch it
			// came from was.
			hql.append(" 	and (orpr = :ordemProducao or opOrigem = :ordemProducao) ");
			parameters.put("ordemProducao", filter.getOrdemProducao());
		}
		
		if(filter.possuiDetalhes()){
			// Each detail gets its own numbered parameter, so ids {4, 9} become :idDetalhe1 and
			// :idDetalhe2. The subqueries are joined with "and", so a product must have every
			// chosen detail.
			Integer parameterNameAdd = 1;
        	final Set<Integer> idsDetalhes = filter.getIdsDetalhes();
        	for(Integer idDetalhe : idsDetalhes){
        		hql.append(" and prod.cdProduto in (select prod2.cdProduto from ProdutoDetalhe as prde2 " +
        				"inner join prde2.produto as prod2 " +
        				"inner join prde2.detalheCaracteristica as deca2 where deca2.idDetalheCaracteristica = :idDetalhe"+parameterNameAdd+" ) ");
        		parameters.put("idDetalhe"+parameterNameAdd, idDetalhe);
        		parameterNameAdd++;
        	}
        }
		
		if(null != filter.getPais()){
			// Rows with no expediente, or with no ordemProducao, still pass the pais check on that
			// side.
			hql.append(" 	and ((expe is null or expe.pais = :pais ) and (orpr is null or orpr.pais = :pais )) ");
			parameters.put("pais", filter.getPais());
		}
		
		if(null != filter.getDeposito()){
			// depo comes from a left join, so this equality drops the movements whose location has
			// no deposit.
			hql.append(" 	and depo.idDeposito = :deposito ");
			parameters.put("deposito", filter.getDeposito().getIdDeposito());
		}
		
		// A null date filter or DATA_ENTRADA compares data with the entry date. DATA_RECEBIMENTO
		// and DATA_SALDO compare it with the receipt date or the movement date instead. Any other
		// value adds no date condition.
		if(null != filter.getPorQualDataFiltrar() && !DataFiltroEnum.DATA_ENTRADA.equals(filter.getPorQualDataFiltrar())){
			if (DataFiltroEnum.DATA_RECEBIMENTO.equals(filter.getPorQualDataFiltrar())) {
				hql.append(" and batc.dtRecebimento <= :dtRecebimento ");
				parameters.put("dtRecebimento", data);
			}else
			if (DataFiltroEnum.DATA_SALDO.equals(filter.getPorQualDataFiltrar())) {
				hql.append(" and moes.dtMovimento <= :dtFinal ");
				parameters.put("dtFinal", data);
			}
		}else{
			hql.append(" and batc.dtEntradaEstoque <= :dtEntradaEstoque ");
			// The entry-date parameter is passed as the start of that day (00:00) rather than as a
			// plain date.
			parameters.put("dtEntradaEstoque", data.toLocalDateTime(new LocalTime(0, 0)));
		}
		
		// The group by repeats every column of each entity in the select, and the unit alias must
		// follow the same principal or gerencial choice as the select.
		hql.append(" group by  batc.dtEntradaEstoque, ");
		hql.append(dao.createGroupByForBean(Produto.class, "prod")).append(",");
		hql.append(dao.createGroupByForBean(LocalizacaoEstoque.class, "loes")).append(",");
		if(PrincipalGerencial.PRINCIPAL.equals(filter.getPrincipalGerencial())){
			hql.append(dao.createGroupByForBean(UnidadeMedida.class, "unme"));
		}else{
			hql.append(dao.createGroupByForBean(UnidadeMedida.class, "unge"));
		}
		// In both modes, only groups whose balance computed from qtMovimento is greater than zero
		// are kept.
		hql.append("having	(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("					            WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("				          END) ");
		hql.append("		            ELSE 0 ");
		hql.append("		       END) > 0 )");

		return this.dao.namedQuery(EstoqueDiasAntiguidadeDTO.class, hql.toString(), parameters);
	}
}
