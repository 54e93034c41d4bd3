/*
 * Stores and loads EncerramentoMultiplasOps records, either by id or by example with an optional
 * closing-date range, newest first. Loaded records can be passed through initialize, which walks
 * their associations and hands each one to dao.initialize. Some associations are touched by
 * calling toFormattedString on them. With the item flag set, the walk continues into every
 * EncerramentoOP, its production order's opening items and its closing items and marks. Lookup by
 * id skips initialize entirely when the flag is false, whereas every queryByExample result is
 * always initialized at least at header level.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOPMarca;
import com.belrifen.antara.materiais.estoquecouro.domain.EncerramentoMultiplasOps;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class EncerramentoMultiplasOpsDAO
{

	@Resource
	protected DaoManager dao;

	public void save ( EncerramentoMultiplasOps encerramentoMultiplasOps )
	{
		dao.save ( encerramentoMultiplasOps );
	}

	public EncerramentoMultiplasOps getWithItensInitialized ( Integer idEncerramentoMultiplasOps )
	{
		return get ( idEncerramentoMultiplasOps, true );
	}

	public EncerramentoMultiplasOps getItensNotInitialized ( Integer idEncerramentoMultiplasOps )
	{
		return get ( idEncerramentoMultiplasOps, false );
	}

	/**
	 * With the flag false, the loaded record is returned without any initialize call, not even for
	 * classificador or empresa.
	 */
	public EncerramentoMultiplasOps get ( Integer idEncerramentoMultiplasOps, boolean doInitializeOnItens )
	{
		EncerramentoMultiplasOps bean = dao.load ( EncerramentoMultiplasOps.class, idEncerramentoMultiplasOps );

		if ( doInitializeOnItens )
		{
			initialize ( bean, doInitializeOnItens );
		}

		return bean;
	}

	public List< EncerramentoMultiplasOps > queryByExampleItensInitialized ( EncerramentoMultiplasOps example )
	{
		return queryByExample ( example, true, null, null );
	}

	public List< EncerramentoMultiplasOps > queryByExampleItensNotInitialized ( EncerramentoMultiplasOps example )
	{
		return queryByExample ( example, false, null, null );
	}

	public List< EncerramentoMultiplasOps > queryByExampleItensNotInitialized ( EncerramentoMultiplasOps example, LocalDate dtInicial, LocalDate dtFinal )
	{
		return queryByExample ( example, false, dtInicial, dtFinal );
	}

	public List< EncerramentoMultiplasOps > queryByExample ( EncerramentoMultiplasOps example, boolean doInitializeOnItens, LocalDate dtInicial, LocalDate dtFinal )
	{
		List< Object > params = new ArrayList< Object >( );

		StringBuilder hql = new StringBuilder( );
		hql.append ( " select emop " );
		hql.append ( " from EncerramentoMultiplasOps emop " );

		// createWhere builds the where clause from the example and appends its values to params.
		// The date values must therefore be added after this call so they line up with the
		// placeholders that follow.
		hql.append ( dao.createWhere ( EncerramentoMultiplasOps.class, example, "emop", params ) );

		// The range is applied only when both bounds are given; a single bound is ignored.
		if ( dtInicial != null && dtFinal != null )
		{
			hql.append ( " and emop.dtEncerramento between ? and ? " );
			params.add ( dtInicial );
			params.add ( dtFinal );
		}

		hql.append ( " order by emop.dtEncerramento DESC " );

		List< EncerramentoMultiplasOps > queryResult = dao.query ( hql.toString ( ), params.toArray ( ) );

		for ( EncerramentoMultiplasOps encerramentoMultiplasOps : queryResult )
		{
			initialize ( encerramentoMultiplasOps, doInitializeOnItens );
		}

		return queryResult;
	}

	/**
	 * Classificador and volume are null-checked, but empresa is not. A record with a null empresa
	 * fails with a NullPointerException at the toFormattedString call.
	 */
	public void initialize ( EncerramentoMultiplasOps encerramentoMultiplasOps, boolean doInitializeOnItens )
	{
		// Classificador pode estar nulo

		if ( encerramentoMultiplasOps.getClassificador ( ) != null )
		{
			dao.initialize ( encerramentoMultiplasOps.getClassificador ( ).toFormattedString ( ) );
		}

		dao.initialize ( encerramentoMultiplasOps.getEmpresa ( ).toFormattedString ( ) );

		dao.initialize ( encerramentoMultiplasOps.getPalletMedidora ( ) );

		// Volume pode estar nulo

		if ( encerramentoMultiplasOps.getVolume ( ) != null )
		{
			dao.initialize ( encerramentoMultiplasOps.getVolume ( ).toFormatedString ( ) );

			dao.initialize ( encerramentoMultiplasOps.getVolume ( ).getEmbalagem ( ) );

			dao.initialize ( encerramentoMultiplasOps.getVolume ( ).getLinhaNumeracaoVolume ( ) );
		}

		if ( doInitializeOnItens )
		{
			// For each closing, the batch, production order and aberturaOP must be non-null,
			// because they are dereferenced without checks.
			for ( EncerramentoOP encerramentoOP : encerramentoMultiplasOps.getEncerramentosOps ( ) )
			{
				if ( encerramentoOP.getClassificador ( ) != null )
				{
					dao.initialize ( encerramentoOP.getClassificador ( ).toFormattedString ( ) );
				}

				dao.initialize ( encerramentoOP.getEmpresa ( ).toFormattedString ( ) );

				dao.initialize ( encerramentoOP.getLocalizacaoEstoque ( ) );
				dao.initialize ( encerramentoOP.getLocalizacaoEstoqueRegularizacao ( ) );

				dao.initialize ( encerramentoOP.getOperacaoEstoque ( ) );
				dao.initialize ( encerramentoOP.getOperacaoEstoqueRegularizacao ( ) );

				dao.initialize ( encerramentoOP.getOrdemProducaoBatch ( ).toFormattedString ( ) );
				dao.initialize ( encerramentoOP.getOrdemProducao ( ).getAnimalBase ( ) );
				dao.initialize ( encerramentoOP.getOrdemProducao ( ).getAberturaOP ( ) );
				dao.initialize ( encerramentoOP.getOrdemProducao ( ).getAberturaOP ( ).getItensAbertura ( ) );

				for ( ItemAberturaOP itemAberturaOP : encerramentoOP.getOrdemProducao ( ).getAberturaOP ( ).getItensAbertura ( ) )
				{
					dao.initialize ( itemAberturaOP );
					dao.initialize ( itemAberturaOP.getBatch ( ) );

					// Only batches of type LoteExpedienteBatch carry a loteExpediente, and the
					// instanceof check keeps the cast from throwing ClassCastException on other
					// batch types.
					if ( itemAberturaOP.getBatch ( ) instanceof LoteExpedienteBatch )
					{
						dao.initialize ( ( (LoteExpedienteBatch) itemAberturaOP.getBatch ( ) ).getLoteExpediente ( ) );
					}
				}

				for ( ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps ( ) )
				{
					// A closing item may have no batch, but its produto is dereferenced unchecked
					// and must be present.
					if ( itemEncerramentoOP.getBatch ( ) != null )
					{
						dao.initialize ( itemEncerramentoOP.getBatch ( ).toFormattedString ( ) );
					}

					dao.initialize ( itemEncerramentoOP.getLocalizacaoEstoqueDestino ( ) );

					dao.initialize ( itemEncerramentoOP.getOperacaoEstoque ( ) );

					dao.initialize ( itemEncerramentoOP.getProduto ( ).toFormattedString ( ) );
					dao.initialize ( itemEncerramentoOP.getProduto ( ).getUnidadeMedida ( ) );
					dao.initialize ( itemEncerramentoOP.getProduto ( ).getUnidadeMedidaGerencial ( ) );

					// Each mark item is initialized on its own, and only when the item has marks.
					if ( CollectionsUtil.isNotEmpty ( itemEncerramentoOP.getItensMarcaEncerramentoOP ( ) ) )
					{
						for ( ItemEncerramentoOPMarca itemEncerramentoOPMarca : itemEncerramentoOP.getItensMarcaEncerramentoOP ( ) )
						{
							dao.initialize ( itemEncerramentoOPMarca );
						}
					}
				}
			}
		}
	}
}
