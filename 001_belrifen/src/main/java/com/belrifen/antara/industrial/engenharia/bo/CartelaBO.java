/*
 * Business operations for cards (Cartela) and their withdrawal and return movements
 * (MovimentoCartela), all done through the injected DaoManager. Read methods build HQL text clause
 * by clause and bind values either positionally ('?') or by name (':x'). Methods that return
 * entities then walk the results through the initialize helpers, which load each card's
 * associations. Saving a card is the one write with its own rules: it sets or clears the
 * inactivation date, renumbers a code that is already taken using getProximoCodigo, and appends a
 * revision-history entry when the revision date differs from the last one stored. Code uniqueness
 * and numbering share one scope, read from the company's ParametroCartela: per company alone when
 * the sequence type is EMPRESA, otherwise per company and card type.
 */
package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Cartela;
import com.belrifen.antara.industrial.engenharia.domain.CartelaEtiquetaView;
import com.belrifen.antara.industrial.engenharia.domain.CartelaHistoricoRevisao;
import com.belrifen.antara.industrial.engenharia.domain.CartelaQueryView;
import com.belrifen.antara.industrial.engenharia.domain.CartelaReportFilter;
import com.belrifen.antara.industrial.engenharia.domain.CartelaView;
import com.belrifen.antara.industrial.engenharia.domain.ImpressaoCartelaFilter;
import com.belrifen.antara.industrial.engenharia.domain.ImpressaoEtiquetaCartelaTableModel;
import com.belrifen.antara.industrial.engenharia.domain.MovimentoCartela;
import com.belrifen.antara.industrial.engenharia.domain.ParametroCartela;
import com.belrifen.antara.industrial.engenharia.domain.TipoSequenciaCartela;
import com.belrifen.antara.industrial.engenharia.fichatecnica.util.MovimentoCartelaFilter;
import com.belrifen.antara.industrial.engenharia.fichatecnica.util.MovimentoCartelaReportDTO;
import com.belrifen.antara.materiais.estoque.bo.DetalheCaracteristicaBO;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Holds no state besides the injected collaborators, so the instance lock taken by the
 * synchronized save is the only coordination between calls.
 */
public class CartelaBO {

	/**
	 * Used by every method here for get/load/save/delete, for HQL queries with positional or named
	 * parameters, and for initializing lazy associations.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Looked up by the bean name given here; it initializes the characteristic-detail associations
	 * of a card, including the animal base's parent detail.
	 */
	@Resource(name = "DetalheCaracteristicaBO")
	private DetalheCaracteristicaBO detalheCaracteristicaBO;

	@Resource
	private ReportServer reportServer;
	
	/**
	 * Supplies the per-company ParametroCartela whose TipoSequenciaCartela decides whether card
	 * codes are unique and numbered per company or per company and card type.
	 */
	@Resource
	private ParametroCartelaBO parametroCartelaBO;


	/**
	 * Returns null when no card has this id. Otherwise both the card and its linked card go
	 * through initialize, so the linked card gets its full association set loaded, not just the
	 * proxy that initialize(result) touches.
	 */
	public Cartela get(Integer id) {
		Cartela result = dao.get(Cartela.class, id);
		if (result != null) {
			initialize(result);
			initialize(result.getCartelaVinculada());
		}
		return result;
	}
	
	/**
	 * A null card is ignored, which lets callers pass an optional linked card directly. Plain
	 * associations go through dao.initialize and characteristic details through
	 * detalheCaracteristicaBO. The two loops walk every company link and every revision entry so
	 * that each element is initialized.
	 */
	private void initialize(Cartela cartela){
		if (cartela != null) {
			dao.initialize(cartela.getPessoa());
			dao.initialize(cartela.getTipoCartela());
			dao.initialize(cartela.getArtigoCliente());
			dao.initialize(cartela.getCompanhia());
			dao.initialize(cartela.getModeloProduto());
			dao.initialize(cartela.getProduto());
			dao.initialize(cartela.getCartelaVinculada());

			detalheCaracteristicaBO.initializeDetalhe(cartela.getCor());
			detalheCaracteristicaBO.initializeDetalhe(cartela.getArtigo());
			detalheCaracteristicaBO.initializeDetalhe(cartela.getToque());
			detalheCaracteristicaBO.initializeDetalhe(cartela.getMatiz());
			detalheCaracteristicaBO.initializeDetalhe(cartela.getCorFundo());
			detalheCaracteristicaBO.initializeDetalhe(cartela.getBrilho());
			detalheCaracteristicaBO.initializeDetalhe(cartela.getPigmento());
			detalheCaracteristicaBO.initializeDetalhe(cartela.getFixacao());
			detalheCaracteristicaBO.initializeDetalhe(cartela.getTingimento());
			detalheCaracteristicaBO.initializeDetalhe(cartela.getAnimalBase());
			detalheCaracteristicaBO.initializeDetalhe(cartela.getEspessura());
			detalheCaracteristicaBO.initializeDetalhe(cartela.getLuz());
			detalheCaracteristicaBO.initializeDetalhe(cartela.getTipoAcabado());
			
			// Reaching the parent detail dereferences the animal base, hence this null check.
			if (cartela.getAnimalBase() != null){
				detalheCaracteristicaBO.initializeDetalhe(cartela.getAnimalBase().getDetalheCaracteristicaPai());
			}
			for(Empresa empresa : cartela.getCartelasEmpresas()){
				dao.initialize(empresa);
			}
			for(CartelaHistoricoRevisao revisao : cartela.getRevisoes()){
				dao.initialize(revisao);
			}
		}	
	}

