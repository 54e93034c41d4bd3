/*
 * Manages purchase quotations (Cotacao) and the batches (LoteCotacao) that group them by supplier.
 * Read methods build HQL or criteria queries and then force-load lazy associations with
 * dao.initialize, so callers get usable object graphs. Write methods run under AntaraTransactional
 * and keep three things in step: quotations, the requisition items they consume, and the lot with
 * its per-supplier and per-index rows. criaLoteCotacao must run before anything is saved, because
 * it sets the lot links on every quotation and supplier row that the later saves persist. Index
 * rows take their rates from the company's indexer parameters and economic indices, read through
 * the injected BOs.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.enums.SituacaoItemRequisicaoMaterialAlmoxarifado;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.compras.domain.Cotacao;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedorIdx;
import com.belrifen.antara.materiais.compras.domain.CotacaoItemRequisicao;
import com.belrifen.antara.materiais.compras.domain.EntregaCotacao;
import com.belrifen.antara.materiais.compras.domain.ItemRequisicaoMaterial;
import com.belrifen.antara.materiais.compras.domain.LoteCotacao;
import com.belrifen.antara.materiais.compras.domain.LoteCotacaoForn;
import com.belrifen.antara.materiais.compras.domain.LoteCotacaoFornIdx;
import com.belrifen.antara.materiais.compras.dto.CotacaoFilterDTO;
import com.belrifen.antara.materiais.compras.dto.CotacaoViewDTO;
import com.belrifen.antara.materiais.compras.util.PedidoCompraReportFilter;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * Entity type Cotacao is fixed through BOTemplate, and the inherited dao does all persistence.
 */
public class CotacaoBO extends BOTemplate<Cotacao> {
	
	/**
	 * Used to save requisitions when quotation creation or deletion changes the state of their
	 * items.
	 */
	@Resource(name = "RequisicaoMaterialBO")
	private RequisicaoMaterialBO		requisicaoMaterialBO;
	/**
	 * Supplies lot numbering, lot saves and removal of an unneeded lot when a quotation is
	 * deleted.
	 */
	@Resource(name = "LoteCotacaoBO")
	private LoteCotacaoBO				loteCotacaoBO;
	/**
	 * Returns the company's indexer parameters, and each parameter yields one index row in the
	 * builders below.
	 */
	@Resource(name = "ParametroIndexadorBO")
	private ParametroIndexadorBO		parametroIndexadorBO;
	/**
	 * Gives the company's own economic index, rates per index and date, and value conversion
	 * between indices.
	 */
	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO			indiceEconomicoBO;

	/**
	 * Loads the quotation by id and initializes every association a detail screen reads, down to
	 * payment instalments, supplier index rows and deliveries. The code dereferences produto, each
	 * item's requisition item, and each index row's parameter without null checks, so these must
	 * be present. Optional links (estrutura gerencial, service order, lot, payment condition) are
	 * checked for null first.
	 */
	public Cotacao get(Integer id) throws AntaraException {
		Cotacao result = this.dao.load(Cotacao.class, id);
		this.dao.initialize(result.getEmpresa());
		this.dao.initialize(result.getComprador());
		this.dao.initialize(result.getEventoFinanceiro());
		this.dao.initialize(result.getIndiceEconomico());
		this.dao.initialize(result.getProduto());
		this.dao.initialize(result.getProduto().getUnidadeMedida());
		this.dao.initialize(result.getProduto().getUnidadeMedidaGerencial());
		this.dao.initialize(result.getUnidadeMedida());
		this.dao.initialize(result.getUnidadeMedidaGer());
		this.dao.initialize(result.getIndiceEconomico());
		if (result.getEstruturaGerencial() != null) {
			this.dao.initialize(result.getEstruturaGerencial().getTipoEstrutura());
		}
		if (result.getOrdemServicoManut() != null) {
			this.dao.initialize(result.getOrdemServicoManut().getTipoOSManutencao());
			this.dao.initialize(result.getOrdemServicoManut().getMaquina());
			this.dao.initialize(result.getOrdemServicoManut().getMecanico());
		}
		if (result.getLoteCotacao() != null)
			this.dao.initialize(result.getLoteCotacao());
		if (result.getEstruturaGerencial() != null)
			this.dao.initialize(result.getEstruturaGerencial().getTipoEstrutura());
		// Each item link has its requisition header loaded too, so the owning requisition can be
		// read without an open session.
		for (CotacaoItemRequisicao cotacaoItemRequisicao : result.getCotacoesItensRequisicoes()) {
			this.dao.initialize(cotacaoItemRequisicao.getCotacao());
			this.dao.initialize(cotacaoItemRequisicao.getItemRequisicaoMaterial().getRequisicaoMaterial());
		}
		if (result.getEstruturaGerencial() != null) {
			this.dao.initialize(result.getEstruturaGerencial().getTipoEstrutura());
		}
		// Loads, for every supplier offer, the payment condition and its instalments, freight
		// type, carrier, each index row's economic index and each delivery's payer and recipient.
		for (CotacaoFornecedor cotacaoFornecedor : result.getCotacoesFornecedores()) {
			if (cotacaoFornecedor.getCondicaoPagamento() != null) {
				this.dao.initialize(cotacaoFornecedor.getCondicaoPagamento());
				if (cotacaoFornecedor.getCondicaoPagamento().getParcelasCondicoesPagtos() != null) {
					this.dao.initialize(cotacaoFornecedor.getCondicaoPagamento().getParcelasCondicoesPagtos());
				}
			}
			this.dao.initialize(cotacaoFornecedor.getFornecedor());
			this.dao.initialize(cotacaoFornecedor.getTipoFrete());
			this.dao.initialize(cotacaoFornecedor.getTransportadora());
			for (CotacaoFornecedorIdx indexador : cotacaoFornecedor.getCotacoesFornecedoresIdx()) {
				this.dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
			}
			for (EntregaCotacao entregaCotacao : cotacaoFornecedor.getEntregasCotacoes()) {
				this.dao.initialize(entregaCotacao.getEmpresaPagadora());
				this.dao.initialize(entregaCotacao.getPessoaEntrega());
			}
		}
		return result;
	}

