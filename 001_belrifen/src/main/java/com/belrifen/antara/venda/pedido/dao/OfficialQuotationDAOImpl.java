/*
 * Reads and writes official quotations through the Hibernate helpers inherited from
 * HibernateDaoManager, building HQL text with either positional or named parameters. A quotation
 * number is shared by all of its versions, so several methods work on the pair nrOfficialQuotation
 * and nrVersao: new numbers come from the stored maximum, the list sorts by both, the search keeps
 * only the highest version, and the version check counts newer rows. Methods returning entities
 * call initialize or initializeDetalhe on the associations they hand back, so these are loaded
 * before returning. The search returns flat rows per ItemOrderType, and
 * getPesquisaOfficialQuotation then loads one such item by the id a row carries.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemOrderType;
import com.belrifen.antara.venda.pedido.domain.OfficialQuotation;
import com.belrifen.antara.venda.pedido.domain.OfficialQuotationFilterReport;
import com.belrifen.antara.venda.pedido.domain.OfficialQuotationQueryView;
import com.belrifen.antara.venda.pedido.domain.OrderType;
import com.belrifen.antara.venda.pedido.service.PesquisaOfficialQuotation;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;

@AntaraService
public class OfficialQuotationDAOImpl extends HibernateDaoManager implements OfficialQuotationDAO {

	@Override
	public void salvar(OfficialQuotation bean) {
		save(bean);
	}

	@Override
	public Integer getProximoNrOfficialQuotation() {
		StringBuffer hql = new StringBuffer();
		hql.append(" select MAX(ofqu.nrOfficialQuotation) ");
		hql.append(" from OfficialQuotation ofqu ");
		
		// Takes the highest quotation number stored across all versions and adds one; for example
		// a stored maximum of 41 yields 42.
		Integer numero = (Integer) uniqueNamedQuery(hql.toString(), new HashMap<String, Object>());
		
		// MAX over a table with no quotations returns null, so the first quotation gets number 1.
		if(numero == null) {
			return new Integer(1);
		} else {
			return ++numero;
		}
	}

	@Override
	public void deletar(OfficialQuotation bean) {
		delete(bean);
	}

	@Override
	public List<OfficialQuotation> getOfficialQuotationList(OfficialQuotation bean, LocalDate dtInicial, LocalDate dtFinal) {
		// an emission date set on the bean takes precedence over the date range
		if(bean.getDtEmissao() != null) {
			// Both ends are cleared so that none of the date conditions below is appended when the
			// bean carries an emission date.
			dtInicial = null;
			dtFinal = null;
		}
		
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql= new StringBuilder();
		hql.append("select ofqu ");
		hql.append("from OfficialQuotation as ofqu ");
		// The inner fetch join drops quotations without an economic index, while the left fetch
		// joins keep quotations lacking a company or client and load those in the same query.
		hql.append("inner join fetch ofqu.indiceEconomico as inec ");
		hql.append(" left join fetch ofqu.companhia as comp ");
		hql.append(" left join fetch ofqu.cliente as clie ");
 		// The positional parameters appended below go into params after whatever createWhere
 		// added, so their order must follow the order of the ? placeholders in the text.
 		hql.append(createWhere(OfficialQuotation.class, bean, "ofqu", params));
 		
 		if(dtInicial != null && dtFinal != null) {
 			hql.append(" and ofqu.dtEmissao between ? and ? ");
 			params.add(dtInicial);
 			params.add(dtFinal);
 		} else if(dtInicial != null && dtFinal == null) {
 			hql.append(" and ofqu.dtEmissao = ? ");
 			params.add(dtInicial);
		} else if(dtInicial == null && dtFinal != null) {
			hql.append(" and ofqu.dtEmissao = ? ");
 			params.add(dtFinal);
		}
 		
 		// Sorting by number then version keeps every version of a quotation together, lowest
 		// version first.
 		hql.append(" order by ofqu.nrOfficialQuotation, ofqu.nrVersao ");
 		
 		List<OfficialQuotation> result = query(hql.toString(), params.toArray());

 		if (CollectionsUtil.isNotEmpty(result)) {
 			for (OfficialQuotation officialQuotation : result) {
				// Article and colour were not among the fetch joins above, so they and the fetched
				// associations are initialized here before the list is returned.
				initialize(officialQuotation);
				initialize(officialQuotation.getCompanhia());
				initialize(officialQuotation.getCliente());
				initialize(officialQuotation.getIndiceEconomico());
				initialize(officialQuotation.getArtigo());
				initialize(officialQuotation.getCor());
			}
		}
 		
 		return result;
	}

	@Override
	public OfficialQuotation carregaOfficialQuotation(Integer idOfficialQuotation) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select ofqu ");
		hql.append(" from OfficialQuotation ofqu ");
		hql.append(" where ofqu.idOfficialQuotation = :idQuotation ");
		parameters.put("idQuotation", idOfficialQuotation);
		
		// The id must match a stored quotation, since the result is dereferenced right away with
		// no null check.
		OfficialQuotation officialQuotation = (OfficialQuotation) uniqueNamedQuery(hql.toString(), parameters);

		initialize(officialQuotation);
		initialize(officialQuotation.getCliente());
		initialize(officialQuotation.getCompanhia());
		initialize(officialQuotation.getEmpresa());
		initialize(officialQuotation.getTipoFrete());
		initialize(officialQuotation.getTextoObservacao());
		initialize(officialQuotation.getOrdersTypes());
		initialize(officialQuotation.getProduto());
		
		// Characteristic details go through initializeDetalhe, which also loads the company of
		// each of their per-company entries.
		initializeDetalhe(officialQuotation.getAnimalBase());
		initializeDetalhe(officialQuotation.getArtigo());
		initializeDetalhe(officialQuotation.getCor());
		initializeDetalhe(officialQuotation.getEspessura());
		initializeDetalhe(officialQuotation.getLuz());
		initializeDetalhe(officialQuotation.getTamanho());
		
		if (CollectionsUtil.isNotEmpty(officialQuotation.getOrdersTypes())) {
			for (OrderType orderType : officialQuotation.getOrdersTypes()) {
				initialize(orderType);
				initialize(orderType.getUnidadeMedida());
				initialize(orderType.getTipoPedido());
				initialize(orderType.getTextoPrazo());
				initialize(orderType.getTextoMoq());
				initialize(orderType.getIndiceEconomico());
				// Each order type must have a payment condition, because its installment list is
				// reached without a null check.
				initialize(orderType.getCondicaoPagamento().getParcelasCondicoesPagtos());
				initialize(orderType.getItensOrdensTypes());
				
				if (CollectionsUtil.isNotEmpty(orderType.getItensOrdensTypes())) {
					for (ItemOrderType itemOrderType : orderType.getItensOrdensTypes()) {
						initialize(itemOrderType);
						initializeDetalhe(itemOrderType.getClasse());
					}
				}
			}
		}

		return officialQuotation;
	}
	
	/**
	 * Takes Object so getters of any declared type can be passed; null and anything that is not a
	 * DetalheCaracteristica are ignored, and only the company of each detail-company entry is
	 * initialized.
	 */
	public void initializeDetalhe(Object obj) throws AntaraException {
		if(obj != null) {
			if(obj instanceof DetalheCaracteristica) {
				DetalheCaracteristica detalhe = (DetalheCaracteristica) obj;
				
				if(detalhe.getDetalhesEmpresas() != null) {
					for(DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas()) {
						initialize(detalheEmpresa.getEmpresa());
					}
				}
			}
		}
	}

	/**
	 * Returns true when a newer version of the same quotation number exists, that is when the bean
	 * is not the latest. For example, with versions 1, 2 and 3 stored, version 2 counts one newer
	 * row and gives true, while version 3 counts none and gives false.
	 */
	@Override
	public boolean validaNumeroDaVersaoMaisRecente(OfficialQuotation bean) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select count( ofqu ) "); 
		hql.append(" from OfficialQuotation ofqu ");
		hql.append(" where ofqu.nrOfficialQuotation = :nrOfficialQuotation ");
		parameters.put("nrOfficialQuotation", bean.getNrOfficialQuotation());
		
		hql.append(" and ofqu.nrVersao > :nrVersao ");
		parameters.put("nrVersao", bean.getNrVersao());
		
		
		return (Long) uniqueNamedQuery(hql.toString(), parameters) > 0;
	}

	/**
	 * Builds one flat row per ItemOrderType; each column alias matches a property name of
	 * OfficialQuotationQueryView, which namedQuery receives as the row type.
	 */
	@Override
	public List<OfficialQuotationQueryView> pesquisaOfficialQuotation(PesquisaOfficialQuotation filter) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select itot.idItemOrderType as idItemOrderType "); 
		hql.append("     , ofqu.nrOfficialQuotation as nrOfficialQuotation ");
		hql.append("     , ofqu.nrVersao as nrVersao ");
		hql.append("     , comp.nmCompanhia as nmCompanhia ");
		hql.append("     , clie.nmFantasia as nmCliente ");
		hql.append("     , tipe.nmTipoPedido as nmTipoPedido ");
		hql.append("     , prod.nmProduto as nmProduto ");
		hql.append("     , arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("     , clas.nmDetalheCaracteristica as nmClasse ");
		hql.append("     , itot.vlPrecoItem as vlPrecoItem ");
		// Two currency names are selected: inec belongs to the quotation's economic index and orie
		// to the order type's own index.
		hql.append("     , inec.nmMoedaPlural as nmMoedaPluralOrty ");
		hql.append("     , orty.qtMinimaItem as qtMinimaItem ");
		hql.append("     , unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("     , orty.vlIncremento as vlIncremento ");
		hql.append("     , orie.nmMoedaPlural as nmMoedaPluralOrie ");
		hql.append("     , ofqu.dtEmissao as dtEmissao ");
		hql.append("     , ofqu.dtFinalValidade as dtFinalValidade ");
		hql.append("     , espe.nmDetalheCaracteristica as nmEspessura");
		hql.append("     , tama.nmDetalheCaracteristica as nmTamanho");
		hql.append("     , luz.nmDetalheCaracteristica as nmLuz ");
		hql.append("     , tifr.nmTipoFrete as nmTipoFrete ");
		
		// Inner joins drop items whose class, order type, unit, order kind, quotation, company,
		// freight type or either economic index is missing; left joins keep quotations without
		// product, article, client, company or other optional details.
		hql.append(" from ItemOrderType itot ");
		hql.append(" inner join itot.classe as clas ");
		hql.append(" inner join itot.orderType orty ");
		hql.append(" inner join orty.indiceEconomico orie ");
		hql.append(" inner join orty.unidadeMedida as unme ");
		hql.append(" inner join orty.tipoPedido as tipe ");
		hql.append(" inner join orty.officialQuotation as ofqu ");
		hql.append(" inner join ofqu.empresa as empr ");
		hql.append(" inner join ofqu.tipoFrete as tifr ");
		hql.append(" left join ofqu.produto as prod ");
		hql.append(" left join ofqu.artigo as arti ");
		hql.append(" left join ofqu.animalBase as anba ");
		hql.append(" left join ofqu.cor as cor ");
		hql.append(" left join ofqu.tamanho as tama ");
		hql.append(" left join ofqu.espessura as espe ");
		hql.append(" left join ofqu.luz as luz ");
		hql.append(" inner join ofqu.indiceEconomico as inec ");
		hql.append(" left join ofqu.cliente as clie ");
		hql.append(" left join ofqu.companhia as comp ");
		hql.append(" where 1=1 ");
		// Only quotations still valid today are returned; new LocalDate() is the current date in
		// the JVM default time zone, and the comparison is inclusive, so today's last valid day
		// still counts.
		hql.append(" and ofqu.dtFinalValidade >= :dtAtual ");
		parameters.put("dtAtual", new LocalDate());
		
		// only the latest version of each quotation
		hql.append(" \t         and ofqu.nrVersao = (select MAX(ofqu2.nrVersao)                ");
		hql.append("             from OfficialQuotation ofqu2                                   ");
		hql.append("             where 1=1                                                      ");
		hql.append("             and ofqu2.nrOfficialQuotation =  ofqu.nrOfficialQuotation)     ");
		
		// The company condition is added on every call, so filter.getEmpresa() must not be null.
		hql.append("and empr.cdEmpresa = :cdEmpresa "); 
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		if (filter.getNrOfficialQuotation() != null) {
			hql.append("and ofqu.nrOfficialQuotation = :nrOfficialQuotation ");
			parameters.put("nrOfficialQuotation", filter.getNrOfficialQuotation());
		}
		
		// Conditions on left-joined aliases such as clie, comp, prod or the characteristic details
		// also exclude quotations where that association is absent, since a null column never
		// satisfies an equality.
		if (null != filter.getCliente()) {
			hql.append("and clie.cdPessoa = :cdPessoaClienteFilter ");
			parameters.put("cdPessoaClienteFilter", filter.getCliente().getCdPessoa());
		}
		
		if (filter.getDtEmissaoInicial() != null) {
			hql.append("and ofqu.dtEmissao >= :dtEmissaoInicial ");
			parameters.put("dtEmissaoInicial", filter.getDtEmissaoInicial());
		}
		
		if (filter.getDtEmissaoFinal() != null) {
			hql.append("and ofqu.dtEmissao <= :dtEmissaoFinal ");
			parameters.put("dtEmissaoFinal", filter.getDtEmissaoFinal());
		}
		
		// Validity bounds add to the valid-today condition above, so a final bound earlier than
		// today returns no rows.
		if (filter.getDtValidadeInicial() != null) {
			hql.append("and ofqu.dtFinalValidade >= :dtValidadeInicial ");
			parameters.put("dtValidadeInicial", filter.getDtValidadeInicial());
		}
		
		if (filter.getDtValidadeFinal() != null) {
			hql.append("and ofqu.dtFinalValidade <= :dtValidadeFinal ");
			parameters.put("dtValidadeFinal", filter.getDtValidadeFinal());
		}
		
		if (filter.getCompanhia() != null) {
			hql.append("and comp.idCompanhia = :idCompanhia ");
			parameters.put("idCompanhia", filter.getCompanhia().getIdCompanhia());
		}
		
		if (filter.getProduto() != null) {
			hql.append("and prod.cdProduto = :cdProduto ");
			parameters.put("cdProduto", filter.getProduto().getCdProduto());
		}
		
		if (filter.getArtigo() != null) {
			hql.append("and arti.idDetalheCaracteristica = :idArtigo ");
			parameters.put("idArtigo", filter.getArtigo().getIdDetalheCaracteristica());
		}
		
		if (filter.getTamanho() != null) {
			hql.append("and tama.idDetalheCaracteristica = :idTamanho ");
			parameters.put("idTamanho", filter.getTamanho().getIdDetalheCaracteristica());
		}
		
		if (filter.getCor() != null) {
			hql.append("and cor.idDetalheCaracteristica = :idCor ");
			parameters.put("idCor", filter.getCor().getIdDetalheCaracteristica());
		}
		
		if (filter.getAnimalBase() != null) {
			hql.append("and anba.idDetalheCaracteristica = :idAnimalBase ");
			parameters.put("idAnimalBase", filter.getAnimalBase().getIdDetalheCaracteristica());
		}
		
		if (filter.getEspessura() != null) {
			hql.append("and espe.idDetalheCaracteristica = :idEspessura ");
			parameters.put("idEspessura", filter.getEspessura().getIdDetalheCaracteristica());
		}
		
		if (filter.getLuz() != null) {
			hql.append("and luz.idDetalheCaracteristica = :idLuz ");
			parameters.put("idLuz", filter.getLuz().getIdDetalheCaracteristica());
		}
		
		if (filter.getIndiceEconomico() != null) {
			hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
			parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		}
		
		if (filter.getUnidadeMedida() != null) {
			hql.append("and unme.idUnidadeMedida = :idUnidadeMedida ");
			parameters.put("idUnidadeMedida", filter.getUnidadeMedida().getIdUnidadeMedida());
		}
		
		return namedQuery(OfficialQuotationQueryView.class, hql.toString(), parameters);
	}

	/**
	 * Loads the item chosen from a search row and initializes its order type with index and unit,
	 * its class details, and the parent quotation with its index, client, company and
	 * characteristic details. The item, its order type and its quotation must all exist, as each
	 * is dereferenced without a check.
	 */
	@Override
	public ItemOrderType getPesquisaOfficialQuotation(Integer idItemOrderType) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select itot ");
		hql.append("from ItemOrderType itot ");
		hql.append("where itot.idItemOrderType = :idItem ");
		parameters.put("idItem", idItemOrderType);
		
		ItemOrderType item = (ItemOrderType) uniqueNamedQuery(hql.toString(), parameters);
		
		initialize(item.getOrderType());
		initialize(item.getOrderType().getIndiceEconomico());
		initialize(item.getOrderType().getUnidadeMedida());
		initializeDetalhe(item.getClasse());
		initialize(item.getOrderType().getUnidadeMedida());
		initialize(item.getOrderType().getOfficialQuotation());
		initialize(item.getOrderType().getOfficialQuotation().getIndiceEconomico());
		initialize(item.getOrderType().getOfficialQuotation().getCliente());
		initialize(item.getOrderType().getOfficialQuotation().getCompanhia());
		initializeDetalhe(item.getOrderType().getOfficialQuotation().getArtigo());
		initializeDetalhe(item.getOrderType().getOfficialQuotation().getAnimalBase());
		initializeDetalhe(item.getOrderType().getOfficialQuotation().getCor());
		initializeDetalhe(item.getOrderType().getOfficialQuotation().getEspessura());
		initializeDetalhe(item.getOrderType().getOfficialQuotation().getLuz());
		initializeDetalhe(item.getOrderType().getOfficialQuotation().getTamanho());
		
		return item;
	}

	@Override
	public List<OfficialQuotation> getReportList(OfficialQuotationFilterReport filter) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select ofqu ");
		hql.append(" from OfficialQuotation ofqu ");
		hql.append(" where 1 = 1 ");
		
		
		// A chosen quotation overrides the date filters: only its id is queried and both date
		// ranges are ignored.
		if(filter.getOfficialQuotation() != null) {
			hql.append(" and ofqu.idOfficialQuotation = :idQuotation ");
			parameters.put("idQuotation", filter.getOfficialQuotation().getIdOfficialQuotation());
		} else {
			// A range is applied only when both of its ends are set; a single bound alone adds no
			// condition, and with no filters at all every quotation is returned.
			if(filter.getDtEmissaoInicial() != null && filter.getDtEmissaoFinal() != null) {
				hql.append(" and ofqu.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
				parameters.put("dtEmissaoInicial", filter.getDtEmissaoInicial());
				parameters.put("dtEmissaoFinal", filter.getDtEmissaoFinal());
			}
			
			if(filter.getDtValidadeInicial() != null && filter.getDtValidadeFinal() != null) {
				hql.append(" and ofqu.dtFinalValidade between :dtValidadeInicial and :dtValidadeFinal ");
				parameters.put("dtValidadeInicial", filter.getDtValidadeInicial());
				parameters.put("dtValidadeFinal", filter.getDtValidadeFinal());
			}
		}
		
		return namedQuery(hql.toString(), parameters);
	}

}