	/**
	 * Lists CartelaView rows for cards matching the example's where clause. It also applies an
	 * optional registration-date range and keeps only cards the logged company can see, either as
	 * the owner or through cartelasEmpresas. Each date bound is inclusive and independent, so
	 * dtInicial alone gives an open-ended filter from that day onward.
	 */
	public List<CartelaView> queryByExample(Cartela example, Empresa empresaLogada, LocalDate dtInicial, LocalDate dtFinal) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append("select cart.idCartela as idCartela "); 
		hql.append("      ,cart.cdCartela as cdCartela "); 
		hql.append("      ,cart.cdCartelaCliente as cdCartelaCliente ");
		hql.append("      ,pess.nmRazaoSocial as nmCliente "); 
		hql.append("      ,tica.nmTipoCartela as nmTipoCartela "); 
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo "); 
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,arcl.nmArtigoCliente as nmArtigoCliente ");
		hql.append("      ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		hql.append("      ,bril.nmDetalheCaracteristica as nmBrilho ");
		hql.append("      ,fixa.nmDetalheCaracteristica as nmFixacao ");
		hql.append("      ,pigm.nmDetalheCaracteristica as nmPigmento ");	
		hql.append("      ,espe.nmDetalheCaracteristica as nmEspessura ");
		hql.append("      ,cart.txObservacao as txObservacao "); 
		hql.append("      ,cart.dtCadastro as dtCadastro ");
		// Left joins keep cards whose optional characteristics, client or type are null; those
		// columns come back null instead of the row being dropped.
		hql.append(" from Cartela as cart ");
		hql.append(" left join cart.artigo as arti ");
		hql.append(" left join cart.cor as cor ");
		hql.append(" left join cart.tipoAcabado as tiac ");
		hql.append(" left join cart.brilho as bril ");
		hql.append(" left join cart.fixacao as fixa ");
		hql.append(" left join cart.pigmento as pigm ");
		hql.append(" left join cart.pessoa as pess ");
		hql.append(" left join cart.tipoCartela as tica ");
		hql.append(" left join cart.artigoCliente as arcl ");
		hql.append(" left join cart.espessura as espe ");
		// The example's empresa is cleared before the where clause is generated, and the company
		// restriction is appended explicitly further down. This changes the caller's object.
		example.setEmpresa(null);
		
		// Every fragment appended after this starts with 'and', so this call has to yield a where
		// clause those conditions can extend.
		hql.append(dao.createWhereNamed(Cartela.class, example,
				"cart", parameters));
		
		if (dtInicial != null) {
			hql.append("  and cart.dtCadastro >= :dtInicial ");
			parameters.put("dtInicial", dtInicial);
		}
		if (dtFinal != null) {
			hql.append("  and cart.dtCadastro <= :dtFinal ");
			parameters.put("dtFinal", dtFinal);
		}
		// A card qualifies when the logged company owns it or appears in its cartelasEmpresas. The
		// correlated exists subquery tests the link without joining the collection in the outer
		// query.
		hql.append(" and ( ");
		hql.append(" 	 cart.empresa.id = :cdEmpresa ");
		hql.append(" 	 or exists ( ");
		hql.append("         select 1 from Cartela cart1 ");
		hql.append("         inner join cart1.cartelasEmpresas caem1 ");
		hql.append("         where cart1.id = cart.id ");
		hql.append("         and (caem1.id = :cdEmpresa ) ");
		hql.append(" 	 ) ");
		hql.append(" ) ");
		
		// empresaLogada must be non-null; its code is bound once and used in both places
		// :cdEmpresa appears.
		parameters.put("cdEmpresa", empresaLogada.getCdEmpresa());
		
		// Ordering by the pessoa and tipoCartela associations sorts by their identifiers, not by
		// their names.
		hql.append(" order by cart.pessoa, cart.tipoCartela, " + 
				"cart.cdCartela ");

		return dao.namedQuery(CartelaView.class, hql.toString(), parameters);
	}
	