	/**
	 * Searches by example, sorted by quotation number, with an optional generation-date range.
	 * When either bound is given, the example's own dtGeracao is cleared first, so the generic
	 * where clause does not add an exact-date match that would conflict with the range. Both
	 * bounds give a between; only the start gives equality with the start; only the end gives
	 * equality with the end. For example, start 2 Jan and end 5 Jan yields "between
	 * :dtGeracaoInicial and :dtGeracaoFinal".
	 */
	@SuppressWarnings("unchecked")
	public List<Cotacao> queryByExample(Cotacao example, LocalDate dtGeracaoInicial, LocalDate dtGeracaoFinal) throws AntaraException {

		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer("");

		hql.append("select cota ");
		hql.append("from Cotacao as cota ");
		hql.append("inner join fetch cota.empresa as empr ");
		hql.append("inner join fetch cota.comprador as comp ");
		hql.append("inner join fetch cota.produto as prod ");
		hql.append("inner join fetch cota.unidadeMedida as unme ");
		hql.append("inner join fetch cota.unidadeMedidaGer as unmg ");
		hql.append("left join fetch cota.eventoFinanceiro as evfi ");
		hql.append("left join fetch cota.indiceEconomico as inec ");
		hql.append("left join fetch cota.ordemServicoManut as orsm ");
		// Setting the field to null changes the caller's example object as well, not only this
		// query.
		if (dtGeracaoInicial != null || dtGeracaoFinal != null)
			example.setDtGeracao(null);
		// Named parameters collected here share the map with the date parameters added below, so
		// the keys dtGeracaoInicial and dtGeracaoFinal must not clash with keys it generates.
		hql.append(this.dao.createWhereNamed(Cotacao.class, example, "cota", parameters));

		if (dtGeracaoInicial != null) {
			parameters.put("dtGeracaoInicial", dtGeracaoInicial);
			if (dtGeracaoFinal != null) {
				hql.append(" and cota.dtGeracao between :dtGeracaoInicial and :dtGeracaoFinal ");
				parameters.put("dtGeracaoFinal", dtGeracaoFinal);
			} else
				hql.append(" and cota.dtGeracao = :dtGeracaoInicial ");
		} else if (dtGeracaoFinal != null) {
			hql.append(" and cota.dtGeracao = :dtGeracaoFinal ");
			parameters.put("dtGeracaoFinal", dtGeracaoFinal);
		}

		hql.append(" order by cota.nrCotacao ");

		// The fetch joins already load most associations. The loop also initializes estrutura
		// gerencial, which is not fetched, and handles a null result list.
		List<Cotacao> result = this.dao.namedQuery(hql.toString(), parameters);
		if (result != null) {
			for (Cotacao cotacao : result) {
				this.dao.initialize(cotacao.getEmpresa());
				this.dao.initialize(cotacao.getComprador());
				this.dao.initialize(cotacao.getEstruturaGerencial());
				this.dao.initialize(cotacao.getEventoFinanceiro());
				this.dao.initialize(cotacao.getOrdemServicoManut());
				this.dao.initialize(cotacao.getProduto());
				this.dao.initialize(cotacao.getUnidadeMedida());
				this.dao.initialize(cotacao.getUnidadeMedidaGer());
				this.dao.initialize(cotacao.getIndiceEconomico());
			}
		}
		return result;
	}
		
