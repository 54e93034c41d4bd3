/*
 * Reads and stores PlanoEstoqueFuturo plans through Hibernate. Most lookups build a
 * DetachedCriteria keyed on one owner: a leather purchase item, production order, expedition lot,
 * sale item, order-closing item or purchase budget. Most of them also keep only dmSituacao NORMAL
 * rows, and some narrow further by registration origin. queryByExample and get go through a shared
 * initialization walk, so the returned plans come back with their associations loaded and with
 * per-class quantities written onto the classified lines of the purchase item. The batch and
 * co-product searches build HQL text instead, with positional or named parameters.
 */
package com.belrifen.antara.materiais.estoquefuturo.dao;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouroIdx;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.dto.PlanoEstoqueCoProdutosFilter;
import com.belrifen.antara.materiais.pressuposto.domain.PressupostoCompraCouro;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

/**
 * DAO pattern implementation for <b>PlanoEstoqueFuturo</b> class.
 */
@AntaraRepository
public class PlanoEstoqueFuturoDAOImpl extends HibernateDaoManager implements PlanoEstoqueFuturoDAO {
    
	/**
	 * Interface PlanoEstoqueFuturoDAO
	 * @see PlanoEstoqueFuturoDAO#saveOrUpdate(PlanoEstoqueFuturo)
	 */
	@Override
	public void saveOrUpdate(PlanoEstoqueFuturo bean) {
		// Delegates to the inherited save without any checks of its own.
		save(bean) ;
	}

	/**
	 * Lists every plan tied to the purchase item. Unlike the other lookups, no dmSituacao
	 * restriction is added, so rows in any situation are returned, not only NORMAL ones.
	 */
	@Override
	public List<PlanoEstoqueFuturo> getPlanoEstoqueFuturo(ItemPedidoCompraCouro itemPedidoCompraCouro) {
		DetachedCriteria criteria = DetachedCriteria.forClass(PlanoEstoqueFuturo.class) ;
		criteria.add(Restrictions.eq("itemPedidoCompraCouro", itemPedidoCompraCouro)) ;
		
		return (List<PlanoEstoqueFuturo>) findByDetachedCriteria(criteria) ;
	}

	/**
	 * Finds the NORMAL plan for one production order and product pair. The result of
	 * uniqueResultByDetachedCriteria is cast to a single entity, so callers treat the pair as
	 * naming at most one active plan.
	 */
	@Override
	public PlanoEstoqueFuturo getPlanoEstoqueFuturo(final OrdemProducao ordemProducao, final Produto produto) {
		DetachedCriteria criteria = DetachedCriteria.forClass(PlanoEstoqueFuturo.class) ;
		criteria.add(Restrictions.eq("ordemProducao", ordemProducao)) ;
		criteria.add(Restrictions.eq("produto", produto)) ;
		criteria.add(Restrictions.eq("dmSituacao", NormalCancelado.NORMAL)) ;
		
		return (PlanoEstoqueFuturo) uniqueResultByDetachedCriteria(criteria) ;
	}
	
	/**
	 * Same single-row lookup, keyed by the order-closing item and limited to NORMAL rows.
	 */
	@Override
	public PlanoEstoqueFuturo getPlanoEstoqueFuturo(ItemEncerramentoOP itemEncerramentoOP) {
		DetachedCriteria criteria = DetachedCriteria.forClass(PlanoEstoqueFuturo.class) ;
		criteria.add(Restrictions.eq("itemEncerramentoOP", itemEncerramentoOP)) ;
		criteria.add(Restrictions.eq("dmSituacao", NormalCancelado.NORMAL)) ;
		
		return (PlanoEstoqueFuturo) uniqueResultByDetachedCriteria(criteria) ;
	}
	