	/**
	 * Selects the same columns as queryByExample but returns CartelaQueryView and treats dates and
	 * companies differently. A single date bound matches only that exact day, and company
	 * visibility is tested through left joins on empresa and cartelasEmpresas instead of a
	 * subquery.
	 */
	public List<CartelaQueryView> cartelaQueryArray(Cartela example, Empresa empresaLogada, LocalDate dtInicial, LocalDate dtFinal) {
		
		// As in queryByExample, the example's empresa is cleared before the where clause is
		// generated, and the caller keeps the change.
		example.setEmpresa(null);
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select cart.idCartela as idCartela "); 
		hql.append("      ,cart.cdCartela as cdCartela "); 
		hql.append("      ,cart.cdCartelaCliente as cdCartelaCliente ");
		hql.append("      ,pess.nmRazaoSocial as nmCliente "); 
		hql.append("      ,tica.nmTipoCartela as nmTipoCartela "); 
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo "); 
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,arcl.nmArtigoCliente as nmArtigoCliente ");
		hql.append("      ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		hql.append("      ,bril.nmDetalheCaracteristica as nmBrilho ");
		hql.append("      ,fixa.nmDetalheCaracteristica as nmFixacao ");
		hql.append("      ,pigm.nmDetalheCaracteristica as nmPigmento ");	
		hql.append("      ,espe.nmDetalheCaracteristica as nmEspessura ");
		hql.append("      ,cart.txObservacao as txObservacao "); 
		hql.append("      ,cart.dtCadastro as dtCadastro ");
		hql.append(" from Cartela as cart ");
		hql.append(" left join cart.artigo as arti ");
		hql.append(" left join cart.cor as cor ");
		hql.append(" left join cart.tipoAcabado as tiac ");
		hql.append(" left join cart.brilho as bril ");
		hql.append(" left join cart.fixacao as fixa ");
		hql.append(" left join cart.pigmento as pigm ");
		hql.append(" left join cart.pessoa as pess ");
		hql.append(" left join cart.tipoCartela as tica ");
		hql.append(" left join cart.artigoCliente as arcl ");
		hql.append(" left join cart.espessura as espe ");
		// These two joins exist only for the company test below. Being left joins, they keep cards
		// that have no cartelasEmpresas entries, which can still match through the owning empresa.
		hql.append(" left join cart.cartelasEmpresas as caem ");
		hql.append(" left join cart.empresa as empr ");
		hql.append(dao.createWhereNamed(Cartela.class, example, "cart", parameters));
		
		// Both dates give an inclusive between. A single date, whichever one is given, becomes an
		// equality: a lone dtFinal matches only cards registered on that day, not every earlier
		// one.
		if (dtInicial != null && dtFinal != null) {
			hql.append("  and cart.dtCadastro between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", dtInicial);
			parameters.put("dtFinal", dtFinal);
		}else if (dtInicial != null && dtFinal == null) {
			hql.append("  and cart.dtCadastro = :dtCadastro ");
			parameters.put("dtCadastro", dtInicial);
		}else if (dtInicial == null && dtFinal != null) {
			hql.append("  and cart.dtCadastro = :dtCadastro ");
			parameters.put("dtCadastro", dtFinal);
		}
		// Both occurrences bind the same named parameter, the logged company's code.
		hql.append(" and (empr.cdEmpresa = :cdEmpresa or caem.cdEmpresa = :cdEmpresa ) ");
		parameters.put("cdEmpresa", empresaLogada.getCdEmpresa());
		hql.append(" order by cart.pessoa, cart.tipoCartela, " + 
				"cart.cdCartela ");
		return dao.namedQuery(CartelaQueryView.class, hql.toString(), parameters);
		
	}

	/**
	 * Synchronized on this bean instance, so the duplicate check, renumbering and save of two
	 * concurrent calls through it run one after another.
	 */
	@AntaraTransactional
	public synchronized Cartela save(Cartela cartela) {
		
		// Situation 'I' sets the inactivation date to today only when none is stored, so an
		// earlier date is kept. Any other situation, including null, clears the date.
		if ("I".equals(cartela.getDmSituacao())) {
			if (cartela.getDtInativacao() == null)
				cartela.setDtInativacao(new LocalDate());
		} else
			cartela.setDtInativacao(null);
		
		// code already taken: assign the next free one
		if (existeCartelaComMesmoCodigo(cartela)){
			// Requires tipoCartela and empresa to be set. Example with per-type numbering: the
			// type already has codes 1 to 7, and a new card arrives with code 5, which is taken,
			// so it is renumbered to 8.
			Integer cdCartela = this.getProximoCodigo(cartela.getTipoCartela().getIdTipoCartela(), cartela.getEmpresa().getCdEmpresa());
			cartela.setCdCartela(cdCartela);
		}

		// Must run before a new history entry is added and the card saved. The comparison is
		// against the last entry already stored.
		if (isDtRevisaoChanged(cartela)){
			// The entry copies the card's revision date and user stamp, and cartela.add attaches
			// it to the card before dao.save is called.
			CartelaHistoricoRevisao revisao = new CartelaHistoricoRevisao();
			revisao.setDtRevisao(cartela.getDtRevisao());
			revisao.setUsuarioStamp(cartela.getUsuarioStamp());
			cartela.add(revisao);
		}
		
		dao.save(cartela);
		return cartela;
	}
	
	/**
	 * Counts other cards in the same company, and in the same card type unless numbering is per
	 * company, that use this code. A persisted card's own row is excluded by id, so re-saving a
	 * card with its existing code is not a clash. Requires empresa to be set.
	 */
	private boolean existeCartelaComMesmoCodigo(Cartela cartela){
		TipoSequenciaCartela tipoSequenciaCartela = TipoSequenciaCartela.TIPO_CARTELA;
		
		ParametroCartela parametroCartela = this.parametroCartelaBO.getParametroCartela(cartela.getEmpresa());
		// A company with no parameter, or a parameter without a sequence type, keeps the default
		// per-type scope.
		if (parametroCartela != null && parametroCartela.getTipoSequenciaCartela() != null){
			tipoSequenciaCartela = parametroCartela.getTipoSequenciaCartela();
		}
		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		Number result;
		hql.append("select count(cart.id) from Cartela as cart ");
		hql.append("where cart.empresa.cdEmpresa = ? ");
		
		params.add(cartela.getEmpresa().getCdEmpresa());
		
		// Under EMPRESA numbering the code must be unique across all card types of the company, so
		// the type condition is left out.
		if (tipoSequenciaCartela != TipoSequenciaCartela.EMPRESA){
			hql.append("  and cart.tipoCartela.idTipoCartela = ? ");
			params.add(cartela.getTipoCartela().getIdTipoCartela());
		}
		
		hql.append("  and cart.cdCartela = ? ");
		params.add(cartela.getCdCartela());		
		
		// New cards have no id yet and nothing needs excluding.
		if (cartela.getIdCartela() != null){
			hql.append("  and cart.id <> ? ");
			params.add(cartela.getIdCartela());
		}
		// A null result is treated the same as a count of zero.
		result = ((Number)dao.uniqueResult(hql.toString(), params.toArray()));
		return (result != null && result.intValue() > 0);
	}
	
	/**
	 * Returns max(cdCartela) + 1 within the numbering scope, or 1 when no card matches. Example
	 * with EMPRESA numbering: codes 3, 9 and 12 spread across types give 13. With a null cdEmpresa
	 * the parameter lookup is skipped, the default per-type scope applies, and the maximum spans
	 * every company. A null idTipoCartela spans every type.
	 */
	public Integer getProximoCodigo(Integer idTipoCartela, Integer cdEmpresa){
		TipoSequenciaCartela tipoSequenciaCartela = TipoSequenciaCartela.TIPO_CARTELA;		
		if (cdEmpresa != null){
			ParametroCartela parametroCartela = this.parametroCartelaBO.getParametroCartela(cdEmpresa);
			if (parametroCartela != null && parametroCartela.getTipoSequenciaCartela() != null){
				tipoSequenciaCartela = parametroCartela.getTipoSequenciaCartela();
			}
		}
		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		Number result;
		hql.append("select max(cart.cdCartela) ");
		hql.append("from Cartela as cart ");
		hql.append("inner join cart.tipoCartela as tica ");		
		hql.append("inner join cart.empresa as empr ");
		// 'where 1=1' lets every optional condition that follows begin with 'and'.
		hql.append("where 1=1 ");
		
		if (cdEmpresa != null){
			hql.append("  and empr.cdEmpresa = ? ");
			params.add(cdEmpresa);
		}		
		// The type condition is added only when a type is given and numbering is not per company.
		if (idTipoCartela != null && tipoSequenciaCartela != TipoSequenciaCartela.EMPRESA){
			hql.append("  and tica.idTipoCartela = ? ");
			params.add(idTipoCartela);
		}		
		result = ((Number)dao.uniqueResult(hql.toString(), params.toArray()));
		// max over no rows gives null, which starts the numbering at 1.
		if (result != null) {
			return result.intValue()+1;
		} else 
			return 1;
	}
		
	/**
	 * With no revision date there is nothing to record. A card without an id is new, so any
	 * revision date counts as a change. Otherwise the date is compared with that of the history
	 * row having the highest id for this card. When no history exists yet, the query yields null,
	 * equals returns false, and the method reports a change.
	 */
	private boolean isDtRevisaoChanged(Cartela cartela)
	{
		boolean result = false;
		if (cartela.getDtRevisao() == null)
			return false;
		if (cartela.getIdCartela() == null)
			return true;
		
		// revision date of the most recent history entry
		StringBuilder hql = new StringBuilder();
		hql.append("select chre.dtRevisao ");		
		hql.append(" from CartelaHistoricoRevisao chre ");
		hql.append(" where chre.id in ( ");
		hql.append("	select max(chre1.id) from CartelaHistoricoRevisao chre1  ");
		hql.append("	where chre1.cartela.id = ? ");
		hql.append(" ) ");
		
		LocalDate dtRevisao = (LocalDate)dao.uniqueResult(hql.toString(), cartela.getIdCartela());
		result = !cartela.getDtRevisao().equals(dtRevisao);
		return result;
	}
	
	/**
	 * Label rows for the given card ids, with no code-range condition.
	 */
	public List<CartelaEtiquetaView> reportQueryEtiqueta(Set<Integer> ids){
		return reportQueryEtiqueta(null, ids);
	}
	
	/**
	 * Label rows limited only by the filter's card-code range.
	 */
	public List<CartelaEtiquetaView> reportQueryEtiqueta(CartelaReportFilter filter){
		return reportQueryEtiqueta(filter, null);
	}
	
	/**
	 * Either argument may be null. Ids become an OR-ed id condition and the filter adds inclusive
	 * code bounds. The result is ordered by client trade name, then code.
	 */
	private List<CartelaEtiquetaView> reportQueryEtiqueta(CartelaReportFilter filter, Set<Integer> ids){
		
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parametros = new HashMap<String, Object>();
		hql.append("select cart.idCartela as idCartela " 
					+ "      ,cart.cdCartela as cdCartela " 
					+ "      ,cart.cdCartelaCliente as cdCartelaCliente "
					+ "      ,cart.dtCadastro as dtCadastro "
					+ "      ,cart.txObservacao as txObservacao "
					+ "      ,cart.dtChegada as dtChegada "
					+ "      ,cart.dtRevisao as dtRevisao "
					+ "      ,cart.txEstacao as txEstacao "
					+ "      ,anba.cdDetalheCaracteristica as cdAnimalBase "
					+ "      ,anba.nmDetalheCaracteristica as nmAnimalBase "
					+ "      ,arti.cdDetalheCaracteristica as cdArtigo "
					+ "      ,arti.nmDetalheCaracteristica as nmArtigo "
					+ "      ,toqu.cdDetalheCaracteristica as cdToque "
					+ "      ,tiac.cdDetalheCaracteristica as cdTipoAcabado "
					+ "      ,pigm.cdDetalheCaracteristica as cdPigmento "
					+ "      ,bril.cdDetalheCaracteristica as cdBrilho "
					+ "      ,bril.nmDetalheCaracteristica as nmBrilho "
					+ "      ,fixa.cdDetalheCaracteristica as cdFixacao "
					+ "      ,corf.cdDetalheCaracteristica as cdCorFinal "
					+ "      ,cor.cdDetalheCaracteristica as cdCor "					
					+ "      ,cor.nmDetalheCaracteristica as nmCor "
					+ "      ,luz.cdDetalheCaracteristica as cdLuz "
					+ "      ,luz.nmDetalheCaracteristica as nmLuz "
					+ "      ,tica.cdTipoCartela as cdTipoCartela " 
					+ "      ,tica.nmTipoCartela as nmTipoCartela "
					+ "      ,clie.cdPessoa as cdCliente "
					+ "      ,clie.nmFantasia as nmCliente "
					+ "      ,comp.idCompanhia as idCompanhia " 
					+ "      ,comp.nmCompanhia as nmCompanhia "
					+ "      ,arcl.nmArtigoCliente as nmArtigoCliente "
					+ "      ,prod.nmProduto as nmProduto "
					+ "      ,mopr.idModeloProduto as idModeloProduto "
					+ "      ,mopr.nmModeloProduto as nmModeloProduto ");
		hql.append("from Cartela as cart ");
		hql.append("left join cart.animalBase as anba ");
		hql.append("left join cart.toque as toqu ");
		hql.append("left join cart.tipoAcabado as tiac ");
		hql.append("left join cart.pigmento as pigm ");
		hql.append("left join cart.brilho as bril ");
		hql.append("left join cart.fixacao as fixa ");
		hql.append("left join cart.corFundo as corf ");
		hql.append("left join cart.companhia as comp ");
		hql.append("left join cart.artigoCliente as arcl ");
		hql.append("left join cart.artigo as arti ");
		hql.append("left join cart.cor as cor ");
		hql.append("left join cart.luz as luz ");
		hql.append("left join cart.tipoCartela as tica ");
		hql.append("left join cart.pessoa as clie ");
		hql.append("left join cart.produto as prod ");
		hql.append("left join cart.modeloProduto as mopr ");
		hql.append("where 1 = 1 ");

		// The id condition is added only for a non-empty set; otherwise every card passes this
		// step.
		if (CollectionsUtil.isNotEmpty(ids)) {
			HQLRangeParser parser = new HQLRangeParser();
			// Set.toString gives text such as '[4, 7, 9]'. Removing the spaces and brackets leaves
			// '4,7,9', which is parsed into a condition on cart.idCartela with OR between the
			// items.
			parser.parse("cart.idCartela", ids.toString().replaceAll(" ", "").replace("[", "").replace("]", ""), true, HQLRangeParser.Operator.OR);
			hql.append(" and " + parser.hql());
		}

		if (filter != null) {
			// Each bound is optional and inclusive. A cdCartelaInicial of 10 with no final bound
			// selects codes 10 and above.
			if (filter.getCdCartelaInicial() != null) {
				hql.append(" and cart.cdCartela >= :cartelaInicial ");
				parametros.put("cartelaInicial", filter.getCdCartelaInicial());
			}
			if (filter.getCdCartelaFinal() != null) {
				hql.append(" and cart.cdCartela <= :cartelaFinal ");
				parametros.put("cartelaFinal", filter.getCdCartelaFinal());
			}
			
		}
		
		hql.append("order by cart.pessoa.nmFantasia, cart.cdCartela ");				

		List<CartelaEtiquetaView> list = dao.namedQuery(CartelaEtiquetaView.class, hql.toString(), parametros);
		return list;
	}
	
	/**
	 * Lists cards together with each company they are shared with. The left join on
	 * cartelasEmpresas yields one row per linked company, and a card with no links still appears
	 * once with null company columns. Only the argument's pessoa, tipoCartela, artigo and cor are
	 * used as filters, each only when set.
	 */
	public List<CartelaQueryView> reportQueryEmpresa(Cartela cartela) {
		
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		hql.append("select cart.cdCartela as cdCartela " 
				+ "      ,clie.nmRazaoSocial as nmCliente " 
				+ "      ,tica.nmTipoCartela as nmTipoCartela "
				+ "      ,arti.nmDetalheCaracteristica as nmArtigo "
				+ "      ,cor.nmDetalheCaracteristica as nmCor "
				+ "      ,caem.cdEmpresa as cdEmpresa "
				+ "      ,caem.nmFantasia as nmEmpresa ");
		hql.append("from Cartela as cart ");
		hql.append("left join cart.artigo as arti ");
		hql.append("left join cart.cor as cor ");
		hql.append("left join cart.tipoCartela as tica ");
		hql.append("left join cart.pessoa as clie ");
		// This join is what multiplies rows per shared company and supplies the cdEmpresa and
		// nmEmpresa columns.
		hql.append("left join cart.cartelasEmpresas as caem ");
		hql.append("where 1=1 ");

		// Filters by client id; the parameter takes the client's cdPessoa.
		if (cartela.getPessoa() != null) {
			hql.append(" and cart.pessoa.id = :cdCliente ");
			parameters.put("cdCliente", cartela.getPessoa().getCdPessoa());
		}
		if (cartela.getTipoCartela() != null){
			hql.append(" and tica.idTipoCartela = :idTipoCartela ");
			parameters.put("idTipoCartela", cartela.getTipoCartela().getIdTipoCartela());
		}
		if (cartela.getArtigo() != null){
			hql.append(" and arti.idDetalheCaracteristica = :idArtigo ");
			parameters.put("idArtigo", cartela.getArtigo().getIdDetalheCaracteristica());
		}
		if (cartela.getCor() != null){
			hql.append(" and cor.idDetalheCaracteristica = :idCor ");
			parameters.put("idCor", cartela.getCor().getIdDetalheCaracteristica());
		}
		hql.append(" order by cart.cdCartela");

		List<CartelaQueryView> list = dao.namedQuery(CartelaQueryView.class, hql.toString(), parameters);
		return list;
	}
	
	/**
	 * Loads one card by id with its main associations fetched in the same query, then runs
	 * initialize for the rest. The inner fetch on tipoCartela means a card without a type is not
	 * returned. initialize ignores a null result.
	 */
	public Cartela getPesquisaCartela(Serializable idCartela){
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
				
		hql.append("select cart ");
		hql.append("from Cartela as cart ");
		hql.append("inner join fetch cart.tipoCartela as tica ");
		hql.append("left join fetch cart.animalBase as anba ");
		// Also fetches the animal base's parent detail, which initialize would otherwise load
		// separately.
		hql.append("left join fetch anba.detalheCaracteristicaPai as anbp ");
		hql.append("left join fetch cart.toque as toqu ");
		hql.append("left join fetch cart.tipoAcabado as tiac ");
		hql.append("left join fetch cart.pigmento as pigm ");
		hql.append("left join fetch cart.brilho as bril ");
		hql.append("left join fetch cart.fixacao as fixa ");
		hql.append("left join fetch cart.corFundo as corf ");
		hql.append("left join fetch cart.companhia as comp ");
		hql.append("left join fetch cart.artigoCliente as arcl ");
		hql.append("left join fetch cart.artigo as arti ");
		hql.append("left join fetch cart.cor as cor ");
		hql.append("left join fetch cart.tingimento as ting ");
		hql.append("left join fetch cart.espessura as espe ");
		hql.append("left join fetch cart.pessoa as clie ");
		hql.append("left join fetch cart.modeloProduto as mopr ");
		hql.append("where cart.id = ? ");
		parameters.add(idCartela);

		Cartela cartela =  (Cartela) dao.uniqueResult(hql.toString(), parameters.toArray());
		initialize(cartela);
		
		return cartela;
	}

	/**
	 * Loads the movement and initializes its company, card, the card's main associations and both
	 * employees. Because initializeMovimentoCartela dereferences the card, the movement must have
	 * one.
	 */
	public MovimentoCartela getMovimentoCartela(Integer id) {
		MovimentoCartela result = dao.load(MovimentoCartela.class, id);
		initializeMovimentoCartela(result);
		return result;
	}

	/**
	 * Unlike initialize, has no null check on the movement or its card. It touches only the card's
	 * type, client, artigo, cor, model, companhia, produto and animal base.
	 */
	private void initializeMovimentoCartela(MovimentoCartela result) {

		dao.initialize(result.getEmpresa());
		dao.initialize(result.getCartela());
		dao.initialize(result.getCartela().getTipoCartela());
		dao.initialize(result.getCartela().getPessoa());
		dao.initialize(result.getCartela().getArtigo());
		dao.initialize(result.getCartela().getCor());	
		dao.initialize(result.getCartela().getModeloProduto());
		dao.initialize(result.getCartela().getCompanhia());
		dao.initialize(result.getCartela().getProduto());	
		dao.initialize(result.getCartela().getAnimalBase());	
		dao.initialize(result.getFuncionarioRetirada());
		dao.initialize(result.getFuncionarioDevolucao());
	}
	
	/**
	 * Filters movements by the example through dao.createWhere, by a withdrawal-date range, and by
	 * card ids given as range text. The date range applies only when both ends are given; a single
	 * end is ignored. A blank or null idCartela skips the id filter. Results are ordered by card,
	 * newest withdrawal first, and each is initialized.
	 */
	public  List<MovimentoCartela> queryByExampleMovimentoCartela(String idCartela, MovimentoCartela example, 
				LocalDate dtEmissaoInicial, LocalDate dtEmissaoFinal) {

		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select moca "); 
		hql.append(" from MovimentoCartela as moca ");
		// Left fetch joins load the card, company and card associations along with the movements,
		// and they also provide the aliases used in the conditions and the ordering.
		hql.append(" left join fetch moca.cartela as cart ");
		hql.append(" left join fetch moca.empresa as empr ");
		hql.append(" left join fetch cart.tipoCartela as tica ");
		hql.append(" left join fetch cart.pessoa as clie ");
		hql.append(" left join fetch cart.artigo as arti ");
		hql.append(" left join fetch cart.cor as cor ");
		hql.append(" left join fetch cart.modeloProduto as mopr ");

		// Positional parameters are filled in text order: createWhere adds its values to params
		// first, so the date values added afterwards line up with the later '?' marks.
		hql.append(dao.createWhere(MovimentoCartela.class, example, "moca", params));
		
		// The range on dtRetirada is inclusive at both ends.
		if (dtEmissaoInicial != null && dtEmissaoFinal != null) {
			hql.append(" and moca.dtRetirada between ? and ? ");
			params.add(dtEmissaoInicial);
			params.add(dtEmissaoFinal);
		}	
		
		// The id text is trimmed only for this blank check; the untrimmed text is what gets
		// parsed.
		if (idCartela != null && ! "".equals(idCartela.trim())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("cart.idCartela", idCartela, true);
			hql.append(" and " + parser.hql());
		}
		
		// Within each card the most recent withdrawal comes first.
		hql.append(" order by cart.idCartela, moca.dtRetirada DESC ");	
		
		List<MovimentoCartela> listMovimentosCartelas = dao.query(hql.toString(), params.toArray());

		for (MovimentoCartela movimentoCartela : listMovimentosCartelas) {
			initializeMovimentoCartela(movimentoCartela);
		}

		return listMovimentosCartelas;
	}	
	
	/**
	 * For the given cards, with dmCartelaDisponivel 'S', returns one movement per card: the one
	 * with the highest id, whether or not it has been returned. For any other value it returns
	 * every movement still open (no dtDevolucao). Each result is initialized.
	 */
	public List<MovimentoCartela> getListaUltimaCartelaMovimentosCartela(List<Cartela> cartelas, String dmCartelaDisponivel) {
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();

		hql.append(" select moca ");	
		hql.append(" from MovimentoCartela as moca ");
		// Inner fetch joins drop movements whose withdrawing employee, card type, client, artigo
		// or cor is missing; only the product model is optional.
		hql.append(" inner join fetch moca.cartela as cart ");
		hql.append(" inner join fetch moca.empresa as empr ");
		hql.append(" inner join fetch moca.funcionarioRetirada as fure ");
		hql.append(" inner join fetch cart.tipoCartela as tica ");
		hql.append(" inner join fetch cart.pessoa as clie ");
		hql.append(" inner join fetch cart.artigo as arti ");
		hql.append(" inner join fetch cart.cor as cor ");
		hql.append(" left join fetch cart.modeloProduto as mopr ");

		hql.append(" where 1 = 1 ");
		
		// Only 'S' selects the latest-movement mode; null and other values fall through to the
		// open-movements branch.
		if("S".equals(dmCartelaDisponivel)){
			// latest movement of each cartela
			hql.append(" and moca.idMovimentoCartela in (select max(moca2.idMovimentoCartela) ");
			hql.append("                                 from MovimentoCartela as moca2 ");
			hql.append("                                 where moca2.cartela in (:cartelas) ");
			// Grouping by card with max id picks one movement per card. For example, movements 11,
			// 15 and 20 of one card reduce to 20.
			hql.append("                                 group by moca2.cartela.idCartela ) ");			
		} else {
			// Open movements are those without a return date, and a card can contribute several of
			// them.
			hql.append(" and moca.cartela in (:cartelas) ");
			hql.append(" and moca.dtDevolucao is null ");
		}
		
		params.put("cartelas", cartelas);

		hql.append(" order by cart.idCartela ");	

		List<MovimentoCartela> listMovimentosCartelas = dao.namedQuery(hql.toString(), params);
		
		for (MovimentoCartela movimentoCartela : listMovimentosCartelas) {
			initializeMovimentoCartela(movimentoCartela);
		}
		
		return listMovimentosCartelas;
	}
	
	public void saveMovimentoCartela(MovimentoCartela movimentoCartela) {
		dao.save(movimentoCartela);
	}
	
	public void saveMovimentoLoteCartela(List<MovimentoCartela> movimentoCartelas){
		for(MovimentoCartela movi : movimentoCartelas){
			saveMovimentoCartela(movi);
		}
	}
	
	public void deleteMovimentoCartela(MovimentoCartela movimentoCartela) {
		dao.delete(movimentoCartela);
	}
	
	/**
	 * Returns the open movements (no return date) of one card, newest withdrawal first. For each
	 * movement, the card and its main associations, including empresa and tipoAcabado, are
	 * initialized, along with the movement's company and both employees.
	 */
	public List<MovimentoCartela> getMovimentosCartelasEmAberto(Integer idCartela) {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();

		hql.append(" select moca ");
		hql.append(" from MovimentoCartela as moca ");
		hql.append(" left join moca.cartela as cart ");
		hql.append(" where moca.dtDevolucao is null ");
		hql.append("   and cart.idCartela = ? ");
		
		params.add(idCartela);

		hql.append(" order by cart.idCartela, moca.dtRetirada DESC ");	

		List<MovimentoCartela> list = dao.query(hql.toString(), params.toArray());

		// The card is initialized before its null check, and its associations only after the check
		// passes.
		for (MovimentoCartela movimentoCartela : list) {
			dao.initialize(movimentoCartela.getCartela());
			if (movimentoCartela.getCartela() != null) {
				dao.initialize(movimentoCartela.getCartela().getAnimalBase());	
				dao.initialize(movimentoCartela.getCartela().getArtigo());
				dao.initialize(movimentoCartela.getCartela().getPessoa());
				dao.initialize(movimentoCartela.getCartela().getProduto());
				dao.initialize(movimentoCartela.getCartela().getCor());	
				dao.initialize(movimentoCartela.getCartela().getCompanhia());
				dao.initialize(movimentoCartela.getCartela().getEmpresa());
				dao.initialize(movimentoCartela.getCartela().getModeloProduto());
				dao.initialize(movimentoCartela.getCartela().getTipoCartela());
				dao.initialize(movimentoCartela.getCartela().getTipoAcabado());
			}
			dao.initialize(movimentoCartela.getEmpresa());
			dao.initialize(movimentoCartela.getFuncionarioDevolucao());
			dao.initialize(movimentoCartela.getFuncionarioRetirada());
		}
		return list;
	}
	
	/**
	 * Builds flat report rows, one per movement, with card, client, artigo, cor, model and
	 * employee columns. Each filter field adds a condition only when set, and the filter itself
	 * must not be null.
	 */
	public List<MovimentoCartelaReportDTO> reportMovimentoCartela(MovimentoCartelaFilter filter) {

		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select cart.cdCartela as cdCartela ");
		hql.append("       ,cart.cdCartelaCliente as cdCartelaCliente ");
		hql.append("       ,tica.cdTipoCartela as cdTipoCartela ");
		hql.append("       ,tica.nmTipoCartela as nmTipoCartela ");
		hql.append("       ,clie.cdPessoa as cdCliente ");
		hql.append("       ,clie.nmFantasia as nmCliente ");
		hql.append("       ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("       ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("       ,coro.cdDetalheCaracteristica as cdCor ");
		hql.append("       ,coro.nmDetalheCaracteristica as nmCor ");
		hql.append("       ,mopr.idModeloProduto as idModeloProduto ");
		hql.append("       ,mopr.nmModeloProduto as nmModeloProduto ");
		hql.append("       ,fure.cdPessoa as cdFuncionarioRetirada ");
		hql.append("       ,fure.nmFantasia as nmFuncionarioRetirada ");
		hql.append("       ,moca.dtRetirada as dtRetirada ");
		hql.append("       ,moca.hrRetirada as hrRetirada ");
		hql.append("       ,moca.txObservacaoRetirada as txObservacaoRetirada ");
		hql.append("       ,fude.cdPessoa as cdFuncionarioDevolucao ");
		hql.append("       ,fude.nmFantasia as nmFuncionarioDevolucao ");
		hql.append("       ,moca.dtDevolucao as dtDevolucao ");
		hql.append("       ,moca.hrDevolucao as hrDevolucao ");
		hql.append("       ,moca.txObservacaoDevolucao as txObservacaoDevolucao ");

		hql.append(" from MovimentoCartela as moca ");
		hql.append(" left join moca.cartela as cart ");
		hql.append(" left join moca.empresa as empr ");
		hql.append(" left join cart.tipoCartela as tica ");
		hql.append(" left join cart.pessoa as clie ");
		hql.append(" left join cart.artigo as arti ");
		hql.append(" left join cart.cor as coro ");
		// companhia is joined only for the companhia filter further down; none of its columns are
		// selected.
		hql.append(" left join cart.companhia as comp ");
		hql.append(" left join cart.modeloProduto as mopr ");
		// The inner join leaves out movements without a withdrawing employee. The returning
		// employee is left-joined, so open movements still appear with null return columns.
		hql.append(" inner join moca.funcionarioRetirada as fure ");
		hql.append(" left join moca.funcionarioDevolucao as fude ");

		hql.append(" where 1 = 1 ");

		// Restricts by the movement's own company, not the card's.
		if(filter.getEmpresa() != null) {
			hql.append(" and moca.empresa.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}

		if (filter.getCartela() != null) {
			hql.append(" and cart.idCartela = :idCartela ");
			params.put("idCartela", filter.getCartela().getIdCartela());
		}

		// Each date range needs both ends to apply, and both ends are inclusive; a half-filled
		// range is ignored.
		if (filter.getDtRetiradaInicio() != null && filter.getDtRetiradaFim() != null) {
			hql.append(" and moca.dtRetirada between :dtRetiradaInicio and :dtRetiradaFim ");
			params.put("dtRetiradaInicio", filter.getDtRetiradaInicio());
			params.put("dtRetiradaFim", filter.getDtRetiradaFim());
		}

		if (filter.getDtDevolucaoInicio() != null && filter.getDtDevolucaoFim() != null) {
			hql.append(" and moca.dtDevolucao between :dtDevolucaoInicio and :dtDevolucaoFim ");
			params.put("dtDevolucaoInicio", filter.getDtDevolucaoInicio());
			params.put("dtDevolucaoFim", filter.getDtDevolucaoFim());
		}

		if (filter.getCliente() != null) {
			hql.append(" and clie.cdPessoa = :cdCliente ");
			params.put("cdCliente", filter.getCliente().getCdPessoa());
		}

		if (filter.getCompanhia() != null) {
			hql.append(" and comp.idCompanhia = :idCompanhia ");
			params.put("idCompanhia", filter.getCompanhia().getIdCompanhia());
		}

		if (filter.getArtigo() != null) {
			hql.append(" and arti.idDetalheCaracteristica = :idArtigo ");
			params.put("idArtigo", filter.getArtigo().getIdDetalheCaracteristica());
		}

		if (filter.getCor() != null) {
			hql.append(" and coro.idDetalheCaracteristica = :idCor ");
			params.put("idCor", filter.getCor().getIdDetalheCaracteristica());
		}

		if (filter.getFuncionarioRetirada() != null) {
			hql.append(" and fure.cdPessoa = :cdFuncionarioRetirada ");
			params.put("cdFuncionarioRetirada", filter.getFuncionarioRetirada().getCdPessoa());
		}

		if (filter.getFuncionarioDevolucao() != null) {
			hql.append(" and fude.cdPessoa = :cdFuncionarioDevolucao");
			params.put("cdFuncionarioDevolucao", filter.getFuncionarioDevolucao().getCdPessoa());
		}

		// Within a card, the latest withdrawal date comes first, with ties broken by the later
		// withdrawal time.
		hql.append(" order by cart.idCartela, moca.dtRetirada DESC, moca.hrRetirada DESC  ");
		
		return dao.namedQuery(MovimentoCartelaReportDTO.class, hql.toString(), params);
	}
	
	/**
	 * Finds other cards with the same client and card type, and with the same product when the
	 * argument has one. A persisted argument is excluded by its id. pessoa and tipoCartela must be
	 * set on the argument. Results are passed through initialize.
	 */
	public List<Cartela> verificaCartelaPorProdutoClienteTipoCartela(Cartela cartela){
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        StringBuilder hql = new StringBuilder();
		
		hql.append(" select cart ");
		hql.append(" from Cartela as cart ");
		// Being an inner join, this limits matches to cards that have a product, even when no
		// product condition is added.
		hql.append(" inner join cart.produto as prod ");
		hql.append(" inner join cart.pessoa as pess ");
		hql.append(" inner join cart.tipoCartela as tica ");
		hql.append(" where 1 = 1 ");

		if (cartela.getProduto() != null) {
			hql.append(" and prod.cdProduto = :cdProduto ");
			parameters.put("cdProduto", cartela.getProduto().getCdProduto());
		}		
		hql.append(" and pess.cdPessoa = :cdPessoa ");
		parameters.put("cdPessoa", cartela.getPessoa().getCdPessoa());
		hql.append(" and tica.idTipoCartela = :idTipo ");
		parameters.put("idTipo", cartela.getTipoCartela().getIdTipoCartela());
		
		if (cartela.getIdCartela() != null){
			hql.append(" and cart.id <> :idCartela ");
			parameters.put("idCartela", cartela.getIdCartela());
		}
		

		List<Cartela>result = dao.namedQuery(hql.toString(), parameters);

		for(Cartela cart : result){
			initialize(cart);
		}
		return result;
	}
	
	/**
	 * Label rows for printing. Each non-empty text field of the filter is parsed into its own
	 * condition, and all conditions are combined with 'and'. Card, client, model and companhia
	 * fields are parsed with true as the third argument, while product, card-type and
	 * characteristic codes are parsed with false. Rows are ordered by card id.
	 */
	public List<ImpressaoEtiquetaCartelaTableModel> reportQueryEtiqueta(ImpressaoCartelaFilter filter){
		Map<String, Object> parametros = new HashMap<String, Object>();
		HQLRangeParser parser = new HQLRangeParser();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select cart.idCartela as idCartela " 
					+ "      ,cart.cdCartela as cdCartela " 
					+ "      ,cart.dtCadastro as dtCadastro "
					+ "      ,anba.nmDetalheCaracteristica as nmAnimalBase "
					+ "      ,arti.cdDetalheCaracteristica as cdArtigo "
					+ "      ,arti.nmDetalheCaracteristica as nmArtigo "
					+ "      ,toqu.cdDetalheCaracteristica as cdToque "
					+ "      ,tiac.cdDetalheCaracteristica as cdTipoAcabado "
					+ "      ,pigm.cdDetalheCaracteristica as cdPigmento "
					+ "      ,bril.cdDetalheCaracteristica as cdBrilho "
					+ "      ,fixa.cdDetalheCaracteristica as cdFixacao "
					+ "      ,corf.cdDetalheCaracteristica as cdCorFinal "
					+ "      ,cor.cdDetalheCaracteristica as cdCor "					
					+ "      ,cor.nmDetalheCaracteristica as nmCor " 
					+ "      ,tica.cdTipoCartela as cdTipoCartela " 
					+ "      ,tica.nmTipoCartela as nmTipoCartela "
					+ "      ,clie.cdPessoa as cdCliente "
					+ "      ,clie.nmFantasia as nmCliente "
					+ "      ,comp.idCompanhia as idCompanhia " 
					+ "      ,comp.nmCompanhia as nmCompanhia "
					+ "      ,arcl.nmArtigoCliente as nmArtigoCliente "
					+ "      ,cart.txEstacao as txEstacao "
					+ "      ,prod.cdProduto as cdProduto "
					+ "      ,prod.nmProduto as nmProduto "
					+ "      ,cart.dtChegada as dtChegada ");
		hql.append("from Cartela as cart ");
		hql.append("left join cart.animalBase as anba ");
		hql.append("left join cart.toque as toqu ");
		hql.append("left join cart.tipoAcabado as tiac ");
		hql.append("left join cart.pigmento as pigm ");
		hql.append("left join cart.brilho as bril ");
		hql.append("left join cart.fixacao as fixa ");
		hql.append("left join cart.corFundo as corf ");
		hql.append("left join cart.companhia as comp ");
		hql.append("left join cart.artigoCliente as arcl ");
		hql.append("left join cart.artigo as arti ");
		hql.append("left join cart.cor as cor ");
		hql.append("left join cart.tipoCartela as tica ");
		hql.append("left join cart.pessoa as clie ");
		hql.append("left join cart.produto as prod ");
		hql.append("left join cart.modeloProduto as mopr ");
		hql.append("left join cart.empresa as empr ");
		hql.append("where 1 = 1 ");
		
		if(StringUtils.isNotEmpty(filter.getCdsCartela())){
			parser.parse("cart.cdCartela", filter.getCdsCartela(), true, HQLRangeParser.Operator.OR);
			hql.append(" and " + parser.hql());	
		}
		
		if(StringUtils.isNotEmpty(filter.getCdsCliente())){
			parser = new HQLRangeParser();
			parser.parse("clie.cdPessoa", filter.getCdsCliente(), true, HQLRangeParser.Operator.OR);
			hql.append(" and " + parser.hql());	
		}
		
		if(StringUtils.isNotEmpty(filter.getCdsProduto())){
			parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getCdsProduto(), false, HQLRangeParser.Operator.OR);
			hql.append(" and " + parser.hql());	
		}
		
		if(StringUtils.isNotEmpty(filter.getCdsTipoCartela())){
			parser = new HQLRangeParser();
			parser.parse("tica.cdTipoCartela", filter.getCdsTipoCartela(), false, HQLRangeParser.Operator.OR);
			hql.append(" and " + parser.hql());	
		}
		
		if(StringUtils.isNotEmpty(filter.getCdsAnimalBase())){
			parser = new HQLRangeParser();
			parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimalBase(), false, HQLRangeParser.Operator.OR);
			hql.append(" and " + parser.hql());	
		}
		
		if(StringUtils.isNotEmpty(filter.getCdsCor())){
			parser = new HQLRangeParser();
			parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCor(), false, HQLRangeParser.Operator.OR);
			hql.append(" and " + parser.hql());	
		}

		if(StringUtils.isNotEmpty(filter.getCdsArtigo())){
			parser = new HQLRangeParser();
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigo(), false, HQLRangeParser.Operator.OR);
			hql.append(" and " + parser.hql());	
		}
		