	/**
	 * Builds a filtered search with positional parameters, so each "?" appended must be followed
	 * by its params.add in the same order. Empresa is required, because getEmpresa() is
	 * dereferenced without a check. The quotation number takes precedence: when it is set, the
	 * date arguments are ignored. Otherwise, two dates give a between, and a single date gives an
	 * equality on that date.
	 */
	public List<Cotacao> getCotacaoByHql(Cotacao cotacao, LocalDate dtInicial, LocalDate dtFinal)throws AntaraException{
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select cota ");
		hql.append(" from Cotacao as cota ");
		hql.append("left join fetch cota.produto as copr ");
		hql.append("left join fetch cota.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("left join cota.eventoFinanceiro as coef ");
		hql.append("left join cota.estruturaGerencial as coeg ");
		hql.append("left join coeg.tipoEstrutura as cete ");
		hql.append("left join fetch cota.comprador as coco ");
		hql.append("left join fetch coco.enderecoEntrega ");
		hql.append("left join fetch coco.enderecoCobranca ");
		hql.append("left join fetch coco.dadoRepresentante ");
		hql.append("left join fetch coco.complementoPessoa ");
		hql.append("left join cota.ordemServicoManut as cosm ");
		hql.append("left join fetch cota.indiceEconomico as coie ");
		// Every search is limited to the example's company; the remaining conditions are added
		// only for the fields that are non-null.
		hql.append(" where cota.empresa.cdEmpresa = ? ");
		params.add(cotacao.getEmpresa().getCdEmpresa());
		if(cotacao.getNrCotacao()!= null){
			hql.append(" and cota.nrCotacao = ? ");
			params.add(cotacao.getNrCotacao());
		}else if(dtInicial!=null && dtFinal!=null){
			hql.append(" and cota.dtGeracao between ? and ? ");
			params.add(dtInicial);
			params.add(dtFinal);
		}else if(dtInicial!=null && dtFinal == null){
			hql.append(" and cota.dtGeracao = ? ");
			params.add(dtInicial);
		}else if(dtInicial==null && dtFinal!= null){
			hql.append(" and cota.dtGeracao = ? ");
			params.add(dtFinal);
		}
		
		if(cotacao.getProduto() != null){
			hql.append(" and copr.cdProduto = ? ");
			params.add(cotacao.getProduto().getCdProduto());
		}
		
		if(cotacao.getQtCotacao() != null){
			hql.append(" and cota.qtCotacao = ? ");
			params.add(cotacao.getQtCotacao());
		}
		
		if(cotacao.getCouroOutros() != null){
			hql.append(" and cota.couroOutros = ? ");
			params.add(cotacao.getCouroOutros());
		}
		
		if(cotacao.getQtCotacaoGer() != null){
			hql.append(" and cota.qtCotacaoGer = ? ");
			params.add(cotacao.getQtCotacaoGer());
		}
		
		if(cotacao.getEventoFinanceiro() != null){
			hql.append(" and coef.idEventoFinanceiro = ? ");
			params.add(cotacao.getEventoFinanceiro().getIdEventoFinanceiro());
		}
		
		if(cotacao.getComprador() != null){
			hql.append(" and coco.cdPessoa = ? ");
			params.add(cotacao.getComprador().getCdPessoa());
		}
		
		if(cotacao.getEstruturaGerencial() != null){
			hql.append(" and coeg.cdEstruturaGerencial = ? ");
			params.add(cotacao.getEstruturaGerencial().getCdEstruturaGerencial());
			if (cotacao.getEstruturaGerencial().getTipoEstrutura() != null) {
				hql.append(" and cete.cdTipoEstrutura = ? ");
				params.add(cotacao.getEstruturaGerencial().getTipoEstrutura().getCdTipoEstrutura());
			}
		}
		
		if(cotacao.getOrdemServicoManut() != null){
			hql.append(" and cosm.nrOrdemServico = ? ");
			params.add(cotacao.getOrdemServicoManut().getNrOrdemServico());
		}
		
		// The observation is wrapped in wildcards for a substring match; for example, "urgente"
		// becomes "%urgente%".
		if(cotacao.getTxObservacao() != null){
			hql.append(" and cota.txObservacao like ? ");
			params.add("%"+cotacao.getTxObservacao()+"%");
		}
		
		if(cotacao.getIndiceEconomico() != null){
			hql.append(" and coie.idIndiceEconomico = ? ");
			params.add(cotacao.getIndiceEconomico().getIdIndiceEconomico());
		}
		
		if(cotacao.getDmSituacao() != null){
			hql.append(" and cota.dmSituacao = ? ");
			params.add(cotacao.getDmSituacao());
		}
		
		if(cotacao.getDmTipoMoeda() != null){
			hql.append(" and cota.dmTipoMoeda= ? ");
			params.add(cotacao.getDmTipoMoeda());
		}
		
		hql.append(" order by cota.nrCotacao ");
		
		
		// Only empresa, comprador, índice and produto are initialized afterwards; the other plain
		// joins only filter and are not loaded.
		List<Cotacao> result = this.dao.query(hql.toString(), params.toArray());
		for(Cotacao cota : result){
			this.dao.initialize(cota.getEmpresa());
			this.dao.initialize(cota.getComprador());
			this.dao.initialize(cota.getIndiceEconomico());
			this.dao.initialize(cota.getProduto());
		}
		return result;
		
	}

	/**
	 * Deletes the quotation's lot through the lot BO, then deletes the quotation and returns its
	 * requisition items to the open state. The flush writes the lot removal to the database before
	 * deleteCotacao starts its own saves and delete in the same transaction.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void deleteCotacaoLoteCotacao(Cotacao cotacao) throws AntaraException {
		// excluindo o lote cotacao
		this.loteCotacaoBO.deleteLoteCotacaoUnnecessary(cotacao);
		this.dao.flush();
		// excluindo a cotação e liberando os itens de requisicao
		deleteCotacao(cotacao);
	}

	/**
	 * Rejects quotations in situation "L" or "G" with a runtime business exception that carries
	 * the quotation number. The check runs before the try block, so that exception reaches the
	 * caller as thrown. Each linked requisition item is set to situation "L" and to
	 * AGUARDANDO_COTACAO in the warehouse, and its requisition is saved, before the quotation
	 * itself is deleted. AntaraException passes through unchanged; any other exception is wrapped
	 * in SystemException.
	 */
	protected void deleteCotacao(Cotacao cotacao) {
		//VALIDACAO
		if ("L".equals(cotacao.getDmSituacao()) || "G".equals(cotacao.getDmSituacao())) {
			I18nMessage message = I18nMessage.create().concatI18n("COTACAO_NAO_PODE_SER_EXCLUIDA").with(cotacao.getNrCotacao().toString()).end();
			throw new BusinessRuntimeInternationalizedException(message); 
		}
		
		try {
			for (CotacaoItemRequisicao cotacaoItemRequisicao : cotacao.getCotacoesItensRequisicoes()) {
				ItemRequisicaoMaterial itemRequisicaoMaterial = cotacaoItemRequisicao.getItemRequisicaoMaterial();
				if (itemRequisicaoMaterial != null) {
					itemRequisicaoMaterial.setDmSituacao("L");
					itemRequisicaoMaterial.setDmSituacaoAlmoxarifado(SituacaoItemRequisicaoMaterialAlmoxarifado.AGUARDANDO_COTACAO);
					// The saved requisition returned by the BO is put back on the item, so the
					// item refers to the persisted instance.
					itemRequisicaoMaterial.setRequisicaoMaterial(this.requisicaoMaterialBO.save(itemRequisicaoMaterial.getRequisicaoMaterial()));
				}
			}
			this.dao.delete(cotacao);
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Creates a lot from the given quotations and persists everything in one transaction. The
	 * order is: build the lot (numbering and linking), save the requisition items passed in, save
	 * the lot, then save each quotation. The quotations already reference the lot when they are
	 * saved. Exceptions are rethrown or wrapped as in deleteCotacao.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public LoteCotacao save(List<Cotacao> cotacaoList, Empresa empresa, UsuarioAntara usuarioAntara, List<ItemRequisicaoMaterial> listItemRequisicaoMaterial) throws AntaraException {
		try {
			// criando o LoteCotacao
			LoteCotacao loteCotacao = criaLoteCotacao(cotacaoList, empresa, usuarioAntara.getNmUsuario());
			// atualizando itens requisicao
			for (ItemRequisicaoMaterial itemRequisicaoMaterial : listItemRequisicaoMaterial) {
				this.requisicaoMaterialBO.save(itemRequisicaoMaterial);
			}
			this.loteCotacaoBO.save(loteCotacao);
			for (Cotacao cotacao : cotacaoList) {
				this.dao.save(cotacao);
			}
			return loteCotacao;
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Builds an unsaved lot: not sent (dmEnvio "N", no send date), generated today, stamped with
	 * the user name, holding the given quotations and one supplier row per distinct supplier.
	 */
	protected LoteCotacao criaLoteCotacao(List<Cotacao> cotacaoList, Empresa empresa, String usuarioStamp) throws AntaraException {
		// preenchendo os valores
		LoteCotacao loteCotacao = new LoteCotacao();
		// gerando o número do LoteCotacao
		Integer lastNumber = this.loteCotacaoBO.getLastNumber(empresa);
		// The number is the company's last lot number plus one; for example, a last number of 41
		// gives lot 42. Two lots built at the same time for one company can read the same last
		// number.
		loteCotacao.setNrLoteCotacao(new Integer(lastNumber.intValue() + 1));
		loteCotacao.setUsuarioStamp(usuarioStamp);
		loteCotacao.setDmEnvio("N");
		loteCotacao.setDtEnvio(null);
		loteCotacao.setDtGeracao(new LocalDate());
		loteCotacao.setEmpresa(empresa);
		// carregando as cotaçoes do LoteCotacao
		loteCotacao.setCotacao(cotacaoList);
		// criando os LoteCotacaoForn de acordo com os fornecedores da
		// cotaçao fornecedor lista
		loteCotacao.setLoteCotacaoForn(criaLoteCotacaoForn(cotacaoList, loteCotacao));
		return loteCotacao;
	}

	/**
	 * Links every quotation to the lot and groups supplier offers by supplier across all
	 * quotations. For example, quotation A with suppliers X and Y plus quotation B with suppliers
	 * Y and Z yields three lot-supplier rows, and Y's row holds two offers. Each offer is pointed
	 * back to its row. Then every row gets one index row per company indexer parameter. A row's
	 * list stays unset when the parameter list is null.
	 */
	private List<LoteCotacaoForn> criaLoteCotacaoForn(List<Cotacao> cotacaoList, LoteCotacao loteCotacao) throws AntaraException {

		List<LoteCotacaoForn> list = new ArrayList<LoteCotacaoForn>();
		List<CotacaoFornecedor> listCotacoesFornecedores;
		LoteCotacaoForn loteCotacaoForn = null;
		for (Cotacao cotacao : cotacaoList) {
			// linkando a cotacao com o loteCotacao
			cotacao.setLoteCotacao(loteCotacao);
			// selecionaLoteCotacaoForn decides between reusing an existing row and starting a new
			// one.
			for (CotacaoFornecedor cotacaoFornecedor : cotacao.getCotacoesFornecedores()) {
				// procurando o LoteCotacaoForn com o mesmo fornecedor
				LoteCotacaoForn loteCotacaoForn2 = selecionaLoteCotacaoForn(list, cotacaoFornecedor);
				// preenchendo o LoteCotacaoForn com seus dados
				if (loteCotacaoForn2 == null) {
					// A new row starts with zero amounts and percentages. Its currency and
					// economic index come from the quotation where the supplier first appears;
					// later quotations for the same supplier do not change them.
					loteCotacaoForn = new LoteCotacaoForn();
					loteCotacaoForn.setVlDespesasAcessorias(new Double(0.00));
					loteCotacaoForn.setVlFrete(new Double(0.00));
					loteCotacaoForn.setVlSeguro(new Double(0.00));
					loteCotacaoForn.setVlTotal(new Double(0.00));
					loteCotacaoForn.setPeDesconto(new Double(0.00));
					loteCotacaoForn.setPeFrete(new Double(0.00));
					loteCotacaoForn.setPeICMS(new Double(0.00));
					loteCotacaoForn.setUsuarioStamp(loteCotacao.getUsuarioStamp());
					loteCotacaoForn.setFornecedor(cotacaoFornecedor.getFornecedor());
					loteCotacaoForn.setLoteCotacao(loteCotacao);
					loteCotacaoForn.setDmTipoMoeda(cotacao.getDmTipoMoeda());
					loteCotacaoForn.setIndiceEconomico(cotacao.getIndiceEconomico());
					list.add(loteCotacaoForn);
					listCotacoesFornecedores = new ArrayList<CotacaoFornecedor>();
				} else {
					loteCotacaoForn = loteCotacaoForn2;
					listCotacoesFornecedores = loteCotacaoForn.getCotacoesFornecedores();
				}
				listCotacoesFornecedores.add(cotacaoFornecedor);
				loteCotacaoForn.setCotacoesFornecedores(listCotacoesFornecedores);
				cotacaoFornecedor.setLoteCotacaoForn(loteCotacaoForn);
			}
		}

		// criando os LoteCotacaoFornIdx de cada LoteCotacaoForn
		Iterator<LoteCotacaoForn> i = list.iterator();
		// The parameter list and the company's index are fetched once per supplier row; all rows
		// share the lot's company.
		while (i.hasNext()) {
			loteCotacaoForn = i.next();
			List<ParametroIndexador> listParametros = this.parametroIndexadorBO.getParametrosIndexadores(loteCotacaoForn.getLoteCotacao().getEmpresa());
			List<LoteCotacaoFornIdx> listIndexadores = null;
			if (listParametros != null) {
				listIndexadores = new ArrayList<LoteCotacaoFornIdx>();
				IndiceEconomico indiceEmpresa = this.indiceEconomicoBO.get(loteCotacaoForn.getLoteCotacao().getEmpresa());
				for (ParametroIndexador pain : listParametros) {
					LoteCotacaoFornIdx loteCotacaoFornIdx = new LoteCotacaoFornIdx();
					loteCotacaoFornIdx.setParametroIndexador(pain);
					ValorIndiceEconomico valorIndEconomico = new ValorIndiceEconomico();
					valorIndEconomico.setDtValorIndEconomico(loteCotacaoForn.getLoteCotacao().getDtGeracao());
					valorIndEconomico.setIndiceEconomico(loteCotacaoFornIdx.getParametroIndexador().getIndiceEconomico());

					// The rate is 1 when the parameter's index is the company's own index.
					// Otherwise, it is that index's value on the lot's generation date. A missing
					// rate for that date makes getVlIndEconomico fail on null.
					Double valor = new Double(1);
					if (!valorIndEconomico.getIndiceEconomico().equals(indiceEmpresa)) {
						valor = this.indiceEconomicoBO.get(valorIndEconomico).getVlIndEconomico();
					}

					loteCotacaoFornIdx.setVlDespesasAcessorias(new Double(0));
					loteCotacaoFornIdx.setVlFrete(new Double(0));
					loteCotacaoFornIdx.setVlSeguro(new Double(0));
					loteCotacaoFornIdx.setVlTotal(new Double(0));
					loteCotacaoFornIdx.setVlIndEconomico(valor);
					loteCotacaoFornIdx.setLoteCotacaoForn(loteCotacaoForn);
					loteCotacaoFornIdx.setUsuarioStamp(loteCotacaoForn.getUsuarioStamp());
					listIndexadores.add(loteCotacaoFornIdx);
				}
				loteCotacaoForn.setLotesCotacoesFornIdx(listIndexadores);
			}
		}
		return list;
	}

	/**
	 * Linear search using Fornecedor.equals, returning the first row with the same supplier, or
	 * null when none matches; the number of rows is the number of distinct suppliers.
	 */
	private LoteCotacaoForn selecionaLoteCotacaoForn(List<LoteCotacaoForn> list, CotacaoFornecedor cotacaoFornecedor) {
		for (LoteCotacaoForn loteCotacaoForn : list) {
			if (loteCotacaoForn.getFornecedor().equals(cotacaoFornecedor.getFornecedor())) {
				return loteCotacaoForn;
			}
		}
		return null;
	}

	/**
	 * Highest quotation number in the company, or 0 when the company has none;
	 * criaLoteCotacao-style callers add one to get the next number.
	 */
	public Integer getLastNumber(Empresa empresa) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select max(cotacao.nrCotacao) from Cotacao as cotacao ");
		hql.append("where cotacao.empresa.cdEmpresa = ? ");
		Object result = this.dao.uniqueResult(hql.toString(), empresa.getCdEmpresa());
		if (result != null)
			return (Integer) result;
		else
			return new Integer(0);
	}

	/**
	 * Returns true when the number is already taken in the company by another quotation.
	 */
	@SuppressWarnings("unchecked")
	public boolean verificaUnicidade(Cotacao cotacao) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		hql.append("select cota ");
		hql.append("from Cotacao as cota ");
		hql.append("inner join cota.empresa as empr ");

		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", cotacao.getEmpresa().getCdEmpresa());

		hql.append("  and cota.nrCotacao = :nrCotacao ");
		params.put("nrCotacao", cotacao.getNrCotacao());

		// For an existing quotation, its own id is excluded, so saving it unchanged does not count
		// as a duplicate. A new quotation (null id) clashes with any row that has the same number.
		if (cotacao.getIdCotacao() != null) {
			hql.append("  and cota.idCotacao <> :idCotacao ");
			params.put("idCotacao", cotacao.getIdCotacao());
		}

		// The query is used only as an existence test; the matching rows are discarded.
		List<Cotacao> result = this.dao.namedQuery(hql.toString(), params);
		return (CollectionsUtil.isNotEmpty(result));
	}

	/**
	 * Runs the report query and then loads the lazy graph of each result, so the report can walk
	 * it without further queries.
	 */
	public List<CotacaoFornecedor> selecionaCotacoesFornecedores(PedidoCompraReportFilter pedidoCompraReportFilter) throws AntaraException {
		List<CotacaoFornecedor> result = buscaCotacaoFornecedor(pedidoCompraReportFilter);
		initializeCotacoesFornecedores(result);
		return result;
	}

	/**
	 * For each offer, initializes its quotation's company and product, supplier, payment
	 * condition, freight type and index rows, then its deliveries. Also initializes the other
	 * offers of the same quotation, so a report can compare all offers on one quotation.
	 */
	public void initializeCotacoesFornecedores(List<CotacaoFornecedor> result) {
		for (CotacaoFornecedor cotacaoFornecedor : result) {
			this.dao.initialize(cotacaoFornecedor.getCotacao().getEmpresa());
			this.dao.initialize(cotacaoFornecedor.getFornecedor());
			this.dao.initialize(cotacaoFornecedor.getCondicaoPagamento());
			this.dao.initialize(cotacaoFornecedor.getCotacao().getProduto());
			this.dao.initialize(cotacaoFornecedor.getTipoFrete());
			for (CotacaoFornecedorIdx indexador : cotacaoFornecedor.getCotacoesFornecedoresIdx()) {
				this.dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
			}
			this.dao.initialize(cotacaoFornecedor.getEntregasCotacoes());
			// Deliveries reach back to their offer and quotation, so most of those associations
			// are loaded again through that path, including the supplier's payment mode when a
			// supplier is set.
			if (cotacaoFornecedor.getEntregasCotacoes() != null) {
				for (EntregaCotacao entregaCotacao : cotacaoFornecedor.getEntregasCotacoes()) {
					this.dao.initialize(entregaCotacao.getCotacaoFornecedor().getTipoFrete());
					this.dao.initialize(entregaCotacao.getCotacaoFornecedor().getTransportadora());
					if (entregaCotacao.getCotacaoFornecedor().getFornecedor() != null) {
						this.dao.initialize(entregaCotacao.getCotacaoFornecedor().getFornecedor().getModalidadePagamento());
					}
					this.dao.initialize(entregaCotacao.getPessoaEntrega());
					this.dao.initialize(entregaCotacao.getCotacaoFornecedor().getCotacao().getProduto());
					this.dao.initialize(entregaCotacao.getCotacaoFornecedor().getCotacao().getEventoFinanceiro());
					this.dao.initialize(entregaCotacao.getCotacaoFornecedor().getCotacao().getOrdemServicoManut());
					this.dao.initialize(entregaCotacao.getCotacaoFornecedor().getCotacao().getUnidadeMedida());
					this.dao.initialize(entregaCotacao.getCotacaoFornecedor().getCotacao().getUnidadeMedidaGer());
					this.dao.initialize(entregaCotacao.getCotacaoFornecedor().getCotacao().getEstruturaGerencial());
					this.dao.initialize(entregaCotacao.getCotacaoFornecedor().getCotacao().getEmpresa());
					this.dao.initialize(entregaCotacao.getCotacaoFornecedor().getCondicaoPagamento());
					this.dao.initialize(entregaCotacao.getCotacaoFornecedor().getCotacao().getIndiceEconomico());
					this.dao.initialize(entregaCotacao.getCotacaoFornecedor().getCotacao().getComprador());
					this.dao.initialize(entregaCotacao.getEmpresaPagadora());
				}
			}
			// Sibling offers load only supplier, payment condition and index economic indices,
			// which is enough to compare their terms.
			if (cotacaoFornecedor.getCotacao().getCotacoesFornecedores() != null) {
				for (CotacaoFornecedor cotFornecedor : cotacaoFornecedor.getCotacao().getCotacoesFornecedores()) {
					this.dao.initialize(cotFornecedor.getFornecedor());
					this.dao.initialize(cotFornecedor.getCondicaoPagamento());
					for (CotacaoFornecedorIdx cotacaoFornecedorIdx : cotFornecedor.getCotacoesFornecedoresIdx()) {
						this.dao.initialize(cotacaoFornecedorIdx.getParametroIndexador().getIndiceEconomico());
					}
				}
			}
		}
	}

	/**
	 * Selects winning offers (dmVencedora 'S') on quotations with dmLancamentoEfetivado 'S' in the
	 * filter's company. Filter situation "L" selects released quotations; any other value selects
	 * situation "A". A start date alone gives equality and a start plus end date gives between; an
	 * end date without a start adds no date condition. The other filter fields each add one
	 * condition when non-null.
	 */
	@SuppressWarnings("unchecked")
	private List<CotacaoFornecedor> buscaCotacaoFornecedor(PedidoCompraReportFilter pedidoCompraReportFilter) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select cofo ");
		hql.append("from CotacaoFornecedor as cofo ");
		hql.append("inner join fetch cofo.cotacao as cota ");
		hql.append("inner join fetch cota.comprador as comp ");
		hql.append("inner join fetch cota.empresa as empr ");
		hql.append("inner join fetch cota.produto as prod ");
		hql.append("inner join fetch cofo.tipoFrete as tifr ");
		hql.append("left  join fetch cofo.fornecedor as forn ");
		hql.append("left  join fetch cofo.condicaoPagamento as copa ");
		hql.append("left  join fetch cota.estruturaGerencial as esge ");
		hql.append("left  join fetch esge.tipoEstrutura as ties ");

		hql.append("where empr.cdEmpresa = ? ");
		params.add(pedidoCompraReportFilter.getEmpresa().getCdEmpresa());

		hql.append("and   cota.dmLancamentoEfetivado = 'S' ");
		if ("L".equals(pedidoCompraReportFilter.getDmSituacao()))
			hql.append("and cota.dmSituacao = 'L' ");
		else
			hql.append("and cota.dmSituacao = 'A' ");
		hql.append("and cofo.dmVencedora = 'S' ");

		// The start date is added to params before its clause is appended; this works because no
		// other "?" is appended in between.
		if (pedidoCompraReportFilter.getDtEmissaoDe() != null) {
			params.add(pedidoCompraReportFilter.getDtEmissaoDe());
			if (pedidoCompraReportFilter.getDtEmissaoAte() != null) {
				hql.append("and cota.dtGeracao between ? and ? ");
				params.add(pedidoCompraReportFilter.getDtEmissaoAte());
			} else {
				hql.append("and cota.dtGeracao = ? ");
			}
		}

		if (pedidoCompraReportFilter.getCdComprador() != null) {
			hql.append("and comp.cdPessoa = ? ");
			params.add(pedidoCompraReportFilter.getCdComprador());
		}

		if (pedidoCompraReportFilter.getIdCotacao() != null) {
			hql.append("and cota.idCotacao = ? ");
			params.add(pedidoCompraReportFilter.getIdCotacao());
		}

		if (pedidoCompraReportFilter.getCdFornecedor() != null) {
			hql.append("and forn.cdPessoa = ? ");
			params.add(pedidoCompraReportFilter.getCdFornecedor());
		}

		if (pedidoCompraReportFilter.getCdProduto() != null) {
			hql.append("and prod.cdProduto = ? ");
			params.add(pedidoCompraReportFilter.getCdProduto());
		}

		if (pedidoCompraReportFilter.getCdTipoEstruturaGerencial() != null) {
			hql.append("and ties.cdTipoEstrutura = ? ");
			params.add(pedidoCompraReportFilter.getCdTipoEstruturaGerencial());
		}

		if (pedidoCompraReportFilter.getIdEstruturaGerencial() != null) {
			hql.append("and esge.idEstruturaGerencial = ? ");
			params.add(pedidoCompraReportFilter.getIdEstruturaGerencial());
		}

		// The sort groups offers by supplier, then payment condition, buyer, freight type and
		// carrier, so consecutive rows sharing these values can be read together.
		hql.append("order by forn.cdPessoa, copa.idCondicaoPagamento, comp.cdPessoa, tifr.cdTipoFrete, cofo.transportadora ");

		List<CotacaoFornecedor> result = this.dao.query(hql.toString(), params.toArray());
		return result;
	}

	/**
	 * Removes excluded supplier offers from each quotation in the lot and drops lot-supplier rows
	 * from the lot, then saves the lot. The whole method runs in one transaction, with the same
	 * exception handling as save.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void atualizaCotacao(LoteCotacao loteCotacao, List<CotacaoFornecedor> listFornecedoresExcluidos) throws AntaraException {
		try {
			List<LoteCotacaoForn> listCotacoesFornAExcluir = new ArrayList<LoteCotacaoForn>();
			List<Cotacao> listCotacao = loteCotacao.getCotacao();
			for (Cotacao cotacao : listCotacao) {
				// buscar os fornecedores com o mesmo grupo
				List<CotacaoFornecedor> listCotacaoFornecedor = cotacao.getCotacoesFornecedores();
				// Every excluded offer is compared with every offer of the current quotation, so
				// the work grows with the product of the two list sizes.
				for (CotacaoFornecedor cotacaoFornecedor : listFornecedoresExcluidos) {
					for (CotacaoFornecedor cotacaoFornecedor2 : listCotacaoFornecedor) {
						// Group match treats two null groups as equal. When an excluded offer's
						// quotation has the same group as this offer's quotation and a different
						// supplier, the excluded offer's lot-supplier row is marked for removal.
						// The same row can be added several times; removeAll below accepts
						// duplicates.
						if ((cotacaoFornecedor.getCotacao().getGrupoCotacaoItem() == null ? cotacaoFornecedor2.getCotacao().getGrupoCotacaoItem() == null : cotacaoFornecedor.getCotacao().getGrupoCotacaoItem().equals(cotacaoFornecedor2.getCotacao().getGrupoCotacaoItem()))
								&& !cotacaoFornecedor.getFornecedor().equals(cotacaoFornecedor2.getFornecedor())) {
							// desasociar os itens do loteCotacaoForn excluido
							listCotacoesFornAExcluir.add(cotacaoFornecedor.getLoteCotacaoForn());
						}
					}
				}
				// With an empty exclusion list no quotation is changed or saved, but the lot is
				// still saved below.
				if (!listFornecedoresExcluidos.isEmpty()) {
					cotacao.getCotacoesFornecedores().removeAll(listFornecedoresExcluidos);
					save(cotacao);
				}
			}
			// Rows are removed by equals, and only from the lot's list held in memory, before the
			// lot is saved.
			loteCotacao.getLoteCotacaoForn().removeAll(listCotacoesFornAExcluir);
			this.loteCotacaoBO.save(loteCotacao);
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Builds unsaved offer index rows, one per company indexer parameter, with zero amounts. The
	 * rate is 1 for the company's own index and the dated value for any other index. Returns null
	 * when the parameter list is null.
	 */
	public List<CotacaoFornecedorIdx> criaCotacaoFornecedorIndexadores(Empresa empresa, LocalDate dtGeracao) throws AntaraException {

		List<ParametroIndexador> list = this.parametroIndexadorBO.getParametrosIndexadores(empresa);
		List<CotacaoFornecedorIdx> result = null;
		if (list != null) {
			result = new ArrayList<CotacaoFornecedorIdx>();
			IndiceEconomico indiceEmpresa = this.indiceEconomicoBO.get(empresa);
			for (ParametroIndexador pain : list) {
				CotacaoFornecedorIdx cotacaoFornecedorIndexador = new CotacaoFornecedorIdx();
				cotacaoFornecedorIndexador.setParametroIndexador(pain);
				ValorIndiceEconomico valorIndiceEconomico = new ValorIndiceEconomico();
				valorIndiceEconomico.setDtValorIndEconomico(dtGeracao);
				valorIndiceEconomico.setIndiceEconomico(cotacaoFornecedorIndexador.getParametroIndexador().getIndiceEconomico());

				// A rate of 1 leaves amounts unchanged in the company's own index.
				Double vlIndEconomico = new Double(1);
				if (!valorIndiceEconomico.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = this.indiceEconomicoBO.get(valorIndiceEconomico).getVlIndEconomico();
				}

				cotacaoFornecedorIndexador.setVlUnitario(new Double(0));
				cotacaoFornecedorIndexador.setVlFrete(new Double(0));
				cotacaoFornecedorIndexador.setVlSeguro(new Double(0));
				cotacaoFornecedorIndexador.setVlDespesasAcessorias(new Double(0));
				cotacaoFornecedorIndexador.setVlIndEconomico(vlIndEconomico);
				result.add(cotacaoFornecedorIndexador);
			}
		}
		return result;
	}

	/**
	 * Like the two-argument builder, but the offer's unit price, freight, insurance and extra
	 * costs are converted into each parameter's index instead of being zeroed.
	 */
	public List<CotacaoFornecedorIdx> criaCotacaoFornecedorIndexadores(CotacaoFornecedor cotacaoFornecedor, Empresa empresa, LocalDate dtGeracao) throws AntaraException {
		List<ParametroIndexador> list = this.parametroIndexadorBO.getParametrosIndexadores(empresa);
		List<CotacaoFornecedorIdx> result = null;
		if (list != null) {
			result = new ArrayList<CotacaoFornecedorIdx>();
			IndiceEconomico indiceEmpresa = this.indiceEconomicoBO.get(empresa);
			for (ParametroIndexador pain : list) {
				CotacaoFornecedorIdx cotacaoFornecedorIndexador = new CotacaoFornecedorIdx();
				cotacaoFornecedorIndexador.setParametroIndexador(pain);
				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtGeracao);
				id.setIndiceEconomico(cotacaoFornecedorIndexador.getParametroIndexador().getIndiceEconomico());

				Double vlIndEconomico = new Double(1);
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = this.indiceEconomicoBO.get(id).getVlIndEconomico();
				}

				// Each amount goes through converteValor with the generation date, the company's
				// index id passed twice, and the parameter's index id. The rate stored below comes
				// from the separate lookup above.
				cotacaoFornecedorIndexador.setVlUnitario(this.indiceEconomicoBO.converteValor(dtGeracao, indiceEmpresa.getIdIndiceEconomico(), indiceEmpresa.getIdIndiceEconomico(), cotacaoFornecedorIndexador.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico(),
						cotacaoFornecedor.getVlUnitario()));
				cotacaoFornecedorIndexador.setVlFrete(this.indiceEconomicoBO.converteValor(dtGeracao, indiceEmpresa.getIdIndiceEconomico(), indiceEmpresa.getIdIndiceEconomico(), cotacaoFornecedorIndexador.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico(),
						cotacaoFornecedor.getVlFrete()));
				cotacaoFornecedorIndexador.setVlSeguro(this.indiceEconomicoBO.converteValor(dtGeracao, indiceEmpresa.getIdIndiceEconomico(), indiceEmpresa.getIdIndiceEconomico(), cotacaoFornecedorIndexador.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico(),
						cotacaoFornecedor.getVlSeguro()));
				cotacaoFornecedorIndexador.setVlDespesasAcessorias(this.indiceEconomicoBO.converteValor(dtGeracao, indiceEmpresa.getIdIndiceEconomico(), indiceEmpresa.getIdIndiceEconomico(), cotacaoFornecedorIndexador.getParametroIndexador().getIndiceEconomico()
						.getIdIndiceEconomico(), cotacaoFornecedor.getVlDespesasAcessorias()));
				cotacaoFornecedorIndexador.setVlIndEconomico(vlIndEconomico);
				result.add(cotacaoFornecedorIndexador);
			}
		}
		return result;
	}

