/*
 * Builds and runs HQL queries over CalendarioTurnoDia to find shift days on which a production
 * operation could be scheduled, all executed through the injected DaoManager with positional
 * parameters. Every method starts from the same joins and base filters: a date window, dmSituacao
 * 'A' on the point and sector calendar, the operation, the order's company, and the optional
 * shift, point and line taken from Restricao. buscaCalendariosComCapacidadeDisponivel stacks the
 * capacity, animal group and tonality checks and returns the matching days in order. The four
 * existeCalendario methods each add at most one of those checks to the base and only report
 * whether any day matches.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * All queries in this class run through dao rather than through the Hibernate base class, which is
 * bound to Object here.
 */
@AntaraRepository
public class ProgramacaoPorAreaOuPecaDAO extends GenericDAOHibernate<Object, Serializable> implements ValidacaoProgramacaoDAO {
	
	/**
	 * Container-injected DaoManager that executes every query in this class. It must be set before
	 * any method runs, or the call that runs the query throws NullPointerException.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * The base class is bound to Object, but the queries still return CalendarioTurnoDia because
	 * they select catd explicitly.
	 */
	public ProgramacaoPorAreaOuPecaDAO(){
		super(Object.class);
	}

	/**
	 * 
	 * @param opProgramacao
	 * @param dataInicial
	 * @param restricao
	 * @param nrDiasLimite
	 * @return calendario com capacidade disponivel para programacao, respeitando restricoes 
	 */
	public List<CalendarioTurnoDia> buscaCalendariosComCapacidadeDisponivel(OpProgramacao opProgramacao, SentidoProgramacao sentidoProgramacao, LocalDate dataInicial, boolean respeitaLimiteCapacidade, Restricao restricao, Double consumo, Integer nrDiasLimite) {

		// hql and params grow side by side. params must receive each value in the order its '?'
		// appears in the final text, because binding is positional.
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select catd ");
		hql.append("from CalendarioTurnoDia catd ");
		hql.append("inner join catd.calendarioTurno as catu ");
		hql.append("inner join catu.calendarioSetor as cast ");
		hql.append("inner join cast.empresa as empr ");
		hql.append("inner join cast.pontoProgramacao as popr ");  //join obrigatorio ponto programacao
		// The pontosLinhas and linha joins are added only when a current line is given, and the
		// same test guards the 'and linha = ?' filter below. The two must change together, or the
		// filter refers to an alias that was never declared.
		if(restricao.getLinhaProducaoCorrente() != null){
			hql.append("inner join popr.pontosLinhas as poli ");
			hql.append("inner join poli.linha as linha ");
		}
		hql.append("inner join catu.turno as turn ");
		hql.append("inner join popr.operacao as oper ");
		
		// Backward: the window runs from yesterday, by the JVM's default-zone date, up to
		// dataInicial, both ends inclusive. For example, if today is day 10 and dataInicial is day
		// 20, days 9 to 20 are searched. nrDiasLimite is not used on this path.
		if(sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_TRAS){
			
			hql.append("where catd.dtCalendarioTurnoDia between ? and ?");
			params.add(new LocalDate().minusDays(1));
			params.add(dataInicial);
			
		} else if(sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_FRENTE){
			
			// Forward: the window is dataInicial through dataInicial plus nrDiasLimite, inclusive,
			// so nrDiasLimite 7 covers 8 days. nrDiasLimite is unboxed for plusDays(int) and must
			// not be null here.
			hql.append("where  catd.dtCalendarioTurnoDia between ? and ? ");
			params.add(dataInicial);
			params.add(dataInicial.plusDays(nrDiasLimite));
			
		}
		
		// Only rows whose dmSituacao equals 'A' on both the programming point and its sector
		// calendar pass.
		hql.append("and popr.dmSituacao = 'A' ");
		hql.append("and cast.dmSituacao = 'A' ");
		
		// The operation id comes from the OpProgramacao and the company code from its production
		// order. Both chains are dereferenced without null checks, so the operation, order and
		// company must be set.
		hql.append("and oper.idOperacao = ? ");
		params.add(opProgramacao.getOperacao().getIdOperacao());

		hql.append("and empr.cdEmpresa = ? ");
		params.add(opProgramacao.getOrdemProducao().getEmpresa().getCdEmpresa());
		
		// Each Restricao field narrows the query only when it is non-null. A null field leaves
		// that dimension open, and no placeholder is added for it.
		if(restricao.getTurnoDestino() != null){
			hql.append("and turn.idTurno = ? ");
			params.add(restricao.getTurnoDestino().getIdTurno());
		}
		
		if(restricao.getPontoProgramacaoDestino() != null){
			hql.append("and popr.idPontoProgramacao = ? ");
			params.add(restricao.getPontoProgramacaoDestino().getIdPontoProgramacao());
		}
		
		if(restricao.getLinhaProducaoCorrente() != null){
			hql.append("and linha = ? ");
			params.add(restricao.getLinhaProducaoCorrente());
		}
		
		/**
		** verifica se ha espaco disponivel nos pontos de programacao correntes
		** considerando a capacidade instalada das maquinas
		**/
		
		if(respeitaLimiteCapacidade){
			// A day passes when consumo still fits. Either it already has ProgramacaoTurnoDia rows
			// whose summed qtProgramada is at most qtCapacidade minus consumo, or it has none and
			// qtCapacidade alone covers consumo. The second branch is needed because sum over no
			// rows is null, and a null comparison fails, so empty days would otherwise be dropped.
			// Example: capacity 100 and 70 programmed lets consumo 25 pass (70 <= 75) but not 40
			// (70 <= 60 fails).
			hql.append("and ( ");
			hql.append("     (");					
			hql.append("      (");
			hql.append("       select sum(prtd.qtProgramada) ");
			hql.append("       from   ProgramacaoTurnoDia prtd ");
			hql.append("       where  prtd.calendarioTurnoDia = catd ");
			hql.append("      ) is not null ");
			
			hql.append("      and ");
			
			hql.append("      (");
			hql.append("       (");
			hql.append("        (");
			hql.append("         select sum(prtd.qtProgramada) ");
			hql.append("         from   ProgramacaoTurnoDia prtd ");
			hql.append("         where  prtd.calendarioTurnoDia = catd ");
			hql.append("        ) ");
			hql.append("       ) <= catd.qtCapacidade - ?  ");
			hql.append("      ) ");
			hql.append("     ) ");
			hql.append("     or");
			hql.append("     (");
			hql.append("      ( catd.qtCapacidade >= ? ) ");
			hql.append("      and ");
			hql.append("      (");					
			hql.append("       select sum(prtd.qtProgramada) ");
			hql.append("       from   ProgramacaoTurnoDia prtd ");
			hql.append("       where  prtd.calendarioTurnoDia = catd ");
			hql.append("      ) is null ");
			hql.append("     )");
			hql.append("    )");				

			// There are two placeholders, one per branch, so consumo is bound twice in text order.
			// A null consumo makes both comparisons unknown, so no day passes while the capacity
			// check is on.
			params.add(consumo);
			params.add(consumo);
		}
		
		// -- Caso o animal base tenha grupo, o ponto de programacao devera ter registros em ponto_grupo_animal, caso nao tenha esse registro, nao serão encontrados os pontos, mesmo estando cadastrado na opção recurso
		if(opProgramacao.getOrdemProducao().getAnimalBase().getDetalheCaracteristicaPai() != null){
			hql.append("and (");
			hql.append("     ( ");
			hql.append("      ( exists ( select poga.idPontoGrupoAnimal ");
			hql.append("                 from   PontoGrupoAnimal poga ");
			hql.append("	             where poga.pontoProgramacao = popr ");
			hql.append("	        )");
			hql.append("      ) and ");
			
			
			hql.append("      ( exists ( select poga.idPontoGrupoAnimal  ");
			hql.append("                 from PontoGrupoAnimal poga  ");
			hql.append("	             where poga.pontoProgramacao = popr ");
			hql.append("	          and poga.grupoAnimal.idDetalheCaracteristica = ? ");
			hql.append("	        )");
			hql.append("      )");
			hql.append("     )");
			hql.append("     or  ");
			hql.append("     ( not exists ( select poga.idPontoGrupoAnimal  ");
			hql.append("                    from PontoGrupoAnimal poga  ");
			hql.append("	                where poga.pontoProgramacao = popr ");
			hql.append("	           ) ");
			hql.append("     ) ");
			hql.append("    ) ");
			
			// This value is bound here rather than at the end because its placeholder comes before
			// the tonality placeholder in the text.
			params.add(opProgramacao.getOrdemProducao().getAnimalBase().getDetalheCaracteristicaPai().getIdDetalheCaracteristica());		
		}
		//-- Caso a tonalidade esteja preenchida, o ponto de programacao devera ter registros em ponto_tonalidade_animal, caso nao tenha esse registro, nao serão encontrados os pontos, mesmo estando cadastrado na opção recurso	
		hql.append("and ( ");
		hql.append("     ( ");
		hql.append("      ( exists ( select poto.idPontoTonalidade ");
		hql.append("                 from PontoTonalidade poto  ");
		hql.append("	             where poto.pontoProgramacao = popr ");
		hql.append("	        )");
		hql.append("      ) and ");
		
		hql.append("      ( exists ( select poto.idPontoTonalidade ");
		hql.append("                 from PontoTonalidade poto ");
		hql.append("	             where poto.pontoProgramacao = popr ");
		hql.append("	             and poto.tonalidade.idDetalheCaracteristica = ? ");		
		hql.append("	        )");		 
		hql.append("      ) ");		
		hql.append("     )");
		hql.append("     or ");
		hql.append("     ( not exists ( select poto.idPontoTonalidade  ");
		hql.append("                    from PontoTonalidade poto  ");
		hql.append("	                where poto.pontoProgramacao = popr ");
		hql.append("	           ) ");
		hql.append("     )  ");		
		hql.append("    ) ");		
		
		// Days come back with the earliest hrInicio first; among equal start hours, the smaller
		// qtCapacidade comes first.
		hql.append("order by catd.hrInicio, catd.qtCapacidade ");

		// This is the last placeholder in the text (the tonality id), so it is added last, even
		// though it is appended after "order by". When the order has no tonality, null is bound,
		// so only points without any PontoTonalidade rows qualify.
		params.add(opProgramacao.getOrdemProducao().getTonalidade() == null ?
				   null : opProgramacao.getOrdemProducao().getTonalidade().getIdDetalheCaracteristica());

		// The cast is unchecked. Since only catd is selected, each element is a
		// CalendarioTurnoDia.
		return (List<CalendarioTurnoDia>) dao.query(hql.toString(), params.toArray());
	}