	/**
	 * Returns the NORMAL plans of a purchase item for one origin. A different origin enum selects
	 * a separate set of rows for the same item.
	 */
	@Override
	public List<PlanoEstoqueFuturo> getPlanoEstoque(final ItemPedidoCompraCouro itemPedidoCompraCouro,
			final OrigemRegistroPlanoEstoqueFuturoEnum origem) {
		
		DetachedCriteria criteria = DetachedCriteria.forClass(PlanoEstoqueFuturo.class) ;
		criteria.add(Restrictions.eq("itemPedidoCompraCouro", itemPedidoCompraCouro)) ;
		criteria.add(Restrictions.eq("dmOrigemRegistro", origem)) ;
		criteria.add(Restrictions.eq("dmSituacao", NormalCancelado.NORMAL)) ;
		
		return (List<PlanoEstoqueFuturo>) findByDetachedCriteria(criteria) ;
	}
	
	/**
	 * The origin is fixed to EXPEDIENTE here, so the caller supplies only the lot and the product.
	 * The four equality restrictions are combined with AND.
	 */
	@Override
	public PlanoEstoqueFuturo getPlanoEstoque(final LoteExpediente loteExpediente, final Produto produto) {
		
		DetachedCriteria criteria = DetachedCriteria.forClass(PlanoEstoqueFuturo.class);
		criteria.add(Restrictions.eq("loteExpediente", loteExpediente));
		criteria.add(Restrictions.eq("dmOrigemRegistro", OrigemRegistroPlanoEstoqueFuturoEnum.EXPEDIENTE));
		criteria.add(Restrictions.eq("dmSituacao", NormalCancelado.NORMAL));
		criteria.add(Restrictions.eq("produto", produto)) ;
		
		return (PlanoEstoqueFuturo) uniqueResultByDetachedCriteria(criteria) ;
	}
	
	/**
	 * List form of the lot lookup, with the origin chosen by the caller instead of fixed.
	 */
	@Override
	public List<PlanoEstoqueFuturo> getPlanoEstoqueFuturo(final LoteExpediente loteExpediente, final OrigemRegistroPlanoEstoqueFuturoEnum origem) {
		
		DetachedCriteria criteria = DetachedCriteria.forClass(PlanoEstoqueFuturo.class);
		criteria.add(Restrictions.eq("loteExpediente", loteExpediente));
		criteria.add(Restrictions.eq("dmOrigemRegistro", origem));
		criteria.add(Restrictions.eq("dmSituacao", NormalCancelado.NORMAL));
		
		return (List<PlanoEstoqueFuturo>) findByDetachedCriteria(criteria) ;
	}
	
	/* (non-Javadoc)
	 * @see PlanoEstoqueFuturoDAO#getPlanoEstoqueFuturo(OrdemProducao, OrigemRegistroPlanoEstoqueFuturoEnum)
	 */
	@Override
	public List<PlanoEstoqueFuturo> getPlanoEstoqueFuturo(final OrdemProducao ordemProducao, final OrigemRegistroPlanoEstoqueFuturoEnum origem) {
		
		// Returns the NORMAL plans of an order for one origin. existsPlanoEstoque applies the same
		// three restrictions but only reports whether the list is non-empty.
		DetachedCriteria criteria = DetachedCriteria.forClass(PlanoEstoqueFuturo.class);
		criteria.add(Restrictions.eq("ordemProducao", ordemProducao));
		criteria.add(Restrictions.eq("dmOrigemRegistro", origem));
		criteria.add(Restrictions.eq("dmSituacao", NormalCancelado.NORMAL));
		
		return (List<PlanoEstoqueFuturo>) findByDetachedCriteria(criteria) ;
	}
	
	/**
	 * Returns all NORMAL plans of an order, whatever their origin. getPlanoEstoque(OrdemProducao),
	 * by contrast, keeps only ABERTURA_OP rows.
	 */
	@Override
	public List<PlanoEstoqueFuturo> getPlanoEstoqueFuturo(final OrdemProducao ordemProducao) {
		
		DetachedCriteria criteria = DetachedCriteria.forClass(PlanoEstoqueFuturo.class);
		criteria.add(Restrictions.eq("ordemProducao", ordemProducao));
		criteria.add(Restrictions.eq("dmSituacao", NormalCancelado.NORMAL));
		
		return (List<PlanoEstoqueFuturo>) findByDetachedCriteria(criteria) ;
	}
	