	/**
	 * Returns the highest quotation number plus one, or 1 when no quotation exists.
	 */
	public Integer getNextNrCotacao(Cotacao cotacao) throws AntaraException {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append("select max(cota.nrCotacao) ");
		hql.append("from Cotacao cota ");
		// This condition holds for every row, so the maximum is taken over all quotations, not per
		// company.
		hql.append("where cota = cota ");

		Integer result = (Integer) this.dao.uniqueResult(hql.toString(), params.toArray());
		// For example, a maximum of 57 gives 58, and an empty table gives 1.
		return result == null ? new Integer(1) : result.intValue() + 1;
	}

	/**
	 * Releases the quotation of each offer: situation "L", release date today, cancel and reopen
	 * dates cleared. A quotation with several offers in the list is saved once per offer.
	 */
	@AntaraTransactional
	public void liberaCotacaoVencedora(List<CotacaoFornecedor> list) {
		for (CotacaoFornecedor cotacaoFornecedor : list) {
			Cotacao cotacao = cotacaoFornecedor.getCotacao();
			cotacao.setDmSituacao("L");
			cotacao.setDtLiberacao(new LocalDate());
			cotacao.setDtCancelamento(null);
			cotacao.setDtReabertura(null);
			this.dao.save(cotacao);
		}
	}

