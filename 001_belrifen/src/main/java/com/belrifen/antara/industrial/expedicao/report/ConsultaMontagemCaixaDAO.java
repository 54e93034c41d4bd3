/*
 * Runs the box-assembly report query, returning one ConsultaMontagemCaixaView per assembled item.
 * It joins each item to its volume, its box and the box's packaging and destination location. The
 * route item, order item, product and both units of measure are joined optionally. The date range
 * is always applied. Status, destination, box number and destination location are added only when
 * the filter holds them, and each is bound as a named parameter through HQLBuilder.
 */
package com.belrifen.antara.industrial.expedicao.report;

import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

@AntaraRepository
public class ConsultaMontagemCaixaDAO extends HibernateDaoManager {
	
	public List<ConsultaMontagemCaixaView> getReportData(ConsultaMontagemCaixaFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append( "select   moca.idMontagemCaixa     as idMontagemCaixa        " );
		hql.append( "       , moca.nrCaixa             as nrVolumeCaixa          " );
		hql.append( "       , moca.nrAnoCaixa          as nrAnoVolumeCaixa       " );
		hql.append( "       , embaMoca.cdEmbalagem     as cdEmbalabemVolumeCaixa " );
		hql.append( "       , moca.dtMontagemCaixa     as dtMontagemCaixa        " );
		hql.append( "       , moca.dmSituacao          as dmSituacao             " );
		hql.append( "       , moca.dmDestinoCaixa      as dmDestinoCaixa         " );
		hql.append( "       , volu.idVolume            as idVolume               " );
		hql.append( "       , volu.nrVolume            as nrVolumeItem           " );
		hql.append( "       , volu.nrAno               as nrAnoVolumeItem        " );
		hql.append( "       , emba.cdEmbalagem         as cdEmbalabemVolumeItem  " );
		hql.append( "       , itmc.quantidadePrincipal as qtPrincipal            " );
		hql.append( "       , unme.cdUnidadeMedida     as cdUnidadeMedida        " );
		hql.append( "       , itmc.quantidadeGerencial as qtGerencial            " );
		hql.append( "       , unmg.cdUnidadeMedida     as cdUnidadeMedidaGer     " );
		hql.append( "       , prod.cdProduto           as cdProduto              " );
		hql.append( " from ItemMontagemCaixa itmc                    " );
		// These inner joins drop any item whose volume, volume packaging, box, box packaging or
		// box destination location is missing.
		hql.append( " inner join itmc.volume volu                    " );
		hql.append( " inner join volu.embalagem emba                 " );
		hql.append( " inner join itmc.montagemCaixa moca             " );
		hql.append( " inner join moca.embalagem embaMoca             " );
		hql.append( " inner join moca.localizacaoEstoqueDestino loes " );
		// Left joins keep items that have no route item, order item, product or unit. For those
		// rows cdProduto and the unit and quantity codes coming from these joins are null.
		hql.append( " left  join itmc.roteiroItemPedido roip         " );
		hql.append( " left  join roip.itemPedido itpe                " );
		hql.append( " left  join itpe.produto prod                   " );
		hql.append( " left  join prod.unidadeMedida unme             " );
		hql.append( " left  join prod.unidadeMedidaGerencial unmg    " );
		// Passing a value with the fragment makes HQLBuilder bind it to the named parameter. Both
		// date bounds are always added, unlike the optional criteria below.
		hql.append( " where moca.dtMontagemCaixa between :dtInicial " , filter.getDtInicial() );
		hql.append( "   and :dtFinal ", filter.getDtFinal() );

		if(filter.getSituacaoCaixa() != null){
			hql.append( "   and moca.dmSituacao = :dmSituacao ", filter.getSituacaoCaixa()  );
		}

		if(filter.getDestinoCaixa() != null){
			hql.append( "   and moca.dmDestinoCaixa = :dmDestino ", filter.getDestinoCaixa()  );
		}

		if(filter.getVolume() != null){
			// The filter's volume is matched against the box number and year, not the item's own
			// volume. For example, a volume numbered 15 of year 7 selects box 15-7.
			hql.append( "   and moca.nrCaixa = :nrCaixa ", filter.getVolume().getNrVolume()  );
			hql.append( "   and moca.nrAnoCaixa = :nrAno ", filter.getVolume().getNrAno()  );
		}

		if(filter.getLocalizacaoEstoqueDestino() != null){
			// Only the id of the chosen location is used to match the box destination.
			hql.append( "   and loes.idLocalizacaoEstoque = :idLocalizacaoEstoqueDestino ", filter.getLocalizacaoEstoqueDestino().getIdLocalizacaoEstoque()  );
		}
		
		// Sorting by box id first keeps all items of one box together, ordered by volume number.
		hql.append( " order by  moca.idMontagemCaixa, volu.nrVolume ");
		
		// The select aliases match the property names of ConsultaMontagemCaixaView, which is how
		// namedQuery can fill each view from a row.
		return namedQuery( ConsultaMontagemCaixaView.class, hql.toString(), hql.toNamedParameters() );
	}
}