	/**
	 * Shortcut for the ABERTURA_OP origin of an order, giving the same rows as
	 * getPlanoEstoqueFuturo(ordemProducao, ABERTURA_OP).
	 */
	@Override
    public List<PlanoEstoqueFuturo> getPlanoEstoque(final OrdemProducao ordemProducao) {
        
        DetachedCriteria criteria = DetachedCriteria.forClass(PlanoEstoqueFuturo.class);
        criteria.add(Restrictions.eq("ordemProducao", ordemProducao));
        criteria.add(Restrictions.eq("dmOrigemRegistro", OrigemRegistroPlanoEstoqueFuturoEnum.ABERTURA_OP));
        criteria.add(Restrictions.eq("dmSituacao", NormalCancelado.NORMAL));
        
        return (List<PlanoEstoqueFuturo>) findByDetachedCriteria(criteria) ;
    }
	
	/**
	 * Interface PlanoEstoqueFuturoDAO
	 * @see PlanoEstoqueFuturoDAO#queryByExample(PlanoEstoqueFuturo)
	 */
	@Override
	public List<PlanoEstoqueFuturo> queryByExample(PlanoEstoqueFuturo planoEstoqueFuturo) {
		// Null dates make query skip every date clause, so only the example's fields filter the
		// rows.
		return queryByExample(planoEstoqueFuturo, null, null) ;
	}
	
	/**
	 * Interface PlanoEstoqueFuturoDAO
	 * @see PlanoEstoqueFuturoDAO#queryByExample(PlanoEstoqueFuturo, LocalDate, LocalDate)
	 */
	@Override
	public List<PlanoEstoqueFuturo> queryByExample(PlanoEstoqueFuturo planoEstoqueFuturo,
			LocalDate dtInicial, LocalDate dtFinal) {
		List<PlanoEstoqueFuturo> result ;
		
		/*
		 * Query
		 */
		result = query(planoEstoqueFuturo, dtInicial, dtFinal) ;
		
		/*
		 * Inicializando listas
		 */
		if (CollectionsUtil.isNotEmpty(result)) {
			// Each returned plan has its associations initialized after the query. This includes
			// the per-class quantities that initializeItemPedidoCompraCouro computes.
			for (PlanoEstoqueFuturo plef: result) {
				initializePlanoEstoqueFuturo(plef) ;
			}
		}

		return result ;
	}
	