		if(StringUtils.isNotEmpty(filter.getCdsModelo())){
			parser = new HQLRangeParser();
			parser.parse("mopr.idModeloProduto", filter.getCdsModelo(), true, HQLRangeParser.Operator.OR);
			hql.append(" and " + parser.hql());	
		}
		
		if(StringUtils.isNotEmpty(filter.getCdsCompanhia())){
			parser = new HQLRangeParser();
			parser.parse("comp.idCompanhia", filter.getCdsCompanhia(), true, HQLRangeParser.Operator.OR);
			hql.append(" and " + parser.hql());	
		}
		
		// Only the owning empresa is checked here; cartelasEmpresas is not consulted, unlike
		// queryByExample and cartelaQueryArray.
		if(filter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			parametros.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}

		hql.append("order by cart.idCartela ");		

		List<ImpressaoEtiquetaCartelaTableModel> list = dao.namedQuery(ImpressaoEtiquetaCartelaTableModel.class, hql.toString(), parametros);
		return list;
	}

	/**
	 * Transactional like save. It hands the card to dao.delete without querying its movements
	 * first.
	 */
	@AntaraTransactional
	public void delete(Cartela cartela) {

		dao.delete(cartela);
	}
	
	/**
	 * Returns true when the card is in the requested state. 'N' asks whether the card is out,
	 * meaning at least one movement has no return date. Any other value, including null, asks
	 * whether it is available: it has no movements at all, or none of them is open.
	 */
	public boolean validaDisponibilidadeCartela(Cartela cartela, String dmCartelaDisponivel){
		HQLBuilder hql = new HQLBuilder();

		hql.append("select count(cart) from Cartela cart ");
		// The id passed here is the value later bound through toNamedParameters. The count covers
		// only this one card, so it is 0 or 1.
		hql.append(" where cart.idCartela = :idCartela ", cartela.getIdCartela());
		
		if ("N".equals(dmCartelaDisponivel)){
			hql.append(" and exists (select moca.idMovimentoCartela ");				
				hql.append("              from MovimentoCartela as moca ");	
				hql.append("              where moca.cartela = cart     ");
				hql.append("              and moca.dtDevolucao is null) ");
		} else {
			hql.append(" and ( not exists (select moca from MovimentoCartela moca where moca.cartela = cart ) ");
			hql.append(" 	   or not exists ( select moca from MovimentoCartela moca ");
			hql.append("					   where moca.cartela = cart 	  ");
			hql.append("					   and moca.dtDevolucao is null) )");
		}
		
		// An unknown id gives a count of 0 and therefore false.
		Number count = (Number)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

		return (count.intValue() > 0);

	}

}