	/**
	 * 
	 * @param opProgramacao
	 * @param maquinas
	 * @param dataInicial
	 * @param restricao
	 * @param nrDiasLimite
	 * @return se existe calendario para animal base/tonalidade
	 */
	@Override
	public boolean existeCalendarioParaTonalidade(OpProgramacao opProgramacao, List<Maquina> maquinas, LocalDate dataInicial, Restricao restricao, Integer nrDiasLimite) {
		// The base filters plus only the tonality clause, with no capacity or group check. There
		// is no direction argument, so the window always runs forward from dataInicial.
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select catd ");
		hql.append("from CalendarioTurnoDia catd ");
		hql.append("inner join catd.calendarioTurno as catu ");
		hql.append("inner join catu.calendarioSetor as cast ");
		hql.append("inner join cast.empresa as empr ");
		hql.append("inner join cast.pontoProgramacao as popr ");  //join obrigatorio ponto programacao
		if(restricao.getLinhaProducaoCorrente() != null){
			hql.append("inner join popr.pontosLinhas as poli ");
			hql.append("inner join poli.linha as linha ");
		}
		hql.append("inner join catu.turno as turn ");
		hql.append("inner join popr.operacao as oper ");
		
		// Inclusive window of nrDiasLimite plus one days starting at dataInicial. nrDiasLimite is
		// unboxed and must not be null.
		hql.append("where  catd.dtCalendarioTurnoDia between ? and ? ");
		params.add(dataInicial);
		params.add(dataInicial.plusDays(nrDiasLimite));
		
		hql.append("and popr.dmSituacao = 'A' ");
		hql.append("and cast.dmSituacao = 'A' ");
		
		hql.append("and oper.idOperacao = ? ");
		params.add(opProgramacao.getOperacao().getIdOperacao());

		hql.append("and empr.cdEmpresa = ? ");
		params.add(opProgramacao.getOrdemProducao().getEmpresa().getCdEmpresa());
		
		if(restricao.getTurnoDestino() != null){
			hql.append("and turn.idTurno = ? ");
			params.add(restricao.getTurnoDestino().getIdTurno());
		}
		
		if(restricao.getPontoProgramacaoDestino() != null){
			hql.append("and popr.idPontoProgramacao = ? ");
			params.add(restricao.getPontoProgramacaoDestino().getIdPontoProgramacao());
		}
		
		if(restricao.getLinhaProducaoCorrente() != null){
			// The line filter matches only because the joins above were added under the same
			// condition.
			hql.append("and linha = ? ");
			params.add(restricao.getLinhaProducaoCorrente());
		}

		// Caso a tonalidade esteja preenchida, o ponto de programacao devera ter registros em ponto_tonalidade_animal, caso nao tenha esse registro, nao serão encontrados os pontos, mesmo estando cadastrado na opção recurso	
		hql.append("and ( ");
		hql.append("     ( ");
		hql.append("      ( exists ( select poto.idPontoTonalidade ");
		hql.append("                 from PontoTonalidade poto  ");
		hql.append("	             where poto.pontoProgramacao = popr ");
		hql.append("	        )");
		hql.append("      ) and ");
		
		hql.append("      ( exists ( select poto.idPontoTonalidade ");
		hql.append("                 from PontoTonalidade poto ");
		hql.append("	             where poto.pontoProgramacao = popr ");
		hql.append("	             and poto.tonalidade.idDetalheCaracteristica = ? ");		
		hql.append("	        )");		 
		hql.append("      ) ");		
		hql.append("     )");
		hql.append("     or ");
		hql.append("     ( not exists ( select poto.idPontoTonalidade  ");
		hql.append("                    from PontoTonalidade poto  ");
		hql.append("	                where poto.pontoProgramacao = popr ");
		hql.append("	           ) ");
		hql.append("     )  ");		
		hql.append("    ) ");		
		
		// The ordering does not affect the outcome, since only emptiness is tested.
		hql.append("order by catd.hrInicio, catd.qtCapacidade ");

		// The tonality id fills the only placeholder inside the tonality clause, so it is added
		// last. When the order has no tonality, null is bound.
		params.add(opProgramacao.getOrdemProducao().getTonalidade() == null ?
				   null : opProgramacao.getOrdemProducao().getTonalidade().getIdDetalheCaracteristica());

		List<CalendarioTurnoDia> cads = (List<CalendarioTurnoDia>) dao.query(hql.toString(), params.toArray());
		// True when at least one day matches. The full list is fetched to decide this.
		return !cads.isEmpty();
	}