	/**
	 * Realiza o <b>query</b> de PlanoEstoqueFuturo por período.
	 * @param example PlanoEstoqueFuturo objeto criado com critérios a partir da entrada do usuário.
	 * @param dtInicial {@link LocalDate} data inicial
	 * @param dtFinal {@link LocalDate} data final
	 * @return <b>Lista de PlanoEstoqueFuturo</b> Lista de PlanoEstoqueFuturo filtradas a partir do objeto e intervalo de datas respectivos.
	 */
	@SuppressWarnings("unchecked")
	private List<PlanoEstoqueFuturo> query(PlanoEstoqueFuturo example, LocalDate dtInicial, LocalDate dtFinal) {
		// Builds one HQL string plus a positional parameter list, whose entries must stay in the
		// same order as the ? markers appended below.
		List<Object> parameters = new ArrayList<>() ;
		// Clears dtInicio on the caller's example, which is modified in place, before it reaches
		// createWhere. The start date is then handled by the dtInicial/dtFinal clauses below.
		example.setDtInicio(null) ;
		StringBuffer hql = new StringBuffer("") ;
		
		hql.append("select plef ") ;
		hql.append("from PlanoEstoqueFuturo as plef ") ;
		// These inner fetch joins drop any plan whose stock unit or general stock unit is missing.
		// The left fetch joins that follow keep plans whose optional references are null and load
		// those references in the same query.
		hql.append("inner join fetch plef.unidadeMedidaEst as unme ") ;
		hql.append("inner join fetch plef.unidadeMedidaEstGer as unmg ") ;
		
		hql.append("left join fetch plef.pessoaFornecedor as pefo ") ;
		hql.append("left join fetch plef.produto as prod ") ;
		hql.append("left join fetch plef.loteExpediente as loex ") ;
		hql.append("left join fetch loex.expediente as expe ") ;
		hql.append("left join fetch expe.empresa as emprExpe ") ;
		hql.append("left join fetch loex.animalBase as anbaExpe ") ;
		hql.append("left join fetch plef.itemPedidoCompraCouro as ipcc ") ;
		
		hql.append("left join fetch plef.nomenclatorVersao as nove ") ;
		hql.append("left join fetch nove.nomenclator as nome ") ;
		
		hql.append("left join fetch plef.ordemProducao as orpr ") ;
		hql.append("left join fetch orpr.letraAno as leanOrpr ") ;
		hql.append("left join fetch orpr.tipoOrdemProducao as tiopOrpr ") ;
		hql.append("left join fetch orpr.empresa as emprOrpr ");
		hql.append("left join fetch orpr.animalBase as anbaOrpr ") ;
		hql.append("left join fetch plef.itemEncerramentoOP as ieop ") ;
		
		hql.append("left join fetch plef.planoEstoqueFuturoPai as pefp ") ;
		
		// createWhere receives the shared parameters list, so any values it adds come before the
		// date values appended below.
		hql.append(createWhere(PlanoEstoqueFuturo.class, example, "plef", parameters)) ;
		
		// When both dates are given, the range is inclusive. parameters gains dtInicial and then
		// dtFinal, matching the order of the two ? markers.
		if (dtInicial != null && dtFinal != null) {
			hql.append("and plef.dtInicio between ? and ? ") ;
			parameters.add(dtInicial) ;
			parameters.add(dtFinal) ;
		} else if (dtInicial != null && dtFinal == null) {
			hql.append("and plef.dtInicio = ? ") ;
			parameters.add(dtInicial) ;
		} else if (dtInicial == null && dtFinal != null) {
			hql.append("and plef.dtInicio = ? ") ;
			parameters.add(dtFinal) ;
		}
		
		// Plans with the newest start dates come first.
		hql.append(" order by plef.dtInicio DESC ") ;
		
		return (List<PlanoEstoqueFuturo>) query(hql.toString(), parameters.toArray()) ;
	}
	
	/**
	 * Walks the plan's references and calls initialize on each one. Nested references are reached
	 * only after the first-level lot, nomenclator version, order or sale item has been checked for
	 * null.
	 */
	private void initializePlanoEstoqueFuturo(PlanoEstoqueFuturo plef) {
		initialize(plef.getPessoaFornecedor()) ;
		initialize(plef.getProduto()) ;
		initialize(plef.getLoteExpediente()) ;
		if (plef.getLoteExpediente() != null) {
			initialize(plef.getLoteExpediente().getExpediente()) ;
			initialize(plef.getLoteExpediente().getExpediente().getEmpresa()) ;
			initialize(plef.getLoteExpediente().getAnimalBase()) ;
		}
		if (plef.getItemPedidoCompraCouro() != null) {
			initializeItemPedidoCompraCouro(plef) ;
		}
		initialize(plef.getNomenclatorVersao()) ;
		if (plef.getNomenclatorVersao() != null) {
			initialize(plef.getNomenclatorVersao().getNomenclator()) ;
		}
		initialize(plef.getOrdemProducao()) ;
		if (plef.getOrdemProducao() != null) {
			initialize(plef.getOrdemProducao().getLetraAno()) ;
			initialize(plef.getOrdemProducao().getTipoOrdemProducao()) ;
			initialize(plef.getOrdemProducao().getEmpresa()) ;
            initialize(plef.getOrdemProducao().getAnimalBase()) ;
		}
		// itemPedido is not among the fetch joins in query, so its order, order type, unit and
		// product are reached only here.
		if (plef.getItemPedido() != null) {
			initialize(plef.getItemPedido().getPedido()) ;
			initialize(plef.getItemPedido().getPedido().getTipoPedido()) ;
			initialize(plef.getItemPedido().getUnidadeMedida()) ;
			initialize(plef.getItemPedido().getProduto()) ;
		}
		initialize(plef.getUnidadeMedidaEst()) ;
		initialize(plef.getUnidadeMedidaEstGer()) ;
		initialize(plef.getItemEncerramentoOP()) ;
		initialize(plef.getPlanoEstoqueFuturoPai()) ;
	}
	
