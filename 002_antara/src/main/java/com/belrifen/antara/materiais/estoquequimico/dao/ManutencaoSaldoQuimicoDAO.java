/*
 * Reports stock balances at a given date for products in categories 'Q' and 'O', grouped per
 * product, units of measure and chemical batch. The date, company and optional filter fields are
 * bound as named parameters, and each row fills a SaldoProdutoDetalheDTO.
 */
package com.belrifen.antara.materiais.estoquequimico.dao;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.antara.materiais.estoquequimico.domain.ManutencaoSaldoQuimicoFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ManutencaoSaldoQuimicoDAO {

	@Resource
	private DaoManager dao;

	/**
	 * The filter's date and company are required; product, location, internal/external,
	 * own/third-party and batch are added only when set.
	 */
	public  List<SaldoProdutoDetalheDTO> getSaldoQuimicosEOutros( ManutencaoSaldoQuimicoFilter filter ){
		HQLBuilder hql = new HQLBuilder();

		hql.append( "select prod as produto ");
		hql.append( ", sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) as qtEstoque "  );
		hql.append( ", sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE -moes.qtMovimentoGer END) as qtEstoqueGer " );
		hql.append( ", unme.cdUnidadeMedida as cdUnidadeMedida " );
		hql.append( ", unmg.cdUnidadeMedida as cdUnidadeMedidaGer " );
		hql.append( ", chem.idChemicalBatch as idChemicalBatch " );
		hql.append( ", chem.nrChemicalBatch as nrChemicalBatch " );
		hql.append( ", chem.nrAno as nrAnoChemicalBatch " );
		hql.append( ", chem.nrLoteFornecedor as nrLoteFornecedorChemicalBatch " );

		hql.append( "from MovimentoEstoque moes ");

		hql.append( "inner join moes.produto prod ");
		hql.append( "inner join prod.unidadeMedida unme ");
		hql.append( "inner join prod.unidadeMedidaGerencial unmg ");
		hql.append( "inner join moes.localizacaoEstoque loes ");
		// The left join keeps movements that have no chemical batch; they sum into one row per
		// product with null batch fields.
		hql.append( "left join moes.chemicalBatch chem ");

		hql.append( "where moes.dmSituacao = 'N' ");
		hql.append( "and moes.dmAtualizaQtde = 'S' ");
		hql.append( "and prod.dmCategoriaProduto in ('Q','O') ");

		// Only movements on or before dtSaldo are summed, which gives the balance as of that date.
		hql.append( "and moes.dtMovimento <= :dtSaldo ", filter.getDtSaldo() );
		hql.append( "and loes.empresa.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa() );

		if( filter.getProduto() != null )
		hql.append( "and prod.cdProduto = :cdProduto ", filter.getProduto().getCdProduto() );

		if( filter.getLocalizacaoEstoque() != null )
		hql.append( "and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ", filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque() );

		if( filter.getInternoExterno() != null )
		hql.append( "and loes.internoExterno = :tipoLocalizacao ", filter.getInternoExterno() );

		if( filter.getProprioTerceiro() != null )
		hql.append( "and loes.proprioTerceiro = :tipoEstoque ", filter.getProprioTerceiro() );

		if( filter.getChemicalBatch() != null )
		hql.append( "and chem.idChemicalBatch = :idChemicalBatch ", filter.getChemicalBatch().getIdChemicalBatch() );

		// The unit codes and batch columns are grouped along with every Produto column, so each
		// product yields one row per batch, with one more row for movements that have no batch.
		hql.append( "group by unme.cdUnidadeMedida " );
		hql.append( ", unmg.cdUnidadeMedida " );
		hql.append( ", chem.idChemicalBatch " );
		hql.append( ", chem.nrChemicalBatch " );
		hql.append( ", chem.nrAno " );
		hql.append( ", chem.nrLoteFornecedor " );
		hql.append( ", " );
		hql.append( dao.createGroupByForBean( Produto.class, "prod" ));

		// Only groups with a positive main balance are kept: entries of 5 and an exit of 5 give 0
		// and the row is dropped.
		hql.append( " having sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) > 0.0 " );

		hql.append( " order by prod.cdProduto, chem.nrChemicalBatch " );

		return dao.namedQuery(SaldoProdutoDetalheDTO.class, hql.toString(), hql.toNamedParameters() );
	}
}
