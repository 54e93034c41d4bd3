/*
 * Reads and writes the versions of a MotivoDesclassificacao through HQL on the shared DaoManager.
 * Versions are linked to their motive by id and ordered by dtHrVersao. The methods save one
 * version, find the version in force at a moment, list all versions chronologically, and
 * bulk-delete every version of a motive.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.geral.dao.VersaoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoDesclassificacaoVersao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

@AntaraRepository
public class MotivoDesclassificacaoVersaoDAO implements VersaoDAO<MotivoDesclassificacaoVersao, MotivoDesclassificacao>
{
	@Resource
	private DaoManager dao;

	@Override
	public void save( MotivoDesclassificacaoVersao motivoDesclassificacaoVersao )
	{
		dao.save( motivoDesclassificacaoVersao );
	}

	/**
	 * The subquery finds the latest dtHrVersao not after dataHora, and the outer query returns the
	 * version with that timestamp. With versions at 08:00 and 10:00 and dataHora 09:00, the 08:00
	 * one is returned. When dataHora is null, the latest version overall is returned. When no
	 * version qualifies, the result is null.
	 */
	@Override
	public MotivoDesclassificacaoVersao getVersaoEmVigorNaDataHora( MotivoDesclassificacao motivoDesclassificacao, LocalDateTime dataHora )
	{
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append( "select mdve  " );
		hql.append( " from MotivoDesclassificacaoVersao as mdve inner join mdve.motivoDesclassificacao as mode " );
		hql.append( " where mode.idMotivoDesclassificacao = ? " );
		params.add( motivoDesclassificacao.getIdMotivoDesclassificacao() );

		hql.append( " and mdve.dtHrVersao = ( " );
		hql.append( "\tselect max(v.dtHrVersao)  " );
		hql.append( "\tfrom MotivoDesclassificacaoVersao as v inner join v.motivoDesclassificacao as m " );
		hql.append( "\twhere m.idMotivoDesclassificacao = ? " );
		// The same id is bound a second time for the subquery's placeholder; params must be added
		// in the order the ? marks appear in the text.
		params.add( motivoDesclassificacao.getIdMotivoDesclassificacao() );

		if( dataHora != null )
		{
			hql.append( " and v.dtHrVersao <= ? " );
			params.add( dataHora );
		}

		hql.append( "\t) " );

		// If two versions share the winning timestamp, the one with the highest id comes first and
		// is returned.
		hql.append( " order by mdve.idMotivoDesclassificacaoVersao desc " );

		List<MotivoDesclassificacaoVersao> queryResult = dao.query( hql.toString(), params.toArray() );

		return queryResult.size() > 0 ? queryResult.get( 0 ) : null;
	}

	@Override
	public List<MotivoDesclassificacaoVersao> getVersoesFromVersionavel( MotivoDesclassificacao motivoDesclassificacao )
	{
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append( "select mdve  " );
		hql.append( " from MotivoDesclassificacaoVersao as mdve inner join mdve.motivoDesclassificacao as mode  " );
		hql.append( " where mode.idMotivoDesclassificacao = ? " );
		params.add( motivoDesclassificacao.getIdMotivoDesclassificacao() );

		// Versions come back in ascending dtHrVersao order, oldest first.
		hql.append( " order by mdve.dtHrVersao " );

		List<MotivoDesclassificacaoVersao> queryResult = dao.query( hql.toString(), params.toArray() );

		// Each version's motive and group are initialized before returning, so callers get those
		// associations already loaded.
		for( MotivoDesclassificacaoVersao versao : queryResult )
		{
			dao.initialize( versao.getMotivoDesclassificacao() );
			dao.initialize( versao.getGrupoDesclassificacao() );
		}

		return queryResult;
	}

	@Override
	public void deleteVersoes( MotivoDesclassificacao motivoDesclassificacao )
	{
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		// A single bulk HQL delete removes every version of the motive by id without loading them.
		hql.append( "delete from MotivoDesclassificacaoVersao as mdve  " );
		hql.append( " where mdve.motivoDesclassificacao.idMotivoDesclassificacao = ? " );
		params.add( motivoDesclassificacao.getIdMotivoDesclassificacao() );

		dao.delete( hql.toString(), params.toArray() );
	}
}