	/**
	 * Loads the purchase item's supplier, indexers, characteristic details, products and
	 * nomenclator classes, then rewrites the quantities on each classified line. In this class it
	 * is called only when the plan has a purchase item.
	 */
	private void initializeItemPedidoCompraCouro(PlanoEstoqueFuturo plef) {
		
		initialize(plef.getItemPedidoCompraCouro().getPedidoCompraCouro().getFornecedor()) ;
		initialize(plef.getItemPedidoCompraCouro().getItensPedidosComprasCourosIdx()) ;
		// initializeDetalhe ignores null details, so each optional characteristic can be passed in
		// without a check.
		initializeDetalhe(plef.getItemPedidoCompraCouro().getArtigo()) ;
		initializeDetalhe(plef.getItemPedidoCompraCouro().getCor()) ;
		initializeDetalhe(plef.getItemPedidoCompraCouro().getAnimalBase()) ;
		initializeDetalhe(plef.getItemPedidoCompraCouro().getAnimalBase().getDetalheCaracteristicaPai()) ;
		initializeDetalhe(plef.getItemPedidoCompraCouro().getCaracteristicaMedida()) ;
		initializeDetalhe(plef.getItemPedidoCompraCouro().getCaracteristicaPele()) ;
		initializeDetalhe(plef.getItemPedidoCompraCouro().getConservacaoPele()) ;
		initializeDetalhe(plef.getItemPedidoCompraCouro().getEstadoPele()) ;
		initializeDetalhe(plef.getItemPedidoCompraCouro().getQualidade()) ;
		initializeDetalhe(plef.getItemPedidoCompraCouro().getSubCaracteristicaPele()) ;
		initializeDetalhe(plef.getItemPedidoCompraCouro().getTipoAcabado()) ;
		initializeDetalhe(plef.getItemPedidoCompraCouro().getTipoPelo()) ;
		initialize(plef.getItemPedidoCompraCouro().getPais()) ;
		initialize(plef.getItemPedidoCompraCouro().getUnidadeMedida()) ;
		initialize(plef.getItemPedidoCompraCouro().getEventoFinanceiro()) ;
		if (plef.getItemPedidoCompraCouro().getProduto() != null) {
		    ProdutoInitializer.initialize(plef.getItemPedidoCompraCouro().getProduto()) ;
		}
		if (plef.getItemPedidoCompraCouro().getNomenclatorVerClasse() != null) {
			initialize(plef.getItemPedidoCompraCouro().getNomenclatorVerClasse().getNomenclator()) ;
			if (plef.getItemPedidoCompraCouro().getNomenclatorVerClasse().getNomenclator() != null) {
				initialize(plef.getItemPedidoCompraCouro().getNomenclatorVerClasse().getNomenclator().getProduto()) ;
			}
		}
		if (plef.getItemPedidoCompraCouro().getNomenclatorVerTamanho() != null) {
			initialize(plef.getItemPedidoCompraCouro().getNomenclatorVerTamanho().getNomenclator()) ;
			if (plef.getItemPedidoCompraCouro().getNomenclatorVerTamanho().getNomenclator() != null) {
				initialize(plef.getItemPedidoCompraCouro().getNomenclatorVerTamanho().getNomenclator().getProduto()) ;
			}
		}
		// Loads each indexer's economic index through its parameter, iterating the collection that
		// was initialized a few lines above.
		for (ItemPedidoCompraCouroIdx itemPedidoCompraCouroIdx : plef.getItemPedidoCompraCouro().getItensPedidosComprasCourosIdx()) {
			initialize(itemPedidoCompraCouroIdx.getParametroIndexador().getIndiceEconomico()) ;
		}
		
		// For each classified line, the product, class and size are loaded when present, along
		// with the parents and characteristics of the class and size; quantities are then derived
		// from the line's percentage.
		for (ClassificadoPedidoCompraCouro classificado : plef.getItemPedidoCompraCouro().getClassificadosPedidosComprasCouros()) {
			if (classificado.getProduto() != null) {
				ProdutoInitializer.initialize(classificado.getProduto()) ;
			}
			initializeDetalhe(classificado.getClasse()) ;
			if (classificado.getClasse() != null) {
				initializeDetalhe(classificado.getClasse().getDetalheCaracteristicaPai()) ;
				initialize(classificado.getClasse().getCaracteristica()) ;
			}
			initializeDetalhe(classificado.getTamanho()) ;
			if (classificado.getTamanho() != null) {
				initializeDetalhe(classificado.getTamanho().getDetalheCaracteristicaPai()) ;
				initialize(classificado.getTamanho().getCaracteristica()) ;
			}
			
			//Calcula a quantidade de peles com base na % da classe/tamanho
			double valor = Math.round(classificado.getPeClasseTamanho().doubleValue() * classificado.getItemPedidoCompraCouro().getQtPeles().intValue() / 100) ;
			classificado.setQtPeles(valor);
			// Square feet are prorated by the same percentage without rounding; for example, 25
			// percent of 500.0 gives 125.0. Both values are written onto the classified entity and
			// are read through the line's own item reference, not through plef.
			classificado.setQtPesQuadrados(new Double((classificado.getItemPedidoCompraCouro().getQtPesQuadrados().doubleValue() * classificado.getPeClasseTamanho().doubleValue() / 100))) ;
		}
		
		initialize(plef.getItemPedidoCompraCouro().getMovimentosPedidosComprasCouros()) ;
	}