	/**
	 * Cancels the quotation of each offer: situation "C", cancel date today, release and reopen
	 * dates cleared.
	 */
	@AntaraTransactional
	public void cancelaCotacaoVencedora(List<CotacaoFornecedor> list) {
		for (CotacaoFornecedor cotacaoFornecedor : list) {
			Cotacao cotacao = cotacaoFornecedor.getCotacao();
			cotacao.setDmSituacao("C");
			cotacao.setDtLiberacao(null);
			cotacao.setDtCancelamento(new LocalDate());
			cotacao.setDtReabertura(null);
			this.dao.save(cotacao);
		}
	}

	/**
	 * Reopens a quotation: situation "A", reopen date today, and the other status dates cleared.
	 */
	@AntaraTransactional
	public void reabreCotacaoVencedora(Cotacao cotacao) {
		cotacao.setDmSituacao("A");
		cotacao.setDtLiberacao(null);
		cotacao.setDtCancelamento(null);
		cotacao.setDtReabertura(new LocalDate());
		// The quotation is detached from its lot, and every offer loses its winner flag, so a new
		// winner and lot can be chosen later.
		cotacao.setLoteCotacao(null);
		for (CotacaoFornecedor cotacaoFornecedor : cotacao.getCotacoesFornecedores()) {
			cotacaoFornecedor.setDmVencedora("N");
		}
		this.dao.save(cotacao);
	}

