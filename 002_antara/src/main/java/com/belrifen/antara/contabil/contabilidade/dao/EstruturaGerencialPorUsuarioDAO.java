/*
 * Repository for assignments of management structures to users, plus queries that read them back.
 * Besides save, load, delete and query-by-example, it lists a company's structures, a user's
 * assignments, and the users linked or not linked to given structure ids. It also checks whether a
 * user holds every structure in a set. Queries built with HQLBuilder bind named parameters from
 * the appended values, while the two range queries pass no bound parameters and rely on the filter
 * text from HQLRangeParser.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencialPorUsuario;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencialPorUsuarioPermissoesUsuarioView;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencialPorUsuarioView;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class EstruturaGerencialPorUsuarioDAO{

	@Resource
	private DaoManager	dao;

	public EstruturaGerencialPorUsuario save(final EstruturaGerencialPorUsuario bean){
		this.dao.save(bean);

		return bean;
	}

	public EstruturaGerencialPorUsuario load(final Integer idEstruturaGerencialUsuario){
		return this.dao.load(EstruturaGerencialPorUsuario.class, idEstruturaGerencialUsuario);
	}

	public void delete(final EstruturaGerencialPorUsuario bean){
		this.dao.delete(bean);
	}

	public List<EstruturaGerencialPorUsuario> queryByExample(final EstruturaGerencialPorUsuario example){
		final List<EstruturaGerencialPorUsuario> found = this.dao.queryByExample(EstruturaGerencialPorUsuario.class, example);

		return found;
	}

	/**
	 * Lists structures that have at least one EstruturaEmpresa row for the company, ordered by
	 * edited code. The column aliases are the names under which values reach
	 * EstruturaGerencialPorUsuarioView.
	 */
	public List<EstruturaGerencialPorUsuarioView> getEstruturas(final Empresa empresa){
		final HQLBuilder hql = new HQLBuilder();

		hql.append(" select                                                  ");
		hql.append("       esge.idEstruturaGerencial as idEstruturaGerencial ");
		hql.append("     , esge.cdEstruturaEditado as cdEstruturaEditado ");
		hql.append("     , esge.dsEstruturaGerencial as dsEstruturaGerencial ");
		hql.append("     , esge.tpAnaliticoSintetico as analiticoSintetico ");
		hql.append(" from EstruturaGerencial as esge  ");

		hql.append(" where exists (select estruturasEmpresas  ");
		hql.append("               from EstruturaEmpresa as estruturasEmpresas  ");
		hql.append("              where estruturasEmpresas.estruturaGerencial = esge  ");
		hql.append("              and estruturasEmpresas.empresa.cdEmpresa = :cdEmpresaFilter ) ",
				empresa.getCdEmpresa());

		hql.append(" order by esge.cdEstruturaEditado ");

		final List<EstruturaGerencialPorUsuarioView> found = this.dao.namedQuery(EstruturaGerencialPorUsuarioView.class, hql.toString(),
				hql.toNamedParameters());

		return found;
	}

	/**
	 * Returns one row per assignment of the user, carrying the assignment id, the structure id and
	 * the structure entity itself.
	 */
	public List<EstruturaGerencialPorUsuarioPermissoesUsuarioView> getPermissoesUsuario(final UsuarioAntara usuario){
		final HQLBuilder hql = new HQLBuilder();

		hql.append(" select  ");
		hql.append("  estr.idEstruturaGerencialUsuario as idEstruturaGerencialUsuario ");
		hql.append(" , esger.idEstruturaGerencial as idEstruturaGerencial ");
		hql.append(" , esger as estruturaGerencial ");
		hql.append(" from EstruturaGerencialPorUsuario as estr ");
		hql.append(" inner join estr.usuario as usu ");
		hql.append(" inner join estr.estruturaGerencial as esger ");
		hql.append(" where usu.idUsuario= :idUsuarioFilter ", usuario.getIdUsuario());

		final List<EstruturaGerencialPorUsuarioPermissoesUsuarioView> permissions = this.dao.namedQuery(
				EstruturaGerencialPorUsuarioPermissoesUsuarioView.class, hql.toString(), hql.toNamedParameters());

		return permissions;
	}

	/**
	 * Returns the users assigned to the given structure id, one entry per matching assignment row.
	 */
	public List<UsuarioAntara> getUsuariosRelacionadosParaEstaEstrutura(final Integer idEstruturaGerencial){

		final HQLBuilder hql = new HQLBuilder();
		final List<Object> params = new ArrayList<>();

		hql.append(" select usu ");
		hql.append(" from EstruturaGerencialPorUsuario as estr ");
		hql.append(" inner join estr.usuario as usu ");
		hql.append(" inner join estr.estruturaGerencial as esger ");

		hql.append(" where ");
		hql.append(" esger.idEstruturaGerencial = ? ");
		params.add(idEstruturaGerencial);

		final List<UsuarioAntara> found = this.dao.query(hql.toString(), params.toArray());

		return found;
	}

	/**
	 * The caller's list is changed: it gains -1 on each call. params stays empty because the
	 * filter text from parser.hql() is sent with no bound values. A user assigned to several
	 * listed structures appears once per assignment.
	 */
	public List<UsuarioAntara> getUsuariosRelacionadosParaEstruturasId(final List<Integer> idsEstruturasPais){

		// keeps the id list non-empty for the range filter
		idsEstruturasPais.add(-1);

		final List<Object> params = new ArrayList<>();

		final StringBuffer hql = new StringBuffer();

		hql.append(" select usu ");
		hql.append(" from EstruturaGerencialPorUsuario as estr ");
		hql.append(" inner join estr.usuario as usu ");
		hql.append(" inner join estr.estruturaGerencial as esger ");

		hql.append(" where 1=1 ");

		final HQLRangeParser parser = new HQLRangeParser();

		parser.parse("esger.idEstruturaGerencial", idsEstruturasPais, true);
		hql.append(" and ").append(parser.hql());

		final List<UsuarioAntara> found = this.dao.query(hql.toString(), params.toArray());

		return found;
	}

	/**
	 * Returns users with no assignment to any listed structure id. The range filter sits inside
	 * the subquery, which is closed only after it, so it restricts the excluded ids and not the
	 * outer users. The caller's list also gains -1 here.
	 */
	public List<UsuarioAntara> getUsuariosNaoRelacionadosParaEstruturasId(final List<Integer> idsEstruturasPais){

		// keeps the id list non-empty for the range filter
		idsEstruturasPais.add(-1);

		final List<Object> params = new ArrayList<>();

		final StringBuffer hql = new StringBuffer();

		hql.append(" select usua from UsuarioAntara as usua ");
		hql.append(" where usua.idUsuario not in ( ");

		hql.append("      select usu.idUsuario ");
		hql.append("      from EstruturaGerencialPorUsuario as estr ");
		hql.append("      inner join estr.usuario as usu ");
		hql.append("      inner join estr.estruturaGerencial as esger ");

		hql.append(" where 1=1 ");

		final HQLRangeParser parser = new HQLRangeParser();

		parser.parse("esger.idEstruturaGerencial", idsEstruturasPais, true);
		hql.append(" and ").append(parser.hql());
		hql.append("   ) ");

		final List<UsuarioAntara> found = this.dao.query(hql.toString(), params.toArray());

		return found;
	}

	/**
	 * Counts the user's assignments whose structure id is in the collection and compares that
	 * count to the number of distinct ids, so duplicates in the input do not count twice. For ids
	 * {3, 5, 5} the target is 2: assignments to 3 and 5 give a count of 2 and return true, while
	 * an assignment to 3 alone gives 1 and returns false.
	 */
	public boolean possuiPermissoesParaTodasEstruturasGerenciais(final UsuarioAntara usuarioAntara,
			final Collection<Integer> estruturasGerenciais){
		final HQLBuilder hql = new HQLBuilder().append(" SELECT COUNT(*) ").append(" FROM EstruturaGerencialPorUsuario egpu ")
				.append(" WHERE egpu.usuario = :usuario ", usuarioAntara)
				.append(" AND egpu.estruturaGerencial.id IN :estruturaGerencial ", estruturasGerenciais);

		final Number encontrados = (Number)this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return encontrados.intValue() == new HashSet<>(estruturasGerenciais).size();
	}
}