	/**
	 * Interface PlanoEstoqueFuturoDAO
	 * @see PlanoEstoqueFuturoDAO#get(java.lang.Integer)
	 */
	@Override
	public PlanoEstoqueFuturo get(Integer idPlanoEstoqueFuturo) {
		PlanoEstoqueFuturo planoEstoqueFuturo;
		
		// Loads by id and runs the same initialization walk as queryByExample, so single reads and
		// searches return equally populated plans.
		planoEstoqueFuturo = load(PlanoEstoqueFuturo.class, idPlanoEstoqueFuturo); 
		
		initializePlanoEstoqueFuturo(planoEstoqueFuturo) ;
		
		return planoEstoqueFuturo;
	}
	
	/**
	 * Interface PlanoEstoqueFuturoDAO
	 * @see PlanoEstoqueFuturoDAO#delete(PlanoEstoqueFuturo)
	 */
	@Override
	public void delete(PlanoEstoqueFuturo bean) {
		super.delete(bean) ;
	}
	
	/**
	 * For a non-null detail with a non-null company list, initializes the company of each
	 * DetalheCaracteristicaEmpresa. A null detail or a null list does nothing.
	 */
	public void initializeDetalhe(DetalheCaracteristica detalhe) throws AntaraException {
		if (detalhe != null) {
			if (detalhe.getDetalhesEmpresas() != null) {
				for (DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas()) {
					initialize(detalheEmpresa.getEmpresa()) ;
				}
			}
		}
	}

	/**
	 * Returns the single NORMAL plan linked to a sale item.
	 */
	@Override
	public PlanoEstoqueFuturo getPlanoEstoqueFuturo(final ItemPedido itemPedido) {
		DetachedCriteria criteria = DetachedCriteria.forClass(PlanoEstoqueFuturo.class) ;
		criteria.add(Restrictions.eq("itemPedido", itemPedido)) ;
		criteria.add(Restrictions.eq("dmSituacao", NormalCancelado.NORMAL)) ;
		
		return (PlanoEstoqueFuturo) uniqueResultByDetachedCriteria(criteria) ;
	}