	/**
	 * Lists quotations that belong to no lot, as CotacaoViewDTO rows, for the company, the
	 * economic index and the generation-date range in the filter.
	 */
	@SuppressWarnings("unchecked")
	public List<CotacaoViewDTO> queryCotacaoSemLoteCotacao(CotacaoFilterDTO cotacaoFilterDTO) {
		StringBuffer hql = new StringBuffer();

		List<Object> parameters = new ArrayList<Object>();
		// The aliases must match CotacaoViewDTO property names, because the dao maps each column
		// to the DTO by alias.
		hql.append("select empr.nmFantasia as nmEmpresa ");
		hql.append("      ,cota.idCotacao as idCotacao ");
		hql.append("      ,cota.nrCotacao as nrCotacao ");
		hql.append("      ,cota.dtGeracao as dtCotacao ");
		hql.append("      ,forn.cdPessoa as cdFornecedor ");
		hql.append("      ,forn.nmFantasia as nmFornecedor ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,cota.qtCotacao as qtCotacao ");
		hql.append("      ,cofo.vlUnitario as vlUnitario ");

		hql.append(" from Cotacao as cota ");
		hql.append(" join cota.empresa as empr ");
		hql.append(" join cota.estruturaGerencial as esge ");
		hql.append(" join esge.tipoEstrutura as ties ");
		hql.append(" join cota.produto as prod ");
		hql.append(" join cota.comprador as comp ");
		hql.append(" join cota.cotacoesFornecedores as cofo ");
		hql.append(" join cofo.fornecedor as forn ");
		hql.append(" join cofo.cotacoesFornecedoresIdx as cofoIdx ");
		hql.append(" join cofoIdx.parametroIndexador as pain ");
		hql.append(" join pain.indiceEconomico as inec ");

		// The subquery finds the quotation only when it has a lot, so not exists keeps quotations
		// without one.
		hql.append(" where not exists(select cota1 from Cotacao cota1 join cota1.loteCotacao as loco where cota1 = cota) ");

		// Both dates are bound directly, so the filter must supply both.
		hql.append("and cota.dtGeracao between ? and ? ");
		parameters.add(cotacaoFilterDTO.getDtInicio());
		parameters.add(cotacaoFilterDTO.getDtFinal());

		hql.append(" and empr = ? ");
		hql.append(" and inec = ? ");
		parameters.add(cotacaoFilterDTO.getEmpresa());
		parameters.add(cotacaoFilterDTO.getIndiceEconomico());

		HQLRangeParser parser = new HQLRangeParser();

		// Adds the condition that the range parser builds from the number text on cota.nrCotacao;
		// it adds no positional parameters here.
		if (StringUtils.isNotBlank(cotacaoFilterDTO.getNrCotacoes())) {
			parser.parse("cota.nrCotacao", cotacaoFilterDTO.getNrCotacoes(), true);
			hql.append(" and ").append(parser.hql());
		}

		if (cotacaoFilterDTO.getProduto() != null) {
			hql.append(" and prod = ? ");
			parameters.add(cotacaoFilterDTO.getProduto());
		}

		// The structure type is used only when no specific structure is chosen, because a
		// structure implies its type.
		if (cotacaoFilterDTO.getTipoEstruturaGerencial() != null && cotacaoFilterDTO.getEstruturaGerencial() == null) {
			hql.append(" and ties = ? ");
			parameters.add(cotacaoFilterDTO.getTipoEstruturaGerencial());
		}

		if (cotacaoFilterDTO.getEstruturaGerencial() != null) {
			hql.append(" and esge = ? ");
			parameters.add(cotacaoFilterDTO.getEstruturaGerencial());
		}

		if (cotacaoFilterDTO.getComprador() != null) {
			hql.append(" and comp = ? ");
			parameters.add(cotacaoFilterDTO.getComprador());
		}

		hql.append(" order by cota.dtGeracao, cota.idCotacao, forn.cdPessoa ");
		// Inner joins drop quotations that lack a structure, offers or index rows. One row is
		// returned per offer whose index row uses the filter's index, sorted by date, quotation
		// and supplier.
		return this.dao.query(CotacaoViewDTO.class, hql.toString(), parameters.toArray());
	}

