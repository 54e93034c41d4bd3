/*
 * Reads, searches and saves box assemblies (MontagemCaixa) through Hibernate, using the base DAO's
 * get, load, query and criteria helpers. The single-box readers go through initializeBean, which
 * walks the box, its items and their order, stock and volume links, calling initialize on each.
 * The searches build HQL by hand with positional or named parameters, or use DetachedCriteria for
 * existence checks and row counts. Some searches initialize a smaller set of associations on every
 * returned box. Saving is refused for a box whose situation is CANCELADA, while deleting has no
 * such check.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.enums.SituacaoCaixa;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.expedicao.PesquisaMontagemCaixaFilter;
import com.belrifen.antara.industrial.expedicao.bean.ItemMontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bean.PesquisaMontagemCaixaView;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.AlteraDestinoCaixaFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraService
@SuppressWarnings("unchecked")
public class MontagemCaixaDAOImpl extends HibernateDaoManager implements MontagemCaixaDAO{
	
	/**
	 * Looks the box up by the id carried in the given bean, then runs initializeBean so the
	 * returned box has its header and item associations initialized.
	 */
	public MontagemCaixa getMontagemCaixa(MontagemCaixa montagemCaixa) {
		MontagemCaixa bean = get(MontagemCaixa.class, montagemCaixa.getIdMontagemCaixa());
		initializeBean(bean);
		return bean;
	}
	
	/**
	 * Initializes the box header links, then for each item its route, order item, order type,
	 * origin location, stock operation and volume with its packaging and numbering line;
	 * loadMontagemCaixa and getMontagemCaixa both depend on this walk.
	 */
	private void initializeBean(MontagemCaixa bean) {
		initialize(bean.getOperacaoEstoque());
		initialize(bean.getLocalizacaoEstoqueDestino());
		initialize(bean.getEmpresa());
		initialize(bean.getEmbalagem());
		initialize(bean.getLinhaNumeracaoVolume());
		if (bean.getVolume() != null) {
			initialize(bean.getVolume().toFormatedString());
		}

		for (ItemMontagemCaixa itemMontagemCaixa : bean.getItensMontagemCaixa()) {
			initialize(itemMontagemCaixa.getRoteiroItemPedido());
			// Only the route itself is null-checked; once a route is present, its order item and
			// that item's order are dereferenced without checks.
			if (itemMontagemCaixa.getRoteiroItemPedido() != null) {
				initialize(itemMontagemCaixa.getRoteiroItemPedido().getItemPedido());				
				initialize(itemMontagemCaixa.getRoteiroItemPedido().getItemPedido().getPedido().getTipoPedido());
			}
			initialize(itemMontagemCaixa.getLocalizacaoEstoqueOrigem());
			initialize(itemMontagemCaixa.getOperacaoEstoque());
			initialize(itemMontagemCaixa.getVolume());
			// Packaging and numbering line are reached through the item's volume, so they are only
			// touched when the item has one.
			if (itemMontagemCaixa.getVolume() != null) {
				initialize(itemMontagemCaixa.getVolume().getEmbalagem());
				initialize(itemMontagemCaixa.getVolume().getLinhaNumeracaoVolume());
			}
		}
	}

	/**
	 * The join to the items lets the route filter apply, and the group by over every mapped column
	 * of the box returns each matching box once however many items it has.
	 */
	public List<MontagemCaixa> queryByExample(MontagemCaixa example, LocalDate dtInicial, LocalDate dtFinal, RoteiroItemPedido roteiroItemPedido) {

		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select moca ");
		hql.append(" from MontagemCaixa as moca ");
		hql.append(" join moca.itensMontagemCaixa as imca ");

		// Clears the audit user on the caller's example object so that createWhere does not turn
		// it into a condition; the example is changed in place.
		example.setUsuarioStamp(null);
		hql.append(createWhere(MontagemCaixa.class, example, "moca", parameters));

		// The date range applies only when both ends are given; with only one date the search has
		// no date condition at all.
		if ((dtInicial != null) && (dtFinal != null)) {
			hql.append(" and moca.dtMontagemCaixa between ? and ? ");
			parameters.add(dtInicial);
			parameters.add(dtFinal);

		}

		if (roteiroItemPedido != null) {
			hql.append(" and imca.roteiroItemPedido = ? ");
			parameters.add(roteiroItemPedido);

		}

		hql.append("group by ");
		hql.append(createGroupByForBean(MontagemCaixa.class, "moca"));

		List<MontagemCaixa> result = query(hql.toString(), parameters.toArray());

		// Only company, packaging, numbering line and destination location are initialized here,
		// which is less than initializeBean covers, so item data on these results is not
		// initialized by this method.
		for (MontagemCaixa montagemCaixa : result) {

			initialize(montagemCaixa.getEmpresa());
			initialize(montagemCaixa.getEmbalagem());
			initialize(montagemCaixa.getLinhaNumeracaoVolume());
			initialize(montagemCaixa.getLocalizacaoEstoqueDestino());

		}

		return result;
	}

	public void saveMontagemCaixa(MontagemCaixa montagemCaixa) {
	   ifThrow(montagemCaixa);
		save(montagemCaixa);
	}

	/**
	 * Rejects a save when the box's situation equals SituacaoCaixa.CANCELADA, by throwing
	 * BusinessRuleException before save is reached.
	 */
	private void ifThrow(MontagemCaixa montagemCaixa) {
	   if(SituacaoCaixa.CANCELADA.equals(montagemCaixa.getDmSituacao())){
	      throw new BusinessRuleException("Nao eh possivel salvar uma caixa cancelada");
	   }
	}

	/**
	 * Carrega uma montagemCaixa a partir do seu identificador.
	 * 
	 * @param idMontagemCaixa
	 * @return uma montagemCaixa
	 */
	public MontagemCaixa loadMontagemCaixa(Long idMontagemCaixa) {
		// Uses load rather than get, then runs the same initializeBean walk that getMontagemCaixa
		// uses.
		MontagemCaixa bean = load(MontagemCaixa.class, idMontagemCaixa);
		initializeBean(bean);
		return bean;
	}
	
	public void deleteMontagemCaixa(MontagemCaixa montagemCaixa) {
		delete(montagemCaixa);
	}
	
	/**
	 * Lists the formatted numbers of boxes that hold the volume in one of their items and are not
	 * cancelled, skipping the box being edited when its id is given; the result is joined with
	 * commas, for example boxes A and B give "A,B", and no match gives an empty string.
	 */
	public String verificaExistenciaVolumeEmCaixa(Volume volume, Long idMontagemCaixa) {
		String result = "";
		
		DetachedCriteria criteria = DetachedCriteria.forClass(MontagemCaixa.class,"moca");
		criteria.createAlias("moca.itensMontagemCaixa", "itmo");
		criteria.add(Restrictions.eq("itmo.volume", volume));
		criteria.add(Restrictions.ne("moca.dmSituacao", SituacaoCaixa.CANCELADA));
		if(idMontagemCaixa != null){
			criteria.add(Restrictions.ne("moca.idMontagemCaixa", idMontagemCaixa));			
		}
		
		List<MontagemCaixa> list = (List<MontagemCaixa>) findByDetachedCriteria(criteria);
		
		for (Iterator<MontagemCaixa> iterator = list.iterator(); iterator.hasNext();) {
			MontagemCaixa montagemCaixa = iterator.next();
			
			result += montagemCaixa.toFormattedString();

			// The comma is added only while more boxes follow, so the text never ends with a
			// separator.
			if(iterator.hasNext()){
				result += ",";
			}
		}
		
		return result;
	}
	
	/**
	 * Matches on the volume set on the box itself, not on its items, and keeps only boxes whose
	 * situation is ABERTA.
	 */
	public List<MontagemCaixa> queryMontagensCaixasAbertasVolume(Integer idVolume) {

		DetachedCriteria criteria = DetachedCriteria.forClass(MontagemCaixa.class,"moca");
		criteria.add(Restrictions.eq("moca.volume.id", idVolume));
		criteria.add(Restrictions.eq("moca.dmSituacao", SituacaoCaixa.ABERTA));

		List<MontagemCaixa> list = (List<MontagemCaixa>) findByDetachedCriteria(criteria);

		return list;
	}

	/**
	 * Counts boxes with the same number, year and company, and also the same numbering line when
	 * one is given. The given id is left out, so when box 5 is edited with its own number 10, the
	 * answer is true only if some other box already uses 10 for that year.
	 */
	@Override
	public boolean verificaExistenciaNumeracaoCaixa(Integer nrCaixa, Integer nrAno, Empresa empresa, Long idMontagemCaixa,
			LinhaNumeracaoVolume linhaNumeracaoVolume) {

		Boolean result = Boolean.FALSE;
		DetachedCriteria criteria = DetachedCriteria.forClass(MontagemCaixa.class);

		criteria.setProjection(Projections.rowCount());

		criteria.add(Restrictions.eq("nrCaixa", nrCaixa));
		criteria.add(Restrictions.eq("nrAnoCaixa", nrAno));
		criteria.add(Restrictions.eq("empresa", empresa));

		if(linhaNumeracaoVolume != null){
			criteria.add(Restrictions.eq("linhaNumeracaoVolume", linhaNumeracaoVolume));
		}

		if (idMontagemCaixa != null) {
			criteria.add(Restrictions.ne("idMontagemCaixa", idMontagemCaixa));
		}

		// A row-count projection yields one number, and any value above zero means the number is
		// taken.
		Number count = (Number) uniqueResultByDetachedCriteria(criteria);

		if (count.intValue() > 0) {
			result = Boolean.TRUE;
		}

		return result;

	}

	/**
	 * Reloads the order item by its id, initializes its modulations and their products, and puts
	 * the reloaded item onto the bean's route; the passed bean is changed and also returned.
	 */
	public ItemMontagemCaixa initializeItemModulacoes(ItemMontagemCaixa bean) {
		ItemPedido item = load(ItemPedido.class, bean.getRoteiroItemPedido().getItemPedido().getIdItemPedido());
		initialize(item.getModulacoesItensPedidos());
		bean.getRoteiroItemPedido().setItemPedido(item);
		
		for (ModulacaoItemPedido modulacao : bean.getRoteiroItemPedido().getItemPedido().getModulacoesItensPedidos()) {
			initialize(modulacao.getProduto());
		}
		
		return bean;
	}
	
	/**
	 * Box dates must fall between the filter's initial and final dates, which are always bound.
	 * The product joins are added only when a product code is given, and the matching product
	 * condition is guarded by the same test, so the join aliases exist whenever the condition uses
	 * them.
	 */
	@Override
	public List<MontagemCaixa> getListMontagemCaixa(AlteraDestinoCaixaFilter filter) {
	      
	      HQLRangeParser parser = new HQLRangeParser();
	      List<Object> params    = new ArrayList<Object>();
	      StringBuffer hql      = new StringBuffer();
	            
	      // The joins to volume, items and products can produce one row per matching combination,
	      // so distinct keeps each box once.
	      hql.append("select distinct ( moca ) ");
	      hql.append("from MontagemCaixa as moca  ");
	      hql.append("inner join moca.agrupadorVolume as agvo  ");
	      hql.append("inner join agvo.volume as volu ");
	      hql.append("inner join moca.itensMontagemCaixa as imcx  ");
	      hql.append("inner join imcx.roteiroItemPedido as roit  ");
	      if(StringUtils.isNotEmpty(filter.getCdProduto())){
	         hql.append("inner join roit.itemPedido as itpe ");
	         hql.append("inner join itpe.modulacoesItensPedidos as moip ");
	         hql.append("inner join moip.produto as prod ");	      
	      }
	      hql.append("where moca.dtMontagemCaixa between ? ");
	      params.add(filter.getDtInicial());
	      hql.append("and ? ");
	      params.add(filter.getDtFinal());
	      if(filter.getDmDestinoCaixaAtual() != null){
	         hql.append("and moca.dmDestinoCaixa = ? ");
	         params.add(filter.getDmDestinoCaixaAtual());
	      }
	      if(StringUtils.isNotEmpty(filter.getCdProduto())){
	         // The product code goes through HQLRangeParser, which supplies the condition on
	         // prod.cdProduto that is appended after "and".
	         parser.parse("prod.cdProduto", filter.getCdProduto(), false);
	         hql.append("and " + parser.hql());
	      }
	      hql.append("and moca.dmSituacao in ('A','F') ");
	      // somente caixas cujo volume ainda tem saldo positivo em estoque
	      hql.append("and ((select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
	      hql.append("                      WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
	      hql.append("\t\t            END) ");
	      hql.append("\t\tfrom MovimentoEstoque as moes ");
	      hql.append("\t\tinner join moes.batch as batc ");
	      hql.append("\t\tinner join batc.volume volu2 ");
	      hql.append("\t\twhere volu2 = volu ");
	      hql.append("\t\t  and moes.dmSituacao = 'N' ");
	      hql.append("\t\t  and moes.dmAtualizaQtde = 'S') ");
	      hql.append("  > 0)");
	      hql.append("order by moca.nrCaixa, moca.nrAnoCaixa, moca.dtMontagemCaixa ");

	      List<MontagemCaixa> result = query(hql.toString(), params.toArray());
	      
	      // Initializes the same four header links as queryByExample for each box returned.
	      if(result != null && result.size() > 0){
    		  for (MontagemCaixa montagemCaixa : result) {
  				initialize(montagemCaixa.getEmpresa());
  				initialize(montagemCaixa.getEmbalagem());
  				initialize(montagemCaixa.getLinhaNumeracaoVolume());
  				initialize(montagemCaixa.getLocalizacaoEstoqueDestino());
    		  }
	      }
	      
	      return result;
	}

	/**
	 * Finds boxes in situation 'A' or 'F' through items that carry the volume and returns the
	 * number of the first row; the query has no ordering, so with several matches the chosen row
	 * is not fixed, and no match gives null.
	 */
	public Long buscaMontagemCaixaPeloVolume(Integer idVolume) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
	      StringBuffer hql      = new StringBuffer();
	      hql.append("select moca.nrCaixa ");
	      hql.append("from ItemMontagemCaixa itmo ");
	      hql.append("inner join itmo.montagemCaixa as moca ");
		  hql.append("inner join itmo.volume as volu ");
		  hql.append("where 1=1 ");
		  hql.append("and moca.dmSituacao in ('A','F') ");
		  hql.append("and volu.idVolume = :idVolume ");
		  
		  parameters.put("idVolume", idVolume);
		  
		  List<Long> result = (List<Long>) namedQuery(hql.toString(), parameters);
		  
		  if(CollectionsUtil.isNotEmpty(result)){
			  return result.get(0);
		  }

		  return null;
	}

	@Override
	public List<MontagemCaixa> queryMontagensCaixas(Volume volume) {
		StringBuilder hql = new StringBuilder();

		hql.append("select moca from MontagemCaixa moca ");
		hql.append(" where moca.volume.id = ? ");
		// Newest assembly date first, with the higher id first when dates are equal, so the first
		// entry is the latest box for the volume.
		hql.append(" order by moca.dtMontagemCaixa desc, moca.id desc ");

		List<MontagemCaixa> result = query(hql.toString(), volume.getIdVolume());

		return result;
	}

	@Override
	public boolean isMontagemCaixaCancelada(AgrupadorVolume agrupadorVolume) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select count(moca) ");
		hql.append("from MontagemCaixa moca ");
		hql.append("where moca.agrupadorVolume.id = :idAgrupamento ", agrupadorVolume.getIdAgrupadorVolume());
		hql.append("and moca.dmSituacao = 'C' ");

		Number result = (Number) uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

		return result.intValue() > 0;
	}

	@Override
	public List<PesquisaMontagemCaixaView> queryMontagensCaixasViews(PesquisaMontagemCaixaFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" SELECT  ");
		hql.append(" \tmoca.idMontagemCaixa AS idMontagemCaixa, ");
		hql.append("    moca.nrCaixa AS nrCaixa, ");
		hql.append("    moca.nrAnoCaixa AS nrAnoCaixa, ");
		hql.append("    emba.cdEmbalagem AS cdEmbalagem, ");
		hql.append("    emba.nmEmbalagem AS nmEmbalagem, ");
		hql.append("    loes.cdLocalizacaoEstoque AS cdLocalizacaoEstoqueDestino, ");
		hql.append("    loes.nmLocalizacaoEstoque AS nmLocalizacaoEstoqueDestino, ");
		hql.append("    empr.cdEmpresa AS cdEmpresa, ");
		hql.append("    moca.dmSituacao AS dmSituacao, ");
		hql.append("    moca.dmDestinoCaixa AS dmDestinoCaixa, ");
		hql.append("    moca.dtMontagemCaixa AS dtMontagemCaixa ");
		hql.append(" FROM MontagemCaixa moca ");
		hql.append(" \tINNER JOIN moca.embalagem emba ");
		hql.append(" \tINNER JOIN moca.localizacaoEstoqueDestino loes ");
		hql.append(" \tINNER JOIN moca.empresa empr ");
		// The fixed "1 = 1" lets every optional condition below start with AND, whichever of them
		// are present.
		hql.append(" WHERE 1 = 1 ");
		
		hql.appendNullable(" \tAND moca.dtMontagemCaixa >= :dtMontagemCaixaInicial ", filter.getDtMontagemCaixaInicial());
		hql.appendNullable(" \tAND moca.dtMontagemCaixa <= :dtMontagemCaixaFinal ", filter.getDtMontagemCaixaFinal());
		hql.appendNullable(" \tAND moca.nrCaixa = :nrCaixa ", filter.getNrCaixa());
		hql.appendNullable(" \tAND moca.nrAnoCaixa = :nrAnoCaixa ", filter.getNrAnoCaixa());
		hql.appendNullable(" \tAND moca.dmSituacao = :dmSituacao ", filter.getDmSituacao());
		hql.appendNullable(" \tAND moca.dmDestinoCaixa = :dmDestinoCaixa ", filter.getDmDestinoCaixa());
		
		// Packaging, location and company are nested objects, so each is checked for null here
		// before its key is read and bound; the company is matched by its code, not by its id.
		if(filter.getEmbalagem() != null) {
			hql.append(" \tAND emba.id = :idEmbalagem ", filter.getEmbalagem().getIdEmbalagem());
		}
		
		if(filter.getLocalizacaoEstoque() != null) {
			hql.append(" \tAND loes.id = :idLocalizacaoEstoque ", filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		}
		
		if(filter.getEmpresa() != null) {
			hql.append(" \tAND empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		}
		
		return namedQuery(PesquisaMontagemCaixaView.class, hql.toString(), hql.toNamedParameters());
	}
}