	/**
	 * 
	 * @param opProgramacao
	 * @param maquinas
	 * @param dataInicial
	 * @param restricao
	 * @param nrDiasLimite
	 * @return se existe calendario para o grupo animal
	 */
	@Override
	public boolean existeCalendarioParaGrupoAnimal(OpProgramacao opProgramacao, List<Maquina> maquinas, LocalDate dataInicial, Restricao restricao, Integer nrDiasLimite) {
		// The base filters plus only the animal-group clause, which here is appended
		// unconditionally rather than only when a group exists.
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select catd ");
		hql.append("from CalendarioTurnoDia catd ");
		hql.append("inner join catd.calendarioTurno as catu ");
		hql.append("inner join catu.calendarioSetor as cast ");
		hql.append("inner join cast.empresa as empr ");
		hql.append("inner join cast.pontoProgramacao as popr ");  //join obrigatorio ponto programacao
		if(restricao.getLinhaProducaoCorrente() != null){
			hql.append("inner join popr.pontosLinhas as poli ");
			hql.append("inner join poli.linha as linha ");
		}
		hql.append("inner join catu.turno as turn ");
		hql.append("inner join popr.operacao as oper ");
		
		hql.append("where  catd.dtCalendarioTurnoDia between ? and ? ");
		params.add(dataInicial);
		params.add(dataInicial.plusDays(nrDiasLimite));
		
		hql.append("and popr.dmSituacao = 'A' ");
		hql.append("and cast.dmSituacao = 'A' ");
		
		hql.append("and oper.idOperacao = ? ");
		params.add(opProgramacao.getOperacao().getIdOperacao());

		hql.append("and empr.cdEmpresa = ? ");
		params.add(opProgramacao.getOrdemProducao().getEmpresa().getCdEmpresa());
		
		if(restricao.getTurnoDestino() != null){
			hql.append("and turn.idTurno = ? ");
			params.add(restricao.getTurnoDestino().getIdTurno());
		}
		
		if(restricao.getPontoProgramacaoDestino() != null){
			hql.append("and popr.idPontoProgramacao = ? ");
			params.add(restricao.getPontoProgramacaoDestino().getIdPontoProgramacao());
		}
		
		if(restricao.getLinhaProducaoCorrente() != null){
			hql.append("and linha = ? ");
			params.add(restricao.getLinhaProducaoCorrente());
		}
		
		//== Caso o animal base tenha grupo, o ponto de programacao devera ter registros em ponto_grupo_animal, caso nao tenha esse registro, nao serão encontrados os pontos, mesmo estando cadastrado na opção recurso
		hql.append("and (");
		hql.append("     ( ");
		hql.append("      ( exists ( select poga.idPontoGrupoAnimal ");
		hql.append("                 from   PontoGrupoAnimal poga ");
		hql.append("	             where poga.pontoProgramacao = popr ");
		hql.append("	        )");
		hql.append("      ) and ");
		
		
		hql.append("      ( exists ( select poga.idPontoGrupoAnimal  ");
		hql.append("                 from PontoGrupoAnimal poga  ");
		hql.append("	             where poga.pontoProgramacao = popr ");
		hql.append("	          and poga.grupoAnimal.idDetalheCaracteristica = ? ");
		hql.append("	        )");
		hql.append("      )");
		hql.append("     )");
		hql.append("     or  ");
		hql.append("     ( not exists ( select poga.idPontoGrupoAnimal  ");
		hql.append("                    from PontoGrupoAnimal poga  ");
		hql.append("	                where poga.pontoProgramacao = popr ");
		hql.append("	           ) ");
		hql.append("     ) ");
		hql.append("    ) ");
		
		hql.append("order by catd.hrInicio, catd.qtCapacidade ");
		
		// This is the only placeholder after the base filters, so it goes last. With no parent
		// characteristic, null is bound, the equality never holds, and only points without
		// PontoGrupoAnimal rows qualify. getAnimalBase() itself must be non-null.
		params.add(opProgramacao.getOrdemProducao().getAnimalBase().getDetalheCaracteristicaPai() == null ?
				   null : opProgramacao.getOrdemProducao().getAnimalBase().getDetalheCaracteristicaPai().getIdDetalheCaracteristica());
		
		List<CalendarioTurnoDia> cads = (List<CalendarioTurnoDia>) dao.query(hql.toString(), params.toArray());
		// True when at least one day in the window passes the base filters and the group rule.
		return !cads.isEmpty();
	}