	/**
	 * Builds a lot from the quotations selected by id and saves the lot and then each quotation,
	 * which now points to it. Returns the new lot number as text, and an empty string when no lot
	 * is produced.
	 */
	public String createLoteCotacaoFromCotacoes(CotacaoFilterDTO bean) {
		String result = "";
		List<Cotacao> cotacoes = getCotacoes(bean);
		// Linking and supplier grouping happen here, before anything is saved.
		LoteCotacao loteCotacao = criaLoteCotacao(cotacoes, bean.getEmpresa(), bean.getUsuarioStamp());
		if (loteCotacao != null) {
			this.dao.save(loteCotacao);
			for (Cotacao cotacao : cotacoes) {
				this.dao.save(cotacao);
			}
			result = loteCotacao.getNrLoteCotacao().toString();
		}
		return result;
	}
	
	/**
	 * Loads the quotations in the order of the selected ids, one dao.load per id.
	 */
	private List<Cotacao> getCotacoes(CotacaoFilterDTO bean) {
		List<Cotacao> cotacoes = new ArrayList<Cotacao>();
		for (Integer idCotacao : bean.getIdsCotacoesSelecionadas()) {
			cotacoes.add(this.dao.load(Cotacao.class, idCotacao));	
		}
		return cotacoes;
	}

