package com.belrifen.antara.industrial.programacaoproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.UniquenessViolatedException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItemParada;
import com.belrifen.antara.industrial.programacaoproducao.report.TurnoItemRepView;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Business object for work shifts (Turno) and their per-weekday items. It loads shifts at two
 * depths: a basic one with company and items, and a programming one that adds stoppages and linked
 * shifts. It saves shifts with or without the code-uniqueness check and builds a blank week
 * template of items. It can copy one item's times onto the weekday items and offers lookups by id,
 * code and company.
 */
public class TurnoBO extends BOTemplate
{
	public Turno get(Integer id) throws AntaraException
	{
		Turno result = dao.load(Turno.class, id);
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getTurnosItens());
		return result;
	}

	/**
	 * Goes deeper than get: it also loads each item's stoppages and every linked shift with that
	 * shift's items and stoppages. Null collections are skipped at each level.
	 */
	public Turno getProgramacao(Integer id) throws AntaraException
	{
		Turno result = dao.load(Turno.class, id);
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getTurnosItens());
		for (TurnoItem turnoItem : result.getTurnosItens())
		{
			if (turnoItem.getTurnosItensParadas() != null)
			{
				dao.initialize(turnoItem.getTurnosItensParadas());
				for (TurnoItemParada turnoParada : turnoItem.getTurnosItensParadas())
				{
					dao.initialize(turnoParada);
				}
			}
		}
		if (result.getTurnosVinculos() != null)
		{
			dao.initialize(result.getTurnosVinculos());
			for (Turno turno : result.getTurnosVinculos())
			{
				dao.initialize(turno);
				if (turno.getTurnosItens() != null)
				{
					dao.initialize(turno.getTurnosItens());
					for (TurnoItem turnoItem : turno.getTurnosItens())
					{
						dao.initialize(turnoItem.getTurnosItensParadas());
					}
				}
			}
		}
		return result;
	}

	/**
	 * Forces the company and items of each returned shift to load. A null result is passed back
	 * unchanged.
	 */
	public List<Turno> queryByExample(Turno example) throws AntaraException
	{
		List<Turno> result = (List<Turno>) dao.queryByExample(Turno.class, example);
		if (result != null)
		{
			for (Turno turno : result)
			{
				dao.initialize(turno.getEmpresa());
				dao.initialize(turno.getTurnosItens());
			}
		}
		return result;
	}

	public void save(Turno turno) throws AntaraException
	{
		verificaUnicidade(turno);
		dao.save(turno);
	}

	/**
	 * Saves with no uniqueness check, unlike save. Code reached through this path must already
	 * hold a valid code.
	 */
	public void saveTurnoProgramacao(Turno turno) throws AntaraException
	{
		dao.save(turno);
	}

	/**
	 * Returns one row per TurnoItem together with its shift's fields. The filter is built from the
	 * Turno example on the turn alias, so only shift fields narrow the result.
	 */
	public List<TurnoItemRepView> reportQuery(Turno example) throws AntaraException
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select turn.cdTurno as cdTurno ");
		hql.append("      ,turn.nmTurno as nmTurno ");
		hql.append("      ,turn.dmSituacao as dmSituacao ");
		hql.append("      ,tuit.nrDiaInicio as nrDiaInicio ");
		hql.append("      ,tuit.nrDiaFim as nrDiaFim ");
		hql.append("      ,tuit.hrInicio as hrInicio ");
		hql.append("      ,tuit.hrFim as hrFim ");
		hql.append("      ,tuit.hrIntervaloInicial as hrIntervaloInicial ");
		hql.append("      ,tuit.hrIntervaloFinal as hrIntervaloFinal ");
		hql.append("      ,tuit.qtMinutos as qtMinutos ");
		hql.append("from TurnoItem as tuit ");
		hql.append("inner join tuit.turno as turn ");
		hql.append(dao.createWhereNamed(Turno.class, example, "turn", parameters));
		hql.append(" order by turn.cdTurno, turn.nmTurno ");
		return dao.namedQuery(TurnoItemRepView.class, hql.toString(), parameters);
	}

	/**
	 * Builds the template times from January 1, 1970 at 00:00:00 (month 0 is January), so every
	 * time field of the new items starts at midnight.
	 */
	public Turno criaNovoTurno(String usuarioLogado)
	{
		Calendar dtHrInicio = Calendar.getInstance();
		dtHrInicio.set(1970, 0, 1, 0, 0, 0);

		Turno novoTurno = new Turno();

		return this.criaTurnosItens(usuarioLogado, dtHrInicio, novoTurno);
	}

	/**
	 * Replaces any existing item list with seven items: weekday numbers "2" to "7" first, then
	 * "1". Start and end day are equal on each item, all four times equal dtHrInicio, minutes are
	 * 0, and each item points back to novoTurno. The shift is marked active ("A").
	 */
	public Turno criaTurnosItens(String usuarioLogado, Calendar dtHrInicio, Turno novoTurno)
	{
		novoTurno.setTurnosItens(new ArrayList<TurnoItem>());
		for (int i = 2; i < 8; i++)
		{
			TurnoItem item = new TurnoItem();
			item.setNrDiaInicio(String.valueOf(i));
			item.setNrDiaFim(String.valueOf(i));
			item.setHrInicio(dtHrInicio.getTime());
			item.setHrFim(dtHrInicio.getTime());
			item.setHrIntervaloInicial(dtHrInicio.getTime());
			item.setHrIntervaloFinal(dtHrInicio.getTime());
			item.setQtMinutos(new Integer(0));
			item.setUsuarioStamp(usuarioLogado);
			item.setTurno(novoTurno);

			novoTurno.setDmSituacao("A");
			novoTurno.getTurnosItens().add(item);
		}
		TurnoItem item = new TurnoItem();
		item.setNrDiaInicio(String.valueOf(1));
		item.setNrDiaFim(String.valueOf(1));
		item.setHrInicio(dtHrInicio.getTime());
		item.setHrFim(dtHrInicio.getTime());
		item.setHrIntervaloInicial(dtHrInicio.getTime());
		item.setHrIntervaloFinal(dtHrInicio.getTime());
		item.setQtMinutos(new Integer(0));
		item.setUsuarioStamp(usuarioLogado);
		item.setTurno(novoTurno);

		novoTurno.setDmSituacao("A");
		novoTurno.getTurnosItens().add(item);
		return novoTurno;
	}

	/**
	 * Copies the example's start, end and interval times onto every item whose start day is
	 * neither "7" nor "1". For a week built by criaTurnosItens, that is items 2 to 6. qtMinutos is
	 * not changed. A null item list leaves the shift as it is.
	 */
	public Turno preencheTurnos(Turno turno, TurnoItem example)
	{
		if (turno.getTurnosItens() != null)
		{
			for (TurnoItem item : turno.getTurnosItens())
			{
				if (!item.getNrDiaInicio().equals("7") && !item.getNrDiaInicio().equals("1"))
				{
					item.setHrInicio(example.getHrInicio());
					item.setHrFim(example.getHrFim());
					item.setHrIntervaloInicial(example.getHrIntervaloInicial());
					item.setHrIntervaloFinal(example.getHrIntervaloFinal());
				}
			}
		}
		return turno;
	}

	/**
	 * Only new shifts (null id) are checked. A matching code in the same company code raises
	 * UniquenessViolatedException for the field "CODIGO".
	 */
	private void verificaUnicidade(Turno turno) throws AntaraException
	{
		if (turno.getIdTurno() == null)
		{
			StringBuffer hql = new StringBuffer();
			List<Object> params = new ArrayList<Object>();

			hql.append("select turno from Turno as turno ");
			hql.append("where turno.cdTurno = ? ");
			hql.append("  and turno.empresa.cdEmpresa = ? ");

			params.add(turno.getCdTurno());
			params.add(turno.getEmpresa().getCdEmpresa());

			List<Turno> result = dao.query(hql.toString(), params.toArray());

			if (result != null && result.size() > 0)
			{
				throw new UniquenessViolatedException("CODIGO", true);
			}
		}
	}

	/**
	 * Método utilizado para obter um Turno Normal ativo para uma determinada empresa.
	 * @param idTurno
	 * @param empresa
	 * @return
	 */
	public Turno getTurnoNormalById(Integer idTurno, Empresa empresa) throws AntaraException
	{
		// Returns null without querying when either argument is null. Otherwise the shift must be
		// active ('A'), of type 'N', and belong to the company's code.
		if (idTurno != null && empresa != null)
		{
			StringBuffer hql = new StringBuffer();
			List<Object> params = new ArrayList<Object>();

			hql.append("select turno from Turno as turno ");
			hql.append("where turno.dmSituacao = 'A' ");
			hql.append(" and turno.idTurno = ? ");
			hql.append(" and turno.empresa.cdEmpresa = ? ");
			hql.append(" and turno.dmTipoTurno = 'N' ");

			params.add(idTurno);
			params.add(empresa.getCdEmpresa());

			return (Turno) dao.uniqueResult(hql.toString(), params.toArray());
		}
		return null;
	}

	/**
	 * Delegates to Turno.getTurnoItem with the entry date.
	 */
	public TurnoItem getTurnoItem(Turno turno, Date dtEntrada) throws AntaraException
	{
		return turno.getTurnoItem(dtEntrada);
	}

	/**
	 * Verifica se já existe um turno no banco com o código e a empresa informados.
	 * @param turno
	 * @return
	 * @throws AntaraException
	 */
	public Boolean existeTurno(Turno turno) throws AntaraException
	{
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();

		hql.append("select count(turn) ");
		hql.append("from Turno as turn ");
		hql.append("where turn.cdTurno = ? ");
		hql.append("  and turn.empresa.cdEmpresa = ? ");

		params.add(turno.getCdTurno());
		params.add(turno.getEmpresa().getCdEmpresa());

		// True only when the count is exactly 1. A count of 0 or 2 both give false. A shift that
		// is already saved counts itself.
		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		return result.intValue() == 1;
	}

	/**
	 * Método responsável por obter um <tt>Turno</tt> através do seu código <tt>cdTurno</tt>.
	 * @param cdTurno Código do turno.
	 * @param empresaLogada Empresa atualmente logada
	 * @return O <tt>Turno</tt> cujo código seja o informado.
	 */
	public Turno getByCd(String cdTurno, Empresa empresaLogada)
	{
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select turn from Turno as turn ");
		// The company is compared as an entity parameter here, whereas the other queries compare
		// empresa.cdEmpresa.
		hql.append("where turn.empresa = ? ");
		hql.append("and turn.cdTurno = ? ");

		params.add(empresaLogada);
		params.add(cdTurno);

		return (Turno) dao.uniqueResult(hql.toString(), params.toArray());
	}

	@AntaraTransactional
	public void delete(Turno bean)
	{
		dao.delete(bean);
	}
}