	/**
	 * 
	 * @param opProgramacao
	 * @param maquinas
	 * @param dataInicial
	 * @param restricao
	 * @param nrDiasLimite
	 * @return verifica se existe calendario para os parametros passados com capacidadae disponivel
	 */
	@Override
	public boolean existeCalendarioComCapacidade(OpProgramacao opProgramacao, List<Maquina> maquinas, LocalDate dataInicial, boolean respeitaLimiteCapacidade, Restricao restricao, Double consumo, Integer nrDiasLimite) {
		// The base filters plus the same capacity test used by
		// buscaCalendariosComCapacidadeDisponivel, with no group or tonality clause. With
		// respeitaLimiteCapacidade false, the query is identical to the one in existeCalendario.
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select catd ");
		hql.append("from CalendarioTurnoDia catd ");
		hql.append("inner join catd.calendarioTurno as catu ");
		hql.append("inner join catu.calendarioSetor as cast ");
		hql.append("inner join cast.empresa as empr ");
		hql.append("inner join cast.pontoProgramacao as popr ");  //join obrigatorio ponto programacao
		if(restricao.getLinhaProducaoCorrente() != null){
			hql.append("inner join popr.pontosLinhas as poli ");
			hql.append("inner join poli.linha as linha ");
		}
		hql.append("inner join catu.turno as turn ");
		hql.append("inner join popr.operacao as oper ");
		
		hql.append("where  catd.dtCalendarioTurnoDia between ? and ? ");
		params.add(dataInicial);
		params.add(dataInicial.plusDays(nrDiasLimite));
		
		hql.append("and popr.dmSituacao = 'A' ");
		hql.append("and cast.dmSituacao = 'A' ");
		
		hql.append("and oper.idOperacao = ? ");
		params.add(opProgramacao.getOperacao().getIdOperacao());

		hql.append("and empr.cdEmpresa = ? ");
		params.add(opProgramacao.getOrdemProducao().getEmpresa().getCdEmpresa());
		
		if(restricao.getTurnoDestino() != null){
			hql.append("and turn.idTurno = ? ");
			params.add(restricao.getTurnoDestino().getIdTurno());
		}
		
		if(restricao.getPontoProgramacaoDestino() != null){
			hql.append("and popr.idPontoProgramacao = ? ");
			params.add(restricao.getPontoProgramacaoDestino().getIdPontoProgramacao());
		}
		
		if(restricao.getLinhaProducaoCorrente() != null){
			hql.append("and linha = ? ");
			params.add(restricao.getLinhaProducaoCorrente());
		}
		
		/**
		** verifica se ha espaco disponivel nos pontos de programacao correntes
		** considerando a capacidade instalada das maquinas
		**/
		
		if(respeitaLimiteCapacidade){
			// This matches the capacity clause in buscaCalendariosComCapacidadeDisponivel, so a
			// change to one usually belongs in both for the checks to agree.
			hql.append("and ( ");
			hql.append("     (");					
			hql.append("      (");
			hql.append("       select sum(prtd.qtProgramada) ");
			hql.append("       from   ProgramacaoTurnoDia prtd ");
			hql.append("       where  prtd.calendarioTurnoDia = catd ");
			hql.append("      ) is not null ");
			
			hql.append("      and ");
			
			hql.append("      (");
			hql.append("       (");
			hql.append("        (");
			hql.append("         select sum(prtd.qtProgramada) ");
			hql.append("         from   ProgramacaoTurnoDia prtd ");
			hql.append("         where  prtd.calendarioTurnoDia = catd ");
			hql.append("        ) ");
			hql.append("       ) <= catd.qtCapacidade - ?  ");
			hql.append("      ) ");
			hql.append("     ) ");
			
			hql.append("     or");
			hql.append("     (");
			// Reached only for days with no programming. Example: capacity 50 passes for consumo
			// 50 (50 >= 50) but not for 51.
			hql.append("      ( catd.qtCapacidade >= ? ) ");
			hql.append("      and ");
			hql.append("      (");					
			hql.append("       select sum(prtd.qtProgramada) ");
			hql.append("       from   ProgramacaoTurnoDia prtd ");
			hql.append("       where  prtd.calendarioTurnoDia = catd ");
			hql.append("      ) is null ");
			hql.append("     )");
			hql.append("    )");				

			// One value per branch placeholder, in text order. They are the last placeholders, so
			// they are added last.
			params.add(consumo);
			params.add(consumo);
		}
		
		List<CalendarioTurnoDia> cads = (List<CalendarioTurnoDia>) dao.query(hql.toString(), params.toArray());
		// True when at least one day has room for consumo, or any day at all when the capacity
		// check is off.
		return !cads.isEmpty();
	}