	/**
	 * Builds index rows with zero freight, insurance and extra costs, and a unit price in each
	 * parameter's index. For the company's own index, the price and a rate of 1 are kept. For any
	 * other index, the price is multiplied by that index's dated rate; for example, 10.00 at rate
	 * 5.2 gives 52.00. Returns null when there are no parameters.
	 */
	public List<CotacaoFornecedorIdx> criaCotacaoFornecedorIndexadores(Empresa empresa, LocalDate dtGeracao, Double vlUnitario) throws AntaraException {
		List<ParametroIndexador> list = this.parametroIndexadorBO.getParametrosIndexadores(empresa);
		List<CotacaoFornecedorIdx> result = null;
		if (list != null) {
			result = new ArrayList<CotacaoFornecedorIdx>();
			IndiceEconomico indiceEmpresa = this.indiceEconomicoBO.get(empresa);
			for (ParametroIndexador pain : list) {
				CotacaoFornecedorIdx cotacaoFornecedorIndexador = new CotacaoFornecedorIdx();
				cotacaoFornecedorIndexador.setParametroIndexador(pain);
				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtGeracao);
				id.setIndiceEconomico(cotacaoFornecedorIndexador.getParametroIndexador().getIndiceEconomico());
				Double vlIndEconomico = new Double(1);
				// The starting value is the given price, so rows for the company's own index carry
				// it unchanged.
				Double vlUnitarioIdx = vlUnitario;
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = this.indiceEconomicoBO.get(id).getVlIndEconomico();
					vlUnitarioIdx = DecimalUtil.multiplicar(vlUnitario, vlIndEconomico);
				}
				cotacaoFornecedorIndexador.setVlUnitario(vlUnitarioIdx);
				cotacaoFornecedorIndexador.setVlFrete(new Double(0));
				cotacaoFornecedorIndexador.setVlSeguro(new Double(0));
				cotacaoFornecedorIndexador.setVlDespesasAcessorias(new Double(0));
				cotacaoFornecedorIndexador.setVlIndEconomico(vlIndEconomico);
				result.add(cotacaoFornecedorIndexador);
			}
		}
		return result;
	}

	/**
	 * Fetches offers whose ids are in the given collection, through a detached criteria with an in
	 * restriction.
	 */
	public List<CotacaoFornecedor> loadCotacoesFornecedores(Collection<Integer> idsCotacoesFornecedores) {
		DetachedCriteria criteria = DetachedCriteria.forClass(CotacaoFornecedor.class);
		criteria.add(Restrictions.in("idCotacaoFornecedor", idsCotacoesFornecedores));
		return this.dao.findByDetachedCriteria(criteria);
	}

	/**
	 * Saves the quotation in its own transaction and returns the same instance passed in.
	 */
	@Override
	@AntaraTransactional
	public Cotacao save(Cotacao bean) {
		this.dao.save(bean);
		return bean;
	}
}