	/**
	 * Tells whether at least one NORMAL plan of the given origin exists for the order. The full
	 * list is fetched and only its emptiness is checked.
	 */
	@Override
	public Boolean existsPlanoEstoque(OrdemProducao ordemProducao, OrigemRegistroPlanoEstoqueFuturoEnum origem) {
		DetachedCriteria criteria = DetachedCriteria.forClass(PlanoEstoqueFuturo.class) ;
		criteria.add(Restrictions.eq("ordemProducao", ordemProducao)) ;
		criteria.add(Restrictions.eq("dmSituacao", NormalCancelado.NORMAL)) ;
		criteria.add(Restrictions.eq("dmOrigemRegistro", origem)) ;
		
		List<PlanoEstoqueFuturo> list = (List<PlanoEstoqueFuturo>) findByDetachedCriteria(criteria) ;
		
		return CollectionsUtil.isNotEmpty(list) ;
	}

	/**
	 * Returns the NORMAL plans linked to a leather purchase budget.
	 */
	@Override
	public List<PlanoEstoqueFuturo> getPlanoEstoqueFuturo(final PressupostoCompraCouro pressupostoCompraCouro) {
		DetachedCriteria criteria = DetachedCriteria.forClass(PlanoEstoqueFuturo.class) ;
		criteria.add(Restrictions.eq("pressupostoCompraCouro", pressupostoCompraCouro)) ;
		criteria.add(Restrictions.eq("dmSituacao", NormalCancelado.NORMAL)) ;
		
		return (List<PlanoEstoqueFuturo>) findByDetachedCriteria(criteria) ;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PlanoEstoqueFuturo> getPlanoEstoqueFuturoFromBatchEncerramento(final Batch batch) {
		// Finds plans whose order-closing item belongs to the given batch. dmOrigemRegistro and
		// dmSituacao are compared against literal codes written into the HQL rather than bound
		// enum parameters. The inner joins exclude plans without a closing item.
		List<Object> parameters = new ArrayList<>() ;
		StringBuffer hql = new StringBuffer("") ;
		
		hql.append("select plef ") ;
		hql.append("from PlanoEstoqueFuturo as plef ") ;
		hql.append("inner join plef.itemEncerramentoOP as iten ") ;
		hql.append("inner join iten.batch as batc ") ;
		// The always-true condition lets every later condition begin with "and".
		hql.append("where 1 = 1 ") ;
		hql.append("and plef.dmOrigemRegistro = '4' ") ;
		hql.append("and plef.dmSituacao = 'N' ") ;
		
		// The batch is the only positional parameter and fills this single ?.
		hql.append("and batc = ? ") ;
		parameters.add(batch) ;
		
		return (List<PlanoEstoqueFuturo>) query(hql.toString(), parameters.toArray()) ;
	}
	
	    @Override
        public List<PlanoEstoqueFuturo> findByCoProdutosFilter(PlanoEstoqueCoProdutosFilter filter) {
                        // Appends that carry a value pair it with the :name in the same text, and
                        // toNamedParameters passes these pairs to namedQuery.
                        HQLBuilder hql = new HQLBuilder();
	                hql.append("select plef ") ;
	                hql.append("from PlanoEstoqueFuturo as plef ") ;
	                // The inner joins limit results to plans that have both an order and a
	                // product. No dmSituacao restriction is applied in this search.
	                hql.append("inner join plef.ordemProducao as orpr ");
	                hql.append("inner join plef.produto as prod ");
	                hql.append("where orpr = :ordemProducao ", filter.getOrdemProducao()) ;
	                // The product restriction is added only when the filter holds products, so an
	                // empty selection means every product of the order.
	                if (CollectionsUtil.isNotEmpty(filter.getProdutos())) {
        	            hql.append("and prod in (:produtos)", filter.getProdutos()) ;
	                }
	                // When the filter has no origin, plans of every origin are returned.
	                if (filter.getOrigemProcessamentoPlanoEstoque() != null) {
	                    hql.append("and plef.dmOrigemRegistro = :dmOrigemRegistro ", filter.getOrigemProcessamentoPlanoEstoque()) ;
	                }
			return (List<PlanoEstoqueFuturo>) namedQuery(hql.toString(), hql.toNamedParameters());
        }
}