	/**
	 * 
	 * @param opProgramacao
	 * @param maquinas
	 * @param dataInicial
	 * @param restricao
	 * @param nrDiasLimite
	 * @return se existe calendario para os parametros passados na restricao
	 */
	@Override
	public boolean existeCalendario(OpProgramacao opProgramacao, List<Maquina> maquinas, LocalDate dataInicial, Restricao restricao, Integer nrDiasLimite) {
		// Only the base filters apply: any day in the window for the operation, company and
		// restriction counts, whatever its capacity, group or tonality. Each other
		// existeCalendario method adds a single check to this same base, so running them one after
		// another shows which added filter leaves no day.
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select catd ");
		hql.append("from CalendarioTurnoDia catd ");
		hql.append("inner join catd.calendarioTurno as catu ");
		hql.append("inner join catu.calendarioSetor as cast ");
		hql.append("inner join cast.empresa as empr ");
		hql.append("inner join cast.pontoProgramacao as popr ");  //join obrigatorio ponto programacao
		if(restricao.getLinhaProducaoCorrente() != null){
			hql.append("inner join popr.pontosLinhas as poli ");
			hql.append("inner join poli.linha as linha ");
		}
		hql.append("inner join catu.turno as turn ");
		hql.append("inner join popr.operacao as oper ");
		
		hql.append("where  catd.dtCalendarioTurnoDia between ? and ? ");
		params.add(dataInicial);
		params.add(dataInicial.plusDays(nrDiasLimite));
		
		hql.append("and popr.dmSituacao = 'A' ");
		hql.append("and cast.dmSituacao = 'A' ");
		
		hql.append("and oper.idOperacao = ? ");
		params.add(opProgramacao.getOperacao().getIdOperacao());

		hql.append("and empr.cdEmpresa = ? ");
		params.add(opProgramacao.getOrdemProducao().getEmpresa().getCdEmpresa());
		
		if(restricao.getTurnoDestino() != null){
			hql.append("and turn.idTurno = ? ");
			params.add(restricao.getTurnoDestino().getIdTurno());
		}
		
		if(restricao.getPontoProgramacaoDestino() != null){
			hql.append("and popr.idPontoProgramacao = ? ");
			params.add(restricao.getPontoProgramacaoDestino().getIdPontoProgramacao());
		}
		
		if(restricao.getLinhaProducaoCorrente() != null){
			hql.append("and linha = ? ");
			params.add(restricao.getLinhaProducaoCorrente());
		}
		// No ordering is applied because only emptiness is tested.
		List<CalendarioTurnoDia> cads = (List<CalendarioTurnoDia>) dao.query(hql.toString(), params.toArray());
		return !cads.isEmpty();
	}
	
}
